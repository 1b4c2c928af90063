/*
 * Only keeps the database it is given, because ProductDataSource declares no queries to implement.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomDatabase;

/**
 * The ProductDataSource bound to the database.
 */
public final class ProductDataSourceImpl implements ProductDataSource {

    public final RoomDatabase database;

    public ProductDataSourceImpl(RoomDatabase __db) {
        this.database = __db;
    }
}
