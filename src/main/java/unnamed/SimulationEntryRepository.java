/*
 * Fetches one page of saved Wi-Fi simulation records from the SDK service and posts them into the
 * caller's LiveData. The same LiveData gets the list on success and null on failure, so observers
 * must treat null as the error rather than as an empty page.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.common.base.BasePresenter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.util.List;

/**
 * Loads the saved simulation solutions, one page of 10 from the given offset. Failure delivers
 * null.
 */
public class SimulationEntryRepository extends BasePresenter {
    private static final String TAG = SimulationEntryRepository.class.getSimpleName();

    private static final int PAGE_SIZE = 10;

    public void loadTaskResults(MutableLiveData<List<SimulationTaskResult>> result, int offset) {
        QueryWiFiSimulationHistoryRecordParam param = new QueryWiFiSimulationHistoryRecordParam();
        param.setLimit(PAGE_SIZE);
        // The offset counts records, not pages: 0 gives the first 10 records, and 10 gives the
        // next 10.
        param.setOffset(offset);
        ServiceManager.getService().queryWiFiSimulationHistoryRecord(param, new Callback<List<SimulationTaskResult>>() {
            @Override
            public void handle(List<SimulationTaskResult> results) {
                // postValue may be called from any thread, so the result reaches the LiveData's
                // observers whatever thread the callback runs on.
                result.postValue(results);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryWiFiSimulationHistoryRecord failed", e);
                result.postValue(null);
            }
        });
    }
}
