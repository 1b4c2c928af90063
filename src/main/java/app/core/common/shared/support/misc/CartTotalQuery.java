/*
 * Wraps one acquired Room query for the cart DAO. Each call opens a fresh cursor on the DAO's
 * database. finalize hands the statement back to Room, so nothing else may release the same query.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Live query of the total selling price of the cart (SUM over t_cart; null for an empty cart). Runs the bound statement each time the table changes and reads the
 * first column of the first row; the statement is released when the query is collected.
 */
public class CartTotalQuery implements Callable<Float> {

    public final CartDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CartTotalQuery(CartDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Float call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            Float result = null;
            // An empty cart gives SUM = NULL, which stays null rather than 0.0, so callers must
            // handle null before showing a price.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getFloat(0);
            }
            return result;
        } finally {
            // The cursor is closed in finally so that a failing read does not leak it.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
