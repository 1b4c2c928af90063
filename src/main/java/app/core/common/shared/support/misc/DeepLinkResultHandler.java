/*
 * Observer that turns the lookup Result into the string the splash screen watches on the view
 * model. Any failure becomes an empty string; otherwise it is the found link, with the web link's
 * query appended when one is wanted.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Result;

/**
 * Passes a finished deep-link lookup on to the splash screen. When the web link asked for its
 * parameters to be reattached, its query string is added to the found link. A failed lookup
 * passes "", and the splash screen then shows the welcome screen.
 */
public class DeepLinkResultHandler implements Observer<Result<String>> {

    public final UserViewModel viewModel;
    /** The web link, when its parameters are to be reattached; else null. */
    public final String deeplinkUrl;

    public DeepLinkResultHandler(UserViewModel viewModel, String deeplinkUrl) {
        this.viewModel = viewModel;
        this.deeplinkUrl = deeplinkUrl;
    }

    @Override
    public void onChanged(Result<String> result) {
        if (result == null || !result.isSuccessful() || StringUtils2.isEmpty(result.getData())) {
            viewModel.stringResultLiveData.setValue("");
            return;
        }
        String link = result.getData();
        // The query is everything after the first '?' of the web link. It is joined with '&' when
        // the found link already has a query, else with '?'. Example: web link a?x=1 and found
        // link b?y=2 give b?y=2&x=1, while found link b gives b?x=1. Anything after a '#' in the
        // web link is carried along as part of the query.
        if (deeplinkUrl != null && deeplinkUrl.contains("?")) {
            String query = deeplinkUrl.substring(deeplinkUrl.indexOf('?') + 1);
            link = link + (link.contains("?") ? "&" : "?") + query;
        }
        viewModel.stringResultLiveData.setValue(link);
    }
}
