/*
 * Runs a photo warp editor: a background load sizes the image holder, then the picked or default
 * picture is cropped to a square and shown in a view that bends it through a 91 by 121 vertex mesh
 * as the user drags a finger. The toolbar buttons set the static currentTool and brushSize. warpAt
 * reads them on every touch event, and also on every tick of a helper thread that repeats the
 * brush while a non-move tool is held. The mesh arrays are static and shared, so each new
 * MeshWarpView, built on load or on reset, overwrites them. Saving renders the holder to a JPEG in
 * the public Documents folder, then either shows a loaded interstitial ad or opens ShareAc.
 * onCreate must create the FunnyFacePhotoEditor folder before any save, because saveImage opens
 * the file without making it.
 */
package com.melvalia.face.warp.stretch.photos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui.MediaScanListener;

import androidx.appcompat.app.AppCompatActivity;

import shared.EditorData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ads.AdLoadRequest;

/**
 * Keeps the toolbar, image holder and ad views in fields, because the listeners set in onCreate
 * and the nested load task and warp view reach them through the enclosing instance.
 */
public class MainEditingScreen extends AppCompatActivity {

    /**
     * The view currently inside imgholder; the load task and the reset button each replace it with
     * a new instance.
     */
    public MeshWarpView warpView;
    /**
     * Uncropped picture that fitSourceToView scales; callers assign it just before each call.
     */
    public Bitmap sourceBitmap;
    /**
     * Current vertex positions for drawBitmapMesh: 91 columns by 121 rows gives 11011 vertices,
     * stored as x at even and y at odd indexes, 22022 floats in all. Static, so every MeshWarpView
     * shares it and each constructor refills it.
     */
    public static final float[] warpMesh = new float[11011 * 2];
    /**
     * Undistorted grid filled next to warpMesh; the remove tool pulls vertices back to it and
     * warpAt copies its border back after each step.
     */
    public static final float [] originalMesh = new float[11011 * 2];

    /**
     * Tool and brush-size buttons; each listener in onCreate tints its own button with the
     * highlight color and every other button in its group with the plain one.
     */
    public ImageView move,grow,shrink,twirlCw,twirl,remove,reset,extraLargeIcon,extraLargeAltIcon,largeIcon,mediumIcon,smallIcon,extraSmallIcon;
    public FrameLayout imgholder;
    /**
     * Holds one of R.id.move, grow, shrink, twirl, twirlcw or remove; warpAt picks its formula
     * from it and onTouchEvent uses it to decide whether the repeat loop runs. The reset button
     * does not change it.
     */
    public static int currentTool;
    public RelativeLayout mainwidth;
    /**
     * Display density, 1.5 until onCreate reads the real metrics; it scales every brush size and
     * picks the fallback holder size in the load task.
     */
    public float density = 1.5f;
    /**
     * Brush radius in pixels, compared against each vertex's distance from the touch point.
     * onCreate sets it to density times 66, so a density of 2.0 gives 132.
     */
    public static int brushSize = 66;
    public ImageButton saveimg, back;

    /**
     * Static, so the last saved bitmap, time stamp and path stay set after this instance is gone.
     */
    public static Bitmap savedBitmap;
    public static String timeStamp;
    public static String savedImagePath;
    /**
     * Scanner connection made in saveImage so the new JPEG gets indexed.
     */
    public MediaScannerConnection mMsConn;

    public AdView mAdView;

    /**
     * Created in the load task's onPreExecute and dismissed in its onPostExecute.
     */
    public ProgressDialog progress;

