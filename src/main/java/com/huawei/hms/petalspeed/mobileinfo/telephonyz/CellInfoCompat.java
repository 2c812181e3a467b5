/*
 * Maps Android signal-strength objects to the LEVEL_* constants, choosing a strategy from the
 * device brand reported by Build.BRAND. getCellStrengthLevel and getSignalStrengthLevel both pick
 * a BrandSignalLevelProperty constant and delegate to it. The two listed-brand constants call the
 * method named by levelMethodName through getLevelByObject and shift its result down by one,
 * falling back to the platform level when that method cannot be called. The default constant
 * grades 5G NR cells by SS-RSRP against SignalThresholds and otherwise uses the platform level.
 */
package com.huawei.hms.petalspeed.mobileinfo.telephonyz;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;

import androidx.annotation.NonNull;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CellInfoCompat {
    public static final String TAG = "CellInfoCompat";

    public static final int LEVEL_UNKNOWN = -1;

    public static final int LEVEL_ZERO = 0;

    public static final int LEVEL_ONE = 1;

    public static final int LEVEL_TWO = 2;

    public static final int LEVEL_THREE = 3;

    public static final int LEVEL_FOUR = 4;

    /**
     * SS-RSRP bounds in dBm for NR grading: at or above excellent gives LEVEL_FOUR, and each lower
     * bound gives one level less. The poor bound is exclusive, so -140 itself maps to LEVEL_ZERO.
     */
    public static final int RSRP_EXCELLENT_THRESHOLD = -95;

    public static final int RSRP_GOOD_THRESHOLD = -110;

    public static final int RSRP_MODERATE_THRESHOLD = -125;

    public static final int RSRP_POOR_THRESHOLD = -140;

    /**
     * Resolves the brand strategy again on every call and returns its level unchanged, which may
     * be LEVEL_UNKNOWN.
     */
    public static int getCellStrengthLevel(@NonNull CellSignalStrength cellSignalStrength) {
        BrandSignalLevelProperty signalLevelProperty = BrandSignalLevelProperty.getForCurrentBrand();
        int level = signalLevelProperty.getLevelFromCellStrength(cellSignalStrength);
        LogManager.logDebug(TAG, "getLevel:CellSignalStrength level : " + level
            + " signalLevelProperty: " + signalLevelProperty);
        return level;
    }

    /**
     * Invokes the no-argument method named by signalLevelProperty.levelMethodName on obj and
     * unboxes its int result. getDeclaredMethod is tried first, which only finds methods declared
     * directly on obj's runtime class. getMethod is tried next and also finds inherited public
     * methods. A null obj yields LEVEL_UNKNOWN. If both attempts fail, NoSuchMethodException is
     * thrown so each caller can pick its own fallback.
     */
    public static int getLevelByObject(BrandSignalLevelProperty signalLevelProperty, Object obj)
        throws NoSuchMethodException {
        if (obj == null) {
            return LEVEL_UNKNOWN;
        }
        int level = 0;
        try {
            Class<?> signalClass = obj.getClass();
            Method getLevelMethod = signalClass.getDeclaredMethod(signalLevelProperty.levelMethodName);
            level = (int) getLevelMethod.invoke(obj);
            LogManager.logDebug(TAG, "getLevelByObject: level: " + level);
            return level;
        } catch (SecurityException |
            NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.logInfo(TAG, "getLevelByBrand: getDeclaredMethod failed !!!");
        }
        try {
            Class<?> signalClass = obj.getClass();
            Method getLevelMethod = signalClass.getMethod(signalLevelProperty.levelMethodName);
            level = (int) getLevelMethod.invoke(obj);
            LogManager.logDebug(TAG, "getLevelByObject: level: " + level);
            return level;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.logInfo(TAG, "getLevelByBrand: getMethod failed !!!");
        }
        throw new NoSuchMethodException("NoSuchMethodException");
    }

    public static int getSignalStrengthLevel(@NonNull SignalStrength signalStrength) {
        BrandSignalLevelProperty signalLevelProperty = BrandSignalLevelProperty.getForCurrentBrand();
        int level = signalLevelProperty.getLevelFromSignalStrength(signalStrength);
        LogManager.logDebug(TAG, "getLevel:SignalStrength level: " + level
            + " signalLevelProperty: " + signalLevelProperty);
        return level;
    }

    /**
     * Calls the public SignalStrength.getLevel() by reflection; when lookup or invocation fails,
     * LEVEL_ONE is returned, not LEVEL_UNKNOWN.
     */
    public static int getLevelBySignalStrength(@NonNull SignalStrength signalStrength) {
        int level = LEVEL_ONE;
        try {
            Class<?> signalStrengthClass = signalStrength.getClass();
            Method getLevelMethod = signalStrengthClass.getMethod("getLevel");
            level = (int) getLevelMethod.invoke(signalStrength);
            LogManager.logDebug(TAG, "getLevelBySignalStrength: level: " + level);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LogManager.logInfo(TAG, "getLevelBySignalStrength: getMethod failed !!!");
        }
        return level;
    }

    public static int getSignalLevelByReflection(SignalStrength signalStrength) {
        return getLevelBySignalStrength(signalStrength);
    }

    /**
     * The checked NoSuchMethodException from getLevelByObject is how each enum constant detects
     * that its level method cannot be called.
     */
    public static int getLevelForProperty(BrandSignalLevelProperty property,
        Object strength) throws NoSuchMethodException {
        return getLevelByObject(property, strength);
    }

    /**
     * brandNames is matched against the upper-cased Build.BRAND, thresholds is set only for
     * SIGNAL_BRAND_OTHER, and levelMethodName is the method getLevelByObject invokes.
     */
    public enum BrandSignalLevelProperty {
        /**
         * A reflected value is returned minus one, so 3 becomes 2. The cell fallback returns the
         * platform getLevel() unshifted. The SignalStrength fallback is shifted, so a failed
         * reflection there gives LEVEL_ONE - 1 = 0.
         */
        SIGNAL_XIAOMI(Arrays.asList("XIAOMI"), null, "getMiuiLevel") {
            @Override
            public int getLevelFromCellStrength(CellSignalStrength cellSignalStrength) {
                int level = LEVEL_UNKNOWN;
                try {
                    level = getLevelForProperty(this, cellSignalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.logDebug(TAG, "getLevel:  getLevelByReflect failed !!");
                    return cellSignalStrength.getLevel();
                }
                return level - 1;
            }

            @Override
            public int getLevelFromSignalStrength(SignalStrength signalStrength) {
                int level = LEVEL_UNKNOWN;
                try {
                    level = getLevelForProperty(this, signalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.logDebug(TAG, "getLevel:  getLevelByReflect failed !!");
                    return getSignalLevelByReflection(signalStrength) - 1;
                }
                return level - 1;
            }
        },
        /**
         * Same flow as the constant above, with its own brand list and method name.
         */
        SIGNAL_HUAWEI(Arrays.asList("HUAWEI", "HONOR"), null, "getLevelHw") {
            @Override
            public int getLevelFromCellStrength(CellSignalStrength cellSignalStrength) {
                int level = LEVEL_UNKNOWN;
                try {
                    level = getLevelForProperty(this, cellSignalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.logDebug(TAG, "getLevel:  getLevelByReflect failed !!");
                    return cellSignalStrength.getLevel();
                }
                return level - 1;
            }

            @Override
            public int getLevelFromSignalStrength(SignalStrength signalStrength) {
                int level = LEVEL_UNKNOWN;
                try {
                    level = getLevelForProperty(this, signalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.logDebug(TAG, "getLevel:SIGNAL_HUAWEI  getLevelByReflect failed !!");
                    return getSignalLevelByReflection(signalStrength) - 1;
                }
                return level - 1;
            }
        },
        /**
         * Has an empty brandNames list, so getForCurrentBrand returns it only as the default.
         */
        SIGNAL_BRAND_OTHER(Collections.emptyList(),
                new SignalThresholds(RSRP_EXCELLENT_THRESHOLD, RSRP_GOOD_THRESHOLD,
                RSRP_MODERATE_THRESHOLD, RSRP_POOR_THRESHOLD), "getLevel") {
            @Override
            public int getLevelFromCellStrength(CellSignalStrength cellSignalStrength) {
                // CellSignalStrengthNr exists only from API 29 (Q), so the version check guards
                // the instanceof and the cast. Non-NR cells and older releases use the platform
                // getLevel().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && cellSignalStrength instanceof CellSignalStrengthNr) {
                    CellSignalStrengthNr strengthNr = (CellSignalStrengthNr) cellSignalStrength;
                    int level = strengthNr.getSsRsrp();
                    // getSsRsrp reports CellInfo.UNAVAILABLE (Integer.MAX_VALUE) when no value is
                    // known; without this check that value would pass every threshold and read as
                    // LEVEL_FOUR.
                    if (level == CellInfo.UNAVAILABLE) {
                        return LEVEL_UNKNOWN;
                    }
                    // Example: -100 fails >= -95 but passes >= -110, giving LEVEL_THREE; -130
                    // passes only > -140, giving LEVEL_ONE.
                    return level >= thresholds.excellent
                        ? LEVEL_FOUR : (level >= thresholds.good
                        ? LEVEL_THREE : (level >= thresholds.moderate
                        ? LEVEL_TWO : (level > thresholds.poor ? LEVEL_ONE : LEVEL_ZERO)));
                } else {
                    return cellSignalStrength.getLevel();
                }
            }

            @Override
            public int getLevelFromSignalStrength(SignalStrength signalStrength) {
                // No threshold grading here: the reflected SignalStrength.getLevel() is returned
                // as is, or LEVEL_ONE if reflection fails.
                return getSignalLevelByReflection(signalStrength);
            }
        };

        /**
         * The signal threshold.
         */
        public SignalThresholds thresholds;

        /**
         * The brand name.
         */
        public List<String> brandNames;

        /**
         * The level method name.
         */
        public String levelMethodName;

        BrandSignalLevelProperty(List<String> brandNames, SignalThresholds thresholds,
            String levelMethodName) {
            this.brandNames = brandNames;
            this.levelMethodName = levelMethodName;
            this.thresholds = thresholds;
        }

        /**
         * Scans constants in declaration order and returns the first whose brandNames contains
         * Build.BRAND upper-cased with Locale.ROOT, so "abc" is compared as "ABC". When nothing
         * matches, SIGNAL_BRAND_OTHER is returned.
         */
        public static BrandSignalLevelProperty getForCurrentBrand() {
            LogManager.logDebug(TAG, "getInstance: brand: " + Build.BRAND);
            for (BrandSignalLevelProperty signalLevelBrand : values()) {
                for (String brandName : signalLevelBrand.brandNames) {
                    if (StringUtil.equalsNullSafe(brandName, Build.BRAND.toUpperCase(Locale.ROOT))) {
                        return signalLevelBrand;
                    }
                }
            }
            return SIGNAL_BRAND_OTHER;
        }

        public abstract int getLevelFromCellStrength(CellSignalStrength val);

        public abstract int getLevelFromSignalStrength(SignalStrength val);
    }

    /**
     * Holds the four SS-RSRP cut-offs, expected in descending order from excellent to poor so the
     * chained comparisons in SIGNAL_BRAND_OTHER grade correctly.
     */
    public static class SignalThresholds {
        public final int excellent;

        public final int good;

        public final int moderate;

        public final int poor;

        public SignalThresholds(int excellent, int good, int moderate, int poor) {
            this.excellent = excellent;
            this.good = good;
            this.moderate = moderate;
            this.poor = poor;
        }
    }
}
