/*
 * Shows scenario entries as rows with a title, a description and a radio button, and lets a row
 * click make that entry the selected one. For each row, bindView looks up the row's widgets into
 * shared fields, fills them from the entry and attaches a click handler. Every bind overwrites
 * those fields, so they only ever refer to the most recently bound row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class SceneAdapter extends GenericListAdapter<ScenarioEntry> {


    private LinearLayout itemLayout;

    private HwRadioButton radioButton;

    private TextView titleView;

    private TextView contentView;

    public SceneAdapter(Context context, List<ScenarioEntry> scenarioEntryList, int resource) {
        super(context, scenarioEntryList, resource);
    }

    private void bindData(ScenarioEntry scenarioEntry) {
        titleView.setText(scenarioEntry.getName());
        contentView.setText(scenarioEntry.getDescription());
        radioButton.setChecked(scenarioEntry.isEnabled());
    }

    private void bindClick(int position) {
        itemLayout.setOnClickListener(view -> selectItem(position, view));
    }

    private void bindViews(CommonViewHolder holder) {
        itemLayout = (LinearLayout) holder.findView(R.id.ll_item_optimize_scene);
        titleView = (TextView) holder.findView(R.id.tv_optimize_scene_title);
        contentView = (TextView) holder.findView(R.id.tv_optimize_scene_content);
        radioButton = (HwRadioButton) holder.findView(R.id.rb_select_btn);
    }

    /**
     * A click disables every entry, enables the one at the clicked position and redraws, so after
     * any click exactly one entry is enabled.
     */
    private void selectItem(int position, View v) {
        for (ScenarioEntry scenarioEntry : items) {
            scenarioEntry.setEnabled(false);
        }
        items.get(position).setEnabled(true);
        notifyDataSetChanged();
    }

    @Override
    public void bindView(CommonViewHolder holder, ScenarioEntry scenarioEntry, int position) {
        bindViews(holder);
        bindData(scenarioEntry);
        bindClick(position);
    }
}
