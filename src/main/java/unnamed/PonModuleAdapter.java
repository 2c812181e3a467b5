/*
 * Shows one row per PonModule: a title formatted with the module name, above a nested ListView. A
 * fresh ModuleInfoAdapter over the module's items fills the nested list. After setting that
 * adapter, getView fixes the inner list's height to the sum of its rows' measured heights plus
 * dividers, so all items fit in the row. Outer rows are reused through a ViewHolder stored as the
 * view's tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.PonModule;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.List;
import java.util.Locale;

/**
 * Lists PON modules, each with a title and an inner list of its items.
 */
public class PonModuleAdapter extends BaseAdapter {
    private final Context context;

    private final List<PonModule> modules;

    public PonModuleAdapter(Context context, List<PonModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView 需要设置高度的ListView
     */
    private void adjustListViewHeight(ListView listView) {
        // 获取 ListView 对应的 Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // An inner list with no adapter keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each inner row is built with a null convertView and measured with measure(0, 0), which
        // is an unspecified spec, so rows report their wrap-content height; this runs getView once
        // per inner item on every outer bind.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so count minus one are added: three rows of 40px with a
        // 2px divider give 120 + 2 * 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return this.modules.size();
    }

    @Override
    public Object getItem(int position) {
        return this.modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.itme_optical_module_title, null);
            holder.titleView = view.findViewById(R.id.tv_pon_title);
            holder.moduleListView = view.findViewById(R.id.gv_pon_module);
            // The holder rides on the view's tag so a recycled convertView skips the findViewById
            // calls.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        PonModule module = this.modules.get(position);
        // A new inner adapter is made on every bind, recycled or not, so the nested list always
        // shows this position's module.
        ModuleInfoAdapter ponModuleItemAdapter = new ModuleInfoAdapter(context, module.getItems());
        holder.moduleListView.setAdapter(ponModuleItemAdapter);
        // Must follow setAdapter, because adjustListViewHeight reads the adapter back from the
        // list view and returns early when there is none.
        adjustListViewHeight(holder.moduleListView);
        // The format string comes from the application's resources and is filled with the module
        // name using Locale.ROOT.
        holder.titleView.setText(String.format(Locale.ROOT, BaseApplication.getInstance().getString(R.string.lan_optical_module_information), module.getName()));
        return view;
    }

    /**
     * Caches the title view and nested list view of one inflated outer row.
     */
    static class ViewHolder {
        TextView titleView;

        ListView moduleListView;
    }
}
