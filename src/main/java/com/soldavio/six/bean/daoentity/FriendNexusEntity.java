/*
 * Holds one row of FRIEND_NEXUS_ENTITY as a plain bean that FriendNexusEntityDao binds to and
 * fills from the table, one field per column.
 */
package com.soldavio.six.bean.daoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The relation between the logged-in user (loginUid) and another user (phone): nexus (161 = friend),
 * the last request code (166, 168, 2576), the request message and the remark.
 */
@Entity
public class FriendNexusEntity {

    /**
     * Null until the entity is inserted. A null id at insert lets SQLite assign the row id, and
     * the DAO then writes that id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String loginUid;
    private String phone;
    private String msg;
    /**
     * nexus and request are primitives stored in NOT NULL columns, so they are never null and hold
     * 0 on an instance made with the no-arg constructor.
     */
    private int nexus;
    private int request;
    private String remark;

    /**
     * The argument order matches the column order that FriendNexusEntityDao.readEntity reads from
     * the cursor.
     */
    public FriendNexusEntity(Long id, String loginUid, String phone, String msg, int nexus, int request, String remark) {
        this.id = id;
        this.loginUid = loginUid;
        this.phone = phone;
        this.msg = msg;
        this.nexus = nexus;
        this.request = request;
        this.remark = remark;
    }

    public FriendNexusEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginUid() {
        return this.loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNexus() {
        return this.nexus;
    }

    public void setNexus(int nexus) {
        this.nexus = nexus;
    }

    public int getRequest() {
        return this.request;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
