/*
 * Stores the cart in the t_cart table through Room, writing and reading each CartItem column
 * explicitly and keeping customization and product as JSON strings. Writes go through adapters and
 * shared statements built once in the constructor and bound per call. Each write is wrapped in its
 * own begin, mark-successful, end transaction, so a throw rolls the change back. Reads acquire a
 * pooled RoomSQLiteQuery, map the cursor row by row and release both in finally. getItemsWeb pairs
 * each cart row with its t_product_menu product by langMenuIdProductId through the chunked
 * relation loader, and getTotalDiscount is the one query observed as LiveData.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.ArrayMap;
import androidx.room.util.StringUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All state is final and set in the constructor, and every adapter and statement is tied to the
 * one RoomDatabase passed in. One instance can therefore serve any number of calls, with Room
 * reusing each compiled statement between them.
 */
public final class CartDaoImpl implements CartDao {
    /**
     * The database every method here runs against; transactions, cursors and the invalidation
     * tracker behind getTotalDiscount all come from it.
     */
    public final RoomDatabase database;

    /** The same database; callers name it db too. */
    public final RoomDatabase db;

    /**
     * Writes a whole CartItem with INSERT OR REPLACE; the bind positions in its bind method must
     * match the column list in its createQuery one for one.
     */
    public final EntityInsertionAdapter<CartItem> insertAdapter;

    /**
     * Deletes by cart_id alone; every other field of the passed item is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<CartItem> deleteAdapter;

    /**
     * Rewrites all fifteen columns of the row whose cart_id equals the item's cartId.
     */
    public final EntityDeletionOrUpdateAdapter<CartItem> updateAdapter;

    /**
     * DELETE by a bare cart_id; deleteById acquires it, binds it, runs it and releases it on each
     * call.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Deletes every row whose cartTableProductId equals the bound value, so one call may remove
     * several rows.
     */
    public final SharedSQLiteStatement deleteByProductIdStatement;

    /**
     * Empties t_cart in one statement; deleteAll uses it, and clearStatement points at this same
     * object.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /** The same statement as deleteAllStatement (DELETE FROM t_cart), under the name callers use. */
    public final SharedSQLiteStatement clearStatement;

    /**
     * Removes only rows whose isDiscountItem is exactly 1; rows holding any other value, including
     * other non-zero ones, stay.
     */
    public final SharedSQLiteStatement deleteDiscountStatement;

