package unnamed;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.WifiResult;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

/**
 * Rates a coverage simulation: the share of indoor cells whose signal is above -65 dBm (the band
 * SignalColor paints yellow to green). At least 90 % is rank 1 ("perfect"), less is rank 2 with an
 * advice to add an AP.
 */
public final class WifiResultEvaluator {
    private static final double GOOD_SIGNAL_DBM = -65;

    private static final int PERFECT_PERCENT = 90;

    private static final WifiResultEvaluator INSTANCE = new WifiResultEvaluator();

    private WifiResultEvaluator() {
    }

    public static WifiResultEvaluator getInstance() {
        return INSTANCE;
    }

    /**
     * Null when there is no result or no indoor cell.
     */
    public WifiResult evaluate(SimulationResult simulationResult) {
        if (simulationResult == null) {
            return null;
        }
        int indoor = 0;
        int covered = 0;
        for (SimulationData data : simulationResult.getDataList()) {
            if (data.isExterior()) {
                continue;
            }
            indoor++;
            if (data.getG2P4Value() > GOOD_SIGNAL_DBM) {
                covered++;
            }
        }
        if (indoor == 0) {
            return null;
        }
        int percent = covered * 100 / indoor;
        BaseApplication app = BaseApplication.getInstance();
        WifiResult result = new WifiResult();
        result.setSignalCoverage(percent + "%");
        if (percent >= PERFECT_PERCENT) {
            result.setRank(1);
            result.setSignalQuality(app.getString(R.string.perfect));
        } else {
            result.setRank(2);
            result.setSignalQuality(app.getString(R.string.normal));
            result.setSuggestion(app.getString(R.string.simulation_advise) + app.getString(R.string.simulation_advise_add_ap));
        }
        return result;
    }
}
