// Stand-in for the nabinbhandari Android permissions library: checks permissions, runs the handler or asks the platform.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class Permissions {
    /** Request code used when asking the platform for missing permissions. */
    public static final int REQUEST_CODE = 6739;

    private Permissions() {
    }

    /**
     * Calls handler.onGranted() when every permission is already granted; otherwise asks the
     * platform for the missing ones (when context is an Activity) and does not call onGranted().
     * The rationale is not shown.
     */
    public static void check(Context context, String[] permissions, String rationale, PermissionHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (handler != null) {
                handler.onGranted();
            }
        } else if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
