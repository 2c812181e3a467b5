/*
 * Feeds a list of DeviceData records into rows that show a name, a colon-separated MAC and a type
 * icon. getView reuses recycled rows through a ViewHolder stored as the row's tag, so each row's
 * three child views are looked up only when the row is first inflated. The name falls back to the
 * MAC, and the icon comes from a drawable looked up by name at run time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;

import java.util.List;
import java.util.Locale;

/**
 * @description 设备列表适配器
 */
public class AccessDeviceListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference, not copied; a null list is allowed and shows as zero rows.
     */
    private final List<DeviceData> devices;

    public AccessDeviceListAdapter(Context context, List<DeviceData> devices) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * 设置设备的图标
     *
     * @param data DeviceData
     * @param v    ImageView
     */
    private void setDeviceIcon(DeviceData data, ImageView v) {
        int iconId;
        String type = data.getDeviceType();
        if (type == null || TextUtils.isEmpty(type)) {
            v.setImageResource(R.drawable.ic_unknown_sta);
            return;
        }
        // For a device type of "Phone" this builds "sta_phone_"; lower-casing with the root locale
        // keeps the lookup the same whatever the user's language.
        String idName = new StringBuffer().append(String.format(Locale.ROOT, "sta_%s_", type.toLowerCase(Locale.ROOT))).toString();
        // getIdentifier returns 0 when no drawable of that name exists, which is what sends the
        // view to the unknown-device icon below.
        iconId = context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
        if (iconId != 0) {
            v.setImageResource(iconId);
        } else {
            v.setImageResource(R.drawable.ic_unknown_sta);
        }
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null ? null : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_access_device_list, null);
            viewHolder.nameView = convertView.findViewById(R.id.tv_dev_name);
            viewHolder.iconView = convertView.findViewById(R.id.iv_dev_icon);
            viewHolder.macView = convertView.findViewById(R.id.tv_dev_mac);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reached only when getCount is above zero, so the list is non-null here.
        DeviceData data = devices.get(position);
        String name = data.getDeviceName();
        viewHolder.nameView.setText(TextUtils.isEmpty(name) ? data.getMac() : name);
        String mac = data.getMac();
        viewHolder.macView.setText(TextUtils.isEmpty(mac) ? "" : DeviceUtils.formatMacAddress(mac));
        setDeviceIcon(data, viewHolder.iconView);
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;

        TextView nameView;

        TextView macView;
    }
}
