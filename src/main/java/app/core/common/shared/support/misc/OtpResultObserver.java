/*
 * Routes an OTP request result into SavedCardsViewModel. A successful Result becomes an Event
 * carrying OtpResponseData on otpLiveData, and any other result posts its failure response as an
 * Event on failureEvents.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

public class OtpResultObserver implements Observer {

    public final SavedCardsViewModel viewModel;

    public OtpResultObserver(SavedCardsViewModel viewModel){
        this.viewModel = viewModel;
    }
    @Override
    public void onChanged(Object o) {
        // A value that is not a Result fails this cast.
        Result result = (Result) o;

        if (result.isSuccessful()){
            viewModel.otpLiveData.setValue(new Event<>(((OtpResponseData) result.getData())));
        } else {
            viewModel.failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
