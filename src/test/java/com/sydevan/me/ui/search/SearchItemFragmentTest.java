/*
 * Opens HomeActivity against a StubServer and reaches the search screen through the explore-menu
 * action and MenuFragment's search icon. It then checks the filtered list, the empty state and
 * adding an item. setUp stores country, language and menu ids in PrefManager. It then writes the
 * stub menu JSON through MenuSyncTask and empties the cart DAO, each on a joined background
 * thread, and finally resets the repository cache. tearDown destroys home before stopping the
 * server and empties the cart again, because the database and the singletons carry over to later
 * tests.
 */
package com.sydevan.me.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseRepository;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.MenuDataModel;
import app.core.common.shared.support.misc.MenuSyncTask;
import stubs.server.StubServer;

/**
 * From home the menu opens, its search icon opens the search over the stored menu; typed text
 * narrows the list, text that matches nothing shows the empty state, and an item added from its
 * row is in the cart (the row shows its quantity) and the cart bar follows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchItemFragmentTest {

    private final StubServer server = new StubServer();

    interface Condition { boolean met(); }

    /**
     * Up to 300 rounds of a 10 ms real sleep and 25 ms of main-looper time. idleFor moves the
     * looper's clock forward, so posts delayed that long come due. It runs no final idle and never
     * fails, so each wait is followed by an assertion.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.met(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /**
     * The work runs on a new thread that is joined, so database work kept off the main thread is
     * done before the next step starts.
     */
    private static void runInBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        // The stub menu, stored as the menu sync stores it; an empty cart.
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        // doInBackground is called directly on a joined thread instead of executing the task, so
        // the menu is stored before home starts.
        runInBackground(() -> new MenuSyncTask().doInBackground(menu));
        runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
        // The cache is reset after both writes, so nothing cached by earlier tests is served in
        // place of the data just stored.
        new BaseRepository(AppComponent.getInstance()).resetCache();
    }

    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        // home goes away, so its screens stop observing the shared cart and menu
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // the item added here leaves the cart too
        try {
            runInBackground(() -> AppComponent.getInstance().database.getCartDao().deleteAll());
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * The product names the adapter shows, in list order, for comparing against expected results.
     */
    private static List<String> names(SearchItemFragment search) {
        List<String> names = new ArrayList<>();
        for (CartEntry entry : search.adapter.getCurrentList()) {
            names.add(entry.product.getName());
        }
        return names;
    }

    @Test
    public void searchesTheMenuAndAddsAnItem() throws Exception {
        // SplashActivity.openMainScreen: a plain intent; the side menu's "explore menu" opens the menu.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        HomeActivity activity = controller.get();
        // The idle commits the fragment transaction before MenuFragment is looked up by tag.
        activity.openExploreMenu();
        shadowOf(Looper.getMainLooper()).idle();
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MenuFragment.class.getSimpleName());
        menu.getView().findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchItemFragment search = (SearchItemFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchItemFragment.class.getSimpleName());
        assertNotNull(search);

        // the whole stored menu first, each product once
        waitFor(() -> search.adapter.getCurrentList().size() == 14);
        assertEquals(14, search.adapter.getCurrentList().size());

        // Matching ignores case: chicken finds both items with a capital C.
        search.etSearch.setText("chicken");
        waitFor(() -> search.adapter.getCurrentList().size() == 2);
        assertEquals(java.util.Arrays.asList("Chicken meal", "Chicken sandwich"), names(search));
        // results show: no "Explore menu" of the empty state
        assertFalse(search.getView().findViewById(R.id.tv_explore).isShown());

        // nothing matches: the empty state replaces the list
        search.etSearch.setText("pizza");
        waitFor(() -> search.adapter.getCurrentList().isEmpty());
        assertEquals(View.VISIBLE, search.clErrorContainer.getVisibility());
        assertEquals(View.GONE, search.rvMenuItem.getVisibility());
        assertTrue(search.getView().findViewById(R.id.tv_explore).isShown());

        // Upper case still finds the one Cola product.
        search.etSearch.setText("COLA");
        waitFor(() -> search.adapter.getCurrentList().size() == 1);
        assertEquals(View.VISIBLE, search.rvMenuItem.getVisibility());
        RecyclerView rv = search.rvMenuItem;
        // The list gets an exact 1080 by 1920 size and is laid out by hand, so the first row's
        // view holder exists to be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        MenuViewHolder row = (MenuViewHolder) rv.findViewHolderForAdapterPosition(0);
        // "add to cart" on the row
        row.tvAddToCart.findViewById(R.id.tv_title).performClick();
        // The wait needs the entry's cart quantities to sum to 1, so it ends once the add has
        // reached the list's entry and not merely when the list is non-empty.
        waitFor(() -> !search.adapter.getCurrentList().isEmpty()
                && CountryUtils.sumQuantities(search.adapter.getCurrentList().get(0).cartItems) == 1);
        CartEntry cola = search.adapter.getCurrentList().get(0);
        assertEquals("Cola", cola.product.getName());
        assertEquals(1, CountryUtils.sumQuantities(cola.cartItems));
        // the cart bar, open since before the add, follows it: one item at the item's price
        waitFor(() -> "1".contentEquals(search.tvItems.getText()));
        assertEquals("1", search.tvItems.getText().toString());
        assertEquals(View.VISIBLE, search.cvCart.getVisibility());
        // Only the start of the total is checked, so whatever format follows 0.8 is not tested.
        org.junit.Assert.assertTrue(search.tvTotalPrice.getText().toString().startsWith("0.8"));
    }
}
