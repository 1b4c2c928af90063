/*
 * Writes go through a prepared INSERT OR REPLACE and a shared DELETE statement, each in its own
 * transaction. fetchHomeWidgets builds an IN query over the map's keys and fills the caller's
 * lists in place. For that, it reuses HomeWidgetDao.fromCursor to read each row. All members work
 * on the one RoomDatabase passed in.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.ArrayList;
import java.util.Set;

/**
 * Room DAO of T_HOME, the saved home of each language and country. HomeWidgetsLoader reads a home
 * through it and asks it for the widgets of each langCountry.
 */
public final class HomeDaoImpl implements HomeDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter<Home> insertionAdapterOfHome;

    public final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public HomeDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfHome = new EntityInsertionAdapter<Home>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row with the same key overwrite the stored one rather than
                // fail.
                return "INSERT OR REPLACE INTO `T_HOME` (`homeId`,`language`,`eTag`,`lastModified`,`country`,`langCountry`,`menuId`,`menuTempId`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Home value) {
                // Bind positions 1 to 8 follow the column list in createQuery.
                stmt.bindLong(1, value.homeId);
                bindString(stmt, 2, value.language);
                bindString(stmt, 3, value.eTag);
                bindString(stmt, 4, value.lastModified);
                bindString(stmt, 5, value.country);
                bindString(stmt, 6, value.langCountry);
                stmt.bindLong(7, value.menuId);
                stmt.bindLong(8, value.menuTempId);
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM T_HOME";
            }
        };
    }

    static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        // SQLite statements refuse a null string, so null is bound as SQL NULL; HomeWidgetDao uses
        // the same helper.
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(Home home) {
        // endTransaction in finally rolls the insert back unless setTransactionSuccessful was
        // reached.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfHome.insert(home);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired once and released in finally, so it can be reused even
        // when the delete throws.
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

    /**
     * Fills the list of each langCountry key of the map with its saved widgets, in feed order.
     */
    public void fetchHomeWidgets(ArrayMap<String, ArrayList<HomeWidgets>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM `t_home_widgets` WHERE `langCountry` IN (");
        for (int i = 0; i < keys.size(); i++) {
            // One placeholder per key. For example, three keys give "IN (?,?,?)". The number of
            // bound arguments passed to acquire must match.
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(") ORDER BY `sequence`");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keys.size());
        int index = 1;
        for (String key : keys) {
            if (key == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, key);
            }
            index++;
        }
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                HomeWidgets widget = HomeWidgetDao.fromCursor(cursor);
                ArrayList<HomeWidgets> list = map.get(widget.langCountry);
                // A row whose langCountry is not a map key is skipped instead of creating a new
                // list.
                if (list != null) {
                    list.add(widget);
                }
            }
        } finally {
            cursor.close();
            query.release();
        }
    }
}
