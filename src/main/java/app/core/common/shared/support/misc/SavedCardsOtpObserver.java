/*
 * Observes OTP response events for the saved-cards screen. It hides the fragment's empty state,
 * then, for an unhandled event with data, opens the payment screen. It passes the response's phone
 * number, country code and OTP id together with the fragment's country name and verification type.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;

public class SavedCardsOtpObserver implements Observer<Event<OtpResponseData>> {
    public final SavedCardsFragment fragment;

    public SavedCardsOtpObserver(final SavedCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Event<OtpResponseData> event) {
        // Runs before the handled check, so even a repeated or null event hides the empty state.
        fragment.hideEmptyState();

        // Skips events already reported as handled, so a re-delivered value does not open the
        // payment screen twice.
        if (event != null && !event.isAlreadyHandled()) {
            final OtpResponseData data = event.getData();

            if (data != null) {
                fragment.host.openPaymentScreen(
                    data.getPhnNo(),
                    data.getcCode(),
                    fragment.countryName,
                    false,
                    false,
                    false,
                    fragment.verificationType,
                    true,
                    data.getOtpid()
                );
            }
        }
    }

}
