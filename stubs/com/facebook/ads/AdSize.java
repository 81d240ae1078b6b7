// Stand-in for the Audience Network SDK (not rebuilt): c is the banner size.
package com.facebook.ads;

public enum AdSize {
    c(50);

    /** Height in dp. */
    final int a;

    AdSize(int height) {
        a = height;
    }
}
