/*
 * Shows a list of PowerLevelItem modes as rows with an icon, title, description and radio button.
 * Each row binds from the item at its position. Rows are recycled through a ViewHolder kept in the
 * view tag.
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

import androidx.annotation.RequiresApi;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class WifiSignalModeAdapter extends BaseAdapter {

    private final Context context;

    private final List<PowerLevelItem> list;

    public WifiSignalModeAdapter(Context context, List<PowerLevelItem> modeList) {
        this.context = context;
        this.list = modeList;
    }

    @Override
    public PowerLevelItem getItem(int position) {
        // Has no bounds check, so an invalid position makes List.get throw
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Marked as needing API 21, so lint flags callers that may run on older platform levels.
     */
    @RequiresApi(api = 21)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching; the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_singnal_mode, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PowerLevelItem item = getItem(position);
        // All four views are set on every call, because a recycled row still shows the values of
        // the item it displayed before.
        holder.icon.setBackgroundResource(item.getIconResId());
        holder.description.setText(item.getDescription());
        holder.title.setText(item.getModeName());
        holder.radioButton.setChecked(item.isChecked());
        return convertView;
    }

    /**
     * Looks up the four row views once per inflated row, so later binds reuse them.
     */
    public static class ViewHolder {

        RadioButton radioButton;

        TextView description;

        TextView title;

        ImageView icon;

        ViewHolder(View view) {
            radioButton = view.findViewById(R.id.rd_is_checked);
            description = view.findViewById(R.id.tv_signal_mode_des);
            title = view.findViewById(R.id.tv_signal_mode);
            icon = view.findViewById(R.id.iv_icon_mode);
        }
    }
}
