package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.BaseRepository;
import app.core.common.shared.support.misc.MenuDataModel;
import app.core.common.shared.support.misc.MenuSyncTask;
import stubs.server.StubServer;

/**
 * C1 and C3 on the cart screen against the stub backend: two products in the cart are priced by the
 * server (total in the bottom bar, the minimum order still missing); an unknown coupon is refused and
 * leaves the total alone, a valid one is applied and lowers it. C4: suggested items are offered and added.
 */
@RunWith(RobolectricTestRunner.class)
public class CartFlowTest {

    /** Hosts the cart as the home screen does: the full-menu container and the CartHost calls. */
    public static class Host extends BaseActivity2 implements CartFragment.CartHost, EditCartFragment.EditCartHost {
        CartFragment fragment;
        List<Amount> checkoutAmounts;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fl_full_menu_container);
            setContentView(container);
            fragment = new CartFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_full_menu_container, fragment, CartFragment.TAG).commitNow();
        }

        @Override public void openCheckoutScreen(List<Amount> amounts, Amount vat, int dataState, String hash, boolean firestoreEnable) { checkoutAmounts = amounts; }
        @Override public void openCoupons(boolean fromSideMenu, float cartTotal, int couponApplied) { }
        @Override public void showDealDetails(Deal deal) { }
        @Override public void openMenu() { }
        @Override public void setCustomizationOpened(boolean opened) { }
        @Override public void onPriceUpdated(boolean reviewFromCart, float grandTotal, int dataState) { }
        @Override public void openEditCart() {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_full_menu_container, EditCartFragment.newInstance(),
                    EditCartFragment.TAG).addToBackStack(EditCartFragment.TAG).commitAllowingStateLoss();
        }
        @Override public void closeEditCart() { getSupportFragmentManager().popBackStack(); }
        @Override public void setCartLoading(boolean loading) { }
        @Override public void setToolbarVisible(boolean visible) { }
        @Override public void onCartUpdated() { }
        @Override public void openProductCustomization(DetailProductCustomizationCart item) { }
        @Override public void onCouponApplied(Deal deal) { }
        @Override public void onBackFromCart(String tag) { }
        @Override public void onCartRetry() { }
        @Override public void refreshCartView() { }
        @Override public void navigateBack() { }
        @Override public void closeScreen() { }
        @Override public void onBackClicked() { }
        @Override public void closeLocationScreen() { }
        @Override public void goHome() { }
        @Override public void onFragmentSwitched(String tag) { }
        @Override public void setCurrentFragment(String tag) { }
    }

    interface Condition { boolean met(); }

    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.met(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();   // the clients follow the new base URL
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        prefs.setCurrency("JOD");
        prefs.preferences.edit().putFloat("MIN_ORDER_PICKUP", 12f).apply();
        // The stub menu, stored as the menu sync stores it.
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        runInBackground(() -> new MenuSyncTask().doInBackground(menu));
        // an empty cart with no address or coupon chosen, its menu read from this database
        runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
        prefs.setSelectedAddress(null);
        prefs.setCouponCode(null);
        new BaseRepository(AppComponent.getInstance()).resetCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void runInBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** Puts qty of a product of the stored menu in the cart as the menu's stepper does. */
    private static void addToCart(CartFragment cart, int productId, int qty) throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        String langMenuId = prefs.getAppLanguage() + "#1#1#" + prefs.getCountry().toUpperCase();
        ProductDbDto[] product = new ProductDbDto[1];
        runInBackground(() -> product[0] = AppComponent.getInstance().database.getProductMenuDao()
                .getProductByIdAndLang(productId, langMenuId));
        assertNotNull("product " + productId + " in the stored menu", product[0]);
        cart.cartStateViewModel.updateCartQuantity(product[0].getFinalPrice(), product[0].getSpecialPrice(),
                new QuantityChange(qty, true), product[0], null, new ArrayList<>(), null);
    }

    /** The cart of two lines, 2 x product 102 and 1 x product 201, priced by the server. */
    private static CartFragment openPricedCart() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CartFragment cart = host.fragment;
        addToCart(cart, 102, 2);
        addToCart(cart, 201, 1);
        waitFor(() -> cart.cartValidation != null && cart.cartItems != null && cart.cartItems.size() == 2);
        return cart;
    }

    @Test
    public void cartIsPricedByTheServerAndTakesAValidCoupon() throws Exception {
        CartFragment cart = openPricedCart();

        assertEquals(2, cart.cartItems.size());
        // no address chosen: a pickup order, 2 x 3.90 + 2.50 = 10.30 with no delivery fee
        assertEquals("10.30 JOD", cart.tvPrice.getText().toString());
        // the store's pickup minimum of 12 is not reached: the bar tells what is missing
        assertEquals(android.view.View.VISIBLE, cart.tvMov.getVisibility());
        assertTrue(cart.tvMov.getText().toString().contains("1.70 JOD"));

        cart.cartValidation = null;
        cart.applyCouponCode("NOSUCHCODE");
        cart.requestCartValidation();
        waitFor(() -> cart.cartValidation != null);
        assertEquals(0, cart.cartValidation.getCouponApplied());
        assertEquals("10.30 JOD", cart.tvPrice.getText().toString());

        cart.cartValidation = null;
        cart.applyCouponCode("SAVE10");
        cart.requestCartValidation();
        waitFor(() -> cart.cartValidation != null);
        assertEquals(1, cart.cartValidation.getCouponApplied());
        // 10 % of 10.30 off
        assertEquals("9.27 JOD", cart.tvPrice.getText().toString());
    }

    /** C2: the edit button lists the lines; a line deleted there leaves the cart when done, and the cart is priced again. */
    @Test
    public void lineDeletedInEditCartLeavesTheCart() throws Exception {
        CartFragment cart = openPricedCart();
        cart.tvEdit.performClick();
        waitFor(() -> false);
        EditCartFragment edit = (EditCartFragment) cart.getParentFragmentManager().findFragmentByTag(EditCartFragment.TAG);
        assertNotNull(edit);
        waitFor(() -> edit.rvEditCart.getChildCount() == 2);
        assertEquals(2, edit.adapter.getItemCount());
        assertTrue(!edit.btnDone.isEnabled() || edit.adapter.changedItems.isEmpty());

        // delete the line of product 201
        int row = ((app.core.common.shared.support.misc.AddressItem) edit.adapter.getCurrentList().get(0)).getProduct().getId() == 201 ? 0 : 1;
        edit.rvEditCart.getChildAt(row).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> edit.adapter.getItemCount() == 1);
        assertTrue(edit.btnDone.isEnabled());
        cart.cartValidation = null;
        edit.btnDone.performClick();

        waitFor(() -> cart.cartValidation != null && cart.cartItems != null && cart.cartItems.size() == 1 && cart.tvPrice != null
                && "7.80 JOD".equals(cart.tvPrice.getText().toString()));
        assertEquals(1, cart.cartItems.size());
        assertEquals("7.80 JOD", cart.tvPrice.getText().toString());
    }

    /** C4: the cart offers the products of the menu's "Upsell" category; one added from there is in the cart. */
    @Test
    public void suggestedItemAddedFromTheCartIsInIt() throws Exception {
        CartFragment cart = openPricedCart();
        waitFor(() -> cart.addOnsItem != null && cart.cartAdapter.getCurrentList().contains(cart.addOnsItem));
        List<Integer> suggested = new ArrayList<>();
        for (ProductDbDto product : cart.addOnsItem.getAddOns()) suggested.add(product.getId());
        assertEquals(java.util.Arrays.asList(501, 502), suggested);

        int row = cart.cartAdapter.getCurrentList().indexOf(cart.addOnsItem);
        cart.rvCart.scrollToPosition(row);
        waitFor(() -> cart.rvCart.findViewHolderForAdapterPosition(row) != null);
        CompleteMealCartViewHolder meal = (CompleteMealCartViewHolder) cart.rvCart.findViewHolderForAdapterPosition(row);
        waitFor(() -> meal.rvMore.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Brownie", ((CompleteCartViewHolder) meal.rvMore.findViewHolderForAdapterPosition(0)).tvName.getText().toString());
        ((CompleteCartViewHolder) meal.rvMore.findViewHolderForAdapterPosition(0)).tvAdd.performClick();

        waitFor(() -> cart.cartItems.size() == 3);
        List<Integer> inCart = new ArrayList<>();
        for (app.core.common.shared.support.misc.AddressItem item : cart.cartItems) inCart.add(item.getProduct().getId());
        assertTrue(inCart.toString(), inCart.contains(501));
    }
}
