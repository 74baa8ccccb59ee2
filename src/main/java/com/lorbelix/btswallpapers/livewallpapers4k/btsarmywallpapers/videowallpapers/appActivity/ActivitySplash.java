/*
 * Shows the splash layout, then after SPLASH_MILLIS on the main looper starts ActivityMenu and
 * finishes itself, so pressing back from the menu does not return here.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;

/**
 * The launcher: shows the splash for a moment, then opens the menu and finishes.
 */
public class ActivitySplash extends AppCompatActivity {
    /**
     * Delay in milliseconds, 1.5 s. MenuTest idles the looper by exactly this amount to see the
     * menu start.
     */
    public static final long SPLASH_MILLIS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ActivitySplash.this, ActivityMenu.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
