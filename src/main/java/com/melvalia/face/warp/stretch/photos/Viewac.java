/*
 * Full-screen viewer for one saved image, with back, share and delete buttons and a banner ad. The
 * caller passes the whole list of file paths as filepathts and the index to show as positionts,
 * and only filePaths[position] is used. The image is decoded from that path and handed to Glide
 * without disk caching. Delete asks for confirmation, removes the file, notifies the media scanner
 * and closes the screen. Share wraps the same file in a FileProvider content URI and opens a
 * system chooser.
 */
package com.melvalia.face.warp.stretch.photos;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import ads.AdLoadRequest;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

public class Viewac extends AppCompatActivity {
    public ImageButton backButton,shareButton,deleteButton;
    public String[] filePaths;
    public int position;
    public ShapeableImageView viewImage;
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewac);
        adView =  findViewById(R.id.adView);
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();

        AdLoadRequest adRequest = new AdLoadRequest(builder);



        // Start loading the ad in the background.
        adView.loadAd(adRequest);

      deleteButton =  findViewById(R.id.icdel);
       shareButton =  findViewById(R.id.icshare);
        backButton =  findViewById(R.id.back);
       viewImage =  findViewById(R.id.viewimage);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The intent must carry extras, since getExtras is dereferenced here. getInt returns 0
        // when positionts is absent, so a missing key selects the first path.
        position=intent.getExtras().getInt("positionts");
        Log.e("name of input file is", "/" + getIntent().getStringExtra("namets"));
        // filepathts must be present and position must be a valid index into it, because the array
        // is indexed directly below.
        filePaths=intent.getStringArrayExtra("filepathts");
        intent.getStringArrayExtra("filenamets");

        RequestManager requestManager = Glide.with(this);
        // decodeFile returns null for a path it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeFile(filePaths[position]);
        requestManager.asDrawable().load(bitmap)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewImage);

       deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion waits for YES; NO only cancels the dialog through CancelListener.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Viewac.this);
                alertDialogBuilder.setTitle("Confirm Delete...");
                alertDialogBuilder.setMessage("Are you sure you want delete this?");
                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Going through Uri.getPath makes a plain path and a file URI resolve to
                        // the same File.
                        Uri imageUri = Uri.parse(filePaths[position]);
                        File file = new File(imageUri.getPath());
                        // If the file is already gone, nothing happens: no toast is shown and the
                        // screen stays open.
                        if (file.exists()) {
                            if (file.delete()) {
                                Toast.makeText(Viewac.this, "Image Deleted", Toast.LENGTH_SHORT).show();



                                try {
                                    // The scan broadcast on the deleted file's URI lets the media
                                    // index drop the entry. Any exception it throws is caught, so
                                    // finish still runs.
                                    Intent mediascanintent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    Uri fileUri = Uri.fromFile(file);
                                    mediascanintent.setData(fileUri);
                                    Viewac.this.sendBroadcast(mediascanintent);
                                } catch (Exception e) {
                                }
                                // The viewer closes only after a successful delete, so it never
                                // stays on a removed file.
                                finish();
                            } else {
                                // A failed delete is only printed to standard output, and the
                                // viewer stays open.
                                System.out.println("file not Deleted :" + imageUri.getPath());
                            }
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton("NO", new CancelListener());
                alertDialogBuilder.create().show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePaths[position]);
                // Same authority as ShareAc, packageName plus .provider, but the stored value is
                // used directly as a file path without URI parsing.
                Uri contentUri = FileProvider.getUriForFile(Viewac.this, Viewac.this.getApplicationContext().getPackageName() + ".provider", file);


                Intent FIntent = new Intent("android.intent.action.SEND");
                FIntent.setType("image/jpeg");


                FIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                Viewac.this.startActivity(Intent.createChooser(FIntent, "Share Via"));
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
