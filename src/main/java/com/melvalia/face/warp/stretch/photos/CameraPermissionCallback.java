/*
 * Permission callback that takes no action when the permissions are granted; onCreate passes it on
 * Android 13 and above, so only the prompt itself has any effect.
 */
package com.melvalia.face.warp.stretch.photos;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class CameraPermissionCallback extends PermissionHandler {
    @Override
    public final void onGranted() {
        // Nothing to do here
    }
}
