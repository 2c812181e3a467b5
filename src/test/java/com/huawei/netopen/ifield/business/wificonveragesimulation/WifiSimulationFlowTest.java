/*
 * Three Robolectric tests each open a CloudSession, set the network state to 2 and log in as the
 * engineer. They then drive the simulation screens, building each activity from the intent the
 * previous one started and tapping its views. Asynchronous work is awaited by polling with idle
 * until a view or the server's JSON state (the simulation "records" and "tasks") changes. The
 * helper next checks which activity was started, clickFirst waits for rows before tapping the
 * first, and layout forces a RecyclerView layout pass so its rows exist as children. @After
 * restores the static app state that all three tests change.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.CloudFeatureSync;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import unnamed.OntDeviceRepository;
import unnamed.PreferenceUtils;
import unnamed.SegmentUtils;
import unnamed.ServiceManager;

/**
 * From the coverage simulation entry the engineer reads the help, picks the devices, a preset house, places a
 * device, runs the simulation and saves it; the saved plan opens from the entry list and is deleted. A longer
 * history loads its next page below the list at a tap on its "load more" row.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSimulationFlowTest {
    /**
     * JUnit builds a new instance for each test method, so this holds the state from before that
     * test's setValue(2), and reset restores it.
     */
    private final int networkState = NetworkStateHelper.getInstance().getValue();

    @Test
    public void presetHouseSimulationIsSavedAndDeleted() throws Exception {
        // Try-with-resources closes the session even when an assertion fails part-way.
        try (CloudSession session = new CloudSession()) {
            NetworkStateHelper.getInstance().setValue(2); // as the launcher sets it
            // Robolectric's Toast.makeText refuses the null text the app's shared toast starts with
            ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast",
                    Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
            session.login("engineer", "Eng@2024pass").value();
            // the gateway in use, as the dashboard reads it: its model is the device to place
            GatewayContext.getInstance().setSystemInfo(CloudSession.<SystemInfo>call(callback ->
                    ServiceManager.getControllerService().getSystemInfo("00E0FC112233", callback)).value());

            SimulationEntryActivity entry = Robolectric.buildActivity(SimulationEntryActivity.class).setup().get();
            idle(5);
            // The top-right view first opens the help dialog; its title is checked and the dialog
            // is closed before the next tap.
            entry.findViewById(R.id.iv_top_right).performClick();
            Dialog help = ShadowDialog.getLatestDialog();
            assertEquals(entry.getString(R.string.provisoning_guide_help_title),
                    ((TextView) help.findViewById(R.id.dialog_title)).getText().toString());
            help.findViewById(R.id.positive_btn).performClick();
            // The sample-house path runs from device selection to the preset house list and then
            // to the simulation screen.
            entry.findViewById(R.id.ll_sample_house).performClick();
            SelectSimulationDeviceActivity select = Robolectric.buildActivity(SelectSimulationDeviceActivity.class,
                    next(entry, SelectSimulationDeviceActivity.class)).setup().get();
            idle(10);
            select.findViewById(R.id.save_select_device).performClick();
            PresetSimulationHouseActivity preset = Robolectric.buildActivity(PresetSimulationHouseActivity.class,
                    next(select, PresetSimulationHouseActivity.class)).setup().get();
            idle(10);
            clickFirst(preset.findViewById(R.id.lv_house));
            WiFiSimulationActivity simulation = Robolectric.buildActivity(WiFiSimulationActivity.class,
                    next(preset, WiFiSimulationActivity.class)).setup().get();
            idle(10);
            // A device must be picked from the first row before the instant run starts.
            clickFirst(simulation.findViewById(R.id.rv_device_select));
            simulation.findViewById(R.id.btn_start_instant).performClick();
            // The same top-right view serves as the save button here, and it shows only once the
            // run has finished, so the test polls for up to 100 rounds.
            View save = simulation.findViewById(R.id.iv_top_right);
            for (int i = 0; i < 100 && save.getVisibility() != View.VISIBLE; i++) {
                idle(1);
            }
            save.performClick();
            idle(2);
            Dialog name = ShadowDialog.getLatestDialog();
            ((EditTextWithClear) name.findViewById(R.id.dialog_edit)).setText("Plan A");
            name.findViewById(R.id.positive_btn).performClick();
            // The records array may be absent until the first save, so each round reads it again
            // from the server state.
            JSONArray records = session.server.state().getJSONObject("simulation").getJSONArray("records");
            for (int i = 0; i < 100 && (records == null || records.isEmpty()); i++) {
                idle(1);
                records = session.server.state().getJSONObject("simulation").getJSONArray("records");
            }
            assertEquals(1, records.size());

            // Finishing the save starts the entry screen again, and the entry screen lists the
            // saved plan.
            SimulationEntryActivity list = Robolectric.buildActivity(SimulationEntryActivity.class,
                    next(simulation, SimulationEntryActivity.class)).setup().get();
            clickFirst(list.findViewById(R.id.my_house_solution));
            WiFiSimulationActivity saved = Robolectric.buildActivity(WiFiSimulationActivity.class,
                    next(list, WiFiSimulationActivity.class)).setup().get();
            idle(10);
            // On the reopened plan, the top-right view leads to a dialog whose positive button
            // removes the record.
            saved.findViewById(R.id.iv_top_right).performClick();
            idle(2);
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            // This polls the array object obtained above, so it sees the removal only if the
            // server removes the record from that same array in place.
            for (int i = 0; i < 100 && !records.isEmpty(); i++) {
                idle(1);
            }
            assertEquals(0, records.size());
        }
    }

    @Test
    public void drawnCustomHouseIsSimulated() throws Exception {
        try (CloudSession session = new CloudSession()) {
            NetworkStateHelper.getInstance().setValue(2); // as the launcher sets it
            ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast",
                    Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
            session.login("engineer", "Eng@2024pass").value();
            // Unlike the preset test, this one fetches the cloud features before building any
            // screen.
            CloudSession.<Map<String, String>>call(CloudFeatureSync::fetchCloudFeatures).value();
            GatewayContext.getInstance().setSystemInfo(CloudSession.<SystemInfo>call(callback ->
                    ServiceManager.getControllerService().getSystemInfo("00E0FC112233", callback)).value());

            SimulationEntryActivity entry = Robolectric.buildActivity(SimulationEntryActivity.class).setup().get();
            idle(5);
            entry.findViewById(R.id.ll_custom_house).performClick();
            SelectSimulationDeviceActivity select = Robolectric.buildActivity(SelectSimulationDeviceActivity.class,
                    next(entry, SelectSimulationDeviceActivity.class)).setup().get();
            idle(5);
            select.findViewById(R.id.save_select_device).performClick();
            CustomHouseActivity custom = Robolectric.buildActivity(CustomHouseActivity.class,
                    next(select, CustomHouseActivity.class)).setup().get();
            idle(5);
            // The popup's content is either the ListView itself or a group whose first child is
            // the list; the first shape type is picked, with a null view and id 0.
            custom.findViewById(R.id.add_rect).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ListView types = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
            types.performItemClick(null, 0, 0);
            // Saving the drawn house asks for a name and then opens the simulation screen.
            custom.findViewById(R.id.iv_top_right).performClick();
            Dialog save = ShadowDialog.getLatestDialog();
            ((EditText) save.findViewById(R.id.custom_house_name)).setText("My house");
            save.findViewById(R.id.positive_btn).performClick();
            WiFiSimulationActivity simulation = Robolectric.buildActivity(WiFiSimulationActivity.class,
                    next(custom, WiFiSimulationActivity.class)).setup().get();
            idle(5);
            clickFirst(simulation.findViewById(R.id.rv_device_select));
            simulation.findViewById(R.id.btn_start_instant).performClick();
            // Waits up to 100 rounds for the result panel, which shows only after the run has
            // finished.
            for (int i = 0; i < 100 && simulation.findViewById(R.id.ll_simulation_result).getVisibility() != View.VISIBLE; i++) {
                idle(1);
            }
            assertEquals(View.VISIBLE, simulation.findViewById(R.id.ll_simulation_result).getVisibility());
            // Exactly one simulation task must be recorded at the server.
            assertEquals(1, session.server.state().getJSONObject("simulation").getJSONObject("tasks").size());
        }
    }

    @Test
    public void nextHistoryPageIsAppended() throws Exception {
        try (CloudSession session = new CloudSession()) {
            NetworkStateHelper.getInstance().setValue(2); // as the launcher sets it
            session.login("engineer", "Eng@2024pass").value();
            // Twelve records are put straight into the server state before the entry screen loads,
            // which is more than the first page of 10.
            JSONArray records = session.server.state().getJSONObject("simulation").getJSONArray("records");
            for (int i = 1; i <= 12; i++) {
                records.add(new JSONObject().fluentPut("taskId", "T" + i).fluentPut("name", "Plan " + i).fluentPut("area", 8000));
            }
            // a drawn custom house kept as a draft, which the list shows above the saved plans
            PreferenceUtils.putBoolean("supportUploadHouseModel", true);
            // Both draft keys carry the SegmentUtils key prefix.
            PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + CustomHouseActivity.KEY_HOUSE_AREA, "80");
            PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + CustomHouseActivity.KEY_HOUSE_NAME, "Draft");
            SimulationEntryActivity entry = Robolectric.buildActivity(SimulationEntryActivity.class).setup().get();
            RecyclerView list = entry.findViewById(R.id.my_house_solution);
            // the screen asks for the first page when it is made and again when it resumes: both answers come first
            int[] loads = {0};
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loads[0]++;
                }
            });
            // The wait lasts until both first-page loads have arrived and there are at least 11
            // rows, namely the draft plus 10 plans, so a late answer cannot reset the list
            // mid-test.
            for (int i = 0; i < 50 && (loads[0] < 2 || list.getAdapter().getItemCount() < 11); i++) {
                idle(1);
            }
            // the rows the list is told of, as RecyclerView counts them from the adapter's notifications
            int[] told = {list.getAdapter().getItemCount()};
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    told[0] += itemCount;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    told[0] -= itemCount;
                }
            });
            // scrolled to the end of the first page of 10, the list shows its "load more" row; a tap appends the rest
            layout(list);
            list.scrollBy(0, 100000);
            idle(1);
            assertEquals(12, told[0]);
            layout(list);
            list.scrollBy(0, 100000);
            layout(list);
            // Position 11 is the "load more" row, after the draft at 0 and plans 1 to 10.
            list.findViewHolderForAdapterPosition(11).itemView.performClick();
            for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 13; i++) {
                idle(1);
            }
            // Thirteen rows are the draft plus all twelve plans.
            assertEquals(13, told[0]);
            layout(list);
            list.scrollBy(0, 100000);
            layout(list);
            // The appended page fills positions 11 and 12, where the "load more" row used to be.
            for (int i = 11; i <= 12; i++) {
                assertEquals("Plan " + i, ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                        .findViewById(R.id.house_name)).getText().toString());
            }
        }
    }

    @After
    public void reset() {
        // reset puts the shared singletons and static fields back, so a later test does not start
        // from this test's state.
        NetworkStateHelper.getInstance().setValue(networkState);
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        GatewayContext.getInstance().setSystemInfo(null);
        OntDeviceRepository.saveSelectedDevices(new ArrayList<>(), new ArrayList<>());
        OntDeviceRepository.setDevices(new ArrayList<>());
    }

    /**
     * Polls up to 100 idle rounds for a started activity; if none comes, intent stays null and the
     * class check throws a NullPointerException.
     */
    private static Intent next(Activity activity, Class<? extends Activity> started) throws InterruptedException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 100 && intent == null; i++) {
            idle(1);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits up to 50 rounds for rows, then lays out so that child 0 exists; with no scroll, child
     * 0 is adapter position 0.
     */
    private static void clickFirst(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            idle(1);
        }
        layout(list);
        list.getChildAt(0).performClick();
    }

    /**
     * An exact 1080 by 1920 measure and layout makes the RecyclerView bind rows for its current
     * scroll position.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
