/*
 * Drives the favourites screen against a stub server. It signs a user in, syncs the menu fixture
 * into the database, and marks two products as favourites, then walks the side menu to the profile
 * and its favourites row. Database writes go through a single-thread executor, and the test blocks
 * on that future before starting the activity, so the screen finds the rows when it queries. It
 * then checks the listed names and the visibility of the list against the empty state, lays the
 * list out to get row views, and taps the meal's customize button.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.menu.CommonMenuViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.server.StubServer;

/**
 * Of the current menu's products, the favourites screen opened from the profile lists the
 * user's favourites (two of eleven) instead of its empty state; a tap on a meal with choices opens
 * its product screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteProductsFlowTest {

    private final StubServer server = new StubServer();
    // Room refuses queries on the main thread; the app runs them on background threads.
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Stops the executor's thread so it doesn't outlive the test, then stops the stub server.
        io.shutdownNow();
        server.stop();
    }

    @Test
    public void listsTheFavouritesOfTheMenuAndOpensOne() throws Exception {
        StubSession.pointAtJordan(server);
        StubSession.signInOnDevice(server, "791234571");
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        // The fixture's country and language are overwritten so the synced rows match the "En"
        // lookup made just below.
        menu.country = "JO";
        menu.language = "En";
        DbHelper db = DbHelper.getInstance();
        // get() blocks until the sync and both inserts finish and rethrows any failure from them,
        // so the UI only starts once the rows exist.
        io.submit(() -> {
            new MenuSyncTask().doInBackground(menu);
            // 101 and 401 are the two favourites; get(0) needs each id to have at least one
            // English row after the sync.
            for (int id : new int[]{101, 401}) {
                ProductDbDto product = db.productMenuDao().getProductsByLanguageAndId("En", id).get(0);
                // The product's id fills both of the first two constructor arguments, and the
                // product itself is stored with the entry.
                db.savedProductDao().insertionAdapter.insert(new FavoriteProductEntity(product.getId(), product.getId(), product));
            }
            // Returning null makes the lambda a Callable rather than a Runnable, so checked
            // exceptions thrown inside it surface through get().
            return null;
        }).get();

        // side menu header, then the profile's favourites row
        HomeActivity activity = StubSession.startHome();
        // Opens the side menu, whose login header leads to the profile. The looper is then drained
        // so the profile's view, with its favourites row, exists before that row is clicked.
        activity.findViewById(R.id.iv_menu).performClick();
        ((HomeFragment) StubSession.shown(activity)).rlLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_fav).performClick();
        MyFavoriteProductFragment favorites = (MyFavoriteProductFragment) StubSession.shown(activity);

        // The adapter list fills asynchronously, so the test polls until both favourites are there
        // instead of reading it at once.
        StubSession.waitFor(() -> favorites.favoritesAdapter.getCurrentList().size() == 2);
        List<String> names = new ArrayList<>();
        for (CartEntry entry : favorites.favoritesAdapter.getCurrentList()) {
            names.add(entry.product.getName());
        }
        // The names are sorted because the adapter's order isn't fixed by the test; only which two
        // names appear is checked.
        names.sort(String::compareTo);
        assertEquals("[Chicken meal, Fries]", names.toString());
        assertEquals(View.VISIBLE, favorites.rvFavProducts.getVisibility());
        assertEquals(View.GONE, favorites.clErrorContainer.getVisibility());

        RecyclerView list = favorites.rvFavProducts;
        // Measuring and laying out at 720x1280 makes the RecyclerView bind its rows; without a
        // layout, findViewHolderForAdapterPosition has no holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Picks whichever position holds product 101, the meal with choices; if 401 comes first,
        // the meal is at position 1.
        int meal = favorites.favoritesAdapter.getCurrentList().get(0).product.getId() == 101 ? 0 : 1;
        ((CommonMenuViewHolder) list.findViewHolderForAdapterPosition(meal)).tvCustomize.performClick();
        // Waits for both the fragment switch and its product being set, since the screen can be
        // shown before the product reaches it.
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof CustomizeItemsFragmentMenu
                && ((CustomizeItemsFragmentMenu) StubSession.shown(activity)).product != null);
        assertEquals(101, ((CustomizeItemsFragmentMenu) StubSession.shown(activity)).product.getId());
    }
}
