/*
 * Runs the home screen's track-order and reorder cards against a StubServer that each test starts
 * and stops. setUp points PrefManager at the server, sets a store-pickup address and short reorder
 * settings, and syncs the menu from a JSON file. It then saves an order placed through the server
 * as the device's pending order, fetches the configuration and signs the device in as the same
 * phone. Each test then opens HomeActivity, either normally or with a REORDER_ACTION intent, and
 * reads the fragment shown in R.id.fl_container. The card helper lays out home's list until a
 * visible holder of the wanted class is bound, and the tests click through to the order status or
 * checkout screens.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.io.FileReader;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Home shows the latest order placed on this device; its track-order card opens the
 * order's status, and its one-click reorder puts the order into the cart again and goes on to a
 * checkout that counts down and then places the cash order by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeReorderTrackTest {

    /**
     * setUp uses the same phone to place the stored order and to sign in on the device, so the
     * pending order belongs to the signed-in user.
     */
    private static final String PHONE = "791234575";
    /**
     * JUnit makes a new instance for every test, so each test gets its own server: started in
     * setUp, stopped in tearDown.
     */
    private final StubServer server = new StubServer();
    /**
     * Set by setUp to the id of the order placed through the server; the tests compare cards,
     * screens and new orders against it.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        // start() gives the base URL, and it is set before this test's first
        // ApiHolder.getInstance() call on the next line, so the API calls below go to the stub.
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        prefs.setCurrency("JOD");
        // Each test starts with no coupon code.
        prefs.setCouponCode(null);
        // Written straight into the preferences; the countdown test later advances the main looper
        // 3 seconds, past this REORDER_TIMER_DURATION of 2.
        prefs.preferences.edit().putFloat("MIN_ORDER_PICKUP", 3f).putInt("REORDER_TIMER_DURATION", 2).apply();
        // The selected address is a store pickup: delivery type 1 with a store of id "11" and sub
        // type "STORE".
        Store store = new Store();
        store.setId("11");
        store.setAddressSubType("STORE");
        SavedAddress pickup = new SavedAddress();
        pickup.setDeliveryType(1);
        pickup.setStore(store);
        prefs.setSelectedAddress(pickup);
        // currentSheet is static, so it is reset here to keep a sheet from an earlier test from
        // carrying over.
        DialogHelper.currentSheet = null;
        // The path is relative to the working directory; country and language are then taken from
        // the preferences set above.
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        // an order placed earlier, kept on the device as the order status screen keeps it
        orderId = StubSession.signInAndPlacePickupOrder(server, PHONE);
        // The full order as the server returns it; getData unwraps the response body.
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        // The menu is synced first and the order saved as pending after it, both on one separate
        // thread; a checked exception from the save is rethrown unchecked inside the thread.
        Thread prepare = new Thread(() -> {
            new MenuSyncTask().doInBackground(menu);
            try {
                new CartRepository2(AppComponent.getInstance()).savePendingOrder(order);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        prepare.start();
        // join makes setUp wait until both steps are done before the configuration is fetched.
        prepare.join();
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // resetConfig answers later, so this polls until the cash-on-delivery setting from the
        // configuration is no longer empty.
        StubSession.waitFor(() -> !prefs.getCashOnDelivery().isEmpty());
        // The device's access token is set last, once menu, pending order and configuration are in
        // place.
        OrderHistoryFlowTest.signInOnDevice(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The bound card of the given kind in home's list, once the latest order has reached it. */
    private static <T extends RecyclerView.ViewHolder> T card(HomeFragment home, Class<T> type) throws InterruptedException {
        // The lambda passed to waitFor cannot assign a local, so the match is kept in an
        // AtomicReference.
        AtomicReference<T> found = new AtomicReference<>();
        StubSession.waitFor(() -> {
            RecyclerView list = home.rvHome;
            // Without a measure and layout the list binds no holders and
            // findViewHolderForAdapterPosition returns null; the 8000-pixel height leaves room for
            // every card to be bound.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 8000);
            for (int i = 0; i < home.adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // Only visible holders count; when several match, the one at the highest position
                // wins, since the loop keeps overwriting.
                if (type.isInstance(holder) && holder.itemView.getVisibility() == android.view.View.VISIBLE) {
                    found.set(type.cast(holder));
                }
            }
            // Polled until some position yields a match, which happens once the latest order has
            // reached home's adapter.
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void tracksTheLatestOrderFromHome() throws Exception {
        HomeActivity activity = StubSession.startHome();
        // Home's fragment is the one in fl_container when the activity starts.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        // The track card must be bound to the order setUp stored.
        TrackOrderViewHolder track = card(home, TrackOrderViewHolder.class);
        assertEquals(orderId, track.orderInfo.getOrderId());
        // A click on the card opens the order status screen, which holds the same order.
        track.itemView.performClick();
        assertTrue(StubSession.shown(activity) instanceof OrderStatusFragment);
        assertEquals(orderId, ((OrderStatusFragment) StubSession.shown(activity)).orderInfo.getOrderId());
    }

    @Test
    public void homeShowsTheLatestOrderCardsWhenTheOrderHasNoItems() throws Exception {
        // The same order, with its item list emptied and saved again as pending before home
        // starts.
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        order.setItems(new java.util.ArrayList<>());
        // Saved on a joined thread, as in setUp, so home reads the emptied order.
        Thread save = new Thread(() -> {
            try {
                new CartRepository2(AppComponent.getInstance()).savePendingOrder(order);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        save.start();
        save.join();
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        TrackOrderViewHolder track = card(home, TrackOrderViewHolder.class);
        assertEquals(orderId, track.orderInfo.getOrderId());
        // With no items the track card's detail text is empty, but both cards still show the
        // order.
        assertEquals("", track.tvDetail.getText().toString());
        assertEquals(orderId, card(home, ReOrderViewHolder.class).orderInfo.getOrderId());
    }

    @Test
    public void reordersWithOneClickAndPlacesTheCashOrderAfterTheCountdown() throws Exception {
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        // Clicking the reorder card's one-click button is all the user does; everything after it
        // runs by itself.
        card(home, ReOrderViewHolder.class).llOneClickReOrder.performClick();
        // the order's lines are in the cart, validated, and checkout opens on them with the countdown
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CheckOutFragment
                && !DialogHelper.isNoDialogShowing());
        // The waitFor above also waits for no dialog to be showing, so the cart lines have been
        // validated when they are read.
        CheckOutFragment checkout = (CheckOutFragment) StubSession.shown(activity);
        // The REORDER_DATA argument is 1 when checkout is opened from a reorder.
        assertEquals(1, checkout.getArguments().getInt("REORDER_DATA"));
        List<AddressItem> lines = checkout.cartItems;
        // The order setUp placed has one line: product 101, quantity 5.
        assertEquals(1, lines.size());
        assertEquals(101, lines.get(0).cartItem.productId);
        assertEquals(5, lines.get(0).cartItem.quantity);

        // paid in cash as the earlier order was, the countdown runs out and the order is placed again
        StubSession.waitFor(() -> !checkout.paymentMethods.isEmpty());
        // Payment methods load after checkout opens; the method selected once they arrive has id
        // 1, the cash method of the earlier order.
        assertEquals(Integer.valueOf(1), checkout.selectedMethod.getId());
        // Moves the main looper's clock 3 seconds so the countdown of 2 set in setUp runs out and
        // checkout places the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof OrderStatusFragment);
        // The status screen's orderId argument is the new order, which must differ from the one
        // reordered.
        String placedId = StubSession.shown(activity).getArguments().getString("orderId");
        assertNotEquals(orderId, placedId);
        // The new order as the server stored it: cash, product 101, quantity 5.
        OrderInfo placed = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(placedId)).getData();
        assertEquals(1, placed.getPayment().getPaymentMethodId());
        assertEquals(101, placed.getItems().get(0).getId());
        assertEquals(5, placed.getItems().get(0).getQty());
    }

    @Test
    public void reorderFromOutsideGoesTheOneClickWay() throws Exception {
        // SplashActivity.openMainScreen: REORDER_ACTION with the order in REORDER_DATA.
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        // setup() takes the activity through create, start and resume with the intent's action and
        // the order as JSON, which is enough to reach checkout.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivity.class).setAction("REORDER_ACTION").putExtra("REORDER_DATA", new Gson().toJson(order))).setup().get();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CheckOutFragment);
        CheckOutFragment checkout = (CheckOutFragment) StubSession.shown(activity);
        // An outside reorder gets the same REORDER_DATA argument of 1 and the same quantity of 5
        // as the one-click card.
        assertEquals(1, checkout.getArguments().getInt("REORDER_DATA"));
        assertEquals(5, checkout.cartItems.get(0).cartItem.quantity);
    }

    @Test
    public void reorderWithADealLineBeforeTheLastLineReachesCheckout() throws Exception {
        // the order's lines as a deal leaves them: a line, the deal's discounted line, another line
        JsonObject order = new Gson().toJsonTree(StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData()).getAsJsonObject();
        JsonArray items = order.getAsJsonArray("items");
        // The deal line is a copy of the first line marked with isDiscountItem 1.
        JsonObject deal = items.get(0).getAsJsonObject().deepCopy();
        deal.addProperty("isDiscountItem", 1);
        // A second product, id 102, quantity 1, is added after the deal line.
        JsonObject burger = items.get(0).getAsJsonObject().deepCopy();
        burger.addProperty("id", 102);
        burger.addProperty("typeId", "simple");
        burger.addProperty("name", "Burger meal");
        burger.addProperty("Qty", 1);
        // The order now has three lines in this order: product 101, its discounted copy, then
        // product 102.
        items.add(deal);
        items.add(burger);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivity.class).setAction("REORDER_ACTION").putExtra("REORDER_DATA", order.toString())).setup().get();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CheckOutFragment);
        assertTrue(StubSession.shown(activity) instanceof CheckOutFragment);
        CheckOutFragment checkout = (CheckOutFragment) StubSession.shown(activity);
        // Of the three lines only two reach checkout: the discounted copy adds no line of its own,
        // and the last line is not lost.
        StubSession.waitFor(() -> checkout.cartItems.size() == 2);
        assertEquals(2, checkout.cartItems.size());
    }
}
