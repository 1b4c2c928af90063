/*
 * Gives every screen container its shared plumbing: fragment transactions on a container view, a
 * single progress dialog, status bar colouring, switching the app language, and the navigation and
 * screen-reporting calls that BaseHost lists. All transactions commit while allowing state loss,
 * so they can run after the activity's state was saved, but such a change is lost if the activity
 * is restored. The back calls all end in onBackPressed or in the support fragment manager's back
 * stack. The screen-reporting calls all write currentFragmentTag.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;

import java.util.Locale;

/**
 * Base of every screen container: the fragment transactions on a container view, the progress
 * dialog, the status bar colour and the app language.
 */
public class BaseActivity extends AppCompatActivity {

    /** Tag of the screen the container shows, as the screens report it. */
    public String currentFragmentTag;

    /** Lottie file the progress dialog plays. */
    public static final String LOADER_FILE = "LOADER_v13.json";

    /** The progress dialog; created on first use and shown again after. */
    public Dialog progressDialog;

    /** Adds the fragment on top of the container and puts it on the back stack under its tag. */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        // The tag names both the fragment and its back-stack entry; removeFromBackStack(tag) later
        // pops to that entry.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Replaces what the container shows with the fragment; the back stack is left as it is. */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        // Because there is no addToBackStack, the back key does not restore the replaced fragment;
        // it pops whatever entry was on the stack before.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /** Shows the fragment in the container at once (used right after popping the back stack). */
    public void showFragment(int containerId, Fragment fragment, String tag) {
        // commitNow runs the transaction before returning, so the fragment is in the container
        // when the call ends. A transaction committed this way cannot be added to the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitNowAllowingStateLoss();
    }

    public void showProgress() {
        // Shares the activity lock with hideProgress, so a show and a hide never interleave on
        // progressDialog.
        synchronized (this) {
            // A finishing activity's window is going away, so no dialog is shown on it.
            if (isFinishing()) {
                return;
            }
            // The first call creates the dialog. Later calls reuse the stored dialog and show it
            // again only if it is hidden.
            if (progressDialog == null) {
                progressDialog = LoaderDialogs.showLottieLoader(this, LOADER_FILE);
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgress() {
        synchronized (this) {
            // When no dialog exists or it is already hidden, this does nothing, so repeated calls
            // are harmless.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Colours the status bar. {@code lightBar} true asks for dark icons (a light bar such as
     * white), false for light icons (a dark bar such as red).
     */
    public void setStatusBarColor(int color, boolean lightBar) {
        Window window = getWindow();
        window.setStatusBarColor(color);
        // Below API 23 only the colour is set, because the light-status-bar flag does not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The current flags are read and only the light-status-bar bit is changed, so any
            // other system UI flags on the decor view are kept.
            int flags = decor.getSystemUiVisibility();
            if (lightBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Puts the app in the given language ("En", "Ar", ...): the default locale and the
     * configuration of this screen and of the application, layout direction included.
     */
    public void updateLocale(String language) {
        if (language == null || language.length() == 0) {
            return;
        }
        // Lower-casing with English rules turns "Ar" into "ar" regardless of the current default
        // locale's casing rules.
        Locale locale = new Locale(language.toLowerCase(Locale.ENGLISH));
        // setDefault changes the locale for the whole process, so locale-dependent formatting
        // elsewhere follows it.
        Locale.setDefault(locale);
        applyLocale(getResources(), locale);
        // The current window's direction is set at once, for example right-to-left for "ar".
        getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(locale));
        // The application's resources are updated only when they are a different object from this
        // activity's, so the same object is not updated twice. Strings read through App.appContext
        // then come in the new language as well.
        if (App.appContext != null && App.appContext.getResources() != getResources()) {
            applyLocale(App.appContext.getResources(), locale);
        }
    }

    /** The same as {@link #updateLocale(String)}. */
    public void setLocale(String language) {
        updateLocale(language);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        // A copy of the configuration is changed, not the live object. The copy is then handed to
        // the deprecated updateConfiguration, which applies it to these resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // ---- BaseHost / HostNavigator ----

    public void navigateBack() {
        // The back variants below all end in onBackPressed, so an override of onBackPressed
        // changes all of them.
        onBackPressed();
    }

    public void closeScreen() {
        navigateBack();
    }

    public void onBackClicked() {
        navigateBack();
    }

    public void closeLocationScreen() {
        navigateBack();
    }

    public void closeStaticPage() {
        // Pops only the top back-stack entry and does not go through onBackPressed.
        getSupportFragmentManager().popBackStack();
    }

    public void goHome() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Only what was placed without
        // the back stack remains, such as a fragment shown by replaceFragment.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void navigateToHome() {
        goHome();
    }

    public void removeFromBackStack(String tag) {
        // Pops the newest entry with that name and everything above it. A tag that is not on the
        // stack pops nothing.
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void removeFragment(String tag) {
        removeFromBackStack(tag);
    }

    public void onFragmentSwitched(String tag) {
        // This and the three calls below only store the tag; nothing in this class reads it.
        currentFragmentTag = tag;
    }

    public void setCurrentFragment(String tag) {
        currentFragmentTag = tag;
    }

    public void onFragmentChanged(String tag) {
        currentFragmentTag = tag;
    }

    public void onScreenSelected(String screen) {
        currentFragmentTag = screen;
    }
}
