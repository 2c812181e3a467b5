/*
 * Turns a list of DeviceData into list rows that each show a device name, a formatted MAC and an
 * icon chosen by device type. getCount and getItem accept a null list. getView inflates a row only
 * when no recycled view is given; otherwise it reuses the ViewHolder stored in that view's tag. It
 * then fills the holder and picks the icon through setDeviceIcon.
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
 * 接入设备列表适配器
 */
public class AccessApListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private final List<DeviceData> devices;

    private final Context context;

    public AccessApListAdapter(Context context, List<DeviceData> devices) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * 设置接入设备的图标
     *
     * @param device    接入设备
     * @param imageView 设置图片显示控件
     */
    private void setDeviceIcon(DeviceData device, ImageView imageView) {
        // 获取接入设备的类型
        String deviceType = device.getDeviceType();
        if (deviceType != null && !TextUtils.isEmpty(deviceType)) {
            // Builds a drawable name from the lower-cased type, so type "PHONE" gives
            // "sta_phone_". Locale.ROOT keeps the lower-casing independent of the device language.
            String iconName = new StringBuffer().append(String.format(Locale.ROOT, ICON_PRE_FMT, deviceType.toLowerCase(Locale.ROOT))).toString();
            // getIdentifier returns 0 when the package has no drawable of that name, and that case
            // falls through to the default icon below.
            int iconResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (iconResId != 0) {
                imageView.setImageResource(iconResId);
                return;
            }
        }
        imageView.setImageResource(DEFAULT_ICON);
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
        // This fresh holder is kept only when a row is inflated; for a recycled row it is replaced
        // by the one already stored in the view's tag.
        ViewHolder mViewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_access_aplist_new, null);
            mViewHolder.name = convertView.findViewById(R.id.tv_dev_name);
            mViewHolder.icon = convertView.findViewById(R.id.iv_dev_icon);
            mViewHolder.mac = convertView.findViewById(R.id.tv_dev_mac);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        DeviceData device = devices.get(position);
        String deviceName = device.getDeviceName();
        // A device with an empty name shows the localized unknown string instead.
        mViewHolder.name
                .setText(TextUtils.isEmpty(deviceName) ? context.getResources().getString(R.string.str_unknown) : deviceName);
        String deviceMac = device.getMac();
        // An empty MAC leaves the field blank rather than passing it to the formatter.
        mViewHolder.mac.setText(TextUtils.isEmpty(deviceMac) ? "" : DeviceUtils.formatMacAddress(deviceMac));
        setDeviceIcon(device, mViewHolder.icon);
        return convertView;
    }

    private static final int DEFAULT_ICON = R.drawable.icon_unmanageable_router;

    private static final String ICON_PRE_FMT = "sta_%s_";

    static class ViewHolder {
        TextView name;
        ImageView icon;
        TextView mac;
    }
}
