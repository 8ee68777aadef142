/*
 * Application subclass run once per process. onCreate publishes itself and the application Context
 * through static fields, starts MobSDK, and opens mumingge.db through greenDAO, keeping one
 * DaoSession for the app.
 */
package com.dalvidor.du.mumingge.config;

import android.app.Application;
import android.content.Context;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.mob.MobSDK;

/**
 * 应用入口: 保存全局的 Application/Context, 打开本地数据库.
 */
public class MyApplication extends Application {

    public static MyApplication application;
    public static Context mContext;

    private DaoSession daoSession;

    public static MyApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are null until this runs, so they must not be read before
        // Application.onCreate.
        application = this;
        mContext = getApplicationContext();
        MobSDK.init(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "mumingge.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
