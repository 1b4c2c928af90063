/*
 * Network callback for the FAQ list; it keeps a repository reference that is never used here.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * Posts the result of the FAQ request, success or failure, into the given holder.
 */
public class FAQCallback extends NetworkCallback<List<Datum>> {

    public final FAQRepository repository;
    public final MutableLiveData<Result<List<Datum>>> result;

    public FAQCallback(FAQRepository repository, MutableLiveData<Result<List<Datum>>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Result<List<Datum>> response) {
        // setValue runs synchronously on the main thread; when a second response arrives, inactive
        // observers see only that latest value.
        result.setValue(response);
    }
}
