/*
 * Binds a list of ModuleItem entries to grid cells inflated from net_manage_item_view and forwards
 * taps to one optional listener. Each bind sets the icon from a file path or a resource, sets the
 * title from the item name, and applies a taller row height when the stored LanguageType
 * preference is "ru". Clicks go through dispatchItemClick, so they do nothing until
 * setOnItemClickListener has been called.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.List;

import unnamed.PreferenceUtils;

public class ModuleGridAdapter extends RecyclerView.Adapter<ModuleGridAdapter.ModuleViewHolder> {
    /**
     * The adapter keeps this reference, and getItem, getItemCount and onBindViewHolder all index
     * into it by position.
     */
    private final List<ModuleItem> items;

    /**
     * Null until setOnItemClickListener runs, and it can be reset to null.
     */
    private ModuleGridAdapter.OnItemClickListener listener;

    public ModuleGridAdapter(List<ModuleItem> items) {
        this.items = items;
    }

    /**
     * Passes the item and the position captured at bind time. The clicked view is accepted but not
     * forwarded.
     */
    private void dispatchItemClick(ModuleItem item, int position, View v) {
        if (this.listener != null) {
            this.listener.onItemClick(item, position);
        }
    }

    public ModuleItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        ModuleItem item = items.get(position);
        // 设置图标
        if (item.getIconFiltPath() != null) {
            // A non-null path wins over the resource id. If decodeFile cannot decode the file it
            // returns null, and the icon is then cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(item.getIconFiltPath());
            holder.icon.setImageBitmap(bitmap);
        }
        else {
            holder.icon.setImageResource(item.getIconResId());
        }

        // 设置文案
        holder.title.setText(item.getName());

        // The raw name is shown first. Only for this exact name, and only when FileUtils.isEnabled
        // is true, is it replaced by the localized string.
        if ("segmentTestSpeed".equals(item.getName())) {
            if (FileUtils.isEnabled()) {
                holder.title.setText(R.string.segment_test_speed);
            }
        }
        // The height change applies only while the preference equals "ru". Other languages leave
        // the container's layout height as it is.
        if ("ru".equals(PreferenceUtils.getString("LanguageType"))) {
            // The cast requires the container's layout params to be LinearLayout.LayoutParams,
            // otherwise it throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            params.height = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.list_height_78);
            holder.container.setLayoutParams(params);
        }
        // 设置点击响应
        holder.container.setOnClickListener(v -> dispatchItemClick(item, position, v));
    }

    @NonNull
    @Override
    public ModuleGridAdapter.ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View moduleView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.net_manage_item_view, parent, false);
        return new ModuleViewHolder(moduleView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ModuleItem item, int position);
    }

    /**
     * Module view holder
     */
    protected static class ModuleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView title;

        private final LinearLayout container;

        /**
         * All three ids must exist in the inflated layout, otherwise the fields stay null and
         * binding fails.
         */
        public ModuleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.net_manage_icon);
            title = itemView.findViewById(R.id.net_manage_title);
            container = itemView.findViewById(R.id.manage_plugin_item);
        }
    }
}
