/*
 * Runs the start screen, where the camera, gallery and creations buttons each check permissions
 * before acting: below Android 13 they use the storage list, and from 13 on they use the
 * media-images-plus-camera list. A captured or picked image goes to startCrop, which opens uCrop
 * for a square PNG in the cache directory. onActivityResult then decodes that file, puts it in
 * EditorData and opens MainEditingScreen. onCreate also drives the ads SDK setup and calls
 * loadNativeAd, which shows a native ad and releases the previous one when it is replaced and in
 * onDestroy. launchCamera sets photoPath and photoUri before the capture starts, and the capture
 * result reads both back.
 */
package com.melvalia.face.warp.stretch.photos;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ui.EmptyCallback;
import app.ui.IndexClickListener;
import app.ui.PlaybackEndedCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.yalantis.ucrop.UCropActivity;

import shared.EditorData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import r3.o_2;

import y3.f2_2;
import y3.k2_2;
import y3.l2_2;
import y3.m3_2;
import y3.n2_2;
import y3.o2_2;
import y3.o3_2;
import y3.p_2;
import y3.t2_2;

import z4.a10;
import z4.fr;
import z4.m90;
import z4.os;
import z4.qt;
import z4.s30;
import z4.t30;
import z4.u90;

/**
 * Home screen. It gets an image from the camera or the gallery, crops it to a square with uCrop,
 * and hands the decoded bitmap to MainEditingScreen through EditorData. It also shows a native ad
 * with a refresh button.
 */
public class IndexScreen extends AppCompatActivity
{
    /**
     * Scroll container around the ad; the load-success callback makes it visible, and nothing else
     * here does.
     */
    public ScrollView adPlaceholderScroll;
    public static final int INITIAL_STATE = 0;

    public View adPlaceholderView;

    public Button refreshButton;
    public ImageButton cameraButton, galleryButton, creationButton;

    /**
     * Used from API 33 (TIRAMISU) on, where READ_MEDIA_IMAGES replaces the storage permissions;
     * the camera, gallery and creations buttons all share this list on those versions.
     */
    public String[] cameraPermissions;
    /**
     * Used below API 33; it includes CAMERA, so on older versions one grant covers both capture
     * and gallery access.
     */
    public String[] storagePermissions;
    public TextView videoStatusText;
    public CheckBox mutedCheckBox;
    /**
     * Native ad currently on screen; a() is called on the old value before it is replaced in the
     * load callback, and again in onDestroy.
     */
    public f4.b_2 nativeAd;
    /**
     * Absolute path of the temp JPEG that createImageFile creates; the capture branch of
     * onActivityResult reads it to find the file for the EXIF and Glide steps.
     */
    public String photoPath;
    /**
     * FileProvider content URI for that same file; the camera writes to it through EXTRA_OUTPUT,
     * and startCrop reads from it afterwards.
     */
    public Uri photoUri;

    /**
     * Set from the capture's EXIF tag to 90, 180 or 270; the switch has no default, so a normal
     * orientation leaves the previous value in place.
     */
    public int rotationDegrees = 0;

    /**
     * Both permission arrays are filled here, so they exist before onCreate runs its first
     * Permissions.check.
     */
    public IndexScreen()
    {
        cameraPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        storagePermissions= new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    }

