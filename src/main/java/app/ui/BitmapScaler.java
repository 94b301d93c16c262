package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scales a bitmap into a new one of the given size. The result is always a new bitmap, even at the
 * same size, so the caller may recycle the source.
 */
public final class BitmapScaler {
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
