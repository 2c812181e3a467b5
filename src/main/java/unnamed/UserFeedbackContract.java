package unnamed;

import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;

/**
 * Work-order (user feedback) list page and the presenter that loads it page by page.
 */
public interface UserFeedbackContract {
    /**
     * Receives one loaded page, or the failure.
     */
    interface FeedbackView {
        void onLoadFailed();

        void onFeedbacksLoaded(List<UserFeedback> feedbacks);
    }

    /**
     * Loads one page of work orders.
     */
    interface FeedbackPresenter {
        void queryFeedbacks(FeedbackQueryType queryType, int pageIndex, int pageSize, FeedbackTimeOrder timeOrder);
    }
}
