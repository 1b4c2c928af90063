/*
 * Connects the favourite-products screen to its repository and to the screen-view calls it
 * inherits. It also filters favourite rows into the list the screen observes.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite-products screen's view model: its repository, the screen-view tracking, and the
 * mapping of the favourite rows (menu products joined with t_fav_products) to the list shown.
 */
public class CardsViewModel extends InstructionsViewModel {

    public final CardsRepository repository;

    public CardsViewModel(CardsRepository repository) {
        // The repository goes to the superclass and is also kept here.
        super(repository);
        this.repository = repository;
    }

    /** Logs the screen view with the activity's class. */
    public void attach(Activity activity, String screenName) {
        trackScreenView(activity, screenName);
    }

    /** Logs the custom screen view under the screen's name. */
    public void setScreen(String screenName) {
        trackCustomScreenView(screenName);
    }

    /**
     * The favourite rows as the list the screen shows: the rows that carry a product, in their
     * order; null rows give null (the screen's empty state).
     */
    public static LiveData<List<CartEntry>> mapFavoriteProducts(List<CartEntry> rows) {
        // Each call returns a new LiveData that already holds its value, so an observer gets this
        // one list and no later updates.
        MutableLiveData<List<CartEntry>> products = new MutableLiveData<>();
        if (rows == null) {
            products.setValue(null);
            return products;
        }
        List<CartEntry> list = new ArrayList<>();
        for (CartEntry entry : rows) {
            // Null rows and rows without a product are dropped and the order is kept. For example,
            // [a, null, b with no product, c] gives [a, c]. An empty input gives an empty list,
            // not null.
            if (entry != null && entry.product != null) {
                list.add(entry);
            }
        }
        products.setValue(list);
        return products;
    }
}
