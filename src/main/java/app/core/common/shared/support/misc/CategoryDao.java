/*
 * Room DAO for menu categories, built in the constructor against the given database. It has one
 * insertion adapter that replaces rows with the same key and two shared delete statements. Each
 * public method checks it is not inside a suspending transaction, opens its own transaction and
 * ends it in finally, so a failure rolls everything back. The shared statements are acquired for
 * each call and released after the transaction ends.
 */
package app.core.common.shared.support.misc;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.List;

/**
 * Room data-access object for t_category_menu. Every write runs in its own transaction.
 */
public final class CategoryDao implements CategoryDataSource {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<CategoryDbDto> insertionAdapter;

    public final SharedSQLiteStatement deleteByMenuKeyStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public CategoryDao(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<CategoryDbDto>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a category whose primary key already exists is
                // overwritten rather than duplicated. The twelve placeholders are bound in order
                // by bind below.
                return "INSERT OR REPLACE INTO `t_category_menu` (`langMenuId`,`langMenuIdCatId`,`categoryTableMenuId`,`id`,`position`,`name`,`menuId`,`language`,`country`,`isHidden`,`categoryCode`,`menuTempId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryDbDto value) {
                // Text columns go through bindText so that null strings become SQL NULL. Numeric
                // columns are bound directly with bindLong.
                bindText(stmt, 1, value.langMenuId);
                bindText(stmt, 2, value.langMenuIdCatId);
                stmt.bindLong(3, value.categoryTableMenuId);
                stmt.bindLong(4, value.id);
                stmt.bindLong(5, value.position);
                bindText(stmt, 6, value.name);
                stmt.bindLong(7, value.menuId);
                bindText(stmt, 8, value.language);
                bindText(stmt, 9, value.country);
                bindText(stmt, 10, value.isHidden);
                bindText(stmt, 11, value.categoryCode);
                stmt.bindLong(12, value.menuTempId);
            }
        };
        this.deleteByMenuKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_category_menu WHERE langMenuId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_category_menu";
            }
        };
    }

    /**
     * bindString rejects null, so a null value has to be bound with bindNull.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(final List<CategoryDbDto> categories) {
        // Room forbids these blocking calls inside a coroutine transaction, and this check throws
        // if called there.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(categories);
            // The transaction is marked successful only after every row was inserted; otherwise
            // endTransaction rolls back the whole list.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByMenuKey(final String menuKey) {
        database.assertNotSuspendingTransaction();
        // The statement is shared: it is acquired here and released in finally so that other
        // callers can reuse it.
        final SupportSQLiteStatement stmt = deleteByMenuKeyStatement.acquire();
        // A null key binds NULL, and because NULL = NULL is not true in SQL, nothing is deleted.
        bindText(stmt, 1, menuKey);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByMenuKeyStatement.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Removes the categories of every menu key at once.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }
}
