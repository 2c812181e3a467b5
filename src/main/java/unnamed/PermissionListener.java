package unnamed;

/**
 * Outcome of a runtime permission request; the argument is the request code.
 */
public interface PermissionListener {
    void onRequestGranted(int requestCode);

    void onRequestDenied(int requestCode);
}
