/*
 * Keeps the local cart table in step with user edits and with the server's cart validation.
 * addToCart and persistCartItem stamp the menu and cart update times, log analytics, and run the
 * insert or the delete on the RxJava io scheduler. insertCartItem prices a line and stores it only
 * for the current menu. syncCart replaces the stored cart with the server's validated items unless
 * the cart was edited locally after that response. setItems stores the lines that attachAddOns
 * reads to drop upsell products already in the cart, and buildValidateModel turns the same lines
 * into the validation request body.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.cartModel.CartValidateModel;

import com.sydevan.me.data.model.SavedAddress;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class CartRepository extends BaseRepository {

    /**
     * Log tag used when a background insert started by addToCart fails.
     */
    private static final String TAG = "CartRepo";
    /**
     * Gives access to the database DAOs, the preference manager and cartState; the constructor
     * also hands it to BaseRepository.
     */
    public final AppComponent appComponent;
    public final AddOnsTracker addOnsTracker;
    public Call<BaseResponse<CartValidationResModel>> cartValidationResult;
    /**
     * Cart lines last stored by setItems, starting as an empty list; attachAddOns reads them to
     * leave out add-ons already in the cart.
     */
    public List<AddressItem> cartItems;
    /**
     * Upsell entries collected by addUpsellItems; the code here only appends to it.
     */
    public List<CartEntry> upsellItems;
    /**
     * Receives, through postValue, each list passed to setItems.
     */
    public MediatorLiveData<List<AddressItem>> cartTotalLive;
    /** The stored cart entries the lines were last built from. */
    public List<CartEntry> entries = new ArrayList<>();
    public Call<BaseResponse<DiscountItemResponse>> discountResult;

    public CartRepository(AppComponent appComponent) {
        super(appComponent);
        this.appComponent = appComponent;
        this.addOnsTracker = new AddOnsTracker();
        this.cartItems = new ArrayList<>();
        this.upsellItems = new ArrayList<>();
        this.cartTotalLive = new MediatorLiveData<>();
    }


    /**
     * Returns 1 when some option with getIsAddon() == 1 has a link that is selected (getSelected()
     * == 1) with a selection quantity above zero, and 0 otherwise, also when the option lists are
     * null or the type is neither bundle nor bundle_group. Type ids are matched ignoring case.
     * syncCart stores the result as the customization's addOnsSelected.
     */
    private int hasSelectedAddOn(ProductDbDto productDto) {
        int addOnsSelected = 0;
        if (productDto.getTypeId().equalsIgnoreCase("bundle")) {
            if (productDto.getBundleProductOptions() != null) {
                for (BundleProductOptions mBundleProductOptions : productDto.getBundleProductOptions()) {
                    if (mBundleProductOptions.getIsAddon() == 1 && mBundleProductOptions.getProductLinksList() != null) {
                        for (ProductLinks productLinks : mBundleProductOptions.getProductLinksList()) {
                            if (productLinks.getSelected() == 1 &&
                                    productLinks.getSelectionQty() > 0) {
                                // The break only leaves the links loop; later options are still
                                // scanned, but the result can no longer go back to 0.
                                addOnsSelected = 1;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (productDto.getTypeId().equalsIgnoreCase("bundle_group")) {
            if (productDto.getItemsList() != null) {
                for (Item item :
                        productDto.getItemsList()) {
                    // For bundle_group, an item whose sku equals the product's selected item, and
                    // which has bundle options of its own, starts a scan of the product's own
                    // bundle options; a second matching item repeats the same scan.
                    if (item.getSku() == productDto.getSelectedItem()) {
                        if (item.getBundleProductOptions() != null) {
                            for (BundleProductOptions mBundleProductOptions : productDto.getBundleProductOptions()) {
                                if (mBundleProductOptions.getIsAddon() == 1 && mBundleProductOptions.getProductLinksList() != null) {
                                    for (ProductLinks productLinks : mBundleProductOptions.getProductLinksList()) {
                                        if (productLinks.getSelected() == 1 &&
                                                productLinks.getSelectionQty() > 0) {
                                            addOnsSelected = 1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return addOnsSelected;
    }

    /**
     * Reports whether the stored product row with the same id and langMenuIdCatIdProductId carries
     * different option lists than the incoming server product. simple, and any type not in the
     * switch, count as unchanged. syncCart builds a new customization only for products this marks
     * as changed.
     */
    private boolean isCartItemChanged(ProductDbDto cartproduct) {
        boolean isCartChanged = false;
        try {
            // A null row skips the comparison. Calling equals on a null stored option list throws,
            // and the catch below then reports the product as unchanged.
            ProductDbDto tempProduct = appComponent.database.getCartMarker().getProductByIdAndCatProduct(
                    cartproduct.getId(),
                    cartproduct.getLangMenuIdCatIdProductId()
            );
            //If product changes no need to check
            if (tempProduct != null && tempProduct.getId() == cartproduct.getId()) {
                switch (cartproduct.getTypeId()) {
                    case "simple":
                        //No need to validate Simple
                        break;
                    case "configurable":
                        // Configurable options are compared only when inSide is 1; otherwise a
                        // configurable product stays unchanged.
                        if (cartproduct.getInSide() == 1)
                        {
                            isCartChanged = !tempProduct.getConfigurableProductOptions().equals(cartproduct.getConfigurableProductOptions());
                        }
                        break;

                    case "bundle":
                        isCartChanged = !tempProduct.getBundleProductOptions().equals(cartproduct.getBundleProductOptions());
                        break;

                    case "bundle_group":
                        // bundle_group counts as changed when either the configurable or the
                        // bundle option list differs; a configurable difference short-circuits the
                        // bundle comparison.
                        isCartChanged = !tempProduct.getConfigurableProductOptions().equals(cartproduct.getConfigurableProductOptions()) ||
                                !tempProduct.getBundleProductOptions().equals(cartproduct.getBundleProductOptions());
                        break;
                }

            }

        } catch (Exception e) {
            // a failed lookup counts as unchanged
        }
        return isCartChanged;
    }

    /**
     * Sets the value synchronously with LiveData.setValue, which must run on the main thread;
     * setItems uses postValue for the same purpose from any thread.
     */
    public static void publishResult(MutableLiveData liveData, Result result) throws Exception {
        liveData.setValue(result);
    }

    /**
     * Entry point for quantity changes. Both update times are stamped before the branch, so a
     * removal and an add each mark the cart as edited locally. The insert is started on the io
     * scheduler and this method returns at once, so the row may not be stored yet when it returns.
     */
    public void addToCart(ProductDbDto product, int newQuantity, CartCustomization customization, CartItem existingCartItem, int isDiscountItem, float discount) {
        Converters.validateSku(product.getSku());
        appComponent.prefManager.setMenuUpdatedAt(appComponent.cartState.getMenuUpdateTime());
        // syncCart compares this cart timestamp with the server's updatedAt; an edit at or after
        // that time makes syncCart ignore the server copy.
        PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        // A quantity of zero or below means removal: the existing line goes to persistCartItem,
        // which deletes it in the background and reposts the last cart product.
        if (newQuantity <= 0) {
            AnalyticsLogger.logRemoveFromCart(product, customization, appComponent.cartState.getLangMenuId());
            persistCartItem(existingCartItem);
            return;
        }
        AnalyticsLogger.logAddToCart(product, customization, appComponent.cartState.getLangMenuId());
        // Exceptions thrown inside insertCartItem reach the error callback and are only logged
        // under TAG; nothing is reported back to the caller.
        Completable.fromAction(() -> insertCartItem(product, existingCartItem, isDiscountItem, discount, newQuantity, customization))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> { },
                        e -> Log.e(TAG, "addCartItem: ", e)
                );

    }

    /**
     * The cart lines rebuilt from the stored cart: kept and published to the cart screens.
     */
    public void setItems(List<AddressItem> items) {
        cartItems = items;
        // postValue may be called from any thread; observers get the latest list on the main
        // thread, and quick successive calls may deliver only the last one.
        cartTotalLive.postValue(items);
    }

    /**
     * The minimum amount getters read floats from the preference store, each with its own fallback
     * when the key was never saved: 8 for the carhop and dine keys, 23 for the order, drive-thru
     * and pickup keys.
     */
    public float getMinCarhopAmount() {
        return appComponent.prefManager.preferences.getFloat("MIN_CARHOP_AMOUNT", 8);
    }

    public float getMinOrderAmount() {
        return appComponent.prefManager.preferences.getFloat("minOrderAmount", 23);
    }


    public float getMinDineAmount() {
        return appComponent.prefManager.preferences.getFloat("MIN_DINE_VALUE", 8);
    }

    public float getMinDriveThruAmount() {
        return appComponent.prefManager.preferences.getFloat("MIN_ORDER_DRIVE_THRU", 23);
    }

    public float getMinPickupAmount() {
        return appComponent.prefManager.preferences.getFloat("MIN_ORDER_PICKUP", 23);
    }

    /**
     * Despite the method name, the value is the LiveData returned by the cart DAO's
     * getTotalDiscount.
     */
    public LiveData<Float> getCartTotalLive() {
        return appComponent.database.getCartDao().getTotalDiscount();
    }

    /**
     * Builds or updates one cart row and writes it; addToCart runs it on the io scheduler. A new
     * line takes its ids, discount flag and discount from the arguments and its choices from the
     * customization; an existing line goes through copy(), and then only its quantity, prices and
     * customization are set.
     */
    public void insertCartItem(ProductDbDto product, CartItem existingCartItem, int isDiscountItem, float discount, int quantity, CartCustomization customization) throws Exception {
        // The product is posted to cartState.productLiveData before anything is stored, so
        // observers see it even when the insert at the end is skipped.
        appComponent.cartState.productLiveData.postValue(product);
        CartItem cartItem = (existingCartItem == null) ? new CartItem() : existingCartItem.copy();

        if (existingCartItem == null) {
            cartItem.productId = product.getId();
            cartItem.cartTableProductId = product.getId();
            cartItem.prodId = product.getId();
            cartItem.langMenuIdProductId = product.getLangMenuIdProductId();
            cartItem.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId();
            cartItem.isDiscountItem = isDiscountItem;
            cartItem.discount = discount;
            cartItem.quantity = quantity;
            // Provisional prices: with finalPrice 10, specialPrice 8 and quantity 2, sellingPrice
            // is 16 and displayPrice 20; with specialPrice 0 they are 20 and 0. The block after
            // the switch recomputes them, but this displayPrice survives when a customization has
            // no positive finalPrice.
            float origPrice = product.getFinalPrice() * cartItem.quantity;//multiply menu item price with qty
            float discPrice = product.getSpecialPrice() * cartItem.quantity;//multiply menu item price with qty

            if (discPrice > 0) {
                cartItem.sellingPrice = discPrice;
                cartItem.displayPrice = origPrice;
            } else {
                cartItem.sellingPrice = origPrice;
                cartItem.displayPrice = discPrice;
            }


            // The customization's choices are written onto the passed product object itself, which
            // then becomes the line's product; a null list in the customization leaves the
            // product's own list in place.
            switch (product.getTypeId()) {
                case "simple":
                    cartItem.product = product;
                    cartItem.prodId = product.getId();
                    break;

                case "configurable":
                    if (customization != null) {
                        if (customization.uiDto.getConfigurableProductOptions() != null)
                            product.setConfigurableProductOptions(customization.uiDto.getConfigurableProductOptions());
                        product.setSelectedItem(customization.uiDto.selectedItem);
                    }

                    cartItem.product = product;
                    cartItem.prodId = product.getId();
                    break;

                case "bundle":
                    if (customization != null) {
                        if (customization.uiDto.getBundleProductOptions() != null)
                            product.setBundleProductOptions(customization.uiDto.getBundleProductOptions());
                    }
                    cartItem.product = product;
                    cartItem.prodId = product.getId();
                    break;

                case "bundle_group":
                    if (customization != null) {

                        if (customization.uiDto.getBundleProductOptions() != null)
                            product.setBundleProductOptions(customization.uiDto.getBundleProductOptions());

                        if (customization.uiDto.getConfigurableProductOptions() != null)
                            product.setConfigurableProductOptions(customization.uiDto.getConfigurableProductOptions());

                        if (customization.uiDto.getItemsList() != null)
                            product.setItemsList(customization.uiDto.getItemsList());//bundle group item

                        product.setSelectedItem(customization.uiDto.selectedItem);
                    }
                    cartItem.product = product;
                    cartItem.prodId = product.getId();
                    break;
            }
        }
        // Quantity and prices are set again here so that an existing line also picks up the new
        // quantity.
        cartItem.quantity = quantity;

        // Without a customization the unit prices come from the product, the special price winning
        // when above zero, as in the example above.
        if (customization == null) {


            float orignalPrice = product.getFinalPrice();
            float discPrice = product.getSpecialPrice();

            if (discPrice > 0) {
                cartItem.sellingPrice = discPrice * quantity;
                cartItem.displayPrice = orignalPrice * quantity;
            } else {
                cartItem.sellingPrice = orignalPrice * quantity;
                cartItem.displayPrice = discPrice * quantity;
            }
        } else {
            cartItem.customization = customization;

            // With a customization the unit prices come from its uiDto; displayPrice is replaced
            // only when finalPrice is above zero, otherwise the earlier value stays, whether
            // provisional or from the copied line.
            if (customization.uiDto.finalPrice > 0) {
                cartItem.displayPrice = customization.uiDto.finalPrice * quantity;
            }
            cartItem.sellingPrice = customization.uiDto.sellingPrice * quantity;

        }
        // The row is written only when the quantity is positive and the product's menu id and menu
        // temp id equal those held in PrefManager; otherwise nothing is stored and no error is
        // raised.
        if (cartItem.quantity > 0 &&
                cartItem.product.getMenuId() == PrefManager.getInstance().getMenuId() && cartItem.product.getMenuTempId() == PrefManager.getInstance().getMenuTempId()) {
            appComponent.database.getCartDao().insert(cartItem);
        }
    }

    /**
     * Appends to upsellItems with no duplicate check; the raw List is added unchecked, so any
     * element type goes in.
     */
    public void addUpsellItems(List list) throws Exception {
        upsellItems.addAll(list);
    }

    /**
     * Turns a Result whose data is a list of product ids into a SUCCESS Result holding an
     * AddOnsCartItem. The products must belong to the category whose code is Upsell for the
     * current langMenuId, keep the order of the ids, and exclude products already on a line in
     * cartItems. A miss at any step yields an empty add-on list, not an error.
     */
    public Result attachAddOns(Result result) throws Exception {
        List data = (List) result.getData();
        AddOnsCartItem addOnsCartItem = new AddOnsCartItem(new ArrayList<>());
        // A null or empty id list skips both queries and returns the empty add-on list.
        if (data != null && data.size() > 0) {
            CategoryDataSource categoryDao = appComponent.database.categoryDao();
            String langMenuId = PrefManager.getInstance().getLangMenuId();
            CategoryDao categoryDaoImpl = (CategoryDao) categoryDao;
            // Two bound arguments: the fixed category code and the language menu id read from
            // PrefManager.getInstance().
            RoomSQLiteQuery categoryQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_category_menu WHERE categoryCode=? AND langMenuId = ?", 2);
            categoryQuery.bindString(1, "Upsell");
            if (langMenuId == null) {
                categoryQuery.bindNull(2);
            } else {
                categoryQuery.bindString(2, langMenuId);
            }
            // Room's check that this blocking read is not running inside a suspending transaction.
            categoryDaoImpl.database.assertNotSuspendingTransaction();
            Cursor categoryCursor = DBUtil.query(categoryDaoImpl.database, categoryQuery, false, null);
            CategoryDbDto upsellCategory;
            try {
                int langMenuIdIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "langMenuId");
                int langMenuIdCatIdIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "langMenuIdCatId");
                int categoryTableMenuIdIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "categoryTableMenuId");
                int idIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "id");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "position");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "name");
                int menuIdIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "menuId");
                int languageIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "language");
                int countryIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "country");
                int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "isHidden");
                int categoryCodeIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "categoryCode");
                int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(categoryCursor, "menuTempId");
                // Only the first matching category row is used; with no row, upsellCategory is
                // null and no products are read.
                if (categoryCursor.moveToFirst()) {
                    upsellCategory = new CategoryDbDto();
                    upsellCategory.setLangMenuId(categoryCursor.getString(langMenuIdIndex));
                    upsellCategory.langMenuIdCatId = categoryCursor.getString(langMenuIdCatIdIndex);
                    upsellCategory.categoryTableMenuId = categoryCursor.getInt(categoryTableMenuIdIndex);
                    upsellCategory.id = categoryCursor.getInt(idIndex);
                    upsellCategory.position = categoryCursor.getInt(positionIndex);
                    upsellCategory.name = categoryCursor.getString(nameIndex);
                    upsellCategory.menuId = categoryCursor.getInt(menuIdIndex);
                    upsellCategory.language = categoryCursor.getString(languageIndex);
                    upsellCategory.country = categoryCursor.getString(countryIndex);
                    upsellCategory.isHidden = categoryCursor.getString(isHiddenIndex);
                    upsellCategory.categoryCode = categoryCursor.getString(categoryCodeIndex);
                    upsellCategory.menuTempId = categoryCursor.getInt(menuTempIdIndex);
                } else {
                    upsellCategory = null;
                }
            } finally {
                // Closing the cursor and releasing the pooled query in finally happens even when
                // getColumnIndexOrThrow throws for a missing column.
                categoryCursor.close();
                categoryQuery.release();
            }
            if (upsellCategory != null) {
                CartMarker productDao = appComponent.database.getCartMarker();
                int categoryId = upsellCategory.id;
                String productLangMenuId = appComponent.prefManager.getLangMenuId();
                ProductMenuDao productDaoImpl = (ProductMenuDao) productDao;
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT ");
                builder.append("*");
                builder.append(" FROM t_product_menu WHERE catId=");
                builder.append("?");
                builder.append(" AND langMenuId = ");
                builder.append("?");
                builder.append(" AND t_product_menu.id IN (");
                int size = data.size();
                StringUtil.appendPlaceholders(builder, size);
                // The argument count is the id count plus two. For data [5, 9, 12] the SQL ends
                // with id IN (?,?,?) and five arguments are bound: the category id at 1, the
                // language menu id at 2 and the ids at 3 to 5.
                RoomSQLiteQuery productQuery = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 2);
                productQuery.bindLong(1, categoryId);
                if (productLangMenuId == null) {
                    productQuery.bindNull(2);
                } else {
                    productQuery.bindString(2, productLangMenuId);
                }
                int argIndex = 3;
                // data is cast to List<Integer> unchecked; a null id is bound as NULL, and ids
                // take arguments from 3 upward.
                for (Integer productId : (List<Integer>) data) {
                    if (productId == null) {
                        productQuery.bindNull(argIndex);
                    } else {
                        productQuery.bindLong(argIndex, productId.intValue());
                    }
                    argIndex++;
                }
                productDaoImpl.database.assertNotSuspendingTransaction();
                Cursor productCursor = DBUtil.query(productDaoImpl.database, productQuery, false, null);
                ArrayList<ProductDbDto> products;
                try {
                    int langMenuIdCatIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "langMenuIdCatId");
                    int langMenuIdCatIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "langMenuIdCatIdProductId");
                    int langMenuIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "langMenuIdProductId");
                    int langMenuIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "langMenuId");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "id");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "position");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "description");
                    int inSideIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "inSide");
                    int finalPriceIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "finalPrice");
                    int specialPriceIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "specialPrice");
                    int sellingPriceIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "sellingPrice");
                    int orignalPriceIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "orignalPrice");
                    int typeIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "typeId");
                    int metaKeywordIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "metaKeyword");
                    int bundleProductOptionsIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "bundleProductOptions");
                    int selectedItemIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "selectedItem");
                    int configurableProductOptionsIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "configurableProductOptions");
                    int itemsListIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "itemsList");
                    int skuIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "sku");
                    int imageSmallIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "imageSmall");
                    int imageThumbnailIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "imageThumbnail");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "image");
                    int taxClassIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "taxClassId");
                    int virtualGroupIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "virtualGroup");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "visibility");
                    int associativeIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "associative");
                    int catIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "catId");
                    int qtyIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "Qty");
                    int viewIdentifierIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "viewIdentifier");
                    int menuIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "menuId");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "language");
                    int originalTypeIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "originalTypeId");
                    int sdmIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "sdmId");
                    int promoIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "promoId");
                    int strikeOutPriceIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "strikeOutPrice");
                    int isFromLocalDbIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "isFromLocalDb");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "country");
                    int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "menuTempId");
                    int servicesIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "services");
                    int spicyOutConfigIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "spicyOutConfig");
                    int discountPercentageIndex = CursorUtil.getColumnIndexOrThrow(productCursor, "discountPercentage");
                    // Each row becomes a new ProductDbDto; columns that store lists, options or
                    // services as strings are turned back into objects through Converters.
                    products = new ArrayList<>(productCursor.getCount());
                    while (productCursor.moveToNext()) {
                        ProductDbDto product = new ProductDbDto();
                        product.setLangMenuIdCatId(productCursor.getString(langMenuIdCatIdIndex));
                        product.setLangMenuIdCatIdProductId(productCursor.getString(langMenuIdCatIdProductIdIndex));
                        product.setLangMenuIdProductId(productCursor.getString(langMenuIdProductIdIndex));
                        product.setLangMenuId(productCursor.getString(langMenuIdIndex));
                        product.setId(productCursor.getInt(idIndex));
                        product.setPosition(productCursor.getInt(positionIndex));
                        product.setName(productCursor.getString(nameIndex));
                        product.setDescription(productCursor.getString(descriptionIndex));
                        product.setInSide(productCursor.getInt(inSideIndex));
                        product.setFinalPrice(productCursor.getFloat(finalPriceIndex));
                        product.setSpecialPrice(productCursor.getFloat(specialPriceIndex));
                        product.setSellingPrice(productCursor.getFloat(sellingPriceIndex));
                        product.setOrignalPrice(productCursor.getFloat(orignalPriceIndex));
                        product.setTypeId(productCursor.getString(typeIdIndex));
                        product.setMetaKeyword(Converters.toMetaKeyword(productCursor.getString(metaKeywordIndex)));
                        product.setBundleProductOptions(Converters.toBundleProductOptions(productCursor.getString(bundleProductOptionsIndex)));
                        product.setSelectedItem(productCursor.getInt(selectedItemIndex));
                        product.setConfigurableProductOptions(Converters.toConfigurableProductOptions(productCursor.getString(configurableProductOptionsIndex)));
                        product.setItemsList(Converters.toItemsList(productCursor.getString(itemsListIndex)));
                        product.setSku(productCursor.getInt(skuIndex));
                        product.setImageSmall(productCursor.getString(imageSmallIndex));
                        product.setImageThumbnail(productCursor.getString(imageThumbnailIndex));
                        product.setImage(productCursor.getString(imageIndex));
                        product.setTaxClassId(productCursor.getInt(taxClassIdIndex));
                        product.setVirtualGroup(productCursor.getInt(virtualGroupIndex));
                        product.setVisibility(productCursor.getInt(visibilityIndex));
                        product.setAssociative(productCursor.getInt(associativeIndex));
                        product.setCatId(productCursor.getInt(catIdIndex));
                        product.setQty(productCursor.getInt(qtyIndex));
                        product.setViewIdentifier(productCursor.getInt(viewIdentifierIndex));
                        product.setMenuId(productCursor.getInt(menuIdIndex));
                        product.setLanguage(productCursor.getString(languageIndex));
                        product.setOriginalTypeId(productCursor.getString(originalTypeIdIndex));
                        product.setSdmId(productCursor.getInt(sdmIdIndex));
                        product.setPromoId(productCursor.getInt(promoIdIndex));
                        product.setStrikeOutPrice(productCursor.getFloat(strikeOutPriceIndex));
                        product.setIsFromLocalDb(productCursor.getInt(isFromLocalDbIndex));
                        product.setCountry(productCursor.getString(countryIndex));
                        product.setMenuTempId(productCursor.getInt(menuTempIdIndex));
                        product.setServices(Converters.toServices(productCursor.getString(servicesIndex)));
                        product.setSpicyOutConfig(productCursor.getInt(spicyOutConfigIndex));
                        product.setDiscountPercentage(productCursor.getString(discountPercentageIndex));
                        products.add(product);
                    }
                } finally {
                    productCursor.close();
                    productQuery.release();
                }
                if (products.size() > 0) {
                    // keep the order of the requested ids
                    ArrayList<ProductDbDto> addOns = new ArrayList<>();
                    // For data [9, 5] and rows returned as [5, 9], addOns becomes [9, 5]. Ids with
                    // no row are dropped, and a repeated id adds the same product twice.
                    for (Integer productId : (List<Integer>) data) {
                        for (ProductDbDto product : products) {
                            if (productId.intValue() == product.getId()) {
                                addOns.add(product);
                                break;
                            }
                        }
                    }
                    // leave out add-ons that are already in the cart
                    if (cartItems != null) {
                        // Each cart line removes at most one matching add-on, the first one; the
                        // break also ends the inner loop right after the removal, before it steps
                        // on.
                        for (AddressItem addressItem : cartItems) {
                            for (ProductDbDto product : addOns) {
                                if (addressItem.cartItem.product.getId() == product.getId()) {
                                    addOns.remove(product);
                                    break;
                                }
                            }
                        }
                    }
                    addOnsCartItem.setAddOns(addOns);
                }
            }
        }
        // The status is SUCCESS in every case; callers tell an empty outcome only by the add-on
        // list's contents.
        return new Result<>(addOnsCartItem, null, Result.Status.SUCCESS);
    }

    /**
     * Despite its name, this deletes the given line from the cart table; persistCartItem runs it
     * before reloadCartItems.
     */
    public void saveCartItem(CartItem cartItem) throws Exception {
        appComponent.database.getCartDao().delete(cartItem);
    }

    /**
     * Posts the cart DAO's getLastProduct to productLiveData so observers see which product the
     * cart now ends with.
     */
    public void reloadCartItems() throws Exception {
        ProductDbDto productDto = appComponent.database.getCartDao().getLastProduct();
        appComponent.cartState.productLiveData.postValue(productDto);
    }

    /**
     * Replaces the stored cart with the server's validated items. Each item gets its language and
     * upper-cased country, missing menu and category ids filled from local products, becomes a
     * CartItem, and gets a rebuilt customization only when isCartItemChanged finds its options
     * differ from the stored product. The appComponent parameter, not the field, is used
     * throughout.
     */
    public void syncCart(CartValidationResModel cartValidationResModel, AppComponent appComponent) throws Exception {
        // Example: a cart edited locally at time 2000 against a response with updatedAt 1500
        // returns here without touching anything; equal times return too.
        if (PrefManager.getInstance().getCartUpdatedAt() >= cartValidationResModel.getUpdatedAt()) {
            return;
        }
        // This local list shadows the cartItems field, which syncCart leaves untouched.
        List<CartItem> cartItems = new ArrayList<>();
        boolean validateMakeMeal = false;
        for (int i = 0; i < cartValidationResModel.getItems().size(); i++) {
            ProductDbDto productDto = cartValidationResModel.getItems().get(i);

            productDto.setLanguage(PrefManager.getInstance().getAppLanguage());
            productDto.setCountry(PrefManager.getInstance().getCountry2().toUpperCase());


            // A menu id of 0 is filled from the first local product with the same language and id;
            // with no match it stays 0. setAllRelationId is called again after both fills, once
            // menuId and catId may have changed.
            if (productDto.getMenuId() == 0) {
                productDto.setAllRelationId();
                List<ProductDbDto> existing = appComponent.database.getCartMarker()
                        .getProductsByLanguageAndId(productDto.getLanguage(), productDto.getId());
                if (existing.size() > 0) {
                    productDto.setMenuId(existing.get(0).getMenuId());
                }
            }
            // A category id of 0 is filled from the first local product sharing its
            // langMenuIdProductId; with no match it stays 0.
            if (productDto.getCatId() == 0) {
                productDto.setAllRelationId();
                List<ProductDbDto> productList = appComponent.database.getCartMarker()
                        .getProductsByLangMenuProductId(productDto.getLangMenuIdProductId());
                if (productList.size() > 0) {
                    productDto.setCatId(productList.get(0).getCatId());
                }
            }
            productDto.setAllRelationId();
            CartItem cartItem = new CartItem();
            cartItem.product = productDto;
            cartItem.prodId = productDto.getId();
            cartItem.productId = productDto.getId();
            cartItem.cartTableProductId = productDto.getId();
            cartItem.prodId = productDto.getId();

            cartItem.langMenuIdCatIdProductId = productDto.getLangMenuIdCatIdProductId();
            cartItem.langMenuIdProductId = productDto.getLangMenuIdProductId();

            // A server quantity of zero or below is stored as 1. Both line prices take the
            // server's sellingPrice as given, not multiplied by the quantity.
            cartItem.quantity = (productDto.getQty() <= 0) ? 1 : productDto.getQty();
            cartItem.sellingPrice = productDto.getSellingPrice();
            cartItem.displayPrice = productDto.getSellingPrice();
            boolean compairUpdatedItem = isCartItemChanged(productDto);
            if (compairUpdatedItem) {

                CartCustomization cartCustomization = new CartCustomization();
                cartCustomization.productId = productDto.getId();

                CustomizationUiDto customization = new CustomizationUiDto();
                // Unit prices divide the server's line total by its quantity: sellingPrice 30 with
                // Qty 3 gives 10 for both sellingPrice and finalPrice.
                customization.sellingPrice = (productDto.getSellingPrice() / productDto.getQty());
                customization.finalPrice = (productDto.getSellingPrice() / productDto.getQty());
                customization.typeId = productDto.getTypeId();
                customization.setBundleProductOptions(productDto.getBundleProductOptions());
                customization.setItemsList(productDto.getItemsList());
                customization.setConfigurableProductOptions(productDto.getConfigurableProductOptions());
                customization.selectedItem = productDto.getSelectedItem();
                cartCustomization.uiDto = customization;
                cartCustomization.addOnsSelected = hasSelectedAddOn(productDto);
                // A changed product with a selected add-on while make-meal status is off sets
                // validateMakeMeal and leaves the loop; the stored cart, the coupon and the deal
                // then stay as they were and nothing is posted.
                if (cartCustomization.addOnsSelected == 1) {
                    if (!appComponent.prefManager.isMakeMealStatusOn()) {
                        validateMakeMeal = true;
                        break;
                    }
                }
                cartItem.customization = cartCustomization;
            }
            cartItems.add(cartItem);
        }
        if(!validateMakeMeal) {
            // No items or no deal clears the coupon code, the saved deal and
            // cartState.appliedDeal. A deal with a non-empty couponId saves the used coupon code
            // and the deal and clears appliedDeal. A deal without a couponId changes none of them.
            if (cartItems.size() == 0 || cartValidationResModel.getDeal() == null) {
                appComponent.prefManager.setCouponCode("");
                PrefManager.getInstance().saveDeal(null);
                appComponent.cartState.appliedDeal = null;
            } else if ((cartValidationResModel.getDeal() != null && !StringUtils2.isEmpty(cartValidationResModel.getDeal().getCouponId()))) {
                appComponent.prefManager.setCouponCode(cartValidationResModel.getUsedCouponCode());
                PrefManager.getInstance().saveDeal(cartValidationResModel.getDeal());
                appComponent.cartState.appliedDeal = null;
            }

            if (cartItems.size() > 0) {
                // The old rows are deleted whenever there are new items, but the new ones are
                // inserted only when the first item's menu id and menu temp id match the
                // repository's current ones; otherwise the cart table is left empty.
                appComponent.database.getCartDao().deleteAll();
                if (cartItems.get(0).product.getMenuId() == getMenuId2() && cartItems.get(0).product.getMenuTempId() == getMenuTempId()) {
                    appComponent.database.getCartDao().insertAll(cartItems);
                }
            }

            // The last server item, not a stored row, is posted as the current product; an empty
            // list returns before posting.
            List<ProductDbDto> items = cartValidationResModel.getItems();
            if (items == null || items.size() == 0) {
                return;
            }
            appComponent.cartState.productLiveData.postValue(items.get(items.size() - 1));
        }
    }

    /**
     * Writes the line through the cart DAO's insert, the same call insertCartItem uses; whether it
     * replaces an existing row depends on that DAO.
     */
    public void updateCartItem(CartItem cartItem) throws Exception {
        appComponent.database.getCartDao().insert(cartItem);
    }


    /**
     * Removes a line: stamps the menu and cart update times as addToCart does, logs the removal,
     * then deletes and reloads on the io scheduler. Errors only print a stack trace.
     */
    public void persistCartItem(CartItem cartItem) {
        appComponent.prefManager.setMenuUpdatedAt(appComponent.cartState.getMenuUpdateTime());
        PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        AnalyticsLogger.logRemoveFromCart(cartItem.product, cartItem.customization, appComponent.cartState.getLangMenuId());
        // andThen runs reloadCartItems only after the delete has finished without error, so the
        // posted product reflects the cart after the removal.
        Completable.fromAction(() -> saveCartItem(cartItem))
                .andThen(Completable.fromAction(this::reloadCartItems)).subscribeOn(Schedulers.io()).subscribe(
                () -> { },
                Throwable::printStackTrace
        );
    }

    /**
     * The body of the cart validation: the cart lines' products, the selected address or store,
     * the menu, the coupon, the chosen free items, the reorder flag and the surprise promotion.
     */
    public CartValidateModel buildValidateModel(String orderType, List<AddressItem> cartItems, String couponCode,
                                                boolean isReorder, boolean applySurprisePromo) {
        List<ProductDbDto> products = new ArrayList<>();
        for (AddressItem item : cartItems) {
            // each line goes as its own copy of the product, which carries its choices (bundle steps,
            // configurable options, items), with the line's quantity
            ProductDbDto product = item.cartItem.product != null ? item.cartItem.product : item.getProduct();
            // Lines with no stored product fall back to item.getProduct(). setQty writes into that
            // product object, so the line's product keeps the sent quantity afterwards.
            product.setQty(item.cartItem.quantity);
            products.add(product);
        }
        // With no saved address, both coordinates stay 0 and the id, type and sub type stay null.
        SavedAddress savedAddress = appComponent.prefManager.getSavedAddress();
        double lat = 0, lng = 0;
        String addressId = null, addressType = null, addressSubType = null;
        // Delivery type 2 with an address sends its coordinates, id and address type; otherwise a
        // saved store sends its id as addressId plus its sub type, with zero coordinates.
        if (savedAddress != null && savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
            lat = savedAddress.getAddress().lat;
            lng = savedAddress.getAddress().lng;
            addressId = savedAddress.getAddress().id;
            addressType = savedAddress.getAddress().addressType;
        } else if (savedAddress != null && savedAddress.getStore() != null) {
            addressId = savedAddress.getStore().getId();
            addressSubType = savedAddress.getStore().getAddressSubType();
        }
        // The menu version comes from the MENU_VERSION preference string, falling back to v1; the
        // last constructor argument is null here.
        return new CartValidateModel(orderType, appComponent.prefManager.getCartId(), appComponent.prefManager.getMenuId(),
                appComponent.prefManager.getMenuUpdatedAt(), lat, lng, couponCode, products, appComponent.cartState.selectedFreeItems,
                isReorder, addressType, addressSubType, appComponent.prefManager.getMenuTempId(),
                appComponent.prefManager.preferences.getString("MENU_VERSION", "v1"), applySurprisePromo, addressId, null);
    }
}
