/*
 * Renders a byte count as a short readable string using 1024-based units. formatNumber gives the
 * scaled number, unitSuffix the matching K, M or G letter, and formatSize joins them and appends
 * B. Both helpers use identical range tests, so number and letter always agree.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FileSizeFormat {
  private static final int ZERO = 0;
  private static final int KILO = 1024;
  private static final int MEGA = KILO * KILO;
  /**
   * 1024 cubed is 1073741824, which still fits in an int.
   */
  private static final int GIGA = MEGA * KILO;

  private FileSizeFormat() {
  }

  public static String formatSize(long fileSize) {
    // For example, 1536 gives 1.5 + K + B = 1.5KB, 2048 gives 2KB and 1000 gives 1000B.
    return formatNumber(fileSize) + unitSuffix(fileSize) + "B";
  }

  public static String formatNumber(long fileSize) {
    final String size;
    if ((fileSize < KILO) && (fileSize >= ZERO)) {
      size = Long.toString(fileSize);
    } else if ((fileSize < MEGA) && (fileSize >= KILO)) {
      if (fileSize % KILO == 0) {
        size = Long.toString(fileSize / KILO);
      } else {
        // The English locale keeps the separator a dot. Only exact multiples drop the decimal, so
        // 1025 bytes shows as 1.0 and becomes 1.0KB.
        size = String.format(Locale.ENGLISH, "%.1f", (fileSize / (float) KILO));
      }
    } else if ((fileSize < GIGA) && (fileSize >= MEGA)) {
      if (fileSize % MEGA == 0) {
        size = Long.toString(fileSize / MEGA);
      } else {
        size = String.format(Locale.ENGLISH, "%.1f", (fileSize / (float) MEGA));
      }
    } else if (fileSize >= GIGA) {
      if (fileSize % GIGA == 0) {
        size = Long.toString(fileSize / GIGA);
      } else {
        // Unlike the %.1f branches, this pattern omits a trailing .0. The quotient is a float, so
        // very large sizes lose precision.
        DecimalFormat decimalFormat = new DecimalFormat("#########.#", new DecimalFormatSymbols(Locale.ENGLISH));
        size = decimalFormat.format((fileSize / (float) GIGA));
      }
    } else {
      // Negative sizes get an empty number and an empty suffix, so formatSize(-5) returns just B.
      size = "";
    }
    return size;
  }

  public static String unitSuffix(long fileSize) {
    final String unit;
    if ((fileSize < KILO) && (fileSize >= ZERO)) {
      unit = "";
    } else if ((fileSize < MEGA) && (fileSize >= KILO)) {
      unit = "K";
    } else if ((fileSize < GIGA) && (fileSize >= MEGA)) {
      unit = "M";
    } else if (fileSize >= GIGA) {
      unit = "G";
    } else {
      unit = "";
    }
    return unit;
  }
}
