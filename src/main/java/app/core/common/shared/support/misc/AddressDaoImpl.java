/*
 * Reads and writes rows of the t_address table for Address objects. The constructor builds one
 * insertion adapter and three reusable delete statements, all tied to the same database. Writes
 * run inside a transaction that commits only if the statement finishes. Reads bind a country, map
 * every column of each row by name into a new Address, and return the rows with the newest
 * updatedAt first. Every public method asserts it is not inside a suspending transaction before it
 * touches the database.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AddressDaoImpl implements AddressDao {

    public final RoomDatabase __db;

    /**
     * Each insert uses this adapter, so its SQL and its bind method must list the same 18 columns
     * in the same order.
     */
    public final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

    /**
     * Each of these shared statements is compiled once and reused, so callers must acquire it and
     * release it when done.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByCountry;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AddressDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, an Address that clashes with an existing row's unique key
        // replaces that row instead of making the insert fail.
        this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_address` (`id`,`description`,`lat`,`lng`,`flatNum`,`buildingName`,`tag`,`savedAddressType`,`updatedAt`,`country`,`addressId`,`menuId`,`menuTempId`,`addressSubType`,`howToReach`,`storeId`,`cityId`,`areaId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.description == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.description);
                }
                // lat and lng are stored as REAL values. The integer fields below are bound as
                // longs.
                stmt.bindDouble(3, value.lat);
                stmt.bindDouble(4, value.lng);
                if (value.flatNum == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.flatNum);
                }
                if (value.buildingName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.buildingName);
                }
                if (value.tag == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.tag);
                }
                stmt.bindLong(8, value.savedAddressType);
                stmt.bindLong(9, value.updatedAt);
                if (value.country == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.country);
                }
                if (value.addressId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.addressId);
                }
                stmt.bindLong(12, value.menuId);
                stmt.bindLong(13, value.menuTempId);
                if (value.addressSubType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.addressSubType);
                }
                if (value.howToReach == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.howToReach);
                }
                stmt.bindLong(16, value.storeId);
                stmt.bindLong(17, value.cityId);
                stmt.bindLong(18, value.areaId);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_address WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteByCountry = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows with savedAddressType 1 are removed. Rows of type 2 for the same
                // country remain.
                return "DELETE FROM t_address WHERE country = ? AND savedAddressType=1";
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause is used, so this removes every row of every type.
                return "DELETE FROM t_address";
            }
        };
    }

    @Override
    public void insert(final Address address) {
        // The adapter insert runs in its own transaction. If it throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the write back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAddress.insert(address);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(final String id) {
        this.__db.assertNotSuspendingTransaction();
        // The acquired statement must go back through release in the finally block, even when the
        // delete throws, so that later calls can reuse it.
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteById.acquire();
        // In SQL, id = NULL matches no row, so a null id deletes nothing.
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        // The statement is bound before the transaction starts, and the delete commits only when
        // setTransactionSuccessful runs before endTransaction.
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(stmt);
        }
    }

    @Override
    public void deleteByCountry(final String country) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteByCountry.acquire();
        // A null country binds NULL, and country = NULL matches no row, so nothing is deleted.
        if (country == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, country);
        }
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByCountry.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // This statement has no placeholders, so nothing is bound before it runs.
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public List<Address> getSavedAddressesType2(final String country) {
        // The query is acquired with one argument slot. It goes back in the finally block after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE savedAddressType = 2 AND country=? ORDER BY updatedAt DESC", 1);
        if (country == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, country);
        }
        this.__db.assertNotSuspendingTransaction();
        // Reads happen outside any explicit transaction. The cursor is closed in the finally block
        // whether the mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before the loop, so the column order of
            // SELECT * does not matter. A missing column throws right away.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
            final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
            final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
            final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
            // The list is presized to the cursor's row count, so filling it does not force the
            // list to grow.
            final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Address _item;
                // Each row gets a new Address, so no object in the returned list is shared with
                // another.
                _item = new Address();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.lat = _cursor.getDouble(_cursorIndexOfLat);
                _item.lng = _cursor.getDouble(_cursorIndexOfLng);
                _item.flatNum = _cursor.getString(_cursorIndexOfFlatNum);
                _item.buildingName = _cursor.getString(_cursorIndexOfBuildingName);
                _item.tag = _cursor.getString(_cursorIndexOfTag);
                _item.savedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.country = _cursor.getString(_cursorIndexOfCountry);
                _item.addressId = _cursor.getString(_cursorIndexOfAddressId);
                _item.menuId = _cursor.getInt(_cursorIndexOfMenuId);
                _item.menuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                _item.addressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
                _item.howToReach = _cursor.getString(_cursorIndexOfHowToReach);
                _item.storeId = _cursor.getInt(_cursorIndexOfStoreId);
                _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.areaId = _cursor.getInt(_cursorIndexOfAreaId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Address> getSavedAddressesType1(final String country) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE savedAddressType = 1 AND country=? ORDER BY updatedAt DESC", 1);
        if (country == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, country);
        }
        // The parameter is bound before the assertion and the query run, as in the type 2 read.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
            final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
            final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
            final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
            // An empty result gives an empty list, never null.
            final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Address _item;
                _item = new Address();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.lat = _cursor.getDouble(_cursorIndexOfLat);
                _item.lng = _cursor.getDouble(_cursorIndexOfLng);
                _item.flatNum = _cursor.getString(_cursorIndexOfFlatNum);
                _item.buildingName = _cursor.getString(_cursorIndexOfBuildingName);
                _item.tag = _cursor.getString(_cursorIndexOfTag);
                _item.savedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.country = _cursor.getString(_cursorIndexOfCountry);
                _item.addressId = _cursor.getString(_cursorIndexOfAddressId);
                _item.menuId = _cursor.getInt(_cursorIndexOfMenuId);
                _item.menuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                _item.addressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
                _item.howToReach = _cursor.getString(_cursorIndexOfHowToReach);
                _item.storeId = _cursor.getInt(_cursorIndexOfStoreId);
                _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.areaId = _cursor.getInt(_cursorIndexOfAreaId);
                _result.add(_item);
            }
            // The list is returned before the finally block closes the cursor and releases the
            // query, so callers get plain objects with no open database resources.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
