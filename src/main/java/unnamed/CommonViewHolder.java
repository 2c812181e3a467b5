/*
 * Caches an adapter row's inflated view and the child views looked up by id, and offers chained
 * setters that fill those children. The holder is stored as the item view's tag, so get can return
 * it for a recycled view instead of inflating again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.ifield.common.view.BadgeView;

public class CommonViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    public CommonViewHolder(Context context, int layout) {
        // Inflated without a parent, so the root's layout_* attributes are not applied.
        itemView = LayoutInflater.from(context).inflate(layout, null);
        itemView.setTag(this);
    }

    /**
     * A non-null itemView must have been created by this class, because its tag is cast back to
     * CommonViewHolder.
     */
    public static CommonViewHolder get(Context context, View itemView, int layout) {
        if (itemView == null) {
            return new CommonViewHolder(context, layout);
        } else {
            return (CommonViewHolder) itemView.getTag();
        }
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Each id is resolved once with findViewById and then served from the SparseArray. A missing
     * id caches null and is looked up again next time. The cast is unchecked, so a wrong target
     * type fails where the result is used.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * A null bitmap leaves the current image in place. A hidden view becomes INVISIBLE and keeps
     * its space.
     */
    public CommonViewHolder setImageBitmap(int viewId, Bitmap bm, boolean visible) {
        ImageView view = findView(viewId);
        if (bm != null) {
            view.setImageBitmap(bm);
        }
        view.setVisibility(View.INVISIBLE);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        return setImageResourceVisibility(viewId, resId, true);
    }

    public CommonViewHolder setImageResourceVisibility(int viewId, int resId, boolean visible) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        view.setVisibility(View.INVISIBLE);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonViewHolder setText(int viewId, int textId) {
        return setTextVisibility(viewId, textId, true);
    }

    public CommonViewHolder setTextVisibility(int viewId, int textId, boolean visible) {
        TextView view = findView(viewId);
        view.setText(textId);
        // Unlike the other setters, hidden text here becomes GONE and frees its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setTextString(int viewId, String text) {
        return setTextStringVisibility(viewId, text, true);
    }

    public CommonViewHolder setTextStringVisibility(int viewId, String text, boolean visible) {
        TextView view = findView(viewId);
        view.setText(text);
        view.setVisibility(View.INVISIBLE);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Showing the badge sets the count from WifiTestManager but does not change visibility, so a
     * badge hidden earlier stays hidden.
     */
    public CommonViewHolder setBadgeCount(int viewId, boolean visible) {
        BadgeView view = findView(viewId);
        if (visible) {
            view.setBadgeCount(WifiTestManager.getInstance().getResultCount());
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }
}
