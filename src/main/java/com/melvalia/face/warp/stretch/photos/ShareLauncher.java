/*
 * Interstitial callback that moves from the editing screen to ShareAc once the full-screen ad is
 * gone. On dismissal it passes MainEditingScreen.savedImagePath as the imageToShareuri extra,
 * starts ShareAc from host.editingScreen and has that screen load the next interstitial. A failed
 * show clears the ad field first and then takes the same path.
 */
package com.melvalia.face.warp.stretch.photos;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class ShareLauncher extends FullScreenContentCallback {

    public ShareLauncher(MainEditingScreen.InterstitialLoadCallback host) {
        this.host =host;
    }

    public final MainEditingScreen.InterstitialLoadCallback host;

    @Override
    public void onAdShowedFullScreenContent() {

    }


    @Override
    public void onAdDismissedFullScreenContent() {

        Intent intent=new Intent(host.editingScreen,ShareAc.class);
        intent.putExtra("imageToShareuri", MainEditingScreen.savedImagePath);
        host.editingScreen.startActivity(intent);
        host.editingScreen.loadInterstitial();




    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        // Clears the host screen's mInterstitialAd field, then opens ShareAc as on dismissal.
        host.editingScreen.mInterstitialAd = null;
        onAdDismissedFullScreenContent();
    }
}
