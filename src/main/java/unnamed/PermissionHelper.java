/*
 * A singleton that requests camera, location, storage and contacts runtime permissions,
 * translating its own integer codes into Android permission names suited to the running API level.
 * The per-permission helpers first check what is already granted. On the first ask for each group
 * they show an explanatory dialog and set a flag in AccountConfig, so later asks go straight to
 * the system request. Requests go through PermissionRequest with this helper as callback. The
 * caller's callback is stored in the shared listener field, and onRequestPermissionsResult hands
 * results back to PermissionRequest.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionHelper implements PermissionListener {
    /**
     * The code values are not in declaration order. toPermissionNames maps each code and silently
     * ignores unknown ones.
     */
    public static final int PERMISSION_LOCATION = 0;
    public static final int PERMISSION_CAMERA = 1;
    public static final int PERMISSION_CONTACTS = 3;
    public static final int PERMISSION_STORAGE = 2;
    /**
     * Each key is an AccountConfig flag recording that the explanatory dialog for that permission
     * group has already been shown once.
     */
    public static final String KEY_CAMERA_LOCATION_PERMISSION = "NON_FIRST_APPLY_FOR_CAMERA_AND_LOCATION_PERMISSION";
    public static final String KEY_CAMERA_PERMISSION = "NON_FIRST_APPLY_FOR_CAMERA_PERMISSION";
    public static final String KEY_CAMERA_STORAGE_PERMISSION = "NON_FIRST_APPLY_FOR_CAMERA_AND_STORAGE_PERMISSION";
    public static final String KEY_LOCATION_PERMISSION = "NON_FIRST_APPLY_FOR_LOCATION_PERMISSION";
    public static final String KEY_STORAGE_PERMISSION = "NON_FIRST_APPLY_FOR_STORAGE_PERMISSION";
    /**
     * Holds the callback of the latest request. Every request path overwrites it, so when requests
     * overlap, only the last caller is notified.
     */
    private PermissionCallback listener;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        // Holder idiom: the instance is created on the first call, and JVM class initialisation
        // guarantees a single instance even when first calls happen concurrently.
        return InstanceHolder.INSTANCE;
    }

    private void applyCameraAndLocation(final Activity activity, final int[] permissionIndexes, final PermissionCallback callback) {
        // The flag is written before the dialog appears, so the dialog shows only once even if the
        // user never confirms. The system request is issued only from the confirm callback.
        if (AccountConfig.getBoolean(KEY_CAMERA_LOCATION_PERMISSION)) {
            requestPermissions(activity, permissionIndexes, callback);
            return;
        }
        AccountConfig.putBoolean(KEY_CAMERA_LOCATION_PERMISSION, true);
        DialogHelper.showLargeDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.agree), activity.getString(R.string.apply_for_location_camera_permission), new CommonDialog.ConfirmCallback() {

            @Override
            public void confirm() {
                requestPermissions(activity, permissionIndexes, callback);
            }
        });
    }

    /**
     * Unknown codes add nothing, so an input made only of unknown codes yields an empty array.
     * Example: {PERMISSION_LOCATION, PERMISSION_CAMERA} on API 29 or later gives coarse location,
     * fine location, then camera.
     */
    private String[] toPermissionNames(int[] permissionIndexes) {
        List<String> permissions = new ArrayList<>();
        for (int permission : permissionIndexes) {
            switch (permission) {
                case PERMISSION_CAMERA:
                    permissions.add(Manifest.permission.CAMERA);
                    break;
                case PERMISSION_CONTACTS:
                    permissions.add(Manifest.permission.READ_CONTACTS);
                    break;
                case PERMISSION_STORAGE:
                    // From API 33, storage is requested as the image and video media permissions.
                    // Below API 33 it is requested as read and write external storage.
                    boolean isGteAndroidT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                    permissions.addAll(isGteAndroidT ? Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO) : Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    break;
                case PERMISSION_LOCATION:
                    // Below API 29 only coarse location is requested; from API 29 both coarse and
                    // fine are requested.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        break;
                    } else {
                        permissions.addAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
                        break;
                    }
            }
        }
        return permissions.toArray(new String[0]);
    }

    @Override
    public void onRequestDenied(int i) {
        // The int argument is ignored. listener must already have been set by an earlier request.
        this.listener.onDenied();
    }

    @Override
    public void onRequestGranted(int i) {
        this.listener.onGranted();
    }

    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, Activity target) {
        PermissionRequest.onRequestPermissionsResult(target, requestCode, permissions, this);
    }

    public void requestCamera(final Activity activity, final PermissionCallback callback) {
        // If the permission is already granted, the caller gets onGranted at once, with no dialog
        // and no request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else if (AccountConfig.getBoolean(KEY_CAMERA_PERMISSION)) {
            requestPermissions(activity, new int[] { PERMISSION_CAMERA }, callback);
        } else {
            AccountConfig.putBoolean(KEY_CAMERA_PERMISSION, true);
            DialogHelper.showLargeDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.agree), activity.getString(R.string.apply_for_camera_permission), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    requestPermissions(activity, new int[] { PERMISSION_CAMERA }, callback);
                }
            });
        }
    }

    public void requestCameraAndLocationIfNeeded(final Activity activity, final PermissionCallback callback) {
        // From API 26 this checks both location permissions and the camera; below API 26 it checks
        // and requests only the camera. Both branches share the same dialog flag. When nothing is
        // missing, execution falls through to onGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                applyCameraAndLocation(activity, new int[] { PERMISSION_LOCATION, PERMISSION_CAMERA }, callback);
                return;
            }
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            applyCameraAndLocation(activity, new int[] { PERMISSION_CAMERA }, callback);
            return;
        }
        callback.onGranted();
    }

    public void requestCameraAndStorage(final Activity activity, final SimpleCallback callback) {
        // Both read-external-storage and camera must already be held for the request to be
        // skipped.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else if (AccountConfig.getBoolean(KEY_CAMERA_STORAGE_PERMISSION)) {
            requestPermissions(activity, new int[] { PERMISSION_STORAGE, PERMISSION_CAMERA }, callback);
        } else {
            AccountConfig.putBoolean(KEY_CAMERA_STORAGE_PERMISSION, true);
            DialogHelper.showLargeDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.agree), activity.getString(R.string.apply_for_storage_camera_permission), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    requestPermissions(activity, new int[] { PERMISSION_STORAGE, PERMISSION_CAMERA }, callback);
                }
            });
        }
    }

    public void requestLocation(final Activity activity, final PermissionCallback callback) {
        // Both coarse and fine location must be held. This path goes through
        // requestPermissionInternal with false, so below API 26 it reports granted without any
        // system request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else if (AccountConfig.getBoolean(KEY_LOCATION_PERMISSION)) {
            requestPermissionInternal(activity, PERMISSION_LOCATION, false, callback);
        } else {
            AccountConfig.putBoolean(KEY_LOCATION_PERMISSION, true);
            DialogHelper.showLargeDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.agree), activity.getString(R.string.apply_for_location_permission), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    PermissionHelper.this.requestPermissionInternal(activity, PERMISSION_LOCATION, false, callback);
                }
            });
        }
    }

    public void requestPermission(Activity activity, int permission, PermissionCallback callback) {
        // Passes true for doNotAskAgain, whereas the dialog-driven location path passes false.
        requestPermissionInternal(activity, permission, true, callback);
    }

    /**
     * Below API 26 the caller gets onGranted with no check and no request. From API 26, a request
     * for the single code is built and doNotAskAgain is passed through to request.
     */
    public void requestPermissionInternal(final Activity activity, final int permission, boolean doNotAskAgain, final PermissionCallback callback) {
        this.listener = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionRequest.with(activity).permissions(toPermissionNames(new int[] { permission })).callback(this).request(doNotAskAgain);
        } else {
            callback.onGranted();
        }
    }

    public void requestPermissions(Activity activity, int[] permissions, PermissionCallback callback) {
        this.listener = callback;
        // There is no API-level check here, and false is always passed to request.
        PermissionRequest.with(activity).permissions(this.toPermissionNames(permissions)).callback(this).request(false);
    }

    public void requestStorage(final Activity activity, final PermissionCallback callback) {
        // Only read-external-storage decides whether the request is skipped.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else if (AccountConfig.getBoolean(KEY_STORAGE_PERMISSION)) {
            requestPermissions(activity, new int[] { PERMISSION_STORAGE }, callback);
        } else {
            AccountConfig.putBoolean(KEY_STORAGE_PERMISSION, true);
            DialogHelper.showLargeDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.agree), activity.getString(R.string.apply_for_storage_permission), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    requestPermissions(activity, new int[] { PERMISSION_STORAGE }, callback);
                }
            });
        }
    }

    /**
     * A no-op callback for callers that ignore the outcome.
     */
    public static class SimpleCallback implements PermissionCallback {
        @Override
        public void onDenied() {
        }

        @Override
        public void onGranted() {
        }
    }

    private static class InstanceHolder {
        private static final PermissionHelper INSTANCE = new PermissionHelper();
    }

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }
}
