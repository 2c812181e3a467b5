/*
 * Adapts a list of Endpoint readings to optical_data_item rows. getCount and getItem read the list
 * directly, and the row id is the position. getView reuses a recycled row when one is given and
 * otherwise inflates a new one, then sets the icon, name, value and value colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.Endpoint;

import java.util.List;

/**
 * Rows of optical module readings. Each Endpoint carries the value as host, the name as path, the
 * status as port (1 = abnormal, shown in red) and the icon as timeout.
 */
public class ModuleInfoAdapter extends BaseAdapter {
    private final Context context;

    private final List<Endpoint> items;

    public ModuleInfoAdapter(Context context, List<Endpoint> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // BaseAdapter reports unstable ids by default, so position ids are enough here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot false gives the row the parent's layout params without adding it, since the
        // list adds rows itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.optical_data_item, parent, false);
        Endpoint endpoint = items.get(position);
        ((ImageView) view.findViewById(R.id.optical_icon)).setImageResource(endpoint.getTimeout());
        ((TextView) view.findViewById(R.id.optical_name)).setText(endpoint.getPath());
        TextView valueView = view.findViewById(R.id.optical_value);
        valueView.setText(endpoint.getHost());
        // A recycled row keeps its old colour, so the colour is set in both cases: port 1 gives
        // text_red and any other port black.
        valueView.setTextColor(context.getColor(endpoint.getPort() == 1 ? R.color.text_red : R.color.black));
        return view;
    }
}
