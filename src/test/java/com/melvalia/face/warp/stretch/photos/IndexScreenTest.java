/*
 * Drives the IndexScreen activity under Robolectric through its permission prompts at start and on
 * each button, the native ad placeholder and its refresh, and the gallery and camera paths through
 * the crop activity into the editor. No real activity answers, so the helpers pop each started
 * intent, check its request code and replay the answer with receiveResult. The crop runs through
 * UCropActivity, which finishes inside onCreate. The cropped bitmap reaches the test through the
 * static EditorData.bitmap.
 */
package com.melvalia.face.warp.stretch.photos;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shared.EditorData;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // EditorData.bitmap is static and outlives each test. Without this reset, a bitmap left by
        // an earlier test would end the polling loop in the camera test at once and pass its null
        // check.
        EditorData.bitmap = null;
    }

    private IndexScreen start() {
        // setup() runs create, start, resume and visible, so IndexScreen's start-up permission
        // request has already been made when this returns.
        return Robolectric.buildActivity(IndexScreen.class).setup().get();
    }

    private void grant() {
        // Once both are granted on the shadow application, checkSelfPermission reports them
        // granted, and the buttons go straight to their actions instead of asking.
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, CAMERA);
    }

    private File writeImage(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Only the size and format matter, since the pixels are left blank. A 60x40 picture
            // checks that the crop comes out square.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    /** Clicks the gallery button, picks {@code picked} in the chooser and returns the crop request. */
    private IntentForResult pickInGallery(IndexScreen a, Uri picked) {
        a.galleryButton.performClick();
        IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // 222 is the request code IndexScreen uses for the chooser, and 69 is uCrop's crop request
        // code. A change to either in IndexScreen breaks these checks.
        assertEquals(222, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", target.getType());
        // Feeding the picked Uri back runs IndexScreen's onActivityResult, which must start the
        // crop for the next line to find it.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Clearing here means a later getNextStartedActivity sees only what the crop result
        // starts, such as the editor.
        shadowOf(a).clearNextStartedActivities();
        return crop;
    }

    /** Runs the crop activity on the intent IndexScreen started and hands its result back. */
    private void crop(IndexScreen a, IntentForResult request) {
        // Building the crop activity with setup runs its onCreate, which writes the output and
        // finishes. Its result code and intent are then read from the shadow and returned to
        // IndexScreen.
        ShadowActivity crop = shadowOf(Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get());
        shadowOf(a).receiveResult(request.intent, crop.getResultCode(), crop.getResultIntent());
    }

    @Test
    public void asksForMediaAndCameraAtStartAndButtonsOnlyAskUntilGranted() {
        IndexScreen a = start();
        assertArrayEquals(new String[] {READ_MEDIA_IMAGES, CAMERA},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);

        // Clearing the start-up launches lets the null check below prove that the clicks
        // themselves start nothing.
        shadowOf(a).clearNextStartedActivities();
        for (android.view.View button : new android.view.View[] {a.cameraButton, a.galleryButton, a.creationButton}) {
            // The previous request is kept so that assertNotSame proves each click made a fresh
            // request rather than leaving the start-up one in place.
            Object asked = shadowOf(a).getLastRequestedPermission();
            button.performClick();
            assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
            assertArrayEquals(new String[] {READ_MEDIA_IMAGES, CAMERA},
                    shadowOf(a).getLastRequestedPermission().requestedPermissions);
            assertNull(shadowOf(a).getNextStartedActivity());
        }

        grant();
        // With both permissions granted, the creation button opens Mycreation instead of asking
        // again.
        a.creationButton.performClick();
        assertEquals(Mycreation.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeAdLoadsIntoPlaceholderAndRefreshIsOffWhileLoading() {
        IndexScreen a = start();
        // The ad loads through a task posted to the main looper, so nothing is in the placeholder
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = a.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, frame.getChildCount());
        NativeAdView ad = (NativeAdView) frame.getChildAt(0);
        assertEquals("Stand-in ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertTrue(a.refreshButton.isEnabled());
        assertEquals("Video status: Ad does not contain a phoneprojector asset.",
                a.videoStatusText.getText().toString());

        boolean[] mutedRead = {false};
        // The field is swapped before the click because the refresh handler reads it at click
        // time. A call to isChecked shows that the muted option feeds the new request.
        a.mutedCheckBox = new CheckBox(a) {
            @Override
            public boolean isChecked() {
                mutedRead[0] = true;
                return super.isChecked();
            }
        };
        a.refreshButton.performClick();
        assertTrue(mutedRead[0]);
        // Until the posted load is delivered, the button stays disabled and the video status stays
        // empty.
        assertFalse(a.refreshButton.isEnabled());
        assertEquals("", a.videoStatusText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.refreshButton.isEnabled());
        assertEquals(1, frame.getChildCount());
        // A new view replaces the old one, and the placeholder still holds exactly one child.
        assertTrue(frame.getChildAt(0) != ad);
    }

    @Test
    public void galleryImageIsCroppedToASquareAndOpensTheEditor() throws Exception {
        grant();
        IndexScreen a = start();
        File picked = writeImage("picked.png", 60, 40, Bitmap.CompressFormat.PNG);
        crop(a, pickInGallery(a, Uri.fromFile(picked)));

        assertEquals(MainEditingScreen.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A 60x40 picture at the square ratio gives 40x40 at offset (10, 0). In the crop, a height
        // of round(60*1/1) = 60 exceeds 40, so the height becomes 40 and the width becomes
        // round(40*1/1) = 40.
        assertEquals(40, EditorData.bitmap.getWidth());
        assertEquals(40, EditorData.bitmap.getHeight());
        assertEquals(1, EditorData.imagePicked);
    }

    @Test
    public void cameraCaptureGoesToTheCropAndIsTurnedUpright() throws Exception {
        grant();
        // Registering a camera app lets the capture intent resolve. Without it, the camera button
        // starts nothing, as the last test shows.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        IndexScreen a = start();

        a.cameraButton.performClick();
        IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes through a content Uri from the app's provider authority. The Uri must
        // equal photoUri, which the crop request uses later.
        assertEquals("content", output.getScheme());
        assertEquals("com.melvalia.face.warp.stretch.photos.provider", output.getAuthority());
        assertEquals(a.photoUri, output);

        // A landscape frame, left half red and right half blue, that EXIF says to turn by 90 degrees.
        Bitmap frame = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(frame).drawRect(30, 0, 60, 40, blue);
        // No camera runs, so the test writes the captured JPEG itself to photoPath, the file
        // behind photoUri.
        try (OutputStream out = new FileOutputStream(a.photoPath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(a.photoPath);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The result intent is null because a capture that uses EXTRA_OUTPUT delivers its image in
        // the file, not in the result.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);

        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(a.photoUri, crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        // EditorData.bitmap is filled in asynchronously after the capture. The loop idles the main
        // looper and sleeps, up to 100 times of 20 ms each.
        for (int i = 0; i < 100 && EditorData.bitmap == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(EditorData.bitmap);
        // 40 wide by 60 tall shows that the EXIF turn was already applied: the 60x40 frame turned
        // by 90 degrees.
        assertEquals(40, EditorData.bitmap.getWidth());
        assertEquals(60, EditorData.bitmap.getHeight());

        // The crop turns the capture upright too: the editor's square has the frame's left edge on top.
        crop(a, crop);
        assertEquals(MainEditingScreen.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap square = EditorData.bitmap;
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        for (int x : new int[] {2, 37}) {
            // The colour bounds leave room for JPEG compression error instead of matching exact
            // colours.
            assertTrue(Color.red(square.getPixel(x, 2)) > 200 && Color.blue(square.getPixel(x, 2)) < 60);
            assertTrue(Color.blue(square.getPixel(x, 37)) > 200 && Color.red(square.getPixel(x, 37)) < 60);
        }
    }

    @Test
    public void cropErrorsAreToasted() throws Exception {
        grant();
        IndexScreen a = start();
        // Decoding text gives a null bitmap, so the crop returns its error result, whose message
        // IndexScreen shows as a toast.
        File notAnImage = new File(app.getCacheDir(), "note.txt");
        try (OutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not an image".getBytes());
        }
        IntentForResult request = pickInGallery(a, Uri.fromFile(notAnImage));
        crop(a, request);
        assertEquals("Cannot decode image from Uri: " + Uri.fromFile(notAnImage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // An OK result with no output Uri extra takes IndexScreen's other error path and starts
        // nothing.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals("result url is null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelledPicksAndAMissingCameraAppStartNothing() {
        grant();
        IndexScreen a = start();
        // No camera app is registered here, so the capture intent does not resolve and the click
        // starts nothing.
        a.cameraButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        a.galleryButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).clearNextStartedActivities();
        // A cancelled chooser result must neither start the crop nor show a toast.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
