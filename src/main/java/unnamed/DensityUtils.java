/*
 * Converts dp to whole pixels by the screen density, rounded: 10 dp at density 1.5 gives 15.
 */
package unnamed;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
