/*
 * Shows the user's unresolved feedback as a paged list that a presenter fills, with a drop-down
 * popup for choosing the sort order. onCreateView builds everything once and caches rootView:
 * views first, then the popup, then listeners, then the first load, because each step uses what
 * the one before it created. Pull-to-refresh, load-more and the two time-sort options all change
 * pageIndex and sortCode and then call presenter.loadFeedbacks. The presenter answers through
 * showFeedbackList and onLoadFinished. showFeedbackList reads pageIndex to decide whether to
 * replace the list or add to it.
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
import com.huawei.netopen.ifield.business.homepage.adapter.UserFeedbackAdapter;
import com.huawei.netopen.ifield.business.homepage.contract.FeedbackUnsolvedContract;
import com.huawei.netopen.ifield.business.homepage.presenter.FeedbackUnsolvedPresenter;
import com.huawei.netopen.ifield.common.base.BaseFragment;
import com.huawei.netopen.ifield.common.permission.PermissionManager;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.view.SortPopupWindow;
import com.huawei.netopen.ifield.library.view.view.XListView;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedback;

import java.util.ArrayList;
import java.util.List;

/**
 * 未解决反馈列表
 */
public class UserFeedBackUnsolvedFragment extends BaseFragment
  implements View.OnClickListener, FeedbackUnsolvedContract.View2 {
  private static final int TAB_WORK_ORDER_TYPE = 1;

  private static final int TAB_SMART_SORT = 2;

  private static final int SORT_FIRST = 3;

  private static final int SORT_LATEST = 4;

  private static final int PAGE_SIZE = 10;

  /**
   * Header tab that last opened the popup; selectSortTab compares against it to decide between
   * toggling and showing.
   */
  private int selectedTab = TAB_SMART_SORT;

  /**
   * Which time option the popup highlights; starts as SORT_FIRST, matching the sortCode sent in
   * initData.
   */
  private int sortOrder = SORT_FIRST;

  private View anchorView;

  private SortPopupWindow sortPopup;

  private LinearLayout feedbackTypeSortLayout;

  private LinearLayout timeSortLayout;

  private TextView workOrderTypeText;

  private TextView smartSortText;

  private TextView customSortText;

  private TextView firstSortText;

  private ImageView firstSortIcon;

  private TextView latestSortText;

  private ImageView latestSortIcon;

  private XListView listView;

  private UserFeedbackAdapter feedbackAdapter;

  private List<UserFeedback> feedbackList;

  private View rootView;

  private FeedbackUnsolvedContract.Presenter presenter;

  /**
   * Zero-based page requested last; starts at the int default of 0.
   */
  private int pageIndex;

  private int sortCode;

  /**
   * Kept in a field so the permission callback reads it when the grant arrives, not when the call
   * was requested; a second callPhone before the grant changes the number that is dialled.
   */
  private String phoneNumber;

  /**
   * item点击时进入工单详情
   * @param parent
   *        父类
   * @param view
   *        当前View
   * @param position
   *        当前位置
   * @param id
   *        当前id
   */
  private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped position is reduced by one before indexing feedbackList; an index outside the
    // list throws, and the exception is caught and logged instead of opening details.
    try {
      WorkOrderDetailActivity.start(getActivity(), feedbackList.get(position - 1));
    }
    catch (Exception e) {
      Logger.e(UserFeedBackUnsolvedFragment.class.getSimpleName(), e.toString());
    }
  }

  private void callPhone(String phone) {
    phoneNumber = phone;
    // Dialling only happens inside onGranted, so nothing is dialled while the permission is
    // refused or still pending.
    PermissionManager.getInstance().requestPermissions(getActivity(), new int[] {4}, new PermissionManager.PermissionCallback() {
      @Override
      public void onGranted() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        UserFeedBackUnsolvedFragment.this.startActivity(intent);
      }
    });
  }

  /**
   * 初始化控件
   * @param rootView
   *        底层View
   */
  private void initViews(View rootView) {
    workOrderTypeText = rootView.findViewById(R.id.tv_work_order_type);
    smartSortText = rootView.findViewById(R.id.tv_smart_sort);
    listView = rootView.findViewById(R.id.lv_dealed_work_order);
    anchorView = rootView.findViewById(R.id.view_tag);

    feedbackList = new ArrayList<>();
    feedbackAdapter = new UserFeedbackAdapter(getActivity(), feedbackList, R.layout.item_user_feedack_unsolved);
    // Phone taps in a row are sent back here, so the permission request and the call are run by
    // this fragment.
    feedbackAdapter.setOnPhoneClickListener(this::callPhone);
    listView.setAdapter(feedbackAdapter);
  }

  private void onCustomSortClick(View view) {
    // 自定义排序
    workOrderTypeText.setSelected(false);
    dismissSortPopup();
  }

  // 切换排序界面（当前选择的排序界面）
  private void selectSortTab(int tabType) {
    // A second tap on the same tab opens or closes the popup; a tap on the other tab reopens it
    // with that tab's layout.
    if (selectedTab == tabType) {
      // 再次点击事件
      toggleSortPopup(tabType);
    }
    else {
      // 点击另外一个tab
      showSortPopup(tabType);
    }
    selectedTab = tabType;
  }

  private void onLatestSortClick(View view) {
    // 最近提交
    sortCode = 49;
    // Resetting the tab to the smart-sort tab means the next tap on that tab toggles the popup
    // instead of reopening it.
    selectedTab = TAB_SMART_SORT;
    workOrderTypeText.setSelected(false);
    smartSortText.setSelected(false);
    sortOrder = SORT_LATEST;
    // The reload starts again from page 0, so showFeedbackList replaces the list.
    pageIndex = 0;
    presenter.loadFeedbacks(pageIndex, PAGE_SIZE, sortCode);
    dismissSortPopup();
  }

  private void toggleSortPopup(int tabType) {
    // toggleSortPopup assumes initSortPopup has already created sortPopup; isShowing is called
    // without a null check.
    if (sortPopup.isShowing()) {
      dismissSortPopup();
    }
    else {
      showSortPopup(tabType);
    }
  }

  private void onFirstSortClick(View view) {
    // 最早提交
    sortCode = 51;
    selectedTab = TAB_SMART_SORT;
    workOrderTypeText.setSelected(false);
    smartSortText.setSelected(false);
    sortOrder = SORT_FIRST;
    // Restarting at page 0 makes showFeedbackList replace the rows rather than add to them.
    pageIndex = 0;
    presenter.loadFeedbacks(pageIndex, PAGE_SIZE, sortCode);
    dismissSortPopup();
  }

  private void initSortPopup() {
    // Built only once; the null check lets repeated calls reuse the same popup and its listeners.
    if (null == sortPopup) {
      View view = LayoutInflater.from(getContext())
        .inflate(R.layout.popup_feed_back_sort, null, false);
      sortPopup = new SortPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      sortPopup.setOutsideTouchable(false);
      feedbackTypeSortLayout = view.findViewById(R.id.ll_sort_by_feedback_type);
      timeSortLayout = view.findViewById(R.id.ll_sort_by_time);
      customSortText = view.findViewById(R.id.tv_sort_by_custome);
      firstSortText = view.findViewById(R.id.tv_sort_by_first);
      firstSortIcon = view.findViewById(R.id.iv_sort_first);
      latestSortText = view.findViewById(R.id.tv_sort_by_latest);
      latestSortIcon = view.findViewById(R.id.iv_sort_latest);

      firstSortText.setOnClickListener(this::onFirstSortClick);
      latestSortText.setOnClickListener(this::onLatestSortClick);
      customSortText.setOnClickListener(this::onCustomSortClick);
    }
  }

  private void bindListeners() {
    workOrderTypeText.setOnClickListener(this);
    smartSortText.setOnClickListener(this);
    listView.setOnItemClickListener(this::onItemClick);
    listView.setXListViewListener(new XListView.XListViewListener() {
      @Override
      public void onRefresh() {
        // 刷新
        pageIndex = 0;
        presenter.loadFeedbacks(pageIndex, PAGE_SIZE, sortCode);
      }

      @Override
      public void onLoadMore() {
        // 加载更多
        pageIndex++;
        presenter.loadFeedbacks(pageIndex, PAGE_SIZE, sortCode);
      }
    });
  }

  @Override
  public void onLoadFinished() {
    // Ends both the list's refresh or load-more indicator and the loading dialog that initData
    // opened.
    listView.stopLoading();
    dismissLoading();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // 处理权限申请回调
    PermissionManager.getInstance().handleRequestResult(requestCode, permissions, getActivity());
  }

  @Override
  public void showFeedbackList(List<UserFeedback> feedbacks) {
    if (null != feedbacks && feedbacks.size() > 0) {
      // Load-more stays on only after a full page: 10 rows keeps it on, 7 rows turns it off.
      listView.setPullLoadEnable(feedbacks.size() >= PAGE_SIZE);

      if (0 == pageIndex) {
        feedbackList.clear();
      }
      feedbackList.addAll(feedbacks);
      feedbackAdapter.notifyDataSetChanged();
    }
    else {
      // A null or empty result turns off load-more. On page 0 it clears the list; otherwise the
      // rows already shown stay in place.
      listView.setPullLoadEnable(false);
      if (0 == pageIndex) {
        feedbackList.clear();
        feedbackAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void dismissSortPopup() {
    if (null != sortPopup && sortPopup.isShowing()) {
      sortPopup.dismiss();
    }
  }

  public void showSortPopup(int tabType) {
    // Nothing is shown if the popup was never built; the tab chooses which of the two option
    // layouts is visible.
    if (null != sortPopup) {
      sortPopup.showAsDropDown(anchorView);
      if (TAB_WORK_ORDER_TYPE == tabType) {
        feedbackTypeSortLayout.setVisibility(View.VISIBLE);
        timeSortLayout.setVisibility(View.GONE);
      }
      else {
        feedbackTypeSortLayout.setVisibility(View.GONE);
        timeSortLayout.setVisibility(View.VISIBLE);
      }

      // Highlights the chosen time option and shows only its icon, so the popup always reflects
      // sortOrder.
      if (SORT_FIRST == sortOrder) {
        firstSortText.setSelected(true);
        latestSortText.setSelected(false);
        firstSortIcon.setVisibility(View.VISIBLE);
        latestSortIcon.setVisibility(View.GONE);
      }
      else if (SORT_LATEST == sortOrder) {
        firstSortText.setSelected(false);
        latestSortText.setSelected(true);
        firstSortIcon.setVisibility(View.GONE);
        latestSortIcon.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_work_order_type:
        // 工单类型
        smartSortText.setSelected(false);
        workOrderTypeText.setSelected(!workOrderTypeText.isSelected());
        selectSortTab(TAB_WORK_ORDER_TYPE);
        break;
      case R.id.tv_smart_sort:
        // 智能排序
        workOrderTypeText.setSelected(false);
        smartSortText.setSelected(!smartSortText.isSelected());
        selectSortTab(TAB_SMART_SORT);
        break;
      default:
        break;
    }
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Reusing rootView skips a second inflate and a second initial load when the view is created
    // again.
    if (null == rootView) {
      rootView = inflater.inflate(R.layout.fragment_user_feedback_unsolved, container, false);
      initViews(rootView);
      initSortPopup();
      bindListeners();
      initData();
    }
    return rootView;
  }

  private void initData() {
    presenter = new FeedbackUnsolvedPresenter(this);

    showLoading();
    // pageIndex is still 0 here, so the first request fetches page 0 with the same code that the
    // first-submitted option sends.
    sortCode = 51;
    presenter.loadFeedbacks(pageIndex, PAGE_SIZE, sortCode);
  }
}
