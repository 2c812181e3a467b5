/*
 * Full-screen photo viewer that shows every image file from the app's image save directory as a
 * page of a ViewPager, each decoded at the display size. initData runs loadImages first to fill
 * bitmaps and imagePaths, then setupViewPager wraps each bitmap in a black-backed ImageView and
 * hands those views to PhotoPagerAdapter. The pager opens at the index in the "ID" intent extra,
 * or 0 if it is absent. Tapping any photo finishes the activity, and onDestroy drops the bitmap
 * list.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.BitmapUtils;
import com.huawei.netopen.ifield.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhotoActivity extends UIActivity {

    private List<Bitmap> bitmaps = new ArrayList<>();

    private List<View> pageViews;

    private final List<String> imagePaths = new ArrayList<>();

    private static final String IMAGE_DIR_NAME = "image";

    private static final int BLACK_BACKGROUND = 0xFF000000;

    private void loadImages() {
        List<String> list = (ArrayList<String>) FileUtils.listFilePaths(FileUtils.getAppSavePath() + IMAGE_DIR_NAME);
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The display size in pixels is the requested decode size, so each image is sized for a
        // full-screen page.
        int reqWidth = point.x;
        int reqHeight = point.y;
        // imagePaths and bitmaps are filled from the same list in the same order, so index i in
        // both refers to the same file.
        imagePaths.addAll(list);
        for(String s : list) {
            bitmaps.add(BitmapUtils.getBitmap(s, reqWidth, reqHeight));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadImages();
        setupViewPager();
    }

    private void addPageView(Bitmap bitmap) {
        // Created lazily on the first page. With no bitmaps it stays null, and the adapter then
        // reports a count of 0.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(BLACK_BACKGROUND);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.add(imageView);
    }

    /**
     * Every callback is empty. Because the listener is static, it holds no reference to an
     * activity instance.
     */
    private static final ViewPager.OnPageChangeListener PAGE_LISTENER = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(PAGE_LISTENER);
        for(int i = 0; i < bitmaps.size(); i++) {
            addPageView(bitmaps.get(i));
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(pageViews);
        adapter.setOnPhotoClickListener(this::closeActivity);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the index applies to the new pages. ViewPager clamps an index
        // past the last page to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
    }

    /**
     * Adapter over a fixed list of page views. Each position maps to views.get(position % count),
     * and every page forwards clicks to one shared OnPhotoClickListener.
     */
    private static class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private List<View> views;
        private int count;

        PhotoPagerAdapter(List<View> views) {
            this.views = views;
            // count is cached so that getCount and the modulo indexing both use the size of the
            // list the adapter was given.
            count = views == null ? 0 : views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // 这个方法用来销毁View，其实就是从ViewPager中移除掉

            ((ViewPager) container).removeView(views.get(position % count));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return count;
        }

        public interface OnPhotoClickListener {
            void onPhotoClick();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt after setViews.
            return POSITION_NONE;
        }

        private OnPhotoClickListener clickListener;

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position % count), 0);
            // Because count equals views.size() and position is below getCount(), the modulo
            // leaves position unchanged: for example, position 2 of 5 gives index 2.
            final View v = views.get(position % count);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPhotoClick();
                    }
                }
            });
            return v;
        }

        @Override
        public boolean isViewFromObject(View v, Object other) {
            // instantiateItem returns the page view itself as the key, so a view matches a key
            // only when they are the same object.
            return Objects.equals(v, other);
        }

        /**
         * 更新视图数据
         *
         * @param views ImageView data
         */
        public void setViews(List<View> views) {
            // This does not notify the pager; notifyDataSetChanged must be called before the new
            // list is shown.
            this.views = views;
            this.count = views == null ? 0 : views.size();
        }

        void setOnPhotoClickListener(OnPhotoClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

}
