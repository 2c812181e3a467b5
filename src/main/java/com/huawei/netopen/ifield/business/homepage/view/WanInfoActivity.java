/*
 * Shows the WAN ports of the current device, using the current token as the device id. Two
 * controller requests run in a chain. queryWanBasicInfo fetches the port descriptions, and if that
 * list is not empty, queryUplinkInfo fetches the uplink status. buildWanItems pairs each status
 * entry with a name looked up by index and stores the result in the shared wanItems field.
 * refreshWanList then either fills the grid or hides the container. The loading indicator shown in
 * initViews is dismissed on every path the chain can end on.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.homepage.pojo.WanItemInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.library.view.GridViewForScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonViewHolder;
import unnamed.ServiceManager;

/**
 * WAN口信息页面
 *
 */
public class WanInfoActivity extends UIActivity {

  private String deviceId;

  private GridViewForScrollView wanGrid;

  private LinearLayout wanContainer;

  /**
   * Stays null until a non-null uplink result arrives; refreshWanList treats null the same as
   * empty.
   */
  private List<WanItemInfo> wanItems;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wan_info;
  }

  @Override
  protected void initData(final Bundle savedInstanceState) {

    // 当前设备ID
    deviceId = BaseApplication.getInstance().getCurrentToken();

    initViews();
  }

  @Override
  protected void setStatusBar(final int colorId, final boolean lightStatusBar, final boolean immersive) {
    // Ignores colorId and the requested immersive flag, always using bg_gray_gateway with
    // immersive set to true.
    super.setStatusBar(R.color.bg_gray_gateway, lightStatusBar, true);
  }

  /**
   * 初始化View
   *
   */
  private void initViews() {

    // 页面顶部栏
    ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.wan_info));
    findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

    // WAN口列表
    wanGrid = findViewById(R.id.gv_wan_info);
    wanGrid.setParentHandleTouchEvent(true);
    wanContainer = findViewById(R.id.ll_wan_info);

    // 查询所有WAN基础信息
    showLoadingOnUiThread();
    queryWanBasicInfo();
  }

  /**
   * 页面顶部返回按键
   *
   */
  private void onBackClick(final View view) {
    finish();
  }

  /**
   * 查询所有WAN基础信息
   *
   */
  private void queryWanBasicInfo() {
    ServiceManager.getControllerService().queryAllWanBasicInfo(deviceId, new Callback<List<WanBasicInfo>>() {
      @Override
      public void handle(final List<WanBasicInfo> basicInfos) {
        // An empty list ends the chain: no uplink query runs and refreshWanList is not called, so
        // the container keeps its layout visibility.
        if (basicInfos.isEmpty()) {
          dismissLoadingOnUiThread();
        } else {
          queryUplinkInfo(basicInfos);
        }
      }

      @Override
      public void exception(final ActionException throwable) {
        Logger.error(TAG, "queryAllWanBasicInfo failed,errorCode=%s", throwable);
        dismissLoadingOnUiThread();
      }
    });
  }

  /**
   * 查询WAN口信息
   *
   */
  private void queryUplinkInfo(final List<WanBasicInfo> basicInfos) {

    ServiceManager.getControllerService().getUplinkInfo(deviceId, new Callback<UpLinkInfo>() {

      @Override
      public void handle(final UpLinkInfo upLinkInfo) {
        dismissLoadingOnUiThread();

        // A null result leaves wanItems as it was, which is null on first load, so refreshWanList
        // then hides the container.
        if (null != upLinkInfo) {
          wanItems = buildWanItems(basicInfos, upLinkInfo);
        }
        refreshWanList();
      }

      @Override
      public void exception(final ActionException throwable) {
        dismissLoadingOnUiThread();
        // The error path also refreshes, so the container is hidden unless earlier items exist.
        refreshWanList();

        Logger.error(TAG, "getGatewayTraffic failed,errorCode=%s", throwable);
      }
    });
  }

  /**
   * 构建WAN口信息数据
   *
   */
  private List<WanItemInfo> buildWanItems(final List<WanBasicInfo> basicInfos, final UpLinkInfo info) {
    final List<WanItemInfo> retList = new ArrayList<>();
    // Produces one item per status entry, in the order of the status list; entries in the basic
    // list with no matching status entry are not shown.
    for (final WanInfo wanInfo : info.getwANStatusList()) {
      retList.add(new WanItemInfo(getWanName(basicInfos, wanInfo.getIndex()), wanInfo));
    }
    return retList;
  }

  /**
   * Uses the description of the first basic entry whose index matches; with no match, index 2
   * gives "WAN2".
   */
  private String getWanName(final List<WanBasicInfo> basicInfos, final int index) {
    for (final WanBasicInfo wanBasicInfo : basicInfos) {
      if (wanBasicInfo.getIndex() == index) {
        return wanBasicInfo.getWanDescription();
      }
    }
    return "WAN" + index;
  }

  /**
   * 刷新网关WAN口列表
   *
   */
  private void refreshWanList() {

    if (wanItems == null || wanItems.isEmpty()) {
      wanContainer.setVisibility(View.GONE);
    } else {
      wanContainer.setVisibility(View.VISIBLE);
      // A new adapter is built on every refresh, replacing the grid's previous one.
      final WanItemAdapter devAdapter = new WanItemAdapter(this, wanItems, R.layout.item_wan_info);
      wanGrid.setAdapter(devAdapter);
    }
  }

  private static class WanItemAdapter extends BaseListAdapter<WanItemInfo> {

    private static final String CONNECTED = "Connected";

    private static final String UNCONFIGURED = "Unconfigured";

    WanItemAdapter(final Context context, final List<WanItemInfo> list, final int layoutId) {
      super(context, list, layoutId);
    }

    @Override
    public void convert(final CommonViewHolder holder, final WanItemInfo item, final int position) {
      final int ipv4StateIcon;
      // IPv4状态 绿色：Connected 灰色：Unconfigured 红色：其他
      if (CONNECTED.equals(item.getWanInfo().getIPv4())) {
        ipv4StateIcon = R.drawable.icon_dot_green;
      } else if (UNCONFIGURED.equalsIgnoreCase(item.getWanInfo().getIPv4())) {
        ipv4StateIcon = R.drawable.icon_dot_gray;
      } else {
        ipv4StateIcon = R.drawable.icon_dot_red;
      }

      final int ipv6StateIcon;
      // IPv6状态 绿色：Connected 灰色：Unconfigured 红色：其他
      if (CONNECTED.equals(item.getWanInfo().getIPv6())) {
        ipv6StateIcon = R.drawable.icon_dot_green;
      } else if (UNCONFIGURED.equalsIgnoreCase(item.getWanInfo().getIPv6())) {
        ipv6StateIcon = R.drawable.icon_dot_gray;
      } else {
        ipv6StateIcon = R.drawable.icon_dot_red;
      }

      // The holder setters chain, filling the name and both status dots of one cell.
      holder.setTextString(R.id.tv_wan, item.getWanName()).setImageResource(R.id.iv_ipv4_status, ipv4StateIcon)
          .setImageResource(R.id.iv_ipv6_status, ipv6StateIcon);
    }
  }
}
