/*
 * Binds the five views of one time-slot row to the holder's fields, and clears them again later.
 * The constructor looks up each view by id inside the row's root view. unbind can run only once
 * after that.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;

public class TimeSlotAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TimeSlotAdapter.ViewHolder target;

  /**
   * Each lookup is required. Utils.findRequiredViewAsType throws when the id is missing or the
   * view has another type, and the quoted field name is used in that error message.
   */
  public TimeSlotAdapter$ViewHolder_ViewBinding(TimeSlotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rbDate = Utils.findRequiredViewAsType(source, R.id.rb_date, "field 'rbDate'", AppCompatRadioButton.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_checkbox, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvDateFormat = Utils.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tvDateFormat'", AppCompatTextView.class);
    target.consMain = Utils.findRequiredViewAsType(source, R.id.cons_main, "field 'consMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TimeSlotAdapter.ViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDate = null;
    target.lottieAnimationView = null;
    target.tvDate = null;
    target.tvDateFormat = null;
    target.consMain = null;
  }
}
