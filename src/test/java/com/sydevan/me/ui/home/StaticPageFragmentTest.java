/*
 * Checks that the last row of the side menu opens StaticPageFragment, which hosts a
 * WebViewFragment as a child. The web view must load the stub server's nutrition-information
 * address with an Authorization header. StubSession prepares the session and performs the menu
 * click. The checks read both the loader's url field and the shadow web view's last load.
 */
package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.StubSession;
import app.core.common.shared.support.misc.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The static page (the nutrition guidelines of home's side menu): it shows the page's address in a
 * child web view, sent with the app's request headers.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticPageFragmentTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // StubSession prepares the session against this test's server before ApiHolder is first
        // fetched.
        StubSession.pointAtJordan(server);
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsThePageUrlInAChildWebView() {
        // Home as the splash screen starts it; its side menu's last entry (row 8) opens the page.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        StubSession.openSideMenuRow(activity, 8);

        StaticPageFragment page = (StaticPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(StaticPageFragment.class.getSimpleName());
        assertNotNull(page);
        // The web view lives in the page's child fragment manager, not the activity's, so it is
        // looked up there by its simple class name.
        WebViewFragment web = (WebViewFragment) page.getChildFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getSimpleName());
        assertNotNull(web);
        // The expected address is the stub server's base URL plus the endpoint path, so it differs
        // between runs and is built here.
        String url = server.baseUrl() + "user-service/v3/nutrition-information";
        assertEquals(url, web.loader.url);

        WebView webView = web.getView().findViewById(R.id.webView);
        // The loader's field shows what was requested, and the shadow shows what the WebView was
        // actually told to load; both must match.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Only the presence of the Authorization header is asserted, not its value.
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("Authorization"));
    }
}
