/*
 * Builds a modal ListPopupWindow of plain text rows on the anchor, placed from the point, and
 * returns it already shown so the caller can dismiss it later.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

/**
 * Shows a list menu at a point inside its anchor view; picking an entry closes the menu.
 */
public final class PopupMenuHelper {
    private static final int MENU_WIDTH_DP = 160;

    private PopupMenuHelper() {
    }

    public static ListPopupWindow showPopupMenu(View anchor, Point point, List<String> items,
            AdapterView.OnItemClickListener listener) {
        ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
        popup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        // Converts 160 dp to pixels: a density of 3.0 gives 480 px.
        popup.setWidth((int) (MENU_WIDTH_DP * anchor.getResources().getDisplayMetrics().density));
        popup.setHorizontalOffset(point.x);
        // The window opens below the anchor, so taking away the anchor height makes point.y count
        // from the anchor's top.
        popup.setVerticalOffset(point.y - anchor.getHeight());
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The menu is dismissed before the listener runs, so it closes even if the listener
            // throws.
            popup.dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        popup.show();
        return popup;
    }
}
