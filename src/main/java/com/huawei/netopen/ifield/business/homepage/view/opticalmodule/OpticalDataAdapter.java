/*
 * Shows a RecyclerView list of ClientProfile rows, each with a name, an address and an icon. A tap
 * expands the row into an optical-module panel with transmit and receive rows and an error-counter
 * panel. onBindViewHolder resets each recycled row to collapsed and fills it through bindDetails.
 * The row's click listener then calls toggleExpanded, which binds the row again and opens or
 * closes both panels together. bindDetails picks bindModuleDetails in compact mode and
 * bindErrorDetails otherwise, and bindErrorDetails hands connected or inactive profiles to
 * bindCompactDetails. Values whose port is 1 are drawn red, and every bind first restores the
 * default color.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.ClientProfile;
import com.huawei.netopen.ifield.common.entity.ConnectionPair;
import com.huawei.netopen.ifield.common.entity.ClientTrafficStats;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.List;

import unnamed.DeviceUtils;

/**
 * The type Optical data adapter.
 *
 */
public class OpticalDataAdapter extends RecyclerView.Adapter<OpticalDataAdapter.OpticalDataViewHolder> {
    /**
     * Application resources, read once when the class loads. The bind methods fetch most labels
     * from these rather than from context.
     */
    private static final Resources RESOURCES = BaseApplication.getInstance().getResources();
    private static final int INVALID_INDEX = -1;
    /**
     * Index 0 (send) marks the transmit row, and index 1 (receive) marks the receive row.
     */
    private static final int[] DIRECTION_ICONS = new int[] {R.drawable.send, R.drawable.receive};

    /**
     * Index 0 (up) marks the three upstream counters, and index 1 (down) marks the downstream one.
     */
    private static final int[] ARROW_ICONS = {R.drawable.up_arrow, R.drawable.down_arrow};

    /**
     * The constructor keeps the caller's list. getItemCount and updateDividerVisibility read its
     * current size, so when it changes, RecyclerView needs a notify call before the rows match.
     */
    private final List<ClientProfile> items;

    private final Context context;

    /**
     * True sends every bind to bindModuleDetails, and false sends it to bindErrorDetails.
     */
    private final boolean compactMode;

    /**
     * Instantiates a new Optical data adapter.
     *
     * @param context     the context
     * @param items       the items
     * @param compactMode the compact mode
     */
    public OpticalDataAdapter(Context context, List<ClientProfile> items, boolean compactMode) {
        this.context = context;
        this.items = items;
        this.compactMode = compactMode;
    }

    /**
     * Fills every field for a profile that is disconnected and has active traffic. Other profiles
     * go to bindCompactDetails, which fills the same fields but hides the error divider instead of
     * the module divider.
     */
    private void bindErrorDetails(OpticalDataViewHolder holder, ClientProfile item) {
        ConnectionPair connPair = item.getConnection();
        ClientTrafficStats traffic = item.getTraffic();
        // Example: connected true goes to the compact path. Connected false with active true
        // continues below. Connected false with active false goes to the compact path.
        if (item.getConnection().isConnected() || !item.getTraffic().isActive()) {
            bindCompactDetails(connPair, item, holder);
            return;
        }
        // DeviceUtils picks the icon from the profile's phone value.
        holder.subtitleIcon.setImageResource(DeviceUtils.getApIconRes(context, item.getPhone()));
        holder.moduleDivider.setVisibility(View.GONE);
        holder.apName.setText(item.getName());
        holder.apMac.setText(item.getAddress());
        holder.errorCodeName.setText(RESOURCES.getString(R.string.optical_path_error_code));
        // Counter labels here are read through context, while the other bind methods read the same
        // ids through RESOURCES.
        holder.upDelimiterIcon.setImageResource(ARROW_ICONS[0]);
        holder.upDelimiterName.setText(context.getString(R.string.upstream_frame_delimiter_error));
        // Every bind path maps the counters the same way: delimiter from rxCount, upstream BIP
        // from txCount, upstream HEC from dropCount and downstream BIP from errorCount.
        holder.upDelimiterData.setText(String.valueOf(traffic.getRxCount()));
        holder.upBipIcon.setImageResource(ARROW_ICONS[0]);
        holder.upBipName.setText(context.getString(R.string.upstream_frame_bip_error));
        holder.upBipData.setText(String.valueOf(traffic.getTxCount()));
        holder.upHecIcon.setImageResource(ARROW_ICONS[0]);
        holder.upHecName.setText(context.getString(R.string.upstream_frame_hec_error));
        holder.upHecData.setText(String.valueOf(traffic.getDropCount()));
        holder.downBipIcon.setImageResource(ARROW_ICONS[1]);
        holder.downBipName.setText(context.getString(R.string.downstream_frame_bip_error));
        holder.downBipData.setText(String.valueOf(traffic.getErrorCount()));
        holder.opticalModuleName.setText(RESOURCES.getString(R.string.optical_module));
        holder.txPowerIcon.setImageResource(DIRECTION_ICONS[0]);
        // The uplink's path is the row label and its host is the value shown. The downlink fills
        // the receive row in the same way.
        holder.txPowerName.setText(connPair.getUplink().getPath());
        holder.txPowerData.setText(connPair.getUplink().getHost());
        // Port 1 turns the value red. Any other port keeps the default color that bindDetails
        // restored before this call.
        if (connPair.getUplink().getPort() == 1) {
            holder.txPowerData.setTextColor(context.getColor(R.color.text_red));
        }
        holder.rxPowerIcon.setImageResource(DIRECTION_ICONS[1]);
        holder.rxPowerName.setText(connPair.getDownlink().getPath());
        holder.rxPowerData.setText(connPair.getDownlink().getHost());
        if (connPair.getDownlink().getPort() == 1) {
            holder.rxPowerData.setTextColor(context.getColor(R.color.text_red));
        }
    }

