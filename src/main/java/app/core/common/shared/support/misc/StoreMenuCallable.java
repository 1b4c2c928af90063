/*
 * Runs the given query on the DAO's database and copies the columns of the first row into a new
 * MenuDataModel. The cursor is closed and the query released in finally, whether call returns or
 * throws. After one call the query has been released and must not be run again.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the first t_store_menu row of the given query as a MenuDataModel (without its categories),
 * or null when there is none, so a Maybe built on it completes empty. The query is released after.
 */
public class StoreMenuCallable implements Callable<MenuDataModel> {

    public final MenuDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StoreMenuCallable(MenuDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public MenuDataModel call() throws Exception {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            MenuDataModel menu = null;
            // Only the first row is read and any further rows are ignored; an empty result leaves
            // menu null.
            if (cursor.moveToFirst()) {
                menu = new MenuDataModel();
                // Each column is looked up by name, and getColumnIndexOrThrow throws
                // IllegalArgumentException if the query omits it, so the query must select every
                // column read below.
                menu.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                menu.menuTempId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId"));
                menu.conceptId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "conceptId"));
                menu.menuId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "menuId"));
                menu.currency = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "currency"));
                menu.language = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "language"));
                menu.updatedAt = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt"));
                menu.langMenuId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "langMenuId"));
                menu.etag = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "etag"));
                menu.lastModified = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastModified"));
                menu.promoId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "promoId"));
                menu.sdmId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sdmId"));
                menu.sku = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sku"));
                menu.country = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "country"));
                // Booleans are stored as integers: any non-zero value is true, and 0 is false.
                menu.isFromConfig = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isFromConfig")) != 0;
                menu.version = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "version"));
            }
            return menu;
        } finally {
            cursor.close();
            // release returns the query to Room's shared pool, so it must not be used after this
            // call.
            query.release();
        }
    }
}
