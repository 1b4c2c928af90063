/*
 * Starts HomeActivity against a stub server in two ways: with a link as the intent data, and with
 * a bundle of link arguments under an extra. The first test also checks that the manifest routes
 * an outside browsable link to SplashActivity. It then waits until a MenuFragment fills the
 * full-menu container while HomeFragment stays in the main one. The second waits until the home
 * view model's store becomes store 12 with the drive-thru address type. Both go through waitFor,
 * because the results arrive asynchronously.
 */
package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.core.common.shared.support.misc.ApiHolder;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Home opened as the splash screen opens it for a resolved link (the intent data); the
 * link service maps a menu link to the menu, which opens above home. A push's pickup link
 * (the link arguments) has its store looked up and applied in the link's order type.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // The base URL and language are set before ApiHolder.getInstance and before any activity
        // starts.
        PrefManager.getInstance().setBaseUrl(server.start());
        PrefManager.getInstance().setLanguage("En");
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuLinkOpensTheMenu() throws Exception {
        // A link of the deep-link host reaches the app from outside: the manifest hands it to SplashActivity.
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.store.example/menu")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(outside, 0).activityInfo.name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // Home gets a link on the stub's own base URL; the activity resolves it asynchronously.
        intent.setData(Uri.parse(server.baseUrl() + "menu/2"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
    }

    @Test
    public void pushPickupLinkAppliesItsStoreInItsOrderType() throws Exception {
        PrefManager.getInstance().setMenuId(1);
        PrefManager.getInstance().setMenuTempId(1);
        // SplashActivity.openLinkArguments: a push's link arguments, the pickup link as JSON.
        android.os.Bundle link = new android.os.Bundle();
        // The link type and its JSON data go into one Bundle, which is placed under the
        // deepPickUpHome extra.
        link.putInt("linkType", 13);
        link.putString("deepLinkData", "{\"type\":\"driveThru\",\"storeId\":\"12\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("deepPickUpHome", link);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // A non-null store alone is not enough; the wait also needs id 12, since another store
        // value could be set first.
        waitFor(() -> fragment.homeViewModel.store.getValue() != null && fragment.homeViewModel.store.getValue().getStoreId() == 12);
        assertEquals(12, fragment.homeViewModel.store.getValue().getStoreId());
        // The link's type driveThru must come back as the store's address type DRIVETHRU.
        assertEquals("DRIVETHRU", fragment.homeViewModel.store.getValue().getAddressType());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, ending early once the condition holds;
        // the last idle runs work posted during the final round, and on timeout the assertions
        // after it fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
