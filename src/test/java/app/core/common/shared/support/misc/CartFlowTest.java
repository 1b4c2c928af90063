/*
 * Exercises CartFragment inside HomeActivity against a StubServer that serves menu, coupons and
 * stores for Jordan. setUp stores the stub menu the way the menu sync does, empties the cart,
 * clears address, coupon, deal and free-item choice, resets the cache and fetches the
 * configuration again. Each test fills the cart through CartViewModel2, opens it from home's cart
 * button and waits for the server's validation before checking rows, prices and dialogs. Helpers
 * keep database work off the main thread, force RecyclerView layout so rows get bound, and find
 * the deals screen and a dialog's activity.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The cart from home's cart button against the stub backend. Two products are priced by the
 * server (each line and the total in the menu's currency, the minimum order still missing); an
 * unknown coupon is refused with its reason, a valid one lowers the total. Edit cart deletes a
 * line, and its edit button opens the line's product. The free-drink coupon offers its drinks
 * and the one chosen joins the cart; a coupon whose one use is spent shows the used-up dialog, whose
 * button takes it off. Suggested items are offered and added. The empty cart's
 * "Explore menu" opens the menu, and "Retry" in its dialogs validates the cart again. The coupon
 * row opens the deals, and the one that fits the cart becomes the coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class CartFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        StubSession.pointAtJordan(server);
        ApiHolder.getInstance();   // the clients follow the new base URL
        PrefManager prefs = PrefManager.getInstance();
        // With no stored currency, prices show the currency the stored menu carries, JOD here.
        prefs.setCurrency(null);   // it comes with the menu
        // A pickup minimum order of 12 is the figure tvMov measures the cart against.
        prefs.preferences.edit().putFloat("MIN_ORDER_PICKUP", 12f).apply();
        // The stub menu, stored as the menu sync stores it.
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        // The menu gets the upper-cased country and the app language, the same parts addToCart
        // builds its product key from.
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        // doInBackground is called directly on a worker thread and joined, so the menu is stored
        // before the test body starts.
        runInBackground(() -> new MenuSyncTask().doInBackground(menu));
        // an empty cart with no address or coupon chosen, its menu read from this database
        runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
        prefs.setSelectedAddress(null);
        prefs.setCouponCode(null);
        prefs.setDeal(null);
        // The free-item choice lives in the shared cartState and would otherwise carry over from
        // an earlier test.
        AppComponent.getInstance().cartState.selectedFreeItems = null;
        new BaseRepository(AppComponent.getInstance()).resetCache();
        // the configuration as fetched at start (its coupon texts)
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // The coupon config arrives with the configuration answer; waiting for it makes the coupon
        // texts available before any cart opens.
        StubSession.waitFor(() -> prefs.getCouponConfig() != null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // PrefManager and the database outlive the test instance, so the coupon code and the cart
        // rows are cleared after each test as well.
        PrefManager.getInstance().setCouponCode(null);
        runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
    }

    private static void runInBackground(Runnable work) throws InterruptedException {
        // Runs the work on a fresh thread and blocks until it ends. Database calls stay off the
        // main thread, yet their effect is visible to the next step.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static int cartRows() {
        // A one-element array carries the count out of the lambda. The InterruptedException is
        // rethrown unchecked so cartRows can be used inside waitFor conditions.
        int[] rows = new int[1];
        try {
            runInBackground(() -> rows[0] = AppComponent.getInstance().database.getCartDao().getAll().size());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return rows[0];
    }

    /** Puts qty of a product of the stored menu in the cart as the menu's stepper does. */
    private static void addToCart(HomeActivity activity, int productId, int qty) throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        // The key joins the app language, "#1#1#" and the upper-cased country.
        String langMenuId = prefs.getAppLanguage() + "#1#1#" + prefs.getCountry().toUpperCase();
        ProductDbDto[] product = new ProductDbDto[1];
        runInBackground(() -> product[0] = AppComponent.getInstance().database.getProductMenuDao()
                .getProductByIdAndLang(productId, langMenuId));
        // A product missing from the stored menu fails here, naming its id, rather than later at a
        // null.
        assertNotNull("product " + productId + " in the stored menu", product[0]);
        // The row count is taken before the change, and the wait ends once a new row appears.
        // Adding a product already in the cart would not add a row, so the wait would not end that
        // way.
        int before = cartRows();
        // The view model is scoped to the activity and built with the app's factory and
        // repository. It is given the stored product's final and special price and a
        // QuantityChange of qty.
        new ViewModelProvider(activity, new ViewModelFactory2(new CartRepository2(AppComponent.getInstance())))
                .get(CartViewModel2.class).updateCartQuantity(product[0].getFinalPrice(), product[0].getSpecialPrice(),
                        new QuantityChange(qty, true), product[0], null, new ArrayList<>(), null);
        StubSession.waitFor(() -> cartRows() > before);
    }

    /** Home's cart button: the cart screen, once validated with the given number of lines. */
    private static CartFragment openCart(HomeActivity activity, int lines) throws InterruptedException {
        ((HomeFragment) StubSession.shown(activity)).fbCart.performClick();
        // The cart fragment is added asynchronously, so it is polled by its TAG before it is cast.
        StubSession.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG) != null);
        CartFragment cart = (CartFragment) activity.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        // For a non-empty cart the wait also needs cartValidation, so the cart is returned already
        // priced by the server. An empty cart is returned as soon as its list is empty.
        StubSession.waitFor(() -> cart.cartItems != null && cart.cartItems.size() == lines && (lines == 0 || cart.cartValidation != null));
        return cart;
    }

    /** The cart of two lines, 2 x product 102 and 1 x product 201, priced by the server. */
    private static CartFragment openPricedCart() throws Exception {
        HomeActivity activity = StubSession.startHome();
        addToCart(activity, 102, 2);
        addToCart(activity, 201, 1);
        return openCart(activity, 2);
    }

    /** The bound row of that class in the cart's list, scrolled into view; null when there is none. */
    private static <T> T row(CartFragment cart, Class<T> type) {
        // Each position is scrolled to, then the list is measured and laid out at 1080 by 1920 by
        // hand so Robolectric binds a holder there. The first holder of the wanted class is
        // returned.
        for (int i = 0; i < cart.cartAdapter.getItemCount(); i++) {
            cart.rvCart.scrollToPosition(i);
            cart.rvCart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            cart.rvCart.layout(0, 0, 1080, 1920);
            Object holder = cart.rvCart.findViewHolderForAdapterPosition(i);
            if (type.isInstance(holder)) return type.cast(holder);
        }
        // Null means no row of that class was bound at any position.
        return null;
    }

    @Test
    public void cartIsPricedByTheServerAndTakesAValidCoupon() throws Exception {
        CartFragment cart = openPricedCart();

        assertEquals(2, cart.cartItems.size());
        // each line at its price in the menu's currency: 2 x 3.90 and 2.50
        List<String> linePrices = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The lines are read from positions 0 and 1 in whatever order the list holds them,
            // hence the contains checks rather than a fixed order.
            linePrices.add(((CommonMenuCartViewHolder) cart.rvCart.findViewHolderForAdapterPosition(i)).tvLatestPrice.getText().toString());
        }
        assertTrue(linePrices.toString(), linePrices.contains("7.80 JOD") && linePrices.contains("2.50 JOD"));
        // no address chosen: a pickup order, 2 x 3.90 + 2.50 = 10.30 with no delivery fee
        assertEquals("10.30 JOD", cart.tvPrice.getText().toString());
        // the store's pickup minimum of 12 is not reached: the bar tells what is missing
        assertEquals(View.VISIBLE, cart.tvMov.getVisibility());
        // 12 - 10.30 = 1.70 is the amount still missing from the minimum.
        assertTrue(cart.tvMov.getText().toString().contains("1.70 JOD"));

        // Clearing cartValidation first lets the wait tell the new answer from the previous one;
        // the same step comes before every later revalidation.
        cart.cartValidation = null;
        cart.applyCouponCode("NOSUCHCODE");
        cart.requestCartValidation();
        StubSession.waitFor(() -> cart.cartValidation != null);
        assertEquals(0, cart.cartValidation.getCouponApplied());
        // the server's reason: not a valid code; the coupon row tells it is not applied
        assertEquals(Integer.valueOf(1), cart.cartValidation.getCouponErrRsn());
        String notApplied = cart.getString(R.string.offer_not_applied);
        // The coupon row is rebound after the answer, so its title is polled through row rather
        // than read once.
        StubSession.waitFor(() -> notApplied.equals(row(cart, ApplyCouponCartViewHolder.class).tvTitle.getText().toString()));
        assertEquals(notApplied, row(cart, ApplyCouponCartViewHolder.class).tvTitle.getText().toString());
        assertEquals("10.30 JOD", cart.tvPrice.getText().toString());

        cart.cartValidation = null;
        cart.applyCouponCode("SAVE10");
        cart.requestCartValidation();
        StubSession.waitFor(() -> cart.cartValidation != null);
        // SAVE10 is applied, and the total becomes 10.30 x 0.9 = 9.27.
        assertEquals(1, cart.cartValidation.getCouponApplied());
        // 10 % of 10.30 off
        assertEquals("9.27 JOD", cart.tvPrice.getText().toString());
        // the bill's lines under the config's labels, no code (the bill row is bound again once the list settles)
        List<String> labels = new ArrayList<>();
        // Every poll rebuilds labels from scratch out of each bill line's tv_item_info and passes
        // once a Discount line is present. The final list is then compared in full and in order.
        StubSession.waitFor(() -> {
            android.widget.LinearLayout bill = row(cart, CartPriceViewHolder.class).container;
            labels.clear();
            for (int i = 0; i < bill.getChildCount(); i++) labels.add(((android.widget.TextView) bill.getChildAt(i).findViewById(R.id.tv_item_info)).getText().toString());
            return labels.contains("Discount");
        });
        assertEquals(java.util.Arrays.asList("Subtotal", "Discount", "Tax (included)", "Total"), labels);
    }

    /** The free-drink coupon, chosen in the deals, is applied; its drinks are offered and the one taken is a free line. */
    @Test
    public void freeDrinkCouponAddsTheChosenDrink() throws Exception {
        // The code is stored before the cart opens, so the first validation already carries it.
        PrefManager.getInstance().setCouponCode("FREEDRINK");   // as the deals screen leaves it for the cart
        CartFragment cart = openPricedCart();
        // The wait needs both the applied flag and the latest dialog being the coupon-applied
        // popup, recognised by its tv_got_it button.
        StubSession.waitFor(() -> cart.cartValidation.getCouponApplied() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_got_it) != null);
        assertEquals(2, cart.cartValidation.getFreeItems().getEnFreeItemDbDtoList().size());

        // the coupon-applied popup, then the sheet of free drinks
        Dialog applied = ShadowDialog.getLatestDialog();
        // Dismissing the popup is what brings up the free-drink sheet.
        applied.findViewById(R.id.tv_got_it).performClick();
        StubSession.waitFor(() -> cart.freeItemSheet != null);
        // Confirm is tapped without picking a drink, and the selection then holds exactly product
        // 301.
        cart.freeItemSheet.findViewById(R.id.btn_confirm).performClick();

        StubSession.waitFor(() -> cart.cartValidation.getSelFreeItem().getEnFreeItemDbDtoList().size() == 1);
        assertEquals(301, cart.cartValidation.getSelFreeItem().getEnFreeItemDbDtoList().get(0).getId());
        // The free line is found by its holder class; the adapter list also holds a FreeItems
        // entry for it.
        StubSession.waitFor(() -> row(cart, CommonMenuFreeCartViewHolder.class) != null);
        assertTrue(cart.cartAdapter.getCurrentList().stream().anyMatch(item -> item instanceof FreeItems));
        assertEquals("Cola", row(cart, CommonMenuFreeCartViewHolder.class).tvTitle.getText().toString());
        assertEquals("0.00 JOD", row(cart, CommonMenuFreeCartViewHolder.class).tvOrignalPrice.getText().toString());
    }

    /** A coupon of one order per user, chosen again from the coupon row after that order: the used-up dialog in the config's words; its button prices the cart without it. */
    @Test
    public void usedUpCouponIsTakenOffTheCart() throws Exception {
        // The user signs in and a pickup order with FLAT2 is placed first, so the coupon's single
        // use is spent before this cart is built.
        StubSession.signInOnDevice(server, "785550173");
        StubSession.placePickupOrder(server, "FLAT2");
        HomeActivity activity = StubSession.startHome();
        addToCart(activity, 102, 2);
        addToCart(activity, 201, 1);
        CartFragment cart = openCart(activity, 2);
        row(cart, ApplyCouponCartViewHolder.class).itemView.performClick();
        // The wait needs the deals list loaded before FLAT2's row can be tapped.
        StubSession.waitFor(() -> deals(activity) != null && !deals(activity).adapter.deals.isEmpty());
        StubSession.dealRow(deals(activity), "FLAT2").tvOfferApply.performClick();

        StubSession.waitFor(() -> cart.couponExhaustDialog != null);
        Dialog used = cart.couponExhaustDialog;
        // The validation that raised the dialog carries coupon error reason 4.
        assertEquals(Integer.valueOf(4), cart.cartValidation.getCouponErrRsn());
        assertEquals("You have already used this coupon as many times as it allows. It will be taken off your cart.",
                ((android.widget.TextView) used.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // Cleared so that the wait after the click sees only the revalidation the button starts.
        cart.cartValidation = null;
        used.findViewById(R.id.btn_positive).performClick();

        StubSession.waitFor(() -> cart.cartValidation != null);
        // The stored code may end up null or empty, and either counts as removed.
        assertTrue(PrefManager.getInstance().getCouponCode() == null || PrefManager.getInstance().getCouponCode().isEmpty());
        assertNull(cart.cartValidation.getCouponErrRsn());
        // Without the coupon the cart is back at 2 x 3.90 + 2.50 = 10.30.
        assertEquals("10.30 JOD", cart.tvPrice.getText().toString());
    }

    /** The edit button lists the lines; a line deleted there leaves the cart when done, and the cart is priced again. */
    @Test
    public void lineDeletedInEditCartLeavesTheCart() throws Exception {
        CartFragment cart = openPricedCart();
        cart.tvEdit.performClick();
        // The edit screen is looked up in the cart's parent fragment manager.
        StubSession.waitFor(() -> cart.getParentFragmentManager().findFragmentByTag(EditCartFragment.TAG) != null);
        EditCartFragment edit = (EditCartFragment) cart.getParentFragmentManager().findFragmentByTag(EditCartFragment.TAG);
        // Both rows have to be attached as children before their views are used below.
        StubSession.waitFor(() -> edit.rvEditCart != null && edit.rvEditCart.getChildCount() == 2);
        assertEquals(2, edit.adapter.getItemCount());
        // Before any change, either the done button is off or there is nothing changed to save.
        assertTrue(!edit.btnDone.isEnabled() || edit.adapter.changedItems.isEmpty());

        // the line of two shows its quantity between - and +, and no drink toggle
        int row = ((AddressItem) edit.adapter.getCurrentList().get(0)).getProduct().getId() == 201 ? 0 : 1;
        // row is the position of product 201's line, decided from the first list item. The line of
        // two is the other child, 1 - row, which takes child order to match list order.
        View lineOfTwo = edit.rvEditCart.getChildAt(1 - row);
        android.widget.TextView quantity = lineOfTwo.findViewById(R.id.tv_quantity);
        assertEquals("2", quantity.getText().toString());
        // A positive width shows the quantity view was actually laid out between the buttons.
        assertTrue(quantity.getWidth() > 0);
        assertEquals(View.GONE, lineOfTwo.findViewById(R.id.tv_selected_bev).getVisibility());

        // delete the line of product 201
        edit.rvEditCart.getChildAt(row).findViewById(R.id.iv_delete).performClick();
        // Deleting removes the line from the edit list at once; the cart itself changes only when
        // done is tapped.
        StubSession.waitFor(() -> edit.adapter.getItemCount() == 1);
        assertTrue(edit.btnDone.isEnabled());
        cart.cartValidation = null;
        edit.btnDone.performClick();

        // The new validation, the single remaining line and the price of 2 x 3.90 = 7.80 are
        // waited for together, because the views update after the answer.
        StubSession.waitFor(() -> cart.cartValidation != null && cart.cartItems != null && cart.cartItems.size() == 1 && cart.tvPrice != null
                && "7.80 JOD".equals(cart.tvPrice.getText().toString()));
        assertEquals(1, cart.cartItems.size());
        assertEquals("7.80 JOD", cart.tvPrice.getText().toString());
    }

    /** A meal's edit button in the edit list opens its customization screen with that meal. */
    @Test
    public void mealEditedInEditCartOpensItsProduct() throws Exception {
        HomeActivity activity = StubSession.startHome();
        // Product 101 is a meal, whose line in the edit list shows the edit icon.
        addToCart(activity, 101, 1);
        CartFragment cart = openCart(activity, 1);
        cart.tvEdit.performClick();
        StubSession.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(EditCartFragment.TAG) != null);
        EditCartFragment edit = (EditCartFragment) activity.getSupportFragmentManager().findFragmentByTag(EditCartFragment.TAG);
        StubSession.waitFor(() -> edit.rvEditCart != null && edit.rvEditCart.findViewHolderForAdapterPosition(0) != null);
        CommonEditCartViewHolder line = (CommonEditCartViewHolder) edit.rvEditCart.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, line.ivEdit.getVisibility());
        line.ivEdit.performClick();

        String tag = CustomizeItemsFragmentMenu.class.getSimpleName();
        // The wait needs the customization fragment and its product both set, since the product is
        // filled in after the fragment is added.
        StubSession.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((CustomizeItemsFragmentMenu) activity.getSupportFragmentManager().findFragmentByTag(tag)).product != null);
        CustomizeItemsFragmentMenu product = (CustomizeItemsFragmentMenu) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(101, product.product.getId());
        assertEquals("Chicken meal", product.tvTitle.getText().toString());
    }

    /** The empty cart's "Explore menu" opens the menu. */
    @Test
    public void emptyCartExploresTheMenu() throws Exception {
        HomeActivity activity = StubSession.startHome();
        // Zero lines: openCart returns without waiting for a validation, and the empty-state
        // container is shown.
        CartFragment cart = openCart(activity, 0);
        assertEquals(View.VISIBLE, cart.clEmptyErrorContainer.getVisibility());
        cart.getView().findViewById(R.id.tv_explore_menu).performClick();
        StubSession.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()) != null);
        assertTrue(StubSession.shown(activity) instanceof MenuFragment);
    }

    /** A pickup at that store, as the store screens keep it. */
    private static SavedAddress pickupAt(String storeId) {
        // Only the id and the subtype are set on the store; delivery type 1 goes on the
        // SavedAddress together with that store.
        Store store = new Store();
        store.setId(storeId);
        store.setAddressSubType("STORE");
        SavedAddress pickup = new SavedAddress();
        pickup.setDeliveryType(1);
        pickup.setStore(store);
        return pickup;
    }

    /** "Retry" in the cart's dialog: a store in another country refuses the cart; with one of this country chosen, retry prices it. */
    @Test
    public void retryInTheCartsDialogValidatesAgain() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setSelectedAddress(pickupAt("21"));   // Dubai Marina, while the user orders in Jordan
        HomeActivity activity = StubSession.startHome();
        addToCart(activity, 102, 2);
        addToCart(activity, 201, 1);
        ((HomeFragment) StubSession.shown(activity)).fbCart.performClick();
        Dialog[] shown = new Dialog[1];
        // All shown dialogs are scanned, and the last one kept is showing, has btn_positive and
        // belongs to this test's activity.
        StubSession.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // this screen's dialog, not one a late answer of an earlier test may show
                if (dialog.isShowing() && dialog.findViewById(R.id.btn_positive) != null && activityOf(dialog) == activity) shown[0] = dialog;
            }
            return shown[0] != null;
        });
        CartFragment cart = (CartFragment) activity.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        Dialog refused = shown[0];
        assertTrue(((android.widget.TextView) refused.findViewById(R.id.tv_dialog_msg)).getText().toString().contains("another country"));
        // The cart refused for the store's country leaves cartValidation null.
        assertEquals(null, cart.cartValidation);

        // The address is changed before retry is tapped, so the retry validates with store 11.
        prefs.setSelectedAddress(pickupAt("11"));   // Abdali, in Jordan
        refused.findViewById(R.id.btn_positive).performClick();
        StubSession.waitFor(() -> cart.cartValidation != null);
        assertEquals("10.30 JOD", cart.tvPrice.getText().toString());
    }

    /** The cart offers the products of the menu's "Upsell" category; one added from there is in the cart. */
    @Test
    public void suggestedItemAddedFromTheCartIsInIt() throws Exception {
        CartFragment cart = openPricedCart();
        // The suggestions item joins the adapter list only after validation, so the wait needs
        // both the item and its presence in the list.
        StubSession.waitFor(() -> cart.addOnsItem != null && cart.cartAdapter.getCurrentList().contains(cart.addOnsItem));
        List<Integer> suggested = new ArrayList<>();
        for (ProductDbDto product : cart.addOnsItem.getAddOns()) suggested.add(product.getId());
        assertEquals(java.util.Arrays.asList(501, 502), suggested);

        // The suggestions row is scrolled into view, and its holder and then its inner list's
        // first holder are waited for in turn.
        int row = cart.cartAdapter.getCurrentList().indexOf(cart.addOnsItem);
        cart.rvCart.scrollToPosition(row);
        StubSession.waitFor(() -> cart.rvCart.findViewHolderForAdapterPosition(row) != null);
        CompleteMealCartViewHolder meal = (CompleteMealCartViewHolder) cart.rvCart.findViewHolderForAdapterPosition(row);
        StubSession.waitFor(() -> meal.rvMore.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Brownie", ((CompleteCartViewHolder) meal.rvMore.findViewHolderForAdapterPosition(0)).tvName.getText().toString());
        ((CompleteCartViewHolder) meal.rvMore.findViewHolderForAdapterPosition(0)).tvAdd.performClick();

        // Adding a suggestion makes a third cart line, and product 501 has to be among the line
        // ids.
        StubSession.waitFor(() -> cart.cartItems.size() == 3);
        List<Integer> inCart = new ArrayList<>();
        for (AddressItem item : cart.cartItems) inCart.add(item.getProduct().getId());
        assertTrue(inCart.toString(), inCart.contains(501));
    }

    /** From the cart: its coupon row opens the deals; the one that fits this cart becomes the coupon. */
    @Test
    public void dealFromTheCouponRowBecomesTheCoupon() throws Exception {
        // The deals are opened from a pickup cart holding one of product 201, which costs 2.50
        // JOD.
        HomeActivity activity = (HomeActivity) pickupCartWithDealsOpen(1, "PICKUP15").requireActivity();
        DealsAndOffersFragment deals = deals(activity);

        // 2.50 JOD picked up: SAVE10 asks for 5 JOD, FREEDEL is for delivery, PICKUP15 fits
        assertFalse(StubSession.dealRow(deals, "SAVE10").tvOfferApply.isEnabled());
        assertEquals(View.VISIBLE, StubSession.dealRow(deals, "SAVE10").tvMov.getVisibility());
        assertFalse(StubSession.dealRow(deals, "FREEDEL").tvOfferApply.isEnabled());
        assertTrue(StubSession.dealRow(deals, "PICKUP15").tvOfferApply.isEnabled());
        StubSession.dealRow(deals, "PICKUP15").tvOfferApply.performClick();
        // Tapping an enabled deal closes the deals screen and stores the deal's code as the
        // coupon.
        StubSession.waitFor(() -> deals(activity) == null);
        assertEquals("PICKUP15", PrefManager.getInstance().getCouponCode());
        assertNull(deals(activity));
    }

    /** The discounted-meal deal, chosen from the coupon row for two sandwiches, offers the meals' discounted products; the one confirmed joins as a discount item, the deal applies and the bill counts it at its discount. */
    @Test
    public void discountItemDealAddsTheItemAtItsDiscount() throws Exception {
        // Two of product 201 make 5.00 JOD, the cart the meal deal is offered for.
        CartFragment cart = pickupCartWithDealsOpen(2, "MEALDEAL");
        HomeActivity activity = (HomeActivity) cart.requireActivity();
        assertTrue(StubSession.dealRow(deals(activity), "MEALDEAL").tvOfferApply.isEnabled());
        StubSession.dealRow(deals(activity), "MEALDEAL").tvOfferApply.performClick();

        // not applied yet: the deal is offered and the sheet lists the meals' discounted products
        StubSession.waitFor(() -> cart.freeItemSheet != null);
        // Before anything is confirmed, the validation's getDiscounItemFailure is 1 and the sheet
        // lists a single product.
        assertEquals(1, cart.cartValidation.getDiscounItemFailure());
        android.view.ViewGroup offered = cart.freeItemSheet.findViewById(R.id.ll_free_item);
        assertEquals(1, offered.getChildCount());
        assertEquals("Burger meal", ((android.widget.TextView) offered.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // 3.90 less 0.39 gives the 3.51 shown for the offered meal.
        assertEquals("3.51 JOD", ((android.widget.TextView) offered.getChildAt(0).findViewById(R.id.tv_free)).getText().toString());
        cart.freeItemSheet.findViewById(R.id.btn_confirm).performClick();

        StubSession.waitFor(() -> cart.cartItems.size() == 2 && cart.cartValidation.getCouponApplied() == 1);
        // Line order is not fixed, so the meal is the line whose product id is 102 and the other
        // line holds product 201.
        int meal = cart.cartItems.get(0).getProduct().getId() == 102 ? 0 : 1;
        assertEquals(1, cart.cartItems.get(meal).cartItem.isDiscountItem);
        // The result is not used; the call lays out and binds the list so the meal's holder can be
        // fetched by position next.
        row(cart, CommonMenuCartViewHolder.class);
        CommonMenuCartViewHolder mealRow = (CommonMenuCartViewHolder) cart.rvCart.findViewHolderForAdapterPosition(meal);
        assertEquals("Burger meal", mealRow.tvTitle.getText().toString());
        assertEquals("3.51 JOD", mealRow.tvLatestPrice.getText().toString());
        assertEquals(View.VISIBLE, mealRow.tvDiscountRibbon.getVisibility());
        // 2 x 2.50 and the meal at 3.90 less 0.39
        android.widget.TextView subtotal = row(cart, CartPriceViewHolder.class).container.getChildAt(0).findViewById(R.id.tv_item_amount);
        // 2 x 2.50 + 3.51 = 8.51, shown both as the bill's first line and as the total.
        assertEquals("8.51 JOD", subtotal.getText().toString());
        assertEquals("8.51 JOD", cart.tvPrice.getText().toString());
    }

    /** A pickup cart at Abdali of qty x product 201, its coupon row tapped: the deals open, showing that deal's row. */
    private static CartFragment pickupCartWithDealsOpen(int qty, String couponCode) throws Exception {
        // Every caller gets a pickup at store 11 before home starts, so deal eligibility is judged
        // for pickup.
        PrefManager.getInstance().setSelectedAddress(pickupAt("11"));
        HomeActivity activity = StubSession.startHome();
        addToCart(activity, 201, qty);
        CartFragment cart = openCart(activity, 1);
        row(cart, ApplyCouponCartViewHolder.class).itemView.performClick();
        // Waits until the deals screen lists the row of the requested coupon, not merely until it
        // opens.
        StubSession.waitFor(() -> deals(activity) != null && StubSession.dealRow(deals(activity), couponCode) != null);
        return cart;
    }

    private static android.app.Activity activityOf(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        // Unwraps ContextWrapper layers until an Activity is reached, and returns null when the
        // chain ends without one.
        while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    private static DealsAndOffersFragment deals(HomeActivity activity) {
        // Found by the class's simple name as its tag; this returns null once the deals screen has
        // closed.
        return (DealsAndOffersFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DealsAndOffersFragment.class.getSimpleName());
    }
}
