/*
 * Shows the device's photo albums in a grid and hands a picture list back to the caller, either
 * from an album or from a new camera shot. Albums load on a background executor: once storage
 * permission is granted, the list is stored in the albums field and an empty message goes through
 * the handler, whose listener callback handleMessage binds an AlbumAdapter to the grid. Tapping an
 * album starts PicSelectActivity with that grid position and the caller's remaining allowance, and
 * its OK result is passed straight back. The camera button asks for camera permission and launches
 * image capture. The returned bitmap is written as a JPEG and its path is returned as a one-item
 * list.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.pojo.ImageAlbum;
import com.huawei.netopen.ifield.business.personal.pojo.ImageItem;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.ImageLoader;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.AlbumLoader;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.PermissionHelper;

/**
 * Photo album interface
 */
public class PhotoAlbumActivity extends UIActivity implements MessageHandler.MessageListener {
    private static final String TAG = PhotoAlbumActivity.class.getSimpleName();

    /**
     * Message code telling handleMessage that the albums field has been filled.
     */
    private static final int MSG_ALBUMS_LOADED = 0;
    /**
     * Request code for the camera intent; any other request code reaching onActivityResult is
     * handled as the album-picker result, which is started with 0.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Quality on the 0–100 scale used by Bitmap.compress for captured photos.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * Gets this activity as its listener, so messages sent from the loader thread arrive at
     * handleMessage.
     */
    private final MessageHandler handler = new MessageHandler<>(this);

    /**
     * Written on the loader thread and read in handleMessage; null until a load succeeds.
     */
    private List<ImageAlbum> albums;
    private GridView albumGrid;

    @Override
    protected void setStatusBar(@ColorRes int color, boolean isDarkFont, boolean setBg) {
        // Ignores the requested color and background flag and passes the gray gateway color with
        // the background enabled.
        super.setStatusBar(R.color.bg_gray_gateway, isDarkFont, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first so the grid exists before the loader can post its result.
        initViews();
        startLoadingAlbums();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Builds a fresh adapter over the current albums list each time the load message arrives.
        if (msg.what == MSG_ALBUMS_LOADED) {
            AlbumAdapter adapter = new AlbumAdapter(this.albums);
            this.albumGrid.setAdapter(adapter);
        }
    }

    private void startLoadingAlbums() {
        // Runs loadAlbums on a new cached-pool thread so the album query stays off the UI thread;
        // the result reaches the grid only through the handler.
        Executors.newCachedThreadPool(Executors.defaultThreadFactory()).execute(this::loadAlbums);
    }

    private void initViews() {
        this.albumGrid = findViewById(R.id.gv_photo_album);
        this.albumGrid.setOnItemClickListener(this::openPicSelect);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.select_pic);
        findViewById(R.id.iv_top_left).setOnClickListener(this::closeActivity);
        TextView cameraButton = findViewById(R.id.tv_top_right);
        cameraButton.setText(R.string.take_picture);
        cameraButton.setOnClickListener(this::openCamera);
    }