    /**
     * Handles three request codes when the result is RESULT_OK: 222 for a gallery pick, 1 for a
     * camera capture and 69 for the crop result. The check on result code 96 sits outside that
     * block because uCrop reports a failure with that result code instead of RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 222) {
                // A pick that returns no image URI is ignored, and no crop starts.
                if (data.getData() != null) { //selected one image from gallery
                    startCrop(data.getData());
                }
            } else if (requestCode == 1) {  //Capture Image from camera

                // photoPath has no scheme, so parsing it and taking getPath gives back the same
                // absolute path, which is then used to build the File.
                Uri myUri = Uri.parse(photoPath);
                File f = new File(myUri.getPath());
                // The crop starts from the content URI, not from the file path.
                // startActivityForResult returns at once, so the EXIF read and the Glide load
                // below run while the crop screen is opening.
                startCrop(photoUri);

                try {

                    ExifInterface ei = null;
                    try {
                        ei = new ExifInterface(f.getAbsolutePath());
                        // If the file has no orientation tag, the value falls back to
                        // ORIENTATION_NORMAL, which matches none of the cases below.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);

                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotationDegrees = 90;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotationDegrees = 180;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotationDegrees = 270;
                                break;

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Load the captured file as a bitmap and store it rotated upright
                    // Glide's decoder turns the loaded bitmap upright from its EXIF orientation. At
                    // 90 or 270 degrees width and height swap, so a 4000x3000 capture becomes 3000x4000.
                    Glide.with(this).asBitmap().load(f).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // An identity matrix over the full bounds keeps the pixels exactly as
                            // Glide delivered them; rotationDegrees is not applied here.
                            Matrix matrix = new Matrix();
                            // The crop result branch also assigns EditorData.bitmap, so whichever
                            // assignment runs last is what the editor sees.
                            EditorData.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                    });


                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if (requestCode == 69) {  //crop result
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (resultUri != null) {
                    final String uripath = resultUri.toString();
                    URL url = null;
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    BufferedInputStream bufferedInputStream = null;
                    try {
                        // URL accepts the file scheme, so this reads the cached PNG from local
                        // storage; a scheme URL does not know throws MalformedURLException, which
                        // is an IOException and is caught by the outer handler.
                        url = new URL(uripath);
                        URLConnection urlConnection1 = url.openConnection();
                        urlConnection1.connect();
                        inputStream = urlConnection1.getInputStream();
                        // BitmapFactory.decodeStream returns null instead of throwing when the
                        // bytes are not an image, so the bitmap can reach EditorData as null.
                        bufferedInputStream = new BufferedInputStream(inputStream, 8192);

                        try {
                            bitmap = BitmapFactory.decodeStream(bufferedInputStream);

                        } catch (Exception e) {
                            // Closes the streams on the decode-failure path; the finally blocks
                            // below close them again on every path.
                            if (bufferedInputStream != null) {
                                try {
                                    bufferedInputStream.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            // The buffered wrapper is closed here and the raw stream is closed in
                            // the outer finally, so both are released whether decoding succeeds or
                            // fails.
                            if (bufferedInputStream != null) {
                                try {
                                    bufferedInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (IOException exception) {
                        exception.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // The editor reads its image from EditorData, not from intent extras, so
                    // these assignments must come before startActivity.
                    Intent intent = new Intent(getApplicationContext(), MainEditingScreen.class);
                    EditorData.bitmap = bitmap;
                    // Only the crop path sets this flag; the camera branch writes
                    // EditorData.bitmap but leaves imagePicked alone.
                    EditorData.imagePicked = 1;
                    startActivity(intent);
                } else {
                    // Shown when uCrop returns RESULT_OK without an output URI; the editor is not
                    // opened.
                    Toast.makeText(IndexScreen.this, "result url is null", Toast.LENGTH_SHORT).show();
                }
            }
        }


        if (resultCode == 96) {  //crop error
            // uCrop stores the failure as a Throwable under this key; if the extra is missing, no
            // message is shown.
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            if (cropError != null) {
                Toast.makeText(IndexScreen.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index_screen);

        creationButton=(ImageButton)findViewById(R.id.mycreation);
        adPlaceholderScroll=(ScrollView)findViewById(R.id.fl_adplaceholder1);
        // Prompts for permissions as soon as the screen opens. Both callbacks do nothing on grant,
        // so this only brings the dialog forward; each button checks again before it acts.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Permissions.check(this, storagePermissions, null, new StoragePermissionCallback());
        }
        else
        {
            Permissions.check(this, cameraPermissions, null, new CameraPermissionCallback());
        }

        // Mobile Ads SDK initialization
        EmptyCallback initListener = new EmptyCallback();
        // Under lock a, c and d pick one of three paths: with c set, the listener is only queued;
        // with neither set, c is set, the listener is queued and this call goes on to the block
        // below; otherwise a() is called.
        o2_2 adsManager = o2_2.b();
        boolean startInitialization = false;
        synchronized (adsManager.a) {
            if (adsManager.c) {
                adsManager.b.add(initListener);
            } else if (!adsManager.d) {
                adsManager.c = true;
                adsManager.b.add(initListener);
                startInitialization = true;
            } else {
                adsManager.a();
            }
        }
        // Runs only when this call took the second branch; an onCreate that finds c already set
        // just adds its listener to b.
        if (startInitialization) {
            synchronized (adsManager.e) {
                try {
                    adsManager.e(this);
                    adsManager.f.E1(new n2_2(adsManager));
                    adsManager.f.p1(new a10());
                } catch (RemoteException e) {
                    u90.h("MobileAdsSettingManager initialization failed", e);
                }
                // fr.b(this) runs before the flag reads below, which look up fr.Y7.
                fr.b(this);
                // The thread is chosen by two flag pairs: the first runs k2_2 on m90.a, the second
                // runs l2_2 on m90.b, and otherwise d(this) runs on the calling thread. Both
                // executor paths also need the fr.Y7 value to be true.
                if ((Boolean) os.a.d() && (Boolean) p_2.d.c.a(fr.Y7)) {
                    u90.b("Initializing on bg thread");
                    m90.a.execute(new k2_2(adsManager, this, initListener));
                } else if ((Boolean) os.b.d() && (Boolean) p_2.d.c.a(fr.Y7)) {
                    m90.b.execute(new l2_2(adsManager, this, initListener));
                } else {
                    u90.b("Initializing on calling thread");
                    adsManager.d(this);
                }
            }
        }

        // Ad request with a registered test device
        f2_2 testRequestBuilder = new f2_2();
        testRequestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        Collections.unmodifiableSet(testRequestBuilder.a);
        Collections.unmodifiableMap(testRequestBuilder.c);
        Collections.unmodifiableSet(testRequestBuilder.d);
        Collections.unmodifiableSet(testRequestBuilder.f);

        adPlaceholderView = findViewById(R.id.fl_adplaceholder);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        mutedCheckBox = (CheckBox) findViewById(R.id.cb_start_muted);
        videoStatusText = (TextView) findViewById(R.id.tv_video_status);
        // The listener is given this activity so the button can reach back into it; refreshButton
        // must be assigned before loadNativeAd disables it.
        refreshButton.setOnClickListener(new IndexClickListener(this));
        // Must come after the findViewById calls above, because loadNativeAd uses refreshButton,
        // mutedCheckBox and videoStatusText right away.
        loadNativeAd();

        cameraButton = (ImageButton) findViewById(R.id.camera);
        galleryButton = (ImageButton) findViewById(R.id.gallery);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same SDK split as onCreate. launchCamera runs only inside onGranted, so
                // the capture starts only after the permissions are granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Permissions.check(IndexScreen.this, storagePermissions, null, new PermissionHandler() {
                        @Override
                        public void onGranted()
                        {
                            try {
                                // launchCamera swallows its own file-creation IOException, so this
                                // catch only covers what its signature declares.
                                launchCamera();
                            }

                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else
                {
                    Permissions.check(IndexScreen.this, cameraPermissions, null, new PermissionHandler() {
                        @Override
                        public void onGranted()
                        {
                            try {
                                launchCamera();
                            }

                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        });


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Permissions.check(IndexScreen.this, storagePermissions, null, new PermissionHandler() {
                        @Override
                        public void onGranted()
                        {

                            // Builds a chooser around ACTION_GET_CONTENT and adds an ACTION_PICK
                            // on MediaStore images as an extra option; either choice returns under
                            // 222 with the image URI in getData().
                            Intent getGalleryImage = new Intent(Intent.ACTION_GET_CONTENT);
                            getGalleryImage.setType("image/*");

                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            pickPhoto.setType("image/*");

                            Intent chooserIntent = Intent.createChooser(getGalleryImage, "Select Image");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickPhoto});

                            IndexScreen.this.startActivityForResult(chooserIntent, 222);

                        }
                    });
                }
                else
                {
                    // From API 33 on, gallery access is checked with the same list as the camera,
                    // so CAMERA is requested here as well.
                    Permissions.check(IndexScreen.this, cameraPermissions, null, new PermissionHandler() {
                        @Override
                        public void onGranted()
                        {

                            Intent getGalleryImage = new Intent(Intent.ACTION_GET_CONTENT);
                            getGalleryImage.setType("image/*");

                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            pickPhoto.setType("image/*");

                            Intent chooserIntent = Intent.createChooser(getGalleryImage, "Select Image");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickPhoto});

                            IndexScreen.this.startActivityForResult(chooserIntent, 222);

                        }
                    });
                }


            }
        });
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Permissions.check(IndexScreen.this, storagePermissions, null, new PermissionHandler() {
                        @Override
                        public void onGranted()
                        {

                            // The creations screen opens only after the grant callback; a denial
                            // leaves the user on this screen.
                            Intent intent = new Intent(IndexScreen.this, Mycreation.class);
                            IndexScreen.this.startActivity(intent);

                        }
                    });
                }
                else
                {
                    Permissions.check(IndexScreen.this, cameraPermissions, null, new PermissionHandler() {
                        @Override
                        public void onGranted()
                        {

                            Intent intent = new Intent(IndexScreen.this, Mycreation.class);
                            IndexScreen.this.startActivity(intent);

                        }
                    });
                }


            }
        });



    }



    /**
     * Creates an empty JPEG file and stores its absolute path in photoPath as a side effect.
     * createTempFile places a generated number between the prefix and the suffix, so files made in
     * the same second still get distinct names.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when shared storage is unavailable, and
        // createTempFile then falls back to the default temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }


    /**
     * Fires ACTION_IMAGE_CAPTURE only if some app resolves it; otherwise nothing happens and no
     * result arrives. The camera writes into photoUri, so the capture result carries no image, and
     * onActivityResult reads photoPath and photoUri instead.
     */
    public final void launchCamera() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();

