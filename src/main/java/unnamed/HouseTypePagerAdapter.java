/*
 * Serves a fixed list of fragments to a ViewPager as pages, and gives each page's tab the title at
 * the same index.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a tab title each; titles and fragments are paired by index.
 */
public class HouseTypePagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;

    private final List<Fragment> fragments;

    public HouseTypePagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
        // Only the page on screen is resumed, and neighbouring pages stay at the started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments, so titles needs at least as many entries for
        // getPageTitle to succeed.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