    /**
     * Asks for storage permission; on grant it reads albums with the application context, stores
     * them and signals the handler. On denial it only logs, and the grid keeps no adapter.
     */
    private void loadAlbums() {
        PermissionHelper.getInstance().requestStorage(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Context appContext = BaseApplication.getInstance()
                        .getApplicationContext();
                albums = AlbumLoader.loadAlbums(appContext);
                handler.sendEmptyMessage(MSG_ALBUMS_LOADED);
            }

            @Override
            public void onDenied() {
                Logger.debug(TAG, "Failed to obtain authority to load photo album");
            }
        });
    }

    /**
     * Sends the tapped album's grid position as BUCKETS_POSITION; PicSelectActivity reloads the
     * album list and indexes it with that value, so both screens rely on the same ordering.
     * REST_NUMBER is copied from this activity's own intent and defaults to 0, which lets the
     * picker tick nothing.
     */
    private void openPicSelect(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicSelectActivity.class);
        intent.putExtra("BUCKETS_POSITION", position);
        intent.putExtra("REST_NUMBER", getIntent().getIntExtra("REST_NUMBER", 0));
        this.startActivityForResult(intent, 0);
    }

    private void closeActivity(View view) {
        finish();
    }

    private void openCamera(View view) {
        PermissionHelper.getInstance()
                .requestCamera(this, new PermissionHelper.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // No output URI is given, so the camera result carries only the small
                        // bitmap under the data extra that onActivityResult reads.
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ActivityNavigator.startImplicitActivityForResult(PhotoAlbumActivity.this,
                                cameraIntent,
                                REQUEST_CAMERA);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera branch: a cancel, missing extras or a missing bitmap returns early without
        // finishing, so the album screen stays open.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            Bitmap photoBitmap = (Bitmap) intent.getExtras()
                    .get("data");
            if (photoBitmap == null) {
                return;
            }
            String fileUri = FileUtils.getImageDirectory();
            File fileFolder = new File(fileUri);
            // Creates the image directory when absent; if that fails the screen stays open with no
            // result.
            if (!fileFolder.exists() && !fileFolder.mkdirs()) {
                Logger.debug(TAG, "Create photo directory failed!!!!!!!!");
                return;
            }
            // The millisecond timestamp makes each capture name distinct, in the form
            // IMG_<millis>_photo.jpg.
            String fileName = "IMG_" + System.currentTimeMillis() + "_photo.jpg";
            // Plain concatenation, so the directory string is expected to end with a separator.
            String fileUriName = fileUri + fileName;
            File photoFile = new File(fileUriName);
            if (!FileUtils.isValidFile(photoFile, false)) {
                return;
            }
            // If the path check fails nothing is written and no result is set, but the activity
            // still finishes, so the caller receives a canceled result.
            if (FileUtils.isSecurePath(fileUriName, "")) {
                try (BufferedOutputStream outStream = new BufferedOutputStream(
                        FileUtils.openOutputStream(fileUriName))) {
                    photoBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outStream);
                    outStream.flush();

                    // The saved photo is returned as a single-entry list under the same key
                    // PicSelectActivity uses, so the caller reads both paths the same way.
                    ArrayList<ImageItem> latestSelectedPic = new ArrayList<ImageItem>();
                    ImageItem selectedItem = new ImageItem();
                    selectedItem.setPath(fileUriName);
                    latestSelectedPic.add(selectedItem);
                    // The list is added to the camera's own result intent, which still holds its
                    // data bitmap extra.
                    intent.putParcelableArrayListExtra("LATEST_SELECTED_PIC", latestSelectedPic);
                    setResult(RESULT_OK, intent);
                } catch (FileNotFoundException e) {
                    Logger.debug(TAG, "FileNotFoundException");
                } catch (IOException e) {
                    Logger.debug(TAG, e.toString());
                }
            }
            finish();
        } else {
            // Picker branch: an OK result from PicSelectActivity is forwarded unchanged, while a
            // cancel leaves this screen open for another choice.
            if (resultCode != RESULT_OK) {
                return;
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionHelper process the outcome of the requests made from loadAlbums and
        // openCamera.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Binds each album to a grid cell showing its first image, its name and its image count; a
     * null list gives an empty grid.
     */
    private static final class AlbumAdapter extends BaseAdapter {

        private final List<ImageAlbum> albums;

        AlbumAdapter(List<ImageAlbum> albums) {
            this.albums = albums;
        }

        @Override
        public int getCount() {
            return this.albums == null ? 0 : this.albums.size();
        }

        @Override
        public ImageAlbum getItem(int position) {
            // No bounds check; the grid only asks for positions below getCount.
            return this.albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder holder;

            // View-holder pattern: a recycled cell reuses the holder kept in its tag instead of
            // looking its views up again.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_photo_album, null);
                holder = new AlbumViewHolder();
                holder.thumbnail = convertView.findViewById(R.id.iv_bucket_thumbnail);
                holder.bucketName = convertView.findViewById(R.id.tv_bucket_name);
                holder.photoCount = convertView.findViewById(R.id.tv_photo_number);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }

            ImageAlbum album = albums.get(position);
            List<ImageItem> images = album.getImages();
            // The thumbnail is only requested when the album holds at least one image.
            if (!images.isEmpty()) {
                ImageItem firstImage = images.get(0);

                ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();

                // The path tag and hidden state are set before displayUrlSized runs, which
                // receives the thumbnail's layout width and height as the target size.
                holder.thumbnail.setTag(firstImage.getPath());
                holder.thumbnail.setVisibility(View.INVISIBLE);

                ImageLoader.getInstance().displayUrlSized(holder.thumbnail, firstImage.getPath(), lp.width, lp.height);
            }

            holder.bucketName.setText(album.getName());
            holder.photoCount.setText(String.valueOf(album.getImages()
                    .size()));

            return convertView;
        }

        private static final class AlbumViewHolder {
            ImageView thumbnail;
            TextView bucketName;
            TextView photoCount;
        }
    }
}
