/*
 * Observer of AddNumberViewModel's integer request state for AddNumberFragment.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;

/**
 * The add-number screen's request state: the progress goes when a request is over, and a number
 * linked to another account asks the user whether to go on with it.
 */
public class StateObserver implements Observer<Integer> {

    public final AddNumberFragment fragment;

    public StateObserver(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer state) {
        // This runs on every state change, null included.
        fragment.hideEmptyState();
        // Null is checked first because unboxing it in the comparison would throw. Only
        // STATE_NUMBER_EXISTS goes on to requestOtp.
        if (state != null && state == AddNumberViewModel.STATE_NUMBER_EXISTS) {
            fragment.requestOtp();
        }
    }
}
