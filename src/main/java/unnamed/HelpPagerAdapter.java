/*
 * Reuses the house type pager adapter unchanged for the help dialog, passing the titles and
 * fragments straight through.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The help dialog's titled pages.
 */
public class HelpPagerAdapter extends HouseTypePagerAdapter {
    public HelpPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
        super(fragmentManager, titles, fragments);
    }
}