    /**
     * Binding for compact mode: it fills the same fields as bindCompactDetails, has no red
     * highlight on the power values and hides the error divider.
     */
    private void bindModuleDetails(OpticalDataViewHolder holder, ClientProfile item) {
        holder.opticalModuleName.setText(RESOURCES.getString(R.string.optical_module));
        holder.subtitleIcon.setImageResource(DeviceUtils.getApIconRes(context, item.getPhone()));
        holder.errDivider.setVisibility(View.GONE);
        holder.apName.setText(item.getName());
        holder.apMac.setText(item.getAddress());
        ConnectionPair connPair = item.getConnection();
        holder.txPowerIcon.setImageResource(DIRECTION_ICONS[0]);
        holder.txPowerName.setText(connPair.getUplink().getPath());
        holder.txPowerData.setText(connPair.getUplink().getHost());
        holder.rxPowerIcon.setImageResource(DIRECTION_ICONS[1]);
        holder.rxPowerName.setText(connPair.getDownlink().getPath());
        holder.rxPowerData.setText(connPair.getDownlink().getHost());
        holder.errorCodeName.setText(RESOURCES.getString(R.string.optical_path_error_code));

        holder.upDelimiterIcon.setImageResource(ARROW_ICONS[0]);
        holder.upDelimiterName.setText(RESOURCES.getString(R.string.upstream_frame_delimiter_error));
        holder.upDelimiterData.setText(String.valueOf(item.getTraffic().getRxCount()));

        holder.upBipIcon.setImageResource(ARROW_ICONS[0]);
        holder.upBipName.setText(RESOURCES.getString(R.string.upstream_frame_bip_error));
        holder.upBipData.setText(String.valueOf(item.getTraffic().getTxCount()));

        holder.upHecIcon.setImageResource(ARROW_ICONS[0]);
        holder.upHecName.setText(RESOURCES.getString(R.string.upstream_frame_hec_error));
        holder.upHecData.setText(String.valueOf(item.getTraffic().getDropCount()));

        holder.downBipIcon.setImageResource(ARROW_ICONS[1]);
        holder.downBipName.setText(RESOURCES.getString(R.string.downstream_frame_bip_error));
        holder.downBipData.setText(String.valueOf(item.getTraffic().getErrorCount()));
    }

