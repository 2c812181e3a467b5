/*
 * Lets the user tick up to a given number of pictures from one album and returns them to the
 * caller. The album index and the allowance come from the BUCKETS_POSITION and REST_NUMBER extras.
 * After storage permission is granted, the album list is loaded again and the chosen album's
 * images fill a thumbnail grid. Tapping a thumbnail toggles the selected flag on the ImageItem
 * itself, and the finish button gathers every flagged item into the LATEST_SELECTED_PIC result.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.pojo.ImageAlbum;
import com.huawei.netopen.ifield.business.personal.pojo.ImageItem;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ImageLoader;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AlbumLoader;
import unnamed.Logger;
import unnamed.PermissionHelper;

/**
 * Picture Selection Screen
 */
public class PicSelectActivity extends UIActivity {
    private GridView thumbnailGrid;
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * Maximum number of ticked pictures; a new tick is refused once the selected count reaches it,
     * so 0 blocks all selection.
     */
    private int restNumber;

    @Override
    protected void setStatusBar(@ColorRes int color, boolean isDarkFont, boolean setBg) {
        super.setStatusBar(R.color.bg_gray_gateway, isDarkFont, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_select;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        this.initViews();
        this.loadPictures();
    }

    private void loadPictures() {
        // Indexes a freshly loaded album list, so it must match the order the album grid showed.
        final int bucketsPosition = getIntent().getIntExtra("BUCKETS_POSITION", 0);
        this.restNumber = getIntent().getIntExtra("REST_NUMBER", 0);
        PermissionHelper.getInstance()
                .requestStorage(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Context appContext = BaseApplication.getInstance()
                                .getApplicationContext();
                        List<ImageAlbum> albums = AlbumLoader.loadAlbums(appContext);
                        // An index outside the list leaves the grid without an adapter, and
                        // finishing then returns an empty list.
                        if (albums.size() > bucketsPosition && bucketsPosition >= 0) {
                            List<ImageItem> images = albums.get(bucketsPosition)
                                    .getImages();
                            thumbnailAdapter = new ThumbnailAdapter(images);
                            thumbnailGrid.setAdapter(thumbnailAdapter);
                            thumbnailAdapter = new ThumbnailAdapter(images);
                            thumbnailGrid.setAdapter(thumbnailAdapter);
                        }
                    }

                    @Override
                    public void onDenied() {
                        Logger.debug(PicSelectActivity.class.getName(), "Failed to obtain authority to load pictures");
                    }
                });
    }

    private void initViews() {
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(getString(R.string.select_pic));
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        this.thumbnailGrid = findViewById(R.id.gv_pic_thumbnail);

        Button finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this::confirmSelection);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void confirmSelection(View view) {
        Intent intent = new Intent();
        // With no adapter yet, after a permission denial or a bad index, an empty list is still
        // returned with RESULT_OK.
        ArrayList<ImageItem> selected = this.thumbnailAdapter == null ? new ArrayList<>()
                : new ArrayList<>(this.thumbnailAdapter.getSelectedItems());
        intent.putParcelableArrayListExtra("LATEST_SELECTED_PIC", selected);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Inner class so it can read restNumber and show toasts through the activity.
     */
    private final class ThumbnailAdapter extends BaseAdapter {

        private final List<ImageItem> items;

        ThumbnailAdapter(List<ImageItem> items) {
            this.items = items;
        }

        /**
         * Selection lives in each ImageItem's flag, so the count is recomputed by scanning all
         * items. With restNumber 3 and three items ticked, a fourth tap finds size 3, which is not
         * below 3, and shows the toast instead of ticking.
         */
        private void toggleSelection(ImageItem item, ThumbnailViewHolder holder, View l) {
            if (item.isSelected()) {
                item.setSelected(false);
                holder.checkBox.setChecked(false);
            } else {
                if (getSelectedItems().size() < restNumber) {
                    item.setSelected(true);
                    holder.checkBox.setChecked(true);
                } else {
                    // The feedback_more_photo string is formatted with restNumber as its only
                    // argument.
                    ToastUtils.showToast(PicSelectActivity.this,
                            String.format(Locale.ENGLISH, getString(R.string.feedback_more_photo), restNumber));
                }
            }
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public ImageItem getItem(int position) {
            // Positions outside the list yield a blank ImageItem instead of throwing.
            if (items.size() - 1 >= position && position >= 0) {
                return items.get(position);
            }
            return new ImageItem();
        }

        /**
         * Builds a new list on each call, in grid order; items must be non-null when this runs.
         */
        List<ImageItem> getSelectedItems() {
            List<ImageItem> selectedImages = new ArrayList<>();
            for (ImageItem item : this.items) {
                if (item.isSelected()) {
                    selectedImages.add(item);
                }
            }
            return selectedImages;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThumbnailViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_pic_thumbnail, null);
                holder = new ThumbnailViewHolder();
                holder.thumbnail = convertView.findViewById(R.id.iv_pic_thumbnail);
                holder.checkBox = convertView.findViewById(R.id.cb_pic_feedback);
                convertView.setTag(holder);
            } else {
                holder = (ThumbnailViewHolder) convertView.getTag();
            }

            ImageItem item = getItem(position);

            ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();

            holder.thumbnail.setTag(item.getPath());
            holder.thumbnail.setVisibility(View.INVISIBLE);

            ImageLoader.getInstance().displayUrlSized(holder.thumbnail, item.getPath(), lp.width, lp.height);
            // The checkbox mirrors the item's flag on every bind, so a recycled cell does not show
            // another item's tick.
            holder.checkBox.setChecked(item.isSelected());

            // Set again on each bind so the listener captures this position's item and holder; a
            // recycled cell keeping its old listener would toggle the wrong item.
            holder.thumbnail.setOnClickListener(view -> toggleSelection(item, holder, view));

            return convertView;
        }

        private final class ThumbnailViewHolder {
            ImageView thumbnail;
            CheckBox checkBox;
        }
    }
}
