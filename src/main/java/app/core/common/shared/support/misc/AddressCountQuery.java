/*
 * A Callable for Room: each call runs the stored query on the DAO's database and returns the first
 * column of the first row as an Integer.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Live query of the number of saved addresses of the bound country. Runs the bound statement each time the table changes and reads the
 * first column of the first row; the statement is released when the query is collected.
 */
public class AddressCountQuery implements Callable<Integer> {

    public final AddressDaoImpl dao;
    public final RoomSQLiteQuery query;

    public AddressCountQuery(AddressDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            Integer result = null;
            // No rows, or a SQL NULL, gives null rather than 0, so callers must handle a null
            // count.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getInt(0);
            }
            return result;
        } finally {
            // The cursor is closed in finally, even when reading throws.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
