package com.melvalia.face.warp.stretch.photos;

import androidx.fragment.app.s_2;

/**
 * Grant handler for the startup request below API 33. The buttons request again when they are
 * used.
 */
public final class IndexScreenPermissionCallbackOne extends s_2 {
    @Override
    public final void k() {
        // Nothing to do here
    }
}
