/*
 * Wraps two server calls of the saved-cards screen and turns each answer into a value on live data
 * the caller supplies. loadCards builds the list the adapter shows: every card tagged TYPE_CARD,
 * then exactly one extra row whose type depends on the stored user. deleteCard passes the raw
 * result on, wrapped in an Event so it is handled once.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved-cards screen's server calls, over the app component (named appComponent by its
 * callers): the user's cards (user-service/v4/cards) and deleting one by its token
 * (user-service/v3/cards).
 */
public class SavedCardsRepository extends BaseRepository {

    /** Row types of the list: a card, the add-card row, the verify-number row. */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_ADD_CARD = 1;
    public static final int TYPE_VERIFY_NUMBER = 2;

    /**
     * Gives the callbacks access to the API service and to the stored preferences.
     */
    public final AppComponent appComponent;

    public SavedCardsRepository(AppComponent appComponent) {
        super(appComponent);
        this.appComponent = appComponent;
    }

    /**
     * Loads the cards; the list ends with the add-card row when the user's number is verified,
     * else with the row that asks to verify it.
     */
    public void loadCards(MutableLiveData<List<SavedCard>> cards, MutableLiveData<Event<FailureResponse>> failure) {
        appComponent.apiHolder.apiService.getSavedCardsList().enqueue(new NetworkCallback<PaymentOption>() {
            @Override
            public void onResponse(Result<PaymentOption> result) {
                // A failed call posts only the failure event, and cards keeps its previous value,
                // so the list on screen is not cleared.
                if (!result.isSuccessful()) {
                    failure.setValue(new Event<>(result.getFailureResponse()));
                    return;
                }
                List<SavedCard> list = new ArrayList<>();
                // Missing data or a null card list counts as no cards, so the list then holds only
                // the trailing row.
                if (result.getData() != null && result.getData().getCards() != null) {
                    for (SavedCard card : result.getData().getCards()) {
                        card.setViewType(TYPE_CARD);
                        list.add(card);
                    }
                }
                UserModel user = appComponent.prefManager.getUser();
                SavedCard lastRow = new SavedCard();
                // The phone counts as verified only when getPhnVerified() is exactly 1, and a
                // missing stored user gets the verify row. Example: two cards and a verified user
                // give [card, card, add-card].
                lastRow.setViewType(user != null && user.getPhnVerified() == 1 ? TYPE_ADD_CARD : TYPE_VERIFY_NUMBER);
                list.add(lastRow);
                cards.setValue(list);
            }
        });
    }

    /** Deletes the card with this token; the result (true once deleted) goes to the live data. */
    public void deleteCard(String token, MutableLiveData<Event<Result<Boolean>>> deleted) {
        appComponent.apiHolder.apiService.deleteSaveCard(token).enqueue(new NetworkCallback<Boolean>() {
            @Override
            public void onResponse(Result<Boolean> result) {
                // Success and failure are both posted, and the observer reads the Result to tell
                // them apart.
                deleted.setValue(new Event<>(result));
            }
        });
    }
}
