/*
 * Keeps one process-wide greenDAO master and session over the database named
 * MainApplication.DB_NAME. getDaoMaster and getDaoSession return null until init has run. init
 * opens the database through the application context; when it is called with a different
 * application, it first closes the old database and then reopens.
 */
package com.taltevio.llt.consumer.db;

import android.content.Context;

import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.greendao.DaoMaster;
import com.taltevio.llt.consumer.greendao.DaoSession;

/**
 * 数据库管理：搜索历史的 greenDAO 主对象和会话
 * <p>
 * init may be called more than once; the database is opened again only for another application.
 */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();

    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context application = context.getApplicationContext();
        if (mContext != application) {
            if (mDaoMaster != null) {
                mDaoMaster.getDatabase().close();
            }
            mContext = application;
            // The writable database is opened through DaoMaster.OpenHelper, which creates or
            // rebuilds the search-history table as needed.
            mDaoMaster = new DaoMaster(new DaoMaster.OpenHelper(application, MainApplication.DB_NAME).getWritableDb());
            mDaoSession = mDaoMaster.newSession();
        }
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
