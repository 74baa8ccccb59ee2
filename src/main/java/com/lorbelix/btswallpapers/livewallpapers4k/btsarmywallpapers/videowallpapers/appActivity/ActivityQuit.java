/*
 * Exit confirmation screen opened by ActivityMenu after it finishes itself. It offers three
 * choices: stay (a new ActivityMenu is started), leave (this screen finishes), or open the app's
 * store page. A banner ad loads below the choices.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.wallpaper.app.live.video.common.ads.AdManager;

public class ActivityQuit extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);

        findViewById(R.id.ll_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh ActivityMenu is needed because the old one already finished, so its
                // onCreate runs again, including the ad requests.
                startActivity(new Intent(ActivityQuit.this, ActivityMenu.class));
                finish();
            }
        });

        findViewById(R.id.ll_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the menu already gone, this closes the last screen of this flow.
                finish();
            }
        });

        findViewById(R.id.ll_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store link is built from the runtime package name, so it follows whatever
                // package id the build uses.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the link, nothing happens on tap instead of startActivity
                // throwing ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
        AdManager.loadBannerAd(ActivityQuit.this, bannerContainer);
    }
}
