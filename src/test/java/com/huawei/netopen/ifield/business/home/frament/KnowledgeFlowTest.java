/*
 * The tests drive the knowledge page through its JavaScript bridge. openKnowledgeTab switches to
 * the tab and returns the shadow of its WebView, call invokes a named bridge handler with JSON
 * data as the page script would, and started drains every activity start that Robolectric
 * recorded. An allowed request is checked through the next started intent and its extras; a
 * refused one through the absence of a class name from the drained list. Both tests clear the
 * plugin manager's cache in finally, since only the first copies the bundled plugins and the
 * second needs the case search plugin to be absent.
 */
package com.huawei.netopen.ifield.business.home.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.opticalmodule.PluginActivity;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.home.ProductLiteratureActivity;
import com.huawei.netopen.ifield.business.mainpage.KnowledgeDetailActivity;
import com.huawei.netopen.ifield.common.utils.ConfigProperties;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.ServiceManager;

/**
 * With the SDK started and the bundled plugins copied as the start does, the Knowledge tab loads the knowledge
 * plugin's page from the plugin folder; the page opens only its own listed detail pages, the configured product
 * literature site and the case search plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeFlowTest {
    @Test
    public void knowledgeTabOpensOnlyListedDetailPagesTheLiteratureSiteAndCaseSearch() throws Exception {
        try (CloudSession session = new CloudSession()) {
            CloudSession.copyBundledPlugins();
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ShadowWebView web = openKnowledgeTab(activity);
            String page = web.getLastLoadedUrl();
            // The page must come from the knowledge plugin's dist folder and carry a language
            // query.
            assertTrue(page, page.matches("file:///.*/com\\.huawei\\.ifield\\.knowledge/dist/index\\.html\\?language=.*"));
            String base = page.substring(0, page.indexOf("dist/index.html"));
            assertTrue(page, new File(base.substring("file://".length()), "dist/index.html").isFile());

            // A relative detail URL is resolved against the plugin folder, as the assertion on the
            // URL extra shows.
            call(web, "openUrl", "{\"url\":\"knowledge/html/detail_faq.html?id=3\"}");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(base + "knowledge/html/detail_faq.html?id=3", detail.getStringExtra("URL"));
            // A path that climbs out of the html folder with .. must start nothing; started drains
            // every queued intent, so a detail screen started by this call would be found.
            call(web, "openUrl", "{\"url\":\"knowledge/html/../../../secret.html\"}");
            assertFalse(started(activity).contains(KnowledgeDetailActivity.class.getName()));

            // The allowed site is read from the configuration, so the test follows whatever value
            // is configured.
            String site = ConfigProperties.getInstance().getConfigProperty("KNOWLEDGE_WHITE_NAME");
            call(web, "openWebsiteUrl", "{\"url\":\"" + site + "\",\"headerTitle\":\"Literature\"}");
            Intent literature = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductLiteratureActivity.class.getName(), literature.getComponent().getClassName());
            assertEquals(site, literature.getStringExtra("URL"));
            assertEquals("Literature", literature.getStringExtra("headerTitle"));
            // A site other than the configured one must be refused.
            call(web, "openWebsiteUrl", "{\"url\":\"https://127.0.0.1/other\",\"headerTitle\":\"Other\"}");
            assertFalse(started(activity).contains(ProductLiteratureActivity.class.getName()));

            // the bundled case search plugin opens in the plugin screen
            File caseSearch = new File(AppManager.getConfig().getPluginDefaultPath(), "com.huawei.ifield.caseSearch");
            // Case_Search is a name, not a path: it opens the copied plugin's index page in the
            // plugin screen.
            call(web, "openUrl", "{\"url\":\"Case_Search\"}");
            Intent cases = shadowOf(activity).getNextStartedActivity();
            assertEquals(PluginActivity.class.getName(), cases.getComponent().getClassName());
            assertEquals("file://" + caseSearch.getPath() + "/dist/index.html", cases.getStringExtra("URL"));

            // The detail screen is built from the intent captured above, so it loads the same URL;
            // because that URL already has ?id=3, the language is appended with &.
            KnowledgeDetailActivity detailScreen = Robolectric.buildActivity(KnowledgeDetailActivity.class, detail).setup().get();
            String loaded = shadowOf((WebView) detailScreen.findViewById(R.id.dwv_web)).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(detail.getStringExtra("URL") + "&language="));
        } finally {
            // Cached plugins would otherwise let the next test find the case search plugin that it
            // must not have.
            ServiceManager.getInstance().getPluginManager().clearCatchedPlugin();
        }
    }

    @Test
    public void caseSearchAskedForWithoutThePluginOpensNothingAndLeavesThePageAsItIs() throws Exception {
        try (CloudSession session = new CloudSession()) {
            // No bundled plugins are copied here, so the case search plugin is not available.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ShadowWebView web = openKnowledgeTab(activity);

            call(web, "openUrl", "{\"url\":\"Case_Search\"}");
            assertFalse(started(activity).contains(PluginActivity.class.getName()));
            // Switching to the home tab and back must not reload the page, so the page keeps its
            // state after the refused request.
            activity.findViewById(R.id.rb_home).performClick();
            activity.findViewById(R.id.rb_knowledge).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, web.getReloadInvocations());
        } finally {
            ServiceManager.getInstance().getPluginManager().clearCatchedPlugin();
        }
    }

    private static ShadowWebView openKnowledgeTab(HomeActivity activity) {
        // Idling after the click commits the fragment change, so the fragment and its view exist
        // below; findFirst().get() throws if no knowledge fragment is attached.
        activity.findViewById(R.id.rb_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KnowledgeFragment fragment = (KnowledgeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(KnowledgeFragment.class::isInstance).findFirst().get();
        return shadowOf((WebView) fragment.getView().findViewById(R.id.dwv_web));
    }

    private static List<String> started(HomeActivity activity) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue and later checks start from nothing.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    private static void call(ShadowWebView web, String name, String data) throws Exception {
        // The page's bridge is the JavaScript interface registered as _dsbridge; its call method
        // takes the handler name and a JSON argument string.
        Object dsbridge = web.getJavascriptInterface("_dsbridge");
        Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call succeed even when the bridge class is not public.
        call.setAccessible(true);
        // The data is wrapped as the page script would send it, with a callback stub name: the
        // data {"url":"Case_Search"} becomes {"data":{"url":"Case_Search"},"_dscbstub":"cb"}.
        call.invoke(dsbridge, name, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}");
        // Handlers may post their work, such as starting an activity, to the main looper; idling
        // runs that work before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
