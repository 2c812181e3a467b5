package com.huawei.netopen.ifield.business.homepage.presenter;

import android.content.Context;

import com.huawei.netopen.ifield.business.homepage.contract.ApConnectContract;
import com.huawei.netopen.ifield.common.dataservice.NetQualityStatsService;
import com.huawei.netopen.ifield.common.entity.ApTrafficHistory;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.List;

import unnamed.Logger;

/**
 * Loads the rate history of an AP from the network quality statistics: the daily samples of the
 * last week, then the hourly samples of the last day, and hands both to the view at once.
 */
public class ApConnectPresenterImpl implements ApConnectContract.ApDetailPresenter {
    private static final String TAG = ApConnectPresenterImpl.class.getSimpleName();

    private ApConnectContract.ApDataView view;

    @Override
    public void attachView(Context context, ApConnectContract.ApDataView view) {
        this.view = view;
    }

    /**
     * The view needs both histories, so the type does not narrow what is loaded. A failure of
     * either query delivers null.
     */
    @Override
    public void queryTraffic(String apMac, int type) {
        ApTrafficHistory traffic = new ApTrafficHistory();
        NetQualityStatsService.getInstance().getWeekStatistics(apMac, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> week) {
                for (TerminalNetEQ point : week) {
                    traffic.getDaySamples().add(new ApTrafficHistory.DayPointSample(
                            DateUtils.formatMillis("MM/dd", point.getTimePoint()), point.getsRate(), point.getrRate()));
                }
                queryDay(apMac, traffic);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "Fail to get the week statistics %s", e.getErrorCode());
                view.onTrafficLoaded(null);
            }
        });
    }

    private void queryDay(String apMac, ApTrafficHistory traffic) {
        NetQualityStatsService.getInstance().getDayStatistics(apMac, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> day) {
                for (TerminalNetEQ point : day) {
                    traffic.getTimeSamples().add(new ApTrafficHistory.TimePointSample(
                            point.getTimePoint(), point.getsRate(), point.getrRate()));
                }
                view.onTrafficLoaded(traffic);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "Fail to get the day statistics %s", e.getErrorCode());
                view.onTrafficLoaded(null);
            }
        });
    }
}
