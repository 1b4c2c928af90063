/*
 * Robolectric tests start HomeActivity against a StubServer that is started fresh for each test
 * and stopped after it. setUp points PrefManager at that server and sets country, language and
 * menu ids, and only then calls ApiHolder.getInstance(). Each test starts home through startHome,
 * which waits for the feed to hold twelve widgets. laidOut then lays the feed out tall enough that
 * every row gets a holder. Tests tap the offer slider, a video icon or the QR entry and check the
 * fragment or intent that follows; one test rebinds the slider's holder and counts its touch
 * listeners by reflection.
 */
package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.BlankViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Home, started as the splash screen starts it for a signed-in user, shows the home feed of
 * the backend's CDN: its widgets in their order, the offers slider first with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 200 times with a 25 ms sleep each (about 5 seconds), idling the main looper so
     * posted callbacks and results run. When time runs out it returns without failing, so each
     * caller asserts the condition again afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Home as the splash screen starts it (SplashActivity.openMainScreen: a plain intent, no link and no reorder), once its feed is in. */
    private HomeFragment startHome() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Twelve is the number of widget types that showsTheFeedOfTheBackendInItsOrder expects
        // from the stub feed.
        waitFor(() -> home.adapter.getCurrentList().size() == 12);
        return home;
    }

    private static RecyclerView laidOut(HomeFragment home) throws InterruptedException {
        RecyclerView rv = home.rvHome;
        waitFor(() -> {
            // measure(0, 0) passes UNSPECIFIED specs, and the 20000-pixel-high layout leaves room
            // to bind every row. The loop repeats until the last adapter position has a holder,
            // which means the whole feed has been bound.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 20000);
            return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1) != null;
        });
        return rv;
    }

    @Test
    public void topBannerOpensTheScreenOfItsLink() throws Exception {
        HomeFragment home = startHome();
        // Position 0 is the offers widget, and its rv field is the nested horizontal slider that
        // is laid out on its own below.
        RecyclerView slider = ((HomeExclusiveOfferAdapter) laidOut(home).findViewHolderForAdapterPosition(0)).rv;
        waitFor(() -> {
            slider.measure(0, 0);
            slider.layout(0, 0, 1080, 600);
            return slider.findViewHolderForAdapterPosition(0) != null;
        });
        // The click goes to the image of the first slide, not to the whole row.
        slider.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();

        // The deeplink service names the banner's menu link's screen: the menu, above home.
        waitFor(() -> home.getParentFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuFragment);
        assertTrue(home.getParentFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuFragment);
    }

    @Test
    public void offersSliderBoundAgainKeepsOneTouchListener() throws Exception {
        RecyclerView rv = laidOut(startHome());
        HomeExclusiveOfferAdapter offers = (HomeExclusiveOfferAdapter) rv.findViewHolderForAdapterPosition(0);
        // Scrolled off and back: the same holder is bound again.
        rv.getAdapter().bindViewHolder(offers, 0);

        // RecyclerView keeps its item touch listeners in a private list. The test reads that list
        // by reflection and counts the holder's listener, so a rebind that added a second copy
        // would make the count 2.
        Field listeners = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        listeners.setAccessible(true);
        assertEquals(1, Collections.frequency((List<?>) listeners.get(offers.rv), offers.itemTouchListener));
    }

    @Test
    public void videoPlayIconStartsAViewOfTheVideo() throws Exception {
        HomeFragment home = startHome();
        RecyclerView rv = laidOut(home);
        // Every VideoViewHolder in the laid-out feed gets its play icon clicked. The check below
        // reads only the first activity that was started.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.findViewHolderForAdapterPosition(i) instanceof VideoViewHolder) {
                ((VideoViewHolder) rv.findViewHolderForAdapterPosition(i)).ivYoutubeIcon.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected link is built from the stub server's base URL, so it follows the port
        // chosen in setUp.
        assertEquals(server.baseUrl() + "web/videos/kitchen", view.getDataString());
    }

    @Test
    public void showsTheFeedOfTheBackendInItsOrder() throws Exception {
        HomeFragment home = startHome();

        List<String> types = new ArrayList<>();
        for (HomeWidgets widget : home.adapter.getCurrentList()) {
            types.add(widget.widgetData.getWidgetType());
        }
        assertEquals(Arrays.asList("BANNER_LARGE_305x158", "BEST_SELLERS", "HOME_TRACKORDER_BASIC",
                "REORDER_BASIC", "WHATS_NEW", "EXPLORE_MENU", "BANNER_MEDIUM", "BANNER_SMALL", "BANNER_VIDEO",
                "CONTACTLESS_DELIVERY", "BEST_SELLERS_WITHOUT_PRICE", "WHATS_NEW_WITHOUT_PRICE"), types);

        // Every type has its own holder (none falls to the blank one).
        RecyclerView rv = laidOut(home);
        for (int i = 0; i < types.size(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            // The widget type is the assertion message, so a failure names the widget that has no
            // holder or fell back to BlankViewHolder.
            assertTrue(types.get(i), holder != null && !(holder instanceof BlankViewHolder));
        }
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof HomeExclusiveOfferAdapter);
        assertEquals("Today's offers", ((HomeExclusiveOfferAdapter) first).tvHeader.getText().toString());

        // The store QR entry under the address shows and opens the pickup screen's scanner.
        assertTrue(home.clScanQR.isShown());
        home.clScanQR.performClick();
        // Idling runs the fragment transaction, so the pickup screen sits in the full-menu
        // container when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getParentFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof DeliveryPickupFragment);
    }
}
