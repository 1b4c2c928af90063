/*
 * Wraps a statement the caller has already bound, and runs it against the DAO's database on every
 * call. Rows are mapped by PickupLocationDaoImpl.read, so the live and one-shot lookups agree. The
 * query owns the statement and keeps it across calls, so it can run again after each table change.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Live query of the pickup-location cache of the bound country. Runs the bound statement each time
 * t_pick_up_location changes and maps the first row (null when the country has none); the
 * statement is released when the query is collected.
 */
public class PickupLocationQuery implements Callable<PickupCache> {

    public final PickupLocationDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PickupLocationQuery(PickupLocationDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public PickupCache call() throws Exception {
        // The cursor is closed after every run, but the statement stays bound so that the next run
        // can reuse it.
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            return cursor.moveToFirst() ? PickupLocationDaoImpl.read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Hands the statement back to Room's pool only when this object is finalised.
        query.release();
    }
}
