/*
 * Maps a signal strength in dBm to an ARGB color by choosing a band from maxSsi and blending that
 * band's two end colors with ArgbEvaluator. Readings of -90 or below get the solid start color of
 * the lowest band, without any blending.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.graphics.Color;

import androidx.annotation.ColorInt;

public class SignalColor {
  private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

  public static @ColorInt int getSignalColor(double maxSsi, double activeSsi, double inactiveSsi) {
    // Only maxSsi and activeSsi feed the color.
    return interpolateColor(maxSsi, activeSsi);
  }

  private static @ColorInt int interpolateColor(double maxSsi, double activeSsi) {
    float fraction;
    int colorStart, colorEnd;

    if (maxSsi > -55) {
      // In the top band the fraction shrinks as activeSsi rises above maxSsi. For example, maxSsi
      // -50 and activeSsi -45 give 5 / 10 = 0.5. When activeSsi is not above maxSsi, the fraction
      // is 1 and the end color is used.
      fraction = activeSsi > maxSsi ? (float) ((maxSsi + 55) / (activeSsi + 55)) : 1f;
      colorStart = Color.parseColor("#A0E44B");
      colorEnd = Color.parseColor("#64BB5C");
    } else if (maxSsi > -65 && maxSsi <= -55) {
      // The fraction is the position inside the 10 dB band. For example, maxSsi -60 gives (-60 +
      // 65) / 10 = 0.5, halfway between the two colors.
      fraction = (float) ((maxSsi + 65) / 10);
      colorStart = Color.parseColor("#FFFF00");
      colorEnd = Color.parseColor("#A0E44B");
    } else if (maxSsi > -75 && maxSsi <= -65) {
      fraction = (float) ((maxSsi + 75) / 10);
      colorStart = Color.parseColor("#FFA500");
      colorEnd = Color.parseColor("#FFFF00");
    } else if (maxSsi > -90 && maxSsi <= -75) {
      // This band is 15 dB wide. For example, -80 gives 10 / 15 ≈ 0.67.
      fraction = (float) ((maxSsi + 90) / 15);
      colorStart = Color.parseColor("#FF0000");
      colorEnd = Color.parseColor("#FFA500");
    } else {
      return Color.parseColor("#FF0000");
    }

    // ArgbEvaluator.evaluate returns an Object that holds the boxed ARGB int, so it is cast back
    // to Integer.
    return (Integer) ARGB_EVALUATOR.evaluate(fraction, colorStart, colorEnd);
  }
}
