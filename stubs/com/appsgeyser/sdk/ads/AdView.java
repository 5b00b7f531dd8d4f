/*
 * Plain stand-in for the AppsGeyser banner view, an ad service that is not rebuilt here: a grey
 * placeholder box where the banner would be.
 */
package com.appsgeyser.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
