/*
 * Connects the search screen to SearchDataSource. onMenuLoaded refreshes the data source from a
 * menu and posts its products, and search runs queries against the products held at that moment.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MediatorLiveData;

import java.util.List;

/**
 * The search screen's data: the stored menu (read through appComponent's menu DAO) kept in the
 * data source, and the products that match a query.
 */
public class SearchRepository {

    public final AppComponent appComponent;
    public final SearchDataSource dataSource;

    public SearchRepository(AppComponent appComponent, SearchDataSource dataSource) {
        this.appComponent = appComponent;
        this.dataSource = dataSource;
    }

    /** A menu emission: its products are kept and posted; no stored menu posts null (the empty state). */
    public void onMenuLoaded(MediatorLiveData<List> menuItems, StoreMenuWithChildren menu) {
        if (menu == null) {
            menuItems.setValue(null);
            return;
        }
        dataSource.setMenu(menu);
        // The posted list is the data source's own items, the same list that later searches
        // filter.
        menuItems.setValue(dataSource.items);
    }

    public List<CartEntry> search(String query) {
        return dataSource.search(query);
    }
}
