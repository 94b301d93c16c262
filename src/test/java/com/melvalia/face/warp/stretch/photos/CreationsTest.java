/*
 * Robolectric tests for the creations grid (Mycreation), the single-image viewer (Viewac) and the
 * share screen (ShareAc), run against real JPEGs in Documents/FunnyFacePhotoEditor on a simulated
 * mounted card. jpeg writes a red picture with a centred green square. grid writes two such
 * pictures, opens the grid and waits until both rows are bound. settle advances the main looper
 * and also sleeps, so that image loads running on other threads can land. setUp resets the shared
 * state the screens keep between tests: the FileProvider path cache, Glide's singleton and
 * Mycreation's static click counter.
 */
package com.melvalia.face.warp.stretch.photos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.*;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private File dir;

    @Before
    public void setUp() {
        // A mounted card whose Documents lies under the FileProvider's external-path root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points the public directories at the card root, so Documents resolves under the root
        // that the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Resets Glide's singleton so that no loads or cached images carry over from an earlier
        // test.
        Glide.tearDown();
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "FunnyFacePhotoEditor");
        // The interstitial test counts on every second click, so the static counter has to start
        // from zero.
        Mycreation.thumbnailClicks = 0;
    }

    @Test
    public void shareScreenShowsSavedBitmapSharesItAndBackCloses() throws Exception {
        File f = jpeg("Funny-1.jpg", 300, 200);
        MainEditingScreen.savedBitmap = BitmapFactory.decodeFile(f.getPath());
        // The path travels under the extra "imageToShareuri", which is what ShareAc shares.
        ShareAc a = Robolectric.buildActivity(ShareAc.class, new Intent(RuntimeEnvironment.getApplication(), ShareAc.class)
                .putExtra("imageToShareuri", f.toString())).setup().get();
        ImageView iv = a.findViewById(R.id.imageView);
        assertSame(MainEditingScreen.savedBitmap, ((RoundedDrawable) iv.getDrawable()).getSourceBitmap());
        assertShares(a, R.id.share, f);
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void creationsShowCentreCroppedThumbnailsHidePlaceholderAndLoadBanner() throws Exception {
        Mycreation m = grid();
        // The placeholder text4 is hidden as soon as the folder holds files.
        assertEquals(View.INVISIBLE, m.findViewById(R.id.text4).getVisibility());
        assertTrue(banner());
        for (int i = 0; i < 2; i++) {
            Bitmap t = shown(row(m, i));
            // Both thumbnails come out 190 by 190, whatever their orientation.
            assertEquals(190, t.getWidth());
            assertEquals(190, t.getHeight());
            // The red margins lie outside the centre square, so every corner is green.
            for (int p : new int[]{t.getPixel(5, 5), t.getPixel(184, 5), t.getPixel(5, 184), t.getPixel(184, 184)})
                assertTrue(Integer.toHexString(p), Color.green(p) > 150 && Color.red(p) < 100);
        }
    }

    @Test
    public void thumbnailOpensViewerAndEverySecondClickShowsInterstitialFirst() throws Exception {
        Mycreation m = grid();
        // The first click opens the viewer at once.
        row(m, 0).performClick();
        assertViewer(m, shadowOf(m).getNextStartedActivity(), 0);
        row(m, 1).performClick();
        // The second click starts nothing yet, because the interstitial is shown first.
        assertNull(shadowOf(m).getNextStartedActivity());
        settle(() -> shadowOf(m).peekNextStartedActivity() != null);
        // Logged under the "ContentValues" tag when the interstitial appears.
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(l -> l.msg.startsWith("Ad showed")));
        assertViewer(m, shadowOf(m).getNextStartedActivity(), 1);
    }

    @Test
    public void viewerShowsImageSharesAndYesDeletesScansAndCloses() throws Exception {
        Mycreation m = grid();
        row(m, 1).performClick();
        // This is whichever file the grid listed at position 1.
        File f = new File(m.imagePaths[1]);
        Viewac v = Robolectric.buildActivity(Viewac.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ImageView iv = v.findViewById(R.id.viewimage);
        settle(() -> iv.getDrawable() != null);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes only the bounds, to get the file's own width and height.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        Bitmap s = shown(iv);
        // The viewer keeps the file's aspect ratio to within 0.02, for example 250 / 400 = 0.625
        // for a portrait file.
        assertEquals(o.outWidth / (float) o.outHeight, s.getWidth() / (float) s.getHeight(), 0.02f);
        assertShares(v, R.id.icshare, f);

        confirmDelete(v, DialogInterface.BUTTON_POSITIVE);
        assertFalse(f.exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        // The first broadcast asks the media scanner to rescan the deleted file's Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(f), scan.getData());
        assertTrue(v.isFinishing());
    }

    @Test
    public void deleteNoKeepsFileAndYesOnVanishedFileKeepsViewerOpen() throws Exception {
        File f = jpeg("Funny-2.jpg", 200, 300);
        // The viewer is started with only the path array and the position, without names.
        Viewac v = Robolectric.buildActivity(Viewac.class, new Intent(RuntimeEnvironment.getApplication(), Viewac.class)
                .putExtra("filepathts", new String[]{f.getPath()}).putExtra("positionts", 0)).setup().get();
        // Pressing No closes the dialog and leaves both the file and the viewer as they were.
        AlertDialog d = confirmDelete(v, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        assertTrue(f.exists());
        assertFalse(v.isFinishing());

        // Deleted behind the viewer's back, so the later Yes finds nothing to delete.
        assertTrue(f.delete());
        confirmDelete(v, DialogInterface.BUTTON_POSITIVE);
        // With nothing deleted there is no toast, no scan broadcast, and the viewer stays open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(v.isFinishing());
    }

    @Test
    public void missingFolderIsMadeAndResumeRelistsWithUnreadableFileLeftBlank() throws Exception {
        // No test file has been written yet, so the folder does not exist and the activity has to
        // create it.
        ActivityController<Mycreation> c = Robolectric.buildActivity(Mycreation.class).setup();
        Mycreation m = c.get();
        assertEquals("folder created", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.isDirectory());
        assertEquals(View.VISIBLE, m.findViewById(R.id.text4).getVisibility());
        assertEquals(0, m.gridView.getAdapter().getItemCount());
        // An empty folder gets no banner.
        assertFalse(banner());

        jpeg("Funny-3.jpg", 400, 250);
        jpeg("Funny-4.jpg", 250, 400);
        try (FileWriter w = new FileWriter(new File(dir, "notes.txt"))) { w.write("not an image"); }
        // Pausing and resuming makes the grid list the folder again, now holding two JPEGs and a
        // text file.
        c.pause().resume();
        // A second pass binds the unreadable file right after a readable one.
        bound(m, 3);
        m.gridView.getAdapter().notifyDataSetChanged();
        bound(m, 3);
        assertEquals(View.INVISIBLE, m.findViewById(R.id.text4).getVisibility());
        assertTrue(banner());
        // Only the .txt row stays without a drawable; the file name serves as the failure message.
        for (int i = 0; i < 3; i++)
            assertEquals(m.imageNames[i], m.imageNames[i].endsWith(".txt"), row(m, i).getDrawable() == null);
    }

    @Test
    public void unmountedCardToastsInsteadOfCrashing() {
        // With the card unmounted the grid reports an error and lists nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Mycreation m = Robolectric.buildActivity(Mycreation.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, m.gridView.getAdapter().getItemCount());
    }

    /**
     * Draws a w by h red picture with a centred green square of side min(w, h). For 300 by 200 the
     * square spans x 50 to 250. It is saved as a JPEG at quality 100.
     */
    private File jpeg(String name, int w, int h) throws IOException {
        // Creates the folder if it is missing, so each test can write its pictures directly.
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        int s = Math.min(w, h);
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        new Canvas(b).drawRect((w - s) / 2f, (h - s) / 2f, (w + s) / 2f, (h + s) / 2f, p);
        File f = new File(dir, name);
        try (OutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 100, out); }
        return f;
    }

    private Mycreation grid() throws IOException {
        jpeg("Funny-5.jpg", 400, 250);
        jpeg("Funny-6.jpg", 250, 400);
        // The two pictures, one landscape and one portrait, exist before the grid first lists the
        // folder.
        Mycreation m = Robolectric.buildActivity(Mycreation.class).setup().get();
        bound(m, 2);
        return m;
    }

    /**
     * Waits until the first n rows have view holders and every non-.txt row shows a drawable. If
     * that never happens, settle gives up quietly and the caller's assertions fail.
     */
    private void bound(Mycreation m, int n) {
        settle(() -> {
            for (int i = 0; i < n; i++) {
                if (m.gridView.findViewHolderForAdapterPosition(i) == null) return false;
                // .txt rows are exempt, because an unreadable file never gets a drawable.
                if (!m.imageNames[i].endsWith(".txt") && row(m, i).getDrawable() == null) return false;
            }
            return true;
        });
    }

    private static ImageView row(Mycreation m, int i) {
        // Throws if no holder is bound at i, so call it only after bound.
        return m.gridView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.gridimage);
    }

    private static Bitmap shown(ImageView v) {
        Drawable d = v.getDrawable();
        // A faded-in image is a TransitionDrawable, and its second layer is the final picture.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return ((BitmapDrawable) d).getBitmap();
    }

    private static void settle(BooleanSupplier done) {
        // At most 100 rounds, each of 20 ms of looper time plus 20 ms of real time, so about 2 s
        // in all. It returns without failing if done never becomes true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static boolean banner() {
        // Looks in the "Ads" log for a banner load logged at any point in the test.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.startsWith("Banner loaded"));
    }

    private static AlertDialog confirmDelete(Viewac v, int button) {
        v.findViewById(R.id.icdel).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Clicks the chosen button while the dialog is still showing.
        d.getButton(button).performClick();
        // Runs whatever the button's handler posted, so effects such as the toast or finish are
        // visible when it returns.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    private static void assertViewer(Mycreation m, Intent in, int pos) {
        assertEquals(Viewac.class.getName(), in.getComponent().getClassName());
        // The viewer receives the grid's full path and name arrays together with the clicked
        // position and its name.
        assertArrayEquals(m.imagePaths, in.getStringArrayExtra("filepathts"));
        assertArrayEquals(m.imageNames, in.getStringArrayExtra("filenamets"));
        assertEquals(pos, in.getIntExtra("positionts", -1));
        assertEquals(m.imageNames[pos], in.getStringExtra("namets"));
    }

    /**
     * Clicks the share button and expects a chooser wrapping an image/jpeg ACTION_SEND. Its stream
     * must be a content Uri from the app's provider that opens and decodes to the file's width.
     */
    private static void assertShares(Activity a, int button, File f) throws IOException {
        a.findViewById(button).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri u = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        assertEquals("com.melvalia.face.warp.stretch.photos.provider", u.getAuthority());
        try (InputStream in = a.getContentResolver().openInputStream(u)) {
            // Comparing widths shows that the Uri resolves to this file's content, not just to
            // some readable image.
            assertEquals(BitmapFactory.decodeFile(f.getPath()).getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }
}
