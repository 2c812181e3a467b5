/*
 * Lets a list of strings back a ListView-style widget, one TextView row per string. Rows use the
 * inflated layout's list_popup_content view. A holder kept in each row's tag lets recycled rows
 * skip findViewById. A null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private final List<String> items;

    private final Context context;

    public StringListAdapter(List<String> list, Context context) {
        items = list;
        this.context = context;
    }

    @Override
    public String getItem(int position) {
        // Returns "" for a null list or an out-of-range position instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : "";
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        View converView = null;
        if (convertView == null) {
            itemHolder = new ItemHolder();

            // Inflated without a parent, so the row's root layout parameters are not resolved
            // against the list.
            converView = LayoutInflater.from(context).inflate(R.layout.list_popup_window_item, null, false);
            itemHolder.textView = converView.findViewById(R.id.list_popup_content);
            converView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // Text is set only when the list has items and the layout has the expected TextView.
        if (!items.isEmpty() && itemHolder.textView != null) {
            itemHolder.textView.setText(getItem(position));
        }

        // Returns the newly inflated row if one was made, otherwise the recycled row.
        return converView != null ? converView : convertView;
    }

    /**
     * item持有者，用于优化getView方法
     */
    private static class ItemHolder {
        TextView textView;
    }
}
