// Stand-in for the nabinbhandari Android permissions library: the permission handler, whose onGranted() runs when all are granted.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    /** Runs when every requested permission is granted. */
    public abstract void onGranted();
}
