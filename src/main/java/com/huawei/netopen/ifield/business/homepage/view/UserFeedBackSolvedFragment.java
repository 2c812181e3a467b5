/*
 * Shows the solved work-order list, pulling feedback pages of 10 through FeedbackPresenter, which
 * calls back showFeedbacks and then onQueryFinished. pageIndex is shared state: first load,
 * pull-to-refresh and a new time sort reset it to 0, load-more advances it, and showFeedbacks uses
 * it to replace or append. Two tab buttons share one drop-down popup that shows either the
 * feedback-type panel or the time-sort panel. Picking earliest or latest first changes queryType
 * and reloads from page 0. Views are built once and kept in rootView, so re-creating the fragment
 * view neither rebuilds them nor queries again.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.adapter.FeedbackListAdapter;
import com.huawei.netopen.ifield.business.homepage.contract.FeedbackContract;
import com.huawei.netopen.ifield.business.homepage.presenter.FeedbackPresenter;
import com.huawei.netopen.ifield.common.base.BaseFragment;
import com.huawei.netopen.ifield.common.permission.PermissionManager;
import com.huawei.netopen.ifield.common.view.SortPopupWindow;
import com.huawei.netopen.ifield.library.view.view.XListView;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedback;

import java.util.ArrayList;
import java.util.List;

/**
 * 已办工单<br/>
 * 
 */
