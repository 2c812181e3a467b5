// Stand-in for the secure-android permission check used before Android M: asks the package manager
// whether the calling package holds the permission.
package com.huawei.secure.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.secure.android.common.exception.NoPermissionCheckerException;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isGranted(Context context, String permission) throws NoPermissionCheckerException {
        PackageManager packageManager = context == null ? null : context.getPackageManager();
        if (packageManager == null) {
            throw new NoPermissionCheckerException("no package manager");
        }
        return packageManager.checkPermission(permission, context.getPackageName())
            == PackageManager.PERMISSION_GRANTED;
    }
}
