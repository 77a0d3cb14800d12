/*
 * Lazily creates one static holder and, on the first getSession call, one DaoSession for the
 * "six_db" database. Later calls return that same session and ignore the context they pass.
 */
package com.soldavio.six.db;

import android.content.Context;

import com.soldavio.six.bean.daoentity.DaoMaster;
import com.soldavio.six.bean.daoentity.DaoSession;

public class DbSessionHolder {
    private DaoSession session = null;
    private static DbSessionHolder instance;

    private DbSessionHolder() {
    }

    public static DbSessionHolder getInstance() {
        if (instance == null) {
            instance = new DbSessionHolder();
        }
        return instance;
    }

    public DaoSession getSession(Context context) {
        if (session == null) {
            session = DaoMaster.newDevSession(context, "six_db");
        }
        return session;
    }
}
