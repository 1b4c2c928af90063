/*
 * Stores, deletes and observes store menus kept in the t_store_menu table through Room, and
 * rebuilds one menu as a tree of categories, products and each product's related rows. Writes use
 * reusable prepared statements, and each write runs in its own transaction. Reads start in
 * observeStoreMenu, whose callable reads the menu row and then calls loadCategoryMenus, which
 * calls loadProductMenus, which calls the four leaf loaders for customizations, cart items,
 * favorites and previously ordered products. Each level collects the keys of its rows into a map
 * and hands that map down to be filled, then rewinds its cursor and builds its own objects from
 * the filled map. Reached this way, every query runs inside the one transaction opened by the
 * callable, and the LiveData runs the whole tree again whenever any of the seven tables it watches
 * changes.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

public final class MenuDaoImpl implements MenuDao {
    /**
     * Every statement, transaction and query in this class runs against this database, and
     * observeStoreMenu also uses its invalidation tracker to learn when watched tables change.
     */
    public final RoomDatabase database;
    
    /** Inserts (or replaces) a store menu row of t_store_menu, keyed by langMenuId. */
    public final EntityInsertionAdapter<MenuDataModel> insertionAdapter;

    /**
     * Reusable DELETE for a single langMenuId. It is acquired before each use and released
     * afterwards, so one compiled statement can serve repeated calls to deleteByMenuId.
     */
    public final SharedSQLiteStatement deleteByMenuIdStatement;

    /**
     * Reusable DELETE with no WHERE clause, so it removes every row of t_store_menu. It follows
     * the same acquire and release pattern as deleteByMenuIdStatement.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the three statement holders here; their SQL is supplied through createQuery,
     * which runs when a statement is first needed, so building this object touches no table.
     */
    public MenuDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MenuDataModel>(database) {
            @Override
            public String createQuery() {
                // Column order here fixes the 1-based bind indices used in bind below: sixteen
                // columns and sixteen placeholders. Adding, removing or moving a column means
                // changing both lists together. OR REPLACE means a row that clashes with an
                // existing key replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `t_store_menu` (`id`,`menuTempId`,`conceptId`,`menuId`,`currency`,`language`,`updatedAt`,`langMenuId`,`etag`,`lastModified`,`promoId`,`sdmId`,`sku`,`country`,`isFromConfig`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MenuDataModel value) {
                // Each index matches the position of its column in the INSERT above, so index 1 is
                // id and index 16 is version. Numeric fields go through bindLong, and nullable
                // text goes through bindText.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.menuTempId);
                stmt.bindLong(3, value.conceptId);
                stmt.bindLong(4, value.menuId);
                // String fields may be null, so they pass through bindText, which turns a null
                // into SQL NULL rather than handing a null to bindString.
                bindText(stmt, 5, value.currency);
                bindText(stmt, 6, value.language);
                stmt.bindLong(7, value.updatedAt);
                bindText(stmt, 8, value.langMenuId);
                bindText(stmt, 9, value.etag);
                bindText(stmt, 10, value.lastModified);
                stmt.bindLong(11, value.promoId);
                stmt.bindLong(12, value.sdmId);
                stmt.bindLong(13, value.sku);
                bindText(stmt, 14, value.country);
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The read path
                // in observeStoreMenu turns any nonzero value back into true.
                stmt.bindLong(15, value.isFromConfig ? 1 : 0);
                bindText(stmt, 16, value.version);
            }
        };
        this.deleteByMenuIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With a null key, deleteByMenuId binds NULL here, and in SQL "langMenuId = NULL"
                // is never true, so that call deletes nothing.
                return "DELETE FROM t_store_menu WHERE langMenuId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no parameters, so deleteAll binds nothing before running it.
                return "DELETE FROM t_store_menu";
            }
        };
    }

    /**
     * Binds one nullable string at a 1-based index, choosing bindNull for null and bindString
     * otherwise. For example, a null currency at index 5 becomes SQL NULL in the currency column.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Inserts one menu row in its own transaction. If the insert throws, setTransactionSuccessful
     * is never reached, so endTransaction rolls the write back and the exception reaches the
     * caller.
     */
    @Override
    public void insert(final MenuDataModel menu) {
        // Room's guard against running this blocking call while a suspending transaction is open;
        // it throws in that case before any SQL runs.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds the menu's fields through the adapter's bind method and runs the INSERT OR
            // REPLACE.
            insertionAdapter.insert(menu);
            // Marks the transaction for commit. This must come after the insert and before
            // endTransaction, or the write is rolled back.
            database.setTransactionSuccessful();
        } finally {
            // Sits in finally so the transaction is closed on both success and failure. It commits
            // only when setTransactionSuccessful ran.
            database.endTransaction();
        }
    }

    /**
     * Same behavior as insert, which it calls directly.
     */
    @Override
    public void insertMenu(final MenuDataModel menu) {
        insert(menu);
    }

    /** Deletes the stored menu of one menu key (langMenuId). */
    @Override
    public void deleteByMenuId(final String menuKey) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. The finally block gives it back, so a later call
        // can reuse it instead of compiling the DELETE again.
        final SupportSQLiteStatement stmt = deleteByMenuIdStatement.acquire();
        // Binds the key before the transaction starts. A null key binds NULL, and the DELETE then
        // matches no rows.
        bindText(stmt, 1, menuKey);
        database.beginTransaction();
        try {
            // Runs the DELETE; the returned count of removed rows is not used.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releases the statement only after the transaction has ended, whether the delete
            // succeeded or threw, so the statement is never left held.
            deleteByMenuIdStatement.release(stmt);
        }
    }

    /**
     * Removes every stored menu in one transaction, using the same acquire, execute, commit and
     * release order as deleteByMenuId.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Runs the unconditional DELETE; the number of removed rows is ignored.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    /** The stored menu of one key with its categories and products; the same as observeStoreMenu. */
    @Override
    public LiveData<StoreMenuWithChildren> getMenu(final String langMenuId) {
        return observeStoreMenu(langMenuId);
    }
    
    /**
     * Returns a LiveData that reads the menu row for langMenuId and its whole child tree, and
     * reads it again each time a watched table changes. It emits null when no row matches,
     * including when langMenuId is null.
     */
    @Override
    public LiveData<StoreMenuWithChildren> observeStoreMenu(final String langMenuId) {
        // Only the first returned row is turned into a result further down, but every row's
        // langMenuId is still gathered to load categories.
        final String query = "SELECT * FROM t_store_menu  WHERE langMenuId = ?";
        // Takes a pooled query with room for one argument. The same bound query is reused on every
        // re-run of the callable, so it is released only in finalize, not after each run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        // A null key binds NULL, and "langMenuId = NULL" matches nothing, so that LiveData emits
        // null.
        if (langMenuId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, langMenuId);
        }
        // Any write to one of these seven tables (the menu, its categories and products, and the
        // cart, customization, favorite and previous-order tables) marks the LiveData stale and
        // runs call again. A new child table read by the loaders must be added here too, or
        // changes to it will not refresh observers. The true flag runs call on the database's
        // transaction executor.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_customization",
                "t_cart",
                "t_fav_products",
                "t_prev_ordered_products",
                "t_product_menu",
                "t_category_menu",
                "t_store_menu"}, true, new Callable<StoreMenuWithChildren>() {
            // Hands the pooled query back when the callable object is collected. Releasing it any
            // earlier would leave later re-runs bound to a statement that had gone back to the
            // pool.
            @Override
            public void finalize() {
                statement.release();
            }
            
            @Override
            public StoreMenuWithChildren call() throws Exception {
                // One transaction covers the menu query and every nested loader query, so the
                // menu, categories, products and their related rows all come from the same state
                // of the database.
                database.beginTransaction();
                try {
                    // The menu query runs on the shared bound statement; the cursor is closed in
                    // the inner finally block.
                    final Cursor cursor = DBUtil.query(database, statement, true, null);
                    try {
                        // OrThrow is used here, unlike in the loaders: if any of the sixteen menu
                        // columns is missing from the result, reading fails with an exception
                        // instead of leaving a field at its default.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
                        final int _cursorIndexOfConceptId = CursorUtil.getColumnIndexOrThrow(cursor, "conceptId");
                        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
                        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuId");
                        final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
                        final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(cursor, "promoId");
                        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(cursor, "sdmId");
                        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                        final int _cursorIndexOfIsFromConfig = CursorUtil.getColumnIndexOrThrow(cursor, "isFromConfig");
                        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        // Maps each distinct langMenuId to the list that loadCategoryMenus will
                        // fill with that menu's categories.
                        final ArrayMap<String, ArrayList<CategoryMenuEntry>> _collectionCategoryMenusWithProducts = new ArrayMap<String, ArrayList<CategoryMenuEntry>>();
                        // First pass over all menu rows, only to gather keys. A NULL langMenuId is
                        // skipped, and the null check keeps one list per key even when several
                        // rows share it.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(_cursorIndexOfLangMenuId)) {
                                final String _tmpKey = cursor.getString(_cursorIndexOfLangMenuId);
                                if (_collectionCategoryMenusWithProducts.get(_tmpKey) == null) {
                                    _collectionCategoryMenusWithProducts.put(_tmpKey, new ArrayList<CategoryMenuEntry>());
                                }
                            }
                        }
                        // Rewinds the cursor to before the first row, so moveToFirst below reads
                        // the cursor again from the start after the key pass.
                        cursor.moveToPosition(-1);
                        // Must run before the result is built: it runs the category query and
                        // appends entries to the lists in the map, which the first row then picks
                        // up by key.
                        loadCategoryMenus(_collectionCategoryMenusWithProducts);
                        final StoreMenuWithChildren _result;
                        // Only the first row becomes the result. If the query matched no row, the
                        // LiveData emits null.
                        if (cursor.moveToFirst()) {
                            final MenuDataModel _tmpStore;
                            // A MenuDataModel is built unless all sixteen columns are NULL. If
                            // they are all NULL, store is null but a wrapper with an empty
                            // category list is still returned.
                            if (! (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfMenuTempId) && cursor.isNull(_cursorIndexOfConceptId) && cursor.isNull(_cursorIndexOfMenuId) && cursor.isNull(_cursorIndexOfCurrency) && cursor.isNull(_cursorIndexOfLanguage) && cursor.isNull(_cursorIndexOfUpdatedAt) && cursor.isNull(_cursorIndexOfLangMenuId) && cursor.isNull(_cursorIndexOfEtag) && cursor.isNull(_cursorIndexOfLastModified) && cursor.isNull(_cursorIndexOfPromoId) && cursor.isNull(_cursorIndexOfSdmId) && cursor.isNull(_cursorIndexOfSku) && cursor.isNull(_cursorIndexOfCountry) && cursor.isNull(_cursorIndexOfIsFromConfig) && cursor.isNull(_cursorIndexOfVersion))) {
                                _tmpStore = new MenuDataModel();
                                _tmpStore.id = cursor.getInt(_cursorIndexOfId);
                                _tmpStore.menuTempId = cursor.getInt(_cursorIndexOfMenuTempId);
                                _tmpStore.conceptId = cursor.getInt(_cursorIndexOfConceptId);
                                _tmpStore.menuId = cursor.getInt(_cursorIndexOfMenuId);
                                _tmpStore.currency = cursor.getString(_cursorIndexOfCurrency);
                                _tmpStore.language = cursor.getString(_cursorIndexOfLanguage);
                                _tmpStore.updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                                _tmpStore.langMenuId = cursor.getString(_cursorIndexOfLangMenuId);
                                _tmpStore.etag = cursor.getString(_cursorIndexOfEtag);
                                _tmpStore.lastModified = cursor.getString(_cursorIndexOfLastModified);
                                _tmpStore.promoId = cursor.getInt(_cursorIndexOfPromoId);
                                _tmpStore.sdmId = cursor.getInt(_cursorIndexOfSdmId);
                                _tmpStore.sku = cursor.getInt(_cursorIndexOfSku);
                                _tmpStore.country = cursor.getString(_cursorIndexOfCountry);
                                // Reverses the 1/0 encoding used by the insert adapter: 0 reads as
                                // false, any other value as true.
                                _tmpStore.isFromConfig = cursor.getInt(_cursorIndexOfIsFromConfig) != 0;
                                _tmpStore.version = cursor.getString(_cursorIndexOfVersion);
                            }
                            else {
                                _tmpStore = null;
                            }
                            final ArrayList<CategoryMenuEntry> _tmpCategoryMenusWithProducts;
                            // The menu's categories are looked up by the same langMenuId that was
                            // collected in the first pass. A NULL key gives no list.
                            if (!cursor.isNull(_cursorIndexOfLangMenuId)) {
                                final String _tmpKey_1 = cursor.getString(_cursorIndexOfLangMenuId);
                                _tmpCategoryMenusWithProducts = _collectionCategoryMenusWithProducts.get(_tmpKey_1);
                            }
                            else {
                                _tmpCategoryMenusWithProducts = null;
                            }
                            final StoreMenuWithChildren _tmpStoreMenuWithChildren = new StoreMenuWithChildren();
                            _tmpStoreMenuWithChildren.store = _tmpStore;
                            // Substitutes an empty list when no list was found, so callers get an
                            // empty list rather than null for a menu without a usable key.
                            _tmpStoreMenuWithChildren.categoryMenusWithProducts = (_tmpCategoryMenusWithProducts == null ? new ArrayList<CategoryMenuEntry>() : _tmpCategoryMenusWithProducts);
                            _result = _tmpStoreMenuWithChildren;
                        }
                        else {
                            // No matching row: the callable returns null, and the LiveData emits
                            // null.
                            _result = null;
                        }
                        // The transaction only read data, but marking it successful lets
                        // endTransaction commit instead of rolling back.
                        database.setTransactionSuccessful();
                        return _result;
                    }
                    finally {
                        // The cursor is closed here, inside the transaction, before the outer
                        // finally ends it.
                        cursor.close();
                    }
                }
                finally {
                    // Ends the transaction on every path; if any loader threw, it is not marked
                    // successful and is rolled back.
                    database.endTransaction();
                }
            }
        });
    }
    
    /**
     * Fills each list in _map with the categories whose langMenuId equals that list's key. Each
     * category comes with its products, which loadProductMenus loads. Keys with no matching
     * category keep an empty list. The lists are changed in place, so callers holding them see the
     * new entries.
     */
    public final void loadCategoryMenus(final ArrayMap<String, ArrayList<CategoryMenuEntry>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys there is nothing to query, and an IN clause with zero placeholders would
        // not be valid SQL.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // More keys than SQLite accepts as bind parameters: the keys are split into chunks of 999
        // and each chunk is loaded by a recursive call. For example, 2,100 keys give chunks of
        // 999, 999 and 102, which is three queries. Exactly 999 keys skip this branch and use a
        // single query.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<CategoryMenuEntry>> _tmpInnerMap = new ArrayMap<String, ArrayList<CategoryMenuEntry>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                final String _tmpKey = _map.keyAt(_mapIndex);
                final ArrayList<CategoryMenuEntry> _tmpValue = _map.valueAt(_mapIndex);
                // The chunk holds the same list objects as _map, so entries the recursive call
                // appends already belong to _map, and nothing has to be copied back.
                _tmpInnerMap.put(_tmpKey, _tmpValue);
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is loaded at once and replaced with a fresh one. With 1,998 keys
                // this happens twice, the counter ends at 0, and the remainder branch below is
                // skipped.
                if (_tmpIndex == 999) {
                    loadCategoryMenus(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<CategoryMenuEntry>>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the last, partly filled chunk, such as the 102 keys left over from 2,100.
            if (_tmpIndex > 0) {
                loadCategoryMenus(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects the category columns by name for the requested menus. The SQL has no ORDER BY,
        // so categories are added to each list in whatever order SQLite returns them.
        _stringBuilder.append("SELECT `langMenuId`,`langMenuIdCatId`,`categoryTableMenuId`,`id`,`position`,`name`,`menuId`,`language`,`country`,`isHidden`,`categoryCode`,`menuTempId` FROM `t_category_menu` WHERE `langMenuId` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one "?" per key, separated by commas; three keys give "IN (?,?,?)", so the
        // argument count below equals the key count.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in key-set iteration order, from index 1 up. A null key binds NULL, which
        // no row matches through IN.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs without a transaction of its own; reached from observeStoreMenu, it runs inside the
        // transaction already open there.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuId");
            // If the result has no langMenuId column, no row can be matched to a list, so the
            // method returns and every list stays empty; the finally block still closes the
            // cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // getColumnIndex returns -1 for a missing column instead of throwing. Each field below
            // is read only when its index is not -1, and otherwise keeps the default of a new
            // CategoryDbDto.
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndex(_cursor, "langMenuId");
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfCategoryTableMenuId = CursorUtil.getColumnIndex(_cursor, "categoryTableMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndex(_cursor, "isHidden");
            final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndex(_cursor, "categoryCode");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
            // Maps each distinct langMenuIdCatId to the list that loadProductMenus will fill with
            // that category's products.
            final ArrayMap<String, ArrayList<CartEntry>> _collectionProducts = new ArrayMap<String, ArrayList<CartEntry>>();
            // First pass over all category rows, only to collect langMenuIdCatId keys; rows with a
            // NULL key are skipped, and a key seen twice keeps its first list.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
                    if (_collectionProducts.get(_tmpKey) == null) {
                        _collectionProducts.put(_tmpKey, new ArrayList<CartEntry>());
                    }
                }
            }
            // Rewinds the cursor so the second pass can read it again from the first row.
            _cursor.moveToPosition(-1);
            // Must run before the second pass, which reads the filled product lists out of
            // _collectionProducts by key.
            loadProductMenus(_collectionProducts);
            // Second pass: turns each category row into a CategoryMenuEntry and appends it to the
            // list of its langMenuId.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_itemKeyIndex);
                    // A row whose langMenuId is not a key of _map gets no list here and is
                    // skipped.
                    final ArrayList<CategoryMenuEntry> _tmpRelation = _map.get(_tmpKey_1);
                    if (_tmpRelation != null) {
                        final CategoryDbDto _tmpCategoryMenu;
                        // A CategoryDbDto is built unless every selected column is missing or
                        // NULL; in that case the entry still gets added, but with a null
                        // categoryMenu.
                        if (! ((_cursorIndexOfLangMenuId == -1 || _cursor.isNull(_cursorIndexOfLangMenuId))
                                && (_cursorIndexOfLangMenuIdCatId == -1 || _cursor.isNull(_cursorIndexOfLangMenuIdCatId))
                                && (_cursorIndexOfCategoryTableMenuId == -1 || _cursor.isNull(_cursorIndexOfCategoryTableMenuId))
                                && (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))
                                && (_cursorIndexOfPosition == -1 || _cursor.isNull(_cursorIndexOfPosition))
                                && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
                                && (_cursorIndexOfMenuId == -1 || _cursor.isNull(_cursorIndexOfMenuId))
                                && (_cursorIndexOfLanguage == -1 || _cursor.isNull(_cursorIndexOfLanguage))
                                && (_cursorIndexOfCountry == -1 || _cursor.isNull(_cursorIndexOfCountry))
                                && (_cursorIndexOfIsHidden == -1 || _cursor.isNull(_cursorIndexOfIsHidden))
                                && (_cursorIndexOfCategoryCode == -1 || _cursor.isNull(_cursorIndexOfCategoryCode))
                                && (_cursorIndexOfMenuTempId == -1 || _cursor.isNull(_cursorIndexOfMenuTempId)))) {
                            _tmpCategoryMenu = new CategoryDbDto();
                            // Every field copy below repeats this guard, so a column missing from
                            // the result leaves that field at its default rather than failing.
                            if (_cursorIndexOfLangMenuId != -1) {
                                final String _tmpLangMenuId;
                                _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
                                _tmpCategoryMenu.setLangMenuId(_tmpLangMenuId);
                            }
                            if (_cursorIndexOfLangMenuIdCatId != -1) {
                                final String _tmpLangMenuIdCatId;
                                _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
                                _tmpCategoryMenu.langMenuIdCatId = _tmpLangMenuIdCatId;
                            }
                            if (_cursorIndexOfCategoryTableMenuId != -1) {
                                final int _tmpCategoryTableMenuId;
                                _tmpCategoryTableMenuId = _cursor.getInt(_cursorIndexOfCategoryTableMenuId);
                                _tmpCategoryMenu.categoryTableMenuId = _tmpCategoryTableMenuId;
                            }
                            if (_cursorIndexOfId != -1) {
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                _tmpCategoryMenu.id = _tmpId;
                            }
                            if (_cursorIndexOfPosition != -1) {
                                final int _tmpPosition;
                                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                                _tmpCategoryMenu.position = _tmpPosition;
                            }
                            if (_cursorIndexOfName != -1) {
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _tmpCategoryMenu.name = _tmpName;
                            }
                            if (_cursorIndexOfMenuId != -1) {
                                final int _tmpMenuId;
                                _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                                _tmpCategoryMenu.menuId = _tmpMenuId;
                            }
                            if (_cursorIndexOfLanguage != -1) {
                                final String _tmpLanguage;
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                                _tmpCategoryMenu.language = _tmpLanguage;
                            }
                            if (_cursorIndexOfCountry != -1) {
                                final String _tmpCountry;
                                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                                _tmpCategoryMenu.country = _tmpCountry;
                            }
                            if (_cursorIndexOfIsHidden != -1) {
                                final String _tmpIsHidden;
                                // isHidden is read as a string, matching the field's type.
                                _tmpIsHidden = _cursor.getString(_cursorIndexOfIsHidden);
                                _tmpCategoryMenu.isHidden = _tmpIsHidden;
                            }
                            if (_cursorIndexOfCategoryCode != -1) {
                                final String _tmpCategoryCode;
                                _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
                                _tmpCategoryMenu.categoryCode = _tmpCategoryCode;
                            }
                            if (_cursorIndexOfMenuTempId != -1) {
                                final int _tmpMenuTempId;
                                _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                                _tmpCategoryMenu.menuTempId = _tmpMenuTempId;
                            }
                        }
                        else {
                            _tmpCategoryMenu = null;
                        }
                        final ArrayList<CartEntry> _tmpProductsArrayList;
                        // The products for this category are fetched by the same langMenuIdCatId
                        // used in the first pass; a NULL key gives no list.
                        if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
                            _tmpProductsArrayList = _collectionProducts.get(_tmpKey_2);
                        }
                        else {
                            _tmpProductsArrayList = null;
                        }
                        final CategoryMenuEntry _item_1;
                        _item_1 = new CategoryMenuEntry();
                        _item_1.categoryMenu = _tmpCategoryMenu;
                        // An empty list replaces a missing one, so every CategoryMenuEntry has a
                        // non-null products list.
                        _item_1.products = (_tmpProductsArrayList == null ? new ArrayList<CartEntry>() : _tmpProductsArrayList);
                        // Appending to the list stored in _map is how the caller receives the
                        // result; this method returns nothing.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        }
        finally {
            _cursor.close();
        }
    }
    
    /**
     * Fills each list in _map with the products whose langMenuIdCatId equals the list's key. Each
     * product is wrapped in a CartEntry with its customization, cart items, favorite row and
     * previous-order row. It has the same empty-input, chunking and missing-key-column behavior as
     * loadCategoryMenus.
     */
    public final void loadProductMenus(final ArrayMap<String, ArrayList<CartEntry>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Chunks share the list objects of _map, so the products appended during each
            // recursive call reach _map directly, with nothing copied back.
            ArrayMap<String, ArrayList<CartEntry>> _tmpInnerMap = new ArrayMap<String, ArrayList<CartEntry>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                final String _tmpKey = _map.keyAt(_mapIndex);
                final ArrayList<CartEntry> _tmpValue = _map.valueAt(_mapIndex);
                _tmpInnerMap.put(_tmpKey, _tmpValue);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadProductMenus(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<CartEntry>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadProductMenus(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects forty-two product columns by name. The second pass reads them by the indexes
        // found here, so a column dropped from this list simply leaves its field at the default.
        _stringBuilder.append("SELECT `langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`strikeOutPrice`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`spicyOutConfig`,`discountPercentage` FROM `t_product_menu` WHERE `langMenuIdCatId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // If the result has no langMenuIdCatId column, no product can be matched to a
            // category, and every list stays empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndex(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndex(_cursor, "inSide");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndex(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndex(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndex(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndex(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndex(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndex(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndex(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndex(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndex(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndex(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndex(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndex(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndex(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndex(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndex(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndex(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndex(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndex(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndex(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndex(_cursor, "promoId");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndex(_cursor, "strikeOutPrice");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndex(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndex(_cursor, "services");
            final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndex(_cursor, "spicyOutConfig");
            final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndex(_cursor, "discountPercentage");
            // Four collections of child keys. Customization, favorite and previous-order rows are
            // keyed by the product's numeric id, read as a long. Cart items are keyed by the
            // product's langMenuIdCatIdProductId string and gathered into lists, because a product
            // can have several cart lines.
            final LongSparseArray<CartCustomization> _collectionOptions = new LongSparseArray<CartCustomization>(10);
            final ArrayMap<String, ArrayList<CartItem>> _collectionCartCustomerProduct = new ArrayMap<String, ArrayList<CartItem>>();
            final LongSparseArray<FavoriteProductEntity> _collectionFavoriteProduct = new LongSparseArray<FavoriteProductEntity>(10);
            final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrderedProduct = new LongSparseArray<PrevOrderedProductEntity>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    // Adds the id with a null placeholder value. loadCustomizations replaces it
                    // when a row is found, so a product without a customization keeps null, and
                    // duplicate ids collapse to one key.
                    _collectionOptions.put(_tmpKey_1, null);
                }
                if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                    final String _tmpKey_2;
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                    // Each distinct langMenuIdCatIdProductId gets an empty list once, and
                    // loadCartItems appends this product's cart lines to it.
                    if (_collectionCartCustomerProduct.get(_tmpKey_2) == null) {
                        _collectionCartCustomerProduct.put(_tmpKey_2, new ArrayList<CartItem>());
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_3;
                    _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                    _collectionFavoriteProduct.put(_tmpKey_3, null);
                }
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_4;
                    _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                    _collectionPrevOrderedProduct.put(_tmpKey_4, null);
                }
            }
            // Rewinds the cursor after the key pass so the product rows can be read again from the
            // first row below.
            _cursor.moveToPosition(-1);
            // Each of these four loaders fills only its own collection, and all four must finish
            // before the second pass reads them. The three sparse arrays have their null values
            // replaced, while the cart map's lists are appended to.
            loadCustomizations(_collectionOptions);
            loadCartItems(_collectionCartCustomerProduct);
            loadFavoriteProducts(_collectionFavoriteProduct);
            loadPreviousOrderedProducts(_collectionPrevOrderedProduct);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey_5;
                    _tmpKey_5 = _cursor.getString(_itemKeyIndex);
                    // Products whose langMenuIdCatId was not requested get no list here and are
                    // left out.
                    final ArrayList<CartEntry> _tmpRelation = _map.get(_tmpKey_5);
                    if (_tmpRelation != null) {
                        final ProductDbDto _tmpProduct;
                        // A ProductDbDto is built unless all forty-two columns are missing or
                        // NULL; the CartEntry is still added, but with a null product.
                        if (! ((_cursorIndexOfLangMenuIdCatId == -1 || _cursor.isNull(_cursorIndexOfLangMenuIdCatId))
                                && (_cursorIndexOfLangMenuIdCatIdProductId == -1 || _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId))
                                && (_cursorIndexOfLangMenuIdProductId == -1 || _cursor.isNull(_cursorIndexOfLangMenuIdProductId))
                                && (_cursorIndexOfLangMenuId == -1 || _cursor.isNull(_cursorIndexOfLangMenuId))
                                && (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))
                                && (_cursorIndexOfPosition == -1 || _cursor.isNull(_cursorIndexOfPosition))
                                && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
                                && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))
                                && (_cursorIndexOfInSide == -1 || _cursor.isNull(_cursorIndexOfInSide))
                                && (_cursorIndexOfFinalPrice == -1 || _cursor.isNull(_cursorIndexOfFinalPrice))
                                && (_cursorIndexOfSpecialPrice == -1 || _cursor.isNull(_cursorIndexOfSpecialPrice))
                                && (_cursorIndexOfSellingPrice == -1 || _cursor.isNull(_cursorIndexOfSellingPrice))
                                && (_cursorIndexOfOrignalPrice == -1 || _cursor.isNull(_cursorIndexOfOrignalPrice))
                                && (_cursorIndexOfTypeId == -1 || _cursor.isNull(_cursorIndexOfTypeId))
                                && (_cursorIndexOfMetaKeyword == -1 || _cursor.isNull(_cursorIndexOfMetaKeyword))
                                && (_cursorIndexOfBundleProductOptions == -1 || _cursor.isNull(_cursorIndexOfBundleProductOptions))
                                && (_cursorIndexOfSelectedItem == -1 || _cursor.isNull(_cursorIndexOfSelectedItem))
                                && (_cursorIndexOfConfigurableProductOptions == -1 || _cursor.isNull(_cursorIndexOfConfigurableProductOptions))
                                && (_cursorIndexOfItemsList == -1 || _cursor.isNull(_cursorIndexOfItemsList))
                                && (_cursorIndexOfSku == -1 || _cursor.isNull(_cursorIndexOfSku))
                                && (_cursorIndexOfImageSmall == -1 || _cursor.isNull(_cursorIndexOfImageSmall))
                                && (_cursorIndexOfImageThumbnail == -1 || _cursor.isNull(_cursorIndexOfImageThumbnail))
                                && (_cursorIndexOfImage == -1 || _cursor.isNull(_cursorIndexOfImage))
                                && (_cursorIndexOfTaxClassId == -1 || _cursor.isNull(_cursorIndexOfTaxClassId))
                                && (_cursorIndexOfVirtualGroup == -1 || _cursor.isNull(_cursorIndexOfVirtualGroup))
                                && (_cursorIndexOfVisibility == -1 || _cursor.isNull(_cursorIndexOfVisibility))
                                && (_cursorIndexOfAssociative == -1 || _cursor.isNull(_cursorIndexOfAssociative))
                                && (_cursorIndexOfCatId == -1 || _cursor.isNull(_cursorIndexOfCatId))
                                && (_cursorIndexOfQty == -1 || _cursor.isNull(_cursorIndexOfQty))
                                && (_cursorIndexOfViewIdentifier == -1 || _cursor.isNull(_cursorIndexOfViewIdentifier))
                                && (_cursorIndexOfMenuId == -1 || _cursor.isNull(_cursorIndexOfMenuId))
                                && (_cursorIndexOfLanguage == -1 || _cursor.isNull(_cursorIndexOfLanguage))
                                && (_cursorIndexOfOriginalTypeId == -1 || _cursor.isNull(_cursorIndexOfOriginalTypeId))
                                && (_cursorIndexOfSdmId == -1 || _cursor.isNull(_cursorIndexOfSdmId))
                                && (_cursorIndexOfPromoId == -1 || _cursor.isNull(_cursorIndexOfPromoId))
                                && (_cursorIndexOfStrikeOutPrice == -1 || _cursor.isNull(_cursorIndexOfStrikeOutPrice))
                                && (_cursorIndexOfIsFromLocalDb == -1 || _cursor.isNull(_cursorIndexOfIsFromLocalDb))
                                && (_cursorIndexOfCountry == -1 || _cursor.isNull(_cursorIndexOfCountry))
                                && (_cursorIndexOfMenuTempId == -1 || _cursor.isNull(_cursorIndexOfMenuTempId))
                                && (_cursorIndexOfServices == -1 || _cursor.isNull(_cursorIndexOfServices))
                                && (_cursorIndexOfSpicyOutConfig == -1 || _cursor.isNull(_cursorIndexOfSpicyOutConfig))
                                && (_cursorIndexOfDiscountPercentage == -1 || _cursor.isNull(_cursorIndexOfDiscountPercentage)))) {
                            _tmpProduct = new ProductDbDto();
                            if (_cursorIndexOfLangMenuIdCatId != -1) {
                                final String _tmpLangMenuIdCatId;
                                _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
                                // Identifier columns are copied through setters; each copy is
                                // skipped when its column is missing from the result.
                                _tmpProduct.setLangMenuIdCatId(_tmpLangMenuIdCatId);
                            }
                            if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
                                final String _tmpLangMenuIdCatIdProductId;
                                _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                                _tmpProduct.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
                            }
                            if (_cursorIndexOfLangMenuIdProductId != -1) {
                                final String _tmpLangMenuIdProductId;
                                _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                                _tmpProduct.setLangMenuIdProductId(_tmpLangMenuIdProductId);
                            }
                            if (_cursorIndexOfLangMenuId != -1) {
                                final String _tmpLangMenuId;
                                _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
                                _tmpProduct.setLangMenuId(_tmpLangMenuId);
                            }
                            if (_cursorIndexOfId != -1) {
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                _tmpProduct.setId(_tmpId);
                            }
                            if (_cursorIndexOfPosition != -1) {
                                final int _tmpPosition;
                                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                                _tmpProduct.setPosition(_tmpPosition);
                            }
                            if (_cursorIndexOfName != -1) {
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _tmpProduct.setName(_tmpName);
                            }
                            if (_cursorIndexOfDescription != -1) {
                                final String _tmpDescription;
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                _tmpProduct.setDescription(_tmpDescription);
                            }
                            if (_cursorIndexOfInSide != -1) {
                                final int _tmpInSide;
                                _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
                                _tmpProduct.setInSide(_tmpInSide);
                            }
                            // The price columns are read as floats. Like the other columns, each
                            // is read only when its index is not -1.
                            if (_cursorIndexOfFinalPrice != -1) {
                                final float _tmpFinalPrice;
                                _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
                                _tmpProduct.setFinalPrice(_tmpFinalPrice);
                            }
                            if (_cursorIndexOfSpecialPrice != -1) {
                                final float _tmpSpecialPrice;
                                _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
                                _tmpProduct.setSpecialPrice(_tmpSpecialPrice);
                            }
                            if (_cursorIndexOfSellingPrice != -1) {
                                final float _tmpSellingPrice;
                                _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                                _tmpProduct.setSellingPrice(_tmpSellingPrice);
                            }
                            if (_cursorIndexOfOrignalPrice != -1) {
                                final float _tmpOrignalPrice;
                                _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                                _tmpProduct.setOrignalPrice(_tmpOrignalPrice);
                            }
                            if (_cursorIndexOfTypeId != -1) {
                                final String _tmpTypeId;
                                _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                                _tmpProduct.setTypeId(_tmpTypeId);
                            }
                            if (_cursorIndexOfMetaKeyword != -1) {
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfMetaKeyword);
                                // metaKeyword, bundleProductOptions, configurableProductOptions,
                                // itemsList and services are stored as text. Each is passed
                                // through the matching Converters method to produce the value its
                                // setter takes.
                                _tmpProduct.setMetaKeyword(Converters.toMetaKeyword(_tmp_1));
                            }
                            if (_cursorIndexOfBundleProductOptions != -1) {
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                                _tmpProduct.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_2));
                            }
                            if (_cursorIndexOfSelectedItem != -1) {
                                final int _tmpSelectedItem;
                                _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
                                _tmpProduct.setSelectedItem(_tmpSelectedItem);
                            }
                            if (_cursorIndexOfConfigurableProductOptions != -1) {
                                final String _tmp_3;
                                _tmp_3 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                                _tmpProduct.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_3));
                            }
                            if (_cursorIndexOfItemsList != -1) {
                                final String _tmp_4;
                                _tmp_4 = _cursor.getString(_cursorIndexOfItemsList);
                                _tmpProduct.setItemsList(Converters.toItemsList(_tmp_4));
                            }
                            if (_cursorIndexOfSku != -1) {
                                final int _tmpSku;
                                _tmpSku = _cursor.getInt(_cursorIndexOfSku);
                                _tmpProduct.setSku(_tmpSku);
                            }
                            if (_cursorIndexOfImageSmall != -1) {
                                final String _tmpImageSmall;
                                _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
                                _tmpProduct.setImageSmall(_tmpImageSmall);
                            }
                            if (_cursorIndexOfImageThumbnail != -1) {
                                final String _tmpImageThumbnail;
                                _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
                                _tmpProduct.setImageThumbnail(_tmpImageThumbnail);
                            }
                            if (_cursorIndexOfImage != -1) {
                                final String _tmpImage;
                                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                                _tmpProduct.setImage(_tmpImage);
                            }
                            if (_cursorIndexOfTaxClassId != -1) {
                                final int _tmpTaxClassId;
                                _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
                                _tmpProduct.setTaxClassId(_tmpTaxClassId);
                            }
                            if (_cursorIndexOfVirtualGroup != -1) {
                                final int _tmpVirtualGroup;
                                _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
                                _tmpProduct.setVirtualGroup(_tmpVirtualGroup);
                            }
                            if (_cursorIndexOfVisibility != -1) {
                                final int _tmpVisibility;
                                _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
                                _tmpProduct.setVisibility(_tmpVisibility);
                            }
                            if (_cursorIndexOfAssociative != -1) {
                                final int _tmpAssociative;
                                _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
                                _tmpProduct.setAssociative(_tmpAssociative);
                            }
                            if (_cursorIndexOfCatId != -1) {
                                final int _tmpCatId;
                                _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
                                _tmpProduct.setCatId(_tmpCatId);
                            }
                            if (_cursorIndexOfQty != -1) {
                                final int _tmpQty;
                                _tmpQty = _cursor.getInt(_cursorIndexOfQty);
                                _tmpProduct.setQty(_tmpQty);
                            }
                            if (_cursorIndexOfViewIdentifier != -1) {
                                final int _tmpViewIdentifier;
                                _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
                                _tmpProduct.setViewIdentifier(_tmpViewIdentifier);
                            }
                            if (_cursorIndexOfMenuId != -1) {
                                final int _tmpMenuId;
                                _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                                _tmpProduct.setMenuId(_tmpMenuId);
                            }
                            if (_cursorIndexOfLanguage != -1) {
                                final String _tmpLanguage;
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                                _tmpProduct.setLanguage(_tmpLanguage);
                            }
                            if (_cursorIndexOfOriginalTypeId != -1) {
                                final String _tmpOriginalTypeId;
                                _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
                                _tmpProduct.setOriginalTypeId(_tmpOriginalTypeId);
                            }
                            if (_cursorIndexOfSdmId != -1) {
                                final int _tmpSdmId;
                                _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
                                _tmpProduct.setSdmId(_tmpSdmId);
                            }
                            if (_cursorIndexOfPromoId != -1) {
                                final int _tmpPromoId;
                                _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
                                _tmpProduct.setPromoId(_tmpPromoId);
                            }
                            if (_cursorIndexOfStrikeOutPrice != -1) {
                                final float _tmpStrikeOutPrice;
                                _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
                                _tmpProduct.setStrikeOutPrice(_tmpStrikeOutPrice);
                            }
                            if (_cursorIndexOfIsFromLocalDb != -1) {
                                final int _tmpIsFromLocalDb;
                                _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
                                // isFromLocalDb is kept as an int, not changed into a boolean.
                                _tmpProduct.setIsFromLocalDb(_tmpIsFromLocalDb);
                            }
                            if (_cursorIndexOfCountry != -1) {
                                final String _tmpCountry;
                                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                                _tmpProduct.setCountry(_tmpCountry);
                            }
                            if (_cursorIndexOfMenuTempId != -1) {
                                final int _tmpMenuTempId;
                                _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                                _tmpProduct.setMenuTempId(_tmpMenuTempId);
                            }
                            if (_cursorIndexOfServices != -1) {
                                final String _tmp_5;
                                _tmp_5 = _cursor.getString(_cursorIndexOfServices);
                                _tmpProduct.setServices(Converters.toServices(_tmp_5));
                            }
                            if (_cursorIndexOfSpicyOutConfig != -1) {
                                final int _tmpSpicyOutConfig;
                                _tmpSpicyOutConfig = _cursor.getInt(_cursorIndexOfSpicyOutConfig);
                                _tmpProduct.setSpicyOutConfig(_tmpSpicyOutConfig);
                            }
                            if (_cursorIndexOfDiscountPercentage != -1) {
                                final String _tmpDiscountPercentage;
                                _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
                                _tmpProduct.setDiscountPercentage(_tmpDiscountPercentage);
                            }
                        }
                        else {
                            _tmpProduct = null;
                        }
                        final CartCustomization _tmpOptionsCollection;
                        // The customization is looked up by the product's id. It stays null when
                        // the id is NULL or when loadCustomizations found no row for that id.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final long _tmpKey_6;
                            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                            _tmpOptionsCollection = _collectionOptions.get(_tmpKey_6);
                        }
                        else {
                            _tmpOptionsCollection = null;
                        }
                        final ArrayList<CartItem> _tmpCartCustomerProduct;
                        if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                            final String _tmpKey_7;
                            _tmpKey_7 = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                            // The cart lines for this product are the list loadCartItems filled
                            // under its langMenuIdCatIdProductId; a NULL key gives no list.
                            _tmpCartCustomerProduct = _collectionCartCustomerProduct.get(_tmpKey_7);
                        }
                        else {
                            _tmpCartCustomerProduct = null;
                        }
                        final FavoriteProductEntity _tmpFavProductEntity;
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final long _tmpKey_8;
                            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                            // The favorite entity, or null if no t_fav_products row matched the
                            // id.
                            _tmpFavProductEntity = _collectionFavoriteProduct.get(_tmpKey_8);
                        }
                        else {
                            _tmpFavProductEntity = null;
                        }
                        final PrevOrderedProductEntity _tmpPrevOrderedProductDbEntity;
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final long _tmpKey_9;
                            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                            // The previous-order entity, or null if no t_prev_ordered_products row
                            // matched the id.
                            _tmpPrevOrderedProductDbEntity = _collectionPrevOrderedProduct.get(_tmpKey_9);
                        }
                        else {
                            _tmpPrevOrderedProductDbEntity = null;
                        }
                        final CartEntry _item_1;
                        _item_1 = new CartEntry();
                        _item_1.product = _tmpProduct;
                        _item_1.customization = _tmpOptionsCollection;
                        // Like the products list of a category, cartItems is never null: an empty
                        // list is used when none was found.
                        _item_1.cartItems = (_tmpCartCustomerProduct == null ? new ArrayList<CartItem>() : _tmpCartCustomerProduct);
                        _item_1.favorite = _tmpFavProductEntity;
                        _item_1.prevOrdered = _tmpPrevOrderedProductDbEntity;
                        // Appends to the list held in _map, which is also the products list of the
                        // CategoryMenuEntry built by loadCategoryMenus.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        }
        finally {
            _cursor.close();
        }
    }
    
    /**
     * Replaces the null placeholder for each requested product id with the FavoriteProductEntity
     * read from t_fav_products. Ids with no row keep null.
     */
    public final void loadFavoriteProducts(final LongSparseArray<FavoriteProductEntity> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Sparse-array values are replaced rather than added to, so each chunk is filled by its
        // own recursive call and then copied back into _map with putAll. Only the keys are copied
        // into the chunk; the values start as null.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<FavoriteProductEntity> _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                final long _tmpKey = _map.keyAt(_mapIndex);
                _tmpInnerMap.put(_tmpKey, null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadFavoriteProducts(_tmpInnerMap);
                    // Writes the chunk's filled values back into _map. Without this step, the
                    // loaded entities would stay in the chunk and every id would keep its null.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadFavoriteProducts(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Matches favorite rows on favoriteProductTableProductId, which holds the product ids
        // collected by loadProductMenus.
        _stringBuilder.append("SELECT `favoriteProductTableProductId`,`id`,`createdAt`,`productsV1` FROM `t_fav_products` WHERE `favoriteProductTableProductId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the ids in the sparse array's key order, which is ascending, from parameter 1 up.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Unlike the category and product queries, this one is run with false as the third
        // argument.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfFavoriteProductTableProductId = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
            final int _cursorIndexOfProductsV1 = CursorUtil.getColumnIndex(_cursor, "productsV1");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                    // Only rows for ids that were asked for are stored; any other row is ignored.
                    if (_map.containsKey(_tmpKey_1)) {
                        final int _tmpFavoriteProductTableProductId;
                        // A missing column becomes 0 for the integer arguments and null for the
                        // product, so the constructor always gets a value.
                        if (_cursorIndexOfFavoriteProductTableProductId == -1) {
                            _tmpFavoriteProductTableProductId = 0;
                        }
                        else {
                            _tmpFavoriteProductTableProductId = _cursor.getInt(_cursorIndexOfFavoriteProductTableProductId);
                        }
                        final int _tmpId;
                        if (_cursorIndexOfId == -1) {
                            _tmpId = 0;
                        }
                        else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final ProductDbDto _tmpProductsV1;
                        if (_cursorIndexOfProductsV1 == -1) {
                            _tmpProductsV1 = null;
                        }
                        else {
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfProductsV1);
                            // productsV1 is stored as text and turned into a ProductDbDto by
                            // Converters.toProduct.
                            _tmpProductsV1 = Converters.toProduct(_tmp);
                        }
                        // The three columns go into the constructor, while createdAt is set
                        // afterwards, and only when that column is present.
                        final FavoriteProductEntity _value = new FavoriteProductEntity(_tmpFavoriteProductTableProductId, _tmpId, _tmpProductsV1);
                        if (_cursorIndexOfCreatedAt != -1) {
                            final long _tmpCreatedAt;
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                            _value.createdAt = _tmpCreatedAt;
                        }
                        // put replaces the value, so if two rows have the same id, the row read
                        // later is the one kept.
                        _map.put(_tmpKey_1, _value);
                    }
                }
            }
        }
        finally {
            _cursor.close();
        }
    }
    
    /**
     * Replaces the null placeholder for each requested product id with a PrevOrderedProductEntity
     * from t_prev_ordered_products, using the same chunking and copy-back as loadFavoriteProducts.
     * Ids with no row keep null.
     */
    public final void loadPreviousOrderedProducts(final LongSparseArray<PrevOrderedProductEntity> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<PrevOrderedProductEntity> _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                final long _tmpKey = _map.keyAt(_mapIndex);
                _tmpInnerMap.put(_tmpKey, null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadPreviousOrderedProducts(_tmpInnerMap);
                    // The chunk's filled values must be copied back into _map, because the
                    // recursive call fills only the chunk.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadPreviousOrderedProducts(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Matches on prevOrderProductId, which holds the product ids collected by
        // loadProductMenus.
        _stringBuilder.append("SELECT `prevOrderProductId`,`id`,`updatedAt` FROM `t_prev_ordered_products` WHERE `prevOrderProductId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfPrevOrderProductId = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                    if (_map.containsKey(_tmpKey_1)) {
                        // Built with the no-argument constructor; each of the three fields is
                        // copied only when its column is present.
                        final PrevOrderedProductEntity _value = new PrevOrderedProductEntity();
                        if (_cursorIndexOfPrevOrderProductId != -1) {
                            final int _tmpPrevOrderProductId;
                            _tmpPrevOrderProductId = _cursor.getInt(_cursorIndexOfPrevOrderProductId);
                            _value.prevOrderProductId = _tmpPrevOrderProductId;
                        }
                        if (_cursorIndexOfId != -1) {
                            final int _tmpId;
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            _value.id = _tmpId;
                        }
                        if (_cursorIndexOfUpdatedAt != -1) {
                            final long _tmpUpdatedAt;
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                            _value.updatedAt = _tmpUpdatedAt;
                        }
                        // Replaces the null placeholder, and a later row for the same id
                        // overwrites an earlier one.
                        _map.put(_tmpKey_1, _value);
                    }
                }
            }
        }
        finally {
            _cursor.close();
        }
    }
    
    /**
     * Appends every t_cart row whose langMenuIdCatIdProductId equals a key of _map to that key's
     * list, so one product can have several cart lines. Chunking shares the list objects, as in
     * loadCategoryMenus, and needs no copy-back.
     */
    public final void loadCartItems(final ArrayMap<String, ArrayList<CartItem>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<CartItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<CartItem>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                final String _tmpKey = _map.keyAt(_mapIndex);
                final ArrayList<CartItem> _tmpValue = _map.valueAt(_mapIndex);
                _tmpInnerMap.put(_tmpKey, _tmpValue);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadCartItems(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<CartItem>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadCartItems(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects the fifteen cart columns. product_json is read into the item's product, and the
        // column order has no effect because each column is looked up by name.
        _stringBuilder.append("SELECT `notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder`,`isDiscountItem`,`discount` FROM `t_cart` WHERE `langMenuIdCatIdProductId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Cart rows are plain values with no child tables, so this cursor is read in a single
        // pass.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndex(_cursor, "notAvailable");
            final int _cursorIndexOfCustomization = CursorUtil.getColumnIndex(_cursor, "customization");
            final int _cursorIndexOfCartId = CursorUtil.getColumnIndex(_cursor, "cart_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndex(_cursor, "cartTableProductId");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndex(_cursor, "prodId");
            final int _cursorIndexOfProduct = CursorUtil.getColumnIndex(_cursor, "product_json");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
            final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndex(_cursor, "isFromReorder");
            final int _cursorIndexOfIsDiscountItem = CursorUtil.getColumnIndex(_cursor, "isDiscountItem");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
            while (_cursor.moveToNext()) {
                final String _tmpKey_1;
                // Rows with a NULL key are skipped, as are rows whose key was not requested.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey_1 = _cursor.getString(_itemKeyIndex);
                    final ArrayList<CartItem> _tmpRelation = _map.get(_tmpKey_1);
                    if (_tmpRelation != null) {
                        final CartItem _item_1;
                        _item_1 = new CartItem();
                        if (_cursorIndexOfNotAvailable != -1) {
                            final boolean _tmpNotAvailable;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
                            // notAvailable is stored as an int: 0 reads as false, any other value
                            // as true.
                            _tmpNotAvailable = _tmp != 0;
                            _item_1.notAvailable = _tmpNotAvailable;
                        }
                        if (_cursorIndexOfCustomization != -1) {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfCustomization);
                            // The customization column is text and is turned into the item's
                            // customization value by Converters.toCustomization.
                            _item_1.customization = Converters.toCustomization(_tmp_1);
                        }
                        if (_cursorIndexOfCartId != -1) {
                            final int _tmpCartId;
                            _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
                            _item_1.cartId = _tmpCartId;
                        }
                        if (_cursorIndexOfProductId != -1) {
                            final int _tmpProductId;
                            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                            _item_1.productId = _tmpProductId;
                        }
                        if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
                            final String _tmpLangMenuIdCatIdProductId;
                            _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                            _item_1.langMenuIdCatIdProductId = _tmpLangMenuIdCatIdProductId;
                        }
                        if (_cursorIndexOfLangMenuIdProductId != -1) {
                            final String _tmpLangMenuIdProductId;
                            _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                            _item_1.langMenuIdProductId = _tmpLangMenuIdProductId;
                        }
                        if (_cursorIndexOfCartTableProductId != -1) {
                            final int _tmpCartTableProductId;
                            _tmpCartTableProductId = _cursor.getInt(_cursorIndexOfCartTableProductId);
                            _item_1.cartTableProductId = _tmpCartTableProductId;
                        }
                        if (_cursorIndexOfProdId != -1) {
                            final int _tmpProdId;
                            _tmpProdId = _cursor.getInt(_cursorIndexOfProdId);
                            _item_1.prodId = _tmpProdId;
                        }
                        if (_cursorIndexOfProduct != -1) {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfProduct);
                            // product_json is decoded with Converters.toProduct, the same
                            // conversion loadFavoriteProducts uses for productsV1.
                            _item_1.setProduct(Converters.toProduct(_tmp_2));
                        }
                        if (_cursorIndexOfQuantity != -1) {
                            final int _tmpQuantity;
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                            _item_1.quantity = _tmpQuantity;
                        }
                        if (_cursorIndexOfOrignalPrice != -1) {
                            final float _tmpOrignalPrice;
                            _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                            _item_1.orignalPrice = _tmpOrignalPrice;
                        }
                        if (_cursorIndexOfSellingPrice != -1) {
                            final float _tmpSellingPrice;
                            _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                            _item_1.sellingPrice = _tmpSellingPrice;
                        }
                        if (_cursorIndexOfIsFromReorder != -1) {
                            final int _tmpIsFromReorder;
                            _tmpIsFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
                            // isFromReorder and isDiscountItem stay ints here, unlike
                            // notAvailable, which becomes a boolean.
                            _item_1.isFromReorder = _tmpIsFromReorder;
                        }
                        if (_cursorIndexOfIsDiscountItem != -1) {
                            final int _tmpIsDiscountItem;
                            _tmpIsDiscountItem = _cursor.getInt(_cursorIndexOfIsDiscountItem);
                            _item_1.isDiscountItem = _tmpIsDiscountItem;
                        }
                        if (_cursorIndexOfDiscount != -1) {
                            final float _tmpDiscount;
                            _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
                            _item_1.discount = _tmpDiscount;
                        }
                        // Every matching row is appended, so a product with two cart lines gets a
                        // list of two CartItems.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        }
        finally {
            _cursor.close();
        }
    }
    
    /**
     * Replaces the null placeholder for each requested product id with a CartCustomization from
     * t_customization, chunking and copying back as loadFavoriteProducts does. Ids with no row
     * keep null.
     */
    public final void loadCustomizations(final LongSparseArray<CartCustomization> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<CartCustomization> _tmpInnerMap = new LongSparseArray<CartCustomization>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                final long _tmpKey = _map.keyAt(_mapIndex);
                _tmpInnerMap.put(_tmpKey, null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadCustomizations(_tmpInnerMap);
                    // Copies the chunk's loaded customizations into _map; the chunk alone would be
                    // discarded when the next one is created.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<CartCustomization>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadCustomizations(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Matches on customizationTableProductId, which holds the product ids collected by
        // loadProductMenus.
        _stringBuilder.append("SELECT `customizationTableProductId`,`customization_id`,`isAddOnAdded`,`customizationUiDtoV1` FROM `t_customization` WHERE `customizationTableProductId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfCustomizationTableProductId = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
            final int _cursorIndexOfCustomizationId = CursorUtil.getColumnIndex(_cursor, "customization_id");
            final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndex(_cursor, "isAddOnAdded");
            final int _cursorIndexOfCustomizationUiDtoV1 = CursorUtil.getColumnIndex(_cursor, "customizationUiDtoV1");
            while (_cursor.moveToNext()) {
                final long _tmpKey_1;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                    // Rows for ids that were not requested are ignored.
                    if (_map.containsKey(_tmpKey_1)) {
                        final CartCustomization _item_1;
                        _item_1 = new CartCustomization();
                        if (_cursorIndexOfCustomizationTableProductId != -1) {
                            final int _tmpCustomizationTableProductId;
                            _tmpCustomizationTableProductId = _cursor.getInt(_cursorIndexOfCustomizationTableProductId);
                            // The customizationTableProductId column is stored in the item's
                            // productId field.
                            _item_1.productId = _tmpCustomizationTableProductId;
                        }
                        if (_cursorIndexOfCustomizationId != -1) {
                            final int _tmpCustomizationId;
                            _tmpCustomizationId = _cursor.getInt(_cursorIndexOfCustomizationId);
                            _item_1.customizationId = _tmpCustomizationId;
                        }
                        if (_cursorIndexOfIsAddOnAdded != -1) {
                            final int _tmpIsAddOnAdded;
                            _tmpIsAddOnAdded = _cursor.getInt(_cursorIndexOfIsAddOnAdded);
                            _item_1.isAddOnAdded = _tmpIsAddOnAdded;
                        }
                        if (_cursorIndexOfCustomizationUiDtoV1 != -1) {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfCustomizationUiDtoV1);
                            // customizationUiDtoV1 is text and becomes uiDto through
                            // Converters.toCustomizationUiDto.
                            _item_1.uiDto = Converters.toCustomizationUiDto(_tmp_1);
                        }
                        // Replaces the null placeholder; if several customization rows share a
                        // product id, the one read last is kept.
                        _map.put(_tmpKey_1, _item_1);
                    }
                }
            }
        }
        finally {
            _cursor.close();
        }
    }
}
