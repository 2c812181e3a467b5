/*
 * Abstract list adapter that reuses rows through CommonViewHolder for one layout id and leaves
 * filling each row to the subclass's bindView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {
    protected Context context;

    protected List<T> items;

    protected int layoutId;

    public GenericListAdapter(Context context, List<T> items,int layoutId){
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void bindView(CommonViewHolder holder,T item,int position);

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the attached view redraws; a
     * null list makes getCount report zero.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView and the layout id go to CommonViewHolder.get, and the holder's
        // item view is returned after binding.
        CommonViewHolder holder = CommonViewHolder.get(context, convertView,layoutId);
        bindView(holder, items.get(position), position);
        return holder.getItemView();
    }
}
