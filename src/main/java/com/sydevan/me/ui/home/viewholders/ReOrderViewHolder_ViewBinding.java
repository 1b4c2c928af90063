/*
 * Connects a ReOrderViewHolder to the views of its row. The constructor looks up each of the ten
 * annotated views by id and assigns it to the holder's field, and unbind later sets those fields
 * back to null. An instance goes through one bind and one unbind; a second unbind throws.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ReOrderViewHolder_ViewBinding implements Unbinder {
    public ReOrderViewHolder target;

    /**
     * Each lookup fails at once if the id is absent from source or the view is not of the stated
     * class, and the quoted field name appears in that error.
     */
    @UiThread
    public ReOrderViewHolder_ViewBinding(ReOrderViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
        target.ivFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
        target.tvOneCLickDes = Utils.findRequiredViewAsType(source, R.id.tv_one_click_des, "field 'tvOneCLickDes'", AppCompatTextView.class);
        target.llOneClickReOrder = Utils.findRequiredViewAsType(source, R.id.ll_one_click_reorder, "field 'llOneClickReOrder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so any later unbind call hits the null check
        // and throws instead of clearing twice.
        ReOrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBackImage = null;
        target.ivFrontImage = null;
        target.tvOrderId = null;
        target.tvOrderDate = null;
        target.tvTrackOrder = null;
        target.tvDetail = null;
        target.tvOrderPrice = null;
        target.tvOneCLickDes = null;
        target.llOneClickReOrder = null;
    }
}
