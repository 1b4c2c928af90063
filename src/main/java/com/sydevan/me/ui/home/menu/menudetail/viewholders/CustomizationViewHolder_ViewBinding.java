package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * Binds tvTitle on a customization row.
 */
public class CustomizationViewHolder_ViewBinding implements Unbinder {
    public CustomizationViewHolder target;

    @UiThread
    public CustomizationViewHolder_ViewBinding(CustomizationViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CustomizationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so any repeat unbind throws. tvTitle is then released.
            this.target = null;

            target.tvTitle = null;
        }
    }
}
