/*
 * Network callback that stores each lookup answer in the LiveData it is given. Success and failure
 * both arrive as one Result, so the observer decides what to do with it.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * Answer of the deep-link lookup (deeplink-service): the in-app link the web link stands for.
 */
public class DeepLinkCallback extends NetworkCallback<String> {

    /**
     * None of this class's methods read the repository.
     */
    public final UserRepository repository;
    public final MutableLiveData<Result<String>> result;

    public DeepLinkCallback(UserRepository repository, MutableLiveData<Result<String>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Result<String> response) {
        // setValue, not postValue: it throws unless it is called on the main thread.
        result.setValue(response);
    }
}
