/*
 * Shows a full-screen, swipeable pager of pictures whose paths come in the PICTURE_PATHS extra,
 * opening at the INDEX extra. An ImageView holding a decoded bitmap is built up front for every
 * path, and the pager adapter adds and removes those same views as pages scroll. Tapping any
 * picture closes the screen.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Full-screen preview of photos
 */
public class PhotoDisplayActivity extends UIActivity {
    /**
     * One prebuilt view per path; empty when no paths were passed.
     */
    private List<View> views;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_display;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        this.setupViewPager();
    }

    private void createImageViews(List<String> pictPaths) {
        // Created before the null check so the adapter gets a non-null list even without paths.
        this.views = new ArrayList<>();

        if (pictPaths == null) {
            return;
        }

        for (String picPath : pictPaths) {
            ImageView imageView = new ImageView(this);
            // loadDefaultBitmap returns the bitmap directly, so every picture is decoded here
            // before the pager is shown.
            imageView.setImageBitmap(ImageLoader.getInstance().loadDefaultBitmap(picPath));
            this.views.add(imageView);
            imageView.setOnClickListener(this::onPhotoClick);
        }
    }

    private void setupViewPager() {
        ArrayList<String> pictPaths = getIntent().getStringArrayListExtra("PICTURE_PATHS");
        int startPosition = getIntent().getIntExtra("INDEX", 0);
        createImageViews(pictPaths);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(views));
        viewPager.setCurrentItem(startPosition);
    }

    private void onPhotoClick(View view) {
        finish();
    }

    /**
     * Pages are the prebuilt views themselves, so isViewFromObject only compares the view with the
     * object instantiateItem returned.
     */
    private static final class ImagePagerAdapter extends PagerAdapter {

        private final List<View> views;

        ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public int getCount() {
            return this.views == null ? 0 : this.views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.views.get(position));
            return this.views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return Objects.equals(view, object);
        }
    }
}
