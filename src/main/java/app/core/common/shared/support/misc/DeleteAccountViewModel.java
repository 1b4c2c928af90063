/*
 * Holds the deletion screens' LiveData and starts the deletion through the repository, which fills
 * deleteAccountResult or deleteAccountFailure. resultLiveData and failureLiveData are those same
 * two objects under second names, so an observer of either sees every value.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;

import java.util.List;

/**
 * The state of the account deletion screens: the key areas of the feedback form, the result of
 * the deletion (the server's code) and its failure. The feedback form reads the same results as
 * failureLiveData and resultLiveData.
 */
public class DeleteAccountViewModel extends ViewModel {

    public final DeleteAccountRepository repository;
    public final MutableLiveData<Event<Integer>> deleteAccountResult = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> deleteAccountFailure = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> resultLiveData = deleteAccountResult;
    public final MutableLiveData<Event<FailureResponse>> failureLiveData = deleteAccountFailure;
    /** The key areas of the feedback form (FeedbackKeyArea), from the loaded configuration. */
    public final MutableLiveData<Event<List<?>>> keyAreasLiveData = new MutableLiveData<>();

    public DeleteAccountViewModel(DeleteAccountRepository repository) {
        this.repository = repository;
    }

    public void deleteAccount() {
        // Each call starts a fresh pre-check and delete pair; nothing here checks whether an
        // earlier pair is still running.
        repository.deleteAccount(deleteAccountResult, deleteAccountFailure);
    }

    /** Logs the action taken on the done screen (EXIT). */
    public void logCompletionEvent(String action) {
        // The category is fixed to AccountDeletedPage, and the event goes out through the app-wide
        // App.analytics.
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "AccountDeletedPage");
        bundle.putString("EventAction", action);
        App.analytics.logEvent("AccountDeletion", bundle);
    }
}
