/*
 * Runs the add-number flow through live data: validation errors, a loading state, and one-shot
 * Event wrappers for a sent code or a failure. submitNumber validates and then calls addNumber. A
 * 409 leaves the flow waiting in STATE_NUMBER_EXISTS until the screen calls sendOtp, which uses
 * the other endpoint. Each request gets its own result live data, observed forever, and its
 * observer translates the Result into these fields. updateCountry returns a new live data on every
 * call.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * The add-number screen: the number is checked against the country's length, then a code is sent
 * to it. A number already linked to another account (HTTP 409) is reported as
 * {@link #STATE_NUMBER_EXISTS}, and the code is sent only when the user goes on.
 */
public class AddNumberViewModel extends InstructionsViewModel {

    /** The request is over (the screen's progress goes). */
    public static final int STATE_DONE = 0;
    /** The number is linked to another account: the user is asked whether to go on. */
    public static final int STATE_NUMBER_EXISTS = 1;

    public final AddNumberRepository repository;
    public final MutableLiveData<ValidationError> validationErrors = new MutableLiveData<>();
    public final MutableLiveData<Event<Result<OtpResponseData>>> otpSentEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> errorEvent = new MutableLiveData<>();
    public final MutableLiveData<Integer> loadingState = new MutableLiveData<>();
    public String screenName;

    public AddNumberViewModel(AddNumberRepository repository) {
        super(repository);
        this.repository = repository;
    }

    public void init(String screenName) {
        this.screenName = screenName;
    }

    /** Checks the number for the country and, when it passes, sends it a code. */
    public void submitNumber(ContrySpecificValidation country, String number) {
        // Emptiness is checked before length, so an empty or null number always reports
        // EMPTY_DATA.
        if (number == null || number.isEmpty()) {
            validationErrors.setValue(ValidationError.EMPTY_DATA);
            return;
        }
        // A null country counts as a wrong length, and a phnLength of 0 or less turns the check
        // off. Example: with phnLength 9, "12345678" (8 characters) is rejected and "123456789"
        // passes.
        if (country == null || (country.getPhnLength() > 0 && number.length() != country.getPhnLength())) {
            validationErrors.setValue(ValidationError.INCORRECT_LENGTH);
            return;
        }
        MutableLiveData<Result<OtpResponseData>> result = new MutableLiveData<>();
        result.observeForever(response -> {
            if (response.isSuccessful()) {
                loadingState.setValue(STATE_DONE);
                otpSentEvent.setValue(new Event<>(response));
            } else if (response.getStatusCode() == 409) {
                loadingState.setValue(STATE_NUMBER_EXISTS);
            } else {
                loadingState.setValue(STATE_DONE);
                errorEvent.setValue(new Event<>(response.getFailureResponse()));
            }
        });
        repository.addNumber(request(country, number), result);
    }

    /** Sends the code to a number the user chose to go on with, though another account has it. */
    public void sendOtp(ContrySpecificValidation country, String number) {
        MutableLiveData<Result<OtpResponseData>> result = new MutableLiveData<>();
        result.observeForever(response -> {
            // Here the loading state is cleared before either outcome, with no special case for
            // 409.
            loadingState.setValue(STATE_DONE);
            if (response.isSuccessful()) {
                otpSentEvent.setValue(new Event<>(response));
            } else {
                errorEvent.setValue(new Event<>(response.getFailureResponse()));
            }
        });
        // Only this path trims the number. submitNumber sends it as typed, so its length check
        // also counts any spaces.
        repository.sendOtp(request(country, number.trim()), result);
    }

    /** Switches the user to the country; the live data gets the updated user, or null on failure. */
    public LiveData<UserModel> updateCountry(String country) {
        MutableLiveData<UserModel> user = new MutableLiveData<>();
        repository.switchCountry(country, user);
        return user;
    }

    /**
     * Requires a non-null country; both the code and the country name come from it.
     */
    private static AddNumberRequest request(ContrySpecificValidation country, String number) {
        AddNumberRequest request = new AddNumberRequest();
        request.phnNo = number;
        request.cCode = country.getDefaultCCode();
        request.country = country.getCountry();
        return request;
    }
}
