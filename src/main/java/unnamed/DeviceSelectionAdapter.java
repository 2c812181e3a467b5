/*
 * Binds simulation devices into check rows of a RecyclerView. The list given to setItems is kept
 * by reference, so the selected flags set here change the caller's items, and getItems and the
 * listener see that same list. Each bind makes a row tap toggle the checkbox, and the checkbox's
 * change listener updates the item and notifies the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Check list of simulation devices. Ticking an entry updates its selected flag and reports the
 * whole list to the listener.
 */
public class DeviceSelectionAdapter extends RecyclerView.Adapter<DeviceSelectionAdapter.ViewHolder> {
    private final Context context;

    /**
     * Starts empty so getItemCount works before setItems is called.
     */
    private List<OntDeviceItem> items = new ArrayList<>();

    private OnSelectionChangedListener listener;

    public DeviceSelectionAdapter(Context context) {
        this.context = context;
    }

    public List<OntDeviceItem> getItems() {
        return items;
    }

    public void setItems(List<OntDeviceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_simulation_device_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OntDeviceItem item = items.get(position);
        holder.name.setText(item.getDeviceName());
        holder.icon.setImageResource(
                DeviceUtils.getDeviceIconResOrDefault(BaseApplication.getInstance(), item.getDrawableName(), item.isOnt()));
        // Clears the previous listener before setting the checked state, because a recycled
        // holder's old listener would otherwise fire for the old item and flip its flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelected());
        // Captures this position's item, so a toggle updates the right entry; the listener
        // receives the whole list, not only the changed item.
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setSelected(checked);
            if (listener != null) {
                listener.onSelectionChanged(items);
            }
        });
        // A tap anywhere on the row toggles the checkbox and so runs through the same change
        // listener.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the adapter's list after any entry was ticked or unticked.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<OntDeviceItem> items);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        private final ImageView icon;

        private final TextView name;

        ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_device_select);
            icon = view.findViewById(R.id.iv_device_icon);
            name = view.findViewById(R.id.tv_device_name);
        }
    }
}
