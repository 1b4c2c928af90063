/*
 * Declares the reads and writes on stored menus: two LiveData views of one menu with its children
 * by key, two insert methods, and deletion by key or of every row.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;

/**
 * The stored menus (t_store_menu) with their categories and products; implemented by
 * MenuDaoImpl. Menus are keyed by langMenuId (language#menuId#menuTempId#COUNTRY).
 */
public interface MenuDao {

    LiveData<StoreMenuWithChildren> observeStoreMenu(String langMenuId);

    LiveData<StoreMenuWithChildren> getMenu(String langMenuId);

    void insert(MenuDataModel menu);

    void insertMenu(MenuDataModel menu);

    void deleteByMenuId(String menuKey);

    void deleteAll();
}