                photoFile = createImageFile();

                // The authority must match a provider declared for the app; otherwise
                // getUriForFile throws IllegalArgumentException, which this IOException catch does
                // not handle.
                photoUri = FileProvider.getUriForFile(IndexScreen.this, "com.melvalia.face.warp.stretch.photos.provider", photoFile);


                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                // Request code 1 routes the result to the capture branch of onActivityResult.
                startActivityForResult(intent, 1);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the ad that is still shown; replaced ads were already released in the load
        // callback.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.a();
        }
    }

    /**
     * Starts a native ad load with the native_key ad unit. The refresh button is disabled until
     * either the success callback or onAdFailedToLoad enables it again.
     */
    public final void loadNativeAd()
    {
        refreshButton.setEnabled(false);

        r3.d_2.a_2 builder =
                new r3.d_2.a_2(this, getResources().getString(R.string.native_key));
        f4.b_2.c_2 adLoadListener =
                new f4.b_2.c_2() {
                    @Override
                    public void a(s30 unifiedNativeAd) {


                        // The container becomes visible before the lifecycle check below, so it is
                        // also shown when the ad is then discarded.
                        adPlaceholderScroll.setVisibility(View.VISIBLE);

                        refreshButton.setEnabled(true);

                        // An ad that arrives after the activity is destroyed, finishing or being
                        // recreated has a() called on it and is not shown.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            unifiedNativeAd.a();
                            return;
                        }

                        // The previous ad is released before the field is overwritten, so only one
                        // loaded ad is held at a time.
                        if (nativeAd != null) {
                            nativeAd.a();
                        }
                        nativeAd = unifiedNativeAd;
                        FrameLayout frameLayout =
                                (FrameLayout) findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);

                        populateNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                };
        try {
            builder.b.r1(new t30(adLoadListener));
        } catch (RemoteException e) {
            u90.h("Failed to add google native ad listener", e);
        }

        r3.p_2.a_2 videoOptionsBuilder = new r3.p_2.a_2();
        // The muted flag is read from the checkbox when the load starts, so changing it affects
        // only the next load.
        videoOptionsBuilder.a = mutedCheckBox.isChecked();
        r3.p_2 videoOptions = new r3.p_2(videoOptionsBuilder);

        try {
            // videoOptions reaches the loader only through the m3_2 wrapper in this call, together
            // with the fixed arguments.
            builder.b.N3(new qt(4, false, -1, false, 1, new m3_2(videoOptions), false, 0));
        } catch (RemoteException e) {
            u90.h("Failed to specify native ad options", e);
        }

        AdListener adListener =
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {

                        refreshButton.setEnabled(true);
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        adError.domain, adError.code, adError.message);

                    }
                };
        try {
            builder.b.O2(new o3_2(adListener));
        } catch (RemoteException e) {
            u90.h("Failed to set AdListener.", e);
        }

        // The loader is built only after the load listener, the options and the AdListener have
        // been set on builder.b.
        r3.d_2 unifiedNativeAdLoader = builder.a();

        ads.AdLoadRequest.Builder requestBuilder = new ads.AdLoadRequest.Builder();
        unifiedNativeAdLoader.a(new ads.AdLoadRequest(requestBuilder));
        // Cleared on every load; populateNativeAdView writes to it again only when the ad has no
        // video.
        videoStatusText.setText("");
    }


    /**
     * Registers each asset view of the inflated layout, fills it from the ad or hides it, then
     * calls setNativeAd and checks the video controller.
     */
    private void populateNativeAdView(s30 nativeAd, NativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.g());


        adView.getMediaView().setMediaContent(nativeAd.h());


        // Missing text assets use INVISIBLE so the layout keeps their space; only the icon uses
        // GONE and collapses.
        if (nativeAd.e() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.e());
        }
        if (nativeAd.f() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.f());
        }
        // The icon is checked through field c instead of a getter, and its drawable is read from
        // c.b.
        if (nativeAd.c== null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }
        if (nativeAd.k() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.k());
        }
        // The star rating arrives as a boxed number and is converted with floatValue for the
        // RatingBar.
        if (nativeAd.j() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.j().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.d() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.d());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Called after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        // h() is read a second time here, after supplying the media content; when vc.a.e() is
        // non-null it is passed to vc.b.b().
        t2_2 vc = nativeAd.h();

        try {
            if (vc.a.e() != null) {

                vc.b.b(vc.a.e());

            }
        } catch (RemoteException e) {
            u90.e("Exception occurred while getting video controller", e);
        }

        // Check whether the ad carries video content
        o_2 videoController = vc.b;
        boolean hasVideoContent;
        // b is read while holding lock a, and a non-null b counts as the ad having video.
        synchronized (videoController.a) {
            hasVideoContent = videoController.b != null;
        }

        if (hasVideoContent)
        {

            // With video, the playback callback receives this activity; without it, the status
            // line says so and refresh is enabled.
            videoController.a(new PlaybackEndedCallback(this));
        } else {
            videoStatusText.setText("Video status: Ad does not contain a phoneprojector asset.");
            refreshButton.setEnabled(true);
        }
    }


    /**
     * Opens UCropActivity with its option keys set directly: the input URI, a file output in the
     * cache directory, a 1:1 ratio, PNG compression and theme colours. The result comes back under
     * request code 69.
     */
    public final void startCrop(Uri uri)  //auto start crop activity
    {
        String destinationFileName = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        // The seconds are appended without padding, so a stamp ending in _1407 becomes _14079 at
        // second 9 and _140759 at second 59.
        destinationFileName += Calendar.getInstance().get(Calendar.SECOND);
        File cacheDir = getCacheDir();

        Bundle bundle = new Bundle();

        // Colours for the crop screen, gathered here and merged into cropOptions below.
        bundle.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.bgcolor));

        bundle.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.stcolor));
        bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.stcolor));
        bundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", ContextCompat.getColor(this, R.color.bgcolor));
        bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", ContextCompat.getColor(this, R.color.btnolor));
        bundle.putInt("com.yalantis.ucrop.UcropLogoColor", ContextCompat.getColor(this, R.color.btnolor));
        bundle.putInt("com.yalantis.ucrop.CropFrameColor", ContextCompat.getColor(this, R.color.btnolor));

        Uri destinationUri = Uri.fromFile(new File(cacheDir, destinationFileName + ".png"));

        Intent cropIntent = new Intent();
        Bundle cropOptions = new Bundle();
        cropOptions.putParcelable("com.yalantis.ucrop.InputUri", uri);
        cropOptions.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        // Equal X and Y values fix the crop frame to a square.
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);

        Bundle compressionOptions = new Bundle();
        // PNG matches the .png extension given to the destination file.
        compressionOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        cropOptions.putAll(compressionOptions);
        cropOptions.putAll(bundle);

        cropIntent.setClass(this, UCropActivity.class);
        cropIntent.putExtras(cropOptions);
        startActivityForResult(cropIntent, 69);

    }
}
