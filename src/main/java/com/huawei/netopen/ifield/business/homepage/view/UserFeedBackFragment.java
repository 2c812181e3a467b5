/*
 * Shows one paged list of user feedback, filtered by the query type and time order passed in as
 * fragment arguments. The presenter is asked for pages of ten by pageIndex and answers through
 * onFeedbacksLoaded or onLoadFailed. Pull-to-refresh resets to page 0, load-more moves to the next
 * page, and a failure steps back one page. Page 0 replaces the list and later pages append to it.
 * rootView is cached, so inflating, binding and the first request happen once per fragment
 * instance.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.BaseFragment;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.library.view.view.XListView;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhoneUtils;
import unnamed.UserFeedbackAdapter;
import unnamed.UserFeedbackContract;
import unnamed.UserFeedbackPresenter;

public class UserFeedBackFragment extends BaseFragment implements UserFeedbackContract.FeedbackView {

    private static final int PAGE_SIZE = 10;

    private UIActivity hostActivity;

    private View rootView;

    private UserFeedbackAdapter feedbackAdapter;

    private XListView listView;

    private UserFeedbackContract.FeedbackPresenter presenter;

    private FeedbackTimeOrder timeOrder;

    private FeedbackQueryType queryType;

    private List<UserFeedback> feedbackList;

    private int pageIndex;

    /**
     * Kept so the framework can re-create the fragment; it then reads the values saved in the
     * arguments Bundle in onCreate.
     */
    public UserFeedBackFragment() {
    }

    UserFeedBackFragment(FeedbackQueryType queryType, FeedbackTimeOrder timeOrder) {
        // The query type and order go into the arguments so they survive re-creation; onCreate
        // reads them back under the same keys.
        Bundle arguments = new Bundle();
        arguments.putSerializable("queryType", queryType);
        arguments.putSerializable("timeOrder", timeOrder);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a UIActivity, or this cast throws ClassCastException.
        this.hostActivity = (UIActivity) requireActivity();
        this.queryType = (FeedbackQueryType) requireArguments().getSerializable("queryType");
        this.timeOrder = (FeedbackTimeOrder) requireArguments().getSerializable("timeOrder");
    }

    private void initPresenter() {
        presenter = new UserFeedbackPresenter(this);
        showLoading();
        requestFeedbacks();
    }

    private void initListView(View view) {
        listView = view.findViewById(R.id.lv_dealed_work_order);
        feedbackList = new ArrayList<>();
        feedbackAdapter = new UserFeedbackAdapter(getActivity(), feedbackList, R.layout.item_user_feedack);
        listView.setAdapter(feedbackAdapter);
    }

    private void onFeedbackItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from feedbackList, so row position 1 opens the first
        // entry.
        WorkOrderDetailActivity.launch(getActivity(), feedbackList.get(position - 1));
    }

    private void showMessage(String message) {
        PhoneUtils.dial(hostActivity, message);
    }

    private void requestFeedbacks() {
        presenter.queryFeedbacks(queryType, pageIndex, PAGE_SIZE, timeOrder);
    }

    private void bindEvents() {
        listView.setOnItemClickListener(this::onFeedbackItemClick);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                requestFeedbacks();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                requestFeedbacks();
            }
        });
        feedbackAdapter.setOnItemTextClickListener(this::showMessage);
    }

    @Override
    public void onLoadFailed() {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again,
        // e.g. a failed page 2 puts pageIndex back to 1. Both indicators are stopped because
        // either gesture may have started the request.
        if (pageIndex > 0) {
            pageIndex--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        dismissLoading();
    }

    @Override
    public void onFeedbacksLoaded(List<UserFeedback> feedbacks) {
        dismissLoading();
        listView.stopRefresh();
        listView.stopLoadMore();
        // An empty page turns off load-more. On page 0 it also clears the list, so a refresh with
        // no data shows the no-record view.
        if (feedbacks == null || feedbacks.isEmpty()) {
            listView.setPullLoadEnable(false);
            listView.stopLoadMore();
            if (pageIndex == 0) {
                feedbackList.clear();
            }
            feedbackAdapter.notifyDataSetChanged();
            rootView.findViewById(R.id.no_record).setVisibility(feedbackList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Load-more stays enabled only after a full page, e.g. ten items keep it on while
            // seven turn it off.
            listView.setPullLoadEnable(feedbacks.size() >= PAGE_SIZE);
            if (pageIndex == 0) {
                feedbackList.clear();
            }
            feedbackList.addAll(feedbacks);
            feedbackAdapter.notifyDataSetChanged();
            rootView.findViewById(R.id.no_record).setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // initListView must come before bindEvents, which needs the list and adapter. The
        // presenter comes last, since its first answer updates both.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_feedback, container, false);
            initListView(rootView);
            bindEvents();
            initPresenter();
        }
        return rootView;
    }

    /**
     * Restarts from page 0, so the next answer replaces the list. The presenter is created in
     * onCreateView, so this must only run once the view exists.
     */
    public void setTimeOrder(FeedbackTimeOrder order) {
        this.timeOrder = order;
        pageIndex = 0;
        requestFeedbacks();
    }
}
