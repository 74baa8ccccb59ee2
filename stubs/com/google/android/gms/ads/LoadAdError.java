// Stand-in for the ads SDK's LoadAdError (the SDK is not served here). The stand-in ads never
// fail to load, so nothing makes one; the app's load callbacks name the type.
package com.google.android.gms.ads;

public class LoadAdError {
}
