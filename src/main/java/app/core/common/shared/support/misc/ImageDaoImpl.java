/*
 * Reads and empties the t_images cache through the Room database passed to the constructor.
 * findImage returns a deferred Maybe that runs its query only when subscribed. It binds the URL
 * and maps the first matching row's url and encodedBitmap columns into a CachedImage, or completes
 * empty when no row matches. deleteAll removes every row inside one transaction.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Maybe;

/**
 * Room data-access object for the image cache (t_images), keyed by URL.
 */
public final class ImageDaoImpl implements ImageDao {

    public final RoomDatabase database;

    public ImageDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }

    @Override
    public Maybe<CachedImage> findImage(final String url) {
        final String _sql = "SELECT * FROM t_images WHERE url = ?";
        // RxJava 2 turns a null return from the callable into an empty completion, so "no row" and
        // "no cache" look the same to subscribers.
        return Maybe.fromCallable(() -> {
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            // A null URL binds SQL NULL, and "url = NULL" never matches, so a null URL always
            // completes empty.
            if (url == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, url);
            }
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // No row: the Maybe completes empty.
                if (!_cursor.moveToFirst()) {
                    return null;
                }
                final CachedImage _result = new CachedImage();
                // getColumnIndexOrThrow throws if the table lacks the column, and the Maybe then
                // errors rather than returning a partial image.
                _result.url = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url"));
                _result.encodedBitmap = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "encodedBitmap"));
                return _result;
            } finally {
                // The cursor is closed and the statement released on every path, including the
                // empty one and a thrown read.
                _cursor.close();
                _statement.release();
            }
        });
    }

    /** Empties t_images. */
    public void deleteAll() {
        // Room rejects this blocking call while a suspending transaction is open on the database.
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_images");
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the delete back.
            database.endTransaction();
        }
    }
}
