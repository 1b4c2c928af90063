/*
 * Handles the tab callbacks against state the location fragment shares. The tabSelected flag
 * suppresses exactly one onTabSelected, and the index of the subTypes list matches the tab
 * position. Selection styles the tab through configureTab and reports its type. Unselection resets
 * the tab's background, text colour, drawable and image by hand.
 */
package app.core.base.shared.common.lib;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;
import com.sydevan.me.App;
import com.sydevan.me.ui.home.location.LocationBaseFragment;

import app.core.common.shared.support.misc.ResourceProvider;

/**
 * The order-type tab strip of the location screens. A tab the screen selects itself while it builds
 * the strip (tabSelected set) only clears the flag; a tab the user picks is styled as selected and
 * its type goes to the screen, which opens that order type. The tab left loses the selected style.
 */
public class DeliveryTypeTabListener implements TabLayout.OnTabSelectedListener {

    public final LocationBaseFragment fragment;

    public DeliveryTypeTabListener(LocationBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The flag is one-shot: it swallows a single selection, so the next one, user or
        // programmatic, is handled normally.
        if (fragment.tabSelected) {
            fragment.tabSelected = false;
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            fragment.configureTab(customView, tab, tab.getPosition());
        }
        // Requires the tab position to be a valid index of subTypes.
        fragment.onTabTypeChanged(fragment.subTypes.get(tab.getPosition()).getType());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        AppCompatTextView textView = customView.findViewById(R.id.tv_tab_text);
        AppCompatImageView imageView = customView.findViewById(R.id.iv_tab_image);
        imageView.setBackground(null);
        textView.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.c_697077));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The default image is reloaded only for positions inside subTypes; any other tab keeps
        // its image with the background removed.
        if (tab.getPosition() < fragment.subTypes.size()) {
            fragment.loadTabImage(imageView, fragment.subTypes.get(tab.getPosition()).getImage());
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
