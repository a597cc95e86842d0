// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): the banner, a plain grey box
// that shows the word "Ad" once an ad is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
    }

    /**
     * Loads at once; the real AdView fetches over the network and reports later.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
