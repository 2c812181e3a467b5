/*
 * Binds preset house entries into a RecyclerView grid and keeps its own copy of the list. setItems
 * replaces the copy and redraws everything, while addItems appends and announces only the inserted
 * range, which suits paged loading. Each bind decodes the house's Base64 plan image into a bitmap
 * and sends a tap to the click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.ItemClickListener;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of preset houses: plan picture, name and area. A tap hands the house to the listener.
 */
public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.ViewHolder> {
    private final Context context;

    /**
     * Owned here: setItems and addItems copy elements in, so later changes to the caller's list do
     * not reach the adapter, while getItems exposes this internal list.
     */
    private final List<WiFiSimulationHouseInfo> items = new ArrayList<>();

    private ItemClickListener<WiFiSimulationHouseInfo> listener;

    public HouseAdapter(Context context) {
        this.context = context;
    }

    public void setOnHouseClickListener(ItemClickListener<WiFiSimulationHouseInfo> listener) {
        this.listener = listener;
    }

    public List<WiFiSimulationHouseInfo> getItems() {
        return items;
    }

    public void setItems(List<WiFiSimulationHouseInfo> houses) {
        items.clear();
        items.addAll(houses);
        notifyDataSetChanged();
    }

    public void addItems(List<WiFiSimulationHouseInfo> houses) {
        // The start must be read before addAll. For example, 10 items plus 5 new ones announces
        // positions 10 to 14.
        int start = items.size();
        items.addAll(houses);
        notifyItemRangeInserted(start, houses.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_preset_house, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WiFiSimulationHouseInfo house = items.get(position);
        holder.name.setText(house.getName());
        holder.area.setText(context.getString(R.string.simulation_area_size_text, String.valueOf(house.getArea())));
        // Clears the recycled view's previous picture first, so a house with no image data or bad
        // image data shows nothing rather than another house's plan.
        holder.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(house.getImageInfo())) {
            try {
                byte[] bytes = Base64.decode(house.getImageInfo(), Base64.NO_WRAP);
                // decodeByteArray returns null for bytes it cannot decode, which leaves the
                // picture empty.
                holder.image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IllegalArgumentException e) {
                Logger.warn(HouseAdapter.class.getSimpleName(), "bad house image");
            }
        }
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onItemClick(house);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        private final TextView name;

        private final TextView area;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_house_image);
            name = view.findViewById(R.id.tv_house_name);
            area = view.findViewById(R.id.tv_house_area);
        }
    }
}
