/*
 * RxJava Function that passes its store list and selected index to
 * CarhopViewModel.selectStoreInList for each store it maps.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.Store;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Marks each store of a list as selected or not, by whether it is the store at the selected
 * position (CarhopViewModel.selectStoreInList).
 */
public class StoreIndexMapper implements Function<Store, Store> {
    public final List<Store> stores;
    /**
     * Position in stores of the chosen store.
     */
    public final int selected;

    public StoreIndexMapper(List<Store> stores, int selected) {
        this.stores = stores;
        this.selected = selected;
    }

    @Override
    public Store apply(Store store) throws Exception {
        return CarhopViewModel.selectStoreInList(stores, selected, store);
    }
}
