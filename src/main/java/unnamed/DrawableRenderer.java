/*
 * Turns a drawable resource into a Bitmap of the requested size. Bitmap-backed drawables are
 * rescaled with filtering, vector and nine-patch drawables are drawn onto a fresh ARGB_8888
 * canvas, and any other type raises IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.VectorDrawable;

public class DrawableRenderer {

    public static Bitmap renderToBitmap(Context context, @androidx.annotation.DrawableRes int drawableIcon, int scaleWidth, int scaleHeight) {
        final Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableIcon);
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), scaleWidth, scaleHeight, true);
        }

        if ((drawable instanceof VectorDrawable) || (drawable instanceof androidx.vectordrawable.graphics.drawable.VectorDrawableCompat) || (drawable instanceof NinePatchDrawable)) {
            final Bitmap bitmap;
            // A landscape drawable asked for a portrait size gets width and height swapped:
            // intrinsic 48x24 with 100x200 requested yields a 200x100 bitmap.
            if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight() && scaleWidth < scaleHeight) {
                bitmap = Bitmap.createBitmap(scaleHeight, scaleWidth, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
            }
            final Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the whole canvas, because a freshly loaded drawable's bounds
            // may be empty and then nothing would be drawn.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        // A null result from getDrawable also ends up here, since instanceof is false for null.
        throw new IllegalArgumentException("unsupported drawable type");
    }
}
