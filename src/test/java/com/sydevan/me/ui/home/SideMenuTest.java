/*
 * Drives home's side menu end to end against a stub backend. setUp stores the stub server's
 * address, country and language in the shared PrefManager before ApiHolder is first fetched. The
 * test opens the menu from the toolbar icon, checks the header, clicks the FAQ row and goes back.
 * Every click is followed by idle(), because the posted fragment transactions and adapter updates
 * run only then.
 */
package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;

import app.core.common.shared.support.misc.ApiHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The side menu of home opens from the toolbar, lists its entries, and its FAQ entry opens the
 * FAQ in home; back returns to the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        // Fetched only after the base URL, country and language are stored, so whatever it sets up
        // sees the stub server's settings.
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs every task queued on Robolectric's paused main looper; without it, a click's posted
     * work would not have happened when the assertions read state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuOpensTheFaqAndBackReturnsHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        home.getView().findViewById(R.id.iv_menu).performClick();
        idle();
        assertTrue(home.menuOpen);
        assertEquals(View.VISIBLE, home.overlayView.getVisibility());
        // The menu shows the guest's "Login" or the signed-in header with the number, never both.
        boolean login = home.getView().findViewById(R.id.tv_login).isShown();
        // Exactly one of the Login text and the phone header is shown, and the guest login block
        // is visible exactly when Login is.
        assertTrue(login != home.tvPhone.isShown());
        assertEquals(login, home.rlGuestLogin.getVisibility() == View.VISIBLE);

        RecyclerView menu = home.rvSideMenu;
        // Zero specs measure unconstrained, and the 1080 by 1920 layout makes the list bind its
        // rows; findViewHolderForAdapterPosition returns null for a row that was never laid out.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        idle();
        // Row 6 (after the separator at 4) is the sixth entry of the menu: the FAQ.
        TextView faqRow = menu.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_side_menu_name);
        assertEquals("FAQ", faqRow.getText().toString());
        faqRow.performClick();
        idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof FAQCategoriesFragment);

        // navigateBack must pop the FAQ so that the container holds HomeFragment again.
        activity.navigateBack();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
    }
}
