// Stand-in for the AdMob SDK (not rebuilt): the interstitial's listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the ad closes. */
    public void c() {
    }
}
