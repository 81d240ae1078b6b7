// Stand-in for the AdMob SDK (not rebuilt): a banner view that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner; the stand-in has none to load. */
    public void a(AdRequest request) {
    }
}
