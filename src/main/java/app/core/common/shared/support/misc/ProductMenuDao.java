/*
 * Reads and writes product menu rows in a Room SQLite database, and builds products together with
 * their cart lines, customization, favorite and previously ordered records. Writes go through an
 * insertion adapter that binds 42 columns with INSERT OR REPLACE, and through two reusable delete
 * statements, each run in its own transaction. Plain lookups copy every column of a matching row
 * into a ProductDbDto. The two relation lookups work in four steps: they scan the product rows to
 * gather keys, call the four fill methods so each runs IN queries of at most 999 keys and writes
 * what it finds back into the caller's map, rewind, and build CartEntry objects from the product
 * columns and those maps. Every method works on the one RoomDatabase held in __db, and each fill
 * method only looks up keys the caller has already put into its map.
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

import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements CartMarker over a single RoomDatabase. The constructor builds the insertion adapter
 * and both delete statements once, and every later call reuses them, so one instance serves all
 * reads and writes for that database.
 */
@SuppressWarnings("unchecked")
public final class ProductMenuDao implements CartMarker {

    /**
     * For each langMenuIdCatIdProductId key already in the map, appends one CartItem per matching
     * t_cart row to the list stored under that key. The lists are changed in place and nothing is
     * returned. A key with no cart rows keeps the list it came with, which the relation lookups
     * pass in empty. A key with three cart rows gets three items, in cursor order.
     */
    public final void fillCartItems(ArrayMap<String, ArrayList<CartItem>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // An empty key set would produce the SQL IN () with no placeholders, so the method returns
        // at once and leaves the map untouched.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bind parameter limit
        if (_map.size() > 999) {
            // The inner map holds the same ArrayList objects as the outer map. Items that the
            // recursive call appends therefore land straight in the caller's lists, with no copy
            // back. The LongSparseArray fill methods below differ and must copy results back with
            // putAll.
            ArrayMap<String, ArrayList<CartItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<CartItem>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            // The size is captured once before the loop. For example, 2,500 keys run as batches of
            // 999, 999 and 502. Each batch is at most 999, so the recursive call takes the direct
            // query path instead of splitting again.
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full batch is sent to the recursive call and then replaced by a new map rather
                // than cleared. The map already passed along is not reused after that call
                // returns.
                if (_tmpIndex == 999) {
                    fillCartItems(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<CartItem>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last, partly filled batch. When the size is an exact multiple of 999, for
            // example 1,998, the counter is 0 here and no empty call is made.
            if (_tmpIndex > 0) {
                fillCartItems(_tmpInnerMap);
            }
            // Returning here keeps the direct query below from ever binding more than 999 keys in
            // one statement.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects every t_cart column that CartItem is filled from. Only langMenuIdCatIdProductId
        // is matched, against one placeholder per key.
        _stringBuilder.append("SELECT `notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder`,`isDiscountItem`,`discount` FROM `t_cart` WHERE `langMenuIdCatIdProductId` IN (");
        final int _inputSize = __mapKeySet.size();
        // appendPlaceholders writes a comma-separated list of question marks. Three keys give IN
        // (?,?,?), and the argument count below becomes 3 to match.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The query object is created with room for exactly _argCount bindings. SQLite numbers
        // bindings from 1, so the loop below starts at index 1 and follows the key set's iteration
        // order.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // A null key is bound as SQL NULL. A NULL in an IN list never matches a row, so such a
            // key gets no items and keeps its list unchanged.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This method opens no transaction of its own. When called from the relation lookups
        // below, it already runs inside their transaction.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // The key column's index is what links a row to a list. If the cursor lacks that
            // column, no row can be placed, so the method returns; the finally block still closes
            // the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // getColumnIndex gives -1 for an absent column instead of throwing. Every field below
            // is set only when its column is present; otherwise the CartItem keeps whatever its
            // constructor leaves there.
            final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndex(_cursor, "notAvailable");
            final int _cursorIndexOfCustomization = CursorUtil.getColumnIndex(_cursor, "customization");
            final int _cursorIndexOfCartId = CursorUtil.getColumnIndex(_cursor, "cart_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndex(_cursor, "cartTableProductId");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndex(_cursor, "prodId");
            final int _cursorIndexOfProductJson = CursorUtil.getColumnIndex(_cursor, "product_json");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
            final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndex(_cursor, "isFromReorder");
            final int _cursorIndexOfIsDiscountItem = CursorUtil.getColumnIndex(_cursor, "isDiscountItem");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
            while (_cursor.moveToNext()) {
                // A row with a NULL key cannot belong to any list and is skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only keys the caller registered have a list. Rows for any other key find null
                // here and are dropped, not added as new entries.
                final ArrayList<CartItem> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final CartItem _item_1;
                    _item_1 = new CartItem();
                    final int _tmpNotAvailable;
                    if (_cursorIndexOfNotAvailable != -1) {
                        _tmpNotAvailable = _cursor.getInt(_cursorIndexOfNotAvailable);
                        // SQLite has no boolean type, so the stored integer is compared with zero:
                        // 0 gives false, and any other value, such as 1 or 2, gives true.
                        _item_1.notAvailable = _tmpNotAvailable != 0;
                    }
                    if (_cursorIndexOfCustomization != -1) {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCustomization);
                        // The customization column is read as text and turned into the field's
                        // type by Converters.toCustomization before it is assigned.
                        _item_1.customization = Converters.toCustomization(_tmp);
                    }
                    final int _tmpId;
                    // The cart_id column is read as int and stored on cartId. This and the other
                    // integer fields are assigned directly, with no conversion.
                    if (_cursorIndexOfCartId != -1) {
                        _tmpId = _cursor.getInt(_cursorIndexOfCartId);
                        _item_1.cartId = _tmpId;
                    }
                    final int _tmpTableId;
                    if (_cursorIndexOfProductId != -1) {
                        _tmpTableId = _cursor.getInt(_cursorIndexOfProductId);
                        _item_1.productId = _tmpTableId;
                    }
                    final String _tmpLangMenuIdCatIdProductId;
                    if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
                        _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                        _item_1.langMenuIdCatIdProductId = _tmpLangMenuIdCatIdProductId;
                    }
                    final String _tmpLangMenuIdProductId;
                    if (_cursorIndexOfLangMenuIdProductId != -1) {
                        _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                        _item_1.langMenuIdProductId = _tmpLangMenuIdProductId;
                    }
                    final int _tmpCartTableProductId;
                    if (_cursorIndexOfCartTableProductId != -1) {
                        _tmpCartTableProductId = _cursor.getInt(_cursorIndexOfCartTableProductId);
                        _item_1.cartTableProductId = _tmpCartTableProductId;
                    }
                    final int _tmpProdId;
                    if (_cursorIndexOfProdId != -1) {
                        _tmpProdId = _cursor.getInt(_cursorIndexOfProdId);
                        _item_1.prodId = _tmpProdId;
                    }
                    final ProductDbDto _tmpProduct;
                    if (_cursorIndexOfProductJson != -1) {
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfProductJson);
                        // The product_json text is decoded by Converters.toProduct and handed to
                        // setProduct. The fields around it are instead assigned directly.
                        _tmpProduct = Converters.toProduct(_tmp_1);
                        _item_1.setProduct(_tmpProduct);
                    }
                    final int _tmpQuantity;
                    if (_cursorIndexOfQuantity != -1) {
                        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        _item_1.quantity = _tmpQuantity;
                    }
                    final float _tmpOriginalPrice;
                    if (_cursorIndexOfOrignalPrice != -1) {
                        // Prices and the discount are read with getFloat, so they carry float
                        // precision on the CartItem whatever precision the column stores.
                        _tmpOriginalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                        _item_1.orignalPrice = _tmpOriginalPrice;
                    }
                    final float _tmpSellingPrice;
                    if (_cursorIndexOfSellingPrice != -1) {
                        _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                        _item_1.sellingPrice = _tmpSellingPrice;
                    }
                    final int _tmpIsFromReorder;
                    if (_cursorIndexOfIsFromReorder != -1) {
                        // isFromReorder and isDiscountItem are kept as raw ints, unlike
                        // notAvailable, which was turned into a boolean.
                        _tmpIsFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
                        _item_1.isFromReorder = _tmpIsFromReorder;
                    }
                    final int _tmpIsDiscountItem;
                    if (_cursorIndexOfIsDiscountItem != -1) {
                        _tmpIsDiscountItem = _cursor.getInt(_cursorIndexOfIsDiscountItem);
                        _item_1.isDiscountItem = _tmpIsDiscountItem;
                    }
                    final float _tmpDiscount;
                    if (_cursorIndexOfDiscount != -1) {
                        _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
                        _item_1.discount = _tmpDiscount;
                    }
                    // Appending rather than replacing lets one key gather several cart rows.
                    // Because the list object is shared with the caller's map, no put is needed.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally releases the cursor on the early return and if a converter throws
            // part way through a row.
            _cursor.close();
        }
    }

    /**
     * Replaces the null placeholder stored under each product-id key with a CartCustomization read
     * from t_customization. Keys with no matching row keep their null. If two rows share a key,
     * the later row in cursor order wins, because each match is a put that overwrites.
     */
    public final void fillCustomizations(LongSparseArray<CartCustomization> _map) {
        // With no keys there is nothing to look up, and the query would otherwise be built with an
        // empty IN list.
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bind parameter limit
        if (_map.size() > 999) {
            // Unlike in fillCartItems, the inner map starts with null values. Results exist only
            // in the inner map until putAll copies them back into the caller's map.
            LongSparseArray<CartCustomization> _tmpInnerMap = new LongSparseArray<CartCustomization>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Only the key is carried over. The outer value is not needed, because a found row
                // overwrites it and a missing row leaves null either way.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillCustomizations(_tmpInnerMap);
                    // putAll writes the batch's entries, found or still null, over the same keys
                    // in the outer map; without it the outer map would keep its placeholders.
                    // Every key in the batch is already in the outer map, so this only replaces
                    // values. It does not shift the positions that _mapIndex walks over.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<CartCustomization>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the partial last batch and copies its results back the same way. For 1,500
            // keys that is 501 keys after the first full batch.
            if (_tmpIndex > 0) {
                fillCustomizations(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Matches t_customization rows on customizationTableProductId, the long value the map is
        // keyed by, and reads four columns.
        _stringBuilder.append("SELECT `customizationTableProductId`,`customization_id`,`isAddOnAdded`,`customizationUiDtoV1` FROM `t_customization` WHERE `customizationTableProductId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the array's index order. LongSparseArray keeps its keys sorted, so the
        // placeholders receive the ids in ascending order.
        for (int i = 0; i < _map.size(); i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without the key column no row can be matched to a placeholder, so the method returns
            // and every key keeps its null value.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfCustomizationTableProductId = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
            final int _cursorIndexOfCustomizationId = CursorUtil.getColumnIndex(_cursor, "customization_id");
            final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndex(_cursor, "isAddOnAdded");
            final int _cursorIndexOfCustomizationUiDto = CursorUtil.getColumnIndex(_cursor, "customizationUiDtoV1");
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                // The key is read with getLong to match the LongSparseArray key type. The same
                // column is read again below as an int for the productId field.
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // containsKey is true for a registered key even while its value is still null.
                // This is how a wanted key is told apart from an unrelated row.
                if (_map.containsKey(_tmpKey)) {
                    final CartCustomization _item_1;
                    // A new object is built for every matching row. Fields whose column is absent
                    // keep the value the no-argument constructor gives them.
                    _item_1 = new CartCustomization();
                    final int _tmpTableProductId;
                    if (_cursorIndexOfCustomizationTableProductId != -1) {
                        _tmpTableProductId = _cursor.getInt(_cursorIndexOfCustomizationTableProductId);
                        _item_1.productId = _tmpTableProductId;
                    }
                    final int _tmpCustomizationId;
                    if (_cursorIndexOfCustomizationId != -1) {
                        _tmpCustomizationId = _cursor.getInt(_cursorIndexOfCustomizationId);
                        _item_1.customizationId = _tmpCustomizationId;
                    }
                    final int _tmpIsAddOnAdded;
                    if (_cursorIndexOfIsAddOnAdded != -1) {
                        _tmpIsAddOnAdded = _cursor.getInt(_cursorIndexOfIsAddOnAdded);
                        // isAddOnAdded stays an int and is not converted to a boolean.
                        _item_1.isAddOnAdded = _tmpIsAddOnAdded;
                    }
                    if (_cursorIndexOfCustomizationUiDto != -1) {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCustomizationUiDto);
                        // The text in customizationUiDtoV1 is passed through
                        // Converters.toCustomizationUiDto before it is stored on uiDto.
                        _item_1.uiDto = Converters.toCustomizationUiDto(_tmp);
                    }
                    // Storing the object under its key replaces the null placeholder. This write
                    // is the method's only output.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the key column
            // is missing.
            _cursor.close();
        }
    }

    /**
     * Follows the same batching and placeholder steps as fillCustomizations, but reads
     * t_fav_products. Each FavoriteProductEntity is built through its three-argument constructor
     * rather than field by field, and keys with no favorite row keep their null value.
     */
    public final void fillFavorites(LongSparseArray<FavoriteProductEntity> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bind parameter limit
        if (_map.size() > 999) {
            // A fresh inner map with null values is used per batch. Each batch's results reach the
            // caller only through the putAll that follows the recursive call.
            LongSparseArray<FavoriteProductEntity> _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillFavorites(_tmpInnerMap);
                    // Copies the batch's favorites, or the nulls left for keys without a row, back
                    // over the same keys in the caller's array.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillFavorites(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Matches on favoriteProductTableProductId, not on the id column, and reads four columns
        // per row.
        _stringBuilder.append("SELECT `favoriteProductTableProductId`,`id`,`createdAt`,`productsV1` FROM `t_fav_products` WHERE `favoriteProductTableProductId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            // Binding and advancing the index share one line here. The indexes still run from 1 to
            // the number of keys, in ascending key order.
            _stmt.bindLong(_argIndex, _map.keyAt(i)); _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
            // If the key column is missing, no favorite can be matched, so every registered key
            // stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfFavoriteProductTableProductId = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
            final int _cursorIndexOfProductsV1 = CursorUtil.getColumnIndex(_cursor, "productsV1");
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                // The key is read as long so that it can be compared with the array's long keys
                // through containsKey.
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                if (_map.containsKey(_tmpKey)) {
                    final FavoriteProductEntity _item_1;
                    final int _tmpTableProductId;
                    // The constructor needs all three values, so an absent column gets a default
                    // instead of being skipped: 0 for the two ints and null for the product.
                    if (_cursorIndexOfFavoriteProductTableProductId == -1) {
                        _tmpTableProductId = 0;
                    } else {
                        _tmpTableProductId = _cursor.getInt(_cursorIndexOfFavoriteProductTableProductId);
                    }
                    final int _tmpProductId;
                    // The id column goes into the constructor's second argument, named
                    // _tmpProductId here.
                    if (_cursorIndexOfId == -1) {
                        _tmpProductId = 0;
                    } else {
                        _tmpProductId = _cursor.getInt(_cursorIndexOfId);
                    }
                    final ProductDbDto _tmpProduct;
                    if (_cursorIndexOfProductsV1 == -1) {
                        _tmpProduct = null;
                    } else {
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfProductsV1);
                        // productsV1 holds product text that is decoded by the same
                        // Converters.toProduct used for cart rows.
                        _tmpProduct = Converters.toProduct(_tmp_1);
                    }
                    _item_1 = new FavoriteProductEntity(_tmpTableProductId,_tmpProductId,_tmpProduct);
                    // createdAt is not a constructor argument. It is assigned after construction
                    // and keeps the object's default when the column is absent.
                    if (_cursorIndexOfCreatedAt != -1) {
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item_1.createdAt = _tmpCreatedAt;
                    }
                    // Overwrites the key's null placeholder. A second row with the same key would
                    // replace the first.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Applies the same key-map steps to t_prev_ordered_products. Each registered key gets a
     * PrevOrderedProductEntity built with the no-argument constructor and three assigned fields,
     * and keys without a row stay null.
     */
    public final void fillPrevOrdered(LongSparseArray<PrevOrderedProductEntity> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bind parameter limit
        if (_map.size() > 999) {
            LongSparseArray<PrevOrderedProductEntity> _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Only the key is copied into the batch. Results come back through the putAll
                // calls that follow each recursive call.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillPrevOrdered(_tmpInnerMap);
                    // Without this putAll, results found for this batch would stay in the
                    // discarded inner map, and the caller would see only nulls.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillPrevOrdered(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Three columns are read. prevOrderProductId is both the match key and one of the stored
        // fields.
        _stringBuilder.append("SELECT `prevOrderProductId`,`id`,`updatedAt` FROM `t_prev_ordered_products` WHERE `prevOrderProductId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(i)); _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
            // A missing key column means no row can be matched, so the method stops and every key
            // keeps null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfPrevOrderProductId = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose key was not registered are ignored, and a registered key whose value
                // is still null is filled.
                if (_map.containsKey(_tmpKey)) {
                    final PrevOrderedProductEntity _item_1;
                    _item_1 = new PrevOrderedProductEntity();
                    final int _tmpPrevOrderProductId;
                    if (_cursorIndexOfPrevOrderProductId != -1) {
                        _tmpPrevOrderProductId = _cursor.getInt(_cursorIndexOfPrevOrderProductId);
                        _item_1.prevOrderProductId = _tmpPrevOrderProductId;
                    }
                    final int _tmpProductId;
                    if (_cursorIndexOfId != -1) {
                        _tmpProductId = _cursor.getInt(_cursorIndexOfId);
                        // The id column is read into a local named _tmpProductId but stored on the
                        // entity's id field.
                        _item_1.id = _tmpProductId;
                    }
                    final long _tmpUpdatedAt;
                    if (_cursorIndexOfUpdatedAt != -1) {
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // updatedAt is read as long so that the full stored integer is kept.
                        _item_1.updatedAt = _tmpUpdatedAt;
                    }
                    // Stores the entity under its key. With duplicate rows, the last one in cursor
                    // order is what remains.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * The database that every query, statement and transaction in this class runs on. The fill
     * methods read it directly for their queries.
     */
    public final RoomDatabase __db;

    /** The same database; callers name it database too. */
    public final RoomDatabase database;

    /**
     * Created in the constructor. It writes a ProductDbDto as one row of t_product_menu and
     * replaces any existing row that conflicts on a unique key.
     */
    public final EntityInsertionAdapter<ProductDbDto> __insertionAdapterOfProductDbDto;

    /**
     * Delete statement for one langMenuId value. It is taken with acquire before each use and
     * handed back with release afterwards.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByLangMenuId;

    /**
     * Delete statement with no arguments; it empties t_product_menu.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Stores the database in both fields and creates the adapter and the two statements. Nothing
     * is queried here, so building the object does no database work.
     */
    public ProductMenuDao(RoomDatabase __db) {
        this.__db = __db;
        this.database = __db;
        this.__insertionAdapterOfProductDbDto = new EntityInsertionAdapter<ProductDbDto>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 42 placeholders must stay in the same order as the bind
                // indexes below. Adding a column means adding a question mark and a bind call at
                // the matching position.
                return "INSERT OR REPLACE INTO `t_product_menu` (`langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`strikeOutPrice`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`spicyOutConfig`,`discountPercentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProductDbDto value) {
                // Index 1 is langMenuIdCatId. From here on, each index matches its column's
                // position in createQuery one for one.
                if (value.getLangMenuIdCatId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLangMenuIdCatId());
                }
                if (value.getLangMenuIdCatIdProductId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLangMenuIdCatIdProductId());
                }
                if (value.getLangMenuIdProductId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLangMenuIdProductId());
                }
                if (value.getLangMenuId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLangMenuId());
                }
                // Primitive getters cannot return null, so id and position are bound straight as
                // longs, with no null branch.
                statement.bindLong(5, value.getId());
                statement.bindLong(6, value.getPosition());
                if (value.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getName());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDescription());
                }
                statement.bindLong(9, value.getInSide());
                // The four prices are bound with bindDouble, so each float getter's value is
                // widened to double before it is stored.
                statement.bindDouble(10, value.getFinalPrice());
                statement.bindDouble(11, value.getSpecialPrice());
                statement.bindDouble(12, value.getSellingPrice());
                statement.bindDouble(13, value.getOrignalPrice());
                if (value.getTypeId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTypeId());
                }
                final String _tmp;
                // Gson's toJson returns the text null for a null input, so the null branch after
                // it does not come into play when getMetaKeyword returns null.
                _tmp = new Gson().toJson(value.getMetaKeyword());
                if (_tmp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp);
                }
                final String _tmp_1;
                // A new Gson instance is created for each of these serialized fields, for every
                // row that is bound.
                _tmp_1 = new Gson().toJson(value.getBundleProductOptions());
                if (_tmp_1 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_1);
                }
                // selectedItem is a primitive number bound as a long, between the two serialized
                // option fields.
                statement.bindLong(17, value.getSelectedItem());
                final String _tmp_2;
                // configurableProductOptions is turned into text the same way as the bundle
                // options and bound at index 18.
                _tmp_2 = new Gson().toJson(value.getConfigurableProductOptions());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }
                final String _tmp_3;
                // itemsList is serialized to text at index 19, so reads must decode it again
                // through Converters.toItemsList.
                _tmp_3 = new Gson().toJson(value.getItemsList());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }
                // sku is bound as an integer, not as text.
                statement.bindLong(20, value.getSku());
                if (value.getImageSmall() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getImageSmall());
                }
                if (value.getImageThumbnail() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getImageThumbnail());
                }
                if (value.getImage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getImage());
                }
                // Indexes 24 through 31 are integer fields bound in column order, from taxClassId
                // through menuId.
                statement.bindLong(24, value.getTaxClassId());
                statement.bindLong(25, value.getVirtualGroup());
                statement.bindLong(26, value.getVisibility());
                statement.bindLong(27, value.getAssociative());
                statement.bindLong(28, value.getCatId());
                statement.bindLong(29, value.getQty());
                statement.bindLong(30, value.getViewIdentifier());
                statement.bindLong(31, value.getMenuId());
                if (value.getLanguage() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getLanguage());
                }
                if (value.getOriginalTypeId() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getOriginalTypeId());
                }
                // sdmId and promoId are integers; strikeOutPrice at index 36 is the fifth
                // price-like float widened with bindDouble.
                statement.bindLong(34, value.getSdmId());
                statement.bindLong(35, value.getPromoId());
                statement.bindDouble(36, value.getStrikeOutPrice());
                statement.bindLong(37, value.getIsFromLocalDb());
                if (value.getCountry() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getCountry());
                }
                statement.bindLong(39, value.getMenuTempId());
                // services is checked for null before it is serialized. A missing value is
                // therefore stored as SQL NULL rather than as text, unlike the Gson fields above.
                final ProductServices _tmp_4;
                _tmp_4 = value.getServices();
                final String _tmp_5;
                if (_tmp_4 != null) {
                    final Gson gson = new Gson();
                    _tmp_5 = gson.toJson(_tmp_4);
                } else {
                    _tmp_5 = null;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, _tmp_5);
                }
                // spicyOutConfig is an integer at index 41. The last index, 42, binds
                // discountPercentage, which is kept as text.
                statement.bindLong(41, value.getSpicyOutConfig());
                if (value.getDiscountPercentage() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.getDiscountPercentage());
                }
            }
        };
        // The SQL for deleteProductsByMenuKey. Its one question mark is bound on each call before
        // the statement runs.
        this.__preparedStmtOfDeleteByLangMenuId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_product_menu WHERE langMenuId = ?";
                return _query;
            }
        };
        // The SQL for deleteAll. It has no WHERE clause, so every product row goes.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_product_menu";
                return _query;
            }
        };
    }

    /**
     * Removes every row of t_product_menu in one transaction. It does not return how many rows
     * were deleted.
     */
    @Override
    public void deleteAll() {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction starts and released in finally after the
        // transaction ends, so it goes back whether or not the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marking success lets endTransaction commit. If executeUpdateDelete throws, this line
            // is skipped and the delete is rolled back.
            __db.setTransactionSuccessful();
        } finally{
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /** Inserts (or replaces) the products of a menu in one transaction. */
    @Override
    public void insertProductList(List<ProductDbDto> products) {
        // Same blocking-call check as the deletes, made before the transaction opens.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs its insert once per list element, all inside this one
            // transaction. A failure part way through leaves none of the list written, and an
            // empty list commits an empty transaction.
            __insertionAdapterOfProductDbDto.insert(products);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Deletes every product of one menu key (langMenuId). */
    @Override
    public void deleteProductsByMenuKey(String menuKey) {
        // The statement is shared, so it is taken and bound here and released only in the finally
        // below.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLangMenuId.acquire();
        // A null key binds SQL NULL. Because langMenuId = NULL is never true, the delete then
        // removes no rows.
        if (menuKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, menuKey);
        }
        __db.beginTransaction();
        try {
            // Rows of every category and product under this langMenuId are removed together. Other
            // menus' rows are untouched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByLangMenuId.release(_stmt);
        }
    }

    /**
     * Returns one CartEntry per row of t_product_menu joined to t_fav_products on id, for the
     * given langMenuId. Products without a favorite row are left out, and a product with several
     * favorite rows appears once per row. Each entry carries the product and its customization,
     * cart items, favorite and previously ordered record.
     */
    @Override
    public List<CartEntry> getMenuWithFavorites(String langMenuId) {
        // The comma join with the id equality in WHERE works as an inner join. SELECT * returns
        // the columns of both tables in one row.
        final String _sql = "SELECT * FROM t_product_menu , t_fav_products WHERE t_product_menu.id=t_fav_products.id AND t_product_menu.langMenuId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null langMenuId binds SQL NULL, which matches nothing, so the method returns an empty
        // list.
        if (langMenuId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, langMenuId);
        }
        __db.assertNotSuspendingTransaction();
        // The transaction spans the main query and the four fill queries, so they all read the
        // same committed state of the tables.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // getColumnIndexOrThrow throws when a column is missing, unlike the -1 handling in
                // the fill methods. A mismatch between this SQL and the table therefore fails
                // here, before any row is read.
                final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
                final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
                final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
                final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
                final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
                final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
                final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
                final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
                final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
                final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
                final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
                final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
                final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
                final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
                final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
                final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
                final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
                final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
                final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
                final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
                final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
                final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
                final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
                final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
                final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
                final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
                final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
                final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
                final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spicyOutConfig");
                final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
                // id is looked up a second time under the same name. Further down, the product
                // takes its id from this index through a second setId call.
                final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                // Four key maps, one per relation. Three are keyed by product id as a long; the
                // cart-item map is keyed by langMenuIdCatIdProductId text and holds lists.
                final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>(10);
                final ArrayMap<String, ArrayList<CartItem>> _collectionCartItems = new ArrayMap<String, ArrayList<CartItem>>();
                final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>(10);
                final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>(10);
                // First pass collects the keys of all related rows
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        // A null value marks a key that still needs its lookup. Putting the same
                        // id twice just overwrites the placeholder, so repeated ids take one query
                        // slot.
                        _collectionCustomization.put(_tmpKey_1, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                        final String _tmpKey_2;
                        _tmpKey_2 = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                        ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartItems.get(_tmpKey_2);
                        // The empty list is created now so fillCartItems has a list to append to.
                        // The second pass reads this same list object back.
                        if (_tmpCartItemsCollection == null) {
                            _tmpCartItemsCollection = new ArrayList<CartItem>();
                            _collectionCartItems.put(_tmpKey_2, _tmpCartItemsCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        // Favorites and previous orders are keyed by the same product id as
                        // customizations, each in its own map.
                        _collectionFavorite.put(_tmpKey_4, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _collectionPrevOrdered.put(_tmpKey_6, null);
                    }
                }
                // Rewinds to before the first row, so the second moveToNext loop starts again at
                // the first row.
                _cursor.moveToPosition(-1);
                // Each fill runs its own query and changes its map in place. They must run after
                // the first pass has registered every key and before the second pass reads the
                // maps.
                fillCustomizations(_collectionCustomization);
                fillCartItems(_collectionCartItems);
                fillFavorites(_collectionFavorite);
                fillPrevOrdered(_collectionPrevOrdered);
                // getCount sizes the list to the number of joined rows, and one entry is added per
                // row.
                final List<CartEntry> _result = new ArrayList<CartEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ProductDbDto _tmpProduct;
                    // No product is attached when every product column is null
                    if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfSpicyOutConfig) && _cursor.isNull(_cursorIndexOfDiscountPercentage) && _cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpProduct = null;
                    } else {
                        _tmpProduct = new ProductDbDto();
                        // Each column is copied into a new ProductDbDto by its looked-up index, so
                        // the column order that SELECT * returns does not matter.
                        _tmpProduct.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                        _tmpProduct.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                        _tmpProduct.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                        _tmpProduct.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                        _tmpProduct.setId(_cursor.getInt(_cursorIndexOfId));
                        _tmpProduct.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                        _tmpProduct.setName(_cursor.getString(_cursorIndexOfName));
                        _tmpProduct.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _tmpProduct.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                        _tmpProduct.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                        _tmpProduct.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                        _tmpProduct.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                        _tmpProduct.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                        _tmpProduct.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                        // The serialized columns are read as text and passed to the matching
                        // Converters method, which rebuilds the nested values that bind stored
                        // with Gson.
                        _tmpProduct.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                        _tmpProduct.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                        _tmpProduct.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                        _tmpProduct.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                        _tmpProduct.setItemsList(Converters.toItemsList(_tmp_3));
                        _tmpProduct.setSku(_cursor.getInt(_cursorIndexOfSku));
                        _tmpProduct.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                        _tmpProduct.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                        _tmpProduct.setImage(_cursor.getString(_cursorIndexOfImage));
                        _tmpProduct.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                        _tmpProduct.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                        _tmpProduct.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                        _tmpProduct.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                        _tmpProduct.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                        _tmpProduct.setQty(_cursor.getInt(_cursorIndexOfQty));
                        _tmpProduct.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                        _tmpProduct.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                        _tmpProduct.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        _tmpProduct.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                        _tmpProduct.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                        _tmpProduct.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                        _tmpProduct.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                        _tmpProduct.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                        _tmpProduct.setCountry(_cursor.getString(_cursorIndexOfCountry));
                        _tmpProduct.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                        // services goes through Converters.toServices. When bind stored SQL NULL
                        // for it, getString hands that converter a null.
                        _tmpProduct.setServices(Converters.toServices(_tmp_4));
                        _tmpProduct.setSpicyOutConfig(_cursor.getInt(_cursorIndexOfSpicyOutConfig));
                        _tmpProduct.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
                        // This second setId overwrites the value set earlier with the one at
                        // _cursorIndexOfId_1, so the final id comes from that lookup.
                        _tmpProduct.setId(_cursor.getInt(_cursorIndexOfId_1));
                    }
                    final CartCustomization _tmpCustomization;
                    // The customization is taken from the filled map by the same id the first pass
                    // registered. An id without a t_customization row gives null.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        _tmpCustomization = _collectionCustomization.get(_tmpKey_8);
                    } else {
                        _tmpCustomization = null;
                    }
                    ArrayList<CartItem> _tmpCartItemsCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                        final String _tmpKey_9;
                        _tmpKey_9 = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                        _tmpCartItemsCollection_1 = _collectionCartItems.get(_tmpKey_9);
                    } else {
                        _tmpCartItemsCollection_1 = null;
                    }
                    // cartItems is never null: when the key is NULL, or no list was registered for
                    // it, a new empty list is used instead.
                    if (_tmpCartItemsCollection_1 == null) {
                        _tmpCartItemsCollection_1 = new ArrayList<CartItem>();
                    }
                    final FavoriteProductEntity _tmpFavorite;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
                        // A favorite id that had no row in the fill query still maps to null here,
                        // because only found rows replaced their placeholder.
                        _tmpFavorite = _collectionFavorite.get(_tmpKey_10);
                    } else {
                        _tmpFavorite = null;
                    }
                    final PrevOrderedProductEntity _tmpPrevOrdered;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
                        _tmpPrevOrdered = _collectionPrevOrdered.get(_tmpKey_11);
                    } else {
                        _tmpPrevOrdered = null;
                    }
                    final CartEntry _item;
                    // All five parts are assigned to the new entry. The product itself may be null
                    // when every product column was NULL.
                    _item = new CartEntry();
                    _item.product = _tmpProduct;
                    _item.customization = _tmpCustomization;
                    _item.cartItems = _tmpCartItemsCollection_1;
                    _item.favorite = _tmpFavorite;
                    _item.prevOrdered = _tmpPrevOrdered;
                    _result.add(_item);
                }
                // Commits only after every row is built. An exception before this point leaves the
                // transaction unmarked, and endTransaction then rolls it back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the query released in the inner finally, before the
                // outer finally ends the transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the first t_product_menu row with this id and langMenuId as a ProductDbDto, or null
     * when none matches. It loads no related rows and opens no transaction.
     */
    @Override
    public ProductDbDto getProductByIdAndLang(int id, String langMenuId) {
        final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The int id is bound as a long at index 1, and the text key at index 2, in the order of
        // the question marks.
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // A null langMenuId binds SQL NULL, which no row equals, so the method returns null.
        if (langMenuId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, langMenuId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // With SELECT * the column positions depend on the table layout, so each column is
            // looked up by name once before the row is read.
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spicyOutConfig");
            final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
            final ProductDbDto _result;
            // moveToFirst returns false on an empty result. If several rows match, only the first
            // is read and the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new ProductDbDto();
                _result.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _result.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _result.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _result.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _result.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _result.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _result.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _result.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _result.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                // metaKeyword text is turned back into its stored type by
                // Converters.toMetaKeyword, the reverse of the Gson step in bind.
                _result.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _result.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _result.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _result.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _result.setItemsList(Converters.toItemsList(_tmp_3));
                _result.setSku(_cursor.getInt(_cursorIndexOfSku));
                _result.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _result.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _result.setImage(_cursor.getString(_cursorIndexOfImage));
                _result.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _result.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _result.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _result.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _result.setQty(_cursor.getInt(_cursorIndexOfQty));
                _result.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _result.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _result.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _result.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _result.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _result.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _result.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _result.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _result.setServices(Converters.toServices(_tmp_4));
                _result.setSpicyOutConfig(_cursor.getInt(_cursorIndexOfSpicyOutConfig));
                _result.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
            } else {
                _result = null;
            }
            // The caller receives a new object each time, filled from every column of the row.
            return _result;
        } finally {
            _cursor.close();
            // release hands the query object back after the cursor is closed, on both the found
            // and the not-found path.
            _statement.release();
        }
    }

    /**
     * Same mapping as getProductByIdAndLang, but filters on langMenuIdCatIdProductId, the same key
     * that groups cart items in fillCartItems. It returns null when nothing matches.
     */
    @Override
    public ProductDbDto getProductByIdAndCatProduct(int id, String catProductId) {
        final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuIdCatIdProductId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // A null catProductId binds SQL NULL, so no row matches and the method returns null.
        if (catProductId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, catProductId);
        }
        __db.assertNotSuspendingTransaction();
        // This is a single read with no related rows, so it runs without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spicyOutConfig");
            final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
            final ProductDbDto _result;
            // Only the first matching row becomes the result; an empty cursor gives null.
            if (_cursor.moveToFirst()) {
                _result = new ProductDbDto();
                _result.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _result.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _result.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _result.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _result.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _result.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _result.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _result.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _result.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                // The four serialized columns are decoded with the same Converters methods used by
                // the other row readers in this class.
                _result.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _result.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _result.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _result.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _result.setItemsList(Converters.toItemsList(_tmp_3));
                _result.setSku(_cursor.getInt(_cursorIndexOfSku));
                _result.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _result.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _result.setImage(_cursor.getString(_cursorIndexOfImage));
                _result.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _result.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _result.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _result.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _result.setQty(_cursor.getInt(_cursorIndexOfQty));
                _result.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _result.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _result.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _result.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _result.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _result.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _result.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _result.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _result.setServices(Converters.toServices(_tmp_4));
                _result.setSpicyOutConfig(_cursor.getInt(_cursorIndexOfSpicyOutConfig));
                _result.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
            } else {
                _result = null;
            }
            // The returned object is filled from this one row only; no cart, favorite or
            // customization data is attached.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the product row the way getProductByIdAndLang does but wraps it in a CartEntry with
     * its customization, cart items, favorite and previously ordered record. It returns null when
     * no row matches.
     */
    @Override
    public CartEntry getProductWithRelations(int id, String langMenuId) {
        final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // A null langMenuId binds SQL NULL, which matches nothing, so the result is null and the
        // transaction still commits.
        if (langMenuId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, langMenuId);
        }
        __db.assertNotSuspendingTransaction();
        // The transaction covers the product query and the four fill queries, so the entry is
        // built from one consistent read.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
                final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
                final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
                final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
                final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
                final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
                final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
                final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
                final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
                final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
                final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
                final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
                final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
                final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
                final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
                final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
                final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
                final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
                final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
                final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
                final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
                final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
                final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
                final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
                final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
                final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
                final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
                final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
                final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spicyOutConfig");
                final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
                // Same four key maps as in getMenuWithFavorites, keyed by product id and, for cart
                // items, by langMenuIdCatIdProductId.
                final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>(10);
                final ArrayMap<String, ArrayList<CartItem>> _collectionCartItems = new ArrayMap<String, ArrayList<CartItem>>();
                final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>(10);
                final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>(10);
                // First pass collects the keys of all related rows
                while (_cursor.moveToNext()) {
                    // The first pass registers keys from every matching row, even though only the
                    // first row becomes the result.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionCustomization.put(_tmpKey_1, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                        final String _tmpKey_2;
                        _tmpKey_2 = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                        ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartItems.get(_tmpKey_2);
                        // Creating the list up front gives fillCartItems a list to append to for
                        // this key.
                        if (_tmpCartItemsCollection == null) {
                            _tmpCartItemsCollection = new ArrayList<CartItem>();
                            _collectionCartItems.put(_tmpKey_2, _tmpCartItemsCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        _collectionFavorite.put(_tmpKey_4, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _collectionPrevOrdered.put(_tmpKey_6, null);
                    }
                }
                // Rewinds so that moveToFirst below, and any later read, starts again from the
                // first row.
                _cursor.moveToPosition(-1);
                // All four fills run before any entry is built. Each replaces placeholders in its
                // own map, or appends to the registered lists.
                fillCustomizations(_collectionCustomization);
                fillCartItems(_collectionCartItems);
                fillFavorites(_collectionFavorite);
                fillPrevOrdered(_collectionPrevOrdered);
                final CartEntry _result;
                // moveToFirst both moves to the first row and reports an empty result. With no
                // rows the entry is null, but the transaction still commits.
                if (_cursor.moveToFirst()) {
                    final ProductDbDto _tmpProduct;
                    // No product is attached when every product column is null
                    if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfSpicyOutConfig) && _cursor.isNull(_cursorIndexOfDiscountPercentage)) {
                        // There is no second id column in this check or in the mapping, because
                        // the query reads only t_product_menu.
                        _tmpProduct = null;
                    } else {
                        _tmpProduct = new ProductDbDto();
                        _tmpProduct.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                        _tmpProduct.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                        _tmpProduct.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                        _tmpProduct.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                        // Unlike in getMenuWithFavorites, id is set once, from the single id
                        // column.
                        _tmpProduct.setId(_cursor.getInt(_cursorIndexOfId));
                        _tmpProduct.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                        _tmpProduct.setName(_cursor.getString(_cursorIndexOfName));
                        _tmpProduct.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _tmpProduct.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                        _tmpProduct.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                        _tmpProduct.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                        _tmpProduct.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                        _tmpProduct.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                        _tmpProduct.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                        _tmpProduct.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                        _tmpProduct.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                        _tmpProduct.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                        _tmpProduct.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                        _tmpProduct.setItemsList(Converters.toItemsList(_tmp_3));
                        _tmpProduct.setSku(_cursor.getInt(_cursorIndexOfSku));
                        _tmpProduct.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                        _tmpProduct.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                        _tmpProduct.setImage(_cursor.getString(_cursorIndexOfImage));
                        _tmpProduct.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                        _tmpProduct.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                        _tmpProduct.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                        _tmpProduct.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                        _tmpProduct.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                        _tmpProduct.setQty(_cursor.getInt(_cursorIndexOfQty));
                        _tmpProduct.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                        _tmpProduct.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                        _tmpProduct.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        _tmpProduct.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                        _tmpProduct.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                        _tmpProduct.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                        _tmpProduct.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                        _tmpProduct.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                        _tmpProduct.setCountry(_cursor.getString(_cursorIndexOfCountry));
                        _tmpProduct.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                        // services text is rebuilt by Converters.toServices, the counterpart of
                        // the Gson step in bind.
                        _tmpProduct.setServices(Converters.toServices(_tmp_4));
                        _tmpProduct.setSpicyOutConfig(_cursor.getInt(_cursorIndexOfSpicyOutConfig));
                        _tmpProduct.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
                    }
                    final CartCustomization _tmpCustomization;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        // The customization comes from the map filled by fillCustomizations; an id
                        // without a row there gives null.
                        _tmpCustomization = _collectionCustomization.get(_tmpKey_8);
                    } else {
                        _tmpCustomization = null;
                    }
                    ArrayList<CartItem> _tmpCartItemsCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                        final String _tmpKey_9;
                        _tmpKey_9 = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                        _tmpCartItemsCollection_1 = _collectionCartItems.get(_tmpKey_9);
                    } else {
                        _tmpCartItemsCollection_1 = null;
                    }
                    // The entry's cartItems is never null, even when the key column is NULL or has
                    // no list.
                    if (_tmpCartItemsCollection_1 == null) {
                        _tmpCartItemsCollection_1 = new ArrayList<CartItem>();
                    }
                    final FavoriteProductEntity _tmpFavorite;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
                        // Favorite and previous-order records are looked up by the same product id
                        // and are null when no row was found.
                        _tmpFavorite = _collectionFavorite.get(_tmpKey_10);
                    } else {
                        _tmpFavorite = null;
                    }
                    final PrevOrderedProductEntity _tmpPrevOrdered;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
                        _tmpPrevOrdered = _collectionPrevOrdered.get(_tmpKey_11);
                    } else {
                        _tmpPrevOrdered = null;
                    }
                    // The entry is assembled only for the first row; the maps built for any later
                    // rows are not used.
                    _result = new CartEntry();
                    _result.product = _tmpProduct;
                    _result.customization = _tmpCustomization;
                    _result.cartItems = _tmpCartItemsCollection_1;
                    _result.favorite = _tmpFavorite;
                    _result.prevOrdered = _tmpPrevOrdered;
                } else {
                    _result = null;
                }
                // Marked successful only after the entry is built, so an exception while mapping
                // rolls the read transaction back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every t_product_menu row whose langMenuIdProductId equals the argument, one
     * ProductDbDto per row in cursor order. The list is empty, never null, when nothing matches.
     */
    @Override
    public List<ProductDbDto> getProductsByLangMenuProductId(String langMenuProductId) {
        final String _sql = "SELECT * FROM t_product_menu WHERE langMenuIdProductId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, which no row equals, so the list comes back empty.
        if (langMenuProductId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, langMenuProductId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spicyOutConfig");
            final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
            // The list is sized to the row count before filling, and each row adds exactly one
            // item.
            final List<ProductDbDto> _result = new ArrayList<ProductDbDto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProductDbDto _item;
                _item = new ProductDbDto();
                _item.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _item.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _item.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _item.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _item.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _item.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                // metaKeyword is rebuilt from text by Converters.toMetaKeyword, as in the other
                // row readers.
                _item.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _item.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _item.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _item.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _item.setItemsList(Converters.toItemsList(_tmp_3));
                _item.setSku(_cursor.getInt(_cursorIndexOfSku));
                _item.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _item.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _item.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _item.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _item.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _item.setQty(_cursor.getInt(_cursorIndexOfQty));
                _item.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _item.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _item.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _item.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _item.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _item.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _item.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _item.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                // services is decoded last among the converted columns, before the last two plain
                // fields.
                _item.setServices(Converters.toServices(_tmp_4));
                _item.setSpicyOutConfig(_cursor.getInt(_cursorIndexOfSpicyOutConfig));
                _item.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
                _result.add(_item);
            }
            // No related rows are attached; callers that need cart or favorite data use the
            // relation lookups instead.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows with this language and id as a list, empty when none match. Language comes
     * first here, so the binding order is the reverse of the id-first lookups.
     */
    @Override
    public List<ProductDbDto> getProductsByLanguageAndId(String language, int id) {
        final String _sql = "SELECT * FROM t_product_menu WHERE language = ? AND id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null language binds SQL NULL at index 1, which matches nothing, so the list is empty.
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        _argIndex = 2;
        // The id is bound second, matching the second question mark in the SQL.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // A plain read with no transaction and no related rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfSpicyOutConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spicyOutConfig");
            final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
            // The list is sized to the cursor's row count before the loop fills it.
            final List<ProductDbDto> _result = new ArrayList<ProductDbDto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProductDbDto _item;
                _item = new ProductDbDto();
                _item.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _item.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _item.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _item.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _item.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _item.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                _item.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _item.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _item.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _item.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                // itemsList text is decoded by Converters.toItemsList, the reverse of the Gson
                // serialization used when the row was inserted.
                _item.setItemsList(Converters.toItemsList(_tmp_3));
                _item.setSku(_cursor.getInt(_cursorIndexOfSku));
                _item.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _item.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _item.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _item.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _item.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _item.setQty(_cursor.getInt(_cursorIndexOfQty));
                _item.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _item.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _item.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _item.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _item.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _item.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _item.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _item.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _item.setServices(Converters.toServices(_tmp_4));
                _item.setSpicyOutConfig(_cursor.getInt(_cursorIndexOfSpicyOutConfig));
                _item.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
                _result.add(_item);
            }
            // A new list of new objects is returned on each call; nothing is cached between calls.
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if a converter throws while a
            // row is read.
            _cursor.close();
            _statement.release();
        }
    }

}
