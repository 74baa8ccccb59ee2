/*
 * Shows the privacy policy layout with a toolbar whose navigation button closes the screen.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;

public class ActivityPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        Toolbar toolbar = findViewById(R.id.toolbar_policy);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This returns to ActivityMenu, which opened this screen without finishing itself.
                finish();
            }
        });
    }
}
