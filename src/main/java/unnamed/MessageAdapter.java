/*
 * Passes the upgrade messages and the item_message row layout to GenericListAdapter, and bindView
 * fills each row's content and time text views with one message.
 */
package unnamed;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;

import java.util.List;

/**
 * Rows of the upgrade messages: the message text and when it arrived.
 */
public class MessageAdapter extends GenericListAdapter<UpgradeMessage> {
    public MessageAdapter(Context context, List<UpgradeMessage> messages) {
        super(context, messages, R.layout.item_message);
    }

    @Override
    public void bindView(CommonViewHolder holder, UpgradeMessage item, int position) {
        holder.setTextString(R.id.tv_message_content, item.getContent());
        // The receive time is shown as the string the message holds, with no formatting.
        holder.setTextString(R.id.tv_message_time, item.getReceiveTime());
    }
}
