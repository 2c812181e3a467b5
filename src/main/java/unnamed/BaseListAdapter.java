package unnamed;

import android.content.Context;

import java.util.List;

/**
 * GenericListAdapter under the names its list screens use: convert binds a row, setData swaps the
 * items.
 *
 * @param <T> the item
 */
public abstract class BaseListAdapter<T> extends GenericListAdapter<T> {
    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        super(context, items, layoutId);
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public void bindView(CommonViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void setData(List<T> items) {
        setItems(items);
    }
}
