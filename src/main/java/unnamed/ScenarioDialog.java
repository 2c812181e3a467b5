/*
 * Builds scenario choices from a ScenarioConfig and shows them in a CommonDialog whose content
 * binds a SceneAdapter to the lv_select_items list. show copies the supported scenarios and falls
 * back to DEFAULT when there are none. It turns each scenario into a ScenarioEntry with a
 * localized name and description, flagging only the current scenario. On confirm it passes the
 * scenario of the first entry whose isEnabled is true to the callback. The adapter and the confirm
 * handler share one entries list, so a choice recorded on the entries is what confirm reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the optimisation scenarios the gateway supports, the current one
 * checked, in a SceneAdapter list; the callback gets the picked scenario once confirmed.
 */
public final class ScenarioDialog {
    private ScenarioDialog() {
    }

    public static void show(Activity activity, ScenarioConfig config, final Callback<ScenarioType> callback) {
        // In these cases no dialog is shown and the callback is never called.
        if (activity == null || activity.isFinishing() || config == null) {
            return;
        }
        // Copying leaves the config's own list unchanged when DEFAULT is added below.
        final List<ScenarioType> scenarios = new ArrayList<>();
        if (config.getSupportScenarios() != null) {
            scenarios.addAll(config.getSupportScenarios());
        }
        // Ensures at least one row, so the dialog never opens empty.
        if (scenarios.isEmpty()) {
            scenarios.add(ScenarioType.DEFAULT);
        }
        final List<ScenarioEntry> entries = new ArrayList<>();
        for (ScenarioType type : scenarios) {
            // The current scenario is matched with ==; if it is not among the supported ones, no
            // row starts flagged.
            entries.add(new ScenarioEntry(activity.getString(nameOf(type)), activity.getString(descriptionOf(type)),
                    type == config.getCurrentScenario(), type));
        }
        new SceneDialogBuilder(activity, entries).setTitle(R.string.wifi_scenario_title)
                .setPositiveText(activity.getString(R.string.confirm)).setNegativeText(activity.getString(R.string.cancel))
                .setConfirmCallback(new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        // If no entry is flagged, the callback is not called; if several are, only
                        // the first in list order counts.
                        for (ScenarioEntry entry : entries) {
                            if (entry.isEnabled()) {
                                callback.handle(entry.getScenarioType());
                                return;
                            }
                        }
                    }
                }).create().show();
    }

    /**
     * Any type other than COVERAGE or THROUGHPUT, DEFAULT included, gets the default text;
     * descriptionOf uses the same mapping.
     */
    private static int nameOf(ScenarioType type) {
        if (type == ScenarioType.COVERAGE) {
            return R.string.wifi_scenario_coverage;
        }
        return type == ScenarioType.THROUGHPUT ? R.string.wifi_scenario_throughput : R.string.wifi_scenario_default;
    }

    private static int descriptionOf(ScenarioType type) {
        if (type == ScenarioType.COVERAGE) {
            return R.string.wifi_scenario_coverage_desc;
        }
        return type == ScenarioType.THROUGHPUT ? R.string.wifi_scenario_throughput_desc
                : R.string.wifi_scenario_default_desc;
    }

    /**
     * The dialog's list shows the scenarios through SceneAdapter, whose rows keep the one choice.
     */
    private static final class SceneDialogBuilder extends CommonDialog.CommonDialogBuilder {
        private final List<ScenarioEntry> entries;

        SceneDialogBuilder(Context context, List<ScenarioEntry> entries) {
            super(context);
            this.entries = entries;
        }

        @Override
        protected void bindView(View contentView) {
            // listView and context are fields inherited from CommonDialogBuilder; the dialog
            // layout must contain lv_select_items.
            listView = contentView.findViewById(R.id.lv_select_items);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new SceneAdapter(context, entries, R.layout.item_optimize_scene));
        }
    }
}
