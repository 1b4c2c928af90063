/*
 * Chains two calls on the shared ApiHolder service: the pre-check, then the delete, but only after
 * the pre-check succeeds. Each outcome goes out as a one-shot Event on one of the two LiveData the
 * caller passes in. A failure of either step lands in failureLiveData, and only a finished delete
 * fills resultLiveData.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import retrofit2.Callback;

/**
 * Deletes the signed-in account: the server is asked first whether the account may go (an order
 * in progress is refused with 403), then the profile is deleted and the server's code (200) is
 * handed on.
 */
public class DeleteAccountRepository {

    /**
     * None of this class's methods read appComponent.
     */
    public final AppComponent appComponent;

    public DeleteAccountRepository(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deleteAccount(MutableLiveData<Event<Integer>> resultLiveData,
                              MutableLiveData<Event<FailureResponse>> failureLiveData) {
        // The raw Callback casts let a NetworkCallback<Object> serve whatever response types the
        // service calls declare; the suppressions silence the unchecked and rawtypes warnings this
        // causes.
        ApiHolder.getInstance().apiService.hitPreCheckAccountDeleteApi().enqueue((Callback) new NetworkCallback<Object>() {
            @Override
            public void onResponse(Result<Object> result) {
                if (!result.isSuccessful()) {
                    failureLiveData.setValue(new Event<>(result.getFailureResponse()));
                    return;
                }
                // The delete starts inside the pre-check's success branch, so it never runs when
                // the pre-check fails.
                ApiHolder.getInstance().apiService.hitDeleteAccountApi().enqueue((Callback) new NetworkCallback<Object>() {
                    @Override
                    public void onResponse(Result<Object> deleted) {
                        if (deleted.isSuccessful()) {
                            // The HTTP status code, e.g. 200, is what goes to resultLiveData, not
                            // the response body.
                            resultLiveData.setValue(new Event<>(deleted.getStatusCode()));
                        } else {
                            failureLiveData.setValue(new Event<>(deleted.getFailureResponse()));
                        }
                    }
                });
            }
        });
    }
}
