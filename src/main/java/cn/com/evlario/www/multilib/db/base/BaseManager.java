/*
 * Holds process-wide static state for the database: the application context, one open helper and
 * one lazily created DaoSession. initOpenHelper replaces the helper and drops the cached session.
 * getSession builds the session on the current helper the first time it is needed after that.
 */
package cn.com.evlario.www.multilib.db.base;

import android.content.Context;

import cn.com.evlario.www.multilib.db.DaoMaster;
import cn.com.evlario.www.multilib.db.DaoSession;
import cn.com.evlario.www.multilib.db.upgrade.HissSQLiteOpenHelper;

/**
 * Holds the application context and the open helper of the app database; the managers build their
 * session on it.
 */
public class BaseManager {
    private static final String DB_NAME = "hiss_sport_test.db";

    private static Context context;
    private static HissSQLiteOpenHelper openHelper;
    private static DaoSession daoSession;

    public static synchronized void initOpenHelper(Context ctx) {
        context = ctx;
        openHelper = new HissSQLiteOpenHelper(ctx, DB_NAME, null);
        daoSession = null;
    }

    public static Context getContext() {
        return context;
    }

    protected static synchronized DaoSession getSession(Context ctx) {
        if (daoSession == null) {
            if (openHelper == null) {
                initOpenHelper(ctx);
            }
            // The context passed to getSession is used only when no helper exists yet. Later calls
            // return the cached session whatever context they pass.
            daoSession = new DaoMaster(openHelper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
