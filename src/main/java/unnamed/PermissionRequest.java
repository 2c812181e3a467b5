package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: those already held are granted at once, the rest go to the
 * system dialog, whose result the activity hands back to onRequestPermissionsResult.
 */
public final class PermissionRequest {
    /**
     * The request code of the permission dialogs started here.
     */
    public static final int REQUEST_CODE = 0x5045;

    private final Activity activity;

    private String[] permissions = new String[0];

    private PermissionListener listener;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String[] names) {
        this.permissions = names.clone();
        return this;
    }

    public PermissionRequest callback(PermissionListener permissionListener) {
        this.listener = permissionListener;
        return this;
    }

    /**
     * @param doNotAskAgain whether the caller skipped its own explanation; the system itself
     *     answers at once for a permission the user chose not to be asked about again
     */
    public void request(boolean doNotAskAgain) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onRequestGranted(REQUEST_CODE);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Tells the listener whether all the permissions of the request are now held.
     */
    public static void onRequestPermissionsResult(Activity target, int requestCode, String[] permissions,
        PermissionListener listener) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onRequestDenied(requestCode);
                return;
            }
        }
        listener.onRequestGranted(requestCode);
    }
}
