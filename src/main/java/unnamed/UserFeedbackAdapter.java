/*
 * Binds each work-order item into the row layout the caller passes to the base list adapter.
 * convert runs for each row and fills the category, content, user and time texts and the phone
 * text. It also wires a tap on the phone to the listener set through setOnItemTextClickListener,
 * which is read only when the tap happens.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;

/**
 * Rows of the work-order list: category, content, reporter and time. A tap on the phone number
 * hands the number to the listener.
 */
public class UserFeedbackAdapter extends BaseListAdapter<UserFeedback> {
    private OnItemTextClickListener textClickListener;

    public UserFeedbackAdapter(Context context, List<UserFeedback> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setOnItemTextClickListener(OnItemTextClickListener listener) {
        this.textClickListener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, UserFeedback item, int position) {
        // The displayed category name comes from passing the item's category value through
        // FeedbackCategoryUtils.
        holder.setTextString(R.id.tv_feedback_category, FeedbackCategoryUtils.getCategoryName(item.getFeedbackCategory()));
        holder.setTextString(R.id.tv_feedback_content, item.getContent());
        holder.setTextString(R.id.tv_feedback_user, item.getUserName());
        holder.setTextString(R.id.tv_feedback_time,
                item.getDateTime() == null ? "" : DateUtils.formatDate(item.getDateTime(), "yyyy-MM-dd HH:mm"));
        TextView phoneView = holder.findView(R.id.tv_feedback_phone);
        phoneView.setText(item.getPhone());
        // A new handler is set on each bind, so a recycled row reports its current item's phone.
        // The listener receives the phone text, not the row, and nothing happens while no listener
        // is set.
        phoneView.setOnClickListener(v -> {
            if (textClickListener != null) {
                textClickListener.onItemTextClick(item.getPhone());
            }
        });
    }

    /**
     * Called with the text of the tapped row element.
     */
    public interface OnItemTextClickListener {
        void onItemTextClick(String text);
    }
}
