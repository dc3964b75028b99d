// Stand-in for Google Mobile Ads' AdView: a plain ad slot; the real SDK is not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An ad slot that shows the word "Ad" on a light grey background.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Loads nothing: no ad is served here.
     */
    public void loadAd(AdRequest request) {
    }
}
