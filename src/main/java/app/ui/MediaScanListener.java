/*
 * Scanner client for one file path: on connection it asks the screen's mMsConn to scan that path,
 * and on completion it disconnects mMsConn, so both calls go through that one field.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.melvalia.face.warp.stretch.photos.MainEditingScreen;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MainEditingScreen screen;
    public final String path;

    public MediaScanListener(MainEditingScreen screen, String path) {
        this.screen = screen;
        this.path = path;
    }

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        screen.mMsConn.scanFile(path, null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        screen.mMsConn.disconnect();
    }
}