    /**
     * Renders imgholder as shown, warp included, into a JPEG under Documents/FunnyFacePhotoEditor.
     * It then either passes this activity to mInterstitialAd or opens ShareAc with the path. An
     * IOException from opening or writing the file reaches the caller, and nothing is shared.
     */
    public final void saveImage() throws IOException {

        // Sized like EditorData.bitmap, the square the warp view draws. RGB_565 keeps no alpha, so
        // transparent areas are not kept.
        Bitmap b = Bitmap.createBitmap(EditorData.bitmap.getWidth(), EditorData.bitmap.getHeight(), Bitmap.Config.RGB_565);
        // Drawing the holder renders its child MeshWarpView through onDraw, so the file holds the
        // distorted mesh and not the plain bitmap.
        imgholder.draw(new Canvas(b));
        savedBitmap = b;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100; the whole JPEG is held in memory and then written in one call.
        savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        // Names have one-second resolution, so a second save within the same second reuses the
        // name and the new FileOutputStream replaces that file.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // If the folder is missing, the FileOutputStream constructor throws FileNotFoundException,
        // an IOException, and the save button's listener shows "Image not saved".
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/FunnyFacePhotoEditor", "Funny-" + timeStamp + ".jpg");
        FileOutputStream fo = new FileOutputStream(f);
        // A write failure closes the file and reaches the caller; a close failure is only
        // printed.
        try {
            fo.write(bos.toByteArray());
        } catch (IOException e1) {
            fo.close();
            throw e1;
        }
        try {
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String imagePath = f.toString();

        // Any exception from the scanner is dropped, so a scan problem still lets the share step
        // run.
        try {
            mMsConn = new MediaScannerConnection(this, new MediaScanListener(this, imagePath));
            mMsConn.connect();

        } catch (Exception e) {

        }
        // Stored statically for the ShareAc branch below and for any other reader of the last
        // save.
        savedImagePath = f.toString();

        // With an ad loaded, the ad is shown and the full-screen callback attached in
        // loadInterstitial gets what follows; without one, ShareAc opens at once with the path
        // under "imageToShareuri".
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainEditingScreen.this);
        } else {
            Intent startShareAc = new Intent(MainEditingScreen.this, ShareAc.class);
            startShareAc.putExtra("imageToShareuri", savedImagePath);
            startActivity(startShareAc);
        }

    }

    /**
     * Set by onAdLoaded and cleared by onAdFailedToLoad; saveImage branches on whether it is null.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or each lookup would
        // return null.
        setContentView(R.layout.activity_main_editing_screen);
        mAdView = (AdView) findViewById(R.id.adView);
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        mAdView.loadAd(adRequest);

        // Requested at startup so an ad has time to load before the user saves.
        loadInterstitial();

        saveimg = (ImageButton) findViewById(R.id.saveimage);
        back = (ImageButton) findViewById(R.id.back);

        move = (ImageView) findViewById(R.id.move);
        grow = (ImageView) findViewById(R.id.grow);
        shrink = (ImageView) findViewById(R.id.shrink);
        twirlCw = (ImageView) findViewById(R.id.twirlcw);
        twirl = (ImageView) findViewById(R.id.twirl);
        remove = (ImageView) findViewById(R.id.remove);
        reset = (ImageView) findViewById(R.id.reset);
        extraLargeIcon = (ImageView) findViewById(R.id.extralarge);
        extraLargeAltIcon = (ImageView) findViewById(R.id.extralargee);
        largeIcon = (ImageView) findViewById(R.id.large);
        mediumIcon = (ImageView) findViewById(R.id.medium);
        smallIcon = (ImageView) findViewById(R.id.small);
        extraSmallIcon = (ImageView) findViewById(R.id.extrasmall);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Makes the public Documents/FunnyFacePhotoEditor folder that saveImage writes into;
        // mkdirs also creates Documents if needed.
        File externalDir;
        externalDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS);
        File myDir = new File(externalDir.getAbsolutePath() + "/FunnyFacePhotoEditor");
        if (!myDir.exists())
            myDir.mkdirs();
        myDir.mkdirs();

        // Brush sizes are given in density-independent units; at density 3.0 the starting size is
        // 198 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        brushSize = (int) (density * 66);

        imgholder = (FrameLayout) findViewById(R.id.mainImageHolder);

        // onPreExecute runs now, on the UI thread. onPostExecute is posted to the UI thread, so it
        // runs only after onCreate returns, by which time mainwidth below has been assigned for
        // fitSourceToView.
        LoadImageTask loadBitmap = new LoadImageTask();
        loadBitmap.execute();

        mainwidth = (RelativeLayout) findViewById(R.id.mainwidth);
        imgholder = (FrameLayout) findViewById(R.id.mainImageHolder);

        // The move button starts highlighted to match the starting tool.
        currentTool = R.id.move;
        int highlightColor = Color.parseColor("#CA6DDA");
        move.setColorFilter(highlightColor);

        // Each tool listener sets currentTool, keeps its own drawable with only a tint change, and
        // resets the other buttons' drawables and plain tint.
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTool = R.id.move;
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                move.setColorFilter(highlightColor);
                grow.setImageResource(R.drawable.max);
                grow.setColorFilter(nonHighlightColor);
                shrink.setImageResource(R.drawable.min);
                shrink.setColorFilter(nonHighlightColor);
                twirlCw.setImageResource(R.drawable.out);
                twirlCw.setColorFilter(nonHighlightColor);
                twirl.setImageResource(R.drawable.in);
                twirl.setColorFilter(nonHighlightColor);
                remove.setImageResource(R.drawable.eraser);
                remove.setColorFilter(nonHighlightColor);
                reset.setImageResource(R.drawable.referesh);
                reset.setColorFilter(nonHighlightColor);
            }
        });

        grow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTool = R.id.grow;
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                grow.setColorFilter(highlightColor);
                move.setImageResource(R.drawable.tap);
                move.setColorFilter(nonHighlightColor);
                shrink.setImageResource(R.drawable.min);
                shrink.setColorFilter(nonHighlightColor);
                twirlCw.setImageResource(R.drawable.out);
                twirlCw.setColorFilter(nonHighlightColor);
                twirl.setImageResource(R.drawable.in);
                twirl.setColorFilter(nonHighlightColor);
                remove.setImageResource(R.drawable.eraser);
                remove.setColorFilter(nonHighlightColor);
                reset.setImageResource(R.drawable.referesh);
                reset.setColorFilter(nonHighlightColor);
            }
        });

        shrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTool = R.id.shrink;
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                shrink.setColorFilter(highlightColor);
                grow.setImageResource(R.drawable.max);
                grow.setColorFilter(nonHighlightColor);
                move.setImageResource(R.drawable.tap);
                move.setColorFilter(nonHighlightColor);
                twirlCw.setImageResource(R.drawable.out);
                twirlCw.setColorFilter(nonHighlightColor);
                twirl.setImageResource(R.drawable.in);
                twirl.setColorFilter(nonHighlightColor);
                remove.setImageResource(R.drawable.eraser);
                remove.setColorFilter(nonHighlightColor);
                reset.setImageResource(R.drawable.referesh);
                reset.setColorFilter(nonHighlightColor);
            }
        });

        // Stores R.id.twirl, which warpAt turns by alpha + k. With screen y growing downward, a
        // growing angle turns the vertices clockwise.
        twirlCw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTool = R.id.twirl;
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                twirlCw.setColorFilter(highlightColor);
                move.setImageResource(R.drawable.tap);
                move.setColorFilter(nonHighlightColor);
                remove.setImageResource(R.drawable.eraser);
                remove.setColorFilter(nonHighlightColor);
                shrink.setImageResource(R.drawable.min);
                shrink.setColorFilter(nonHighlightColor);
                twirl.setImageResource(R.drawable.in);
                twirl.setColorFilter(nonHighlightColor);
                reset.setImageResource(R.drawable.referesh);
                reset.setColorFilter(nonHighlightColor);
                grow.setImageResource(R.drawable.max);
                grow.setColorFilter(nonHighlightColor);

            }
        });

        // Stores R.id.twirlcw, which warpAt turns by alpha - k, counterclockwise on screen.
        twirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTool = R.id.twirlcw;
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                twirl.setColorFilter(highlightColor);
                move.setImageResource(R.drawable.tap);
                move.setColorFilter(nonHighlightColor);
                remove.setImageResource(R.drawable.eraser);
                remove.setColorFilter(nonHighlightColor);
                shrink.setImageResource(R.drawable.min);
                shrink.setColorFilter(nonHighlightColor);
                twirlCw.setImageResource(R.drawable.out);
                twirlCw.setColorFilter(nonHighlightColor);
                reset.setImageResource(R.drawable.referesh);
                reset.setColorFilter(nonHighlightColor);
                grow.setImageResource(R.drawable.max);
                grow.setColorFilter(nonHighlightColor);
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTool = R.id.remove;
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                remove.setColorFilter(highlightColor);
                move.setImageResource(R.drawable.tap);
                move.setColorFilter(nonHighlightColor);
                shrink.setImageResource(R.drawable.min);
                shrink.setColorFilter(nonHighlightColor);
                twirlCw.setImageResource(R.drawable.out);
                twirlCw.setColorFilter(nonHighlightColor);
                twirl.setImageResource(R.drawable.in);
                twirl.setColorFilter(nonHighlightColor);
                reset.setImageResource(R.drawable.referesh);
                reset.setColorFilter(nonHighlightColor);
                grow.setImageResource(R.drawable.max);
                grow.setColorFilter(nonHighlightColor);
            }
        });

        // Refits the current bitmap and builds a new warp view, whose constructor refills both
        // shared meshes and so clears every distortion. Removing the old view detaches it, which
        // stops its repeat thread. currentTool stays as it was.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sourceBitmap = EditorData.bitmap;

                EditorData.bitmap = fitSourceToView();

                warpView = new MeshWarpView(getApplicationContext(), EditorData.bitmap);
                imgholder.removeAllViews();
                imgholder.addView(warpView);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                reset.setColorFilter(highlightColor);
                move.setImageResource(R.drawable.tap);
                move.setColorFilter(nonHighlightColor);
                shrink.setImageResource(R.drawable.min);
                shrink.setColorFilter(nonHighlightColor);
                twirlCw.setImageResource(R.drawable.out);
                twirlCw.setColorFilter(nonHighlightColor);
                twirl.setImageResource(R.drawable.in);
                twirl.setColorFilter(nonHighlightColor);
                grow.setImageResource(R.drawable.max);
                grow.setColorFilter(nonHighlightColor);
            }
        });

        // Largest brush, 205 dp; at density 2.0 that is a 410 px radius.
        extraLargeAltIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brushSize = (int) (density * 205);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(highlightColor);
                extraLargeIcon.setImageResource(R.drawable.circle);
                extraLargeIcon.setColorFilter(nonHighlightColor);
                largeIcon.setImageResource(R.drawable.circle);
                largeIcon.setColorFilter(nonHighlightColor);
                mediumIcon.setImageResource(R.drawable.circle);
                mediumIcon.setColorFilter(nonHighlightColor);
                smallIcon.setImageResource(R.drawable.circle);
                smallIcon.setColorFilter(nonHighlightColor);
                extraSmallIcon.setImageResource(R.drawable.circle);
                extraSmallIcon.setColorFilter(nonHighlightColor);
            }
        });

        extraLargeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brushSize = (int) (density * 198);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                extraLargeIcon.setImageResource(R.drawable.circle);
                extraLargeIcon.setColorFilter(highlightColor);
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(nonHighlightColor);
                largeIcon.setImageResource(R.drawable.circle);
                largeIcon.setColorFilter(nonHighlightColor);
                mediumIcon.setImageResource(R.drawable.circle);
                mediumIcon.setColorFilter(nonHighlightColor);
                smallIcon.setImageResource(R.drawable.circle);
                smallIcon.setColorFilter(nonHighlightColor);
                extraSmallIcon.setImageResource(R.drawable.circle);
                extraSmallIcon.setColorFilter(nonHighlightColor);
            }
        });

        largeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brushSize = (int) (density * 165);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                extraLargeIcon.setImageResource(R.drawable.circle);
                extraLargeIcon.setColorFilter(nonHighlightColor);
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(nonHighlightColor);
                largeIcon.setImageResource(R.drawable.circle);
                largeIcon.setColorFilter(highlightColor);
                mediumIcon.setImageResource(R.drawable.circle);
                mediumIcon.setColorFilter(nonHighlightColor);
                smallIcon.setImageResource(R.drawable.circle);
                smallIcon.setColorFilter(nonHighlightColor);
                extraSmallIcon.setImageResource(R.drawable.circle);
                extraSmallIcon.setColorFilter(nonHighlightColor);
            }
        });

        // 132 dp; at density 1.5 that is 198 px.
        mediumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brushSize = (int) (density * 132);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                extraLargeIcon.setImageResource(R.drawable.circle);
                extraLargeIcon.setColorFilter(nonHighlightColor);
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(nonHighlightColor);
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(nonHighlightColor);
                largeIcon.setImageResource(R.drawable.circle);
                largeIcon.setColorFilter(nonHighlightColor);
                mediumIcon.setImageResource(R.drawable.circle);
                mediumIcon.setColorFilter(highlightColor);
                smallIcon.setImageResource(R.drawable.circle);
                smallIcon.setColorFilter(nonHighlightColor);
                extraSmallIcon.setImageResource(R.drawable.circle);
                extraSmallIcon.setColorFilter(nonHighlightColor);
            }
        });

        smallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brushSize = (int) (density * 99);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                extraLargeIcon.setImageResource(R.drawable.circle);
                extraLargeIcon.setColorFilter(nonHighlightColor);
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(nonHighlightColor);
                largeIcon.setImageResource(R.drawable.circle);
                largeIcon.setColorFilter(nonHighlightColor);
                mediumIcon.setImageResource(R.drawable.circle);
                mediumIcon.setColorFilter(nonHighlightColor);
                smallIcon.setImageResource(R.drawable.circle);
                smallIcon.setColorFilter(highlightColor);
                extraSmallIcon.setImageResource(R.drawable.circle);
                extraSmallIcon.setColorFilter(nonHighlightColor);
            }
        });

        extraSmallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brushSize = (int) (density * 66);
                int highlightColor = Color.parseColor("#CA6DDA");
                int nonHighlightColor = Color.parseColor("#FF4572");
                extraLargeIcon.setImageResource(R.drawable.circle);
                extraLargeIcon.setColorFilter(nonHighlightColor);
                extraLargeAltIcon.setImageResource(R.drawable.circle);
                extraLargeAltIcon.setColorFilter(nonHighlightColor);
                largeIcon.setImageResource(R.drawable.circle);
                largeIcon.setColorFilter(nonHighlightColor);
                mediumIcon.setImageResource(R.drawable.circle);
                mediumIcon.setColorFilter(nonHighlightColor);
                smallIcon.setImageResource(R.drawable.circle);
                smallIcon.setColorFilter(nonHighlightColor);
                extraSmallIcon.setImageResource(R.drawable.circle);
                extraSmallIcon.setColorFilter(highlightColor);
            }
        });

        // An IOException from saveImage is caught here and reported with a toast, so a failed
        // write does not crash the screen.
        saveimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    saveImage();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Toast.makeText(MainEditingScreen.this, "Image not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Scales sourceBitmap to fill a square whose side is mainwidth's width, cropping the overflow
     * evenly on both sides. Until mainwidth is laid out, EditorData.holderWidth gives the side.
     */
    public final Bitmap fitSourceToView() {

        // Both sides come from getWidth, so the result is always square. Before the first layout
        // the width is still 0, and the load task's fallback size stands in.
        int height = mainwidth.getWidth();
        // Used for both sides, so the result is square; only the fallback replaces both when the
        // width is 0.
        int width = mainwidth.getWidth();
        if (width == 0) height = width = EditorData.holderWidth;

        // The larger ratio makes the shorter side fill the square. A 1000 x 500 source into 680
        // gives ratios 0.68 and 1.36, so 1.36 scales it to 1360 x 680.
        float scale = Math.max(width / (float) sourceBitmap.getWidth(), height / (float) sourceBitmap.getHeight());

        // Takes the source's pixel config; the result becomes EditorData.bitmap and the warp
        // view's bitmap.
        Bitmap outImage = Bitmap.createBitmap(width, height, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(outImage);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        // Centres the scaled image: in the example, x = (680 - 1360) / 2 = -340, so 340 px are cut
        // from each side, and y = 0.
        scaleMatrix.postTranslate((width - (scale * sourceBitmap.getWidth())) / 2.0f, (height - (scale * sourceBitmap.getHeight())) / 2.0f);

        canvas.drawBitmap(sourceBitmap, scaleMatrix, null);

        return outImage;
    }

    /**
     * Requests one interstitial; onAdLoaded keeps it for saveImage and attaches ShareLauncher,
     * while a failure leaves mInterstitialAd null so saves go straight to ShareAc.
     */
    public final void loadInterstitial() {
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);

        InterstitialAd.load(this, getResources().getString(R.string.interstitial_key),
                adRequest, new InterstitialLoadCallback() {
                    // Clearing the field makes saveImage take the ShareAc branch.
                    @Override
                    public  void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        mInterstitialAd = null;
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.domain, adError.code, adError.message);
                    }

                    @Override
                    public  void onAdLoaded(InterstitialAd interstitialAd) {

                        // Storing the ad lets the next saveImage show it instead of opening
                        // ShareAc directly.
                        mInterstitialAd = interstitialAd;
                        // Here this is the anonymous callback, not the activity, so ShareLauncher
                        // reaches the screen through editingScreen.
                        interstitialAd.setFullScreenContentCallback(new ShareLauncher(this));
                    }
                });
    }

    /**
     * Interstitial load callback that carries this screen, for ShareLauncher to reach it.
     */
    public abstract class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Captures the enclosing activity when the callback is built, so code given only the
         * callback can reach it.
         */
        public final MainEditingScreen editingScreen = MainEditingScreen.this;
    }

    @Override
    public final void onBackPressed() {
        // currentTool is static and would otherwise keep the last tool after this screen closes.
        currentTool = R.id.move;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // The banner is released before the activity is torn down; the pause and resume overrides
        // below forward the same lifecycle steps to it.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }



    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker in between. That order opens the progress dialog before the holder size is read and
     * closes it once the warp view is in place.
     */
    public final class LoadImageTask extends AsyncTask {

        @Override
        public final void onPostExecute(Object o) {
            Log.e("onPostExecute", "*-*-*-*-*-");

            Log.i("Asynch", EditorData.holderHeight + "/" + EditorData.holderWidth);

            // 1 means another screen left a picked picture in EditorData.bitmap; clearing the flag
            // makes a later load without a new pick fall back to the default image.
            if (EditorData.imagePicked == 1)

            {
                Log.e("onPostExecute if ", "*-*-*-*-*-");

                EditorData.imagePicked = 0;

                // The picked bitmap becomes the source and the fitted square replaces it in
                // EditorData.bitmap.
                sourceBitmap = EditorData.bitmap;

                EditorData.bitmap = fitSourceToView();

                warpView = new MeshWarpView(MainEditingScreen.this.getApplicationContext(),EditorData.bitmap);
            } else {
                Log.e("onPostExecute ELSE", "*-*-*-*-*-");

                // No pick: the bundled default image is cropped the same way.
                sourceBitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.default_image);

                EditorData.bitmap = fitSourceToView();

                warpView = new MeshWarpView(MainEditingScreen.this.getApplicationContext(),EditorData.bitmap);

            }

            // Removing the old child detaches it, which stops its repeat thread, before the new
            // view is added.
            imgholder.removeAllViews();
            imgholder.addView(warpView);

            // Closes the dialog opened in onPreExecute; AsyncTask runs that step first, so
            // progress is set by now.
            progress.dismiss();

            super.onPostExecute(o);
        }

        @Override
        public final void onPreExecute() {

            Log.e("onPreExecute", "*-*-*-*-*-");

            imgholder.getViewTreeObserver();

            // Modal and not cancelable, so the editor can't be used before a warp view exists.
            progress = ProgressDialog.show(MainEditingScreen.this, "Please wait ...",
                    "Loading! ...", true);
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] objects) {

            Log.e("doInBackground", "*-*-*-*-*-");

            Log.e("on GlobalLayout", "*-*-*-*-*-");

            // A holder not yet laid out reports 0 for both sides, which the fallback below
            // handles.
            EditorData.holderHeight = imgholder.getHeight();
            EditorData.holderWidth = imgholder.getWidth();

            Log.i("Height,Width", EditorData.holderHeight + "/" + EditorData.holderWidth);

            imgholder.getViewTreeObserver();

            // Holder not measured yet: fall back to a size picked by screen density
            if (EditorData.holderHeight == 0 && EditorData.holderWidth == 0) {
                double screenDensity = density;
                int fixedSize = 680;
                // Density 2.0 and any value other than 1.5 or 1.0 keep 680; 1.5 gives 675 and 1.0
                // gives 580. Both sides get the same value, so fitSourceToView still builds a
                // square.
                if (screenDensity != 2.0) {
                    if (screenDensity == 1.5) {
                        fixedSize = 675;
                    } else if (screenDensity == 1.0) {
                        fixedSize = 580;
                    }
                }
                EditorData.holderHeight = fixedSize;
                EditorData.holderWidth = fixedSize;
                Log.i("CHECK", "Fixed Values");
            }

            Log.i("CHECK", "DO-IN-BACKGROUND");
            return EditorData.holderHeight;
        }
    }

    /**
     * Draws the fitted bitmap through the shared mesh, changes the mesh on touch, and runs a
     * helper thread that repeats the brush while a finger is held.
     */
    public final class MeshWarpView extends View {
        /**
         * This view's own bitmap, the fitted square; it hides the activity's field of the same
         * name inside this class.
         */
        public final Bitmap sourceBitmap;
        public float lastX = -9999, lastY;

        /**
         * Written by onTouchEvent on the UI thread and read by AnimationLoop on its own thread.
         */
        public float touchX, touchY;
        public boolean isTouching;
        /** Cleared once the view leaves its window, which ends its AnimationLoop. */
        public volatile boolean running = true;

        public Paint paint = new Paint();
        /**
         * Started in the constructor and stopped when running turns false.
         */
        public AnimationLoop run = new AnimationLoop();
        @SuppressLint("RestrictedApi")
        public MeshWarpView(Context context, Bitmap bitmap) {
            super(context);
            setFocusable(true);
            setBackgroundColor(Color.TRANSPARENT);
            sourceBitmap = bitmap;
            paint.setColor(Color.RED);

            // The thread starts before the grid below is filled, and it only touches the mesh
            // while isTouching is true.
            new Thread(run).start();

            float w = bitmap.getWidth(), h = bitmap.getHeight();

            // Spreads 91 x 121 vertices evenly over the bitmap; for a 680 px square, columns are
            // 680 / 90 ≈ 7.56 px apart and rows 680 / 120 ≈ 5.67 px apart.
            int posindex = 0;
            for (int y = 0; y <= 120; y++) {
                float fy = y * h / 120;
                for (int x = 0; x <= 90; x++) {
                    float fx = x * w / 90;
                    warpMesh[posindex * 2 + 0] = fx;
                    warpMesh[posindex * 2 + 1] = fy;
                    originalMesh[posindex * 2 + 0] = fx;
                    originalMesh[posindex * 2 + 1] = fy;
                    posindex++;
                }
            }
        }

        /**
         * Repeats the brush every 80 ms while a non-move tool is held, so a finger kept still
         * keeps warping. It calls postInvalidate because it runs off the UI thread. The loop ends
         * once the view is detached, as when reset replaces it or the screen is destroyed.
         */
        public final class AnimationLoop implements Runnable {

            @Override
            public void run() {
                // Checked once per pass, so after running turns false the loop ends within one 80
                // ms sleep.
                while (running) {
                    try {
                        if (isTouching) {
                            warpAt(touchX, touchY);
                            postInvalidate();
                        }

                        // 80 ms between passes gives about 12 warps per second while a finger is
                        // held still.
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; only running ends the loop.
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Moves every vertex of the shared mesh according to currentTool and brushSize, then pins
         * the border back to the original grid so the image edges stay put. Called from touch
         * events on the UI thread and from the AnimationLoop thread, so it and onDraw hold the
         * view's lock.
         */
        public final synchronized void warpAt(float xA, float yA) {

            // A touch right of or below the bitmap leaves the mesh unchanged.
            if (xA > sourceBitmap.getWidth()) {
                return;
            }
            if (yA > sourceBitmap.getHeight()) {
                return;
            }
            float x = xA;
            float y = yA;

            for (int i = 0; i < warpMesh.length; i += 2) {
                // Straight-line distance from the touch point to this vertex; every formula below
                // weighs its effect by it.
                float d = (float) Math.sqrt((x - warpMesh[i]) * (x - warpMesh[i]) + (y - warpMesh[i + 1]) * (y - warpMesh[i + 1]));
                float k = 0;

                if (currentTool == R.id.twirl || currentTool == R.id.twirlcw) {
                    if (d < brushSize) {
                        // Falls linearly from sqrt(brushSize) / 72 at the centre to 0 at the edge.
                        // With brushSize 132: about 0.16 rad at d = 0, 0.08 at d = 66 and 0 at d =
                        // 132. Outside the brush k stays 0.
                        k = (float) (Math.sqrt(brushSize) - d / Math.sqrt(brushSize));
                        k = k / 72;
                        if (k < 0) k = 0;
                    }
                } else {
                    // Gaussian falloff with a peak of 0.1. With brushSize 132: 0.1 at d = 0, about
                    // 0.037 at d = 66 and 0.0018 at d = 132. It never reaches zero, so every
                    // vertex moves a little.
                    k = (float) Math.pow(Math.E, -1 * (2 * (double) d / brushSize) * (2 * (double) d / brushSize)) / 10;
                }
                // A weight of 1 or more snaps the vertex onto the touch point, or, for remove,
                // back to its original spot.
                if (k >= 1) {
                    warpMesh[i + 0] = x;
                    warpMesh[i + 1] = y;
                    if (currentTool == R.id.remove) {
                        warpMesh[i + 0] = originalMesh[i + 0];
                        warpMesh[i + 1] = originalMesh[i + 1];
                    }
                } else {
                    if (currentTool == R.id.grow) {
                        // Pushes the vertex away from the touch point, enlarging the image there:
                        // a vertex 20 px to the right with k = 0.1 moves 2 px further right.
                        warpMesh[i + 0] -= k * (x - warpMesh[i + 0]);
                        warpMesh[i + 1] -= k * (y - warpMesh[i + 1]);
                    } else if (currentTool == R.id.twirl) {
                        // alpha is the vertex's current angle around the touch point; the vertex
                        // keeps its distance d and its angle grows by k.
                        float alpha = (float) Math.atan2(warpMesh[i + 1] - y, warpMesh[i + 0] - x);
                        warpMesh[i + 0] = (float) (Math.cos(alpha + k) * d + x);

                        warpMesh[i + 1] = (float) (Math.sin(alpha + k) * d + y);
                    } else if (currentTool == R.id.twirlcw) {
                        float alpha = (float) Math.atan2(warpMesh[i + 1] - y, warpMesh[i + 0] - x);
                        warpMesh[i + 0] = (float) (Math.cos(alpha - k) * d + x);

                        warpMesh[i + 1] = (float) (Math.sin(alpha - k) * d + y);
                    } else if (currentTool == R.id.remove) {
                        // Moves the vertex back toward its original spot by k * 20 of the gap:
                        // about 0.74 at d = 66 and 0.037 at d = 132 with brushSize 132.
                        warpMesh[i + 0] += (originalMesh[i + 0] - warpMesh[i + 0]) * k * 20;
                        warpMesh[i + 1] += (originalMesh[i + 1] - warpMesh[i + 1]) * k * 20;
                    } else if (currentTool == R.id.move) {
                        // Finger motion since the last move event; lastX and lastY are updated by
                        // onTouchEvent after each call.
                        float vx = x - lastX;
                        float vy = y - lastY;

                        // A step with no motion leaves the mesh unchanged.
                        if (vy != 0 || vx != 0) {
                            float alpha = (float) Math.atan2(vy, vx);
                            float speed = (float) Math.sqrt(vy * vy + vx * vx);

                            // cos(alpha) * speed equals vx, so the vertex shifts 5k times the
                            // finger's step: a 10 px step right moves a vertex under the finger (k
                            // = 0.1) 5 px right.
                            warpMesh[i + 0] = (float) (Math.cos(alpha) * speed * k * 5.0 + warpMesh[i + 0]);
                            warpMesh[i + 1] = (float) (Math.sin(alpha) * speed * k * 5.0 + warpMesh[i + 1]);
                        }
                    } else {
                        // Shrink and any other tool pull the vertex toward the touch point: a
                        // vertex 20 px away with k = 0.1 moves 2 px closer, shrinking the image
                        // there.
                        warpMesh[i + 0] = warpMesh[i + 0] + k * (x - warpMesh[i + 0]);
                        warpMesh[i + 1] = warpMesh[i + 1] + k * (y - warpMesh[i + 1]);
                    }
                }
            }
            // Restore the mesh border points to their original positions: i runs over the 121
            // rows for the left and right columns, and over the 91 columns for the top and bottom
            // rows.
            for (int i = 0; i <= 120; i++) {
                // The top row is the first 91 vertices, floats 0 to 181.
                if (i <= 90) {
                    warpMesh[(i) * 2] = originalMesh[(i) * 2];
                    warpMesh[(i) * 2 + 1] = originalMesh[(i) * 2 + 1];
                }
                // Row i's first vertex starts at float i * 182; row 1 starts at 182.
                warpMesh[(i) * 91 * 2] = originalMesh[(i) * 91 * 2];
                warpMesh[(i) * 91 * 2 + 1] = originalMesh[(i) * 91 * 2 + 1];
                // The pair just before row i + 1 starts is row i's last vertex; for row 0 that is
                // float 180.
                warpMesh[((i + 1) * 91 * 2) - 2] = originalMesh[((i + 1) * 91 * 2) - 2];
                warpMesh[((i + 1) * 91 * 2) - 1] = originalMesh[((i + 1) * 91 * 2) - 2 - 1];
                if (i <= 90) {
                    // 22022 - 182 = 21840 = 120 * 91 * 2, the start of the bottom row; i up to 90
                    // covers all 91 of its vertices.
                    warpMesh[(i) * 2 + 22022 - 182] = originalMesh[(i) * 2  + 22022 - 182];
                    warpMesh[(i) * 2 + 1 + 22022 - 182] = originalMesh[(i) * 2 + 1  + 22022 - 182];
                }
            }
        }

        @Override
        public final synchronized void onDraw(Canvas canvas) {
            // A mesh of 90 by 120 cells reads (90 + 1) * (120 + 1) = 11011 vertices from offset 0,
            // exactly warpMesh's length; no colors are given.
            canvas.drawBitmapMesh(sourceBitmap, 90, 120, warpMesh, 0, null, 0, null);
        }

        @Override
        public final void onDetachedFromWindow() {
            // Ends this view's AnimationLoop, so a replaced or destroyed view stops warping the
            // shared mesh.
            running = false;
            super.onDetachedFromWindow();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent event) {

            // Stored before the switches so both the loop thread and warpAt below see the latest
            // point.
            touchX = event.getX();
            touchY = event.getY();
            // The move tool never starts the repeat loop, because it needs finger motion; the
            // other tools keep warping while held still.
            if (currentTool != R.id.move) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouching = false;
                        break;
                }
            }
            // Down only records the start point; move and up apply the brush, and move then
            // advances lastX and lastY so the move tool's next step measures fresh motion.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = touchX;
                    lastY = touchY;
                    break;
                case MotionEvent.ACTION_UP:
                    warpAt(touchX, touchY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    warpAt(touchX, touchY);
                    lastX = touchX;
                    lastY = touchY;
                    break;
            }

            // Redraws on the UI thread; the loop thread uses postInvalidate instead.
            invalidate();


            // Returning true on down is what makes the view receive the move and up events of the
            // gesture.
            return true;
        }


    }
}
