/*
 * Connects a SmallBannerViewHolder to its row's views. The constructor assigns the image and three
 * text views by id, and unbind clears them, throwing on a second call.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SmallBannerViewHolder_ViewBinding implements Unbinder {
    public SmallBannerViewHolder target;

    /**
     * Each required lookup fails immediately if the id is missing from source or the view has
     * another class.
     */
    @UiThread
    public SmallBannerViewHolder_ViewBinding(SmallBannerViewHolder target, View source) {
        this.target = target;

        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivItemImage'", AppCompatImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields is what makes a repeated unbind throw.
        SmallBannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemImage = null;
        target.tvText = null;
        target.tvTitle = null;
        target.tvEnd = null;
    }
}
