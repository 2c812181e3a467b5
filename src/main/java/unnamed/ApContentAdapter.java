/*
 * Feeds a list of title/content rows to an Android list view. getView inflates a row only when no
 * recycled view is passed and caches its three child views in a ViewHolder stored as the view tag.
 * It then rebinds text and colour on every call, because a recycled row still shows its previous
 * item. Rows titled with the localized MAC label are forced left to right, and in
 * ApOpticalFiberContentActivity highlighted items among the last three rows are shown in red.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApOpticalFiberContentActivity;

import java.util.List;

/**
 * 内容适配器
 *
 */
public class ApContentAdapter extends BaseAdapter {
    private final List<ContentItem> items;

    private final Context context;

    /**
     * Zero leaves the arrow as the layout declares it; zero is the default from the two-argument
     * constructor and also the value of View.VISIBLE. Any other value, such as View.GONE, is
     * applied to each newly inflated row.
     */
    private int arrowVisibility;

    /**
     * 构造函数
     */
    public ApContentAdapter(Context context, List<ContentItem> items) {
        this.context = context;
        // The list is kept by reference, not copied, so later edits by the caller change what
        // getCount and getView report.
        this.items = items;
    }

    /**
     * 构造函数
     */
    public ApContentAdapter(Context context, List<ContentItem> items, int arrowVisibility) {
        this.context = context;
        this.items = items;
        this.arrowVisibility = arrowVisibility;
    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * 获取指定位置的条目
     */
    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * 条目ID固定为0
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * 生成条目视图
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ContentItem item = items.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_ap_content, null);
            viewHolder.titleView = view.findViewById(R.id.tv_title);
            viewHolder.contentView = view.findViewById(R.id.tv_content);
            viewHolder.arrowView = view.findViewById(R.id.iv_arrow);
            if (arrowVisibility != 0) {
                viewHolder.arrowView.setVisibility(arrowVisibility);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Text is set on every call, since a reused row otherwise keeps the previous item's text.
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.contentView.setText(item.getContent());
        // getTitle() must not be null here. MAC addresses are shown left to right even in
        // right-to-left locales, and for Arabic the horizontal gravity becomes RIGHT while the
        // vertical gravity bits are kept.
        if (item.getTitle().equals(context.getString(R.string.mac))) {
            viewHolder.contentView.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (LocaleUtil.isArabic()) {
                viewHolder.contentView.setGravity(
                        (viewHolder.contentView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.RIGHT);
            }
        }
        // position > size - 4 selects the last three rows, e.g. positions 7, 8 and 9 of ten. Both
        // branches set a colour, so a recycled red row is reset to gray.
        if (context instanceof ApOpticalFiberContentActivity && position > items.size() - 4 && items.get(position).isHighlighted()) {
            viewHolder.contentView.setTextColor(context.getColor(R.color.red));
        } else {
            viewHolder.contentView.setTextColor(context.getColor(R.color.slide_tv_color_gray));
        }
        return view;
    }

    /**
     * 缓存条目中的控件
     */
    private static class ViewHolder {
        TextView titleView;

        TextView contentView;

        ImageView arrowView;
    }

    /**
     * Mutable row model; highlighted is false unless the three-argument constructor or
     * setHighlighted sets it.
     */
    public static class ContentItem {
        private String title;

        private String content;

        private boolean highlighted;

        /**
         * 构造函数
         */
        public ContentItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        /**
         * 构造函数
         */
        public ContentItem(String title, String content, boolean highlighted) {
            this.title = title;
            this.content = content;
            this.highlighted = highlighted;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
