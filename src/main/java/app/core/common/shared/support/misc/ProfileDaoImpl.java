/*
 * Only keeps the database it is given; ProfileDao declares no queries to implement.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomDatabase;

/**
 * The ProfileDao of the database.
 */
public final class ProfileDaoImpl implements ProfileDao {

    public final RoomDatabase __db;

    public ProfileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
