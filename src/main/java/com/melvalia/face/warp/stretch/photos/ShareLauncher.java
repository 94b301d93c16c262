package com.melvalia.face.warp.stretch.photos;

import android.content.Intent;

import androidx.activity.result.c_2;

public final class ShareLauncher extends c_2 {

    public ShareLauncher(MainEditingScreen.InterstitialLoadCallback host) {
        this.host =host;
    }

    public final MainEditingScreen.InterstitialLoadCallback host;

    @Override
    public void f() {

    }


    @Override
    public void c() {

        // Opens ShareAc with MainEditingScreen.savedImagePath, then asks the host screen to load
        // the next interstitial.
        Intent intent=new Intent(host.editingScreen,ShareAc.class);
        intent.putExtra("imageToShareuri", MainEditingScreen.savedImagePath);
        host.editingScreen.startActivity(intent);
        host.editingScreen.loadInterstitial();




    }

    @Override
    public void d() {
        // Clears the host screen's mInterstitialAd field, then opens ShareAc as on dismissal.
        host.editingScreen.mInterstitialAd = null;
        c();
    }
}