public class UserFeedBackSolvedFragment extends BaseFragment implements View.OnClickListener,
        FeedbackContract.IView
{
    private static final int PAGE_SIZE = 10;

    private static final int SORT_TYPE_FEEDBACK = 1;

    private static final int SORT_TYPE_SMART = 2;

    private static final int SORT_TIME = 3;

    private static final int SORT_CUSTOM = 1;

    private static final int SORT_LATEST = 4;

    /**
     * Query code sent with every page request: 51 on first load and for earliest first, 49 for
     * latest first. It stays in force for later refresh and load-more calls.
     */
    private int queryType;

    private FeedbackContract.IPresenter presenter;

    private FeedbackListAdapter adapter;

    private View rootView;

    private LinearLayout feedbackTypeSortLayout;

    private LinearLayout timeSortLayout;

    private TextView firstSortText;

    private ImageView firstSortIcon;

    private TextView latestSortText;

    private ImageView latestSortIcon;

    private XListView listView;

    private List<UserFeedback> feedbackList;

    private TextView typeSortButton;

    private TextView smartSortButton;

    private TextView customSortText;

    private View sortAnchorView;

    private SortPopupWindow sortPopup;

    /**
     * Tab whose panel the popup last showed, SORT_TYPE_FEEDBACK or SORT_TYPE_SMART. switchTab
     * compares against it to decide between toggling the popup and switching panels.
     */
    private int currentTab = SORT_TYPE_SMART;

    /**
     * Only SORT_TIME (earliest first) or SORT_LATEST (latest first) is ever assigned.
     * showSortPopup uses it to mark the active choice.
     */
    private int sortMode = SORT_TIME;

    private int pageIndex;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 类型切换
            case R.id.tv_work_order_type:
                smartSortButton.setSelected(false);
                // Selecting one tab clears the other, and tapping the same tab again flips its
                // highlight to match the popup toggle.
                typeSortButton.setSelected(!typeSortButton.isSelected());
                switchTab(SORT_TYPE_FEEDBACK);
                break;
            // 智能排序
            case R.id.tv_smart_sort:
                typeSortButton.setSelected(false);
                smartSortButton.setSelected(!smartSortButton.isSelected());
                switchTab(SORT_TYPE_SMART);
                break;
            default:
                break;
        }

    }

    private void initViews(View view)
    {
        typeSortButton = view.findViewById(R.id.tv_work_order_type);
        smartSortButton = view.findViewById(R.id.tv_smart_sort);
        listView = view.findViewById(R.id.lv_dealed_work_order);
        sortAnchorView = view.findViewById(R.id.view_tag);
        feedbackList = new ArrayList<>();
        adapter = new FeedbackListAdapter(getActivity(), feedbackList, R.layout.item_user_feedack_solved);
        listView.setAdapter(adapter);
    }

    private void onCustomSortClick(View view)
    {
        typeSortButton.setSelected(false);
        // Custom sort only clears the type highlight and closes the popup. It sends no query.
        hideSortPopup();
    }

    private void switchTab(int clickTab)
    {
        // Tapping the open tab again toggles the popup. Tapping the other tab shows the popup with
        // that tab's panel.
        if(currentTab == clickTab)
        {
            toggleSortPopup(clickTab);
        }
        else
        {
            showSortPopup(clickTab);
        }
        currentTab = clickTab;
    }

    private void onLatestSortClick(View view)
    {
        currentTab = SORT_TYPE_SMART;
        typeSortButton.setSelected(false);
        smartSortButton.setSelected(false);
        sortMode = SORT_LATEST;
        // Resetting to page 0 makes showFeedbacks replace the list instead of appending the newly
        // sorted rows.
        queryType = 49;
        pageIndex = 0;
        presenter.queryFeedbacks(pageIndex, PAGE_SIZE, queryType);
        hideSortPopup();
    }

    private void toggleSortPopup(int clickTab)
    {
        // 切换悬浮框的显示隐藏
        if(sortPopup.isShowing())
        {
            hideSortPopup();
        }
        else
        {
            showSortPopup(clickTab);
        }
    }

    private void onFirstSortClick(View view)
    {
        queryType = 51;
        currentTab = SORT_TYPE_SMART;
        typeSortButton.setSelected(false);
        smartSortButton.setSelected(false);
        sortMode = SORT_TIME;
        pageIndex = 0;
        presenter.queryFeedbacks(pageIndex, PAGE_SIZE, queryType);
        hideSortPopup();
    }

    private void initSortPopup()
    {
        if(sortPopup == null)
        {
            // Inflated once and reused. The null check keeps repeated calls from creating a second
            // popup or rebinding its listeners.
            View v =
                LayoutInflater.from(getContext())
                    .inflate(R.layout.popup_feed_back_sort, null, false);
            sortPopup = new SortPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sortPopup.setOutsideTouchable(false);
            feedbackTypeSortLayout = v.findViewById(R.id.ll_sort_by_feedback_type);
            timeSortLayout = v.findViewById(R.id.ll_sort_by_time);
            customSortText = v.findViewById(R.id.tv_sort_by_custome);
            firstSortText = v.findViewById(R.id.tv_sort_by_first);
            firstSortIcon = v.findViewById(R.id.iv_sort_first);
            latestSortText = v.findViewById(R.id.tv_sort_by_latest);
            latestSortIcon = v.findViewById(R.id.iv_sort_latest);
            // 最早优先
            firstSortText.setOnClickListener(this::onFirstSortClick);
            // 最晚优先
            latestSortText.setOnClickListener(this::onLatestSortClick);
            // 自定义
            customSortText.setOnClickListener(this::onCustomSortClick);
        }
    }

    private void bindListeners()
    {

        typeSortButton.setOnClickListener(UserFeedBackSolvedFragment.this);
        smartSortButton.setOnClickListener(this);
        listView.setOnItemClickListener(this::onItemClick);
        listView.setXListViewListener(new XListView.XListViewListener()
        {

            @Override
            public void onLoadMore()
            {
                // Advanced before the request, e.g. after page 0 the next load asks for page 1.
                // The response is appended because pageIndex is no longer 0.
                pageIndex++;
                presenter.queryFeedbacks(pageIndex, PAGE_SIZE, queryType);
            }

            @Override
            public void onRefresh()
            {
                pageIndex = 0;
                presenter.queryFeedbacks(pageIndex, PAGE_SIZE, queryType);
            }
        });
        adapter.setOnPhoneClickListener(this::callPhone);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // Positions are one ahead of feedbackList indices. A position outside the list throws
            // and is caught, so such a tap opens nothing.
            WorkOrderDetailActivity.start(getActivity(), feedbackList.get(position - 1));
        }
        catch(Exception e)
        {
            // ignore exception
        }
    }

    private void callPhone(String phoneNumber)
    {
        // Dials only from onGranted, the one callback implemented here, so a denial leaves the tap
        // without effect.
        PermissionManager.getInstance().requestPermissions(getActivity(), new int[]{4},
            new PermissionManager.PermissionCallback()
            {

                @Override
                public void onGranted()
                {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                }
            });
    }

    private void initPresenter()
    {
        presenter = new FeedbackPresenter(this);
        // The dialog is dismissed in onQueryFinished. pageIndex is still 0 here, so the first
        // response replaces the list.
        showWaitingDialog();
        queryType = 51;
        presenter.queryFeedbacks(pageIndex, PAGE_SIZE, queryType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The order matters: views and adapter first, then the popup whose views bindListeners and
        // showSortPopup use, then listeners, and finally the first query, whose results need the
        // adapter.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_user_feedback_solved, container, false);
            initViews(rootView);
            initSortPopup();
            bindListeners();
            initPresenter();
        }
        return rootView;
    }

    @Override
    public void onQueryFinished()
    {
        // Ends both the pull-to-refresh indicator and the initial waiting dialog, whichever
        // request finished.
        listView.stopRefresh();
        dismissWaitingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only the request code, permissions and activity are forwarded. The grant results are not
        // passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, getActivity());
    }

    @Override
    public void showFeedbacks(List<UserFeedback> feedbacks)
    {
        // Page 0 replaces the list and later pages append. Loading more is enabled only for a full
        // page: 10 rows enables it, 7 disables it. A null or empty response disables loading
        // more, and on page 0 it also empties the list.
        if(pageIndex == 0)
        {
            feedbackList.clear();
        }
        if(feedbacks != null && feedbacks.size() > 0)
        {
            listView.setPullLoadEnable(feedbacks.size() >= PAGE_SIZE);
            feedbackList.addAll(feedbacks);
            adapter.notifyDataSetChanged();
        }
        else
        {
            listView.setPullLoadEnable(false);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void hideSortPopup()
    {
        // Safe to call before the popup exists or when it is already hidden.
        if(sortPopup != null && sortPopup.isShowing())
        {
            sortPopup.dismiss();
        }
    }

    public void showSortPopup(int showFeedbackTypeLayout)
    {
        // Does nothing until initSortPopup has created the popup. The argument picks the panel:
        // SORT_TYPE_FEEDBACK shows the type panel, and any other value shows the time panel.
        if(sortPopup != null)
        {
            sortPopup.showAsDropDown(sortAnchorView);
            if(showFeedbackTypeLayout == SORT_TYPE_FEEDBACK)
            {
                feedbackTypeSortLayout.setVisibility(View.VISIBLE);
                timeSortLayout.setVisibility(View.GONE);
            }
            else
            {
                feedbackTypeSortLayout.setVisibility(View.GONE);
                timeSortLayout.setVisibility(View.VISIBLE);
            }
            if(sortMode == SORT_TIME)
            {
                firstSortText.setSelected(true);
                latestSortText.setSelected(false);
                firstSortIcon.setVisibility(View.VISIBLE);
                latestSortIcon.setVisibility(View.GONE);
            }
            else if(sortMode == SORT_LATEST)
            {
                firstSortText.setSelected(false);
                latestSortText.setSelected(true);
                firstSortIcon.setVisibility(View.GONE);
                latestSortIcon.setVisibility(View.VISIBLE);
            }
        }

    }

}
