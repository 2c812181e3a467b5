/*
 * Feeds a ViewPager the caller's list of tab fragments in the order given. The adapter keeps a
 * reference to that list, so the page count and the page order both follow it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the work-order list, one fragment per tab in the order given.
 */
public class WorkOrderPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public WorkOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen tabs below the resumed state, so
        // only the visible tab's fragment reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
