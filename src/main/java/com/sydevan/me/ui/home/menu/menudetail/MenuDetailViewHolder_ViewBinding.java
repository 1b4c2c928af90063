/*
 * Binds MenuDetailViewHolder's title view by its tv_title id and remembers the holder. unbind only
 * forgets the holder, and a second call throws IllegalStateException.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class MenuDetailViewHolder_ViewBinding implements Unbinder {
    public MenuDetailViewHolder target;

    @UiThread
    public MenuDetailViewHolder_ViewBinding(MenuDetailViewHolder target, View source) {
        this.target = target;

        // The required lookup throws if tv_title is missing or is not an AppCompatTextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        MenuDetailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }
    }
}
