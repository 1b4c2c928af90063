/*
 * Runs one query inside a database transaction and turns the first result row into a
 * HomeWithWidgets: a Home built from eight columns plus the widget list for that row's
 * langCountry. A first pass over the cursor creates an empty list for each distinct non-null
 * langCountry. That map is then handed to database.fetchHomeWidgets and read back by key. The
 * cursor is closed and the transaction ended even if reading throws. The query object is released
 * only when this loader is finalized.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;

import android.database.Cursor;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class HomeWidgetsLoader implements Callable<HomeWithWidgets> {

    public final HomeDaoImpl database;
    public final RoomSQLiteQuery roomQuery;

    public HomeWidgetsLoader(HomeDaoImpl database, RoomSQLiteQuery roomQuery) {
        this.database = database;
        this.roomQuery = roomQuery;
    }

    /**
     * Release is tied to finalization rather than to call, so repeated calls can run the same
     * query.
     */
    @Override
    public void finalize() {
        roomQuery.release();
    }

    @Override
    public HomeWithWidgets call() throws Exception {
        final HomeWithWidgets result;
        // The transaction is ended in the outer finally. It is marked successful only after all
        // reading is done, so an exception ends it without success.
        database.db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(database.db, roomQuery, true, null);
            try {
                final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "homeId");
                final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                final int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "eTag");
                final int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                final int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                final int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(cursor, "langCountry");
                final int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
                final int columnIndexOrThrow_7 = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
                final ArrayMap<String, ArrayList<HomeWidgets>> _collectiontemplates = new ArrayMap<String, ArrayList<HomeWidgets>>();
                // Keys are collected first so a single fetch covers every row. A repeated
                // langCountry reuses the existing list, so each key gets exactly one list.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(columnIndexOrThrow_5)) {
                        final String _tmpKey = cursor.getString(columnIndexOrThrow_5);
                        ArrayList<HomeWidgets> _item = _collectiontemplates.get(_tmpKey);
                        if (_item == null) {
                            _item = new ArrayList<HomeWidgets>();
                            _collectiontemplates.put(_tmpKey, _item);
                        }
                    }
                }
                // Rewinds to before the first row so the cursor can be read again from the start.
                cursor.moveToPosition(-1);
                database.fetchHomeWidgets(_collectiontemplates);
                // Only the first row is mapped. An empty cursor makes call return null.
                if (cursor.moveToFirst()) {
                    final Home _tmpHome;
                    // Home stays null only when all eight columns are null. If any one of them,
                    // say eTag, has a value, a Home is built from all eight.
                    if (!(cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow_1) && cursor.isNull(columnIndexOrThrow_2) && cursor.isNull(columnIndexOrThrow_3) && cursor.isNull(columnIndexOrThrow_4) && cursor.isNull(columnIndexOrThrow_5) && cursor.isNull(columnIndexOrThrow_6) && cursor.isNull(columnIndexOrThrow_7))) {
                        _tmpHome = new Home();
                        _tmpHome.homeId = cursor.getInt(columnIndexOrThrow);
                        _tmpHome.language = cursor.getString(columnIndexOrThrow_1);
                        _tmpHome.eTag = cursor.getString(columnIndexOrThrow_2);
                        _tmpHome.lastModified = cursor.getString(columnIndexOrThrow_3);
                        _tmpHome.country = cursor.getString(columnIndexOrThrow_4);
                        _tmpHome.langCountry = cursor.getString(columnIndexOrThrow_5);
                        _tmpHome.menuId = cursor.getInt(columnIndexOrThrow_6);
                        _tmpHome.menuTempId = cursor.getInt(columnIndexOrThrow_7);
                    } else {
                        _tmpHome = null;
                    }
                    final ArrayList<HomeWidgets> _tmptemplates;
                    // A null langCountry, or a key missing from the map, leaves _tmptemplates
                    // null. The result then gets a new empty list, so widgets is never null.
                    if (!cursor.isNull(columnIndexOrThrow_5)) {
                        final String _tmpKey_1 = cursor.getString(columnIndexOrThrow_5);
                        _tmptemplates = _collectiontemplates.get(_tmpKey_1);
                    } else {
                        _tmptemplates = null;
                    }
                    final HomeWithWidgets _result = new HomeWithWidgets();
                    if (_tmptemplates == null) {
                        _result.widgets = new ArrayList<HomeWidgets>();
                    } else {
                        _result.widgets = _tmptemplates;
                    }
                    _result.home = _tmpHome;
                    result = _result;
                } else {
                    result = null;
                }
                database.db.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            database.db.endTransaction();
        }
        return result;
    }
}
