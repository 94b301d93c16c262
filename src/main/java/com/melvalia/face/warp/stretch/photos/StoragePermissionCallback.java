/*
 * Permission callback that takes no action on grant; onCreate uses it for the storage request
 * below Android 13.
 */
package com.melvalia.face.warp.stretch.photos;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class StoragePermissionCallback extends PermissionHandler {
    @Override
    public final void onGranted() {
        // Nothing to do here
    }
}
