/*
 * Backs the list of saved Wi-Fi simulation results. The list can start with a custom house draft
 * row (type 1002), built from preferences, followed by result rows and an optional load-more
 * footer row (type 1001) at the end. setHistoryItems replaces the list, and addFooter and
 * removeFooter manage the footer. Tapping the footer requests the next page and appends it through
 * appendHistory. The draft row opens the house editor or a simulation using data read from
 * preferences, and deleting the draft clears those preference keys.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.huawei.netopen.ifield.business.wificonveragesimulation.CustomHouseActivity;
import com.huawei.netopen.ifield.business.wificonveragesimulation.WiFiSimulationActivity;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.ItemClickListener;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.House;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.SimulationTaskResultRecyclerItem;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog.ConfirmCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item types: 1001 is the "load more" footer, 1002 is the saved custom house draft.
 */
public class SimulationResultAdapter extends RecyclerView.Adapter<SimulationResultAdapter.ViewHolder> {
    /**
     * Weighted name length above which calculateFontSize picks the small font.
     */
    private static final int SHORT_TEXT_LIMIT = 48;
    private static final float NORMAL_FONT_SIZE = 14f;
    private static final float SMALL_FONT_SIZE = 10f;

    private static final String TAG = "mn";

    private final Context context;
    /**
     * Owned and changed by this adapter; getItems returns this same list, not a copy.
     */
    private final List<SimulationTaskResultRecyclerItem> items;
    /**
     * Set while a page request runs, so repeated footer taps send no further requests.
     */
    private boolean loadingMore;
    private ItemClickListener<SimulationTaskResultRecyclerItem> itemClickListener;
    /**
     * Shared by every decode. inSampleSize 2 decodes at half width and half height, a quarter of
     * the pixels.
     */
    private static final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

