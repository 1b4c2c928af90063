/*
 * Drives the home screen against a local stub server and checks the contactless-delivery tile's
 * web page. setUp fills the preferences (base URL from the stub, country, language, menu ids)
 * before any screen starts. The test waits for home's feed, then finds the contactless-delivery
 * row and lays out first the outer list and then the row's inner tile list, so that their view
 * holders exist. It clicks the second tile, checks the web fragment that replaces home, and
 * presses back. Each wait depends on the one before it, because views are only bound after a
 * layout pass.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A tile of the contactless-delivery widget on home whose action is a web page opens that page
 * under the contactless-delivery title; its back button returns to home.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactlessPageFlowTest {

    /**
     * One stub server per test instance: start() in setUp supplies the base URL the preferences
     * point at, and tearDown stops it after each test.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        // Called only after every preference above is set, so the holder is first touched with the
        // stub's base URL already in place.
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tileOpensItsPageAndBackReturnsHome() throws Exception {
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        // Waits until the menu list is loaded, best sellers are present and the adapter has
        // exactly one row per menu entry; until then the row search below could read past the
        // list.
        StubSession.waitFor(() -> !home.menuList.isEmpty() && home.bestSellers != null && home.adapter.getItemCount() == home.menuList.size());
        // The stub feed's own contactless-delivery widget, its tiles' page on the stub's host.
        String link = server.baseUrl() + "web/contactless-delivery";
        RecyclerView rv = home.rvHome;
        // row moves forward until the entry whose widget type is CONTACTLESS_DELIVERY; if the feed
        // has no such entry, get() throws IndexOutOfBoundsException and the test fails there.
        int row = 0;
        while (!"CONTACTLESS_DELIVERY".equals(home.menuList.get(row).widgetData.getWidgetType())) row++;
        rv.scrollToPosition(row);
        // Measuring and laying the list out in a 1080 by 1920 box forces a layout pass, so the
        // scrolled-to row gets a bound view holder to wait for.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // A final copy of row for the lambdas below, because row itself is reassigned in the loop.
        int at = row;
        StubSession.waitFor(() -> rv.findViewHolderForAdapterPosition(at) instanceof ContactLessViewHolder);
        RecyclerView tiles = ((ContactLessViewHolder) rv.findViewHolderForAdapterPosition(at)).rv;
        tiles.scrollToPosition(1);
        // The tile list is measured at exactly 1080 by 400 and laid out again on every poll, until
        // the tile at adapter position 1 (the second tile) has a view holder.
        StubSession.waitFor(() -> {
            tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 1080, 400);
            return tiles.findViewHolderForAdapterPosition(1) != null;
        });
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();

        StubSession.waitFor(() -> StubSession.shown(activity) instanceof ContactLessWebFrament);
        ContactLessWebFrament page = (ContactLessWebFrament) StubSession.shown(activity);
        // The page must load link, the stub base URL followed by web/contactless-delivery, and
        // must have JavaScript turned on.
        assertEquals(link, shadowOf(page.webview).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.contact_less_delivery), page.tvToolbarTitle.getText().toString());
        assertTrue(page.webview.getSettings().getJavaScriptEnabled());

        // The page's back arrow must bring home back as the shown fragment.
        page.ivBack.performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof HomeFragment);
        assertTrue(StubSession.shown(activity) instanceof HomeFragment);
    }
}
