/*
 * Holds one row of IMAGE_UPLOAD_ENTITY as a plain bean that ImageUploadEntityDao binds to and
 * fills from the table, one field per column.
 */
package com.soldavio.six.bean.daoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A post whose media still waits for upload: fileType 177 = images (filePath joins several paths),
 * 178 = video (filePath is the video file, videoImg its cover, videoId the uploaded video's id).
 */
@Entity
public class ImageUploadEntity {

    /**
     * Null until insert; the DAO then writes the assigned row id back into it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String cmtId;
    /**
     * A single String column whatever the fileType, so splitting several joined paths happens
     * outside this class.
     */
    private String filePath;
    /**
     * Stored in a NOT NULL column; an instance made with the no-arg constructor holds 0 until set.
     */
    private int fileType;
    /**
     * videoImg and videoId are nullable text columns, so a row without video values can leave them
     * null.
     */
    private String videoImg;
    private String videoId;

    /**
     * The argument order is the column order that ImageUploadEntityDao.readEntity reads.
     */
    public ImageUploadEntity(Long id, String uid, String cmtId, String filePath, int fileType, String videoImg, String videoId) {
        this.id = id;
        this.uid = uid;
        this.cmtId = cmtId;
        this.filePath = filePath;
        this.fileType = fileType;
        this.videoImg = videoImg;
        this.videoId = videoId;
    }

    public ImageUploadEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCmtId() {
        return this.cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getVideoImg() {
        return this.videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
