package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The static page (terms and conditions): opened in the screen container as the onboarding screen
 * opens it, it shows the page's address in a child web view, sent with the app's request headers.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticPageFragmentTest {

    /** The container as far as the static page needs it (OnBoardingActivity is not in the build yet). */
    public static class PageHost extends BaseActivity2 implements StaticPageFragment.Host {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
        }

        void openTermsAndConditions(String url) {
            addFragment(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), url),
                    StaticPageFragment.class.getSimpleName());
        }

        @Override public void navigateToHome() { }
        @Override public void removeFromBackStack(String tag) { }
        @Override public void removeFragment(String tag) { }
        @Override public void onFragmentChanged(String tag) { }
        @Override public void onScreenSelected(String screen) { }
        @Override public void closeStaticPage() { }
    }

    @Test
    public void loadsThePageUrlInAChildWebView() {
        PageHost activity = Robolectric.buildActivity(PageHost.class,
                new Intent(RuntimeEnvironment.getApplication(), PageHost.class)).setup().get();
        String url = "http://localhost/pages/terms.html";
        activity.openTermsAndConditions(url);
        shadowOf(Looper.getMainLooper()).idle();

        StaticPageFragment page = (StaticPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(StaticPageFragment.class.getSimpleName());
        assertNotNull(page);
        WebViewFragment web = (WebViewFragment) page.getChildFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getSimpleName());
        assertNotNull(web);
        assertEquals(url, web.loader.url);

        WebView webView = web.getView().findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("Authorization"));
    }
}
