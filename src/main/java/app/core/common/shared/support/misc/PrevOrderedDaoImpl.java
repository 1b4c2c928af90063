/*
 * A Room-style DAO for t_prev_ordered_products. Its insertion adapter binds all three columns of a
 * PrevOrderedProductEntity into an INSERT OR REPLACE, which is compiled once. deleteAll clears the
 * table inside its own transaction.
 */
package app.core.common.shared.support.misc;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data-access object for t_prev_ordered_products; callers write through insertionAdapter
 * inside their own transaction.
 */
public final class PrevOrderedDaoImpl {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<PrevOrderedProductEntity> insertionAdapter;

    public PrevOrderedDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<PrevOrderedProductEntity>(__db) {
            @Override
            public String createQuery() {
                // The placeholders follow the column order prevOrderProductId, id, updatedAt, and
                // bind indices 1 to 3 must match it.
                return "INSERT OR REPLACE INTO `t_prev_ordered_products` (`prevOrderProductId`,`id`,`updatedAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrevOrderedProductEntity value) {
                // The fields are primitives, so no null handling is needed; the ints are widened
                // to long for binding.
                stmt.bindLong(1, value.prevOrderProductId);
                stmt.bindLong(2, value.id);
                stmt.bindLong(3, value.updatedAt);
            }
        };
    }

    /** Empties t_prev_ordered_products. */
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The DELETE statement is compiled anew on every call rather than kept.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_prev_ordered_products");
        // The delete commits only once setTransactionSuccessful runs; if executeUpdateDelete
        // throws, endTransaction rolls it back.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
