/*
 * Converts a Drawable to a Bitmap, either by taking a bitmap it already holds or by rendering it
 * onto a new ARGB_8888 canvas.
 */
package com.dramerix.secure_settings_mobile_config.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtil {

    /** The drawable's own bitmap, else the drawable drawn at its size (at least 1 x 1). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report -1, and createBitmap rejects sizes below 1, so these
        // become 1 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds default to empty, so the drawable is sized to the whole canvas before drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
