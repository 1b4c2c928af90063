/*
 * Looks up each view of a saved-card row under the given source view and stores it in the matching
 * field of the row holder, then clears those fields again in unbind. All lookups happen in the
 * constructor, so a binding is made once per holder. After unbind the holder's view fields are
 * null, and a second unbind throws.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SavedCardsItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  public SavedCardsItemViewHolder target;

  /**
   * Every lookup is required. ButterKnife throws an IllegalStateException if an id is absent under
   * source or the view found is not of the stated class, so the row layout must contain all of
   * these ids.
   */
  public SavedCardsItemViewHolder_ViewBinding(SavedCardsItemViewHolder target, View source) {
    this.target = target;

    target.ivDeleteCard = Utils.findRequiredViewAsType(source, R.id.iv_delete_card, "field 'ivDeleteCard'", ImageView.class);
    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    AppCompatTextView tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchCompat.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so its view fields can still be
    // cleared after the binding is marked as released.
    SavedCardsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeleteCard = null;
    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.tvCardType = null;
    target.ivCard = null;
    target.switchView = null;
    target.ivDetails = null;
    target.llLightningPayOption = null;
  }
}
