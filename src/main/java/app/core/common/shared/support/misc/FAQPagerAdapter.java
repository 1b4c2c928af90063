/*
 * Serves prebuilt page fragments to a ViewPager2 hosted under the given parent fragment.
 */
package app.core.common.shared.support.misc;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * One page per FAQ category, in the order of the given fragments.
 */
public class FAQPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<Fragment> fragments;

    public FAQPagerAdapter(Fragment fragment, ArrayList<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance for the position; the list's size and order fix the
        // pages, so an out-of-range position throws.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
