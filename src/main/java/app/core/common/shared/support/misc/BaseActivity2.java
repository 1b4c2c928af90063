/*
 * Adds what the start screens and their fragments call on top of BaseActivity: progress around
 * calls and syncs, a second loader dialog owned by the fragments, Snackbar messages for errors,
 * and language and layout-direction helpers. The progress methods only forward to BaseActivity's
 * showProgress and hideProgress. The language and colour helpers forward to updateLocale and
 * setStatusBarColor, so those base methods decide the behaviour.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.sydevan.me.data.model.FailureResponse;

/**
 * Base of the start screens (splash, onboarding): on top of {@link BaseActivity} the loader
 * dialog the fragments show, the progress shown while a call or a sync runs, messages and errors,
 * and the screen metrics.
 */
public class BaseActivity2 extends BaseActivity {

    /** When set, onboarding does not ask the credentials API for a saved phone number. */
    public static boolean skipCredentialRequest;

    /** The loader dialog that {@link BaseFragment#showLoader()} creates and shows. */
    public Dialog loaderDialog;

    /** Metrics of the screen, read when the activity is created. */
    public DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The metrics are read once each time the activity is created and are not refreshed while
        // it lives.
        super.onCreate(savedInstanceState);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    /** Progress shown while a call or a sync runs. */
    public void showRetry() {
        showProgress();
    }

    /** Progress shown while a call runs. */
    public void hideRetry() {
        showProgress();
    }

    /** The call or sync is over: the progress goes. */
    public void showEmptyState() {
        hideProgress();
    }

    /** The call is over: the progress goes. */
    public void hideEmptyState() {
        hideProgress();
    }

    public void dismissLoader() {
        // Uses the same activity lock as BaseActivity's progress methods, so it cannot interleave
        // with them. A missing or hidden dialog is left alone.
        synchronized (this) {
            if (loaderDialog != null && loaderDialog.isShowing()) {
                loaderDialog.dismiss();
            }
        }
    }

    /** Shows the message at the bottom of the screen; an empty message shows nothing. */
    public void showMessage(String message) {
        // Nothing is shown on a finishing activity, because its views are going away.
        if (message == null || message.length() == 0 || isFinishing()) {
            return;
        }
        // The content view is the anchor from which Snackbar searches upward for a parent to
        // attach to. Without it, the message is dropped.
        View root = findViewById(android.R.id.content);
        if (root != null) {
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /** Shows the message of a failed call. */
    public void showError(FailureResponse failureResponse) {
        // A null failure shows nothing. A failure whose message is null or empty also shows
        // nothing, because of showMessage's check.
        if (failureResponse != null) {
            showMessage(failureResponse.getMessage());
        }
    }

    /** Lays the window out right-to-left for Arabic, else left-to-right. */
    public void updateLayoutDirection(boolean isArabic) {
        // Only the layout direction changes here; the locale and the strings stay as they are.
        getWindow().getDecorView().setLayoutDirection(isArabic ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /** The same as {@link #updateLocale(String)}. */
    public void applyLanguage(String language) {
        updateLocale(language);
    }

    /** The same as {@link #setStatusBarColor(int, boolean)}. */
    public void updateStatusBarColor(int color, boolean lightBar) {
        setStatusBarColor(color, lightBar);
    }

    /** Told when the progress dialog a fragment showed was dismissed. */
    public void onDismissed() {
    }
}
