/*
 * Shows each placeable device as one row with an icon and a name. setDevices swaps in the list and
 * redraws every row, and onBindViewHolder fills a row and wires its tap. The tap passes that row's
 * device to the listener registered through setOnDeviceClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.ItemClickListener;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of devices that can be placed on the plan; a tap hands the device to the listener.
 */
public class SimulationDeviceAdapter extends RecyclerView.Adapter<SimulationDeviceAdapter.ViewHolder> {
    private final Context context;

    /**
     * Starts as an empty list, so getItemCount is 0 until setDevices is called.
     */
    private List<OntDeviceItem> devices = new ArrayList<>();

    private ItemClickListener<OntDeviceItem> listener;

    public SimulationDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, and changing it directly does not refresh the rows.
     */
    public List<OntDeviceItem> getDevices() {
        return devices;
    }

    public void setDevices(List<OntDeviceItem> devices) {
        // The given list object itself is kept, not a copy, and then all rows are rebound.
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void setOnDeviceClickListener(ItemClickListener<OntDeviceItem> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_simulation_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OntDeviceItem device = devices.get(position);
        holder.name.setText(device.getDeviceName());
        // The icon is looked up from the device's drawable name, with the fallback picked by
        // whether the device is an ONT.
        holder.icon.setImageResource(
                DeviceUtils.getDeviceIconResOrDefault(BaseApplication.getInstance(), device.getDrawableName(), device.isOnt()));
        // The lambda captures this position's device. The listener is read only when the tap
        // happens, so it may be set after the rows are bound, and a tap does nothing while no
        // listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_device_icon);
            name = view.findViewById(R.id.tv_device_name);
        }
    }
}
