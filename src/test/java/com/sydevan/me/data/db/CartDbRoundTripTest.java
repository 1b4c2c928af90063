/*
 * Loads the menu JSON asset, takes the first category's first product and stamps it with the
 * menu's category, ids, language and country. It writes that product to the product table, reads
 * it back and wraps it in a cart item of quantity two. It then inserts the item and reads the
 * cart. Every database step runs on one background thread and the test blocks on each future. The
 * checks cover the generated cart id, the product joined to the row, its bundle options, and
 * deleting by id.
 */
package com.sydevan.me.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.MenuDataModel;

/**
 * The menu seed's first product goes into the product table and, from there, into the cart through
 * the DAOs of the database the app opens at start; the cart row comes back with its product and a
 * fresh cart id, and deleting by that id empties the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CartDbRoundTripTest {

    // Room refuses queries on the main thread; the app runs them on background threads.
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // shutdownNow stops the worker thread so it does not outlive the test.
        io.shutdownNow();
    }

    @Test
    public void productFromTheSeedMenuRoundTripsThroughTheCart() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The same database instance the app itself opens.
        DbHelper db = DbHelper.getInstance();

        MenuDataModel menu;
        try (InputStream in = app.getAssets().open("menu_1_en.json")) {
            menu = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), MenuDataModel.class);
        }
        // The country is set on the model here and copied into the product just below.
        menu.country = "AE";
        CategoryDbDto category = menu.getCategories().get(0);
        ProductDbDto seed = category.getProducts().get(0);
        // As MenuSyncTask stores a menu product.
        seed.setCatId(category.getCatId());
        seed.setMenuId(menu.getMenuId());
        seed.setMenuTempId(menu.getMenuTempId());
        seed.setLanguage(menu.getLanguage());
        seed.setCountry(menu.getCountry());
        seed.setAllRelationId();

        List<CartItem> cart = io.submit(() -> {
            db.getCartMarker().insertProductList(Collections.singletonList(seed));
            // The cart item is built from the stored row read back by id and language, not from
            // the seed object.
            ProductDbDto product = db.getCartMarker().getProductByIdAndLang(seed.getId(), seed.getLangMenuId());
            CartItem item = new CartItem();
            item.setProduct(product);
            item.quantity = 2;
            item.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId();
            // Each price is the unit price times the quantity: a final price of 3.5 gives 7.0. The
            // original price comes from getFinalPrice and the selling price from getSellingPrice.
            item.orignalPrice = product.getFinalPrice() * 2;
            item.sellingPrice = product.getSellingPrice() * 2;
            db.getCartDao().insert(item);
            return db.getCartDao().getAll();
        }).get();

        assertEquals(1, cart.size());
        CartItem row = cart.get(0);
        assertTrue("SQLite assigns the cart id of a new row", row.cartId > 0);
        assertEquals(seed.getId(), row.productId);
        assertEquals(2, row.quantity);
        assertNotNull(row.product);
        assertEquals(seed.getName(), row.product.getName());
        // The combined key is compared with a fixed literal, so a change to the seed asset or to
        // how the key is built fails here.
        assertEquals("En#1#1#AE#1#101", row.product.getLangMenuIdCatIdProductId());
        assertEquals(seed.getBundleProductOptions().size(), row.product.getBundleProductOptions().size());
        // The first link of the first bundle option must come back selected, which shows nested
        // bundle data survives the round trip.
        assertEquals(1, row.product.getBundleProductOptions().get(0).getProductLinksList().get(0).getSelected());

        List<CartItem> afterDelete = io.submit(() -> {
            // Deleting and re-reading share one task, so the read always sees the delete.
            db.getCartDao().deleteById(row.cartId);
            return db.getCartDao().getAll();
        }).get();
        assertTrue(afterDelete.isEmpty());
    }
}
