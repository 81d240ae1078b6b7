// Stand-in for the AdMob SDK (not rebuilt): only what the app calls; it holds no connection.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises the SDK with the app id; the stand-in has nothing to set up. */
    public static void a(Context context, String appId) {
    }
}
