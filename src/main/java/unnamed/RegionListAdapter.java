/*
 * Binds a list of RegionEntiry objects to rows inflated from a caller-given layout. getView shows
 * each entity's region id in the letter view only when that entity's selected flag is set. It
 * marks the name view selected when the row's position equals selectedPosition. A tap on the name
 * reports the row position to the IndexListener. setData swaps the list and clears the highlight.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;

import java.util.List;

/**
 * Rows of the region list: the group letter above the first region of each group (the entity's selected flag), and the
 * region name, highlighted on the chosen row.
 */
public class RegionListAdapter extends BaseAdapter {
    private final Context context;

    private final int layoutId;

    /**
     * Must not be null, since getCount calls size() on it.
     */
    private List<RegionEntiry> regions;

    /**
     * The value -1 means no highlighted row; setData resets to it because positions from the old
     * list do not apply to the new one.
     */
    private int selectedPosition = -1;

    /**
     * May be null, in which case taps do nothing.
     */
    private CallbackTypes.IndexListener onItemClickListener;

    public RegionListAdapter(Context context, List<RegionEntiry> regions, int layoutId) {
        this.context = context;
        this.regions = regions;
        this.layoutId = layoutId;
    }

    public void setData(List<RegionEntiry> regions) {
        this.regions = regions;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CallbackTypes.IndexListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public RegionEntiry getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; the layout must contain views with ids letter
        // and name.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        RegionEntiry region = getItem(position);
        TextView letter = view.findViewById(R.id.letter);
        letter.setText(region.getRegionId());
        letter.setVisibility(region.isSelected() ? View.VISIBLE : View.GONE);
        TextView name = view.findViewById(R.id.name);
        name.setText(region.getRegionName());
        name.setSelected(position == selectedPosition);
        // A new listener is set on every bind so the captured position matches the row the
        // recycled view now shows; the listener field is read at tap time.
        name.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onIndex(position);
            }
        });
        return view;
    }
}
