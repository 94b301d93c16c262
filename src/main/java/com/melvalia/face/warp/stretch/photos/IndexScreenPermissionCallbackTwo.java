package com.melvalia.face.warp.stretch.photos;

import androidx.fragment.app.s_2;

/**
 * Grant handler for the startup request on API 33 and later. The buttons request again when they
 * are used.
 */
public final class IndexScreenPermissionCallbackTwo extends s_2 {
    @Override
    public final void k() {
        // Nothing to do here
    }
}
