/*
 * Keeps the database it was created with and offers no queries, matching its empty interface.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomDatabase;

/**
 * The CategoryMenuDao bound to the database.
 */
public final class CategoryMenuDaoImpl implements CategoryMenuDao {

    public final RoomDatabase database;

    public CategoryMenuDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }
}
