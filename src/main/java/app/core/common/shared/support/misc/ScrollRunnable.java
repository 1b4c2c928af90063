/*
 * Runnable that starts a smooth scroll of CustomizeItemsFragmentMenu's list to a fixed position.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

/**
 * Scrolls the customization list smoothly to a row (the first add-on step), as a tab tap does; posted
 * with a delay so that the rows are laid out first.
 */
public class ScrollRunnable implements Runnable {

    public final CustomizeItemsFragmentMenu fragment;
    public final int position;

    public ScrollRunnable(CustomizeItemsFragmentMenu fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // The fragment's scrollListener serves as the smooth scroller, so its target must be set
        // before startSmoothScroll hands it to the layout manager.
        fragment.scrollListener.setTargetPosition(position);
        fragment.layoutManager.startSmoothScroll(fragment.scrollListener);
    }
}
