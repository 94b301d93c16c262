/*
 * Click listener bound to one IndexScreen that calls its loadNativeAd() on every click, whichever
 * view was clicked.
 */
package app.ui;

import android.view.View;

import com.melvalia.face.warp.stretch.photos.IndexScreen;

public final class IndexClickListener implements View.OnClickListener {
    public final IndexScreen screen;

    public IndexClickListener(IndexScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.loadNativeAd();
    }
}
