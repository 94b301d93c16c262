/*
 * Opens the Viewac screen for a tapped thumbnail, passing the adapter's path and name arrays, the
 * item position and that item's name. A static counter in Mycreation, shared by every listener,
 * makes every second click try the adapter's interstitial ad. If an ad is loaded it is shown, and
 * the viewer opens from the ad's dismissal or failure callback, after which a new ad load starts.
 * Other clicks, and even-numbered clicks with no ad loaded, open the viewer at once.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melvalia.face.warp.stretch.photos.Mycreation;
import com.melvalia.face.warp.stretch.photos.Viewac;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final int position;

    public ThumbnailClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Pre-increment: from 0, the first click makes 1 and opens the viewer directly, and the
        // second makes 2 and tries the ad. The parity still alternates if the int wraps, since the
        // maximum int value is odd and the minimum is even.
        if (++Mycreation.thumbnailClicks % 2 == 0) {
            // Read into a local once, so the null check and the show call use the same object.
            final InterstitialAd ad = adapter.interstitialAd;
            if (ad != null) {
                // On this path the viewer opens from the dismissal callback below rather than here,
                // so it opens only when that callback fires.
                ad.show(adapter.activity);
                // Set the fullscreen content callback if the interstitial ad is loaded
                adapter.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public final void onAdImpression() {
                        Log.d("ContentValues", "Ad recorded an impression.");
                    }

                    @Override
                    public final void onAdClicked() {
                        Log.d("ContentValues", "Ad was clicked.");
                    }

                    @Override
                    public final void onAdFailedToShowFullScreenContent() {
                        Log.e("ContentValues", "Ad failed to show fullscreen content.");
                        // Clearing the reference sends later even-numbered clicks straight to the
                        // viewer until a new ad loads; this click opens it as on dismissal.
                        adapter.interstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public final void onAdShowedFullScreenContent() {
                        Log.d("ContentValues", "Ad showed fullscreen content.");
                    }

                    @Override
                    public final void onAdDismissedFullScreenContent() {
                        String filename = adapter.fileNames[position];
                        Intent intent = new Intent(adapter.activity, Viewac.class);
                        // Viewac has to read these exact extra keys.
                        intent.putExtra("filepathts", adapter.filePaths);
                        intent.putExtra("filenamets", adapter.fileNames);
                        intent.putExtra("positionts", position);
                        intent.putExtra("namets", filename);
                        adapter.activity.startActivity(intent);

                        // Load the next interstitial ad
                        adapter.loadInterstitialAd();
                    }
                });
            } else {
                String filename = adapter.fileNames[position];
                intent = new Intent(adapter.activity, Viewac.class);
                intent.putExtra("filepathts", adapter.filePaths);
                intent.putExtra("filenamets", adapter.fileNames);
                intent.putExtra("positionts", position);
                intent.putExtra("namets", filename);
                adapter.activity.startActivity(intent);
            }
        } else {
            // Odd-numbered click: no ad is attempted.
            String filename = adapter.fileNames[position];
            intent = new Intent(adapter.activity, Viewac.class);
            intent.putExtra("filepathts", adapter.filePaths);
            intent.putExtra("filenamets", adapter.fileNames);
            intent.putExtra("positionts", position);
            intent.putExtra("namets", filename);
            adapter.activity.startActivity(intent);
        }
    }
}
