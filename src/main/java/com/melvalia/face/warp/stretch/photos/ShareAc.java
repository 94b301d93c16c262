/*
 * Result screen shown after an image is saved. It loads a banner ad, previews
 * MainEditingScreen.savedBitmap and lets the user share the saved file. The file location arrives
 * as the string extra imageToShareuri, which ShareLauncher fills from
 * MainEditingScreen.savedImagePath. Sharing turns that string into a File, wraps it in a
 * FileProvider content URI and sends it through a system chooser.
 */
package com.melvalia.face.warp.stretch.photos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import ads.AdLoadRequest;

public class ShareAc extends AppCompatActivity {
    public AdView adView;
    public ImageButton backButton,shareButton;
    public RoundedImageView imageView;
    /**
     * Path or URI string of the saved image, read once in onCreate and parsed again on each share
     * click.
     */
    public String imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        adView =  findViewById(R.id.adView);
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();

        AdLoadRequest adRequest = new AdLoadRequest(builder);



        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        backButton = findViewById(R.id.back);
        imageUri = getIntent().getStringExtra("imageToShareuri");
        shareButton =findViewById(R.id.share);
        imageView=findViewById(R.id.imageView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The preview comes from the editor's static bitmap rather than from the file, and the
        // view stays empty when that field is null.
        if (MainEditingScreen.savedBitmap!=null) imageView.setImageBitmap(MainEditingScreen.savedBitmap);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri imageUri = Uri.parse(ShareAc.this.imageUri);


                File file =new File(imageUri.getPath());

                // The authority must match the provider declared as packageName plus .provider,
                // and getUriForFile throws IllegalArgumentException for a file outside the paths
                // that provider exposes.
                Uri contentUri=FileProvider.getUriForFile(ShareAc.this, ShareAc.this.getApplicationContext().getPackageName() + ".provider", file);
                Intent FIntent = new Intent("android.intent.action.SEND");
                FIntent.setType("image/jpeg");



                FIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                // The chooser lists the apps that accept SEND with an image stream, and the
                // content URI lets them read the file.
                startActivity(Intent.createChooser(FIntent, "Share Via"));
            }
        });



    }

    @Override
    public void onPause() {
        // The banner is paused, resumed and destroyed along with the screen.
        if (adView!=null) {adView.pause();}

        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView!=null) {adView.resume();}

        super.onResume();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if(adView!=null){adView.destroy();}
        super.onDestroy();
    }

}
