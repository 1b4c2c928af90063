/*
 * A view model that splits each FAQ result into one of two live streams, each value wrapped in an
 * Event: successful data goes to events and failure responses go to failures. It also keeps a
 * screen name and logs screen views to analytics.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * Shared by the FAQ categories screen and its pages: the categories arrive in events, a failed
 * request in failures.
 */
public class FAQViewModel extends ViewModel {

    public FAQRepository repository;
    public MediatorLiveData<Event<List<Datum>>> events = new MediatorLiveData<>();
    public MutableLiveData<Event<FailureResponse>> failures = new MutableLiveData<>();
    /**
     * Set by setScreenName; trackScreen takes its name as an argument and never reads this field.
     */
    public String screenName;

    public FAQViewModel(FAQRepository repository) {
        this.repository = repository;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Exactly one of the two streams changes per result; setValue needs the main thread.
     */
    public void onResult(Result<List<Datum>> result) {
        if (result.isSuccessful()) {
            events.setValue(new Event<>(result.getData()));
        } else {
            failures.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void trackScreen(Activity activity, String name) {
        // Builds the standard screen_view parameters: the given name, and the activity's class
        // name relative to its package.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        bundle.putString("screen_class", activity.getLocalClassName());
        App.analytics.logEvent("screen_view", bundle);
    }
}
