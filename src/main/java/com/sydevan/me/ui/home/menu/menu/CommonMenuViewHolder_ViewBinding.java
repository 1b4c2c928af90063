/*
 * Binds the customize and add-on texts of CommonMenuViewHolder on top of the row views bound by
 * MenuViewHolder_ViewBinding, and clears them again in unbind.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class CommonMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
    public CommonMenuViewHolder target;

    @UiThread
    public CommonMenuViewHolder_ViewBinding(CommonMenuViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.tvCustomize = Utils.findRequiredViewAsType(source, R.id.tv_customize, "field 'tvCustomize'", AppCompatTextView.class);
        target.tvAddOn = Utils.findRequiredViewAsType(source, R.id.tv_add_on, "field 'tvAddOn'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonMenuViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These two fields are set to null before super.unbind clears the inherited ones; calling
        // unbind a second time throws at the check above.
        target.tvCustomize = null;
        target.tvAddOn = null;

        super.unbind();
    }
}
