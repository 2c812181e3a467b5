/*
 * Adds the anchor height to offset.y, which PopupMenuHelper subtracts again, so the offset counts
 * from the anchor's bottom edge.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Shows a pick list under a toolbar button.
 */
public final class PopupUtils {
    private PopupUtils() {
    }

    public static void showPopup(View anchor, Point offset, List<String> items, AdapterView.OnItemClickListener listener) {
        PopupMenuHelper.showPopupMenu(anchor, new Point(offset.x, offset.y + anchor.getHeight()), items, listener);
    }
}
