package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.time.Duration;
import java.util.Collections;

import stubs.server.StubServer;

/**
 * With cash: a signed-in user's pickup cart, opened by home's cart button, goes from the cart's
 * place-order button to checkout; paying without a method is refused with no order, cash picked in the
 * payment sheet places the order, which the server keeps as a cash order, and its status shows. Also
 * by card left unpaid (a new card, and a saved card paid with one click), an order for a later slot,
 * and the cart's instructions and go-green choice sent with the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckOutCashOrderTest {

    private static final String PHONE = "791234571";
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();   // the clients follow the new base URL
        prefs.setCountry("JO");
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

    private static HomeActivity openCheckout() throws Exception {
        return openCheckout(null);
    }

    /** Home's cart button, 2 x product 102 in the cart, priced, the step done on the cart, and its place-order button pressed. */
    private static HomeActivity openCheckout(CartStep step) throws Exception {
        HomeActivity activity = StubSession.startHome();
        activity.findViewById(R.id.fb_cart).performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CartFragment);
        CartFragment cart = (CartFragment) StubSession.shown(activity);
        PrefManager prefs = PrefManager.getInstance();
        String langMenuId = prefs.getAppLanguage() + "#1#1#" + prefs.getCountry().toUpperCase();
        ProductDbDto[] product = new ProductDbDto[1];
        Thread read = new Thread(() -> product[0] = AppComponent.getInstance().database.getProductMenuDao()
                .getProductByIdAndLang(102, langMenuId));
        read.start();
        read.join();
        cart.cartStateViewModel.updateCartQuantity(product[0].getFinalPrice(), product[0].getSpecialPrice(),
                new QuantityChange(2, true), product[0], null, new java.util.ArrayList<>(), null);
        StubSession.waitFor(() -> cart.cartValidation != null && cart.cartItems != null && !cart.cartItems.isEmpty());
        if (step != null) step.run(cart);

        cart.tvAddToCart.performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CheckOutFragment && !checkout(activity).paymentMethods.isEmpty());
        return activity;
    }

    private static CheckOutFragment checkout(HomeActivity activity) {
        return (CheckOutFragment) StubSession.shown(activity);
    }

    /** The order whose status screen is shown, once one is placed. */
    private static String placedOrderId(HomeActivity activity) {
        Fragment shown = StubSession.shown(activity);
        return shown instanceof OrderStatusFragment ? shown.getArguments().getString("orderId") : null;
    }

    /** The payment sheet, opened by checkout's payment row. */
    private static AppBottomSheetDialog openPaymentSheet(CheckOutFragment checkout) throws InterruptedException {
        DialogHelper.currentSheet = null;
        checkout.tvClSelectedPaymentOption.performClick();
        StubSession.waitFor(() -> DialogHelper.currentSheet != null && DialogHelper.currentSheet.isShowing());
        return DialogHelper.currentSheet;
    }

    private static MethodsData cash(CheckOutFragment checkout) {
        for (MethodsData method : checkout.paymentMethods) if (method.getId() == 1) return method;
        return null;
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        HomeActivity activity = openCheckout();
        CheckOutFragment checkout = checkout(activity);
        // the pickup named by its order mode, and the bill's lines under the config's labels (the total is on the pay button), no code
        assertEquals("From store", checkout.tvAddressType.getText().toString());
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < checkout.llAmountDetailItems.getChildCount(); i++) labels.add(((android.widget.TextView) checkout.llAmountDetailItems.getChildAt(i).findViewById(R.id.tv_item_info)).getText().toString());
        assertEquals(java.util.Arrays.asList("Subtotal", "Tax (included)"), labels);
        // the screen shows no text of the payment sheet, the one-click pay state or the cart's instruction editor
        for (int text : new int[]{R.string.confirm, R.string.lbl_pay_now, R.string.done}) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View view : found) assertFalse(activity.getString(text), view.isShown());
        }

        // no payment method chosen: refused, nothing placed
        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> false);
        assertSame(checkout, StubSession.shown(activity));

        // cash picked in the payment sheet and confirmed
        AppBottomSheetDialog sheet = openPaymentSheet(checkout);
        RecyclerView methods = sheet.findViewById(R.id.rv_payment_options);
        int row = checkout.paymentMethods.indexOf(cash(checkout));
        methods.scrollToPosition(row);
        StubSession.waitFor(() -> methods.findViewHolderForAdapterPosition(row) != null);
        methods.findViewHolderForAdapterPosition(row).itemView.performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        StubSession.waitFor(() -> placedOrderId(activity) != null);

        // the server keeps it as an order paid with the cash method, and its status shows
        String placedId = placedOrderId(activity);
        assertNotNull(placedId);
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(placedId)).getData();
        assertEquals(1, order.getPayment().getPaymentMethodId());
        assertEquals(102, order.getItems().get(0).getId());
        assertEquals(2, order.getItems().get(0).getQty());
        assertNotEquals(OrderInfo.OrderStatus.CANCELED, order.getStatus());
    }

    /** A later order takes a slot from the server's list; paying before one is chosen is refused. */
    @Test
    public void laterOrderCarriesTheChosenSlot() throws Exception {
        HomeActivity activity = openCheckout();
        CheckOutFragment checkout = checkout(activity);
        CheckOutFragment.setPaymentSelection(checkout, cash(checkout), null, false);

        // order later with no slot chosen: refused, nothing placed
        checkout.orderMode = CheckOutFragment.ORDER_LATER;
        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> false);
        assertSame(checkout, StubSession.shown(activity));

        DialogHelper.currentSheet = null;
        checkout.tvFuture.performClick();
        StubSession.waitFor(() -> DialogHelper.currentSheet != null && DialogHelper.currentSheet.isShowing());
        // the last day offered is a whole day, whatever the hour: today may have one slot left
        int lastDay = checkout.slots.size() - 1;
        androidx.recyclerview.widget.RecyclerView dates = DialogHelper.currentSheet.findViewById(R.id.rv_dates);
        dates.scrollToPosition(lastDay);
        StubSession.waitFor(() -> dates.findViewHolderForAdapterPosition(lastDay) != null);
        dates.findViewHolderForAdapterPosition(lastDay).itemView.findViewById(R.id.cons_date_view).performClick();
        androidx.recyclerview.widget.RecyclerView slots = DialogHelper.currentSheet.findViewById(R.id.rv_slots);
        // the chosen day's slots laid out, not the rows of the day shown before
        StubSession.waitFor(() -> slots.findViewHolderForAdapterPosition(1) != null);
        slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cons_main).performClick();
        DialogHelper.currentSheet.findViewById(R.id.btn_confirm).performClick();
        String slot = checkout.slots.get(lastDay).getSlots().get(1).getValue();
        assertEquals(slot, checkout.advanceTime);

        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> placedOrderId(activity) != null);
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(placedOrderId(activity))).getData();
        assertEquals(Long.valueOf(CheckOutFragment.slotMillis(slot)), order.getAdvanceTime());
    }

    /** By card, picked in the payment sheet: the payment page is opened; left unpaid, nothing is placed and the order is cancelled. */
    @Test
    public void unpaidCardPaymentPlacesNothing() throws Exception {
        HomeActivity activity = openCheckout();
        CheckOutFragment checkout = checkout(activity);
        AppBottomSheetDialog sheet = openPaymentSheet(checkout);
        RecyclerView methods = sheet.findViewById(R.id.rv_payment_options);
        methods.scrollToPosition(1);
        StubSession.waitFor(() -> methods.findViewHolderForAdapterPosition(1) != null);
        assertEquals(Integer.valueOf(2), checkout.paymentMethods.get(1).getId());
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof WebViewFragment);
        assertTrue(StubSession.shown(activity) instanceof WebViewFragment);

        // the payment page comes back unpaid
        checkout.onPaymentResult(false);
        String orderId = checkout.checkoutData.getOrderId();
        StubSession.waitFor(() -> false);
        assertNull(placedOrderId(activity));
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        assertEquals(OrderInfo.OrderStatus.CANCELED, order.getStatus());
    }

    /**
     * By a saved card: picked by the sheet's "Saved Cards", its one-click switch kept on the server; paid
     * with one click, the payment document never comes, so after the wait the server is asked once more
     * and the unpaid order is cancelled.
     */
    @Test
    public void savedCardPaidWithOneClickLeftUnpaidIsCancelled() throws Exception {
        JsonObject cart = post("order-service/v3/cart/validate", "{\"orderType\":\"PICKUP\",\"items\":[{\"id\":\"101\",\"qty\":1}]}");
        post("order-service/v3/order", "{\"cartId\":\"" + cart.get("cartId").getAsString() + "\",\"paymentMethodId\":2,"
                + "\"orderType\":\"PICKUP\",\"addressId\":\"11\",\"makeDefaultPaymentMethod\":\"true\","
                + "\"paymentData\":{\"cardNo\":\"4111111111111111\",\"expiryMonth\":\"09\",\"expiryYear\":\"2031\"}}");
        HomeActivity activity = openCheckout();
        CheckOutFragment checkout = checkout(activity);
        assertTrue(checkout.firestoreEnable);

        AppBottomSheetDialog sheet = openPaymentSheet(checkout);
        RecyclerView cards = sheet.findViewById(R.id.rv_saved_cards);
        StubSession.waitFor(() -> cards.getChildCount() == 1);
        assertEquals(1, cards.getChildCount());
        sheet.findViewById(R.id.tv_saved_cards).performClick();
        assertEquals(Integer.valueOf(2), checkout.selectedMethod.getId());
        assertTrue(checkout.selectedCard.getCardNo().endsWith("1111"));

        checkout.switchView.performClick();
        StubSession.waitFor(() -> false);
        assertEquals(1, StubSession.await(ApiHolder.getInstance().apiService.getSavedCardsList()).getData()
                .getCards().get(0).getEnableLightningPayInNextPay());

        checkout.clMakePayment.performClick();
        StubSession.waitFor(() -> checkout.checkoutData != null);
        String orderId = checkout.checkoutData.getOrderId();
        // the order's payment document is listened to; none comes before the wait runs out
        assertNotNull(checkout.poller.listenerRegistration);
        assertEquals(0, checkout.poller.attemptCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(OneClickPaymentPoller.WAIT_SECONDS + 6));
        StubSession.waitFor(() -> false);
        assertEquals(1, checkout.poller.attemptCount);
        assertSame(checkout, StubSession.shown(activity));
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        assertEquals(OrderInfo.OrderStatus.CANCELED, order.getStatus());
    }

    /** A saved card that the server sends without its type is offered in the payment sheet all the same. */
    @Test
    public void savedCardWithoutTypeIsOffered() throws Exception {
        CheckOutFragment checkout = checkout(openCheckout());
        checkout.savedCards = Collections.singletonList(
                new Gson().fromJson("{\"token\":\"tok_1\",\"cardNo\":\"**** 4242\"}", SavedCard.class));
        RecyclerView cards = openPaymentSheet(checkout).findViewById(R.id.rv_saved_cards);
        StubSession.waitFor(() -> cards.getChildCount() == 1);
        assertEquals("4242", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_number)).getText().toString());
    }

    private JsonObject post(String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + path).post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A cooking instruction written in the cart's instructions row goes with the cash order. */
    @Test
    public void cartInstructionGoesWithTheOrder() throws Exception {
        try {
        HomeActivity activity = openCheckout(cart -> {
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
        CheckOutFragment.setPaymentSelection(checkout(activity), cash(checkout(activity)), null, false);
        checkout(activity).clMakePayment.performClick();
        StubSession.waitFor(() -> placedOrderId(activity) != null);

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(PrefManager.getInstance().getBaseUrl() + "order-service/v3/order/detail?orderId=" + placedOrderId(activity)).build();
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

    /** A go-green option ticked in the cart goes with the cash order. */
    @Test
    public void goGreenChoiceGoesWithTheOrder() throws Exception {
        try {
            HomeActivity activity = openCheckout(cart -> {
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
            CheckOutFragment.setPaymentSelection(checkout(activity), cash(checkout(activity)), null, false);
            checkout(activity).clMakePayment.performClick();
            StubSession.waitFor(() -> placedOrderId(activity) != null);

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(PrefManager.getInstance().getBaseUrl() + "order-service/v3/order/detail?orderId=" + placedOrderId(activity)).build();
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

    /** The meal with a paid drink, a side and a sauce, picked on its product screen, is billed at that price in the cart and at checkout. */
    @Test
    public void mealWithPaidChoicesIsBilledAtItsProductScreenPrice() throws Exception {
        HomeActivity activity = StubSession.startHome();
        MenuFragment menu = HomeOrderFlowTest.openMenu(activity);
        CustomizeItemsFragmentMenu product = HomeOrderFlowTest.openProduct(activity, menu, 101);   // the chicken meal
        // 4.50, + 0.40 for orange juice, + 1.00 for fries, + 0.25 for garlic sauce
        HomeOrderFlowTest.choice(product, 0, 1).performClick();
        ((AddOnsStepperView) HomeOrderFlowTest.choice(product, 1, 0).getChildAt(2)).titleView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeOrderFlowTest.choice(product, 2, 0).getChildAt(0).performClick();
        assertEquals("6.15 JOD", product.tvPrice.getText().toString());
        product.tvAddToCart.performClick();
        StubSession.waitFor(() -> menu.cvCart.isShown());

        menu.getView().findViewById(R.id.cl_view_cart).performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CartFragment && ((CartFragment) StubSession.shown(activity)).cartValidation != null);
        CartFragment cart = (CartFragment) StubSession.shown(activity);
        assertEquals("6.15 JOD", cart.tvPrice.getText().toString());
        cart.tvAddToCart.performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CheckOutFragment && !checkout(activity).paymentMethods.isEmpty());
        assertEquals("6.15 JOD", checkout(activity).tvTotalAmount.getText().toString());
    }
}
