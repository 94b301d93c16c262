package shared;

import android.graphics.Bitmap;

/**
 * What IndexScreen hands to MainEditingScreen: the picked bitmap and whether one was picked (1),
 * plus the image holder's size as MainEditingScreen measures it.
 */
public final class EditorData {
    public static Bitmap bitmap;
    public static int holderHeight;
    public static int holderWidth;
    public static int imagePicked;
}
