/*
 * Subclass of o_2.a_2 tied to one IndexScreen; its a() enables the screen's refresh button and
 * sets the status text to say that playback ended.
 */
package app.ui;

import com.melvalia.face.warp.stretch.photos.IndexScreen;

import r3.o_2;

public final class PlaybackEndedCallback extends o_2.a_2 {
    public final IndexScreen screen;

    public PlaybackEndedCallback(IndexScreen screen) {
        this.screen = screen;
    }

    /**
     * Called when the video has ended
     */
    @Override
    public final void a() {
        screen.refreshButton.setEnabled(true);
        screen.videoStatusText.setText("Video status: Video playback has ended.");
    }
}