    public SimulationResultAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    static {
        bitmapOptions.inSampleSize = 2;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // The type comes from getItemViewType, which returns the item's own type: 1001 is the
        // footer, 1002 the draft, and any other value a result row. Only the footer gets its click
        // listener here.
        if (type == 1001) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer, parent, false);
            view.setOnClickListener(v -> loadMoreHistory(v));
            return new ViewHolder(view);
        } else if (type == 1002) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_custom_house_solution, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_house_solution, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        if (i < 0 || i >= getItemCount()) {
            return;
        }

        if (SegmentUtils.isEmpty(this.items)) {
            return;
        }

        final SimulationTaskResultRecyclerItem item = this.items.get(i);
        // Footer rows have nothing to bind; their click handling was set in onCreateViewHolder.
        if (item == null || item.getType() == 1001) {
            return;
        }

        // The draft row reads its screenshot from preferences on each bind, not from the item, and
        // its three buttons open the editor, start a simulation or delete the draft.
        if (item.getType() == 1002) {
            ((TextView) holder.itemView.findViewById(R.id.house_name)).setText(item.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_item_house_area)).setText(String.valueOf(item.getArea()));
            String imgBase64 = PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "LAST_CUSTOM_FLOOR_SCREENSHOT");
            if (!StringUtils.isEmpty(imgBase64)) {
                setBase64Image(holder.itemView.findViewById(R.id.my_house_img), imgBase64);
            }
            holder.itemView.findViewById(R.id.btn_continue).setOnClickListener(view -> openCustomHouse(view));
            holder.itemView.findViewById(R.id.btn_simulation).setOnClickListener(view -> startSimulation(item, view));
            holder.itemView.findViewById(R.id.btn_delete_draft).setOnClickListener(view -> onDeleteDraftClick(view));
            return;
        }

        // The stored area is divided by 100 and rounded; for example, 12345 shows as 123.
        holder.areaText.setText(String.valueOf(NumberUtil.roundToInt(item.getArea() / 100.0)));
        holder.nameText.setText(item.getName());
        holder.nameText.setTextSize(calculateFontSize(item.getName()));
        holder.ontNumText.setText(String.valueOf(item.getOntNum()));
        holder.apNumText.setText(String.valueOf(item.getApNum()));

        setBase64Image(holder.houseImage, item.getImageInfo());

        // The position is captured at bind time, and onItemClick reads the item at that index when
        // tapped.
        holder.itemView.setOnClickListener(v -> onItemClick(i, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Weights each character: those from Greek capital alpha up to the full-width yen sign, a
     * range that includes CJK characters, count 2, and others count 1. For example, 25 Chinese
     * characters weigh 50, above 48, and get 10sp; 40 Latin letters weigh 40 and get 14sp.
     */
    private float calculateFontSize(String name) {
        float size = 0;
        char[] chars = name.toCharArray();
        for (char aChar : chars) {
            if (String.valueOf(aChar).matches("[\u0391-\uFFE5]")) {
                size += 2;
            } else {
                size += 1;
            }
        }
        return size > SHORT_TEXT_LIMIT ? SMALL_FONT_SIZE : NORMAL_FONT_SIZE;
    }

    /**
     * Removes a trailing footer first so new rows follow the last result; the footer is not added
     * back here. For example, 11 items ending in the footer become 10, orgSize is 9, and the
     * insert notice starts at index 10 for results.size() rows.
     */
    public void appendHistory(List<SimulationTaskResult> results) {
        if (!SegmentUtils.isEmpty(items) && items.get(items.size() - 1).getType() == 1001) {
            removeFooter();
        }

        int orgSize = items.size() - 1;
        for (SimulationTaskResult result : results) {
            SimulationTaskResultRecyclerItem item = new SimulationTaskResultRecyclerItem(result);
            items.add(item);
        }
        notifyItemRangeInserted(orgSize + 1, results.size());
    }

    /**
     * Keeps at most one footer by doing nothing when the last item already is one.
     */
    public void addFooter() {
        if (!items.isEmpty() && items.get(items.size() - 1).getType() == 1001) {
            return;
        }

        SimulationTaskResultRecyclerItem footer = new SimulationTaskResultRecyclerItem();
        footer.setType(1001);
        items.add(footer);
        notifyItemInserted(items.size() - 1);
    }

    public List<SimulationTaskResultRecyclerItem> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * After removal the list size equals the footer's former index, which notifyItemRemoved
     * receives.
     */
    public void removeFooter() {
        if (!items.isEmpty() && items.get(items.size() - 1).getType() == 1001) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    /**
     * Rebuilds the list from scratch: an optional draft row first, then one row per result, then a
     * full refresh. Any footer is dropped and is not added back here.
     */
    public void setHistoryItems(List<SimulationTaskResult> results) {
        if (!SegmentUtils.isEmpty(items)) {
            items.clear();
        }

        String historyHouseArea = PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_AREA");
        String historyHouseName = PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_NAME");
        // The draft row appears only when a draft area is stored and the supportUploadHouseModel
        // flag is true. The area string is parsed as a float and rounded.
        if (!StringUtils.isEmpty(historyHouseArea) && PreferenceUtils.getBoolean("supportUploadHouseModel", false)) {
            SimulationTaskResultRecyclerItem item = new SimulationTaskResultRecyclerItem();
            item.setType(1002);
            item.setName(historyHouseName);
            item.setArea(NumberUtil.roundToInt(NumberUtil.parseFloatSafe(historyHouseArea)));
            items.add(item);
        }

        for (SimulationTaskResult result : results) {
            SimulationTaskResultRecyclerItem item = new SimulationTaskResultRecyclerItem(result);
            items.add(item);
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<SimulationTaskResultRecyclerItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(items.get(position));
        }

    }

    /**
     * Swaps the footer hint for a progress bar while the next page of 10 loads. On success the
     * hint returns and any rows are appended; a null or empty page only shows a toast. On failure
     * the flag is cleared and a toast is shown.
     */
    private void loadMoreHistory(View view) {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        View footerHintView = view.findViewById(R.id.recyclerview_footer_hint_textview);
        View footerProgressBar = view.findViewById(R.id.recyclerview_footer_progressbar);
        footerHintView.setVisibility(View.INVISIBLE);
        footerProgressBar.setVisibility(View.VISIBLE);
        // For example, a draft row, 10 results and the footer make 12 items, giving offset 12 - 1
        // - 1 = 10.
        QueryWiFiSimulationHistoryRecordParam params = new QueryWiFiSimulationHistoryRecordParam();
        params.setLimit(10);
        // The footer and the draft row are not counted in the offset. Pages are requested 10 at a time.
        params.setOffset(items.size() - 1 - (items.get(0).getType() == 1002 ? 1 : 0));
        ServiceManager.getService().queryWiFiSimulationHistoryRecord(params,
                new Callback<List<SimulationTaskResult>>() {
            @Override
            public void handle(List<SimulationTaskResult> results) {
                footerHintView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.INVISIBLE);
                loadingMore = false;
                if (results == null || results.isEmpty()) {
                    ToastUtils.showToast(context, context.getString(R.string.no_more_data));
                    return;
                }

                appendHistory(results);
            }

            @Override
            public void exception(ActionException e) {
                loadingMore = false;
                Logger.error(TAG, "queryWiFiSimulationHistoryRecord failed", e);
                ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.data_load_failed));
            }
        });
    }

    /**
     * Empty strings are skipped. Base64.decode throws IllegalArgumentException on malformed input,
     * which is logged and leaves the image unchanged.
     */
    private void setBase64Image(ImageView imgView, String resultBase64) {
        if (!TextUtils.isEmpty(resultBase64)) {
            try {
                byte[] bytes = Base64.decode(resultBase64, Base64.NO_WRAP);
                imgView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bitmapOptions));
            } catch (IllegalArgumentException e) {
                Logger.debug("RouterRankAdapter", "format bitmap error");
            }

        }
    }

    private void openCustomHouse(View view) {
        Intent intent = new Intent(context, CustomHouseActivity.class);
        intent.putExtra("createNew", false);
        context.startActivity(intent);
    }

    /**
     * Only the area comes from the item; the name, house info and floor model are read from the
     * same prefixed preference keys that setHistoryItems and the delete dialog use.
     */
    private void startSimulation(SimulationTaskResultRecyclerItem houseItem, View view) {
        Intent intent = new Intent(context, WiFiSimulationActivity.class);
        Bundle bundle = new Bundle();
        House house = new House();
        house.setArea(String.valueOf(houseItem.getArea()));
        house.setName(PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_NAME"));

        bundle.putSerializable("simulationHouse", house);
        bundle.putString("CUSTOM_HOUSE_INFO", PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_INFO"));
        bundle.putBoolean("IS_FROM_CUSTOM_ACTIVITY", true);
        bundle.putString("LAST_CUSTOM_FLOOR_MODEL",
                PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "LAST_CUSTOM_FLOOR_MODEL"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void onDeleteDraftClick(View view) {
        showDeleteDraftDialog();
    }

    private void showDeleteDraftDialog() {
        DialogHelper.showConfirmDialogByResId(context, R.string.notice, R.string.simulation_delete_draft_tip,
                new ConfirmCallback() {
            @Override
            public void confirm() {
                // Removes every draft row and empties the four prefixed draft keys, so a later
                // setHistoryItems does not rebuild the draft. The full refresh then redraws the
                // list.
                Iterator<SimulationTaskResultRecyclerItem> itemIterator = items.listIterator();
                while (itemIterator.hasNext()) {
                    SimulationTaskResultRecyclerItem item = itemIterator.next();
                    if (item.getType() == 1002) {
                        itemIterator.remove();
                        PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_AREA", "");
                        PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_NAME", "");
                        PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + "LAST_CUSTOM_FLOOR_MODEL", "");
                        PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_INFO", "");
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Result-row children looked up once per view. The same lookups also run for footer and draft
     * views, where onBindViewHolder does not use these fields.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView areaText;
        TextView nameText;
        TextView ontNumText;
        TextView apNumText;
        ImageView houseImage;

        public ViewHolder(View convertView) {
            super(convertView);
            areaText = convertView.findViewById(R.id.tv_item_house_area);
            houseImage = convertView.findViewById(R.id.my_house_img);
            nameText = convertView.findViewById(R.id.house_name);
            ontNumText = convertView.findViewById(R.id.house_ont_num);
            apNumText = convertView.findViewById(R.id.house_ap_num);
        }
    }
}
