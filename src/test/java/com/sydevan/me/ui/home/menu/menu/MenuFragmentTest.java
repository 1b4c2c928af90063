package com.sydevan.me.ui.home.menu.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseRepository;
import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.CartDaoImpl;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.MenuPagerAdapter;
import stubs.server.StubServer;

/**
 * The menu of the stub backend's CDN, synced as the home screen's refresh does, opened from home
 * in its full-screen container: one tab per category, all rows, and a category picked in the
 * category sheet selects its tab; a plain item added from its row and its quantity raised with
 * the stepper, and a meal with add-ons offering them in the add-on sheet before it goes in; a tapped
 * category tab shows its page, and the cart bar follows items added while the menu is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private final StubServer server = new StubServer();
    private HomeActivity home;
    private MenuFragment menu;

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();
        prefs.setLanguage("En");
        prefs.setCountry("jo");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        // Each test's app opens its own database: the session's menu follows the new one.
        AppComponent.getInstance().cart.orderItems.sourceKey = null;
        BaseRepository.fetchMenu(new BaseRepository(AppComponent.getInstance()), false, 1, null,
                prefs.getCountry().toUpperCase(), false);
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.openMenu(0, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        menu = (MenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        assertNotNull(menu);
        waitFor(() -> menu.tabLayout.getTabCount() == 5 && menu.rvMenu.getAdapter().getItemCount() == 14);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
    }

    private int position(int productId) {
        for (int i = 0; i < menu.menuAdapter.getCurrentList().size(); i++) {
            if (menu.menuAdapter.getCurrentList().get(i).product.getId() == productId) return i;
        }
        return -1;
    }

    private MenuViewHolder row(int productId) {
        layOut(menu.rvMenu);
        return (MenuViewHolder) menu.rvMenu.findViewHolderForAdapterPosition(position(productId));
    }

    /** The quantity of the product in the stored cart (t_cart). */
    private static int inCart(int productId) {
        java.util.concurrent.atomic.AtomicInteger sum = new java.util.concurrent.atomic.AtomicInteger();
        Thread read = new Thread(() -> {
            for (CartItem item : ((CartDaoImpl) AppComponent.getInstance().database.cartDao()).getAll()) {
                if (item.productId == productId) sum.addAndGet(item.quantity);
            }
        });
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return sum.get();
    }

    @Test
    public void browsesTheMenuByCategory() throws Exception {
        assertEquals("Meals", menu.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Sides", menu.tabLayout.getTabAt(3).getText().toString());

        home.findViewById(R.id.tv_mega_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MegaMenuBottomSheet sheet = (MegaMenuBottomSheet) home.getSupportFragmentManager()
                .findFragmentByTag(MegaMenuBottomSheet.class.getSimpleName());
        assertNotNull(sheet);
        layOut(sheet.rvMegaMenu);
        assertEquals(5, sheet.rvMegaMenu.getAdapter().getItemCount());
        sheet.rvMegaMenu.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sides", menu.tabLayout.getTabAt(menu.tabLayout.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void addsFromTheRowsAndOffersAddOnsForAMeal() throws Exception {
        // Fries: no add-ons, the row's button adds one, the stepper a second.
        row(401).tvAddToCart.titleView.performClick();
        waitFor(() -> inCart(401) == 1);
        assertEquals(1, inCart(401));
        // The row is bound again with the new quantity before the next tap counts from it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a row with the product in the cart shows its stepper, not "Add"
        assertEquals(View.GONE, row(401).tvAddToCart.titleView.getVisibility());
        row(401).tvAddToCart.addButton.performClick();
        waitFor(() -> inCart(401) == 2);
        assertEquals(2, inCart(401));

        // The chicken meal has add-ons: its button offers them first, and proceeding adds it.
        row(101).tvAddToCart.titleView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(menu.productOptionsDialog);
        assertTrue(menu.productOptionsDialog.isShowing());
        RecyclerView addOns = menu.productOptionsDialog.findViewById(R.id.rv_add_ons);
        assertEquals(2, addOns.getAdapter().getItemCount());
        assertEquals(0, inCart(101));
        menu.productOptionsDialog.findViewById(R.id.btn_proceed).performClick();
        waitFor(() -> inCart(101) == 1);
        assertEquals(1, inCart(101));
    }

    /** #10: tapping the second category's tab turns the pager to that category's page. */
    @Test
    public void aTappedTabShowsItsCategoryPage() throws Exception {
        menu.tabLayout.getTabAt(1).view.performClick();
        MenuPagerAdapter pages = (MenuPagerAdapter) menu.vpMenu.getAdapter();
        assertNotNull(pages);
        MenuListFragment page = (MenuListFragment) pages.fragments.get(1);
        waitFor(() -> page.isResumed() && page.adapter.getCurrentList().size() == 2);

        assertEquals(1, menu.vpMenu.getCurrentItem());
        assertTrue(page.isResumed());
        assertEquals("Sandwiches", page.categoryName);
        assertEquals(201, page.adapter.getCurrentList().get(0).product.getId());
        assertEquals(202, page.adapter.getCurrentList().get(1).product.getId());
        // a full page shows no empty state, and a cart change keeps the page on the selected tab
        assertFalse(page.tvExplore.isShown());
        row(401).tvAddToCart.titleView.performClick();
        waitFor(() -> inCart(401) == 1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, menu.vpMenu.getCurrentItem());
    }

    /** #10: an item added while the menu is open shows in its cart bar (count and total). */
    @Test
    public void cartBarFollowsAnItemAddedAfterOpening() throws Exception {
        // with the cart empty its bar ("item", "Add to cart") does not show
        assertFalse(menu.tvItemsLabel.isShown());
        row(401).tvAddToCart.titleView.performClick();
        waitFor(() -> "1".equals(menu.tvItems.getText().toString())
                && menu.tvTotalPrice.getText().toString().startsWith("1.00"));

        assertEquals("1", menu.tvItems.getText().toString());
        assertEquals("item", menu.tvItemsLabel.getText().toString());
        assertTrue(menu.tvTotalPrice.getText().toString().startsWith("1.00"));
        assertEquals(View.VISIBLE, menu.cvCart.getVisibility());
    }

    /** The other size chosen on the drink's row shows its price there, and the cart line and bill after Add. */
    @Test
    public void sizeChosenOnADrinksRowIsItsPriceInTheCart() throws Exception {
        assertEquals("1.00 JOD", row(303).tvLatestPrice.getText().toString());
        ((BeveragesMenuViewHolder) row(303)).fl.getChildAt(1).performClick();
        waitFor(() -> "1.50 JOD".equals(row(303).tvLatestPrice.getText().toString()));
        assertEquals("1.50 JOD", row(303).tvLatestPrice.getText().toString());

        row(303).tvAddToCart.titleView.performClick();
        waitFor(() -> inCart(303) == 1);
        menu.getView().findViewById(R.id.cl_view_cart).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG) != null
                && ((CartFragment) home.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG)).cartValidation != null);
        CartFragment cart = (CartFragment) home.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        layOut(cart.rvCart);
        assertEquals("1.50 JOD", ((CommonMenuCartViewHolder) cart.rvCart.findViewHolderForAdapterPosition(0)).tvLatestPrice.getText().toString());
        assertEquals("1.50 JOD", cart.tvPrice.getText().toString());
    }

    /** The meal's row shows its original and spicy chips, the original chosen; a tap on spicy opens its product with spicy chosen. */
    @Test
    public void spicyChipOnAMealsRowOpensItsProductWithThatChoice() throws Exception {
        FlexboxLayout chips = row(104).llSpicyContainer;
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals("Original", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("Spicy", ((TextView) chips.getChildAt(1)).getText().toString());
        // the original is the chosen chip: it has the tick
        assertNotNull(((TextView) chips.getChildAt(0)).getCompoundDrawablesRelative()[0]);
        assertNull(((TextView) chips.getChildAt(1)).getCompoundDrawablesRelative()[0]);

        chips.getChildAt(1).performClick();
        String tag = CustomizeItemsFragmentMenu.class.getSimpleName();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((CustomizeItemsFragmentMenu) home.getSupportFragmentManager().findFragmentByTag(tag)).customizationDetails != null);
        CustomizeItemsFragmentMenu product = (CustomizeItemsFragmentMenu) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(104, product.product.getId());
        List<ProductLinks> flavours = ((BundleProductOptions) product.customizationDetails.get(0)).getProductLinksList();
        assertEquals(0, flavours.get(0).getSelected());
        assertEquals(1, flavours.get(1).getSelected());
    }

    /** The drink's row bound again to its product with no sizes left keeps none of the old size buttons. */
    @Test
    public void drinksRowBoundAgainWithoutSizesShowsNoOldButtons() throws Exception {
        BeveragesMenuViewHolder drink = (BeveragesMenuViewHolder) row(303);
        assertEquals(2, drink.fl.getChildCount());
        CartEntry entry = menu.menuAdapter.getCurrentList().get(position(303));
        entry.product.getConfigurableProductOptions().get(0).setOptions(new ArrayList<>());
        menu.menuAdapter.onBindViewHolder(drink, position(303));
        assertEquals(0, drink.fl.getChildCount());
    }

    /** With VAT prices on, a cart without a saving shows no "you saved" line in the cart bar. */
    @Test
    public void cartBarShowsNoSavingWhenThereIsNone() throws Exception {
        PrefManager.getInstance().sharedPreferences.edit().putInt(PrefManager.KEY_VAT_ENABLED, 1).commit();
        try {
            row(401).tvAddToCart.titleView.performClick();
            waitFor(() -> "1".equals(menu.tvItems.getText().toString()));
            assertEquals("1", menu.tvItems.getText().toString());
            assertEquals(View.GONE, menu.tvSaved.getVisibility());
        } finally {
            PrefManager.getInstance().sharedPreferences.edit().remove(PrefManager.KEY_VAT_ENABLED).commit();
        }
    }
}
