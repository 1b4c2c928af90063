/*
 * Written in the shape of a Room DAO. An EntityInsertionAdapter binds a PickupCache into an INSERT
 * OR REPLACE, so a conflicting row is replaced rather than making the insert fail. The list is
 * serialised to JSON with Gson on write and parsed back in read(). PickupLocationQuery reuses
 * read() for its live query, so both paths map rows the same way.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.PickupLocation;

import java.util.List;

/**
 * DAO over t_pick_up_location: one row a country, the pickup list kept as JSON beside the ETag and
 * last-modified headers it came with.
 */
public final class PickupLocationDaoImpl implements PickupLocationDataSource {
    /**
     * Public so that PickupLocationQuery can run its statement against the same database.
     */
    public final RoomDatabase database;

    /**
     * Built once per DAO; it compiles the insert statement and reuses it.
     */
    public final EntityInsertionAdapter<PickupCache> insertionAdapter;

    public PickupLocationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PickupCache>(database) {
            @Override
            public String createQuery() {
                // The placeholders follow this column order, and bind must match it: 1 country, 2
                // eTag, 3 lastModified, 4 pickupLocations.
                return "INSERT OR REPLACE INTO `t_pick_up_location` (`country`,`eTag`,`lastModified`,`pickupLocations`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PickupCache value) {
                // The text columns may be null, and bindString rejects null, so null values are
                // bound as SQL NULL instead.
                if (value.country == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.country);
                }
                if (value.eTag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.eTag);
                }
                if (value.lastModified == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.lastModified);
                }
                // Gson writes a null list as the text "null", so this column is never bound as
                // NULL; read then gets a null list back.
                statement.bindString(4, new Gson().toJson(value.pickupLocations));
            }
        };
    }

    @Override
    public void insertPickupLocationsCache(PickupCache pickupCache) {
        // Room's guard against calling this blocking method inside a suspending transaction. The
        // transaction around the insert means a failure during binding or inserting leaves the
        // table unchanged.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(pickupCache);
            // Without this mark, endTransaction rolls the insert back, which is what happens when
            // insert throws.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PickupCache getPickupLocationsCache(String country) {
        // Takes a pooled statement that has one argument slot. It must be released, which the
        // finally block below does.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM t_pick_up_location WHERE country=?", 1);
        // A null country is bound as NULL, and "country=NULL" matches no row in SQL, so the method
        // returns null.
        if (country == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, country);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Only the first row is used, and an empty result gives null.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            // Both releases sit in finally, so the cursor and the pooled statement are returned
            // even when read throws.
            cursor.close();
            statement.release();
        }
    }

    /** Maps the cursor's current row. */
    public static PickupCache read(Cursor cursor) {
        // Column indices are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws.
        final int country = CursorUtil.getColumnIndexOrThrow(cursor, "country");
        final int eTag = CursorUtil.getColumnIndexOrThrow(cursor, "eTag");
        final int lastModified = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
        final int pickupLocations = CursorUtil.getColumnIndexOrThrow(cursor, "pickupLocations");
        // The TypeToken keeps the element type, so Gson builds PickupLocation objects rather than
        // maps. A stored "null" gives a null list.
        List<PickupLocation> list = new Gson().fromJson(cursor.getString(pickupLocations),
                new TypeToken<List<PickupLocation>>() { }.getType());
        return new PickupCache(cursor.getString(eTag), cursor.getString(lastModified), list, cursor.getString(country));
    }
}
