/*
 * Judges whether the device is rooted from two kinds of evidence: an "su" or "magisk" file in any
 * directory listed in the root_path string-array resource, and a list of system property rules.
 * isDeviceRooted checks files first and reads properties only when no file is found; the first hit
 * of either kind returns true. The directory list is read from resources once and cached in a
 * static field.
 */
package com.huawei.netopen.ifield.common.utils.root;

import android.content.Context;

import com.huawei.linkhome.assistant.R;

import java.io.File;

public final class RootChecker {
    private static final String[] rootBinaries = {"su", "magisk"};

    private static final String zeroValue = "0";

    /**
     * Any single matching rule is enough; for example ro.secure equal to "0", or
     * persist.sys.root.status set to anything other than "0" or "-1".
     */
    private static final PropertyRule[] propertyRules =
            new PropertyRule[]{new PropertyRule("ro.boot.verifiedbootstate", new String[]{"orange"}, MatchMethod.CONTAIN),
                    new PropertyRule("ro.secure", new String[]{zeroValue}, MatchMethod.EQUAL),
                    new PropertyRule("ro.build.tags", new String[]{"test-keys"}, MatchMethod.CONTAIN),
                    new PropertyRule("persist.sys.root.status", new String[]{zeroValue, "-1"},
                            MatchMethod.NOT_EQUAL),
                    new PropertyRule("persist.sys.feedback.rooted", new String[]{"true"}, MatchMethod.EQUAL),
                    new PropertyRule("persist.sys.is_root", new String[]{zeroValue}, MatchMethod.NOT_EQUAL),
                    new PropertyRule("ro.boot.mz_rooted", new String[]{"unrooted"}, MatchMethod.NOT_EQUAL)};

    private static String[] rootPaths;

    private RootChecker() {
        // private constructor for util class
    }

    private static synchronized void loadRootPaths(Context context) {
        if (rootPaths != null) {
            return;
        }
        // Only the first Context passed in is used; synchronized keeps concurrent first calls from
        // both loading the field.
        rootPaths = context.getResources().getStringArray(R.array.root_path);
    }

    private static boolean hasRootBinary(Context context) {
        for (String binary : rootBinaries) {
            if (hasBinaryIn(context, binary)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasBinaryIn(Context context, String binary) {
        loadRootPaths(context);
        for (String path : rootPaths) {
            // Joins directory and name; every directory is checked for su before any is checked
            // for magisk.
            File singleBinary = new File(path, binary);
            if (singleBinary.exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDeviceRooted(Context context) {
        if (hasRootBinary(context)) {
            return true;
        }
        return hasRootProperty();
    }

    private static boolean hasRootProperty() {
        for (PropertyRule rule : propertyRules) {
            String value = SystemPropertyReader.getProperty(rule.getName());
            if (rule.matches(value)) {
                return true;
            }
        }
        return false;
    }
}
