/*
 * Runs a product query inside one database transaction and turns each result row into a CartEntry
 * holding the product and its related customization, cart items, favorite and previously-ordered
 * records. The cursor is read twice. The first pass collects keys from the id and
 * langMenuIdCatIdProductId columns into four maps, and the dao's fill methods then load related
 * rows into those maps. The second pass builds the entries and looks each relation up by the same
 * keys. The transaction is marked successful only after every row is built, so an exception leaves
 * it uncommitted while the cursor is still closed.
 */
package app.core.common.shared.support.misc;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import android.database.Cursor;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * call() returns a list of CartEntry typed as a plain Object; the task keeps no results, so each
 * call runs the query again.
 */
public class ProductQueryTask implements Callable {

  /**
   * Supplies both the database handle and the four fill methods that load related rows into the
   * key maps.
   */
  public final ProductMenuDao dao;

  /**
   * The statement that call() runs, with its arguments already bound; finalize releases it.
   */
  public final RoomSQLiteQuery query;

  public ProductQueryTask(ProductMenuDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() throws Exception {
    Cursor _cursor;
    // One transaction covers both cursor passes and all four fill calls, so the product rows and
    // their related rows are read from the same database state.
    dao.database.beginTransaction();
    try {
      // With true, Room copies the result into memory when it does not fit one cursor window, so
      // both passes can move over every row; null means no cancellation signal.
      _cursor = DBUtil.query(dao.database, query, true, null);
      try {
        // CursorUtil.getColumnIndex looks each column up by name and returns -1 when the result
        // set has no such column.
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
        // The maps keyed by product id hold one related record per key. The map keyed by
        // langMenuIdCatIdProductId holds a list, because several cart items can share one key. The
        // 10 is only a starting capacity.
        final LongSparseArray<CartCustomization> _collectionCartCustomization = new LongSparseArray<CartCustomization>(10);
        final ArrayMap<String, ArrayList<CartItem>> _collectionCartItems = new ArrayMap<String, ArrayList<CartItem>>();
        final LongSparseArray<FavoriteProductEntity> _collectionFavoriteProduct = new LongSparseArray<FavoriteProductEntity>(10);
        final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrderedProduct = new LongSparseArray<PrevOrderedProductEntity>(10);
        // First pass: collect the keys of all related rows
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // Only the key is recorded here, with a null value, for fillCustomizations to look up
            // later; a repeated id just writes the same slot again.
            _collectionCartCustomization.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
            // A list is created only for a key not yet seen, so every row with the same key points
            // at the same list instance.
            if (_collectionCartItems.get(_tmpKey) == null) {
              _collectionCartItems.put(_tmpKey, new ArrayList<CartItem>());
            }
          }
          // The favorites map and the previously-ordered map use the same id key as the
          // customization map, but each is filled by its own dao method.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionFavoriteProduct.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionPrevOrderedProduct.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row so that moveToNext in the second loop starts again at
        // row 0.
        _cursor.moveToPosition(-1);
        // These calls must come between the two passes: the keys exist only after the first loop,
        // and the second loop reads whatever these calls leave in the maps.
        dao.fillCustomizations(_collectionCartCustomization);
        dao.fillCartItems(_collectionCartItems);
        dao.fillFavorites(_collectionFavoriteProduct);
        dao.fillPrevOrdered(_collectionPrevOrderedProduct);
        // Sized to the row count because every cursor row yields exactly one entry, including rows
        // whose product ends up null.
        final ArrayList<CartEntry> _result = new ArrayList<CartEntry>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductDbDto _tmpProductDto;
          // A product is built unless every mapped column is null; an all-null row still adds an
          // entry, with a null product and relations looked up as usual.
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfSpicyOutConfig) && _cursor.isNull(_cursorIndexOfDiscountPercentage)) {
            _tmpProductDto = null;
          } else {
            _tmpProductDto = new ProductDbDto();
            final String _tmpLangMenuIdCatId;
            _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
            _tmpProductDto.setLangMenuIdCatId(_tmpLangMenuIdCatId);
            final String _tmpLangMenuIdCatIdProductId;
            _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
            _tmpProductDto.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
            final String _tmpLangMenuIdProductId;
            _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            _tmpProductDto.setLangMenuIdProductId(_tmpLangMenuIdProductId);
            final String _tmpLangMenuId;
            _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
            _tmpProductDto.setLangMenuId(_tmpLangMenuId);
            final int _tmpId;
            // id is read as an int for the product here but as a long when used as a relation key,
            // both in the first pass and below.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmpProductDto.setId(_tmpId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _tmpProductDto.setPosition(_tmpPosition);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpProductDto.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _tmpProductDto.setDescription(_tmpDescription);
            final int _tmpInSide;
            _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
            _tmpProductDto.setInSide(_tmpInSide);
            final float _tmpFinalPrice;
            _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
            _tmpProductDto.setFinalPrice(_tmpFinalPrice);
            final float _tmpSpecialPrice;
            _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
            _tmpProductDto.setSpecialPrice(_tmpSpecialPrice);
            final float _tmpSellingPrice;
            _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
            _tmpProductDto.setSellingPrice(_tmpSellingPrice);
            final float _tmpOrignalPrice;
            _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
            _tmpProductDto.setOrignalPrice(_tmpOrignalPrice);
            final String _tmpTypeId;
            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            _tmpProductDto.setTypeId(_tmpTypeId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
            // metaKeyword is stored as text and decoded by Converters before it is set; the bundle
            // options, configurable options, items list and services columns follow the same
            // pattern.
            _tmpProductDto.setMetaKeyword(Converters.parseMetaKeyword(_tmp));
            final List<BundleProductOptions> _tmpBundleProductOptions;
            final String _tmpBundleProductOptionsJson;
            _tmpBundleProductOptionsJson = _cursor.getString(_cursorIndexOfBundleProductOptions);
            _tmpBundleProductOptions = Converters.parseBundleProductOptions(_tmpBundleProductOptionsJson);
            _tmpProductDto.setBundleProductOptions(_tmpBundleProductOptions);
            final int _tmpSelectedItem;
            _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
            _tmpProductDto.setSelectedItem(_tmpSelectedItem);
            final List<ConfigurableProductOption> _tmpConfigurableProductOptions;
            final String _tmpConfigurableProductOptionsJson;
            _tmpConfigurableProductOptionsJson = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
            _tmpConfigurableProductOptions = Converters.parseConfigurableProductOptions(_tmpConfigurableProductOptionsJson);
            _tmpProductDto.setConfigurableProductOptions(_tmpConfigurableProductOptions);
            final List<Item> _tmpItemsList;
            final String _tmpItemsListJson;
            _tmpItemsListJson = _cursor.getString(_cursorIndexOfItemsList);
            _tmpItemsList = Converters.parseItemsList(_tmpItemsListJson);
            _tmpProductDto.setItemsList(_tmpItemsList);
            final int _tmpSku;
            _tmpSku = _cursor.getInt(_cursorIndexOfSku);
            _tmpProductDto.setSku(_tmpSku);
            final String _tmpImageSmall;
            _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
            _tmpProductDto.setImageSmall(_tmpImageSmall);
            final String _tmpImageThumbnail;
            _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            _tmpProductDto.setImageThumbnail(_tmpImageThumbnail);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _tmpProductDto.setImage(_tmpImage);
            final int _tmpTaxClassId;
            _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
            _tmpProductDto.setTaxClassId(_tmpTaxClassId);
            final int _tmpVirtualGroup;
            _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
            _tmpProductDto.setVirtualGroup(_tmpVirtualGroup);
            final int _tmpVisibility;
            _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            _tmpProductDto.setVisibility(_tmpVisibility);
            final int _tmpAssociative;
            _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
            _tmpProductDto.setAssociative(_tmpAssociative);
            final int _tmpCatId;
            _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
            _tmpProductDto.setCatId(_tmpCatId);
            final int _tmpQty;
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
            _tmpProductDto.setQty(_tmpQty);
            final int _tmpViewIdentifier;
            _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
            _tmpProductDto.setViewIdentifier(_tmpViewIdentifier);
            final int _tmpMenuId;
            _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
            _tmpProductDto.setMenuId(_tmpMenuId);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            _tmpProductDto.setLanguage(_tmpLanguage);
            final String _tmpOriginalTypeId;
            _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
            _tmpProductDto.setOriginalTypeId(_tmpOriginalTypeId);
            final int _tmpSdmId;
            _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
            _tmpProductDto.setSdmId(_tmpSdmId);
            final int _tmpPromoId;
            _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
            _tmpProductDto.setPromoId(_tmpPromoId);
            final float _tmpStrikeOutPrice;
            _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
            _tmpProductDto.setStrikeOutPrice(_tmpStrikeOutPrice);
            final int _tmpIsFromLocalDb;
            _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
            _tmpProductDto.setIsFromLocalDb(_tmpIsFromLocalDb);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _tmpProductDto.setCountry(_tmpCountry);
            final int _tmpMenuTempId;
            _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
            _tmpProductDto.setMenuTempId(_tmpMenuTempId);
            final ProductServices _tmpServices;
            final String _tmpServicesJson;
            _tmpServicesJson = _cursor.getString(_cursorIndexOfServices);
            _tmpServices = Converters.parseServices(_tmpServicesJson);
            _tmpProductDto.setServices(_tmpServices);
            final int _tmpSpicyOutConfig;
            _tmpSpicyOutConfig = _cursor.getInt(_cursorIndexOfSpicyOutConfig);
            _tmpProductDto.setSpicyOutConfig(_tmpSpicyOutConfig);
            final String _tmpDiscountPercentage;
            _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
            _tmpProductDto.setDiscountPercentage(_tmpDiscountPercentage);
          }
          final CartCustomization _tmpCartCustomization;
          // This lookup repeats the key check from the first pass. A null id gives a null
          // customization without touching the map, and a key the fill call left unset returns the
          // null stored in the first pass.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _tmpCartCustomization = _collectionCartCustomization.get(_tmpKey);
          } else {
            _tmpCartCustomization = null;
          }
          final ArrayList<CartItem> _tmpCartItemsCollection;
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
            _tmpCartItemsCollection = _collectionCartItems.get(_tmpKey);
          } else {
            _tmpCartItemsCollection = null;
          }
          final ArrayList<CartItem> _tmpCartItems;
          // cartItems is never null: a row with a null key, or a key with no list, gets a fresh
          // empty list instead.
          if(_tmpCartItemsCollection != null) {
            _tmpCartItems = _tmpCartItemsCollection;
          } else {
            _tmpCartItems = new ArrayList<CartItem>();
          }
          final FavoriteProductEntity _tmpFavoriteProduct;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // A favorite is looked up by the same long id as the customization, and it is null
            // when the id is null or nothing was filled for it.
            _tmpFavoriteProduct = _collectionFavoriteProduct.get(_tmpKey);
          } else {
            _tmpFavoriteProduct = null;
          }
          final PrevOrderedProductEntity _tmpPrevOrderedProduct;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _tmpPrevOrderedProduct = _collectionPrevOrderedProduct.get(_tmpKey);
          } else {
            _tmpPrevOrderedProduct = null;
          }
          final CartEntry _item;
          // The entry's fields are assigned directly, combining the possibly-null product with its
          // four looked-up relations.
          _item = new CartEntry();
          _item.product = _tmpProductDto;
          _item.customization = _tmpCartCustomization;
          _item.cartItems = _tmpCartItems;
          _item.favorite = _tmpFavoriteProduct;
          _item.prevOrdered = _tmpPrevOrderedProduct;
          _result.add(_item);
        }
        // This line is reached only after both passes finish. endTransaction in the outer finally
        // commits in that case, and does not commit if an exception skipped this line.
        dao.database.setTransactionSuccessful();
        return _result;
      } finally {
        // This finally is nested inside the outer one, so the cursor is closed before the
        // transaction ends, on success and on failure alike.
        _cursor.close();
      }
    } finally {
      dao.database.endTransaction();
    }
  }

  @Override
  public void finalize() {
    // The query is released only when the task object is finalized, not at the end of call(), so
    // repeated calls run the same statement until then.
    query.release();
  }
}
