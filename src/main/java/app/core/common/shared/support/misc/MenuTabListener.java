/*
 * Scrolls the menu list to the first product of the selected category tab. It does this by adding
 * up the product counts of every category before that tab. Reselecting or unselecting a tab does
 * nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.google.android.material.tabs.TabLayout;

public class MenuTabListener implements TabLayout.OnTabSelectedListener {

    public final MenuFragment menuFragment;

    public MenuTabListener(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab view) {
        menuFragment.suppressTabSelection = true;

        // scroll to the first item of the selected category
        int count = 0, index = view.getPosition();
        // Example: categories with 3 and 5 products, tab 2 selected, give count = 8. Missing or
        // out-of-range categories add nothing.
        for(int i = 0; i < index; i++) {
            if(menuFragment.categories != null &&
                    menuFragment.categories.size() != 0 &&
            i < menuFragment.categories.size())
                count += menuFragment.categories.get(i).products.size();
        }
        // The list position must equal the total number of products in the earlier categories.
        menuFragment.layoutManager.scrollToPositionWithOffset(count, 20);
    }
}
