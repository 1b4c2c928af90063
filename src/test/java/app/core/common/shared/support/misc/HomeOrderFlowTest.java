/*
 * Drives home, the menu, the product screen and the cart against a stub server, with the menu
 * fixture synced into the database and the cart emptied before each test. Setup also reloads the
 * configuration and waits until the country state is set and the strip flag is 1, so every test
 * starts where the app stands at launch. Helpers read the cart on a separate thread, lay out lists
 * at a fixed size so their rows bind, and find screens by class name after idling the main looper.
 * Tests tap rows and buttons, then poll until the expected screen or cart content appears.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kfc.jordan.R;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.menu.CommonMenuViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;

import java.io.FileReader;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * From home as the app starts it: a simple best seller goes to the cart with a tap, one
 * with choices opens its product screen, where the choices picked reach the cart line; an order mode picked on home opens that mode's location
 * screen, and without the strip the address row opens the location screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderFlowTest {

    private final StubServer server = new StubServer();

    /**
     * Runs the work on a new thread and joins it, so database calls stay off the main thread yet
     * finish before the caller goes on.
     */
    private static void runInBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static List<CartItem> cart() {
        // A one-slot array lets the lambda hand its result out, since a lambda can only capture
        // effectively final locals.
        List<CartItem>[] items = new List[1];
        try {
            runInBackground(() -> items[0] = AppComponent.getInstance().database.getCartDao().getAll());
        } catch (InterruptedException e) {
            // An interrupt while joining becomes an unchecked exception, so cart() can be called
            // inside waitFor lambdas without a throws clause.
            throw new IllegalStateException(e);
        }
        return items[0];
    }

    /**
     * Measures and lays out at 1080x1920 so the list binds its visible rows, and returns the same
     * list for chaining.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The screen of that class, wherever home shows it (each goes in under its class name). */
    static <T> T screen(HomeActivity activity, Class<T> type) {
        // Idling first commits pending fragment transactions so the tag lookup sees them; when no
        // such fragment exists, the cast of null returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The card of the row at that position, scrolled into view. */
    private static View card(BestSellerViewHolder row, int position) {
        // Scrolling before the layout brings the position into the bound window, so an off-screen
        // card still has a holder.
        row.rv.scrollToPosition(position);
        return laidOut(row.rv).findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        // The holder is touched only after the stub's base URL is in preferences.
        ApiHolder.getInstance();
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        // a guest with no order mode saved yet
        prefs.clearUserData();
        prefs.setSavedAddress("");
        // Removing the strip flag means the wait at the end of setup can only pass once the
        // configuration load has written it again.
        prefs.preferences.edit().remove("ADDRESS_MODE_VISI_HOME").apply();
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        // The fixture takes its country (upper-cased to JO) and language (En) from preferences, so
        // the synced rows match what the screens query.
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        runInBackground(() -> new MenuSyncTask().doInBackground(menu));
        runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
        // The cart is already emptied; resetting the cache keeps earlier data from feeding the
        // screens.
        new BaseRepository(AppComponent.getInstance()).resetCache();
        // the configuration as fetched at start: its order modes, and the strip shown on home
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null
                && prefs.preferences.getInt("ADDRESS_MODE_VISI_HOME", 0) == 1);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The strip flag and cart are cleared again, so a test that changes them, such as the one
        // hiding the strip, doesn't affect the next.
        PrefManager.getInstance().preferences.edit().remove("ADDRESS_MODE_VISI_HOME").apply();
        runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
    }

    /** Home's best-seller row, once it holds its three products. */
    private static BestSellerViewHolder bestSellers(HomeFragment home) throws InterruptedException {
        // Two stages: first the fragment's list of three products, then the bound row.
        StubSession.waitFor(() -> home.bestSellers != null && home.bestSellers.size() == 3);
        // the row takes its products half a second after it is bound with them
        StubSession.waitFor(() -> {
            // Each poll moves the main looper 100 ms forward, so the half-second delay has passed
            // after about five polls while position 1 keeps being rebound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Position 1 of home's list is where the best-seller row is expected; anything else
            // there keeps the wait going.
            RecyclerView.ViewHolder holder = laidOut(home.rvHome).findViewHolderForAdapterPosition(1);
            return holder instanceof BestSellerViewHolder && ((BestSellerViewHolder) holder).adapter.getItemCount() == 3;
        });
        return (BestSellerViewHolder) home.rvHome.findViewHolderForAdapterPosition(1);
    }

    /** The menu, opened from the side menu's Explore menu, once it lists the stub's products. */
    static MenuFragment openMenu(HomeActivity activity) throws InterruptedException {
        // The wait needs 14 rows, the count the stub's menu yields in this list.
        StubSession.openSideMenuRow(activity, 3);   // Explore menu
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof MenuFragment
                && ((MenuFragment) StubSession.shown(activity)).menuAdapter.getItemCount() == 14);
        return (MenuFragment) StubSession.shown(activity);
    }

    /** The product screen of that product, opened from its customize button on the menu's row. */
    static CustomizeItemsFragmentMenu openProduct(HomeActivity activity, MenuFragment menu, int productId) throws InterruptedException {
        // A linear search for the product's row; if the product isn't listed, get throws once row
        // passes the end of the list.
        int row = 0;
        while (menu.menuAdapter.getCurrentList().get(row).product.getId() != productId) row++;
        ((CommonMenuViewHolder) laidOut(menu.rvMenu).findViewHolderForAdapterPosition(row)).tvCustomize.performClick();
        StubSession.waitFor(() -> screen(activity, CustomizeItemsFragmentMenu.class) != null
                && screen(activity, CustomizeItemsFragmentMenu.class).product != null);
        return screen(activity, CustomizeItemsFragmentMenu.class);
    }

    /** The choice at that index in the option group of the product screen's step at that position. */
    static ViewGroup choice(CustomizeItemsFragmentMenu product, int step, int index) {
        ViewGroup row = (ViewGroup) laidOut(product.rvMenuDetail).findViewHolderForAdapterPosition(step).itemView;
        // The step's row holds its option group as child 1, and the choice is that group's child
        // at index, so this depends on that layout order.
        return (ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(index);
    }

    @Test
    public void bestSellerGoesToTheCartOrOpensItsProduct() throws Exception {
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        BestSellerViewHolder row = bestSellers(home);
        // The row's adapter holds a list equal to home's, so the card positions below follow
        // home's order.
        assertEquals(home.bestSellers, row.adapter.getCurrentList());

        // 201, a chicken sandwich, is simple: a tap puts it in the cart
        card(row, 1).performClick();
        // The cart is read through the background helper on every poll.
        StubSession.waitFor(() -> cart().size() == 1);
        assertEquals(201, cart().get(0).productId);

        // 101, a meal with choices: a tap opens its product screen, the cart unchanged
        card(row, 0).performClick();
        StubSession.waitFor(() -> screen(activity, CustomizeItemsFragmentMenu.class) != null
                && screen(activity, CustomizeItemsFragmentMenu.class).product != null);
        CustomizeItemsFragmentMenu product = screen(activity, CustomizeItemsFragmentMenu.class);
        assertEquals(101, product.product.getId());
        // Still one line: opening the product screen adds nothing to the cart.
        assertEquals(1, cart().size());

        // home's cart button: the cart with that line shows neither the empty cart's button nor its dialogs' labels
        home.fbCart.performClick();
        StubSession.waitFor(() -> screen(activity, CartFragment.class) != null && screen(activity, CartFragment.class).cartItems != null
                && screen(activity, CartFragment.class).cartItems.size() == 1);
        CartFragment cartScreen = screen(activity, CartFragment.class);
        assertTrue(cartScreen.rvCart.isShown());
        assertFalse(cartScreen.getView().findViewById(R.id.tv_explore_menu).isShown());
        // tv_dismiss is not in the cart's view tree at all, so the lookup returns null rather than
        // a hidden view.
        assertNull(cartScreen.getView().findViewById(R.id.tv_dismiss));
    }

    /** A drink, a side and a sauce picked on the meal's product screen reach its cart line and price. */
    @Test
    public void choicesPickedOnTheProductScreenReachTheCartLine() throws Exception {
        HomeActivity activity = StubSession.startHome();
        // Position 0 of the best-seller row is meal 101.
        card(bestSellers((HomeFragment) StubSession.shown(activity)), 0).performClick();
        StubSession.waitFor(() -> screen(activity, CustomizeItemsFragmentMenu.class) != null
                && screen(activity, CustomizeItemsFragmentMenu.class).product != null);
        CustomizeItemsFragmentMenu product = screen(activity, CustomizeItemsFragmentMenu.class);
        // 4.50, + 0.40 for orange juice (radio), + 1.00 for one fries (stepper), + 0.25 for garlic sauce (checkbox)
        choice(product, 0, 1).performClick();
        ((AddOnsStepperView) choice(product, 1, 0).getChildAt(2)).titleView.performClick();
        // Runs whatever the stepper tap posted to the main looper before the next choice is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        choice(product, 2, 0).getChildAt(0).performClick();
        // 4.50 + 0.40 + 1.00 + 0.25 gives 6.15.
        assertEquals("6.15 JOD", product.tvPrice.getText().toString());

        product.tvAddToCart.performClick();
        StubSession.waitFor(() -> cart().size() == 1);
        // The saved line keeps the UI model, so the stored price and each step's selections can be
        // read back.
        shadowOf(Looper.getMainLooper()).idle(); // the tap's re-enabling of taps runs before the test ends
        CartCustomization line = cart().get(0).customization;
        assertEquals(6.15f, line.uiDto.finalPrice, 0.001f);
        List<BundleProductOptions> steps = line.uiDto.getBundleProductOptions();
        // A radio pick is stored as selected = 1 on its link, a stepper pick as a selection
        // quantity, and a checkbox pick as selected.
        assertEquals(1, steps.get(0).getProductLinksList().get(1).getSelected());
        assertEquals(1, steps.get(1).getProductLinksList().get(0).getSelectionQty());
        assertEquals(1, steps.get(2).getProductLinksList().get(0).getSelected());
    }

    @Test
    public void orderModeOnHomeOpensItsLocationScreen() throws Exception {
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        // With the flag at 1 from setup, the strip is shown.
        assertEquals(View.VISIBLE, home.frameDeliveryType.getVisibility());
        // store, delivery, drive-thru, carhop, dine-in; none chosen yet
        assertEquals(5, home.tbDeliveryType.getTabCount());
        assertEquals("STORE", home.orderModes.get(0).getType());
        // -1 is what TabLayout reports when no tab is selected.
        assertEquals(-1, home.tbDeliveryType.getSelectedTabPosition());

        // Clicks the tab's view, as a user's tap would, instead of selecting the tab in code.
        home.tbDeliveryType.getTabAt(0).view.performClick();
        StubSession.waitFor(() -> screen(activity, DeliveryPickupFragment.class) != null);
        LocationBaseFragment location = screen(activity, DeliveryPickupFragment.class);
        // The location screen selects the subtype that matches the mode picked on home, STORE
        // here.
        assertEquals("STORE", location.subTypes.get(location.tbDeliveryType.getSelectedTabPosition()).getType());
    }

    @Test
    public void withoutTheStripTheAddressRowOpensTheLocationScreen() throws Exception {
        // a country whose configuration hides the strip
        PrefManager.getInstance().setAddressModeVisibleOnHome(0);
        // The flag is set to 0 before home starts, so home is built with the strip already hidden.
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        assertEquals(View.GONE, home.frameDeliveryType.getVisibility());

        // a guest has no saved addresses: the map of the delivery mode
        home.tvAdress.performClick();
        StubSession.waitFor(() -> screen(activity, LocationFragment.class) != null);
        LocationBaseFragment location = screen(activity, LocationFragment.class);
        // The location screen's selected tab maps to the delivery subtype.
        assertEquals("DELIVERY", location.subTypes.get(location.tbDeliveryType.getSelectedTabPosition()).getType());
    }

    /** The meal in sizes, opened from the menu, offers both; the large one is its price there, on its cart line and in the bill. */
    @Test
    public void mealInSizesIsBilledAtTheChosenSize() throws Exception {
        HomeActivity activity = StubSession.startHome();
        MenuFragment menu = openMenu(activity);
        CustomizeItemsFragmentMenu product = openProduct(activity, menu, 105);
        // Before a size is picked, the price shown is the regular size's.
        assertEquals("4.50 JOD", product.tvPrice.getText().toString());
        for (String size : new String[]{"Regular (+4.50 JOD)", "Large (+5.50 JOD)"}) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            laidOut(product.rvMenuDetail).findViewsWithText(found, size, View.FIND_VIEWS_WITH_TEXT);
            // Each size label must appear exactly once in the laid-out steps; the label doubles as
            // the message of a failing assert.
            assertEquals(size, 1, found.size());
        }

        choice(product, 0, 1).performClick();   // Large
        assertEquals("5.50 JOD", product.tvPrice.getText().toString());
        product.tvAddToCart.performClick();
        StubSession.waitFor(() -> cart().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The line stores the SKU of the chosen size, 1052, rather than the product id 105.
        assertEquals(1052, cart().get(0).customization.uiDto.selectedSku);

        // The menu's view-cart bar opens the cart; the wait needs cartValidation to be set, not
        // just the screen to be shown.
        menu.getView().findViewById(R.id.cl_view_cart).performClick();
        StubSession.waitFor(() -> screen(activity, CartFragment.class) != null && screen(activity, CartFragment.class).cartValidation != null);
        CartFragment cart = screen(activity, CartFragment.class);
        // Both the line's latest price and the bill total show the large size's 5.50.
        assertEquals("5.50 JOD", ((CommonMenuCartViewHolder) laidOut(cart.rvCart).findViewHolderForAdapterPosition(0)).tvLatestPrice.getText().toString());
        assertEquals("5.50 JOD", cart.tvPrice.getText().toString());
    }
}
