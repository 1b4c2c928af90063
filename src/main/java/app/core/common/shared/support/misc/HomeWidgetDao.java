/*
 * Maps HomeWidgets to t_home_widgets rows. The HomeJsonData of each widget goes through Gson to
 * JSON text on insert and back on read. Inserts and deletes each run in their own transaction and
 * reuse prepared statements. fromCursor is shared with HomeDaoImpl, and so is the null-safe
 * bindString of that class.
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

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO of t_home_widgets, the saved widgets of each language and country; the widget's JSON is
 * kept as text in widgetData.
 */
public final class HomeWidgetDao implements HomeWidgetDataSource {

    /**
     * One Gson instance serves all reads and writes; Gson is thread-safe.
     */
    static final Gson GSON = new Gson();

    public final RoomDatabase db;

    public final EntityInsertionAdapter<HomeWidgets> insertionAdapterOfHomeWidgets;

    public final SharedSQLiteStatement preparedStmtOfDeleteByLangCountry;

    public final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public HomeWidgetDao(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfHomeWidgets = new EntityInsertionAdapter<HomeWidgets>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_home_widgets` (`id`,`widgetId`,`sequence`,`status`,`language`,`langCountry`,`widgetData`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeWidgets value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.widgetId);
                stmt.bindLong(3, value.sequence);
                stmt.bindLong(4, value.status);
                HomeDaoImpl.bindString(stmt, 5, value.language);
                HomeDaoImpl.bindString(stmt, 6, value.langCountry);
                // A null widgetData is stored as SQL NULL instead of the JSON text "null".
                HomeDaoImpl.bindString(stmt, 7, value.widgetData == null ? null : GSON.toJson(value.widgetData));
                HomeDaoImpl.bindString(stmt, 8, value.extras);
            }
        };
        this.preparedStmtOfDeleteByLangCountry = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_home_widgets WHERE langCountry = ?";
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_home_widgets";
            }
        };
    }

    /** The widget of the cursor's current row. */
    static HomeWidgets fromCursor(Cursor cursor) {
        HomeWidgets widget = new HomeWidgets();
        // getColumnIndexOrThrow fails on a missing column rather than reading index -1.
        widget.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
        widget.widgetId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "widgetId"));
        widget.sequence = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sequence"));
        widget.status = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status"));
        widget.language = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "language"));
        widget.langCountry = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "langCountry"));
        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetData");
        // NULL comes back as null; text that is not valid JSON makes Gson throw.
        widget.widgetData = cursor.isNull(dataIndex) ? null : GSON.fromJson(cursor.getString(dataIndex), HomeJsonData.class);
        widget.extras = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extras"));
        return widget;
    }

    @Override
    public List<HomeWidgets> loadDataHomeWidgetLanguage(String language) {
        // COLLATE NOCASE lets "EN" match "en". Rows come in feed order by sequence. A null
        // language binds NULL, which equals nothing, so the list is empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_home_widgets WHERE language = ? COLLATE NOCASE ORDER BY sequence", 1);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // The list is sized from the row count.
            List<HomeWidgets> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertAll(List<HomeWidgets> widgets) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure partway stores none of
            // it. An empty list stores nothing.
            insertionAdapterOfHomeWidgets.insert(widgets);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteByLangCountry(String langCountry) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = preparedStmtOfDeleteByLangCountry.acquire();
        // The argument is bound before the transaction starts. The match is exact and
        // case-sensitive, unlike the language query.
        HomeDaoImpl.bindString(stmt, 1, langCountry);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteByLangCountry.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Clears every language and country at once.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
