/*
 * Writes each Result of a saved-card list request, success or failure, unchanged into the LiveData
 * given at construction, which the screen observes.
 */
package app.core.common.shared.util.support;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

import app.core.common.shared.support.misc.SavedCardsRepository;

/**
 * The answer of the one-click pay switch of a saved card (payment-service/v5/payment/card): the
 * result, with its status code, goes to the screen's live data.
 */
public class LightningPayStatusCallback extends NetworkCallback<List<SavedCard>> {

    public final SavedCardsRepository repository;
    public final MutableLiveData<Result> liveData;

    public LightningPayStatusCallback(SavedCardsRepository repository, MutableLiveData<Result> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<List<SavedCard>> result) {
        // setValue delivers to active observers at once and must be called on the main thread.
        liveData.setValue(result);
    }
}
