/*
 * Dialog listener tied to one card index on the saved cards screen. On confirm, it reads the
 * card's token from the fragment's list and observes the delete result against the screen's view
 * lifecycle.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;

/**
 * The delete-card dialog's answer: a confirmed delete sends the card's token to the server and
 * hands the result to the screen with the card's position.
 */
public class DeleteCardConfirmListener implements DialogUtils.ConfirmListener {

    public final SavedCardsFragment fragment;
    public final int position;

    public DeleteCardConfirmListener(SavedCardsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // An index past the end of the list is dropped here instead of throwing
        // IndexOutOfBoundsException.
        if (fragment.cards.size() <= position) {
            return;
        }
        fragment.hideRetry();
        // Observing with the view lifecycle owner removes the observer once the screen's view is
        // destroyed.
        fragment.viewModel.deleteCard(fragment.cards.get(position).getToken())
                .observe(fragment.getViewLifecycleOwner(), event -> fragment.onCardDeleted(position, event));
    }

    @Override
    public void onCancel() {
    }
}