    /**
     * The connection pair comes first, already read by bindErrorDetails, unlike the other bind
     * methods, which take the holder first.
     */
    private void bindCompactDetails(ConnectionPair connPair, ClientProfile item, OpticalDataViewHolder holder) {
        holder.subtitleIcon.setImageResource(DeviceUtils.getApIconRes(context, item.getPhone()));
        holder.errDivider.setVisibility(View.GONE);
        holder.apName.setText(item.getName());
        holder.apMac.setText(item.getAddress());
        holder.opticalModuleName.setText(RESOURCES.getString(R.string.optical_module));
        holder.txPowerIcon.setImageResource(DIRECTION_ICONS[0]);
        holder.txPowerName.setText(connPair.getUplink().getPath());
        holder.txPowerData.setText(connPair.getUplink().getHost());
        // Follows the same red rule as bindErrorDetails.
        if (connPair.getUplink().getPort() == 1) {
            holder.txPowerData.setTextColor(context.getColor(R.color.text_red));
        }
        holder.rxPowerIcon.setImageResource(DIRECTION_ICONS[1]);
        holder.rxPowerName.setText(connPair.getDownlink().getPath());
        holder.rxPowerData.setText(connPair.getDownlink().getHost());
        if (connPair.getDownlink().getPort() == 1) {
            holder.rxPowerData.setTextColor(context.getColor(R.color.text_red));
        }

        holder.errorCodeName.setText(RESOURCES.getString(R.string.optical_path_error_code));
        holder.upDelimiterIcon.setImageResource(ARROW_ICONS[0]);
        holder.upDelimiterName.setText(RESOURCES.getString(R.string.upstream_frame_delimiter_error));
        holder.upDelimiterData.setText(String.valueOf(item.getTraffic().getRxCount()));

        holder.upBipIcon.setImageResource(ARROW_ICONS[0]);
        holder.upBipName.setText(RESOURCES.getString(R.string.upstream_frame_bip_error));
        holder.upBipData.setText(String.valueOf(item.getTraffic().getTxCount()));

        holder.upHecIcon.setImageResource(ARROW_ICONS[0]);
        holder.upHecName.setText(RESOURCES.getString(R.string.upstream_frame_hec_error));
        holder.upHecData.setText(String.valueOf(item.getTraffic().getDropCount()));

        holder.downBipIcon.setImageResource(ARROW_ICONS[1]);
        holder.downBipName.setText(RESOURCES.getString(R.string.downstream_frame_bip_error));
        holder.downBipData.setText(String.valueOf(item.getTraffic().getErrorCount()));

    }

    /**
     * Shows the gray background under an expanded row except for the last row. Example: with 3
     * items, position 2 gets GONE and positions 0 and 1 get VISIBLE.
     */
    private void updateDividerVisibility(OpticalDataViewHolder holder, int position) {
        int lastIndex = this.items.size() - 1;
        int visibility = position == lastIndex ? View.GONE : View.VISIBLE;
        holder.itemGrayBg.setVisibility(visibility);
    }

    private void bindDetails(OpticalDataViewHolder holder, ClientProfile item) {
        // Holders are recycled, so without this reset a red color set for an earlier profile would
        // carry over to this one.
        holder.txPowerData.setTextColor(holder.defaultPowerColor);
        holder.rxPowerData.setTextColor(holder.defaultPowerColor);
        // Both branches fill the same views. Compact mode skips the red highlight and the
        // connected/active check.
        if (compactMode) {
            bindModuleDetails(holder, item);
        } else {
            bindErrorDetails(holder, item);
        }
    }

