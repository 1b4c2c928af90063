/*
 * Shows menu categories in a bottom sheet. Choosing an entry selects the tab at the same position
 * in the MenuFragment held in fl_full_menu_container, then closes the sheet. setupDialog inflates
 * the layout, binds views with ButterKnife and attaches a MegaMenuAdapter that reports clicks back
 * to this sheet.
 */
package com.sydevan.me.ui.custonviews;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.CategoryMenuEntry;
import app.core.common.shared.support.misc.MegaMenuAdapter;
import app.core.common.shared.support.misc.OnMenuItemClickListener;

public class MegaMenuBottomSheet extends BottomSheetDialogFragment implements OnMenuItemClickListener  {

    @BindView(R.id.rv_mega_menu)
    public RecyclerView rvMegaMenu;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;


    /**
     * Position in this list is used as the tab index, so its order must match the MenuFragment
     * tabs.
     */
    public final List<CategoryMenuEntry> menuItems;

    public MegaMenuBottomSheet(List<CategoryMenuEntry> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tab is switched only when an activity exists and the container holds a MenuFragment;
        // dismiss runs in every case.
        if (getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof MenuFragment) {
                TabLayout tabLayout = ((MenuFragment) fragment).tabLayout;
                tabLayout.selectTab(tabLayout.getTabAt(position), true);
            }
        }
        dismiss();
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.mega_menu_bottomsheet, null);
        dialog.setContentView(contentView);

        // Clears the Material bottom sheet container's background so the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        // Binding must follow inflation and come before rvMegaMenu is used below.
        ButterKnife.bind(this, contentView);

        MegaMenuAdapter mAdapter = new MegaMenuAdapter(this.menuItems, this);
        rvMegaMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMegaMenu.setAdapter(mAdapter);
    }


}
