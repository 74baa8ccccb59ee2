// Stand-in for the ads SDK's RewardItem (the SDK is not served here): the app reads none of it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
