/*
 * Implements CustomizationDao on Room. The insertion adapter and the shared delete statement are
 * prepared once in the constructor. Each public method then runs its single statement in its own
 * transaction on the given database. A failure before setTransactionSuccessful makes
 * endTransaction roll back, so a write is never left half done.
 */
package app.core.common.shared.support.misc;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

/**
 * Room data-access object for t_customization. The customization itself is stored as Gson JSON
 * in customizationUiDtoV1 and read back through Converters.toCustomizationUiDto.
 */
public final class CustomizationDaoImpl implements CustomizationDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<CartCustomization> insertionAdapter;

    /** Deletes the row of one customization_id. */
    public final SharedSQLiteStatement deleteStatement;

    public CustomizationDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<CartCustomization>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_customization` (`customizationTableProductId`,`customization_id`,`isAddOnAdded`,`customizationUiDtoV1`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartCustomization value) {
                // One customization per product: the row is keyed by the product id, which is also
                // what deleteById is called with.
                stmt.bindLong(1, value.productId);
                stmt.bindLong(2, value.productId);
                // isAddOnAdded is bound as an integer column.
                stmt.bindLong(3, value.isAddOnAdded);
                // A missing uiDto is stored as SQL NULL rather than as the JSON text "null".
                if (value.uiDto == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, new Gson().toJson(value.uiDto));
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_customization WHERE customization_id = ?";
            }
        };
    }

    @Override
    public void save(final CartCustomization customization) {
        // Room throws here if the call comes from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(customization);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final int customizationId) {
        database.assertNotSuspendingTransaction();
        // The shared statement is reused across calls and released in the finally block, so a
        // failed delete still returns it.
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        stmt.bindLong(1, customizationId);
        database.beginTransaction();
        try {
            // Deleting an id that has no row changes nothing and is not an error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    /** Empties t_customization. */
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_customization");
        database.beginTransaction();
        try {
            // Works on an empty table too; all rows are removed in one transaction.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
