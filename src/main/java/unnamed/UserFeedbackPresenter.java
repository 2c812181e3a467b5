/*
 * Packs the page request into a GetFeedbackParam, sends it to the SDK maintenance service, and
 * routes the answer back to the view given at construction. A loaded page goes to
 * onFeedbacksLoaded. A failure is logged with its error code, shown as a toast with the app's
 * message for that code, and then reported through onLoadFailed.
 */
package unnamed;

import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;

/**
 * Queries the work orders of the logged-in account from the cloud, one page at a time.
 */
public class UserFeedbackPresenter implements UserFeedbackContract.FeedbackPresenter {
    private static final String TAG = UserFeedbackPresenter.class.getSimpleName();

    /**
     * This page receives every result, and it is called from inside the SDK callback.
     */
    private final UserFeedbackContract.FeedbackView view;

    public UserFeedbackPresenter(UserFeedbackContract.FeedbackView view) {
        this.view = view;
    }

    @Override
    public void queryFeedbacks(FeedbackQueryType queryType, int pageIndex, int pageSize, FeedbackTimeOrder timeOrder) {
        GetFeedbackParam param = new GetFeedbackParam();
        param.setQueryType(queryType);
        // All four query values are passed through unchanged, with no range check here.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setTimeOrder(timeOrder);
        ServiceManager.getMaintenanceService().getUserFeedbacks(param, new Callback<List<UserFeedback>>() {
            @Override
            public void handle(List<UserFeedback> feedbacks) {
                view.onFeedbacksLoaded(feedbacks);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "Fail to get user feedbacks %s", e.getErrorCode());
                // The toast is shown through the application context rather than the view, with
                // text looked up from the error code.
                ToastUtils.showToast(BaseApplication.getInstance(), ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                // The view is told last, after the log entry and the toast.
                view.onLoadFailed();
            }
        });
    }
}
