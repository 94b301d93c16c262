// Stand-in for the Google Mobile Ads SDK: the banner ad view.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import ads.AdLoadRequest;

public class AdView extends View {
    // Read from the layout attribute adUnitId (res-auto namespace) when the app declares it.
    private String adUnitId;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("adUnitId", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
            adUnitId = values.getString(0);
            values.recycle();
        }
    }

    /** Destroys the banner. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** Loads a banner; the result is reported after this call returns. */
    public void loadAd(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                Log.d("Ads", "Banner loaded (stand-in ad).");
            } else {
                Log.w("Ads", "Banner failed to load: the ad unit id is empty.");
            }
        });
    }

    /** Pauses the banner. */
    public void pause() {
        paused = true;
    }

    /** Resumes the banner. */
    public void resume() {
        paused = false;
    }
}
