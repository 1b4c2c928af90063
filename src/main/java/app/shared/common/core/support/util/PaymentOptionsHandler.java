/*
 * Bridges the payment sheet's two adapters to shared selection state. Method taps and card taps
 * write into one-element arrays owned by the caller, so anyone holding the same arrays sees the
 * latest choice without a callback. Promotion conflicts open a simple dialog on the sheet's
 * context with the deal's short description and leave the selection unchanged.
 */
package app.shared.common.core.support.util;

import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;

import java.util.List;

import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.DialogHelper;

/**
 * The payment sheet's state: the method and card picked in PaymentOptionAdapter and
 * SaveCardsAdapter, kept in the one-element arrays that DialogHelper.onPaymentMethodConfirm reads.
 * checkoutCallback is the checkout screen's listener and dialog the sheet itself.
 */
public class PaymentOptionsHandler implements PaymentOptionAdapter.PaymentActionListener, SaveCardsAdapter.CardAdapterListener {
    public final DialogHelper.PaymentMethodCallback checkoutCallback;
    public final AppBottomSheetDialog dialog;
    /**
     * Both arrays must have at least one element; only index 0 is used.
     */
    public final MethodsData[] selectedGateway;
    public final SavedCard[] selectedCard;

    public PaymentOptionsHandler(DialogHelper.PaymentMethodCallback checkoutCallback, AppBottomSheetDialog dialog,
                                 MethodsData[] selectedGateway, SavedCard[] selectedCard) {
        this.checkoutCallback = checkoutCallback;
        this.dialog = dialog;
        this.selectedGateway = selectedGateway;
        this.selectedCard = selectedCard;
    }

    /**
     * A method was picked (or bound as the default): it becomes the sheet's choice and any card
     * picked before is dropped.
     */
    public void onMethodSelected(List<MethodsData> methods, MethodsData method) {
        selectedGateway[0] = method;
        // Clearing the card stops a card picked under the old method from being confirmed with the
        // new one.
        selectedCard[0] = null;
    }

    /**
     * A method other than the one a bank offer (bin promotion) needs was tapped: the user is told
     * which method the offer is for, and the choice stays.
     */
    public void onPromotionMethodMismatch(Deal deal, Integer methodId, String methodName) {
        DialogHelper.showOopsSimpleDialog(dialog.getContext(), deal.getShortDesc(), null);
    }

    @Override
    public void onCardSelected(SavedCard creditCard) {
        // A later card tap replaces the earlier one; the method stays as it was.
        selectedCard[0] = creditCard;
    }

    @Override
    public void onLightningPayChanged(int paySelectionId, SavedCard creditCard) {
        // paySelectionId is not read; the card passed in becomes the selection.
        selectedCard[0] = creditCard;
    }

    @Override
    public void onLightningPayDetailsClick() {
    }

    @Override
    public void onBinPromotionCard(Deal deal, int position, String cardType) {
        // position and cardType are not used; only the deal's short description is shown.
        DialogHelper.showOopsSimpleDialog(dialog.getContext(), deal.getShortDesc(), null);
    }
}
