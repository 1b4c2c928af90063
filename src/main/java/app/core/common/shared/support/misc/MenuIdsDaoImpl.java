/*
 * Runs SQL on t_menu_ids through Room. Writes use prepared statements built once in the
 * constructor and reused, each in its own transaction. Reads take a pooled query, read the first
 * row, and release the cursor and the query in finally. Every method first asserts it is not
 * inside a suspending transaction. Inserting an existing key replaces its row, so insertMenuId
 * also works as a timestamp refresh.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.MenuIdsDto;

/**
 * Room data-access object for t_menu_ids (menuId TEXT key, timeStamp).
 */
public final class MenuIdsDaoImpl implements MenuIdsDao {

    public final RoomDatabase database;

    /**
     * Builds INSERT OR REPLACE statements, so a duplicate menuId replaces the old row instead of
     * failing.
     */
    public final EntityInsertionAdapter<MenuIdsDto> insertionAdapter;

    /**
     * Shared statement: it is acquired before use and released after, so one compiled statement
     * serves every call.
     */
    public final SharedSQLiteStatement updateTimeStampStatement;

    public final SharedSQLiteStatement deleteStatement;

    public MenuIdsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<MenuIdsDto>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_menu_ids` (`menuId`,`timeStamp`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MenuIdsDto value) {
                // A null key is bound as SQL NULL, because bindString rejects null.
                if (value.menuId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.menuId);
                }
                // timeStamp is a primitive long, so it is always bound.
                stmt.bindLong(2, value.timeStamp);
            }
        };
        this.updateTimeStampStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE t_menu_ids SET timeStamp = ? WHERE menuId = ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_menu_ids WHERE menuId = ?";
            }
        };
    }

    /**
     * The same null handling as the insert binder, for the shared update and delete statements.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insertMenuId(final MenuIdsDto menuIds) {
        // Room throws here if the call is made inside a coroutine transaction, where a blocking
        // call is not allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(menuIds);
            // Without this, endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public boolean isMenuExist(final String menuKey) {
        // The 1 is the number of bind arguments; the query is taken from Room's pool and must be
        // released.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_menu_ids WHERE menuId = ?", 1);
        if (menuKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, menuKey);
        }
        database.assertNotSuspendingTransaction();
        // maybeCopy false returns the live cursor, which is closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // An empty cursor and a count of 0 both give false. With a null key, menuId = NULL
            // never matches, so the answer is false.
            return _cursor.moveToFirst() && _cursor.getInt(0) > 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateExistingMenuTimeStamp(final String menuKey, final long timeStamp) {
        database.assertNotSuspendingTransaction();
        // Bound before the transaction starts; the statement is released in finally even if the
        // update throws.
        final SupportSQLiteStatement stmt = updateTimeStampStatement.acquire();
        stmt.bindLong(1, timeStamp);
        // A null key matches no row, because menuId = NULL is never true, so the update changes
        // nothing.
        bindText(stmt, 2, menuKey);
        database.beginTransaction();
        try {
            // The row count is not returned, so updating a key that is not stored passes without
            // notice.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateTimeStampStatement.release(stmt);
        }
    }

    @Override
    public int getTotalMenuCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_menu_ids", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback covers only an empty cursor.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MenuIdsDto getOldestMenuKeyFromTable() {
        // Ascending timeStamp with LIMIT 1 gives the least recently stored key; when timestamps
        // tie, SQLite returns any one of them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_menu_ids ORDER BY timeStamp ASC LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final MenuIdsDto _result = new MenuIdsDto();
            // Columns are looked up by name, so the read does not depend on the column order of
            // SELECT *; a missing column throws.
            _result.menuId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "menuId"));
            _result.timeStamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp"));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final String menuKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        // A null key deletes nothing.
        bindText(stmt, 1, menuKey);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    /** Empties t_menu_ids. */
    public void deleteAll() {
        // Not declared on MenuIdsDao, so only callers holding this class can use it.
        database.assertNotSuspendingTransaction();
        // Compiled fresh on each call instead of taken from a shared statement, and committed in
        // one transaction.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_menu_ids");
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
