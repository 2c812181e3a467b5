/*
 * Implements SegmentSpeedApi by forwarding every call to ISegmentTestSpeedService, passing
 * arguments and callback unchanged. Each method fetches the service again from the component
 * registered with DaggerMaintenanceComponentRegister, so every call depends on that registration
 * being in place. Every method returns void, and results arrive only through the supplied
 * Callback. The gateway adds no checks, caching or threading of its own. The calls fall into three
 * groups: those taking an sn (start, stop, progress, and result with status), configuration
 * lookup, and saving or listing history records.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;

import java.util.List;

public class SegmentSpeedTestGateway extends SegmentServiceBase implements SegmentSpeedApi {
    @Override
    public void getSegmentResultAndStatus(String sn, GetSegmentSpeedResultParam param, Callback<SegmentSpeedResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).getSegmentResultAndStatus(sn, param, callback);
    }

    @Override
    public void getSegmentSpeedTest(String sn, GetSegmentSpeedResultParam param, Callback<List<GetSegmentSpeedResult>> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).getSegmentSpeedTest(sn, param, callback);
    }

    @Override
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).getSegmentSpeedTestConfigManagement(callback);
    }

    @Override
    public void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam param, Callback<List<SegmentTestSpeedRecordInfo>> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).getSegmentSpeedTestHistoryRecord(param, callback);
    }

    @Override
    public void querySegmentSpeedProcessResult(String sn, QuerySegmentSpeedProcessParam param, Callback<List<SegmentSpeedProcessResult>> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).querySegmentSpeedProcessResult(sn, param, callback);
    }

    @Override
    public void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam param, Callback<SegmentTestSaveRecordResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).saveSegmentSpeedTestRecord(param, callback);
    }

    @Override
    public void startSegmentSpeedTest(String sn, List<StartSegmentSpeedTestParam> param, Callback<StartSegmentSpeedTestResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).startSegmentSpeedTest(sn, param, callback);
    }

    @Override
    public void stopSegmentSpeedTest(String sn, StopSegmentSpeedTestParam param, Callback<StopSegmentSpeedTestResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISegmentTestSpeedService.class).stopSegmentSpeedTest(sn, param, callback);
    }
}
