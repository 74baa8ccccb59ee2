// Stand-in for the ads SDK's banner view (the SDK is not served here): a plain placeholder bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        setTag(adUnitId);
    }

    /**
     * Shows a fixed grey bar at once instead of fetching a banner.
     */
    public void loadAd(AdRequest request) {
        setText("Banner ad placeholder");
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
