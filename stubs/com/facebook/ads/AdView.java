// Stand-in for the Audience Network SDK (not rebuilt): a banner view of its size that loads and
// shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.a * context.getResources().getDisplayMetrics().density)));
    }

    /** Loads the banner; the stand-in has none to load. */
    public void a() {
    }
}
