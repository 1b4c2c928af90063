/*
 * Tests CartViewModel2 over a menu synced from the app's menu_1_en.json asset, with the API
 * pointed at a per-test StubServer. setUp syncs the menu on a joined thread, resets the repository
 * cache, builds the view model over a fresh CartRepository2 and observes its orderItems until the
 * categories arrive. The tests then act through the view model and poll those categories, re-read
 * by product id, until the change shows.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import stubs.server.StubServer;

/**
 * The menu screens' view model, as MenuFragment, its rows and the deals screen use it: the synced
 * menu's first product marked as a favourite and unmarked, the bundle customized with a paid
 * drink and an add-on and added to the cart at its price. The deals are tested through
 * their screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCartViewModelTest {

    private final StubServer server = new StubServer();
    /**
     * A new view model per test, observed in setUp and released in tearDown.
     */
    private CartViewModel2 viewModel;
    /**
     * The latest category list orderItems delivered; menuObserver writes it and product() reads
     * it.
     */
    private List<CategoryMenuEntry> categories;
    /**
     * A single observer instance, so tearDown can remove the same one.
     */
    private final androidx.lifecycle.Observer<List<CategoryMenuEntry>> menuObserver = value -> categories = value;

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        MenuDataModel menu;
        // The menu is read from the app's assets with try-with-resources, so the reader is closed
        // once it is parsed.
        try (Reader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("menu_1_en.json"),
                StandardCharsets.UTF_8)) {
            menu = new Gson().fromJson(in, MenuDataModel.class);
        }
        menu.country = prefs.getCountry().toUpperCase();
        // The sync runs on a separate thread, and join holds setUp until the menu is stored.
        Thread sync = new Thread(() -> new MenuSyncTask().doInBackground(menu));
        sync.start();
        sync.join();

        // Each test's app opens its own database: the session's menu follows the new one, also while
        // an earlier test's screens (never destroyed) still observe it.
        new BaseRepository(AppComponent.getInstance()).resetCache();
        viewModel = new CartViewModel2(new CartRepository2(AppComponent.getInstance()));
        // loadOrderItems comes before observing, and observeForever needs no lifecycle owner, so
        // the view model delivers to the test directly.
        viewModel.loadOrderItems();
        viewModel.orderItems.observeForever(menuObserver);
        // setUp returns only once a non-empty category list has arrived, so product() has data to
        // search.
        StubSession.waitFor(() -> categories != null && !categories.isEmpty());
    }

    @After
    public void tearDown() {
        // The observer is removed so this view model stops writing into the test's fields after
        // the test.
        viewModel.orderItems.removeObserver(menuObserver);
        server.stop();
    }

    /**
     * Searches every category's products for the id and returns the first match, or null when no
     * product has it.
     */
    private CartEntry product(int id) {
        for (CategoryMenuEntry category : categories) {
            for (CartEntry entry : category.products) {
                if (entry.product.getId() == id) return entry;
            }
        }
        return null;
    }

    @Test
    public void favouriteIsMarkedAndUnmarked() throws Exception {
        // Product 101 starts with no favourite record; the waitFor steps poll the observed
        // categories until the toggle shows.
        assertNull(product(101).favorite);
        viewModel.toggleWishlist(product(101), true);
        StubSession.waitFor(() -> product(101).favorite != null);
        assertNotNull(product(101).favorite);

        viewModel.toggleWishlist(product(101), false);
        StubSession.waitFor(() -> product(101).favorite == null);
        assertNull(product(101).favorite);
    }

    @Test
    public void customizedBundleIsAddedAtItsPrice() throws Exception {
        CartEntry entry = product(101);
        ProductDbDto meal = entry.product;
        HashMap<Integer, ProductLinks> links = new HashMap<>();
        // The first bundle option's links: 302 gets selection and quantity 1 and every other link
        // gets 0, and each is keyed by id.
        for (ProductLinks link : meal.getBundleProductOptions().get(0).getProductLinksList()) {
            // The other drink (302, 0.4 more) instead of the included one.
            link.setSelected(link.getId() == 302 ? 1 : 0);
            link.setSelectionQty(link.getId() == 302 ? 1 : 0);
            links.put(link.getId(), link);
        }
        // The first link of the second option is the add-on, selected once.
        ProductLinks addOn = meal.getBundleProductOptions().get(1).getProductLinksList().get(0);
        addOn.setSelected(1);
        addOn.setSelectionQty(1);
        links.put(addOn.getId(), addOn);
        // A one-element array lets the lambda store the latest cart total.
        final Float[] total = new Float[1];
        viewModel.cartTotal.observeForever(event -> total[0] = event.peekContent());

        viewModel.updateCartQuantity(meal.getFinalPrice(), meal.getSpecialPrice(), new QuantityChange(1, true),
                meal, null, entry.cartItems, links);
        // Waits for both the cart line on product 101 and a positive total.
        StubSession.waitFor(() -> !product(101).cartItems.isEmpty() && total[0] != null && total[0] > 0);

        CartEntry added = product(101);
        assertEquals(1, added.cartItems.size());
        assertNotNull(added.customization);
        // Expected total: the meal's final price plus 0.4 for drink 302 plus the add-on's price,
        // within 0.001.
        assertEquals(meal.getFinalPrice() + 0.4f + addOn.getPrice(), total[0], 0.001f);
    }
}
