package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils;

import android.content.Context;

import b.t.a_2;
import b.t.b_2;

public class ApplicationClass extends b_2 {

    public static ApplicationClass instance;

    public ApplicationClass() {
        // Set in the constructor, so instance is ready before onCreate passes it on.
        instance = this;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.e(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // No field holds the manager; it works through the callbacks it registers.
        new AppOpenManager(instance);
    }

}
