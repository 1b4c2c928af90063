/*
 * Relays the Result of an OTP send request, success or failure, into the LiveData given at
 * construction without inspecting it.
 */
package app.core.common.shared.util.support;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

import app.core.common.shared.support.misc.SavedCardsRepository;

/**
 * The answer of the code sent to verify the number (user-service/v5/login/send-otp): the result
 * goes to the live data that OtpResultObserver watches.
 */
public class OtpRequestCallback extends NetworkCallback<OtpResponseData> {

    public final SavedCardsRepository repository;
    public final MutableLiveData<Result<OtpResponseData>> liveData;

    public OtpRequestCallback(SavedCardsRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<OtpResponseData> result) {
        // setValue notifies active observers at once and must run on the main thread.
        liveData.setValue(result);
    }
}
