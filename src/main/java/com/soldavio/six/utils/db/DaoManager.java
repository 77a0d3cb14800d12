/*
 * A singleton that lazily opens the greenDAO database named six_db and caches a DaoMaster and a
 * DaoSession for it. The two getters build separate objects: getDaoSession uses
 * DaoMaster.newDevSession, not the cached DaoMaster. Each getter keeps the context from its own
 * first call.
 */
package com.soldavio.six.utils.db;

import android.content.Context;

import com.soldavio.six.bean.daoentity.DaoMaster;
import com.soldavio.six.bean.daoentity.DaoSession;

public class DaoManager {

    private static final String dbName = "six_db";
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private static DaoManager daoManager = null;
    private DaoSession daoSession = null;

    private DaoManager() {

    }

    public static DaoManager getInstance(){
        if(daoManager == null){
            daoManager = new DaoManager();
        }
        return daoManager;
    }

    public DaoMaster getDaoManager(Context context){
        if(daoMaster == null){
            // The null argument is the cursor factory, so the default one is used.
            devOpenHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
            daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    public DaoSession getDaoSession(Context context){
        if(daoSession == null){
            daoSession = DaoMaster.newDevSession(context, dbName);
        }
        return daoSession;
    }
}