    /**
     * Only builds the adapters and statement holders; no SQL runs here, because Room calls each
     * createQuery when that statement is first acquired.
     */
    public CartDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Both fields hold the same object from here on, so using either one reaches the same
        // connection and transactions.
        this.db = __db;
        this.insertAdapter = new EntityInsertionAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a bound cartId of 0 as NULL and any other value as is, so 0
                // lands as NULL and 12 lands as 12. OR REPLACE makes a conflicting existing row be
                // replaced instead of aborting the insert.
                return "INSERT OR REPLACE INTO `t_cart` (`notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder`,`isDiscountItem`,`discount`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartItem value) {
                // notAvailable is stored as 1 or 0; getAll reads any non-zero value back as true.
                stmt.bindLong(1, value.notAvailable ? 1 : 0);
                // customization is serialized with a new Gson instance on every bind, while getAll
                // decodes it with Converters.stringToCustomization, so the two formats must stay
                // compatible.
                final String _tmp = new Gson().toJson(value.customization);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // This value fills the nullif slot in the column list, which decides whether a row
                // keeps its id or gets NULL.
                stmt.bindLong(3, value.cartId);
                stmt.bindLong(4, value.productId);
                if (value.langMenuIdCatIdProductId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.langMenuIdCatIdProductId);
                }
                if (value.langMenuIdProductId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.langMenuIdProductId);
                }
                stmt.bindLong(7, value.cartTableProductId);
                stmt.bindLong(8, value.prodId);
                // The product goes through Converters.productToString into product_json; reads
                // reverse it with stringToProduct.
                final String _tmp_1 = Converters.productToString(value.product);
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                stmt.bindLong(10, value.quantity);
                // Prices are bound as doubles, but the readers here use getFloat, so they come
                // back at float precision.
                stmt.bindDouble(11, value.orignalPrice);
                stmt.bindDouble(12, value.sellingPrice);
                // isFromReorder and isDiscountItem are plain ints; deleteDiscountStatement matches
                // isDiscountItem against the literal 1.
                stmt.bindLong(13, value.isFromReorder);
                stmt.bindLong(14, value.isDiscountItem);
                stmt.bindDouble(15, value.discount);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by cart_id only; an item whose cartId matches no row deletes
                // nothing and raises no error.
                return "DELETE FROM `t_cart` WHERE `cart_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartItem value) {
                stmt.bindLong(1, value.cartId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw; the calling method's finally then
                // ends the transaction without success, which rolls it back.
                return "UPDATE OR ABORT `t_cart` SET `notAvailable` = ?,`customization` = ?,`cart_id` = ?,`productId` = ?,`langMenuIdCatIdProductId` = ?,`langMenuIdProductId` = ?,`cartTableProductId` = ?,`prodId` = ?,`product_json` = ?,`quantity` = ?,`orignalPrice` = ?,`sellingPrice` = ?,`isFromReorder` = ?,`isDiscountItem` = ?,`discount` = ? WHERE `cart_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartItem value) {
                // Positions 1 to 15 repeat the insert binding exactly, and a change to one list
                // must be made in the other; only position 16, the WHERE key, is new.
                stmt.bindLong(1, value.notAvailable ? 1 : 0);
                final String _tmp = new Gson().toJson(value.customization);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                stmt.bindLong(3, value.cartId);
                stmt.bindLong(4, value.productId);
                if (value.langMenuIdCatIdProductId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.langMenuIdCatIdProductId);
                }
                if (value.langMenuIdProductId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.langMenuIdProductId);
                }
                stmt.bindLong(7, value.cartTableProductId);
                stmt.bindLong(8, value.prodId);
                final String _tmp_1 = Converters.productToString(value.product);
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                stmt.bindLong(10, value.quantity);
                stmt.bindDouble(11, value.orignalPrice);
                stmt.bindDouble(12, value.sellingPrice);
                stmt.bindLong(13, value.isFromReorder);
                stmt.bindLong(14, value.isDiscountItem);
                stmt.bindDouble(15, value.discount);
                // cartId fills both the cart_id = ? assignment and the WHERE, so an update
                // rewrites the row in place and never moves it to another id.
                stmt.bindLong(16, value.cartId);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same effect as deleteAdapter, but bound from a bare int, so callers need no
                // CartItem.
                final String query = "DELETE FROM t_cart WHERE cart_id = ?";
                return query;
            }
        };
        this.deleteByProductIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on cartTableProductId, not cart_id, so every cart line carrying that
                // value goes.
                final String query = "DELETE FROM t_cart WHERE cartTableProductId = ?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM t_cart";
                return query;
            }
        };
        // An alias, not a second statement: both fields share one SharedSQLiteStatement and its
        // cached compiled query.
        this.clearStatement = this.deleteAllStatement;
        new AtomicBoolean(false);
        this.deleteDiscountStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM t_cart WHERE isDiscountItem = 1";
                return query;
            }
        };
    }

    @Override
    public void insert(final CartItem cart) {
        // Room throws here if the caller is inside one of its suspending transactions; this
        // blocking method must run outside one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally rolls back; the finally must run even on failure, or the transaction would stay
        // open.
        try {
            insertAdapter.insert(cart);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<CartItem> carts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in under one transaction, so one failing row rolls back every
            // row before it; an empty list commits nothing.
            insertAdapter.insert(carts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final CartItem cart) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count of deleted rows that handle returns is dropped, so deleting a row that is
            // already gone is not an error.
            deleteAdapter.handle(cart);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final CartItem cart) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Updates the row keyed by cart.cartId; if no row has that id, nothing changes and no
            // error is raised.
            updateAdapter.handle(cart);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final List<CartItem> carts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each item is updated in turn under the one transaction, so an abort on any item also
            // undoes the items updated before it.
            updateAdapter.handleMultiple(carts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final int cartId) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; the finally releases it even when the
        // delete throws, so later calls can reuse it.
        final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction begins; it touches no data until
        // executeUpdateDelete runs.
        stmt.bindLong(_argIndex, cartId);
        database.beginTransaction();
        try {
            // The returned count is ignored; an unknown id deletes nothing.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Deletes every row, discount items included, and commits only if the statement
            // succeeds.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public List<CartItem> getAll() {
        final String _sql = "SELECT * FROM t_cart";
        // RoomSQLiteQuery comes from a pool keyed by its argument count, here 0; the finally
        // closes the cursor first and then returns the query to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // false means the cursor is used directly rather than copied into memory first, so it must
        // stay open until mapping ends.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up by column name, so column order in t_cart does not matter, but
            // a renamed or missing column throws IllegalArgumentException here before any row is
            // read.
            final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
            final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
            final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
            final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
            final int _cursorIndexOfIsDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
            // Presized to the row count; an empty table returns an empty list, never null.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CartItem _item;
                _item = new CartItem();
                final boolean _tmpNotAvailable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
                // Any non-zero stored value reads as true, so 1 and 2 both give true.
                _tmpNotAvailable = _tmp != 0;
                _item.notAvailable = _tmpNotAvailable;
                final CartCustomization _tmpCustomization;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomization);
                // The column string goes to Converters.stringToCustomization; a NULL column passes
                // null to it.
                _tmpCustomization = Converters.stringToCustomization(_tmp_1);
                _item.customization = _tmpCustomization;
                final int _tmpCartId;
                _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
                _item.cartId = _tmpCartId;
                final int _tmpProductId;
                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                _item.productId = _tmpProductId;
                final String _tmpLangMenuIdCatIdProductId;
                _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                _item.langMenuIdCatIdProductId = _tmpLangMenuIdCatIdProductId;
                final String _tmpLangMenuIdProductId;
                _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _item.langMenuIdProductId = _tmpLangMenuIdProductId;
                final int _tmpCartTableProductId;
                _tmpCartTableProductId = _cursor.getInt(_cursorIndexOfCartTableProductId);
                _item.cartTableProductId = _tmpCartTableProductId;
                final int _tmpProdId;
                _tmpProdId = _cursor.getInt(_cursorIndexOfProdId);
                _item.prodId = _tmpProdId;
                final ProductDbDto _tmpProduct;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProduct);
                // product_json is decoded by Converters.stringToProduct and stored through
                // setProduct rather than a direct field write.
                _tmpProduct = Converters.stringToProduct(_tmp_2);
                _item.setProduct(_tmpProduct);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.quantity = _tmpQuantity;
                final float _tmpOrignalPrice;
                // Read as float although bound as double, so a stored 9.99 returns at float
                // precision.
                _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                _item.orignalPrice = _tmpOrignalPrice;
                final float _tmpSellingPrice;
                _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                _item.sellingPrice = _tmpSellingPrice;
                final int _tmpIsFromReorder;
                _tmpIsFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
                // Stays an int; other code must compare it numerically, not treat it as a boolean.
                _item.isFromReorder = _tmpIsFromReorder;
                final int _tmpIsDiscountItem;
                _tmpIsDiscountItem = _cursor.getInt(_cursorIndexOfIsDiscountItem);
                _item.isDiscountItem = _tmpIsDiscountItem;
                final float _tmpDiscount;
                _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
                _item.discount = _tmpDiscount;
                // Rows are added in cursor order, which is the order SQLite returns for this
                // SELECT.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CartItem> getAllOrdered() {
        final String _sql = "SELECT * FROM t_cart";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
            final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
            final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
            final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
            final int _cursorIndexOfIsDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
            // Presized to the row count, so an empty table returns an empty list.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CartItem _item;
                _item = new CartItem();
                final boolean _tmpNotAvailable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
                _tmpNotAvailable = _tmp != 0;
                _item.notAvailable = _tmpNotAvailable;
                final CartCustomization _tmpCustomization;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomization);
                _tmpCustomization = Converters.stringToCustomization(_tmp_1);
                _item.customization = _tmpCustomization;
                final int _tmpCartId;
                _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
                _item.cartId = _tmpCartId;
                final int _tmpProductId;
                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                _item.productId = _tmpProductId;
                final String _tmpLangMenuIdCatIdProductId;
                _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                _item.langMenuIdCatIdProductId = _tmpLangMenuIdCatIdProductId;
                final String _tmpLangMenuIdProductId;
                _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _item.langMenuIdProductId = _tmpLangMenuIdProductId;
                final int _tmpCartTableProductId;
                _tmpCartTableProductId = _cursor.getInt(_cursorIndexOfCartTableProductId);
                _item.cartTableProductId = _tmpCartTableProductId;
                final int _tmpProdId;
                _tmpProdId = _cursor.getInt(_cursorIndexOfProdId);
                _item.prodId = _tmpProdId;
                final ProductDbDto _tmpProduct;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProduct);
                _tmpProduct = Converters.stringToProduct(_tmp_2);
                // Same setProduct path as getAll, so both methods hand back items built the same
                // way.
                _item.setProduct(_tmpProduct);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.quantity = _tmpQuantity;
                final float _tmpOrignalPrice;
                _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                _item.orignalPrice = _tmpOrignalPrice;
                final float _tmpSellingPrice;
                _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                _item.sellingPrice = _tmpSellingPrice;
                final int _tmpIsFromReorder;
                _tmpIsFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
                _item.isFromReorder = _tmpIsFromReorder;
                final int _tmpIsDiscountItem;
                _tmpIsDiscountItem = _cursor.getInt(_cursorIndexOfIsDiscountItem);
                _item.isDiscountItem = _tmpIsDiscountItem;
                final float _tmpDiscount;
                _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
                _item.discount = _tmpDiscount;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Float> getTotalDiscount() {
        // With an empty cart both SUMs are NULL, so the difference is NULL and the LiveData emits
        // null rather than 0. For example, rows with prices 10 and 8, and 5 and 5, give 15 - 13 =
        // 2.
        final String _sql = "SELECT SUM (orignalPrice) - SUM (sellingPrice) FROM t_cart";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Callable is re-run whenever a write invalidates t_cart; false means each run is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_cart"}, false, new Callable<Float>() {
            @Override
            public Float call() throws Exception {
                // The same statement is reused for every re-run, so only the cursor is closed
                // after each one.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Float _result;
                    // An aggregate with no GROUP BY returns one row; the moveToFirst check still
                    // returns null if no row comes back.
                    if (_cursor.moveToFirst()) {
                        final Float _tmp;
                        // isNull is checked first because getFloat would turn a NULL into 0 and
                        // hide the empty-cart case.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getFloat(0);
                        }
                        _result = _tmp;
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
                // The pooled statement goes back only when the garbage collector finalizes this
                // Callable, because every emission of the LiveData reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public ProductDbDto getLastProduct() {
        // The highest cart_id wins; an empty table gives null, and a NULL product_json is passed
        // to stringToProduct as null.
        final String _sql = "SELECT product_json FROM t_cart ORDER BY cart_id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final ProductDbDto _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                _tmp = _cursor.getString(0);
                // Only the product column is read, so no CartItem is built.
                _result = Converters.stringToProduct(_tmp);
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
     * Reads every cart row and, in the same transaction, the t_product_menu row each one points to
     * through langMenuIdProductId; a row whose product is gone gets a null product.
     */
    @Override
    public List<AddressItem> getItemsWeb() {
        // getAll and the product lookup share this transaction, so both read the same state of the
        // two tables.
        database.beginTransaction();
        try {
            final List<CartItem> _rows = getAll();
            // The ArrayMap holds each langMenuIdProductId once, so rows sharing a product cost one
            // lookup and receive the same ProductDbDto instance.
            final ArrayMap<String, ProductDbDto> _products = new ArrayMap<String, ProductDbDto>();
            for (CartItem _row : _rows) {
                // Rows with no langMenuIdProductId never enter the map and end up with a null dto.
                if (_row.langMenuIdProductId != null) {
                    _products.put(_row.langMenuIdProductId, null);
                }
            }
            // Fills each key's value in place; a key with no t_product_menu match keeps null.
            __fetchRelationshipt_productMenuAsProductDbDto(_products);
            final List<AddressItem> _result = new ArrayList<AddressItem>(_rows.size());
            for (CartItem _row : _rows) {
                // One AddressItem per cart row, in getAll's order, so the result has exactly as
                // many entries as t_cart has rows.
                final AddressItem _item = new AddressItem();
                // the line's price as the cart shows it: its selling total
                _row.price = _row.sellingPrice;
                _item.cartItem = _row;
                _item.dto = _row.langMenuIdProductId == null ? null : _products.get(_row.langMenuIdProductId);
                _result.add(_item);
            }
            // Marked successful only after the whole list is built; a throw anywhere above ends
            // the transaction without success.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The caller's map is both input and output: its keys choose which t_product_menu rows to
     * load, and its values receive the loaded products, with null left where no row matches.
     */
    public final void __fetchRelationshipt_productMenuAsProductDbDto(final ArrayMap<String, ProductDbDto> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys, the method returns before any query is built.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // more keys than one query may bind: handle them in chunks of 999
        if (_map.size() > 999) {
            // recursively load in chunks.
            ArrayMap<String, ProductDbDto> __tmpInnerMap = new ArrayMap<>(999);
            // For example, 2500 keys go out as 999, 999 and a final 502. Each chunk recurses with
            // at most 999 keys, so the recursion is one level deep and takes the single-query
            // path.
            int __tmpIndex = 0;
            int __mapKeyIndex = 0;
            final int __limit = _map.size();
            while (__mapKeyIndex < __limit) {
                // keyAt walks the caller's map by index, copying each key with a null placeholder
                // into the current chunk.
                __tmpInnerMap.put(_map.keyAt(__mapKeyIndex), null);
                __mapKeyIndex++;
                __tmpIndex++;
                if (__tmpIndex == 999) {
                    // load
                    __fetchRelationshipt_productMenuAsProductDbDto(__tmpInnerMap);
                    // update map with results received
                    _map.putAll((java.util.Map<String, ProductDbDto>) __tmpInnerMap);
                    // recreate inner map for new keys
                    __tmpInnerMap = new ArrayMap<>(999);
                    __tmpIndex = 0;
                }
            }
            // if entries left in the last `tmpIndex`.
            if (__tmpIndex > 0) {
                // Sends the short last chunk the loop left behind; without it, the trailing keys
                // would never be looked up.
                __fetchRelationshipt_productMenuAsProductDbDto(__tmpInnerMap);
                // update map with results received
                _map.putAll((java.util.Map<String, ProductDbDto>) __tmpInnerMap);
            }
            return;
        }

        final StringBuilder _stringBuilder = new StringBuilder();
        // The column list is fixed, and the IN list gets one placeholder per key, so 3 keys give
        // IN (?,?,?).
        _stringBuilder.append("SELECT `langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`strikeOutPrice`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`spicyOutConfig`,`discountPercentage` FROM `t_product_menu` WHERE `langMenuIdProductId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bind argument per key, matching the placeholders that were just appended.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // A null key binds NULL, which never matches in an IN list, so that key's value stays
            // null.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Plain cursor over the matched rows, closed in the finally whether mapping ends normally
        // or by a throw.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing; without the key column no row can be
            // matched, so every value stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
            if (_itemKeyIndex == -1) {
                return;
            }

            // Every field below is set only when its column index is not -1, so a column absent
            // from the result leaves that ProductDbDto field at its default.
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
            while (_cursor.moveToNext()) {
                // A row with a NULL key cannot belong to any entry, so it is skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows for keys that were not requested are ignored; if two rows share a key, the
                // later one overwrites the earlier.
                if (_map.containsKey(_tmpKey)) {
                    final ProductDbDto _item_1;
                    _item_1 = new ProductDbDto();
                    if (_cursorIndexOfLangMenuIdCatId != -1) {
                        final String _tmpLangMenuIdCatId;
                        _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
                        _item_1.setLangMenuIdCatId(_tmpLangMenuIdCatId);
                    }
                    if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
                        final String _tmpLangMenuIdCatIdProductId;
                        _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                        _item_1.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
                    }
                    if (_cursorIndexOfLangMenuIdProductId != -1) {
                        final String _tmpLangMenuIdProductId;
                        _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                        _item_1.setLangMenuIdProductId(_tmpLangMenuIdProductId);
                    }
                    if (_cursorIndexOfLangMenuId != -1) {
                        final String _tmpLangMenuId;
                        _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
                        _item_1.setLangMenuId(_tmpLangMenuId);
                    }
                    if (_cursorIndexOfId != -1) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                    }
                    if (_cursorIndexOfPosition != -1) {
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _item_1.setPosition(_tmpPosition);
                    }
                    if (_cursorIndexOfName != -1) {
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item_1.setName(_tmpName);
                    }
                    if (_cursorIndexOfDescription != -1) {
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        _item_1.setDescription(_tmpDescription);
                    }
                    if (_cursorIndexOfInSide != -1) {
                        final int _tmpInSide;
                        _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
                        _item_1.setInSide(_tmpInSide);
                    }
                    if (_cursorIndexOfFinalPrice != -1) {
                        final float _tmpFinalPrice;
                        _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
                        _item_1.setFinalPrice(_tmpFinalPrice);
                    }
                    if (_cursorIndexOfSpecialPrice != -1) {
                        final float _tmpSpecialPrice;
                        _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
                        _item_1.setSpecialPrice(_tmpSpecialPrice);
                    }
                    if (_cursorIndexOfSellingPrice != -1) {
                        final float _tmpSellingPrice;
                        _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                        _item_1.setSellingPrice(_tmpSellingPrice);
                    }
                    if (_cursorIndexOfOrignalPrice != -1) {
                        final float _tmpOrignalPrice;
                        _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                        _item_1.setOrignalPrice(_tmpOrignalPrice);
                    }
                    if (_cursorIndexOfTypeId != -1) {
                        final String _tmpTypeId;
                        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                        _item_1.setTypeId(_tmpTypeId);
                    }
                    if (_cursorIndexOfMetaKeyword != -1) {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                        // Structured columns are stored as strings and decoded through Converters;
                        // metaKeyword, bundleProductOptions, configurableProductOptions, itemsList
                        // and services take this path.
                        _item_1.setMetaKeyword(Converters.stringToMetaKeyword(_tmp));
                    }
                    if (_cursorIndexOfBundleProductOptions != -1) {
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                        _item_1.setBundleProductOptions(Converters.stringToBundleProductOptions(_tmp_1));
                    }
                    if (_cursorIndexOfSelectedItem != -1) {
                        final int _tmpSelectedItem;
                        _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
                        _item_1.setSelectedItem(_tmpSelectedItem);
                    }
                    if (_cursorIndexOfConfigurableProductOptions != -1) {
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                        _item_1.setConfigurableProductOptions(Converters.stringToConfigurableProductOptions(_tmp_2));
                    }
                    if (_cursorIndexOfItemsList != -1) {
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                        _item_1.setItemsList(Converters.stringToItemsList(_tmp_3));
                    }
                    // sku is read as an int here, so it is stored numerically in t_product_menu.
                    if (_cursorIndexOfSku != -1) {
                        final int _tmpSku;
                        _tmpSku = _cursor.getInt(_cursorIndexOfSku);
                        _item_1.setSku(_tmpSku);
                    }
                    if (_cursorIndexOfImageSmall != -1) {
                        final String _tmpImageSmall;
                        _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
                        _item_1.setImageSmall(_tmpImageSmall);
                    }
                    if (_cursorIndexOfImageThumbnail != -1) {
                        final String _tmpImageThumbnail;
                        _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
                        _item_1.setImageThumbnail(_tmpImageThumbnail);
                    }
                    if (_cursorIndexOfImage != -1) {
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        _item_1.setImage(_tmpImage);
                    }
                    if (_cursorIndexOfTaxClassId != -1) {
                        final int _tmpTaxClassId;
                        _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
                        _item_1.setTaxClassId(_tmpTaxClassId);
                    }
                    if (_cursorIndexOfVirtualGroup != -1) {
                        final int _tmpVirtualGroup;
                        _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
                        _item_1.setVirtualGroup(_tmpVirtualGroup);
                    }
                    if (_cursorIndexOfVisibility != -1) {
                        final int _tmpVisibility;
                        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
                        _item_1.setVisibility(_tmpVisibility);
                    }
                    if (_cursorIndexOfAssociative != -1) {
                        final int _tmpAssociative;
                        _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
                        _item_1.setAssociative(_tmpAssociative);
                    }
                    if (_cursorIndexOfCatId != -1) {
                        final int _tmpCatId;
                        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
                        _item_1.setCatId(_tmpCatId);
                    }
                    if (_cursorIndexOfQty != -1) {
                        final int _tmpQty;
                        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
                        _item_1.setQty(_tmpQty);
                    }
                    if (_cursorIndexOfViewIdentifier != -1) {
                        final int _tmpViewIdentifier;
                        _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
                        _item_1.setViewIdentifier(_tmpViewIdentifier);
                    }
                    if (_cursorIndexOfMenuId != -1) {
                        final int _tmpMenuId;
                        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                        _item_1.setMenuId(_tmpMenuId);
                    }
                    if (_cursorIndexOfLanguage != -1) {
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _item_1.setLanguage(_tmpLanguage);
                    }
                    if (_cursorIndexOfOriginalTypeId != -1) {
                        final String _tmpOriginalTypeId;
                        _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
                        _item_1.setOriginalTypeId(_tmpOriginalTypeId);
                    }
                    if (_cursorIndexOfSdmId != -1) {
                        final int _tmpSdmId;
                        _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
                        _item_1.setSdmId(_tmpSdmId);
                    }
                    if (_cursorIndexOfPromoId != -1) {
                        final int _tmpPromoId;
                        _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
                        _item_1.setPromoId(_tmpPromoId);
                    }
                    if (_cursorIndexOfStrikeOutPrice != -1) {
                        final float _tmpStrikeOutPrice;
                        _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
                        _item_1.setStrikeOutPrice(_tmpStrikeOutPrice);
                    }
                    if (_cursorIndexOfIsFromLocalDb != -1) {
                        final int _tmpIsFromLocalDb;
                        _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
                        _item_1.setIsFromLocalDb(_tmpIsFromLocalDb);
                    }
                    if (_cursorIndexOfCountry != -1) {
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        _item_1.setCountry(_tmpCountry);
                    }
                    if (_cursorIndexOfMenuTempId != -1) {
                        final int _tmpMenuTempId;
                        _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                        _item_1.setMenuTempId(_tmpMenuTempId);
                    }
                    if (_cursorIndexOfServices != -1) {
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                        // services is decoded from its string form through Converters, like the
                        // other structured columns.
                        _item_1.setServices(Converters.stringToServices(_tmp_4));
                    }
                    if (_cursorIndexOfSpicyOutConfig != -1) {
                        final int _tmpSpicyOutConfig;
                        _tmpSpicyOutConfig = _cursor.getInt(_cursorIndexOfSpicyOutConfig);
                        _item_1.setSpicyOutConfig(_tmpSpicyOutConfig);
                    }
                    if (_cursorIndexOfDiscountPercentage != -1) {
                        final String _tmpDiscountPercentage;
                        _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
                        _item_1.setDiscountPercentage(_tmpDiscountPercentage);
                    }
                    // Replaces the null placeholder, so the caller's get on this key now returns
                    // the loaded product.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /** The product of the cart row added last (highest cart_id), or null for an empty cart. */
    public ProductDbDto getLatestProduct() {
        ProductDbDto latest = null;
        // Starting at Integer.MIN_VALUE lets the first row qualify whatever its cartId, including
        // a negative one.
        int latestId = Integer.MIN_VALUE;
        for (CartItem item : getAll()) {
            // Because the test is >=, a later row with an equal cartId replaces an earlier one;
            // ids 3, 7 and 5 leave the product of row 7.
            if (item.cartId >= latestId) {
                latestId = item.cartId;
                // Reads the product field of rows built by getAll, which filled it through
                // setProduct.
                latest = item.product;
            }
        }
        return latest;
    }
}
