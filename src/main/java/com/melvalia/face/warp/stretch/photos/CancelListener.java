/*
 * Cancels the dialog it belongs to when one of its buttons is clicked.
 */
package com.melvalia.face.warp.stretch.photos;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
