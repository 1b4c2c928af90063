/*
 * Room data access object for the t_pending_orders table, which stores each order's id, status
 * text, timestamps, placed flag and order details as JSON. Writes go through insert, markAsPlaced,
 * deleteOrder and deleteAll, and each runs in its own transaction on a shared prepared statement
 * that is acquired and then released in a finally block. Most reads only see rows whose
 * orderPlaced is 1; getPendingOrder is the exception and matches any row by id. Status and order
 * details are stored as strings when written and turned back into objects by Converters when read.
 * The two LiveData queries re-run whenever Room reports that t_pending_orders has changed.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingOrderDao_Impl implements OrderDao, PendingOrderDataSource {
    /**
     * Database whose transactions, queries and invalidation tracker every method uses.
     */
    public final RoomDatabase __db;

    /**
     * Binds a PendingOrderUIDTO into the INSERT OR REPLACE statement used by insert.
     */
    public final EntityInsertionAdapter<PendingOrderUIDTO> __insertionAdapterOfPendingOrderUIDTO;

    /**
     * Reused UPDATE statement that sets orderPlaced to 1 for one order id.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkAsPlaced;

    /**
     * Reused statement that empties the whole table.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Reused statement that deletes the rows for one order id.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrder;

    /**
     * Builds the adapter and the three shared statements once, so later calls only bind arguments
     * and execute.
     */
    public PendingOrderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPendingOrderUIDTO = new EntityInsertionAdapter<PendingOrderUIDTO>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that clashes with the new one on a
                // unique constraint, then inserts, so inserting an order twice leaves one row
                // holding the newer values.
                return "INSERT OR REPLACE INTO `t_pending_orders` (`orderId`,`status`,`updatedAt`,`orderPlaced`,`createdAt`,`orderInfo`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    PendingOrderUIDTO value) {
                // A null order id is bound as SQL NULL rather than failing.
                if (value.getOrderId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getOrderId());
                }
                final OrderInfo.OrderStatus _status = value.getStatus();
                // A missing status is stored as the text "PENDING"; otherwise the status's getSt()
                // text is stored, e.g. a status whose getSt() is "PLACED" is written as "PLACED".
                final String _tmp = _status != null ? _status.getSt() : "PENDING";
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // The three numeric fields go into columns 3 to 5 in the same order as the column
                // list above.
                statement.bindLong(3, value.getUpdatedAt());
                statement.bindLong(4, value.getOrderPlaced());
                statement.bindLong(5, value.getCreatedAt());
                // The whole OrderInfo object is stored as one JSON string in the orderInfo column
                // and read back through Converters.toOrderInfo.
                final String _tmp_1 = new Gson().toJson(value.getOrderInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfMarkAsPlaced = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE  t_pending_orders SET  orderPlaced= 1 WHERE orderId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_pending_orders";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOrder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_pending_orders WHERE orderId = ?";
            }
        };
    }

    /**
     * Runs the insert in a transaction so the row is either fully written or not written at all.
     */
    @Override
    public void insert(final PendingOrderUIDTO order) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPendingOrderUIDTO.insert(order);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets orderPlaced to 1 for the given id; an id with no row changes nothing. For example,
     * after insert with orderId "A1" and orderPlaced 0, markAsPlaced("A1") makes the row visible
     * to findPlacedOrderById("A1").
     */
    @Override
    public void markAsPlaced(final String orderId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkAsPlaced.acquire();
        // The id is bound before the transaction starts, and the statement is released in finally
        // so it goes back for reuse even when execution throws.
        if (orderId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.execute();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkAsPlaced.release(_stmt);
        }
    }

    /**
     * Removes every row, placed or not, inside one transaction.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.execute();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns the row with this id only if it has been marked placed, or null when there is no
     * such row.
     */
    @Override
    public PendingOrderUIDTO findPlacedOrderById(final String orderId) {
        final String _sql = "SELECT * FROM t_pending_orders WHERE orderId = ? AND orderPlaced = 1";
        // The second argument is the number of bind parameters, one here; the query object comes
        // from Room's pool and is released in finally once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before reading the row.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
            final int _cursorIndexOfOrderPlaced = CursorUtil.getColumnIndex(_cursor, "orderPlaced");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
            final int _cursorIndexOfOrderInfo = CursorUtil.getColumnIndex(_cursor, "orderInfo");
            final PendingOrderUIDTO _result;
            // Only the first row is read, so at most one order is returned per id.
            if (_cursor.moveToFirst()) {
                _result = new PendingOrderUIDTO();
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final OrderInfo.OrderStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                // The stored status text is turned back into an OrderStatus by Converters, the
                // reverse of the getSt() value written on insert.
                _tmpStatus = Converters.toOrderStatus(_tmp);
                _result.setStatus(_tmpStatus);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.setUpdatedAt(_tmpUpdatedAt);
                final int _tmpOrderPlaced;
                _tmpOrderPlaced = _cursor.getInt(_cursorIndexOfOrderPlaced);
                _result.setOrderPlaced(_tmpOrderPlaced);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.setCreatedAt(_tmpCreatedAt);
                final OrderInfo _tmpOrderInfo;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfOrderInfo);
                // The JSON text from the orderInfo column is parsed back into an OrderInfo by
                // Converters.
                _tmpOrderInfo = Converters.toOrderInfo(_tmp_1);
                _result.setOrderInfo(_tmpOrderInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData form of findPlacedOrderById that emits the placed order, or null, each time the
     * table changes.
     */
    @Override
    public LiveData<PendingOrderUIDTO> observePlacedOrderById(final String orderId) {
        // The id is bound once here; every re-run of the query reuses this bound statement.
        final String _sql = "SELECT * FROM t_pending_orders WHERE orderId = ? AND orderPlaced = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        // Watches t_pending_orders, so any insert, update or delete on that table triggers a fresh
        // query; false means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_pending_orders"}, false, new Callable<PendingOrderUIDTO>() {
            @Override
            public PendingOrderUIDTO call() throws Exception {
                // Runs on Room's background executor whenever the LiveData is active and the table
                // has changed; the cursor is closed after each run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
                    final int _cursorIndexOfOrderPlaced = CursorUtil.getColumnIndex(_cursor, "orderPlaced");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    final int _cursorIndexOfOrderInfo = CursorUtil.getColumnIndex(_cursor, "orderInfo");
                    final PendingOrderUIDTO _result;
                    if (_cursor.moveToFirst()) {
                        _result = new PendingOrderUIDTO();
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        _result.setOrderId(_tmpOrderId);
                        final OrderInfo.OrderStatus _tmpStatus;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        _tmpStatus = Converters.toOrderStatus(_tmp);
                        _result.setStatus(_tmpStatus);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result.setUpdatedAt(_tmpUpdatedAt);
                        final int _tmpOrderPlaced;
                        _tmpOrderPlaced = _cursor.getInt(_cursorIndexOfOrderPlaced);
                        _result.setOrderPlaced(_tmpOrderPlaced);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final OrderInfo _tmpOrderInfo;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfOrderInfo);
                        _tmpOrderInfo = Converters.toOrderInfo(_tmp_1);
                        _result.setOrderInfo(_tmpOrderInfo);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query object is released only when this callable is garbage-collected, because
            // every re-run of the LiveData needs it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the placed order with the largest createdAt, or null when no order is placed.
     */
    @Override
    public PendingOrderUIDTO getLatestPlacedOrder() {
        // DESC with LIMIT 1 keeps only the newest placed row; for createdAt values 100 and 200,
        // the row with 200 is returned.
        final String _sql = "SELECT * FROM t_pending_orders WHERE orderPlaced = 1  ORDER BY createdAt DESC LIMIT 1";
        // No bind parameters, so the argument count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
            final int _cursorIndexOfOrderPlaced = CursorUtil.getColumnIndex(_cursor, "orderPlaced");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
            final int _cursorIndexOfOrderInfo = CursorUtil.getColumnIndex(_cursor, "orderInfo");
            final PendingOrderUIDTO _result;
            if (_cursor.moveToFirst()) {
                _result = new PendingOrderUIDTO();
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final OrderInfo.OrderStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = Converters.toOrderStatus(_tmp);
                _result.setStatus(_tmpStatus);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.setUpdatedAt(_tmpUpdatedAt);
                final int _tmpOrderPlaced;
                _tmpOrderPlaced = _cursor.getInt(_cursorIndexOfOrderPlaced);
                _result.setOrderPlaced(_tmpOrderPlaced);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.setCreatedAt(_tmpCreatedAt);
                final OrderInfo _tmpOrderInfo;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfOrderInfo);
                _tmpOrderInfo = Converters.toOrderInfo(_tmp_1);
                _result.setOrderInfo(_tmpOrderInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same query and result as findPlacedOrderById: null unless a row with this id exists and is
     * marked placed.
     */
    @Override
    public PendingOrderUIDTO getPlacedOrderById(final String orderId) {
        final String _sql = "SELECT * FROM t_pending_orders WHERE orderId = ? AND orderPlaced = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
            final int _cursorIndexOfOrderPlaced = CursorUtil.getColumnIndex(_cursor, "orderPlaced");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
            final int _cursorIndexOfOrderInfo = CursorUtil.getColumnIndex(_cursor, "orderInfo");
            final PendingOrderUIDTO _result;
            if (_cursor.moveToFirst()) {
                _result = new PendingOrderUIDTO();
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final OrderInfo.OrderStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = Converters.toOrderStatus(_tmp);
                _result.setStatus(_tmpStatus);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.setUpdatedAt(_tmpUpdatedAt);
                final int _tmpOrderPlaced;
                _tmpOrderPlaced = _cursor.getInt(_cursorIndexOfOrderPlaced);
                _result.setOrderPlaced(_tmpOrderPlaced);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.setCreatedAt(_tmpCreatedAt);
                final OrderInfo _tmpOrderInfo;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfOrderInfo);
                _tmpOrderInfo = Converters.toOrderInfo(_tmp_1);
                _result.setOrderInfo(_tmpOrderInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches the id whatever the placed flag, so it also returns orders that markAsPlaced has not
     * yet touched, or null when no row has this id.
     */
    @Override
    public PendingOrderUIDTO getPendingOrder(final String orderId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_pending_orders WHERE orderId = ?", 1);
        if (orderId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orderId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final PendingOrderUIDTO _result;
            if (_cursor.moveToFirst()) {
                _result = new PendingOrderUIDTO();
                // getColumnIndexOrThrow throws if a column is missing from the result, whereas the
                // other reads use getColumnIndex, which does not throw when the column is absent.
                _result.setOrderId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderId")));
                _result.setStatus(Converters.toOrderStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))));
                _result.setUpdatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")));
                _result.setOrderPlaced(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "orderPlaced")));
                _result.setCreatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")));
                _result.setOrderInfo(Converters.toOrderInfo(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderInfo"))));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row for one id inside a transaction; an unknown id deletes nothing and does not
     * throw.
     */
    @Override
    public void deleteOrder(final String orderId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrder.acquire();
        if (orderId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderId);
        }
        this.__db.beginTransaction();
        try {
            // The count of deleted rows that executeUpdateDelete returns is not used.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOrder.release(_stmt);
        }
    }

    /**
     * LiveData of all placed orders, newest createdAt first, re-queried whenever the table
     * changes.
     */
    @Override
    public LiveData<List<PendingOrderUIDTO>> getPlacedPendingOrders() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_pending_orders WHERE orderPlaced = 1 ORDER BY createdAt DESC", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_pending_orders"}, false, new Callable<List<PendingOrderUIDTO>>() {
            @Override
            public List<PendingOrderUIDTO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized from the row count, and an empty list rather than null is emitted when
                    // no order is placed.
                    final List<PendingOrderUIDTO> _result = new ArrayList<>(_cursor.getCount());
                    // Unlike the single-row reads, this walks every row of the cursor.
                    while (_cursor.moveToNext()) {
                        final PendingOrderUIDTO _item = new PendingOrderUIDTO();
                        _item.setOrderId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderId")));
                        _item.setStatus(Converters.toOrderStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))));
                        _item.setUpdatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")));
                        _item.setOrderPlaced(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "orderPlaced")));
                        _item.setCreatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")));
                        _item.setOrderInfo(Converters.toOrderInfo(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderInfo"))));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the shared query object once the callable is garbage-collected, as in
            // observePlacedOrderById.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
