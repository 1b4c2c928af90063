package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.CategoryDbDto;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * P3: of the current menu's products, the favourites screen opened from the profile lists the
 * user's favourites (two of four), and shows them instead of its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteProductsFlowTest {

    // Room refuses queries on the main thread; the app runs them on background threads.
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
    }

    @Test
    public void listsTheFavouritesOfTheMenu() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        App app = (App) RuntimeEnvironment.getApplication();
        MenuDataModel menu;
        try (InputStream in = app.getAssets().open("menu_1_en.json")) {
            menu = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), MenuDataModel.class);
        }
        List<ProductDbDto> products = new ArrayList<>();
        for (CategoryDbDto category : menu.getCategories()) {
            for (ProductDbDto product : category.getProducts()) {
                // As MenuSyncTask stores a menu product.
                product.setCatId(category.getCatId());
                product.setMenuId(1);
                product.setMenuTempId(1);
                product.setLanguage("En");
                product.setCountry("JO");
                product.setAllRelationId();
                products.add(product);
            }
        }
        DbHelper db = DbHelper.getInstance();
        io.submit(() -> {
            db.getCartMarker().insertProductList(products);
            for (ProductDbDto product : products) {
                if (product.getId() == 102 || product.getId() == 401) {
                    db.savedProductDao().insertionAdapter.insert(new FavoriteProductEntity(product.getId(), product.getId(), product));
                }
            }
            return null;
        }).get();

        // Home as the splash screen starts it; a restored start (a state bundle) leaves the feed out.
        // The window is not shown: the menu row layouts (item_menu_*) are not complete yet, so the
        // rows are not drawn; the list the screen hands its adapter is checked.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).create(new Bundle()).start().resume().get();
        activity.openFavorites();
        shadowOf(Looper.getMainLooper()).idle();
        MyFavoriteProductFragment favorites = (MyFavoriteProductFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyFavoriteProductFragment.class.getSimpleName());

        StubSession.waitFor(() -> favorites.favoritesAdapter.getCurrentList().size() == 2);
        List<String> names = new ArrayList<>();
        for (CartEntry entry : favorites.favoritesAdapter.getCurrentList()) {
            names.add(entry.product.getName());
        }
        names.sort(String::compareTo);
        assertEquals("[Burger Meal, Fries]", names.toString());
        assertEquals(View.VISIBLE, favorites.rvFavProducts.getVisibility());
        assertEquals(View.GONE, favorites.clErrorContainer.getVisibility());
    }
}
