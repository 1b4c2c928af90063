/*
 * A Callable that runs its bound statement against the DAO's database and maps the first row into
 * a PendingOrderUIDTO, or returns null when no row comes back. Each call opens and closes its own
 * cursor while keeping the statement, so the callable can run many times, as a live query
 * re-running on table changes does. The statement goes back to Room's pool only when this object
 * is finalized.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.model.PendingOrderUIDTO;

import java.util.concurrent.Callable;

/**
 * Live query of the most recent placed pending order: reads the first row of the bound statement
 * into a PendingOrderUIDTO, or null when there is none. The statement is released when the query
 * is collected.
 */
public class LatestPendingOrderQuery implements Callable<PendingOrderUIDTO> {

    public final PendingOrderDao_Impl dao;
    public final RoomSQLiteQuery query;

    public LatestPendingOrderQuery(PendingOrderDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public PendingOrderUIDTO call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // getColumnIndex returns -1 for a column that is not in the result, so the statement
            // is expected to select all six columns read below.
            final int orderIdIndex = CursorUtil.getColumnIndex(cursor, "orderId");
            final int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
            final int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
            final int orderPlacedIndex = CursorUtil.getColumnIndex(cursor, "orderPlaced");
            final int createdAtIndex = CursorUtil.getColumnIndex(cursor, "createdAt");
            final int orderInfoIndex = CursorUtil.getColumnIndex(cursor, "orderInfo");
            PendingOrderUIDTO result = null;
            // Only the first row is read, so whichever row the statement returns first counts as
            // the latest.
            if (cursor.moveToFirst()) {
                result = new PendingOrderUIDTO();
                result.setOrderId(cursor.getString(orderIdIndex));
                // Status and orderInfo are stored as strings and converted back to their types
                // through Converters.
                result.setStatus(Converters.toOrderStatus(cursor.getString(statusIndex)));
                result.setUpdatedAt(cursor.getLong(updatedAtIndex));
                result.setOrderPlaced(cursor.getInt(orderPlacedIndex));
                result.setCreatedAt(cursor.getLong(createdAtIndex));
                result.setOrderInfo(Converters.toOrderInfo(cursor.getString(orderInfoIndex)));
            }
            return result;
        } finally {
            // The cursor is closed even when mapping throws; the statement is kept because the
            // callable may run again.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the statement to Room's pool once this callable is garbage collected.
        query.release();
    }
}
