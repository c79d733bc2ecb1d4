package com.priralio.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The app's Application. Library manifests are not merged, so utilcode's start-up provider never
 * runs and Utils is initialised here.
 */
public class MainApplication extends Application {
    private static MainApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
    }

    public static MainApplication getApplication() {
        return application;
    }
}
