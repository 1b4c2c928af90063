/*
 * Brings every stored cart row up to date with the current menu on a background thread. For each
 * row whose product still exists for its id and language, doInBackground refreshes identifiers
 * through syncCartOptions, recomputes totals by product type, decides availability from the saved
 * delivery address, and writes all refreshed rows back in one update. Rows whose options no longer
 * match their menu product collect in one map keyed by cart id. That map is shared with
 * syncCartOptions and updateSubItemPrices. Those rows are then deleted and, when they came from a
 * reorder, re-added as a plain product through insertCartItem. When the work finishes, a
 * CartRefreshTask is started.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.SubOption;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart reconciliation runs in doInBackground off the main thread, and onPostExecute then
 * starts the follow-up refresh on the main thread.
 */
public class CartLoadTask extends AsyncTask<MenuDataModel, Void, Boolean> {

    @Override
    public Boolean doInBackground(MenuDataModel... menuData) {
        // Each loaded element carries both the product stored with the row (getProduct) and the
        // cart entry itself (getCartItem), and both are read and changed below.
        List<AddressItem> items = DbHelper.getDatabase().getCartDao().getItemsWeb();
        // Collects the cart entries that are refreshed and written back. Rows whose product is
        // missing from the menu never enter it.
        List<CartItem> itemst = new ArrayList<>();
        List<CartItem> cartItemsNotAvailableList = new ArrayList<>();
        // Cart entries to delete after the update, keyed by cart id, so a row flagged by several
        // checks is stored only once. It is filled here, in syncCartOptions and in
        // updateSubItemPrices.
        HashMap<Integer, CartItem> hmCartItems = new HashMap<>();

        for (int i = 0; i < items.size(); i++) {

            AddressItem item = items.get(i);
            ProductDbDto dbProduct = item.getProduct();
            // Looks up the current menu row by the stored product's id and language menu id. When
            // it is null, the whole row is skipped: it is not priced, not updated and not deleted.
            ProductDbDto productDbDtoNew = DbHelper.getDatabase().getProductMenuDao().getProductByIdAndLang(dbProduct.getId(), dbProduct.getLangMenuId());
            if (productDbDtoNew != null) {
                // Identifier sync runs before pricing, so the selected sku and item skus already
                // match the menu when the bundle_group branch compares them below. It may already
                // flag the row in hmCartItems.
                syncCartOptions(item, productDbDtoNew, hmCartItems);
                // Branches are chosen by the stored product's type id, ignoring case. A type not
                // listed gets no total recomputation but still gets its price fields copied and
                // its availability checked.
                if (dbProduct.getTypeId().equalsIgnoreCase("simple")) {
                    // Prices here come from the product stored with the row, not from the menu row
                    // just fetched. Example: special price 8.5, final price 10 and quantity 3 give
                    // a selling total of 25.5 and an original total of 30. A special price of zero
                    // or less means both totals use the final price.
                    if (dbProduct.getSpecialPrice() > 0) {
                        item.getCartItem().setSellingTotal(dbProduct.getSpecialPrice() * item.getCartItem().getQuantity());
                        item.getCartItem().setOriginalTotal(dbProduct.getFinalPrice() * item.getCartItem().getQuantity());

                    } else {
                        item.getCartItem().setSellingTotal(dbProduct.getFinalPrice() * item.getCartItem().getQuantity());
                        item.getCartItem().setOriginalTotal(dbProduct.getFinalPrice() * item.getCartItem().getQuantity());
                    }
                } else if (dbProduct.getTypeId().equalsIgnoreCase("configurable") && dbProduct.getInSide() == 0) {
                    // Both inSide values take the same path. A configurable product with any other
                    // inSide value matches no branch and keeps its earlier totals.
                    updateSubItemPrices(item, hmCartItems);
                } else if (dbProduct.getTypeId().equalsIgnoreCase("configurable") && dbProduct.getInSide() == 1) {
                    updateSubItemPrices(item, hmCartItems);

                } else if (dbProduct.getTypeId().equalsIgnoreCase("bundle")) {

                    // Set when the stored bundle options and the cart entry's options cannot be
                    // matched, which queues the row for deletion after the update.
                    boolean isUpdate = false;

                    // dbCart is the option list of the product stored with the row, and cart is
                    // the option list inside the cart entry's own product; only the cart side is
                    // repriced.
                    List<BundleProductOptions> dbCart = item.getProduct().getBundleProductOptions();
                    List<BundleProductOptions> cart = item.getCartItem().getProduct().getBundleProductOptions();

                    if (cart == null && dbCart == null) {
                        // nothing to compare
                    } else if (cart == null && dbCart != null) {
                        // Options present on only one side cannot be compared, so the row is
                        // flagged.
                        isUpdate = true;
                    } else if (cart != null && dbCart == null) {
                        isUpdate = true;
                    } else if (cart.size() == dbCart.size()) {
                        for (int j = 0; j < cart.size(); j++) {
                            if (dbCart.size() > j) {
                                HashMap<Integer, ProductLinks> productLinksHashMap = new HashMap<>();

                                // Indexes this option's stored product links by id so each cart
                                // link can find its counterpart. With duplicate ids the last link
                                // wins.
                                for (ProductLinks productLinks : dbCart.get(j).getProductLinksList()) {
                                    productLinksHashMap.put(productLinks.getId(), productLinks);
                                }

                                for (int k = 0; k < cart.get(j).getProductLinksList().size(); k++) {
                                    ProductLinks cartProductLink = cart.get(j).getProductLinksList().get(k);
                                    ProductLinks dbProductLink = productLinksHashMap.get(cartProductLink.getId());
                                    // A selected link with sub options on both sides has its
                                    // selected sub option prices refreshed. A selected link
                                    // without sub options has its own price refreshed. Unselected
                                    // links are left untouched.
                                    if (cartProductLink.getSelected() == 1 && cartProductLink.getSubOptionList() != null && cartProductLink.getSubOptionList().size() > 0 && dbProductLink != null && dbProductLink.getSubOptionList() != null && dbProductLink.getSubOptionList().size() > 0) {
                                        List<SubOption> dbSubOptionList = dbProductLink.getSubOptionList();
                                        List<SubOption> subOptionList = cartProductLink.getSubOptionList();
                                        SubOption selectedSubOption = null;

                                        // Finds the first selected sub option of the cart link. If
                                        // none is selected, no sub option price changes.
                                        for (SubOption option : subOptionList) {
                                            if (option.getSelected() == 1) {
                                                selectedSubOption = option;
                                                break;
                                            }
                                        }
                                        if (selectedSubOption != null) {
                                            // Sub options are paired with the stored list by
                                            // position, and only indexes inside the stored list's
                                            // range are touched. Each selected cart sub option
                                            // takes the stored price at the same index whenever
                                            // that price differs from the first selected sub
                                            // option's price.
                                            for (int l = 0; l < subOptionList.size(); l++) {
                                                if (subOptionList.get(l).getSelected() == 1 && l < dbSubOptionList.size() && selectedSubOption.getPrice() != dbSubOptionList.get(l).getPrice()) {
                                                    cart.get(j).getProductLinksList().get(k).getSubOptionList().get(l).setPrice(dbSubOptionList.get(l).getPrice());
                                                }
                                            }
                                        }

                                    } else if (cartProductLink.getSelected() == 1) {
                                        // A selected link whose id no longer exists in the stored
                                        // option flags the row for deletion instead of being
                                        // repriced.
                                        if (dbProductLink != null) {
                                            if (cartProductLink.getPrice() != dbProductLink.getPrice()) {
                                                cart.get(j).getProductLinksList().get(k).setPrice(dbProductLink.getPrice());
                                            }
                                        } else if (dbProductLink == null) {
                                            isUpdate = true;
                                        }

                                    }
                                }

                            }
                        }
                    } else {
                        isUpdate = true;
                    }

                    if (isUpdate) {
                        // containsKey keeps whatever entry an earlier check already stored under
                        // this cart id.
                        if (!hmCartItems.containsKey(item.getCartItem().getCartId())) {
                            hmCartItems.put(item.getCartItem().getCartId(), item.getCartItem());
                        }
                    }

                    // Copies the cart product's current option lists, selected item and type id
                    // into the customization's UI data after the link prices above were refreshed,
                    // and before the customization is handed to the calculator below. Without a
                    // customization nothing is copied.
                    if (item.getCartItem().getCustomization() != null) {
                        item.getCartItem().getCustomization().getUiDto().setBundleProductOptions(item.getCartItem().getProduct().getBundleProductOptions());
                        item.getCartItem().getCustomization().getUiDto().setConfigurableProductOptions(item.getCartItem().getProduct().getConfigurableProductOptions());
                        item.getCartItem().getCustomization().getUiDto().setItemsList(item.getCartItem().getProduct().getItemsList());
                        item.getCartItem().getCustomization().getUiDto().selectedItem = item.getCartItem().getProduct().getSelectedItem();
                        item.getCartItem().getCustomization().getUiDto().typeId = item.getCartItem().getProduct().getTypeId();
                    }

                    /*------------UPDATE THE PRICES  OF THE BUNDLE_PRODUCT----------------------------------------------------------------*/


                    CustomizationCalculator customizationCalculator = new CustomizationCalculator(productDbDtoNew, item.getCartItem().getCustomization(), null, 0, false);
                    // Recomputes prices from the fresh menu row and the customization. Index 0 of
                    // the result is used as the full price and index 1 as the special price.
                    ArrayList<Float> productPrices = (ArrayList<Float>) customizationCalculator.calculatePrices(customizationCalculator.getProductDetail().getCustomizationData());

                    // Totals change only when exactly two prices come back; otherwise the earlier
                    // totals stay. Example: prices 10 and 8 with quantity 2 give a selling total
                    // of 16 and an original total of 20. Prices 10 and 0 give 20 for both.
                    if (productPrices.size() == 2) {
                        if (productPrices.get(1) > 0) {

                            // The customization may be null, so its UI prices are set only when
                            // present, while the cart totals are always set.
                            if (item.getCartItem().getCustomization() != null) {
                                item.getCartItem().getCustomization().getUiDto().setSpecialPrice(productPrices.get(1));
                                item.getCartItem().getCustomization().getUiDto().setFinalPrice(productPrices.get(0));
                            }
                            item.getCartItem().setSellingTotal(productPrices.get(1) * item.getCartItem().getQuantity());
                            item.getCartItem().setOriginalTotal(productPrices.get(0) * item.getCartItem().getQuantity());
                        } else {

                            if (item.getCartItem().getCustomization() != null) {
                                item.getCartItem().getCustomization().getUiDto().setSpecialPrice(productPrices.get(0));
                                item.getCartItem().getCustomization().getUiDto().setFinalPrice(productPrices.get(0));
                            }
                            item.getCartItem().setSellingTotal(productPrices.get(0) * item.getCartItem().getQuantity());
                            item.getCartItem().setOriginalTotal(productPrices.get(0) * item.getCartItem().getQuantity());

                        }
                    }


                } else if (dbProduct.getTypeId().equalsIgnoreCase("bundle_group")) {
                    boolean isUpdate = false;
                    // Items of the stored product are indexed by sku for matching. A sku that
                    // appears twice keeps the last item.
                    List<Item> dbItem = item.getProduct().getItemsList();

                    HashMap<Integer, Item> hmItems = new HashMap<>();

                    for (Item item1 : dbItem) {
                        hmItems.put(item1.getSku(), item1);
                    }

                    List<Item> cartItem = item.getCartItem().getProduct().getItemsList();

                    // Each cart item whose sku is found takes the stored final and special price.
                    // Items without a match keep their prices and do not flag the row.
                    for (int j = 0; j < cartItem.size(); j++) {
                        Item dbBundleGroupItem = hmItems.get(cartItem.get(j).getSku());

                        if (dbBundleGroupItem != null) {
                            item.getCartItem().getProduct().getItemsList().get(j).setFinalPrice(dbBundleGroupItem.getFinalPrice());
                            item.getCartItem().getProduct().getItemsList().get(j).setSpecialPrice(dbBundleGroupItem.getSpecialPrice());

                            // Only the item whose sku equals the cart product's selected item has
                            // its bundle options compared. The others only receive the item prices
                            // above.
                            if (cartItem.get(j).getSku() == item.getCartItem().getProduct().getSelectedItem()) {
                                List<BundleProductOptions> dbBundleProductOptions = dbBundleGroupItem.getBundleProductOptions();
                                List<BundleProductOptions> cartBundleProductOptions = cartItem.get(j).getBundleProductOptions();

                                // Options are paired by position. Cart options past the end of the
                                // stored list are skipped without flagging the row.
                                for (int k = 0; k < cartBundleProductOptions.size(); k++) {
                                    if (dbBundleProductOptions.size() > k) {
                                        HashMap<Integer, ProductLinks> productLinksHashMap = new HashMap<>();

                                        // Indexes the stored links of this option by id. With
                                        // duplicate ids the last link wins.
                                        for (ProductLinks productLinks : dbBundleProductOptions.get(k).getProductLinksList()) {
                                            productLinksHashMap.put(productLinks.getId(), productLinks);
                                        }
                                        for (int l = 0; l < cartBundleProductOptions.get(k).getProductLinksList().size(); l++) {
                                            ProductLinks cartProductLink = cartBundleProductOptions.get(k).getProductLinksList().get(l);
                                            ProductLinks dbProductLink = productLinksHashMap.get(cartProductLink.getId());

                                            // Uses the same split as the bundle branch: selected
                                            // links with sub options on both sides refresh sub
                                            // option prices, and other selected links refresh
                                            // their own price.
                                            if ((cartProductLink.getSelected() == 1 && (cartProductLink.getSubOptionList() != null && cartProductLink.getSubOptionList().size() > 0))
                                                    && (dbProductLink != null && (dbProductLink.getSubOptionList() != null && dbProductLink.getSubOptionList().size() > 0))) {
                                                List<SubOption> dbSubOptionList = dbProductLink.getSubOptionList();
                                                List<SubOption> cartSubOptionList = cartProductLink.getSubOptionList();
                                                // Unlike the bundle branch, sub options here are
                                                // matched by id rather than by position. Each
                                                // selected one takes the matched stored price, even
                                                // when that price is unchanged.
                                                for (int m = 0; m < cartSubOptionList.size(); m++) {
                                                    if (cartSubOptionList.get(m).getSelected() == 1) {
                                                        // the last sub option with the same id wins
                                                        SubOption dbSubOption = null;
                                                        for (SubOption option : dbSubOptionList) {
                                                            if (option.getId() == cartSubOptionList.get(m).getId()) {
                                                                dbSubOption = option;
                                                            }
                                                        }

                                                        if (dbSubOption != null) {
                                                            item.getCartItem().getProduct().getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(l).getSubOptionList().get(m).setPrice(dbSubOption.getPrice());
                                                        }
                                                    }
                                                }
                                            } else if (cartProductLink.getSelected() == 1) {
                                                // A selected link missing from the stored option
                                                // flags the row. A price difference only updates the
                                                // link.
                                                if (dbProductLink != null) {
                                                    if (cartProductLink.getPrice() != dbProductLink.getPrice()) {
                                                        item.getCartItem().getProduct().getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(l).setPrice(dbProductLink.getPrice());
                                                    }

                                                } else if (dbProductLink == null) {
                                                    isUpdate = true;
                                                }

                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Flags the row once; an entry already stored for this cart id by an earlier
                    // check is kept.
                    if (isUpdate) {
                        if (!hmCartItems.containsKey(item.getCartItem().getCartId())) {
                            hmCartItems.put(item.getCartItem().getCartId(), item.getCartItem());
                        }
                    }

                    // Copies the refreshed option lists, item list, selected item and type id into
                    // the customization's UI data before the calculator reads the customization.
                    if (item.getCartItem().getCustomization() != null) {
                        item.getCartItem().getCustomization().getUiDto().setBundleProductOptions(item.getCartItem().getProduct().getBundleProductOptions());
                        item.getCartItem().getCustomization().getUiDto().setConfigurableProductOptions(item.getCartItem().getProduct().getConfigurableProductOptions());
                        item.getCartItem().getCustomization().getUiDto().setItemsList(item.getCartItem().getProduct().getItemsList());
                        item.getCartItem().getCustomization().getUiDto().setSelectedItem(item.getCartItem().getProduct().getSelectedItem());
                        item.getCartItem().getCustomization().getUiDto().setTypeId(item.getCartItem().getProduct().getTypeId());
                        item.getCartItem().getCustomization().getUiDto().setTypeId(item.getCartItem().getProduct().getTypeId());
                    }

                    CustomizationCalculator customizationCalculator = new CustomizationCalculator(productDbDtoNew, item.getCartItem().getCustomization(), null, 0, false);
                    ArrayList<Float> productPrices = (ArrayList<Float>) customizationCalculator.calculatePrices(customizationCalculator.getProductDetail().getCustomizationData());

                    // Same two-price rule as the bundle branch: an index 1 value above zero is the
                    // selling price, otherwise index 0 is used for both totals. Example: prices 15
                    // and 0 with quantity 1 give 15 for both.
                    if (productPrices.size() == 2) {
                        if (productPrices.get(1) > 0) {

                            if (item.getCartItem().getCustomization() != null) {
                                item.getCartItem().getCustomization().getUiDto().setSpecialPrice(productPrices.get(1));
                                item.getCartItem().getCustomization().getUiDto().setFinalPrice(productPrices.get(0));
                            }
                            item.getCartItem().setSellingTotal(productPrices.get(1) * item.getCartItem().getQuantity());
                            item.getCartItem().setOriginalTotal(productPrices.get(0) * item.getCartItem().getQuantity());
                        } else {

                            if (item.getCartItem().getCustomization() != null) {
                                item.getCartItem().getCustomization().getUiDto().setSpecialPrice(productPrices.get(0));
                                item.getCartItem().getCustomization().getUiDto().setFinalPrice(productPrices.get(0));
                            }
                            item.getCartItem().setSellingTotal(productPrices.get(0) * item.getCartItem().getQuantity());
                            item.getCartItem().setOriginalTotal(productPrices.get(0) * item.getCartItem().getQuantity());

                        }
                    }

                }

                // After the type-specific totals, the cart product's price fields are overwritten
                // with the stored product's values. The totals computed above are not recomputed
                // from them.
                if (item.getCartItem().getProduct() != null) {

                    item.getCartItem().getProduct().setOrignalPrice(dbProduct.getOrignalPrice());
                    item.getCartItem().getProduct().setFinalPrice(dbProduct.getFinalPrice());
                    item.getCartItem().getProduct().setSellingPrice(dbProduct.getSellingPrice());
                    item.getCartItem().getProduct().setSpecialPrice(dbProduct.getSpecialPrice());
                    item.getCartItem().getProduct().setStrikeOutPrice(dbProduct.getStrikeOutPrice());

                }


                // Only rows whose product has a non-zero local database flag can be available. A
                // zero flag marks the entry not available whatever its services say.
                if (item.getProduct().getIsFromLocalDb() != 0) {
                    int showOrHide;

                    // A product with no services object is shown for every delivery type.
                    if (item.getProduct().getServices() != null) {

                        // Reads the saved address from the app-wide preference manager. Without
                        // one, the home delivery flag alone decides.
                        SavedAddress savedAddress = AppComponent.get().prefManager.getSavedAddress();
                        if (savedAddress != null) {
                            // the delivery type decides which service flag applies
                            switch (savedAddress.getDeliveryType()) {
                                // Delivery type 1 uses the carhop flag when the store's address
                                // sub type equals CARHOP ignoring case, otherwise the pickup flag.
                                case 1:
                                    if (savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                                        if (item.getProduct().getServices().carhop == 1)
                                            showOrHide = 1;
                                        else
                                            showOrHide = 0;
                                    } else {
                                        if (item.getProduct().getServices().pickup == 1)
                                            showOrHide = 1;
                                        else
                                            showOrHide = 0;
                                    }
                                    break;
                                // Types 0, 2 and 3 share the home delivery flag.
                                case 0:
                                case 2:
                                case 3:
                                    if (item.getProduct().getServices().homeDelivery == 1)
                                        showOrHide = 1;
                                    else
                                        showOrHide = 0;
                                    break;
                                // Type 4 uses the car delivery flag.
                                case 4:
                                    if (item.getProduct().getServices().carDelivery == 1)
                                        showOrHide = 1;
                                    else
                                        showOrHide = 0;
                                    break;
                                // Any other delivery type leaves the product available.
                                default:
                                    showOrHide = 1;
                            }

                        } else {
                            if (item.getProduct().getServices().homeDelivery == 1)
                                showOrHide = 1;
                            else
                                showOrHide = 0;
                        }
                    } else {
                        showOrHide = 1;
                    }

                    // Example: delivery type 4 with a carDelivery flag of 0 gives showOrHide 0, so
                    // the entry is marked not available. A flag of 1 clears the mark.
                    if (showOrHide != 0) {
                        item.getCartItem().setNotAvailable(false);
                    } else {
                        item.getCartItem().notAvailable = true;
                    }

                } else {
                    item.getCartItem().notAvailable = true;
                }
                // Every row whose menu product was found is queued for the update, including rows
                // marked not available and rows flagged for deletion.
                itemst.add(item.getCartItem());
            }

        }

        // One update writes all refreshed entries before any of the deletions below run.
        DbHelper.getDatabase().getCartDao().update(itemst);
        // Reorder handling looks only at the first refreshed entry's isFromReorder value, and only
        // when the meal status preference is off. Then each entry whose customization has a
        // discount value of 1 is queued for deletion. When its own reorder flag is 1, it is
        // re-added below without customization.
        if (itemst.size() > 0 && itemst.get(0).isFromReorder == 1 && !PrefManager.getInstance().isMakeMealStatusOn()) {
            for (int i = 0; i < itemst.size(); i++) {
                if (itemst.get(i).customization != null && itemst.get(i).customization.discount == 1) {
                    // put replaces any earlier entry for the same cart id, unlike the containsKey
                    // checks above.
                    hmCartItems.put(itemst.get(i).cartId, itemst.get(i));
                }
            }
        }
        Set mapSet = hmCartItems.entrySet();

        // Creates an Iterator over the HashMap.
        Iterator mapIterator = mapSet.iterator();

        // here is the checking whether the next element is available or not
        while (mapIterator.hasNext()) {

            // get entry
            Map.Entry mapEntry = (Map.Entry) mapIterator.next();
            // Quantity, product id and reorder flag are read before the row is deleted, because
            // the re-insert below needs them.
            CartItem cartItem = (CartItem) mapEntry.getValue();
            int quantity = cartItem.quantity;
            int prodId = cartItem.productId;
            int isFromReorder = cartItem.isFromReorder;
            // The map key is the cart id, so each collected row is deleted by that id.
            DbHelper.getDatabase().getCartDao().deleteById((int) mapEntry.getKey());

            // Only entries flagged as reordered are re-added. Every other collected entry is
            // simply removed.
            if (isFromReorder == 1) {
                CartMarker productMenuDao = DbHelper.getDatabase().getProductMenuDao();

                // Builds the lookup key language#menuId#menuTempId#productId#COUNTRY from the
                // current preferences, with the country upper-cased. Example: language en, menu 5,
                // temp menu 2, product 42 and country ae give en#5#2#42#AE.
                String queryLiveData = PrefManager.getInstance().getAppLanguage()
                        + "#" + PrefManager.getInstance().getMenuId() + "#"
                        + PrefManager.getInstance().getMenuTempId() + "#"
                        + prodId + "#" + PrefManager.getInstance().getCountry2().toUpperCase();

                List<ProductDbDto> productDbDtoList = productMenuDao.getProductsByLangMenuProductId(queryLiveData);

                // When the product is missing from the current menu, nothing is re-added and the
                // entry stays deleted. Otherwise the first returned row is used.
                if (productDbDtoList.size() > 0) {
                    ProductDbDto productDbDto = productDbDtoList.get(0);

                    CommonUtils.trackProductSku(productDbDto.getSku());

                    // Stores the menu timestamp and the current time as the cart update time
                    // before the analytics calls and the re-insert.
                    AppComponent.get().prefManager.setMenuUpdatedAt(AppComponent.get().appData.getMenuTimestamp());
                    PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
                    // The logged price is the special price when it is above zero, else the final
                    // price. Example: special 0 and final 12.5 log 12.5.
                    float priceLog;
                    if (productDbDto.getSpecialPrice() > 0)
                        priceLog = productDbDto.getSpecialPrice();
                    else
                        priceLog = productDbDto.getFinalPrice();
                    CommonUtils.recordCartAdd(productDbDto.getName(), productDbDto.getId(), productDbDto.getCatId(), priceLog, AppComponent.get().appData.getCountry());
                    AnalyticsLogger.logAddToCart(productDbDto, null, AppComponent.get().appData.getCountry());
                    // insertCartItem runs on the IO scheduler and this task does not wait for it,
                    // so onPostExecute can run before the insert completes. Both callbacks are
                    // empty, so success and errors are not reported.
                    SingleTask.create(() -> insertCartItem(productDbDto, quantity)).subscribeOn(IoScheduler.IO).subscribe(() -> {
                    }, e -> {
                    });
                }
            }

        }

        return true;
    }

    /**
     * Copies identifiers from the current menu row onto the cart entry's product and, for
     * multi-item types, onto its items and product links, without touching prices. Structural
     * mismatches, such as differing option counts, component ids or link counts, put the entry
     * into hmCartItems for deletion. The bundle path returns at its first mismatch, while the item
     * path keeps going.
     */
    public final void syncCartOptions(AddressItem cartItem, ProductDbDto productDbDtoNew, HashMap<Integer, CartItem> hmCartItems) {

        // Identifiers are copied when sku or sdm id differ, or when visibility and promo id both
        // differ. Example: a row where only visibility differs copies nothing.
        if (((productDbDtoNew.getVisibility() != cartItem.cartItem.product.getVisibility()) && productDbDtoNew.getPromoId() != cartItem.cartItem.product.getPromoId()) || productDbDtoNew.getSku() != cartItem.cartItem.product.getSku() || productDbDtoNew.getSdmId() != cartItem.cartItem.product.getSdmId()) {
            cartItem.cartItem.product.setPromoId(productDbDtoNew.getPromoId());
            cartItem.cartItem.product.setSku(productDbDtoNew.getSku());
            cartItem.cartItem.product.setSdmId(productDbDtoNew.getSdmId());
            cartItem.cartItem.product.setVisibility(productDbDtoNew.getVisibility());
        }


        // bundle_group and configurable share the item path. A type other than these and bundle
        // gets only the product-level copy above.
        if (productDbDtoNew.getTypeId().equalsIgnoreCase("bundle_group") || productDbDtoNew.getTypeId().equalsIgnoreCase("configurable")) {

            // Items are synced only when both lists exist and have the same size. Otherwise
            // nothing further happens and the entry is not flagged here.
            if (productDbDtoNew.getItemsList() != null && cartItem.cartItem.product.getItemsList() != null && productDbDtoNew.getItemsList().size() == cartItem.cartItem.product.getItemsList().size()) {
                List<Item> items = productDbDtoNew.getItemsList();
                for (Item item : items) {
                    for (int j = 0; j < cartItem.cartItem.product.getItemsList().size(); j++) {
                        // Items are paired by id, not by position, so reordered lists still match.
                        if (item.getId() == cartItem.cartItem.product.getItemsList().get(j).getId()) {
                            if ((item.getVisibility() != cartItem.cartItem.product.getItemsList().get(j).getVisibility()) && (item.getPromoId() != cartItem.cartItem.product.getItemsList().get(j).getPromoId()) || item.getSku() != cartItem.cartItem.product.getItemsList().get(j).getSku() || item.getSdmId() != cartItem.cartItem.product.getItemsList().get(j).getSdmId()) {
                                // If the item being changed is the selected one, the selected sku
                                // follows it to the new sku. This must run before the item's sku
                                // is overwritten on the next lines.
                                if (cartItem.cartItem.product.getItemsList().get(j).getSku() == cartItem.cartItem.product.getSelectedItem()) {
                                    cartItem.cartItem.product.setSelectedItem(item.getSku());
                                }

                                cartItem.cartItem.product.getItemsList().get(j).setPromoId(item.getPromoId());
                                cartItem.cartItem.product.getItemsList().get(j).setSku(item.getSku());
                                cartItem.cartItem.product.getItemsList().get(j).setSdmId(item.getSdmId());
                                cartItem.cartItem.product.getItemsList().get(j).setVisibility(item.getVisibility());
                                cartItem.cartItem.product.setItemsList(cartItem.cartItem.product.getItemsList());
                            }

                            // A missing option list on either side, or a count difference, flags
                            // the entry. Equal counts let options be paired by position.
                            if (item.getBundleProductOptions() != null && cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions() != null && item.getBundleProductOptions().size() == cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().size()) {
                                for (int k = 0; k < cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().size(); k++) {
                                    // Paired options must share a component id. A different id
                                    // flags the entry, but the loop continues with the next
                                    // option.
                                    if (cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getCompId() == item.getBundleProductOptions().get(k).getCompId()) {
                                        for (ProductLinks productLinks : item.getBundleProductOptions().get(k).getProductLinksList()) {
                                            ArrayList<ProductLinks> newItems = new ArrayList<>();
                                            ArrayList<Integer> itemPositionToRemove = new ArrayList<>();
                                            // Each cart link with the same id as the menu link but
                                            // a different mod group id, sdm id or sku takes the
                                            // menu values. Changed links are removed by their
                                            // recorded position and then appended, so they move to
                                            // the end of the list.
                                            for (int p = 0; p < cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().size(); p++) {
                                                if (productLinks.getId() == cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).getId()) {
                                                    if (productLinks.getModGroupId() != cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).getModGroupId() || productLinks.getSdmId() != cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).getSdmId() || productLinks.getSku() != cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).getSku()) {
                                                        cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).setSku(productLinks.getSku());
                                                        cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).setModGroupId(productLinks.getModGroupId());
                                                        cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p).setSdmId(productLinks.getSdmId());

                                                        ProductLinks pl = cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().get(p);
                                                        newItems.add(pl);
                                                        itemPositionToRemove.add(p);
                                                    }
                                                }
                                            }

                                            for (int pos : itemPositionToRemove) {
                                                int posi = pos;
                                                cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().remove(posi);
                                            }

                                            for (ProductLinks productLink : newItems) {
                                                cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList().add(productLink);
                                            }
                                            cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).setProductLinksList(cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions().get(k).getProductLinksList());
                                        }
                                    } else {
                                        hmCartItems.put(cartItem.cartItem.cartId, cartItem.cartItem);
                                    }
                                }
                                cartItem.cartItem.product.getItemsList().get(j).setBundleProductOptions(cartItem.cartItem.product.getItemsList().get(j).getBundleProductOptions());
                            } else {
                                hmCartItems.put(cartItem.cartItem.cartId, cartItem.cartItem);
                            }
                        }
                    }
                    cartItem.cartItem.product.setItemsList(cartItem.cartItem.product.getItemsList());


                }
            }
        } else if (productDbDtoNew.getTypeId().equalsIgnoreCase("bundle")) {

            // The bundle path needs both option lists present with equal counts. Otherwise the
            // entry is flagged and the method returns.
            if (productDbDtoNew.getBundleProductOptions() != null && cartItem.cartItem.product.getBundleProductOptions() != null && productDbDtoNew.getBundleProductOptions().size() == cartItem.cartItem.product.getBundleProductOptions().size()) {

                List<BundleProductOptions> bundleProductOptionsList = productDbDtoNew.getBundleProductOptions();

                for (int i = 0; i < cartItem.cartItem.product.getBundleProductOptions().size(); i++) {
                    // Options are paired by position. A differing component id, or a link list
                    // that is missing or of another length, flags the entry and ends the method,
                    // leaving later options unsynced.
                    if (bundleProductOptionsList.get(i).getCompId() == cartItem.cartItem.product.getBundleProductOptions().get(i).getCompId()) {
                        if (cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList() != null && bundleProductOptionsList.get(i).getProductLinksList() != null && bundleProductOptionsList.get(i).getProductLinksList().size() == cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().size()) {
                            for (ProductLinks productLinks : bundleProductOptionsList.get(i).getProductLinksList()) {
                                ArrayList<ProductLinks> newItems = new ArrayList<>();
                                ArrayList<Integer> itemPositionToRemove = new ArrayList<>();
                                // Same link refresh as in the item path: links with matching ids
                                // and changed identifiers take the menu values and move to the end
                                // of the list.
                                for (int p = 0; p < cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().size(); p++) {
                                    if (productLinks.getId() == cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).getId()) {
                                        if (productLinks.getModGroupId() != cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).getModGroupId() || productLinks.getSdmId() != cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).getSdmId() || productLinks.getSku() != cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).getSku()) {
                                            cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).setSku(productLinks.getSku());
                                            cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).setModGroupId(productLinks.getModGroupId());
                                            cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p).setSdmId(productLinks.getSdmId());
                                            ProductLinks pl = cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().get(p);
                                            newItems.add(pl);
                                            itemPositionToRemove.add(p);
                                        }
                                    }
                                }

                                for (int pos : itemPositionToRemove) {
                                    int posi = pos;
                                    cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().remove(posi);
                                }

                                for (ProductLinks productLink : newItems) {
                                    cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList().add(productLink);
                                }
                                cartItem.cartItem.product.getBundleProductOptions().get(i).setProductLinksList(cartItem.cartItem.product.getBundleProductOptions().get(i).getProductLinksList());
                            }
                            cartItem.cartItem.product.setBundleProductOptions(cartItem.cartItem.product.getBundleProductOptions());
                        } else {
                            hmCartItems.put(cartItem.cartItem.cartId, cartItem.cartItem);
                            return;
                        }
                    } else {
                        hmCartItems.put(cartItem.cartItem.cartId, cartItem.cartItem);
                        return;
                    }
                }

            } else {
                hmCartItems.put(cartItem.cartItem.cartId, cartItem.cartItem);
                return;
            }
        }
    }


    /**
     * Refreshes totals for configurable products. With a customization, only the selling total is
     * set, from the stored product's item matching the customization's selected sku; the original
     * total is left unchanged. Without one, item prices are copied from item.dto by sku. The entry
     * is flagged when not every dto item finds a match, or when either list is missing or the
     * sizes differ.
     */
    public final void updateSubItemPrices(AddressItem item, HashMap<Integer, CartItem> hmCartItems) {


        if (item.getCartItem().getCustomization() != null) {
            for (Item dItem : item.getProduct().getItemsList()) {
                // A null UI data object means no item can match, so the selling total stays as it
                // was.
                if (item.getCartItem().getCustomization() != null && item.getCartItem().getCustomization().getUiDto() != null && dItem.getSku() == item.getCartItem().getCustomization().getUiDto().selectedItem) {
                    // Example: the selected item with special 0, final 12 and quantity 2 gives a
                    // selling total of 24. With special 9 it gives 18.
                    if (dItem.getSpecialPrice() == 0) {
                        item.getCartItem().setSellingTotal(dItem.getFinalPrice() * item.getCartItem().getQuantity());
                    } else {
                        item.getCartItem().setSellingTotal(dItem.getSpecialPrice() * item.getCartItem().getQuantity());
                    }
                }
            }
        } else if (item.dto != null && item.dto.getItemsList() != null && item.getCartItem().product != null && item.getCartItem().product.getItemsList() != null && item.dto.getItemsList().size() == item.getCartItem().product.getItemsList().size()) {
            // Counts dto items that found a cart item with the same sku. The break stops at the
            // first match, so each dto item counts at most once.
            int updatePricesOfItemsCounter = 0;
            for (int ii = 0; ii < item.dto.getItemsList().size(); ii++) {
                for (int j = 0; j < item.getCartItem().product.getItemsList().size(); j++) {
                    if (item.dto.getItemsList().get(ii).getSku() == item.getCartItem().product.getItemsList().get(j).getSku()) {
                        item.getCartItem().product.getItemsList().get(j).setFinalPrice(item.dto.getItemsList().get(ii).getFinalPrice());
                        item.getCartItem().product.getItemsList().get(j).setSpecialPrice(item.dto.getItemsList().get(ii).getSpecialPrice());

                        updatePricesOfItemsCounter++;

                        // Only the item whose sku is the cart product's selected item decides the
                        // selling total. Other matches only receive prices.
                        if (item.getCartItem().product.getSelectedItem() == item.dto.getItemsList().get(ii).getSku()) {

                            if (item.dto.getItemsList().get(ii).getSpecialPrice() == 0) {
                                item.getCartItem().setSellingTotal(item.dto.getItemsList().get(ii).getFinalPrice() * item.getCartItem().getQuantity());
                            } else {
                                item.getCartItem().setSellingTotal(item.dto.getItemsList().get(ii).getSpecialPrice() * item.getCartItem().getQuantity());
                            }
                        }
                        break;
                    }
                }
            }
            // Example: three dto items with only two matching skus give a counter of 2, so the
            // entry is flagged for deletion.
            if (updatePricesOfItemsCounter != item.dto.getItemsList().size()) {
                hmCartItems.put(item.getCartItem().cartId, item.getCartItem());
            }

        } else {
            // Without a customization, and with item lists that are missing or of unequal size,
            // the entry cannot be repriced and is flagged.
            hmCartItems.put(item.getCartItem().cartId, item.getCartItem());
        }


    }


    /**
     * Saves the product through the repository, then builds a fresh cart entry with the given
     * quantity, no customization and the reorder flag cleared, prices it from the product and
     * inserts it. Anything the repository or database throws propagates to the caller.
     */
    public static void insertCartItem(ProductDbDto dbProduct, int quantity) throws Exception {

        AppComponent.get().appData.productRepository.saveProduct(dbProduct);

        CartItem cartItemInsert = new CartItem();
        cartItemInsert.prodId = dbProduct.getId();
        cartItemInsert.productId = dbProduct.getId();
        cartItemInsert.customization = null;
        // Key layout is language#menuId#productId#COUNTRY, with the menu id taken from the product
        // and no temp menu id, unlike the lookup key built in doInBackground.
        cartItemInsert.langMenuIdProductId = PrefManager.getInstance().getAppLanguage() + "#" + dbProduct.getMenuId() + "#" + dbProduct.getId() + "#" + PrefManager.getInstance().getCountry2().toUpperCase();
        cartItemInsert.langMenuIdCatIdProductId = dbProduct.getLangMenuIdCatIdProductId();
        cartItemInsert.cartTableProductId = dbProduct.getId();
        cartItemInsert.quantity = quantity;
        cartItemInsert.isFromReorder = 0;

        // A switch on a String compares exactly and case-sensitively, unlike the equalsIgnoreCase
        // checks elsewhere. Each listed type attaches the product and its id.
        switch (dbProduct.getTypeId()) {
            case "configurable":
                if (cartItemInsert.customization != null) {
                    dbProduct.setConfigurableProductOptions(cartItemInsert.customization.uiDto.getConfigurableProductOptions());
                    dbProduct.setSelectedItem(cartItemInsert.customization.uiDto.selectedItem);
                    cartItemInsert.customization = cartItemInsert.customization;
                }
                cartItemInsert.product = dbProduct;
                cartItemInsert.productId = dbProduct.getId();
                break;
            case "bundle": {
                if (cartItemInsert.customization != null) {
                    if (cartItemInsert.customization.uiDto.getBundleProductOptions() != null) {
                        dbProduct.setBundleProductOptions(cartItemInsert.customization.uiDto.getBundleProductOptions());
                        cartItemInsert.customization = cartItemInsert.customization;
                    }
                }
                cartItemInsert.product = dbProduct;
                cartItemInsert.productId = dbProduct.getId();
                break;
            }
            case "simple":
                cartItemInsert.product = dbProduct;
                cartItemInsert.productId = dbProduct.getId();
                break;
            case "bundle_group": {

                if (cartItemInsert.customization != null) {
                    if (cartItemInsert.customization.uiDto.getBundleProductOptions() != null) {
                        dbProduct.setBundleProductOptions(cartItemInsert.customization.uiDto.getBundleProductOptions());
                    }
                    if (cartItemInsert.customization.uiDto.getConfigurableProductOptions() != null) {
                        dbProduct.setConfigurableProductOptions(cartItemInsert.customization.uiDto.getConfigurableProductOptions());
                    }
                    if (cartItemInsert.customization.uiDto.getItemsList() != null) {
                        dbProduct.setItemsList(cartItemInsert.customization.uiDto.getItemsList());
                    }

                    dbProduct.setSelectedItem(cartItemInsert.customization.uiDto.selectedItem);
                    cartItemInsert.customization = cartItemInsert.customization;
                }
                cartItemInsert.product = dbProduct;
                cartItemInsert.productId = dbProduct.getId();
                break;
            }

        }

        float calculatedSpecialPrice, calculatedFinalPrice;
        // Without a customization, the final and special prices come straight from the product.
        if (cartItemInsert.customization == null) {
            calculatedFinalPrice = cartItemInsert.product.getFinalPrice();
            calculatedSpecialPrice = cartItemInsert.product.getSpecialPrice();
        } else {
            CustomizationUiDto customization = cartItemInsert.customization.uiDto;
            if (customization.specialPrice > 0) {
                calculatedFinalPrice = customization.specialPrice;
                calculatedSpecialPrice = customization.finalPrice;
            } else {
                calculatedFinalPrice = customization.finalPrice;
                calculatedSpecialPrice = customization.specialPrice;
            }
        }

        // Example: special 7, final 9 and quantity 2 give a selling price of 14 and an original
        // price of 18. With special 0, both become 18.
        if (dbProduct.getSpecialPrice() > 0) {
            cartItemInsert.sellingPrice = calculatedSpecialPrice * cartItemInsert.quantity;
            cartItemInsert.orignalPrice = calculatedFinalPrice * cartItemInsert.quantity;
        } else {
            cartItemInsert.sellingPrice = calculatedFinalPrice * cartItemInsert.quantity;
            cartItemInsert.orignalPrice = calculatedFinalPrice * cartItemInsert.quantity;
        }
        // The entry is inserted only for a positive quantity and when the product's menu id and
        // temp menu id equal the current preferences. Otherwise the method returns without
        // inserting and without an error.
        if (cartItemInsert.quantity > 0 && cartItemInsert.product.getMenuId() == PrefManager.getInstance().getMenuId() && cartItemInsert.product.getMenuTempId() == PrefManager.getInstance().getMenuTempId()) {
            DbHelper.getDatabase().getCartDao().insert(cartItemInsert);
        }
    }

    /**
     * Runs after doInBackground returns and starts a CartRefreshTask whatever the result value is.
     */
    @Override
    public void onPostExecute(Boolean isReady) {

        new CartRefreshTask().execute();
    }
}
