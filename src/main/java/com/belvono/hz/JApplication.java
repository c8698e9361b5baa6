/*
 * Sets up process-wide services once, when the application object is created: it stores itself in
 * a static field, then starts the OkGo network client and the shared ImageLoader with default
 * settings before any activity runs. getVersionName and getVersion look up this package's own
 * PackageInfo again on each call.
 */
package com.belvono.hz;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化网络请求和图片加载
 */
public class JApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static JApplication instance;

    public static JApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * The app is looking up its own package, so the checked NameNotFoundException is rethrown
     * unchecked rather than handled by each caller.
     */
    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersion() {
        return getPackageInfo().versionCode;
    }
}
