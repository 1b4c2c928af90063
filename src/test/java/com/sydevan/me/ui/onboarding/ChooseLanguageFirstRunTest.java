/*
 * Runs OnBoardingActivity as a first run with no country stored and checks that choosing Arabic
 * leads to an Arabic login screen. setUp saves the current language and country name, stores
 * English and an empty country name, then reloads the config and waits for countryState. The test
 * clicks through the chooser and checks the stored language, the checked radio button, the
 * resource locale, the button text and the right-to-left layout. tearDown restores every global
 * the run touched.
 */
package com.sydevan.me.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseRepository;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The login opened from the welcome screen before any country was chosen asks for the language
 * first; Arabic is kept as the app's language and the login screen comes up in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageFirstRunTest {

    private final StubServer server = new StubServer();
    /**
     * Captured at construction, before the test runs, so that tearDown can restore the default
     * locale after the Arabic choice.
     */
    private final Locale initialLocale = Locale.getDefault();
    /**
     * Kept in a field so that tearDown can close the activity even when an assertion fails
     * partway.
     */
    private ActivityController<OnBoardingActivity> controller;
    private String language, countryName;

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        // The settings live on in the one PrefManager of the run: a first run has no country chosen.
        language = prefs.getLanguage();
        // Saved before being overwritten, so that tearDown puts back whatever the run had before
        // this test.
        countryName = prefs.getCountryName();
        prefs.setLanguage("En");
        prefs.setCountryName("");
        ApiHolder.getInstance();
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // The config is reloaded and its country state awaited before any activity is built.
        waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.close();
        Locale.setDefault(initialLocale);
        PrefManager.getInstance().setLanguage(language);
        PrefManager.getInstance().setCountryName(countryName);
        server.stop();
    }

    @Test
    public void arabicIsChosenBeforeTheLogin() throws Exception {
        controller = Robolectric.buildActivity(OnBoardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class));
        OnBoardingActivity activity = controller.setup().get();
        // The chooser appears asynchronously after setup, so the test waits for it in
        // fl_container.
        waitFor(() -> shown(activity) instanceof ChooseCountryAndLanguageFragment);
        ChooseCountryAndLanguageFragment chooser = (ChooseCountryAndLanguageFragment) shown(activity);

        chooser.rbArabic.performClick();
        chooser.btSelectContinue.performClick();
        waitFor(() -> shown(activity) instanceof OnBoardingFragment);

        // The choice is stored as "Ar", while the resource locale reports the lowercase "ar".
        assertEquals("Ar", PrefManager.getInstance().getAppLanguage());
        OnBoardingFragment login = (OnBoardingFragment) shown(activity);
        assertTrue(login.rbArabic.isChecked());
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // its button reads the Arabic string, and the screen is laid out right to left
        assertEquals("متابعة", login.btSelect.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getView().getLayoutDirection());
    }

    private static Fragment shown(OnBoardingActivity activity) {
        // Whatever fragment currently fills fl_container, or null.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Runs the main looper until the condition holds; the stub backend answers on its own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike the other tests' waitFor, this one idles before sleeping and once more after the
        // loop, so work posted just as the condition became true also runs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
