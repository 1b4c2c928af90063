/*
 * Handles the lightning pay popup for one saved card in the saved cards fragment. An ENABLE
 * action, compared ignoring case, asks the fragment to turn lightning pay on for this card and
 * position.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;

public class SavedCardActionListener implements DialogHelper.LightningPopupListener
{
    public final String cardId;
    public final SavedCardsFragment fragment;
    public final int position;
    
    public SavedCardActionListener(final SavedCardsFragment fragment, final int position, final String cardId) {
        this.fragment = fragment;
        this.position = position;
        this.cardId = cardId;
    }
    
    @Override
    public void onClose() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyCardChanged(this.cardId);
        }
    }
    
    @Override
    public void onAction(final String s) {
        if (s.equalsIgnoreCase("ENABLE")) {
            SavedCardsFragment.updateCardLightningPay(this.fragment, this.position, this.cardId);
        }
        else if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyCardChanged(this.cardId);
        }
    }
}
