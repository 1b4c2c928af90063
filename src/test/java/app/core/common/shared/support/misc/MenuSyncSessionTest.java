/*
 * The first test swaps DbHelper.instance for an empty in-memory Room database, stores a bundled
 * asset menu through MenuSyncTask on a joined worker thread, then observes a new CartSession's
 * orderItems until categories arrive. The second calls MenuCallback.onFailure directly with
 * fallbackToCache and resetCart both true, whose cache branch ends the sync through
 * finishMenuSync, and checks the flag reaches the component's loadingState.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import com.google.gson.Gson;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

/** The menu the sync stores reaches the menu screens' categories (CartSession.orderItems). */
@RunWith(RobolectricTestRunner.class)
public class MenuSyncSessionTest {

    @Test
    public void syncedMenuReachesTheCategoriesOfTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // In-memory, so the test starts from an empty database and writes nothing to disk.
        DbHelper.instance = Room.inMemoryDatabaseBuilder(context, DbHelper.class).build();
        PrefManager prefs = PrefManager.getInstance();
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        InputStream in = context.getAssets().open("menu_1_en.json");
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        MenuDataModel menu = new Gson().fromJson(new String(bytes, "UTF-8"), MenuDataModel.class);
        menu.country = prefs.getCountry().toUpperCase();
        // On its own thread because Room rejects queries on the main thread by default; join waits
        // for the whole sync.
        Thread sync = new Thread(() -> new MenuSyncTask().doInBackground(menu));
        sync.start();
        sync.join();

        CartSession session = new CartSession();
        // Pointing the session at the same database's dao is what lets it read what the sync
        // stored.
        session.orderItems.menuDao = DbHelper.instance.menuDao();
        // A one-element array lets the observer lambda set the result, as lambdas capture only
        // effectively final locals.
        final List<CategoryMenuEntry>[] categories = new List[1];
        session.orderItems.observeForever(value -> categories[0] = value);
        // Polls at most 100 times at 50 ms, about 5 s, idling the main looper each round so posted
        // deliveries run.
        for (int i = 0; i < 100 && categories[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(categories[0]);
        assertFalse(categories[0].isEmpty());
        assertTrue(categories[0].get(0).products.size() > 0);
    }

    @Test
    public void failedDownloadEndedFromTheCacheKeepsTheCartResetAskedFor() {
        AppComponent component = AppComponent.getInstance();
        // Null cached menu, start time 0, menu 1 and country "AE"; with fallbackToCache true,
        // onFailure calls finishMenuSync(1, 0, true).
        new MenuCallback(new BaseRepository(component), null, 0L, 1, "AE", true, true)
                .onFailure(null, new java.io.IOException("offline"));
        // Idling runs work posted to the main looper before loadingState is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(component.loadingState.getValue().resetCart);
    }
}
