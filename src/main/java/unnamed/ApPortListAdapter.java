/*
 * Shows a list of selectable ports, where tapping a row flips that item's checked flag and redraws
 * the list; callers read back the checked labels. For each row, convert looks up the views, shows
 * the state, then wires the click, in that order because later steps use the fields the first
 * fills. The click handler captures only the position, so reusing the view fields for the next row
 * does not change which item a tap toggles.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class ApPortListAdapter extends BaseListAdapter<SelectableItem> {

    /**
     * These three fields hold the views of whichever row convert bound last; each call overwrites
     * them.
     */
    private LinearLayout itemLayout;

    private TextView portNameView;

    private CheckBox selectedCheckBox;

    public ApPortListAdapter(Context context, List<SelectableItem> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
    }

    private void findViews(final CommonViewHolder holder) {
        itemLayout = (LinearLayout) holder.findView(R.id.ll_item_ap_port);
        portNameView = (TextView) holder.findView(R.id.item_ap_port);
        selectedCheckBox = (CheckBox) holder.findView(R.id.item_ap_port_selected);
        selectedCheckBox.setVisibility(View.VISIBLE);
    }

    private void bindSelectionState(SelectableItem item, int position) {
        if (item.isChecked()) {
            selectedCheckBox.setSelected(true);
            // A checked item shows its label followed by the used_iptv_service string; an
            // unchecked one shows the label alone.
            portNameView.setText(items.get(position).getLabel() + context.getString(R.string.used_iptv_service));
        } else {
            selectedCheckBox.setSelected(false);
            portNameView.setText(items.get(position).getLabel());
        }
    }

    private void toggleSelection(int position, View view) {
        items.get(position).setChecked(!items.get(position).isChecked());
        // Redrawing runs convert again for each row, so the label suffix and check box follow the
        // new flag.
        notifyDataSetChanged();
    }

    private void bindClickListener(int position) {
        itemLayout.setOnClickListener(view -> toggleSelection(position, view));
    }

    @Override
    public void convert(CommonViewHolder holder, SelectableItem item, int position) {
        findViews(holder);
        bindSelectionState(item, position);
        bindClickListener(position);
    }

    public List<String> getSelectedNames() {
        List<String> selected = new ArrayList<>();
        for (SelectableItem item : items) {
            if (item.isChecked()) {
                selected.add(item.getLabel());
            }
        }
        return selected;
    }

    /**
     * Builds the same list as getSelectedNames and reports whether it is empty; an empty item list
     * gives true.
     */
    public boolean isNoneSelected() {
        List<String> selected = new ArrayList<>();
        for (SelectableItem item : items) {
            if (item.isChecked()) {
                selected.add(item.getLabel());
            }
        }
        return selected.isEmpty();
    }
}
