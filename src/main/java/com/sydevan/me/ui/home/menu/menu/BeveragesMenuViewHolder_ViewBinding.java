/*
 * Adds the FlexboxLayout option strip to the menu row binding: the superclass first binds the
 * shared row views, then fl is looked up as a required view.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

public class BeveragesMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
    public BeveragesMenuViewHolder target;

    @UiThread
    public BeveragesMenuViewHolder_ViewBinding(BeveragesMenuViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeveragesMenuViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class clears its own field first, then super.unbind clears the shared row fields.
        target.fl = null;

        super.unbind();
    }
}
