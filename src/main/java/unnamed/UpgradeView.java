package unnamed;

import android.view.animation.RotateAnimation;

/**
 * The plugin upgrade screen as its install steps drive it.
 */
public interface UpgradeView {
    interface Listener {
        void updateProgress(int progress);

        void onRotate(RotateAnimation rotateAnimation);

        void showError(String message);

        void showProgress(String message);

        void showFinished(String message);

        void releaseResources();
    }
}
