/*
 * Room access for t_fav_products. The insertion adapter maps a FavoriteProductEntity onto four
 * columns and turns productsV1 into a string through Converters.productToString. Because of INSERT
 * OR REPLACE, a row whose key already exists is overwritten rather than rejected. deleteAll
 * removes every row in its own transaction.
 */
package app.core.common.shared.support.misc;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data-access object for the saved (favourite) products, t_fav_products; callers write
 * through insertionAdapter inside their own transaction. The product is kept as Gson JSON.
 */
public final class SavedProductDaoImpl {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<FavoriteProductEntity> insertionAdapter;

    /** Deletes the favourite row of one product (bound: the product id). */
    public final SharedSQLiteStatement deleteStatement;

    public SavedProductDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteProductEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match bind indexes 1 to 4 below.
                return "INSERT OR REPLACE INTO `t_fav_products` (`favoriteProductTableProductId`,`id`,`createdAt`,`productsV1`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteProductEntity value) {
                stmt.bindLong(1, value.favoriteProductTableProductId);
                stmt.bindLong(2, value.id);
                stmt.bindLong(3, value.createdAt);
                final String _tmp = Converters.productToString(value.productsV1);
                // A null conversion result is stored as SQL NULL, since bindString on Android does
                // not accept null.
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_fav_products WHERE id = ?";
            }
        };
    }

    /** Empties t_fav_products. */
    public void deleteAll() {
        // This is Room's check against running a blocking write inside a coroutine transaction.
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_fav_products");
        // If executeUpdateDelete throws, setTransactionSuccessful is never reached, so
        // endTransaction in finally rolls the delete back.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
