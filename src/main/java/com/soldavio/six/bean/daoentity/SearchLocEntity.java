/*
 * Holds one row of SEARCH_LOC_ENTITY as a plain bean that SearchLocEntityDao binds to and fills
 * from the table.
 */
package com.soldavio.six.bean.daoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The address search history of one user, kept as one JSON string.
 */
@Entity
public class SearchLocEntity {

    /**
     * Null until insert, when the DAO copies the new row id into it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    /**
     * Stored as one TEXT column; this class neither parses nor checks the JSON.
     */
    private String searchLocJson;

    public SearchLocEntity(Long id, String uid, String searchLocJson) {
        this.id = id;
        this.uid = uid;
        this.searchLocJson = searchLocJson;
    }

    public SearchLocEntity() {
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

    public String getSearchLocJson() {
        return this.searchLocJson;
    }

    public void setSearchLocJson(String searchLocJson) {
        this.searchLocJson = searchLocJson;
    }
}
