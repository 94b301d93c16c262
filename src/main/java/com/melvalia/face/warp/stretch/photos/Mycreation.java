/*
 * Gallery screen that shows every entry of the public Documents/FunnyFacePhotoEditor folder in a
 * two-column grid. onCreate only binds the placeholder and the back button. All loading happens in
 * onResume, so the grid is rebuilt from disk each time the screen comes back to the foreground.
 * onResume fills the parallel imagePaths and imageNames arrays index for index and hands both to
 * PhotoGridAdapter. The banner AdView is looked up and loaded inside onResume, so onPause,
 * onResume and onDestroy forward calls to it only once it exists.
 */
package com.melvalia.face.warp.stretch.photos;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.ui.PhotoGridAdapter;

import ads.AdLoadRequest;

public class Mycreation extends AppCompatActivity {

    public ImageView placeholderView;
    public RecyclerView gridView;
    /**
     * Kept parallel with imageNames, in listFiles order, so index i names the same file in both
     * arrays.
     */
    public String[] imagePaths;
    public String[] imageNames;
    public File photoFolder;
    public File[] photoFiles;

    public static int thumbnailClicks = 1;
    /**
     * Stays null until onResume finds at least one folder entry, which is why every lifecycle call
     * on it is guarded.
     */
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);


        placeholderView = (ImageView) findViewById(R.id.text4);
        ImageButton backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    public void onResume() {

        // On the first resume adView is still null, so this only resumes a banner created on an
        // earlier visit.
        if (adView!=null) {adView.resume();}

        String folder_main = "FunnyFacePhotoEditor";
        // The path is public Documents plus the folder name. mkdirs also creates missing parents,
        // and its result is not checked, so a failed creation shows up only when isDirectory
        // returns false below.
        File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + folder_main);
        if (!file1.exists()) {
            Toast.makeText(getApplicationContext(), "folder created", Toast.LENGTH_SHORT).show();
            file1.mkdirs();

        }
        // Both branches choose the same Documents path, so the storage-state check only adds the
        // warning toast, and photoFolder is never null after it.
        if ((!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            photoFolder = file1;

        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + folder_main);
            photoFolder = file;

        }
        // A missing folder, or a path that is a plain file, takes the else branch. That branch
        // shows a toast and calls finish, which only schedules closing, so the rest of onResume
        // still runs.
        if (photoFolder.isDirectory()) {
            photoFiles = photoFolder.listFiles();
            // The arrays are sized to the entry count. With three files the loop fills indices 0
            // to 2, and an empty folder gives zero-length arrays and an empty grid.
            imagePaths = new String[photoFiles.length];
            imageNames = new String[photoFiles.length];
            placeholderView.setVisibility(View.VISIBLE);

            for (int i = 0; i < photoFiles.length; i++) {
                imagePaths[i] = photoFiles[i].getAbsolutePath();
                imageNames[i] = photoFiles[i].getName();
                BitmapFactory.decodeFile(imageNames[i]);
                // The placeholder is hidden only when the folder holds at least one entry; an
                // empty folder shows it again.
                placeholderView.setVisibility(View.INVISIBLE);

                // The lookup and load sit inside the loop, so they run once per entry and never
                // for an empty folder, which leaves adView null.
                adView =  findViewById(R.id.adView);
                AdLoadRequest.Builder builder = new AdLoadRequest.Builder();

                AdLoadRequest adRequest = new AdLoadRequest(builder);



                // Start loading the ad in the background.
                adView.loadAd(adRequest);


            }
        } else if (!photoFolder.isDirectory()) {
            Toast.makeText(getApplicationContext(), "No hidden image file", Toast.LENGTH_SHORT).show();
            finish();

        }

        gridView = (RecyclerView) findViewById(R.id.gridviews);

        // The adapter receives the array references the loop just filled, and they are replaced
        // with new arrays on the next resume.
        PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this, imagePaths, imageNames);
        gridView.setAdapter(gridAdapter);
        // Two columns, so five images take three rows with one item in the last row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        gridView.setLayoutManager(layoutManager);


        super.onResume();
    }


    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses, only if an earlier resume created it.
        if (adView!=null) {adView.pause();}
        super.onPause();
    }


    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner; the null check covers visits that never found a folder entry.
        if(adView!=null){adView.destroy();}
        super.onDestroy();
    }}
