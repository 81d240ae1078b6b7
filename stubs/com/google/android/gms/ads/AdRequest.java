// Stand-in for the AdMob SDK (not rebuilt): an ad request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
