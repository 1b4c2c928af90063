/*
 * Row holder for one saved card. The constructor binds views and wires two taps. Delete asks the
 * SavedCardsAdapter to show its delete dialog for the row, and the details icon opens the
 * lightning pay FAQ through the owning SavedCardsFragment's host and logs an analytics event.
 * onLightningPayToggled turns the switch state into a lightning pay status change for cardId,
 * either directly on the fragment or after a concern dialog. Each path casts the listener to
 * SavedCardsAdapter and that adapter's listener to SavedCardsFragment.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.util.PopUpType;
import com.kfc.jordan.R;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.SavedCardActionListener;
import app.core.common.shared.support.misc.SavedCardsAdapter;

public class SavedCardsItemViewHolder extends RecyclerView.ViewHolder {
  /**
   * The Iv card.
   */
  @BindView(R.id.iv_card)
  public AppCompatImageView ivCard;

  /**
   * The Tv card number.
   */
  @BindView(R.id.tv_card_number)
  public AppCompatTextView tvCardNumber;

  /**
   * The Tv card bank name.
   */
  @BindView(R.id.tv_card_bank_name)
  public AppCompatTextView tvCardBankName;

  /**
   * The Tv card type.
   */
  @BindView(R.id.tv_card_type)
  public AppCompatTextView tvCardType;

  /**
   * The Iv details
   */
  @BindView(R.id.iv_details)
  public AppCompatImageView ivDetails;

  /**
   * The Switchview
   */
  @BindView(R.id.switchview)
  public SwitchCompat switchView;


  /**
   * The Iv delete card.
   */
  @BindView(R.id.iv_delete_card)
  public ImageView ivDeleteCard;

  @BindView(R.id.ll_lightning_pay_option)
  public LinearLayout llLightningPayOption;

  public OnCardItemActionListener listener;
  /**
   * Starts empty; onLightningPayToggled sends whatever value it holds when the switch changes.
   */
  public String cardId = "";

  /**
   * Instantiates a new Saved cards item view holder.
   *
   * @param itemView the item view
   * @param listener the listener
   */
  public SavedCardsItemViewHolder(View itemView,
                                  OnCardItemActionListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
    ivDeleteCard.setOnClickListener(v -> {
      // getAdapterPosition returns NO_POSITION while the holder is not bound to a current item,
      // for example during a pending layout, and such taps are ignored.
      if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        int adapterPosition = getAdapterPosition();
        SavedCardsAdapter savedCardsAdapter = (SavedCardsAdapter) listener;
        savedCardsAdapter.showDeleteDialog(adapterPosition);
      }
    });

    ivDetails.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
          SavedCardsAdapter savedCardsAdapter = (SavedCardsAdapter) listener;
          SavedCardsFragment f = (SavedCardsFragment) savedCardsAdapter.listener;
          // The FAQ id comes from LIGHTNING_PAY_FAQ_ID and falls back to "4" when the preference
          // is absent.
          f.host.openFaq(f.viewModel.repository.appComponent.prefManager.sharedPreferences.getString("LIGHTNING_PAY_FAQ_ID", "4"));
          AnalyticsLogger.logLightningPay( "ProfileSavedCard", "T&C");
        }
      }
    });
  }

  /**
   * The interface On card item action listener.
   */
  public interface OnCardItemActionListener {
  }

  /**
   * On lightning pay toggled event.
   *
   * @param buttonView the button view
   * @param isChecked  the is checked
   */
  public void onLightningPayToggled(CompoundButton buttonView, boolean isChecked) {
    SavedCardsAdapter adapter = (SavedCardsAdapter) listener;
    String cardId = this.cardId;
    SavedCardsFragment fragment = (SavedCardsFragment) adapter.listener;
      // When enabling with LIGHTNING_PAY_POP_UP_ENABLE true, the concern dialog is shown and
      // status 1 with the card id goes to SavedCardActionListener instead of being sent now. With
      // that flag false or absent, the status 1 request goes out at once. Disabling never shows
      // the dialog: it always sends status 0 and then logs the event.
      if (isChecked) {
          boolean showLightningPayConcernPopUp = fragment.viewModel.repository.appComponent.prefManager.sharedPreferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false);
          if (showLightningPayConcernPopUp) {
              LightningPopup lightningPopup = fragment.viewModel.getLightningPopup(PopUpType.CONCERN_POP_SAVED_CARD);
              DialogHelper.showLightningPayDialog(fragment.getActivity(),lightningPopup,"ProfileSavedCard",new SavedCardActionListener(fragment,1,cardId));
          } else {
              fragment.changeLightningPayStatus(1, cardId);
          }
      } else {
          fragment.changeLightningPayStatus(0, cardId);
          AnalyticsLogger.logLightningPay("ProfileSavedCard", "DisableLightningPay");
      }
  }
}
