/*
 * Application class that stores itself in a static field when constructed, installs MultiDex with
 * the base context, and starts the app-open ad manager in onCreate.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class ApplicationClass extends MultiDexApplication {

    public static ApplicationClass instance;

    public ApplicationClass() {
        instance = this;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(instance);
    }

}
