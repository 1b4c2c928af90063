/*
 * Looks up each view of a saved-card row by its id inside the given view and stores it in the
 * matching field of a SaveCardsAdapter.ViewHolder. unbind clears those fields again. The
 * constructor must run first, and unbind may be called only once afterwards, because a second call
 * finds the holder reference already cleared and throws.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;

public class SaveCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, which is how a repeated unbind is
   * detected and rejected.
   */
  public SaveCardsAdapter.ViewHolder holder;

  public SaveCardsAdapter$ViewHolder_ViewBinding(SaveCardsAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup searches source for the id and casts the result to the given class. The quoted
    // field text only labels the error raised when a required view is missing, so a layout lacking
    // any of these ids fails here, while the row is being built.
    holder.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    holder.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    holder.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    holder.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    holder.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
    holder.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
    holder.lightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'lightningPayOption'", LinearLayout.class);
    holder.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchCompat.class);
    holder.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
    // The id iv_details is stored in the field ivCardTerms, so the field and id names do not match
    // here.
    holder.ivCardTerms = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivCardTerms'", AppCompatImageView.class);
    holder.tvBinDiscount = Utils.findRequiredViewAsType(source, R.id.tv_bin_discount, "field 'tvBinDiscount'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be reached and
    // released after this.holder becomes null.
    SaveCardsAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvCardBankName = null;
    holder.tvCardNumber = null;
    holder.ivCard = null;
    holder.container = null;
    holder.ivCardLogo = null;
    holder.rbCard = null;
    holder.lottieCardCheck = null;
    holder.lightningPayOption = null;
    holder.switchView = null;
    holder.tvCardPayTerms = null;
    holder.ivCardTerms = null;
    holder.tvBinDiscount = null;
  }
}
