package unnamed;

import android.app.Activity;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the optimisation scenarios the gateway supports, the current one
 * checked; the callback gets the picked scenario once confirmed.
 */
public final class ScenarioDialog {
    private ScenarioDialog() {
    }

    public static void show(Activity activity, ScenarioConfig config, final Callback<ScenarioType> callback) {
        if (activity == null || activity.isFinishing() || config == null) {
            return;
        }
        final List<ScenarioType> scenarios = new ArrayList<>();
        if (config.getSupportScenarios() != null) {
            scenarios.addAll(config.getSupportScenarios());
        }
        if (scenarios.isEmpty()) {
            scenarios.add(ScenarioType.DEFAULT);
        }
        CharSequence[] names = new CharSequence[scenarios.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activity.getString(nameOf(scenarios.get(i)));
        }
        new CommonDialog.CommonDialogBuilder(activity).setTitle(R.string.wifi_scenario_title)
                .setItems(names, scenarios.indexOf(config.getCurrentScenario()))
                .setPositiveText(activity.getString(R.string.confirm)).setNegativeText(activity.getString(R.string.cancel))
                .setChoiceCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int position) {
                        if (position >= 0 && position < scenarios.size()) {
                            callback.handle(scenarios.get(position));
                        }
                    }
                }).create().show();
    }

    private static int nameOf(ScenarioType type) {
        if (type == ScenarioType.COVERAGE) {
            return R.string.wifi_scenario_coverage;
        }
        return type == ScenarioType.THROUGHPUT ? R.string.wifi_scenario_throughput : R.string.wifi_scenario_default;
    }
}
