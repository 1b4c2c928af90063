package com.sydevan.me.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.core.common.shared.support.misc.ApiHolder;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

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
 * S3's end: home opened as the splash screen opens it for a resolved link (the intent data); the
 * link service maps a menu link to the menu, which opens above home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.setData(Uri.parse(server.baseUrl() + "menu/2"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
