/*
 * Binds MegaMenuBottomSheet's close icon and mega-menu list from the inflated source view, and
 * makes the close icon dismiss the sheet through a debounced click listener. Before dismissing,
 * that listener looks up the fragment in the full-menu container of the sheet's activity.
 * closeView keeps the icon so that unbind can remove its listener. unbind clears the target's list
 * reference and may run only once.
 */
package com.sydevan.me.ui.custonviews;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.kfc.jordan.R;

public class MegaMenuBottomSheet_ViewBinding implements Unbinder {
    public MegaMenuBottomSheet target;

    public View closeView;

    public MegaMenuBottomSheet_ViewBinding(final MegaMenuBottomSheet target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no iv_close, and the description names the
        // field and method that need it.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MegaMenuBottomSheet sheet = target;
                // Skips the fragment lookup when the sheet is no longer attached to an activity.
                if (sheet.getActivity() != null) {
                    Fragment fragment = sheet.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    // a menu fragment without its menu data still dismisses the sheet
                    if (fragment instanceof MenuFragment && ((MenuFragment) fragment).menuViewModel.orderItems.getValue() == null) {
                        sheet.dismiss();
                        return;
                    }
                }
                sheet.dismiss();
            }
        });
        RelativeLayout titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rvMegaMenu = Utils.findRequiredViewAsType(source, R.id.rv_mega_menu, "field 'rvMegaMenu'", RecyclerView.class);
        ConstraintLayout bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MegaMenuBottomSheet target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMegaMenu = null;

        // Removing the listener drops the anonymous click handler, which holds the captured sheet.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
