/*
 * ViewModel of the search screen; results is a MediatorLiveData fed by query, so every new query
 * value runs through the repository.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * The search screen's state: the typed query and the products of the stored menu that match it.
 */
public class SearchViewModel extends ViewModel {

    public final SearchRepository repository;
    public final MutableLiveData<String> query = new MutableLiveData<>();
    /**
     * Results are worked out again only when query changes, so a new menu on its own does not
     * update them.
     */
    public final MediatorLiveData<List<CartEntry>> results = new MediatorLiveData<>();

    public SearchViewModel(SearchRepository repository) {
        this.repository = repository;
        // Each query is run against the menu the repository holds at that moment.
        results.addSource(query, text -> results.setValue(repository.search(text)));
    }
}
