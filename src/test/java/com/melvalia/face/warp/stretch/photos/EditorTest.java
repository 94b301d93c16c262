/*
 * Robolectric tests for MainEditingScreen: fitting the picked picture, choosing tools and brush
 * sizes, mesh warps, reset and save. start hands over a picture through the static EditorData
 * fields, and loaded waits until the warp view is the image holder's first child. Touches go
 * straight to warpView, and press then sleeps so the AnimationLoop can apply the warp step. W and
 * O point at the screen's static mesh arrays, so they show every change live. The indexing used
 * here lays vertices out as x, y pairs, 91 to a row, in rows 0 to 120. currentTool, brushSize and
 * savedImagePath are static too.
 */
package com.melvalia.face.warp.stretch.photos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.EditorData;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    static final float[] W = MainEditingScreen.warpMesh, O = MainEditingScreen.originalMesh;

    /** 200x100: red left quarter, blue right quarter, a green/black checker of 5 px cells between. */
    static Bitmap picture() {
        // Its shape, wider than tall, lets the fitting test crop away the red and blue quarters.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++)
                b.setPixel(x, y, x < 50 ? Color.RED : x >= 150 ? Color.BLUE
                        : (x / 5 + y / 5) % 2 == 0 ? Color.GREEN : Color.BLACK);
        return b;
    }

    /** Hands the editor its picture as IndexScreen does (null: none picked) and waits for the load. */
    static MainEditingScreen start(Bitmap picked) throws Exception {
        // With null, EditorData keeps what the previous load left, so imagePicked stays 0 and the
        // editor falls back to its default image.
        if (picked != null) {
            EditorData.bitmap = picked;
            EditorData.imagePicked = 1;
        }
        return loaded(Robolectric.buildActivity(MainEditingScreen.class).setup().get());
    }

    static MainEditingScreen loaded(MainEditingScreen a) throws Exception {
        // Waits up to 200 rounds of idle plus 10 ms of real time, about 2 s, for warpView to exist
        // and to sit first in imgholder. The real sleep lets a load on another thread finish.
        for (int i = 0; i < 200 && (a.warpView == null || a.imgholder.getChildAt(0) != a.warpView); i++) {
            idle();
            Thread.sleep(10);
        }
        assertSame(a.warpView, a.imgholder.getChildAt(0));
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(MainEditingScreen a, int action, float x, float y) {
        // Down time and event time are both 0 and there is no meta state; only the action and the
        // position matter to the warp view.
        a.warpView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A short press; then waits out any warp step the AnimationLoop started meanwhile. */
    static void press(MainEditingScreen a, float x, float y) throws Exception {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
        // The 200 ms of real time lets the AnimationLoop thread finish the step it started during
        // the press.
        Thread.sleep(200);
    }

    static Bitmap snap(MainEditingScreen a) {
        // Drawn at the fitted bitmap's size, so a pixel here lines up with the same pixel of
        // EditorData.bitmap.
        Bitmap b = Bitmap.createBitmap(EditorData.bitmap.getWidth(), EditorData.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        a.warpView.draw(new Canvas(b));
        return b;
    }

    static PorterDuffColorFilter tint(String c) {
        // SRC_ATOP tints only the icon's opaque pixels.
        return new PorterDuffColorFilter(Color.parseColor(c), PorterDuff.Mode.SRC_ATOP);
    }

    /** Clicks one view and checks it alone of the group is highlighted. */
    static void choose(ImageView v, ImageView... group) {
        v.performClick();
        for (ImageView g : group)
            assertEquals(g.getColorFilter(), tint(g == v ? "#CA6DDA" : "#FF4572"));
    }

    /** Vertex of row 60, column 48: about 10.7 px right of (160, 160) on a 320 px square. */
    static final int V = (60 * 91 + 48) * 2;

    static double dist(float x, float y) {
        // Distance from vertex V to the point, in mesh coordinates.
        return Math.hypot(W[V] - x, W[V + 1] - y);
    }

    @Test
    public void pickedImageIsFittedToSquareAndDrawnThroughWarpView() throws Exception {
        MainEditingScreen a = start(picture());
        Bitmap b = EditorData.bitmap;
        // The holder must already be laid out; the fallback size for a holder with no width is
        // covered further down.
        int w = a.mainwidth.getWidth();
        assertTrue(w > 0);
        assertEquals(w, b.getWidth());
        assertEquals(w, b.getHeight());
        // The warp view draws from the same fitted bitmap, not from a copy.
        assertSame(b, a.warpView.sourceBitmap);
        assertFalse(a.progress.isShowing());
        // Scaled to cover and centred: only the checker's middle half shows, corners included.
        for (int p : new int[]{b.getPixel(0, 0), b.getPixel(w - 1, 0), b.getPixel(0, w - 1), b.getPixel(w - 1, w - 1)})
            assertEquals(0xFF000000, p & 0xFFFF00FF);
        Bitmap shown = snap(a);
        // Before any warp, the flat mesh shows the bitmap unchanged at two points.
        assertEquals(b.getPixel(8, 8), shown.getPixel(8, 8));
        assertEquals(b.getPixel(w / 2 + 8, w / 2 + 8), shown.getPixel(w / 2 + 8, w / 2 + 8));
    }

    @Test
    public void pickedImageIsUsedOnceThenDefaultImage() throws Exception {
        start(picture());
        // The editor clears the flag after using a picked picture once.
        assertEquals(0, EditorData.imagePicked);
        MainEditingScreen a = start(null);
        Bitmap def = BitmapFactory.decodeResource(a.getResources(), R.drawable.default_image);
        // The second start finds no pick and shows default_image instead.
        assertTrue(a.sourceBitmap.sameAs(def));
        // The default image is fitted to the holder's square as well.
        assertEquals(a.mainwidth.getWidth(), EditorData.bitmap.getWidth());
        assertEquals(a.mainwidth.getWidth(), EditorData.bitmap.getHeight());
    }

    @Test
    public void loadBeforeFirstLayoutFitsToTheFallbackSize() throws Exception {
        EditorData.bitmap = picture();
        EditorData.imagePicked = 1;
        // Without setup's visible step the holder is never laid out.
        MainEditingScreen a = loaded(Robolectric.buildActivity(MainEditingScreen.class).create().start().resume().get());
        assertEquals(0, a.mainwidth.getWidth());
        // With a holder width of 0, the picture is fitted to a 580 px square instead.
        assertEquals(580, EditorData.bitmap.getWidth());
        assertEquals(580, EditorData.bitmap.getHeight());
    }

    @Test
    public void growWarpsAroundTouchChangesPixelsAndSizesAreChosen() throws Exception {
        MainEditingScreen a = start(picture());
        ImageView[] tools = {a.move, a.grow, a.shrink, a.twirlCw, a.twirl, a.remove};
        choose(a.grow, tools);
        assertEquals(R.id.grow, MainEditingScreen.currentTool);
        Bitmap before = snap(a);
        double d = dist(160, 160);
        press(a, 160, 160);
        // Grow pushes the nearby vertex away from the touch.
        assertTrue(dist(160, 160) > d);
        // The warped mesh changes the drawn pixels, not only the mesh array.
        assertFalse(snap(a).sameAs(before));

        ImageView[] sizes = {a.extraSmallIcon, a.smallIcon, a.mediumIcon, a.largeIcon, a.extraLargeIcon, a.extraLargeAltIcon};
        int[] dp = {66, 99, 132, 165, 198, 205};
        for (int i = 0; i < 6; i++) {
            choose(sizes[i], sizes);
            // The brush size is density times the icon's dp, truncated to int; for example, at
            // density 1.5 the 99 dp icon gives 148.
            assertEquals((int) (a.density * dp[i]), MainEditingScreen.brushSize);
        }
    }

    @Test
    public void eachToolWarpsTheMeshAsWarpAtSays() throws Exception {
        MainEditingScreen a = start(picture());
        ImageView[] tools = {a.move, a.grow, a.shrink, a.twirlCw, a.twirl, a.remove};
        choose(a.shrink, tools);
        double d = dist(160, 160);
        press(a, 160, 160);
        // Shrink pulls the vertex towards the touch.
        assertTrue(dist(160, 160) < d);
        // A touch below the bitmap is ignored.
        float[] m = W.clone();
        press(a, 160, EditorData.bitmap.getHeight() + 10);
        assertArrayEquals(m, W, 0f);

        // Twirls turn the vertex (right of the touch) about it: clockwise on screen moves it down.
        float y;
        for (int s : new int[]{1, -1}) {
            choose(s > 0 ? a.twirlCw : a.twirl, tools);
            y = W[V + 1];
            d = dist(160, 160);
            press(a, 160, 160);
            // s flips the sign, so clockwise must raise y and the counter-clockwise twirl must
            // lower it.
            assertTrue((W[V + 1] - y) * s > 0);
            // A twirl turns the vertex without changing its distance from the touch, to within
            // 0.05.
            assertEquals(d, dist(160, 160), 0.05);
        }

        choose(a.remove, tools);
        double dev = 0;
        // The total absolute deviation from the flat mesh, summed over every coordinate.
        for (int i = 0; i < W.length; i++) dev += Math.abs(W[i] - O[i]);
        press(a, 160, 160);
        double after = 0;
        for (int i = 0; i < W.length; i++) after += Math.abs(W[i] - O[i]);
        // Remove pulls the mesh back towards the original, so the deviation shrinks.
        assertTrue(after < dev);

        // Move drags vertices along a diagonal step, and along a purely horizontal one.
        choose(a.move, tools);
        float x = W[V];
        y = W[V + 1];
        touch(a, MotionEvent.ACTION_DOWN, 160, 160);
        touch(a, MotionEvent.ACTION_MOVE, 165, 165);
        // A down-right step of 5, 5 drags V both right and down.
        assertTrue(W[V] > x && W[V + 1] > y);
        x = W[V];
        y = W[V + 1];
        touch(a, MotionEvent.ACTION_MOVE, 175, 165);
        touch(a, MotionEvent.ACTION_UP, 175, 165);
        assertTrue(W[V] > x);
        // A step of 10, 0 moves x alone and leaves y exactly where it was.
        assertEquals(y, W[V + 1], 0f);
    }

    @Test
    public void warpKeepsTheBorderOnTheOriginalGrid() throws Exception {
        MainEditingScreen a = start(picture());
        float w = EditorData.bitmap.getWidth();
        // The largest brush, so that the drags reach the border vertices.
        a.extraLargeAltIcon.performClick();
        a.move.performClick();
        // The drag starts near the right edge and then jumps to the top-left corner, so that both
        // edges are pulled.
        touch(a, MotionEvent.ACTION_DOWN, w - 4, 100);
        touch(a, MotionEvent.ACTION_MOVE, w - 2, 103);
        touch(a, MotionEvent.ACTION_MOVE, 4, 3);
        touch(a, MotionEvent.ACTION_MOVE, 6, 6);
        touch(a, MotionEvent.ACTION_UP, 6, 6);
        assertFalse(Arrays.equals(W, O));
        for (int i = 0; i <= 120; i++) {
            // Row i's top-row column min(i, 90), its left column 0, its right column 90 (left +
            // 180), and the bottom row 120 at that same column. Example: i = 120 gives left 21840,
            // right 22020 and bottom 22020.
            int top = Math.min(i, 90) * 2, left = i * 91 * 2, right = left + 180, bottom = 120 * 91 * 2 + top;
            for (int k : new int[]{top, left, right, bottom}) {
                // Border vertices must be bit-for-bit unchanged, with zero tolerance.
                assertEquals(O[k], W[k], 0f);
                assertEquals(O[k + 1], W[k + 1], 0f);
            }
        }
    }

    @Test
    public void resetMakesNewWarpViewWithFlatMesh() throws Exception {
        MainEditingScreen a = start(picture());
        MainEditingScreen.MeshWarpView old = a.warpView;
        int w = EditorData.bitmap.getWidth();
        a.grow.performClick();
        press(a, 160, 160);
        assertFalse(Arrays.equals(W, O));
        // Counts the loop threads before resetting.
        int loops = loopThreads();
        a.reset.performClick();
        // A second reset in a row must not leave an extra loop thread running either.
        a.reset.performClick();
        Thread.sleep(300);
        // After 300 ms there are no more AnimationLoop threads than before the resets.
        assertTrue(loopThreads() <= loops);
        assertNotSame(old, a.warpView);
        assertSame(a.warpView, a.imgholder.getChildAt(0));
        // The old view is replaced, not stacked under the new one.
        assertEquals(1, a.imgholder.getChildCount());
        assertArrayEquals(O, W, 0f);
        // Reset keeps the fitted bitmap's size.
        assertEquals(w, EditorData.bitmap.getWidth());
    }

    static int loopThreads() {
        // Counts live threads with an AnimationLoop frame anywhere in their stack.
        return (int) Thread.getAllStackTraces().values().stream().filter(t -> Arrays.stream(t)
                .anyMatch(f -> f.getClassName().endsWith("AnimationLoop"))).count();
    }

    static File checkSaved(MainEditingScreen a) {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/FunnyFacePhotoEditor/";
        String path = MainEditingScreen.savedImagePath;
        // The file must sit in Documents/FunnyFacePhotoEditor and be named Funny-, then 8 digits,
        // an underscore, 6 digits and .jpg.
        assertTrue(path, path.startsWith(dir) && path.substring(dir.length()).matches("Funny-\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap s = BitmapFactory.decodeFile(path, o);
        assertEquals("image/jpeg", o.outMimeType);
        // The saved JPEG has the same size as the fitted bitmap.
        assertEquals(EditorData.bitmap.getWidth(), s.getWidth());
        assertEquals(EditorData.bitmap.getHeight(), s.getHeight());
        // What is shown: a green checker cell at (8, 8), a black one at (24, 8).
        assertTrue(Color.green(s.getPixel(8, 8)) > 200 && Color.green(s.getPixel(24, 8)) < 60);
        // Saving leaves mMsConn set.
        assertNotNull(a.mMsConn);
        return new File(path);
    }

    static void checkShareOpened(MainEditingScreen a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareAc.class.getName(), next.getComponent().getClassName());
        // ShareAc receives the path just saved.
        assertEquals(MainEditingScreen.savedImagePath, next.getStringExtra("imageToShareuri"));
    }

    @Test
    public void saveWritesJpegScansThenSharesAfterInterstitial() throws Exception {
        MainEditingScreen a = start(picture());
        // Lets the interstitial finish loading before saving.
        idle();
        Object ad = a.mInterstitialAd;
        assertNotNull(ad);
        a.saveimg.performClick();
        checkSaved(a);
        // With an ad ready, nothing starts until the ad has been dealt with.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle();
        // The second idle lets the ad's flow start ShareAc.
        checkShareOpened(a);
        assertNotNull(a.mInterstitialAd);
        // A new interstitial replaces the used one.
        assertNotSame(ad, a.mInterstitialAd);
    }

    @Test
    public void saveWithoutInterstitialSharesDirectly() throws Exception {
        MainEditingScreen a = start(picture());
        idle();
        // With no ad loaded, saving goes straight to ShareAc without any idle.
        a.mInterstitialAd = null;
        a.saveimg.performClick();
        checkSaved(a);
        checkShareOpened(a);
    }
}
