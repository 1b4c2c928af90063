/*
 * Sends ratings to the API and keeps per-order prompt state in shared preferences. Each submit
 * call builds a RatingModel, enqueues it, and returns a fresh LiveData that gets one Event when
 * the call answers; the three submit methods behave the same. Feedback state is read and written
 * as Gson JSON under FEEDBACK_STATE_ plus the order id, and each read comes back as a LiveData
 * that already holds its value.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.rating.RatingModel;

import com.google.gson.Gson;

import retrofit2.Callback;

/**
 * Sends the feedback on an order (stars, reason, text) and hands the server's answer to the
 * screen, once per submit.
 */
public class FeedbackViewModel extends ViewModel {

    public final AppComponent appComponent;

    public FeedbackViewModel(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /** The rating may be null (feedback without stars); the order is named by its store reference. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<Event<Result>> submitFeedback(Integer rating, String description, String reason, OrderInfo order) {
        // A new holder per call, so two submits never share an answer; an observer attached after
        // the reply still gets it, because LiveData keeps the last value.
        MutableLiveData<Event<Result>> resultLiveData = new MutableLiveData<>();
        RatingModel ratingModel = new RatingModel(rating, reason, description,
                order == null ? null : OrderInfo.getSdmOrderReferenceId(order));
        // Cast to the raw Callback, so a NetworkCallback<Object> can be passed whatever type the
        // call declares.
        appComponent.apiHolder.apiService.submitRating(ratingModel).enqueue((Callback) new NetworkCallback<Object>() {
            @Override
            public void onResponse(Result<Object> result) {
                resultLiveData.setValue(new Event<>(result));
            }
        });
        return resultLiveData;
    }

    /** Logs the answer to the rate-us prompt (PlayStore or Cancel) with the stars given. */
    public void logRateUsEvent(String action, int starCount) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", action);
        bundle.putString("EventLabel", String.valueOf(starCount));
        App.analytics.logEvent("RateUs", bundle);
    }

    /** A star rating alone (no reason, no text), sent like any feedback. */
    public LiveData<Event<Result>> submitRating(Integer rating, String description, String reason, OrderInfo order) {
        return submitFeedback(rating, description, reason, order);
    }

    public LiveData<Event<Result>> submitRatingWithOrder(Integer rating, String description, String reason, OrderInfo order) {
        return submitFeedback(rating, description, reason, order);
    }

    /**
     * The state of the rating prompt of this order as kept on the device; a fresh one (nothing
     * submitted or dismissed) when none was kept.
     */
    public LiveData<Event<FeedbackState>> fetchFeedbackState(String orderId) {
        String json = appComponent.prefManager.preferences.getString(FEEDBACK_STATE_KEY + orderId, null);
        // A missing key and a stored JSON null both lead to a fresh state; malformed JSON makes
        // Gson throw.
        FeedbackState state = json == null ? null : new Gson().fromJson(json, FeedbackState.class);
        if (state == null) {
            state = new FeedbackState();
            state.orderId = orderId;
        }
        // Returned already holding the value, so an observer receives it as soon as it attaches.
        return new MutableLiveData<>(new Event<>(state));
    }

    public LiveData<Event<FeedbackState>> getFeedbackState(String orderId) {
        return fetchFeedbackState(orderId);
    }

    public void saveFeedbackState(FeedbackState state) {
        // apply writes in the background; the key matches the one fetchFeedbackState reads, e.g.
        // FEEDBACK_STATE_123 for order 123.
        appComponent.prefManager.preferences.edit()
                .putString(FEEDBACK_STATE_KEY + state.orderId, new Gson().toJson(state)).apply();
    }

    public static final String FEEDBACK_STATE_KEY = "FEEDBACK_STATE_";
}
