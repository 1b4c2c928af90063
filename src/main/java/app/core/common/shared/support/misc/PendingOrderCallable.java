/*
 * Runs one prepared Room query against the pending order dao's database and maps the first row
 * into a PendingOrderUIDTO. The status and orderInfo columns are turned into objects through
 * Converters. The cursor is closed after each call. The query itself is released only when this
 * object is finalized, so call can run more than once with the same bound query.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.sydevan.me.data.model.PendingOrderUIDTO;

import java.util.concurrent.Callable;

public class PendingOrderCallable implements Callable<PendingOrderUIDTO> {
    public final RoomSQLiteQuery query;

    public PendingOrderCallable(PendingOrderDao_Impl pendingOrderDao, RoomSQLiteQuery query) {
        this.pendingOrderDao = pendingOrderDao;
        this.query = query;
    }

    public final PendingOrderDao_Impl pendingOrderDao;

    @Override
    public PendingOrderUIDTO call() throws Exception {
        // The bound query arguments are reused as they are. call binds nothing.
        final Cursor _cursor = DBUtil.query(pendingOrderDao.__db, query, false, null);
        try {
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfOrderPlaced = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPlaced");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfOrderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInfo");
            final PendingOrderUIDTO _result;
            // Only the first row is read, and any further rows are ignored. With no rows the
            // result is null, so callers must handle a null order.
            if (_cursor.moveToFirst()) {
                _result = new PendingOrderUIDTO();
                _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
                _result.setStatus(Converters.toOrderStatus(_cursor.getString(_cursorIndexOfStatus)));
                _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                _result.setOrderPlaced(_cursor.getInt(_cursorIndexOfOrderPlaced));
                _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                _result.setOrderInfo(Converters.toOrderInfo(_cursor.getString(_cursorIndexOfOrderInfo)));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();

        }

    }

    @Override
    public void finalize() {
        query.release();
    }
}
