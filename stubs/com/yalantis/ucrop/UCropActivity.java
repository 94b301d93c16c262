// Stand-in for uCrop's crop activity: turns the input image upright from its EXIF orientation, then crops it to the
// given aspect ratio about its centre, no UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * uCrop's activity shows a crop screen and waits for the user. This stub crops about the centre
 * and finishes inside onCreate, so its result is ready as soon as setup returns.
 */
public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Uri input = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
            Uri output = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            float ratioX = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f);
            float ratioY = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0f);
            String formatName = intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName");
            Bitmap.CompressFormat format = formatName != null
                    ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;

            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                if (in == null) {
                    throw new IOException("Cannot open input Uri: " + input);
                }
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode image from Uri: " + input);
            }
            source = turnUpright(source, input);

            Bitmap cropped = cropToRatio(source, ratioX, ratioY);
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                if (out == null) {
                    throw new IOException("Cannot open output Uri: " + output);
                }
                // Quality is fixed at 100 here. uCrop reads the compression-quality extra, 90 by
                // default, and applies any maximum result size, which this stub ignores.
                if (!cropped.compress(format, 100, out)) {
                    throw new IOException("Cannot write image to Uri: " + output);
                }
            }
            // The result carries only the output Uri. uCrop also adds the crop's aspect ratio,
            // size and offsets.
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (Throwable t) {
            setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", t));
        }
        finish();
    }

    /** The bitmap turned by the rotation that the input's EXIF orientation asks for; as it is without one. */
    private Bitmap turnUpright(Bitmap source, Uri input) throws IOException {
        int orientation;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            if (in == null) {
                throw new IOException("Cannot open input Uri: " + input);
            }
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The largest centred rectangle of ratio x:y; the whole image when the ratio is not positive. */
    static Bitmap cropToRatio(Bitmap source, float ratioX, float ratioY) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX <= 0f || ratioY <= 0f) {
            return source;
        }
        int cropWidth = width;
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        cropWidth = Math.max(1, Math.min(cropWidth, width));
        cropHeight = Math.max(1, Math.min(cropHeight, height));
        if (cropWidth == width && cropHeight == height) {
            return source;
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
    }
}
