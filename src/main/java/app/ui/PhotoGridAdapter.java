/*
 * Fills a RecyclerView grid with one thumbnail per image file. Each bind decodes the file at a
 * reduced sample size, scales it so its shorter side is 190 pixels, center-crops it to 190 by 190,
 * passes the result to Glide, and attaches a ThumbnailClickListener for that position. The
 * constructor starts an interstitial ad load whose result lands in interstitialAd.
 * ThumbnailClickListener reads that field, may clear it, and calls loadInterstitialAd again after
 * an ad closes. filePaths and fileNames are parallel arrays indexed by adapter position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melvalia.face.warp.stretch.photos.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileInputStream;

public final class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * The item count comes from filePaths, so fileNames needs at least as many entries for a click
     * to find a name.
     */
    public String[] filePaths;
    public String[] fileNames;
    /**
     * Shared across binds: each bind overwrites it, so afterwards it holds the last bound item's
     * bitmap.
     */
    public Bitmap thumbnail;
    /**
     * Null until a load succeeds, and set back to null after a failed load.
     */
    public InterstitialAd interstitialAd;

    public PhotoGridAdapter(Activity activity, String[] filePaths, String[] fileNames) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.fileNames = fileNames;
        loadInterstitialAd();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photoView;
        PhotoViewHolder viewHolder;
        photoView = LayoutInflater.from(activity).inflate(R.layout.creationlayout, parent, false);
        viewHolder = new PhotoViewHolder(photoView);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        BitmapFactory.decodeFile(filePaths[position]);
        File file = new File(filePaths[position]);
        // Reset first so that, if decoding fails, this item hands null to Glide instead of the
        // previous item's bitmap.
        thumbnail = null;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, o);
            boundsStream.close();

            // Compute and decode image with inSampledSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inTempStorage = new byte[16 * 1024];
            int height = o.outHeight;
            int width = o.outWidth;
            int size = 190;
            int scale = 1;
            // Example: a 1000 by 760 image gives h = round(4.0) = 4 and w = round(5.26) = 5, so
            // the smaller value, 4, is used. A side under 95 pixels rounds to 0, which the decoder
            // treats as 1.
            int h = Math.round(height / (float) size);
            int w = Math.round(width / (float) size);
            if (h < w)
                scale = h;
            else
                scale = w;
            o2.inSampleSize = scale;
            o2.inPurgeable = true;
            o2.inDither = false;
            o2.inPreferredConfig = Bitmap.Config.RGB_565;
            FileInputStream pixelStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(pixelStream, null, o2);
            pixelStream.close();
            // Keeps the decoded bitmap so it can be recycled after a scaled one replaces it.
            Bitmap decodedBitmap = bitmap;
            // Scale the bitmap so that its shorter side is 190 pixels
            float aspectRatio = o2.outWidth / (float) o2.outHeight;
            // Always 1.0, so the checks below only compare aspectRatio with a square. After a real
            // decode, o2.outWidth and outHeight hold the sampled size: the 1000 by 760 example
            // with sample 4 decodes to 250 by 190, a ratio of about 1.32, and takes the wider
            // branch. An exactly square image skips both branches, and needsResize stays false.
            float desiredRatio = size / (float) size;

            boolean needsResize = false;

            // Resize the bitmap to maintain aspect ratio and ensure consistent size
            if (aspectRatio < desiredRatio) {
                int targetWidth = size;
                int targetHeight = (int) (size / (float) o2.outWidth * o2.outHeight);
                Bitmap resizedBitmap = BitmapScaler.scale(bitmap, targetWidth, targetHeight);
                bitmap = resizedBitmap;
                needsResize = true;
            } else if (aspectRatio > desiredRatio) {
                // Wider case: the height becomes 190 and the width keeps the ratio, so 250 by 190
                // maps to 250 by 190 again.
                int targetWidth = (int) (size / (float) o2.outHeight * o2.outWidth);
                int targetHeight = size;
                Bitmap resizedBitmap = BitmapScaler.scale(bitmap, targetWidth, targetHeight);
                bitmap = resizedBitmap;
                needsResize = true;
            }

            // Crop the central part of the resized bitmap if needed
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Bitmap finalCroppedBitmap;
            // Trims the longer side evenly on both ends; for a width of 250 the offset is (250 -
            // 190) / 2 = 30, which leaves a 190 by 190 square.
            if (bitmapWidth > size) {
                int cropOffsetX = (bitmapWidth - size) / 2;
                finalCroppedBitmap = Bitmap.createBitmap(bitmap, cropOffsetX, 0, size, size);
                // For a square decode, bitmap is still the decoded one and needsResize is false,
                // so it is recycled here and not again below.
                bitmap.recycle();
                bitmap = finalCroppedBitmap;
            } else if (bitmapHeight > size) {
                int cropOffsetY = (bitmapHeight - size) / 2;
                finalCroppedBitmap = Bitmap.createBitmap(bitmap, 0, cropOffsetY, size, size);
                bitmap.recycle();
                bitmap = finalCroppedBitmap;
            }

            if (needsResize) {
                decodedBitmap.recycle(); // Release the decoded bitmap once a scaled copy replaced it
            }

            thumbnail = bitmap;
        } catch (Exception e) {
            // Any failure, such as a file that cannot be opened, is printed and leaves thumbnail
            // null for this item.
            e.printStackTrace();
        }

        // A later apply overrides options set earlier, so the disk cache strategy in effect is
        // ALL, together with center crop.
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity).asDrawable().load(thumbnail)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(viewHolder.thumbnailView);

        // Each bind makes a new listener that captures the position at bind time.
        viewHolder.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return filePaths.length;
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView thumbnailView;

        public PhotoViewHolder(View view) {
            super(view);
            thumbnailView = (ShapeableImageView) view.findViewById(R.id.gridimage);
        }
    }

    public final void loadInterstitialAd() {
        ads.AdLoadRequest adRequest = new ads.AdLoadRequest(new ads.AdLoadRequest.Builder());

        InterstitialAd.load(activity,
                activity.getResources().getString(R.string.interstitial_key),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ContentValues", loadAdError.toString());
                        // Clearing it makes ThumbnailClickListener open the viewer directly on
                        // even-numbered clicks.
                        interstitialAd = null;
                    }
                });
    }
}
