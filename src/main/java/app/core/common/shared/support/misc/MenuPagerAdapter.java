/*
 * Serves ready-made fragments to a ViewPager2 by index. The list is held as given, so its size is
 * the page count and its order is the page order.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the menu pager, one fragment per category tab; the page at a tab's position is the
 * fragment at the same index of fragments.
 */
public class MenuPagerAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments;

    public MenuPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        // The host fragment's lifecycle and child fragment manager own the pages.
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