    /**
     * The expanded state exists only as view visibility. When both panels are hidden, the row is
     * bound again and opened; in any other state both panels are closed. While the row is open,
     * the arrow is flipped vertically with scaleY -1.
     */
    private void toggleExpanded(OpticalDataViewHolder holder, ClientProfile item, int position, View view) {
        if (holder.errorLayout.getVisibility() == View.GONE && holder.moduleLayout.getVisibility() == View.GONE) {
            // Binding again before showing the panels picks up any change made to this profile
            // object since the last bind.
            bindDetails(holder, item);
            holder.errorLayout.setVisibility(View.VISIBLE);
            holder.moduleLayout.setVisibility(View.VISIBLE);
            holder.collapseArrow.setScaleY(-1);
            updateDividerVisibility(holder, position);
        } else {
            holder.errorLayout.setVisibility(View.GONE);
            holder.moduleLayout.setVisibility(View.GONE);
            holder.collapseArrow.setScaleY(1);
            // A collapsed row never shows the gray background, whatever its position.
            holder.itemGrayBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OpticalDataViewHolder holder, int position) {
        ClientProfile item = items.get(position);
        // Each bound row starts collapsed. Only toggleExpanded expands it.
        holder.errorLayout.setVisibility(View.GONE);
        holder.moduleLayout.setVisibility(View.GONE);
        holder.collapseArrow.setScaleY(1);
        // The panels are filled even while hidden, and toggleExpanded binds them again when it
        // opens them.
        bindDetails(holder, item);
        holder.itemGrayBg.setVisibility(View.GONE);
        // The listener captures the item and position from this bind and is replaced each time the
        // holder is bound.
        holder.itemLayout.setOnClickListener(view -> toggleExpanded(holder, item, position, view));
    }

    @Override
    @NonNull
    public OpticalDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.ap_optical_data_item, null);
        return new OpticalDataViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns zero for an empty list, and then no row is bound.
        return items.size();
    }

    /**
     * The type Optical data view holder.
     *
     */
    protected static class OpticalDataViewHolder extends RecyclerView.ViewHolder {
        /**
         * Takes the tap for the whole row; its listener toggles both panels.
         */
        private final LinearLayout itemLayout;

        private final ImageView subtitleIcon;

        private final TextView apName;

        private TextView apMac;

        private final TextView errorCodeName;

        private final ImageView upDelimiterIcon;

        private final TextView upDelimiterName;

        private final TextView upDelimiterData;

        private final ImageView upBipIcon;

        private final TextView upBipName;

        private final TextView upBipData;

        private final ImageView upHecIcon;

        private final TextView upHecName;

        private final TextView upHecData;

        private final ImageView downBipIcon;

        private final TextView downBipName;

        private final TextView downBipData;

        private final TextView opticalModuleName;

        private final ImageView txPowerIcon;

        private final TextView txPowerName;

        private final TextView txPowerData;

        private final ImageView rxPowerIcon;

        private final TextView rxPowerName;

        private final TextView rxPowerData;

        private final View errDivider;

        /**
         * Panel of error counters, opened and closed together with moduleLayout.
         */
        private final LinearLayout errorLayout;

        private final View moduleDivider;

        /**
         * Optical-module panel holding the transmit and receive rows.
         */
        private final LinearLayout moduleLayout;

        /**
         * Gray background, shown only under an expanded row that is not the last.
         */
        private final View itemGrayBg;

        /**
         * Flipped with scaleY so it points one way when the row is open and the other way when
         * closed.
         */
        private final ImageView collapseArrow;

        /**
         * Holds the layout's own color for the transmit value and is used to undo the red
         * highlight on both power values.
         */
        private final ColorStateList defaultPowerColor;

        /**
         * Instantiates a new Optical data view holder.
         *
         * @param itemView the item view
         */
        public OpticalDataViewHolder(@NonNull View itemView) {
            // Finds every view once for each holder, so binds don't search the view tree again.
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_ap_layout);
            subtitleIcon = itemView.findViewById(R.id.subtitle_icon);
            apName = itemView.findViewById(R.id.ap_name);
            apMac = itemView.findViewById(R.id.ap_mac);
            errorCodeName = itemView.findViewById(R.id.error_code_name);

            upDelimiterIcon = itemView.findViewById(R.id.up_delimiter_icon);
            upDelimiterName = itemView.findViewById(R.id.up_delimiter_name);
            upDelimiterData = itemView.findViewById(R.id.up_delimiter_data);

            upBipIcon = itemView.findViewById(R.id.up_bip_icon);
            upBipName = itemView.findViewById(R.id.up_bip_name);
            upBipData = itemView.findViewById(R.id.up_bip_data);

            upHecIcon = itemView.findViewById(R.id.up_hec_icon);
            upHecName = itemView.findViewById(R.id.up_hec_name);
            upHecData = itemView.findViewById(R.id.up_hec_data);

            downBipIcon = itemView.findViewById(R.id.down_bip_icon);
            downBipName = itemView.findViewById(R.id.down_bip_name);
            downBipData = itemView.findViewById(R.id.down_bip_data);

            opticalModuleName = itemView.findViewById(R.id.optical_module_name);
            txPowerIcon = itemView.findViewById(R.id.tx_power_icon);
            txPowerName = itemView.findViewById(R.id.tx_power_name);
            txPowerData = itemView.findViewById(R.id.tx_power_data);
            rxPowerIcon = itemView.findViewById(R.id.rx_power_icon);
            rxPowerName = itemView.findViewById(R.id.rx_power_name);
            rxPowerData = itemView.findViewById(R.id.rx_power_data);

            errDivider = itemView.findViewById(R.id.opt_err_divider);
            errorLayout = itemView.findViewById(R.id.opt_error_layout);
            moduleDivider = itemView.findViewById(R.id.opt_module_divider);
            moduleLayout = itemView.findViewById(R.id.opt_module_layout);

            itemGrayBg = itemView.findViewById(R.id.item_gray_bg);
            collapseArrow = itemView.findViewById(R.id.ap_collapse_arrow);
            // Read here, before any bind can change it, so it holds the layout color rather than
            // red.
            defaultPowerColor = txPowerData.getTextColors();
        }
    }
}
