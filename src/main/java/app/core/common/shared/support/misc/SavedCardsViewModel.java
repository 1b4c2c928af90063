/*
 * Holds the saved-cards screen's live values and passes its actions to SavedCardsRepository. Card
 * lists land in cardsLiveData, and load failures land in failureEvents, the same object exposed as
 * deleteCardLiveData. Each delete returns its own fresh live data. init records the screen name
 * and reports the screen view.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The state of the saved-cards screen: the cards, the code sent to verify the number (observed by
 * SavedCardsOtpObserver), the one-click pay switch results and failures.
 */
public class SavedCardsViewModel extends InstructionsViewModel {

    public final SavedCardsRepository repository;
    public final MutableLiveData<List<SavedCard>> cardsLiveData = new MutableLiveData<>();
    /** The failures of the screen's calls (a refused delete among them), shown as errors. */
    public final MutableLiveData<Event<FailureResponse>> deleteCardLiveData;
    public final MediatorLiveData<Event<OtpResponseData>> otpLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Result> lightningPayLiveData = new MediatorLiveData<>();
    public String screenName;

    public SavedCardsViewModel(SavedCardsRepository repository) {
        super(repository);
        this.repository = repository;
        // This points to the inherited failure stream rather than creating a new one, so observers
        // of either name see the same events.
        this.deleteCardLiveData = failureEvents;
    }

    public void init(String screenName) {
        this.screenName = screenName;
        trackCustomScreenView(screenName);
    }

    public void loadCards() {
        repository.loadCards(cardsLiveData, failureEvents);
    }

    /** Deletes the card with this token; the returned live data gets the server's result. */
    public LiveData<Event<Result<Boolean>>> deleteCard(String token) {
        // A new object is made for each call, so two deletes in flight report separately and never
        // overwrite each other.
        MutableLiveData<Event<Result<Boolean>>> deleted = new MutableLiveData<>();
        repository.deleteCard(token, deleted);
        return deleted;
    }
}
