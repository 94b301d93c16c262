// Stand-in for the Google Mobile Ads SDK: the native ad options; only the video options are kept.
package z4;

import y3.m3_2;

public final class qt {
    /** The video options (start muted). */
    public final m3_2 f;

    public qt(int version, boolean returnUrlsForImageAssets, int imageOrientation,
              boolean requestMultipleImages, int adChoicesPlacement, m3_2 videoOptions,
              boolean customMuteThisAd, int mediaAspectRatio) {
        f = videoOptions;
    }
}
