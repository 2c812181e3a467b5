/*
 * Renders each AppTool as a list row with its name, icon and install/detail buttons for one tool
 * page. Icons that are not yet held locally are requested asynchronously, and each arrival redraws
 * the whole list so convert runs again. Each bind creates a fresh GrayInstallBinder, which sets
 * the buttons from the tool and replaces their click listeners.
 */
package com.huawei.netopen.ifield.business.tool.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.AppTool;
import com.huawei.netopen.ifield.business.tool.ui.view.GrayInstallBinder;
import com.huawei.netopen.ifield.business.tool.ui.view.InstallButton;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.BaseListAdapter;
import unnamed.CommonViewHolder;

public class ToolItemAdapter extends BaseListAdapter<AppTool> {
    public ToolItemAdapter(Context context) {
        super(context, null, R.layout.tool_list_item);
    }

    /**
     * The bitmap argument is not used; redrawing makes convert re-read getLocalBitmap for every
     * visible row.
     */
    private void onIconLoaded(Bitmap bitmap) {
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, AppTool tool, int position) {
        holder.setTextStringVisibility(R.id.itemAppName, tool.getName(), true);
        Bitmap bitmap = tool.getIcon().getLocalBitmap();
        if (bitmap != null) {
            holder.setImageBitmap(R.id.itemAppIcon, bitmap, true);
        } else {
            ((ImageView) holder.findView(R.id.itemAppIcon)).setImageDrawable(null);
            tool.getIcon().loadBitmap(this::onIconLoaded);
        }
        InstallButton installButton = (InstallButton) holder.findView(R.id.bt_install_button);
        HwButton detailButton = (HwButton) holder.findView(R.id.bt_uninstall_button);
        new GrayInstallBinder(context, installButton, detailButton).bind(tool).attachListeners();
    }
}
