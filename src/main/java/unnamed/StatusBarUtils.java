/*
 * Adjusts an activity's status bar in two ways. setFullScreen lets the layout extend under a
 * transparent bar, and then setStatusBarColor sizes a placeholder view to the bar's height and
 * colours it in the bar's place. setLightStatusBar flips the system flag that switches the bar's
 * icons and text between dark and light. Most other methods are alternate names that only forward
 * to these, and setFontColor inverts its argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Status bar of the app screens: content drawn under a transparent bar, the bar's place in the
 * layout (the view with id status_bar) coloured, and dark or light bar text.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name. When it is missing,
        // resId is 0 and the returned height is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Sizes the placeholder view to the status bar and gives it the colour.
     */
    public static void setStatusBarColor(Activity activity, View statusBar, int color) {
        // A null view is ignored. A view without layout params only gets the colour, since its
        // height cannot be set.
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(activity);
            statusBar.setLayoutParams(params);
        }
        statusBar.setBackgroundColor(color);
    }

    public static void setColor(Activity activity, View statusBar, int color) {
        setStatusBarColor(activity, statusBar, color);
    }

    /**
     * This overload colours the window's own bar rather than a placeholder, and sets the text
     * shade in the same call.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        activity.getWindow().setStatusBarColor(color);
        setLightStatusBar(activity, darkText);
    }

    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Existing flags are kept. LAYOUT_FULLSCREEN lets content start at the top of the screen
        // under the bar, and LAYOUT_STABLE keeps the reported insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        setFullScreen(activity);
    }

    public static void setTranslucent(Activity activity) {
        setFullScreen(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setFullScreen(activity);
    }

    public static void refreshStatusBar(Activity activity) {
        // requestApplyInsets asks for the window insets to be dispatched again to the view tree.
        activity.getWindow().getDecorView().requestApplyInsets();
    }

    /**
     * @param darkText dark text and icons, for a light bar
     */
    public static void setLightStatusBar(Activity activity, boolean darkText) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes. For example, darkText false clears it and leaves
        // the fullscreen layout bits as they were.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setDarkFont(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setDarkMode(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setDarkStatusText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setFontColor(Activity activity, boolean whiteText) {
        // This works in the opposite sense to the other aliases: whiteText true means light text,
        // so the light-bar flag is cleared.
        setLightStatusBar(activity, !whiteText);
    }
}
