/*
 * Keeps the cart, saved products, previously ordered products, pending orders and recent addresses
 * in Room, and fetches order status and promotions from the REST API. Every DAO, API, preference
 * and session lookup goes through one injected AppComponent, or through AppComponent.getInstance()
 * in the static helpers. Results reach the UI through LiveData setters or the cart session's
 * productIntentBus. Heavier cart work runs on RxJava's io scheduler, and background updates
 * started by addCartItem run one at a time under cartUpdateLock. Each stored cart row's prices are
 * the unit price times that row's quantity.
 */
package app.core.common.shared.support.misc;

import android.database.Cursor;
import android.util.Log;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public class CartRepository2 extends BaseRepository {

  /**
   * The injector that all instance methods read the database, API holder, preferences and cart
   * session from.
   */
  public final AppComponent component;
  /**
   * The same component, under the names the view models and screens reach it by.
   */
  public final AppComponent dataManager;
  public final AppComponent dataSource;
  public final AppComponent appComponent;
  public final AppComponent localStore;
  public final AppComponent localData;
  public final AppComponent prefHelper;
  public final AppComponent networkModule;

  /**
   * Guards the background updateCartItem call in addCartItem. The instance monitor taken by the
   * synchronized addCartItem is released as soon as that method returns, so the io work needs its
   * own lock to keep two updates from interleaving.
   */
  private final Object cartUpdateLock = new Object();

  /**
   * All eight fields, and the base class, receive the same injector.
   */
  public CartRepository2(AppComponent injector) {
    super(injector);
    component = injector;
    dataManager = injector;
    dataSource = injector;
    appComponent = injector;
    localStore = injector;
    localData = injector;
    prefHelper = injector;
    networkModule = injector;
  }

  /**
   * Static, so it uses the AppComponent singleton rather than an instance's component. The entity
   * takes the product id both as its key and as its second id field, and stores the product
   * itself.
   */
  public static void insertSavedProduct(final CartEntry entry) throws Exception {
    final SavedProductDaoImpl savedProductDao =
        AppComponent.getInstance().database.savedProductDao();
    final FavoriteProductEntity entity = new FavoriteProductEntity(entry.product.getId(),
        entry.product.getId(), entry.product);
    savedProductDao.database.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached; if
    // the insert throws, the transaction is rolled back.
    savedProductDao.database.beginTransaction();
    try {
      savedProductDao.insertionAdapter.insert(entity);
      savedProductDao.database.setTransactionSuccessful();
    } finally {
      savedProductDao.database.endTransaction();
    }
  }

  /**
   * Binds the product id to the first placeholder of the DAO's shared delete statement and runs it
   * in a transaction.
   */
  public static void deleteSavedProduct(final CartEntry entry) throws Exception {
    final SavedProductDaoImpl savedProductDao =
        AppComponent.getInstance().database.savedProductDao();
    final int id = entry.product.getId();
    savedProductDao.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = savedProductDao.deleteStatement.acquire();
    statement.bindLong(1, id);
    savedProductDao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      savedProductDao.database.setTransactionSuccessful();
    } finally {
      // The statement is released in the finally block, so it goes back to Room even when the
      // delete throws.
      savedProductDao.database.endTransaction();
      // Hand the shared statement back for reuse
      final SharedSQLiteStatement sharedStatement = savedProductDao.deleteStatement;
      sharedStatement.release(statement);
    }
  }

  /**
   * Asks the server for the latest status of uOrderRef. A successful reply with data is compared
   * with the stored pending order on an io thread. Any other reply posts its failure to
   * errorResponse as a one-shot Event.
   */
  public void trackOrderStatus(final String uOrderRef,
      final MutableLiveData<Event<FailureResponse>> errorResponse) {
    component.apiHolder.apiService.getLatestOrderStatus(uOrderRef)
        .enqueue(new NetworkCallback<OrderSatusModel>() {
          // id is the uOrderRef given to trackOrderStatus and is used to read the stored pending
          // order. Delivered orders return at once, so their stored row is never rewritten here.
          // Otherwise the row is rewritten only when it exists and one of these differs: the
          // status, the store id (checked only when the server sends a store), or the size of the
          // amount list.
          public void updateOrderStatus(final Result<OrderSatusModel> value, String id)
              throws Exception {
            if (value.getData().getStatus() == OrderInfo.OrderStatus.DELIVERED) {
              return;
            }
            final PendingOrderUIDTO orderObj =
                ((PendingOrderDao_Impl) component.database.getPendingOrderDataSource())
                    .getPendingOrder(id);
            if (orderObj != null && (orderObj.getStatus() != value.getData().getStatus()
                || (value.getData().getStore() != null
                && orderObj.getOrderInfo().getStore().getStoreId() != value
                .getData().getStore().getStoreId())
                || value.getData().getAmount().size() != orderObj.getOrderInfo().getAmount()
                .size())) {
              orderObj.setStatus(value.getData().getStatus());
              orderObj.getOrderInfo()
                  .setStatus(value.getData().getStatus());
              orderObj.getOrderInfo().setuOrderRef(value.getData().getuOrderRef());
              // The amount list is replaced only when isVisaCoupon is 1, both lists are non-null
              // and their sizes differ. A store is copied only when the server sends one, so an
              // existing store is never cleared.
              if (value.getData().getIsVisaCoupon() == 1 && value.getData().getAmount() != null
                  && orderObj.getOrderInfo().getAmount() != null
                  && value.getData().getAmount()
                  .size() != orderObj.getOrderInfo().getAmount().size()) {
                orderObj.getOrderInfo().setAmount(value.getData().getAmount());
              }
              if (value.getData().getStore() != null) {
                orderObj.getOrderInfo().setStore(value.getData().getStore());
              }
              ((PendingOrderDao_Impl) component.database.getPendingOrderDataSource())
                  .insert(orderObj);
            }
          }

          @Override
          public void onResponse(Result<OrderSatusModel> value) {
            if (value.isSuccessful() && value.getData() != null) {
              // The database read and write run off the calling thread. Errors there are only
              // printed; they are not sent to errorResponse.
              Completable.fromAction(() -> updateOrderStatus(value, uOrderRef))
                  .subscribeOn(Schedulers.io())
                  .subscribe(() -> {
                  }, Throwable::printStackTrace);
            } else {
              errorResponse.setValue(new Event<>(value.getFailureResponse()));
            }
          }
        });
  }

  /**
   * Reads the latest placed order on the calling thread and publishes it with setValue, LiveData's
   * main-thread setter. When there is none, nothing is published and observers keep the earlier
   * value.
   */
  public void fetchPendingOrder(
      final MutableLiveData<Event<PendingOrderUIDTO>> liveData) throws Exception {
    final PendingOrderUIDTO pendingOrderUIDTO =
        ((PendingOrderDao_Impl) component.database.getPendingOrderDataSource())
            .getLatestPlacedOrder();
    if (pendingOrderUIDTO != null) {
      liveData.setValue(new Event<>(pendingOrderUIDTO));
    }
  }

  /**
   * Wraps the order in a row marked as placed (orderPlaced 1), copying its timestamps, id and
   * status, and stores the order itself inside the row. Returns its argument unchanged.
   */
  public OrderInfo savePendingOrder(final OrderInfo pendingOrderShowUI) throws Exception {
    final PendingOrderUIDTO pendingOrderDTO = new PendingOrderUIDTO();
    pendingOrderDTO.setCreatedAt(pendingOrderShowUI.getCreatedAt());
    pendingOrderDTO.setUpdatedAt(pendingOrderShowUI.getUpdatedAt());
    pendingOrderDTO.setOrderId(pendingOrderShowUI.getId());
    pendingOrderDTO.setStatus(pendingOrderShowUI.getStatus());
    pendingOrderDTO.setOrderInfo(pendingOrderShowUI);
    pendingOrderDTO.setOrderPlaced(1);

    ((PendingOrderDao_Impl) component.database.getPendingOrderDataSource()).insert(pendingOrderDTO);
    return pendingOrderShowUI;
  }

  /**
   * Loads one page of the deals and offers; the answer, successful or not, is handed to result.
   */
  public void fetchPromotions(int page, final MutableLiveData<Result<PromotionModel>> result) {
    component.apiHolder.apiService.getPromotions(page).enqueue(new NetworkCallback<PromotionModel>() {
      @Override
      public void onResponse(Result<PromotionModel> value) {
        result.setValue(value);
      }
    });
  }

  /**
   * Comes from preferences, not from the address table.
   */
  public SavedAddress getSavedAddress() {
    return component.prefManager.getSavedAddress();
  }

  /**
   * Mutates the Address held by savedAddress in place before inserting it. It marks the address as
   * type 1, stamps it with the current time, and takes the upper-cased country from preferences.
   */
  public void saveRecentAddress(final SavedAddress savedAddress) throws Exception {
    final Address addressEntity = savedAddress.getAddress();
    addressEntity.savedAddressType = 1;
    addressEntity.updatedAt = System.currentTimeMillis();
    addressEntity.country = PrefManager.getInstance().getCountry().toUpperCase();
    ((AddressDaoImpl) component.database.getAddressDao()).insert(addressEntity);
  }

  /**
   * Logs the removal, stamps the menu and cart update times in preferences, and then, on io,
   * deletes the cart rows matching this product's id. The customization is used only for
   * analytics; it plays no part in choosing which rows to delete.
   */
  public void removeCartItem(final ProductDbDto products,
      final CartCustomization customizationObject) {
    AnalyticsLogger.logRemoveFromCart(products, customizationObject,
        component.cartSession.getCountryCode());

    component.prefManager.setMenuUpdatedAt(component.cartSession.getCartState());
    PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
    Completable.fromAction(() -> {
          deleteCartItemByProductId(products);
        }).doOnComplete(this::refreshCartProduct)
        .subscribeOn(Schedulers.io())
        .subscribe(() -> {
        }, Throwable::printStackTrace);
  }

  /**
   * Deletes one cart row by its id and republishes the last cart product.
   */
  public void removeCartItem(final int cartId) throws Exception {
    ((CartDaoImpl) component.database.cartDao()).deleteById(cartId);
    PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
    refreshCartProduct();
  }

  /**
   * Runs the DAO's shared delete-by-product-id statement, with the product id bound to its
   * placeholder, inside a transaction. The statement is released in the finally block.
   */
  public void deleteCartItemByProductId(ProductDbDto products) throws Exception {
    final CartDaoImpl cartDao = (CartDaoImpl) component.database.cartDao();
    final int id = products.getId();
    cartDao.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = cartDao.deleteByProductIdStatement.acquire();
    statement.bindLong(1, id);
    cartDao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      cartDao.database.setTransactionSuccessful();
    } finally {
      cartDao.database.endTransaction();
      // Hand the shared statement back for reuse
      final SharedSQLiteStatement sharedStatement = cartDao.deleteByProductIdStatement;
      sharedStatement.release(statement);
    }
  }

  /**
   * Uses postValue so it can be called from io threads; observers of productIntentBus receive
   * whatever getLastProduct returns.
   */
  public void refreshCartProduct() throws Exception {
    final ProductDbDto item = ((CartDaoImpl) component.database.cartDao()).getLastProduct();
    component.cartSession.productIntentBus.postValue(item);
  }

  /**
   * Deletes through the DAO's own deleteById. deleteCustomizationRecord below does the same job
   * statically, through the DAO's shared statement.
   */
  public void removeCustomization(int configId) throws Exception {
    ((CustomizationDaoImpl) component.database.customizationDao()).deleteById(configId);
  }

  /**
   * Logs under the MenuRepo tag and rethrows nothing.
   */
  public static void logDeleteCustomizationError(Throwable throwable) throws Exception {
    Log.e("MenuRepo", "deleteCustomizationFromDB: ", throwable);
  }

  /**
   * Static form of removeCustomization. It binds configId to the shared delete statement and runs
   * it in a transaction, releasing the statement in the finally block.
   */
  public static void deleteCustomizationRecord(int configId) throws Exception {
    final CustomizationDaoImpl customizationDao =
        (CustomizationDaoImpl) AppComponent.getInstance().database.customizationDao();
    customizationDao.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = customizationDao.deleteStatement.acquire();
    statement.bindLong(1, configId);
    customizationDao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      customizationDao.database.setTransactionSuccessful();
    } finally {
      customizationDao.database.endTransaction();
      // Hand the shared statement back for reuse
      final SharedSQLiteStatement sharedStatement = customizationDao.deleteStatement;
      sharedStatement.release(statement);
    }
  }

  /**
   * Turns one order into a stream of its items. The return type is raw, so callers get no element
   * type.
   */
  public static ObservableSource mapOrderItems(OrderInfo orderInfo) throws Exception {
    return Observable.fromIterable(orderInfo.getItems());
  }

  /**
   * Wraps the list in a successful Result and publishes it with setValue, so it must be called on
   * the main thread.
   */
  public static void postResult(MutableLiveData liveData, List list) {
    liveData.setValue(new Result<>(list));
  }

  /**
   * Writes to the previously ordered products table inside a transaction; a failure rolls back in
   * endTransaction.
   */
  public void insertCartRecord(final PrevOrderedProductEntity product)
      throws Exception {
    final PrevOrderedDaoImpl prevOrderedDao =
        component.database.prevOrderedDao();
    prevOrderedDao.database.assertNotSuspendingTransaction();
    prevOrderedDao.database.beginTransaction();
    try {
      prevOrderedDao.insertionAdapter.insert(product);
      prevOrderedDao.database.setTransactionSuccessful();
    } finally {
      prevOrderedDao.database.endTransaction();
    }
  }

  /**
   * Both id and prevOrderProductId are the product id, and updatedAt is the current time. The
   * entity is meant to be passed to insertCartRecord.
   */
  public static PrevOrderedProductEntity createCartRecord(final ProductDbDto products)
      throws Exception {
    final PrevOrderedProductEntity entity = new PrevOrderedProductEntity();
    entity.id = products.getId();
    entity.updatedAt = System.currentTimeMillis();
    entity.prevOrderProductId = products.getId();
    return entity;
  }

  /**
   * True only when user info is saved and the guest status is 0.
   */
  public boolean canCheckout() {
    return component.prefManager.isUserInfoSaved()
        && component.prefManager.getGuestStatus() == 0;
  }

  public void updateCustomization(final CartCustomization customization) throws Exception {
    ((CustomizationDaoImpl) component.database.customizationDao())
        .save(customization);
  }

  public static void logSaveCustomizationError(Throwable throwable) throws Exception {
    Log.e("MenuRepo", "saveConfigurableCustomization: ", throwable);
  }

  /**
   * Folds existingItem into another row with the same product and matching options, or rewrites
   * existingItem's own row when no such row exists. Example: existingItem has quantity 2 and the
   * matching row has quantity 3, with sellingPrice1 4.5 and originalPrice1 6. The matching row
   * becomes quantity 5, selling 22.5, original 30, and existingItem's row is deleted.
   */
  public void mergeCartItem(final CartCustomization customization, final float sellingPrice1,
      final float originalPrice1, final List<CartItem> currentItems,
      final CartItem existingItem)
      throws Exception {
    ArrayList<CartItem> updatedExistingItemList = new ArrayList<>();
    // Price layout shared with updateCartItem: when the selling price is positive, finalPrice
    // holds it and specialPrice holds the original. Otherwise finalPrice holds the original and
    // specialPrice the non-positive selling price. reorderItem reads them back in this layout.
    if (customization != null) {
      if (sellingPrice1 > 0) {
        customization.uiDto.finalPrice = sellingPrice1;
        customization.uiDto.specialPrice = originalPrice1;
      } else {
        customization.uiDto.finalPrice = originalPrice1;
        customization.uiDto.specialPrice = sellingPrice1;
      }
      customization.uiDto.price = originalPrice1;
    }
    // Copies every other row as a merge candidate. The check is on existingItem, not c, so when
    // existingItem is a discount item the list stays empty and no merge can happen. Copying keeps
    // the caller's objects unchanged.
    for (CartItem c : currentItems) {
      if (existingItem.cartId != c.cartId) {
        if (existingItem.isDiscountItem == 0) {
          updatedExistingItemList.add(c.copy());
        }
      }
    }

    // A clone, so setting options below never alters existingItem.product.
    final ProductDbDto existingProduct = existingItem.product.clone();
    CartItem itemToUpdate = null;
    for (CartItem cartItemData : updatedExistingItemList) {
      final ProductDbDto item = cartItemData.product;
      if (item.getId() == existingProduct.getId()) {
        boolean matchFound = false;
        // Matching by type: configurable compares configurable options, bundle compares bundle
        // options, bundle_group compares all three option sets with a customization (only bundle
        // and configurable without one), and simple always matches. Any other type never matches.
        // A later match overwrites an earlier one, so the last matching row wins.
        switch (existingProduct.getTypeId()) {
          case "configurable":
            if (customization != null) {
              matchFound = item.getConfigurableProductOptions().equals(customization.uiDto
                  .getConfigurableOptions());
            } else {
              matchFound = item.getConfigurableProductOptions()
                  .equals(existingProduct.getConfigurableProductOptions());
            }
            break;
          case "bundle":

            if (customization != null) {
              matchFound = item.getBundleProductOptions().equals(customization.uiDto
                  .getBundleOptions());
            } else {
              matchFound = item.getBundleProductOptions()
                  .equals(existingProduct.getBundleProductOptions());
            }
            break;
          case "bundle_group":
            if (customization != null) {
              matchFound = item.getItemsList().equals(customization.uiDto.getItems())
                  && item.getBundleProductOptions().equals(customization.uiDto
                  .getBundleOptions())
                  && item.getConfigurableProductOptions()
                  .equals(customization.uiDto
                      .getConfigurableOptions());
            } else {
              matchFound = item.getConfigurableProductOptions()
                  .equals(existingProduct.getConfigurableProductOptions())
                  && item.getBundleProductOptions()
                  .equals(existingProduct.getBundleProductOptions());
            }
            break;

          case "simple":
            matchFound = true;
            break;
        }

        if (matchFound) {
          itemToUpdate = cartItemData;
        }
      }
    }

    // With no match, a fresh item is built from existingItem's ids, quantity, discount flags and
    // prices. Example: quantity 2, selling 0, original 6 gives original 12 and selling 12.
    CartItem updatedCartItem = itemToUpdate == null ? new CartItem()
        : itemToUpdate.copy();
    if (itemToUpdate == null) {
      updatedCartItem.cartId = existingItem.cartId;
      updatedCartItem.quantity = existingItem.quantity;

      if (sellingPrice1 > 0) {
        updatedCartItem.sellingPrice = existingItem.quantity * (sellingPrice1);
        updatedCartItem.orignalPrice = existingItem.quantity * (originalPrice1);
      } else {
        updatedCartItem.orignalPrice = existingItem.quantity * (originalPrice1);
        updatedCartItem.sellingPrice = updatedCartItem.orignalPrice;
      }
      updatedCartItem.cartTableProductId = existingItem.cartTableProductId;
      // productId starts as cartTableProductId, and prodId copies that value on the next lines.
      // The type switch then resets productId to the product's id for the four known types, but
      // prodId keeps the earlier value.
      updatedCartItem.productId = existingItem.cartTableProductId;
      updatedCartItem.langMenuIdProductId = existingItem.langMenuIdProductId;
      updatedCartItem.langMenuIdCatIdProductId = existingItem.langMenuIdCatIdProductId;
      updatedCartItem.prodId = updatedCartItem.productId;
      updatedCartItem.isDiscountItem = existingItem.isDiscountItem;
      updatedCartItem.discount = existingItem.discount;
      switch (existingProduct.getTypeId()) {
        case "configurable":

          // The options are applied to the cloned product, and the customization is attached only
          // when one is given. Without a customization the row keeps existingItem's options.
          if (customization != null) {
            if (customization.uiDto.getConfigurableOptions() != null) {
              existingProduct
                  .setConfigurableProductOptions(customization.uiDto
                      .getConfigurableOptions());
            }
            existingProduct
                .setSelectedItem(customization.uiDto.selectedItem);

            updatedCartItem.customization = customization;
          }
          updatedCartItem.product = existingProduct;
          updatedCartItem.productId = updatedCartItem.product.getId();
          break;

        case "bundle":

          if (customization != null && customization.uiDto
              .getBundleOptions() != null) {
            existingProduct
                .setBundleProductOptions(customization.uiDto.getBundleOptions());
            updatedCartItem.customization = customization;
          }
          updatedCartItem.product = existingProduct;
          updatedCartItem.productId = updatedCartItem.product.getId();
          break;

        case "bundle_group":

          if (customization != null) {
            if (customization.uiDto.getBundleOptions() != null) {
              existingProduct
                  .setBundleProductOptions(customization.uiDto.getBundleOptions());
            }
            if (customization.uiDto.getConfigurableOptions() != null) {
              existingProduct
                  .setConfigurableProductOptions(customization.uiDto
                      .getConfigurableOptions());
            }
            if (customization.uiDto.getItems() != null) {
              existingProduct.setItemsList(customization.uiDto.getItems());
            }

            existingProduct
                .setSelectedItem(customization.uiDto.selectedItem);
            updatedCartItem.customization = customization;
          }
          updatedCartItem.product = existingProduct;
          updatedCartItem.productId = updatedCartItem.product.getId();
          break;

        case "simple":

          updatedCartItem.product = existingProduct;
          updatedCartItem.productId = updatedCartItem.product.getId();
          break;
      }

      ((CartDaoImpl) component.database.cartDao()).update(updatedCartItem);
    } else {
      // itemToUpdate is a copy from the candidate list, so this changes neither currentItems nor
      // existingItem. Its prices are recomputed from the combined quantity.
      itemToUpdate.quantity += existingItem.quantity;
      if (sellingPrice1 > 0) {
        itemToUpdate.sellingPrice = itemToUpdate.quantity * (sellingPrice1);
        itemToUpdate.orignalPrice = itemToUpdate.quantity * (originalPrice1);
      } else {
        itemToUpdate.orignalPrice = itemToUpdate.quantity * (originalPrice1);
        itemToUpdate.sellingPrice = itemToUpdate.orignalPrice;
      }

      ((CartDaoImpl) component.database.cartDao()).update(itemToUpdate);

      // The merged-away row is deleted only when the surviving row is not a discount item.
      if (itemToUpdate.isDiscountItem == 0) {
        ((CartDaoImpl) component.database.cartDao()).deleteById(existingItem.cartId);
      }
    }

    // The customization is stored with the prices written above, and only when existingItem is not
    // a discount item.
    if (customization != null && existingItem.isDiscountItem == 0) {
      ((CustomizationDaoImpl) component.database.customizationDao())
          .save(customization);
    }
  }

  /**
   * Sends a "make it a meal" analytics event with the type and the product description. It also
   * builds text from the selected add-ons: for two selected links with ID 7 qty 1 and ID 9 qty 2,
   * totalQty becomes "ID: 7 Product_Qty: 1, ID: 9 Product_Qty: 2, 2", the count coming last.
   */
  public void trackCustomization(final String type, final ProductDbDto products,
      final CartCustomization customizationObject) {

    String log = describeProduct(products);

    final StringBuilder totalQty = new StringBuilder();
    int i = 0;
    // Add-ons are read only when addOnsSelected is 1. A bundle walks the uiDto's own bundle
    // options; a bundle_group walks each item's bundle options. Only links of add-on options
    // (isAddon 1) that have selected 1 are counted.
    if (customizationObject != null && customizationObject.addOnsSelected == 1
        && customizationObject.uiDto != null) {
      if (customizationObject.uiDto.typeId.equals("bundle")) {
        for (final BundleProductOptions options : customizationObject.uiDto.getBundleOptions()) {
          if (options != null) {
            if (options.getIsAddon() == 1) {
              for (final ProductLinks links : options.getProductLinksList()) {
                if (links.getSelected() == 1) {
                  totalQty.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ",
                      links.getId(), links.getSelectionQty()));
                  i++;
                }
              }
            }
          }
        }
      } else if (customizationObject.uiDto != null && customizationObject.uiDto.typeId
          .equals("bundle_group")) {
        if (customizationObject.uiDto.getItems() != null) {
          for (final Item item : customizationObject.uiDto.getItems()) {
            if (item != null) {
              if (item.getBundleProductOptions() != null) {
                for (final BundleProductOptions option : item.getBundleProductOptions()) {
                  if (option != null) {
                    if (option.getIsAddon() == 1) {
                      for (final ProductLinks links : option.getProductLinksList()) {
                        if (links.getSelected() == 1) {
                          totalQty.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ",
                              links.getId(), links.getSelectionQty()));
                          i++;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      totalQty.append(i);
    }

    AnalyticsLogger.logMakeItAMeal(type, log, null);
  }

  /**
   * Example output: "[ID: 12 Product_Name: Fries]". A null product gives null.
   */
  public final String describeProduct(final ProductDbDto products) {
    if (products != null) {
      return String.format(Locale.ENGLISH, "[ID: %d Product_Name: %s]"
          , products.getId(), products.getName());
    }
    return null;
  }

  /**
   * Synchronized, so calls on one repository run their set-up one at a time. A quantity of zero or
   * less is treated as a removal and goes to removeCartItem; otherwise the quantity is the
   * product's new total in the cart, and the row is written on io through updateCartItem.
   */
  public synchronized void addCartItem(final float originalPrice, final float sellingPrice,
      final ProductDbDto productDbDto, final QuantityChange quantityChange,
      final CartCustomization customization, final List<CartItem> currentItems) {
    CommonUtils.trackProductSku(productDbDto.getSku());
    component.prefManager.setMenuUpdatedAt(component.cartSession.getCartState());
    PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
    if (quantityChange.getQuantity() <= 0) {
      AnalyticsLogger.logRemoveFromCart(productDbDto, customization,
          component.cartSession.getCountryCode());
      removeCartItem(productDbDto, customization);
      return;
    }

    // A shallow copy, so updateCartItem's addAll on an empty list never grows the caller's list,
    // and later changes to the caller's list do not reach the background task. The CartItem
    // objects themselves are shared.
    final List<CartItem> items;
    if (currentItems == null) {
      items = new ArrayList<>();
    } else {
      items = new ArrayList<>(currentItems);
    }
    CommonUtils.recordCartAdd(productDbDto.getName(), productDbDto.getId(),
        productDbDto.getCatId(), originalPrice, component.cartSession.getCountryCode());
    AnalyticsLogger.logAddToCart(productDbDto, customization,
        component.cartSession.getCountryCode());

    // Errors from the background update are only logged, not reported to the caller.
    Completable.fromAction(() -> {
      synchronized (cartUpdateLock) {
        updateCartItem(productDbDto, items, customization, quantityChange, sellingPrice,
            originalPrice);
      }
    })
        .subscribeOn(Schedulers.io())
        .subscribe(() -> {
        }, throwable -> Log.e("MenuRepo", "addCartItem: ", throwable));
  }

  /**
   * Loads the cart row with its product and related rows for the current menu key, then adds one
   * more of it through addCartItem. The prices come from the product when there is no
   * customization. Otherwise they come from the customization, read back in the layout written by
   * updateCartItem. A missing row does nothing.
   */
  public void reorderItem(final int cart_id) throws Exception {
    final CartEntry cartItemWithProduct =
        ((ProductMenuDao) component.database.cartMarker())
            .getProductWithRelations(cart_id, component.prefManager.getMenuKey());
    if (cartItemWithProduct != null) {
      float sellingPrice;
      float originalPrice;
      if (cartItemWithProduct.customization == null) {
        originalPrice = cartItemWithProduct.product.getFinalPrice();
        sellingPrice = cartItemWithProduct.product.getSpecialPrice();
      } else {
        if (cartItemWithProduct.customization.uiDto.specialPrice > 0) {
          sellingPrice = cartItemWithProduct.customization.uiDto.finalPrice;
          originalPrice = cartItemWithProduct.customization.uiDto.specialPrice;
        } else {
          originalPrice = cartItemWithProduct.customization.uiDto.finalPrice;
          sellingPrice = cartItemWithProduct.customization.uiDto.specialPrice;
        }
      }
      // The requested total is one more than the summed quantities. With rows of quantity 2 and 1
      // it asks for 4, and updateCartItem adds 4 − 3 = 1 to the matching row.
      addCartItem(originalPrice, sellingPrice, cartItemWithProduct.product,
          new QuantityChange(getTotalQuantity(cartItemWithProduct.cartItems), true),
          cartItemWithProduct.customization, cartItemWithProduct.cartItems);
    }
  }

  /**
   * Starts at 1, so a null or empty list gives 1, and quantities 2 and 1 give 4.
   */
  public final int getTotalQuantity(List<CartItem> items) {
    int totalItemQuantity = 1;
    if (items != null && items.size() > 0) {
      for (CartItem item : items) {
        totalItemQuantity += item.quantity;
      }
    }
    return totalItemQuantity;
  }

  /**
   * Sets the product's cart quantity to quantityChange, taken as the target total. The change
   * (target minus the sum of all rows in currentItems) is added to the matching row, or to a new
   * row starting at 0. Example: a matching row of 2 and another row of 1, with target 4, gives 2 +
   * 4 − 3 = 3.
   */
  public void updateCartItem(final ProductDbDto currentProduct, final List<CartItem> currentItems,
      final CartCustomization customizationObject, QuantityChange quantityChange,
      final float sellingPrice1, final float originalPrice1) throws Exception {
    // Posted before any database work, so observers see the product even if the write later fails.
    component.cartSession.productIntentBus.postValue(currentProduct);

    // When the caller passes no rows, the product's non-discount rows are loaded from t_cart by
    // hand and appended to currentItems, which mutates the passed list. The column names below
    // must match the table.
    if (currentItems.size() == 0) {
      // Load the product's non-discount rows from the cart table
      final CartDaoImpl cartDao = (CartDaoImpl) component.database.cartDao();
      final int id = currentProduct.getId();
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_cart WHERE productId = ? and isDiscountItem=0", 1);
      query.bindLong(1, id);
      cartDao.database.assertNotSuspendingTransaction();
      final Cursor cursor = DBUtil.query(cartDao.database, query, false, null);
      final ArrayList<CartItem> cartItems;
      try {
        final int notAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notAvailable");
        final int customizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customization");
        final int cartIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cart_id");
        final int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
        final int langMenuIdCatIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdCatIdProductId");
        final int langMenuIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdProductId");
        final int cartTableProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cartTableProductId");
        final int prodIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prodId");
        final int productJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_json");
        final int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        final int originalPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orignalPrice");
        final int sellingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sellingPrice");
        final int isFromReorderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFromReorder");
        final int isDiscountItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDiscountItem");
        final int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
        cartItems = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          final CartItem cartItem = new CartItem();
          cartItem.notAvailable = cursor.getInt(notAvailableIndex) != 0;
          cartItem.customization = Converters.toCustomization(cursor.getString(customizationIndex));
          cartItem.cartId = cursor.getInt(cartIdIndex);
          cartItem.productId = cursor.getInt(productIdIndex);
          cartItem.langMenuIdCatIdProductId = cursor.getString(langMenuIdCatIdProductIdIndex);
          cartItem.langMenuIdProductId = cursor.getString(langMenuIdProductIdIndex);
          cartItem.cartTableProductId = cursor.getInt(cartTableProductIdIndex);
          cartItem.prodId = cursor.getInt(prodIdIndex);
          cartItem.setProduct(Converters.toProduct(cursor.getString(productJsonIndex)));
          cartItem.quantity = cursor.getInt(quantityIndex);
          cartItem.orignalPrice = cursor.getFloat(originalPriceIndex);
          cartItem.sellingPrice = cursor.getFloat(sellingPriceIndex);
          cartItem.isFromReorder = cursor.getInt(isFromReorderIndex);
          cartItem.isDiscountItem = cursor.getInt(isDiscountItemIndex);
          cartItem.discount = cursor.getFloat(discountIndex);
          cartItems.add(cartItem);
        }
      } finally {
        // The cursor is closed and the query released back to Room's pool even if mapping a row
        // throws.
        cursor.close();
        query.release();
      }
      currentItems.addAll(cartItems);
    }
    CartItem matchingItem = null;
    int totalItemQuantity = 0;
    final Iterator<CartItem> iterator = currentItems.iterator();
    ProductDbDto product;
    while (iterator.hasNext()) {
      final CartItem item = iterator.next();
      // Sums every row in the list, matched or not. Rows loaded above all share this product id,
      // but a caller's list may hold other rows too.
      totalItemQuantity += item.quantity;
      // Cloned only for comparison; the clone is never written back.
      product = item.product.clone();

      if (product.getId() == currentProduct.getId()) {
        boolean matchFound = false;
        switch (currentProduct.getTypeId()) {
          case "configurable":
            if (customizationObject != null) {
              matchFound = product.getConfigurableProductOptions()
                  .equals(customizationObject.uiDto.getConfigurableOptions());
            } else {
              matchFound = product.getConfigurableProductOptions()
                  .equals(currentProduct.getConfigurableProductOptions());
            }
            break;
          case "bundle":

            if (customizationObject != null) {
              matchFound = product.getBundleProductOptions()
                  .equals(customizationObject.uiDto.getBundleOptions());
            } else {
              matchFound = product.getBundleProductOptions()
                  .equals(currentProduct.getBundleProductOptions());
            }
            break;
          case "bundle_group":

            if (customizationObject != null) {
              matchFound = product.getConfigurableProductOptions()
                  .equals(customizationObject.uiDto.getConfigurableOptions())
                  && product.getBundleProductOptions()
                  .equals(customizationObject.uiDto.getBundleOptions())
                  && product.getItemsList()
                  .equals(customizationObject.uiDto.getItems());
            } else {
              matchFound = product.getConfigurableProductOptions()
                  .equals(currentProduct.getConfigurableProductOptions())
                  && product.getBundleProductOptions()
                  .equals(currentProduct.getBundleProductOptions());
            }
            break;

          case "simple":

            matchFound = true;
            break;
        }

        if (matchFound) {
          matchingItem = item;
        }
      }
    }

    // A copy, so the list element keeps its old quantity; the write below uses the copy.
    CartItem updatedItem = matchingItem == null ? new CartItem() : matchingItem.copy();
    if (matchingItem == null) {
      updatedItem.prodId = currentProduct.getId();
      updatedItem.productId = currentProduct.getId();
      updatedItem.langMenuIdProductId = currentProduct.getLangMenuIdProductId();
      updatedItem.langMenuIdCatIdProductId = currentProduct.getLangMenuIdCatIdProductId();
      updatedItem.cartTableProductId = currentProduct.getId();
      switch (currentProduct.getTypeId()) {
        case "configurable":

          if (customizationObject != null) {
            currentProduct.setConfigurableProductOptions(customizationObject.uiDto
                .getConfigurableOptions());
            currentProduct.setSelectedItem(customizationObject.uiDto.selectedItem);

            updatedItem.customization = customizationObject;
          }
          updatedItem.product = currentProduct;
          updatedItem.productId = updatedItem.product.getId();
          break;

        case "bundle":

          if (customizationObject != null
              && customizationObject.uiDto.getBundleOptions() != null) {
            currentProduct.setBundleProductOptions(customizationObject.uiDto
                .getBundleOptions());
            updatedItem.customization = customizationObject;
          }
          updatedItem.product = currentProduct;
          updatedItem.productId = updatedItem.product.getId();
          break;

        case "bundle_group":

          if (customizationObject != null) {
            if (customizationObject.uiDto.getBundleOptions() != null) {
              currentProduct.setBundleProductOptions(customizationObject.uiDto
                  .getBundleOptions());
            }
            if (customizationObject.uiDto.getConfigurableOptions() != null) {
              currentProduct.setConfigurableProductOptions(customizationObject.uiDto
                  .getConfigurableOptions());
            }
            if (customizationObject.uiDto.getItems() != null) {
              currentProduct.setItemsList(customizationObject.uiDto.getItems());
            }

            currentProduct.setSelectedItem(customizationObject.uiDto.selectedItem);
            updatedItem.customization = customizationObject;
          }
          updatedItem.product = currentProduct;
          updatedItem.productId = updatedItem.product.getId();
          break;

        case "simple":

          updatedItem.product = currentProduct;
          updatedItem.productId = updatedItem.product.getId();
          break;
      }
    }

    // A new row starts at quantity 0, so with no existing rows it simply takes the target
    // quantity.
    updatedItem.quantity += quantityChange.getQuantity() - totalItemQuantity;

    // Only exactly zero is raised to 1. A negative result stays and leads to removal below: a
    // matching row of 1, another row of 3 and a target of 2 give −1.
    if (updatedItem.quantity == 0) {
      updatedItem.quantity = 1;
    }

    // Row prices are unit price times quantity; with no positive selling price, both totals use
    // the original price.
    if (sellingPrice1 > 0) {
      updatedItem.sellingPrice = updatedItem.quantity * (sellingPrice1);
      updatedItem.orignalPrice = updatedItem.quantity * (originalPrice1);
    } else {
      updatedItem.orignalPrice = updatedItem.quantity * (originalPrice1);
      updatedItem.sellingPrice = updatedItem.orignalPrice;
    }

    // The customization's prices are rewritten in the shared layout and saved before the cart row
    // is written.
    if (customizationObject != null) {
      if (sellingPrice1 > 0) {
        customizationObject.uiDto.finalPrice = sellingPrice1;
        customizationObject.uiDto.specialPrice = originalPrice1;
      } else {
        customizationObject.uiDto.finalPrice = originalPrice1;
        customizationObject.uiDto.specialPrice = sellingPrice1;
      }
      customizationObject.uiDto.price = originalPrice1;
      ((CustomizationDaoImpl) component.database.customizationDao())
          .save(customizationObject);
    }
    // The row is written only when its quantity is positive and the product belongs to the menu id
    // and menu temp id stored in preferences. Otherwise removeCartItem deletes the rows matching
    // the product id on another io task.
    if (updatedItem.quantity > 0
        && updatedItem.product.getMenuId() == component.prefManager.getMenuId()
        && updatedItem.product.getMenuTempId() == component.prefManager.getMenuTempId()) {
      ((CartDaoImpl) component.database.cartDao()).insert(updatedItem);
    } else {
      removeCartItem(currentProduct, customizationObject);
    }

    // Logs the final quantity at error level under MenuRepo.
    Log.e("MenuRepo", "getQuantity: " + updatedItem.quantity);
  }

}
