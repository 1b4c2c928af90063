/*
 * Declares the bookkeeping on menu keys: insert, existence check, timestamp refresh, count, lookup
 * of the oldest key and delete. Together these let a caller evict the least recently stored menu.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.MenuIdsDto;

/**
 * The keys of the downloaded menus (t_menu_ids) with the time each was last stored; MenuSyncTask
 * keeps at most six. Implemented by MenuIdsDaoImpl.
 */
public interface MenuIdsDao {

    void insertMenuId(MenuIdsDto menuIds);

    boolean isMenuExist(String menuKey);

    void updateExistingMenuTimeStamp(String menuKey, long timeStamp);

    int getTotalMenuCount();

    /** The menu stored longest ago, or null when there is none. */
    MenuIdsDto getOldestMenuKeyFromTable();

    void delete(String menuKey);
}
