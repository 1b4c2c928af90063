package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.List;

import stubs.server.StubServer;

/**
 * C6 with cash: a signed-in user's pickup cart goes from the cart's place-order button to checkout;
 * paying without a method is refused with a message and no order, cash on delivery places the order,
 * which the server keeps as a cash order. Also C6 by card left unpaid, C7 an order for a later slot, and C5
 * the cart's instructions and go-green choice sent with the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckOutCashOrderTest {

    /** Hosts cart and checkout as the home screen does, in the full-menu container. */
    public static class Host extends BaseActivity2 implements CartFragment.CartHost, CheckOutFragment.CheckOutHost {
        CartFragment cart;
        CheckOutFragment checkout;
        String placedOrderId;
        String paymentUrl;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fl_full_menu_container);
            setContentView(container);
            cart = new CartFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_full_menu_container, cart, CartFragment.TAG).commitNow();
        }

        @Override
        public void openCheckoutScreen(List<Amount> amounts, Amount vat, int dataState, String hash, boolean firestoreEnable) {
            checkout = CheckOutFragment.newInstance(amounts, vat, dataState, hash, firestoreEnable);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_full_menu_container, checkout, CheckOutFragment.class.getSimpleName())
                    .addToBackStack(CheckOutFragment.class.getSimpleName()).commit();
        }

        @Override public void onOrderPlaced(String orderId) { placedOrderId = orderId; }
        @Override public void onCartEmpty() { }
        @Override public void openSavedAddresses(boolean forCheckout) { }
        @Override public void openPaymentPage(String url) { paymentUrl = url; }
        @Override public void requestGooglePay(CheckOutFragment fragment, float amount) { fragment.onGooglePayResult(null); }
        @Override public void openNumberVerification(String mode) { }
        @Override public void openCoupons(boolean fromSideMenu, float cartTotal, int couponApplied) { }
        @Override public void showDealDetails(Deal deal) { }
        @Override public void openMenu() { }
        @Override public void setCustomizationOpened(boolean opened) { }
        @Override public void onPriceUpdated(boolean reviewFromCart, float grandTotal, int dataState) { }
        @Override public void openEditCart() { }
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

    private static final String PHONE = "791234571";
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();   // the clients follow the new base URL
        prefs.setPhoneCode("+962");
        prefs.setPhoneLength(9);
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        prefs.setCurrency("JOD");
        prefs.preferences.edit().putFloat("MIN_ORDER_PICKUP", 3f).remove(PrefManager.KEY_CASH_ON_DELIVERY).apply();
        // pickup at store 11
        Store store = new Store();
        store.setId("11");
        store.setAddressSubType("STORE");
        SavedAddress pickup = new SavedAddress();
        pickup.setDeliveryType(1);
        pickup.setStore(store);
        prefs.setSelectedAddress(pickup);
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        Thread sync = new Thread(() -> new MenuSyncTask().doInBackground(menu));
        sync.start();
        sync.join();
        // an empty cart with no coupon, its menu read from this database
        Thread clear = new Thread(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
        clear.start();
        clear.join();
        prefs.setCouponCode(null);
        new BaseRepository(AppComponent.getInstance()).resetCache();
        StubSession.signIn(server, PHONE);
        // the configuration, fetched as at start, names the cash-on-delivery method
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> !prefs.getCashOnDelivery().isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    interface CartStep { void run(CartFragment cart) throws Exception; }

    private static Host openCheckout() throws Exception {
        return openCheckout(null);
    }

    /** 2 x product 102 in the cart, priced, the step done on the cart, and its place-order button pressed. */
    private static Host openCheckout(CartStep step) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrefManager prefs = PrefManager.getInstance();
        String langMenuId = prefs.getAppLanguage() + "#1#1#" + prefs.getCountry().toUpperCase();
        ProductDbDto[] product = new ProductDbDto[1];
        Thread read = new Thread(() -> product[0] = AppComponent.getInstance().database.getProductMenuDao()
                .getProductByIdAndLang(102, langMenuId));
        read.start();
        read.join();
        host.cart.cartStateViewModel.updateCartQuantity(product[0].getFinalPrice(), product[0].getSpecialPrice(),
                new QuantityChange(2, true), product[0], null, new java.util.ArrayList<>(), null);
        StubSession.waitFor(() -> host.cart.cartValidation != null && host.cart.cartItems != null && !host.cart.cartItems.isEmpty());
        if (step != null) step.run(host.cart);

        host.cart.tvAddToCart.performClick();
        StubSession.waitFor(() -> host.checkout != null && host.checkout.paymentMethods != null && !host.checkout.paymentMethods.isEmpty());
        return host;
    }

    private static MethodsData cash(CheckOutFragment checkout) {
        for (MethodsData method : checkout.paymentMethods) if (method.getId() == 1) return method;
        return null;
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        Host host = openCheckout();
        CheckOutFragment checkout = host.checkout;

        // no payment method chosen: refused, nothing placed
        checkout.selectedMethod = null;
        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> false);
        assertNull(host.placedOrderId);

        CheckOutFragment.setPaymentSelection(checkout, cash(checkout), null, false);
        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> host.placedOrderId != null);

        assertNotNull(host.placedOrderId);
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(host.placedOrderId)).getData();
        // the server keeps it as a pending order paid with the cash method
        assertEquals(1, order.getPayment().getPaymentMethodId());
        assertEquals(102, order.getItems().get(0).getId());
        assertEquals(2, order.getItems().get(0).getQty());
    }

    /** C7: a later order takes a slot from the server's list; paying before one is chosen is refused. */
    @Test
    public void laterOrderCarriesTheChosenSlot() throws Exception {
        Host host = openCheckout();
        CheckOutFragment checkout = host.checkout;
        CheckOutFragment.setPaymentSelection(checkout, cash(checkout), null, false);

        // order later with no slot chosen: refused, nothing placed
        checkout.orderMode = CheckOutFragment.ORDER_LATER;
        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> false);
        assertNull(host.placedOrderId);

        DialogHelper.currentSheet = null;
        checkout.tvFuture.performClick();
        StubSession.waitFor(() -> DialogHelper.currentSheet != null && DialogHelper.currentSheet.isShowing());
        androidx.recyclerview.widget.RecyclerView slots = DialogHelper.currentSheet.findViewById(R.id.rv_slots);
        StubSession.waitFor(() -> slots.getChildCount() > 1);
        slots.getChildAt(1).findViewById(R.id.cons_main).performClick();
        DialogHelper.currentSheet.findViewById(R.id.btn_confirm).performClick();
        String slot = checkout.slots.get(0).getSlots().get(1).getValue();
        assertEquals(slot, checkout.advanceTime);

        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> host.placedOrderId != null);
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(host.placedOrderId)).getData();
        assertEquals(Long.valueOf(CheckOutFragment.slotMillis(slot)), order.getAdvanceTime());
    }

    /** C6 by card: the payment page is opened; left unpaid, nothing is placed and the order is cancelled. */
    @Test
    public void unpaidCardPaymentPlacesNothing() throws Exception {
        Host host = openCheckout();
        CheckOutFragment checkout = host.checkout;
        MethodsData card = null;
        for (MethodsData method : checkout.paymentMethods) if (method.getId() == 2) card = method;
        CheckOutFragment.setPaymentSelection(checkout, card, null, false);
        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> host.paymentUrl != null);
        assertNotNull(host.paymentUrl);

        // the payment page comes back unpaid
        checkout.onPaymentResult(false);
        String orderId = checkout.checkoutData.getOrderId();
        StubSession.waitFor(() -> false);
        assertNull(host.placedOrderId);
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        assertEquals(OrderInfo.OrderStatus.CANCELED, order.getStatus());
    }
    /** C5: a cooking instruction written in the cart's instructions row goes with the cash order. */
    @Test
    public void cartInstructionGoesWithTheOrder() throws Exception {
        try {
        Host host = openCheckout(cart -> {
            StubSession.waitFor(() -> cart.cartViewModel.instructionModel != null);
            int row = cart.cartAdapter.getCurrentList().indexOf(cart.cartViewModel.instructionModel);
            cart.rvCart.scrollToPosition(row);
            StubSession.waitFor(() -> cart.rvCart.findViewHolderForAdapterPosition(row) != null);
            CartInstructionsViewHolder[] holder = {(CartInstructionsViewHolder) cart.rvCart.findViewHolderForAdapterPosition(row)};
            holder[0].tvAddInstructions.performClick();
            // the editor is shown once the row holds the open model
            StubSession.waitFor(() -> !cart.cartViewModel.instructionModel.isInitialView()
                    && cart.cartAdapter.getCurrentList().contains(cart.cartViewModel.instructionModel)
                    && (holder[0] = (CartInstructionsViewHolder) cart.rvCart.findViewHolderForAdapterPosition(row)) != null
                    && holder[0].tvInstructionsDone.getVisibility() == android.view.View.VISIBLE);
            holder[0].etInstruction.setText("No onions");
            holder[0].tvInstructionsDone.performClick();
            StubSession.waitFor(() -> cart.cartViewModel.instructionModel.isInitialView());
            assertEquals("No onions", cart.cartViewModel.instructionModel.getUserAddedInstructions().get(0).getInstructionText());
        });
        CheckOutFragment.setPaymentSelection(host.checkout, cash(host.checkout), null, false);
        host.checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> host.placedOrderId != null);

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(PrefManager.getInstance().getBaseUrl() + "order-service/v3/order/detail?orderId=" + host.placedOrderId).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            com.google.gson.JsonObject order = com.google.gson.JsonParser.parseString(response.body().string())
                    .getAsJsonObject().getAsJsonObject("data");
            assertTrue(order.get("foodInstr").getAsString().contains("No onions"));
        }
        } finally {
            // the written instructions stay with this cart only
            PrefManager.getInstance().preferences.edit().remove(PrefManager.KEY_CURRENT_USER_INSTRUCTION).remove("CURRENT_CART_ID").apply();
        }
    }

    /** C5: a go-green option ticked in the cart goes with the cash order. */
    @Test
    public void goGreenChoiceGoesWithTheOrder() throws Exception {
        try {
            Host host = openCheckout(cart -> {
                StubSession.waitFor(() -> cart.optionalGoGreen != null && cart.cartAdapter.getCurrentList().contains(cart.optionalGoGreen));
                // the row is looked up again while the list settles (the suggestions come in beside it)
                OptionalGoGreenViewHolder[] holder = new OptionalGoGreenViewHolder[1];
                StubSession.waitFor(() -> {
                    int row = cart.cartAdapter.getCurrentList().indexOf(cart.optionalGoGreen);
                    cart.rvCart.scrollToPosition(row);
                    return cart.rvCart.findViewHolderForAdapterPosition(row) instanceof OptionalGoGreenViewHolder
                            && (holder[0] = (OptionalGoGreenViewHolder) cart.rvCart.findViewHolderForAdapterPosition(row)).flGoGreen.getChildCount() == 2;
                });
                // the first option of the stub's list: no cutlery
                holder[0].flGoGreen.getChildAt(0).findViewById(R.id.cb_items).performClick();
            });
            CheckOutFragment.setPaymentSelection(host.checkout, cash(host.checkout), null, false);
            host.checkout.clMakePayment.performClick();
            StubSession.waitFor(() -> host.placedOrderId != null);

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(PrefManager.getInstance().getBaseUrl() + "order-service/v3/order/detail?orderId=" + host.placedOrderId).build();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                com.google.gson.JsonObject order = com.google.gson.JsonParser.parseString(response.body().string())
                        .getAsJsonObject().getAsJsonObject("data");
                com.google.gson.JsonObject chosen = order.getAsJsonArray("goGreenOptions").get(0).getAsJsonObject();
                assertEquals("CUTLERY", chosen.get("type").getAsString());
                assertEquals(1, chosen.get("ENABLE").getAsInt());
            }
        } finally {
            // the choice stays with this test only
            PrefManager.getInstance().preferences.edit().remove("GO_GREEN_OPTIONS").apply();
        }
    }
}
