/*
 * Implements StoreDao.deleteAll with one shared prepared statement that is reused across calls.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Clears the stored pickup stores (t_pick_up_location).
 */
public final class StoreDaoImpl implements StoreDao {
    public final RoomDatabase __db;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public StoreDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_pick_up_location";
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared statement. It must be given back with release, which
        // happens in finally after the transaction ends, so it runs even when the delete throws.
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
