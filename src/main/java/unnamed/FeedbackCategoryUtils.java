/*
 * Maps each feedback category to its localized display string from the application resources.
 */
package unnamed;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedbackCategory;

/**
 * Display names of the work order categories.
 */
public final class FeedbackCategoryUtils {
    private FeedbackCategoryUtils() {
    }

    public static String getCategoryName(UserFeedbackCategory category) {
        int resId;
        // DEVICE, NETWORK and UE each get their own string; any other category, including null,
        // falls back to the other-category string.
        if (category == UserFeedbackCategory.DEVICE) {
            resId = R.string.feedback_category_device;
        } else if (category == UserFeedbackCategory.NETWORK) {
            resId = R.string.feedback_category_network;
        } else if (category == UserFeedbackCategory.UE) {
            resId = R.string.feedback_category_ue;
        } else {
            resId = R.string.feedback_category_other;
        }
        return BaseApplication.getInstance().getString(resId);
    }
}
