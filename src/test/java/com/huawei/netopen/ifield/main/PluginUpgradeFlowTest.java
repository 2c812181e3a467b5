package com.huawei.netopen.ifield.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.view.FeedbackActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import unnamed.AppManager;

/**
 * After a cloud login the plugin upgrade screen lists the cloud's phone plugins, downloads each one not yet
 * installed from the stand-in and unpacks it into the plugin folder, where the phone lists it, then closes; when the cloud
 * cannot be reached the upgrade fails and offers feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpgradeFlowTest {
    @Test
    public void missingPluginsAreDownloadedAndUnpackedIntoThePluginFolder() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            PluginUpgradeActivity activity = Robolectric.buildActivity(PluginUpgradeActivity.class).setup().get();
            // Ends once the screen finishes, or after 200 rounds: 20 s of looper time plus about 6
            // s of real sleep.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            String state = ((TextView) activity.findViewById(R.id.upgrade_state_notice)).getText().toString();
            assertEquals(activity.getString(R.string.phone_upgrade_finish), state);
            assertTrue(activity.isFinishing());
            // each plugin's files, as the cloud zips them, are unpacked into the plugin folder under its name
            File dir = new File(AppManager.getConfig().getPluginDefaultPath());
            // Each plugin entry gives its folder name and maps file paths to their expected text
            // contents.
            for (Object o : session.server.state().getJSONArray("plugins")) {
                JSONObject plugin = (JSONObject) o;
                for (Map.Entry<String, Object> file : plugin.getJSONObject("files").entrySet()) {
                    File unpacked = new File(dir, plugin.getString("name") + "/" + file.getKey());
                    // The file path is the assertion message, so a failure names the file that
                    // differs.
                    assertEquals(unpacked.getPath(), file.getValue(), new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
                }
                // and listed among the phone's plugin apps, with its page in its folder
                String folder = new File(dir, plugin.getString("name")).getPath() + File.separator;
                assertTrue(folder, AppManager.getService().getAppList().stream().anyMatch(app ->
                        app.getEntry() != null && app.getEntry().startsWith(folder) && new File(app.getEntry()).isFile()));
            }
        }
    }

    @Test
    public void anUnreachableCloudFailsTheUpgradeAndOffersFeedback() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            // Stopped after login, so the session exists but every request the upgrade makes
            // fails.
            session.server.stop();
            PluginUpgradeActivity activity = Robolectric.buildActivity(PluginUpgradeActivity.class).setup().get();
            View feedback = activity.findViewById(R.id.feedback_btn);
            // Waits for the feedback button instead of for the screen to finish, since a failed
            // upgrade must leave the screen open.
            for (int i = 0; i < 200 && feedback.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            String state = ((TextView) activity.findViewById(R.id.upgrade_state_notice)).getText().toString();
            assertEquals(activity.getString(R.string.phone_upgrade_failed), state);
            assertFalse(activity.isFinishing());
            feedback.performClick();
            // The feedback click must start FeedbackActivity, read from the activity's own shadow.
            assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
