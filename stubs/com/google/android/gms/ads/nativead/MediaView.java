// Stand-in for the Google Mobile Ads SDK: the native ad's media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import y3.t2_2;

public class MediaView extends FrameLayout {
    private t2_2 mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(t2_2 content) {
        mediaContent = content;
    }
}
