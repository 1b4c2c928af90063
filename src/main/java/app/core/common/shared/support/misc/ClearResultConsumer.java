/*
 * An RxJava Action run when the clearing work completes. It posts true to the live data that
 * ClearProgressObserver watches, and that observer then finishes the activity.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Action;

/**
 * Tells the progress screen's live data that the data clearing has finished.
 */
public class ClearResultConsumer implements Action {

    public final MutableLiveData<Boolean> result;

    public ClearResultConsumer(MutableLiveData<Boolean> result) {
        this.result = result;
    }

    @Override
    public void run() {
        // LiveData.setValue must be called on the main thread, so run() has to be called there
        // too.
        result.setValue(true);
    }
}
