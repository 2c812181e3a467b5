/*
 * List adapter that shows each SensitivityItem as a row with an icon, a title, a description and a
 * radio button. Each row layout is inflated once and reused through a ViewHolder stored in the
 * view's tag. The item list is kept by reference, not copied.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class WifiSensitivityAdapter extends BaseAdapter {

    private final List<SensitivityItem> items;

    private final Context context;

    public WifiSensitivityAdapter(Context context, List<SensitivityItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SensitivityItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is offered; recycled views already carry
        // their holder in the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_sensitivity, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SensitivityItem item = getItem(position);

        // Every field is set again on each bind because a recycled row still shows the previous
        // item. The radio button only mirrors item.isChecked(), and this adapter handles no
        // clicks.
        viewHolder.iconView.setBackgroundResource(item.getIconResId());
        viewHolder.descText.setText(item.getDescription());
        viewHolder.sensitivityText.setText(item.getTitle());
        viewHolder.radioButton.setChecked(item.isChecked());
        return convertView;
    }

    /**
     * Caches the four child views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    static class ViewHolder {

        RadioButton radioButton;
        TextView descText;
        TextView sensitivityText;
        ImageView iconView;

        ViewHolder(final View view) {
            this.radioButton = view.findViewById(R.id.rd_is_checked);
            this.descText = view.findViewById(R.id.tv_wifi_sensitivity_des);
            this.sensitivityText = view.findViewById(R.id.tv_wifi_sensitivity);
            this.iconView = view.findViewById(R.id.iv_icon_mode);
        }
    }
}
