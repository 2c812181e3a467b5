/*
 * Sends a feedback with a picture from the album. The test adds an image row to the media store,
 * writes the image bytes to the file path the store reports, and grants read permission. It then
 * steps through FeedbackActivity, PhotoAlbumActivity and PicSelectActivity. Each screen is built
 * on its own, so results are handed back with receiveResult. After submitting, it reads the last
 * work order from the session's server state; the finally block restores the network state and
 * clears the shared toast.
 */
package com.huawei.netopen.ifield.business.personal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

/**
 * A picture of the phone's album is picked for a feedback; sending it opens a work order in the cloud
 * that holds the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFlowTest {
    /**
     * Base64 text of the image bytes written into the picture file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOQqziBFTEMLQkABkZXgRDDjAEAAAAASUVORK5CYII=";

    @Test
    public void aPictureFromTheAlbumGoesWithTheFeedback() throws Exception {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        // ToastUtils keeps its shared toast across tests; this test's is made with this test's context
        Field toast = ToastUtils.class.getDeclaredField("cachedToast");
        // setAccessible lets the field be set however it is declared; the target is null because
        // the field is static.
        toast.setAccessible(true);
        toast.set(null, Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            // a picture in the phone's media store, as the camera leaves it
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "router.png");
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
            // insert returns the new row's URI, which is queried for DATA, the file path the store
            // assigned. The store holds only the row, so the bytes are written there below.
            try (Cursor cursor = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File picture = new File(cursor.getString(0));
                // The parent directories may not exist yet, so they are created before writing.
                picture.getParentFile().mkdirs();
                Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
            }
            // Read permission is granted before the feedback screen opens, so the album can list
            // the picture.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            GridView tiles = feedback.findViewById(R.id.gv_feedback_pic);
            // Tapping tile 0 of the picture grid opens the album for a result.
            shadowOf(tiles).performItemClick(0);
            ShadowActivity.IntentForResult toAlbum = shadowOf(feedback).getNextStartedActivityForResult();
            PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, toAlbum.intent).setup().get();
            GridView albums = album.findViewById(R.id.gv_photo_album);
            // Waits up to 50 steps for the album list to get its adapter.
            for (int i = 0; i < 50 && albums.getAdapter() == null; i++) {
                idle(1);
            }
            shadowOf(albums).performItemClick(0);
            ShadowActivity.IntentForResult toPictures = shadowOf(album).getNextStartedActivityForResult();
            PicSelectActivity pictures = Robolectric.buildActivity(PicSelectActivity.class, toPictures.intent).setup().get();
            GridView thumbnails = pictures.findViewById(R.id.gv_pic_thumbnail);
            // The thumbnail view comes from the adapter's getView because the grid is never laid
            // out; clicking its image selects the picture.
            thumbnails.getAdapter().getView(0, null, thumbnails).findViewById(R.id.iv_pic_thumbnail).performClick();
            pictures.findViewById(R.id.btn_finish).performClick();
            // Results go back from inner to outer: first the pictures screen's result to the
            // album, then the album's code and intent to the feedback screen.
            shadowOf(album).receiveResult(toPictures.intent, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
            shadowOf(feedback).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
            // Two entries are expected in the grid once the picture comes back.
            assertEquals(2, tiles.getAdapter().getCount());

            ((EditText) feedback.findViewById(R.id.et_feedback_detail)).setText("Wi-Fi drops every evening");
            feedback.findViewById(R.id.btn_submit).performClick();
            // Waits up to 100 steps for the screen to finish, which happens once sending
            // completes.
            for (int i = 0; i < 100 && !feedback.isFinishing(); i++) {
                idle(1);
            }
            assertTrue(feedback.isFinishing());
            JSONArray orders = session.server.state().getJSONArray("workOrders");
            // The last work order is the one just sent, and it should carry exactly one picture
            // URL.
            JSONObject sent = orders.getJSONObject(orders.size() - 1);
            assertEquals("Wi-Fi drops every evening", sent.getString("content"));
            assertEquals(1, sent.getJSONArray("pictureURLs").size());
        } finally {
            // Restored even on failure, so later tests start with network state -1 and no shared
            // toast.
            NetworkStateHelper.getInstance().setValue(-1);
            toast.set(null, null);
        }
    }
}
