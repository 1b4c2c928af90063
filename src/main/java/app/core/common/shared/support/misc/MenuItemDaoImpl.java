/*
 * Holds the Room database for MenuItemDao, which declares no queries, so nothing is read or
 * written through it.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomDatabase;

/**
 * The MenuItemDao bound to the database.
 */
public final class MenuItemDaoImpl implements MenuItemDao {

    public final RoomDatabase database;

    public MenuItemDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }
}
