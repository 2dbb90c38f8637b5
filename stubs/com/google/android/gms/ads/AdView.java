// Stand-in for the AdMob SDK (not rebuilt here): a blank banner view whose load finishes later on
// the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * The request is ignored and no ad size or unit id is checked, whereas the SDK's AdView throws
     * IllegalStateException when those are not set before loadAd; here only onAdLoaded can follow,
     * never a load failure.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
