/*
 * A single mutable holder shared through AppComponent. Its LiveData fields carry the last changed
 * product and the stored menu categories to observers, and its plain fields carry the checkout,
 * deal, free-item and pending-pick state. The field and getter aliases all point to the same
 * object or value, so a write through one name is seen through all of them. clear() chains
 * resetCart and clearItems.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the running app keeps about the cart between screens: the product last changed in the cart,
 * the stored menu's categories with their cart rows, the checkout flag, the deal in use and a pick
 * that waits for the user. AppComponent hands the one instance out as cart, cartSession, cartState,
 * appData and session.
 */
public class CartSession {

    /** The product last added, changed or removed (also named productIntentBus and productLiveData). */
    public final MutableLiveData<ProductDbDto> productUpdates = new MutableLiveData<>();
    /**
     * These are aliases of the same LiveData object, not copies, so a value posted on any one of
     * them reaches the observers of all three.
     */
    public final MutableLiveData<ProductDbDto> productIntentBus = productUpdates;
    public final MutableLiveData<ProductDbDto> productLiveData = productUpdates;
    /** The categories of the stored menu of the current language, menu and country, with their products. */
    public final MenuCategories orderItems = new MenuCategories();
    /** The cart data is being handed to checkout. */
    public boolean checkoutFlag;
    /** Lines counted on top of the t_cart rows (free and discounted items). */
    public int extraItemCount;
    /** The free items the user picked in the cart, sent with every cart validation. */
    public FreeItems selectedFreeItems;
    /** The free items the last validation offered, kept until the user picks one. */
    public FreeItems freeItems;
    /**
     * resetCart clears it, and getCouponDetails reads it back.
     */
    public Deal appliedDeal;
    /** A product picked before a deal was chosen, and its customization, to be added afterwards. */
    public ProductDbDto pendingItem;
    /**
     * Kept alongside pendingItem, and clearItems clears the two together.
     */
    public CartCustomization pendingSelection;
    /** The update time of the menu the cart is priced on. */
    public long menuUpdateTime;
    /** The same session, named by callers that keep products here. */
    public final CartSession productRepository = this;

    public CartSession() {
        // Read only once, at construction, so a later menu update does not change it unless code
        // sets the field.
        menuUpdateTime = PrefManager.getInstance().getMenuUpdatedAt();
    }

    /** The currency the cart is priced in (also named getSymbol, getCountryCode and getCountry). */
    public String getCurrency() {
        // Each of the getters below returns this same stored value under a different name.
        return PrefManager.getInstance().getCurrency();
    }

    public String getSymbol() {
        return getCurrency();
    }

    public String getCurrencySymbol() {
        return getCurrency();
    }

    public String getCountryCode() {
        return getCurrency();
    }

    public String getCountry() {
        return getCurrency();
    }

    public String getLangMenuId() {
        return getCurrency();
    }

    /** The menu update time stored with each cart change (also named getMenuTimestamp and getMenuUpdateTime). */
    public long getCartState() {
        return menuUpdateTime;
    }

    public long getMenuTimestamp() {
        return menuUpdateTime;
    }

    public long getMenuUpdateTime() {
        return menuUpdateTime;
    }

    public int getExtraItemCount() {
        return extraItemCount;
    }

    /** The number of items in the cart (quantities summed, extra lines included), as last counted. */
    public int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    /** The deal of the coupon in use, if the user applied one from the deals. */
    public Deal getCouponDetails() {
        return appliedDeal;
    }

    /** Bonus loyalty points added to a cart whose lines earn points. */
    public int extraPoints;

    public int getExtraPoints() {
        return extraPoints;
    }

    /** Keeps the product being put in the cart as the last changed one. */
    public void saveProduct(ProductDbDto product) {
        // Unlike setValue, postValue may be called from any thread. Observers receive the value
        // later on the main thread, and several quick posts may deliver only the last one.
        productUpdates.postValue(product);
    }

    /** Drops the deal and the checkout flag of the cart that was emptied. */
    public void resetCart() {
        appliedDeal = null;
        checkoutFlag = false;
    }

    /** Forgets the lines counted on top of the cart rows and the pick waiting for a deal. */
    public void clearItems() {
        extraItemCount = 0;
        pendingItem = null;
        pendingSelection = null;
    }

    /** Clears what the session held for the previous run. */
    public void clear() {
        // The two halves run in order. Neither touches itemCount, extraPoints, the free items or
        // menuUpdateTime.
        resetCart();
        clearItems();
    }

    /**
     * The stored menu's categories. Each time it gains an observer it follows the menu of the
     * current language, menu id, temp menu id and country (the key the menu sync stores it under),
     * read through the menu DAO of the database that AppComponent sets.
     */
    public static class MenuCategories extends MediatorLiveData<List<CategoryMenuEntry>> {
        public MenuDao menuDao;
        public LiveData<StoreMenuWithChildren> source;
        public String sourceKey;

        @Override
        protected void onActive() {
            PrefManager prefs = PrefManager.getInstance();
            // The key joins the language, menu id, temp menu id and upper-cased country with '#',
            // for example en#12#0#JO. It is rebuilt on every activation, so a changed preference
            // is picked up the next time this LiveData becomes active.
            String key = prefs.getAppLanguage() + "#" + prefs.getMenuId() + "#" + prefs.getMenuTempId() + "#"
                    + prefs.getCountry().toUpperCase(Locale.ENGLISH);
            // With no menuDao nothing is attached. With an unchanged key the current source is
            // kept, so becoming active again does not query the menu again.
            if (menuDao != null && !key.equals(sourceKey)) {
                // The old source is removed before the new one is added, so updates from only one
                // menu reach this LiveData.
                if (source != null) {
                    removeSource(source);
                }
                sourceKey = key;
                source = menuDao.observeStoreMenu(key);
                // A missing menu gives an empty list, never null, so observers can iterate over it
                // directly.
                addSource(source, menu -> setValue(menu == null
                        ? new ArrayList<>() : menu.categoryMenusWithProducts));
            }
            // Calls through so the mediator observes its sources while it is active.
            super.onActive();
        }
    }
}
