/*
 * Text watcher shared by two screens, and the constructor used decides what afterTextChanged does.
 * With a SearchItemFragment it stores the text as the query and passes it on. With a
 * LocationFragment it asks placesHelper for predictions, but skips empty text and the single
 * change caused by picking a prediction.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.search.SearchItemFragment;

/**
 * Watches the address search field of LocationFragment: typed text is sent for place predictions
 * within the default country. The text set when a prediction is picked is not searched again.
 */
public class SearchTextWatcher implements TextWatcher {
    public final LocationFragment fragment;

    public SearchTextWatcher(LocationFragment fragment) {
        this.fragment = fragment;
    }

    /** The menu search field of SearchItemFragment: each change is its query. */
    public SearchItemFragment searchFragment;

    public SearchTextWatcher(SearchItemFragment searchFragment) {
        // fragment stays null on this path, and afterTextChanged returns before reading it.
        this.fragment = null;
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is checked first because fragment is null for the search screen.
        if (searchFragment != null) {
            searchFragment.searchQuery = s.toString();
            searchFragment.onSearchQueryChanged(searchFragment.searchQuery);
            return;
        }
        // The flag is cleared here and this one change is ignored, so the next keystroke searches
        // again.
        if (fragment.itemSelected) {
            fragment.itemSelected = false;
            return;
        }
        String query = s.toString().trim();
        // Text that is only whitespace sends nothing, and nothing is sent before placesHelper
        // exists.
        if (query.length() > 0 && fragment.placesHelper != null) {
            fragment.placesHelper.findPredictions(query, fragment.locationViewModel2.repository.getDefaultCountry());
        }
    }
}
