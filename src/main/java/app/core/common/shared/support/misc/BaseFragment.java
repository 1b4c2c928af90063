package app.core.common.shared.support.misc;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.model.FailureResponse;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public void showRetry() {
        if (getActivity() != null && isAdded() && isVisible()) {
            BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
            baseActivity2.showRetry();
        }
    }

    public void showEmptyState() {
        if (getActivity() != null) {
            BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
            baseActivity2.showEmptyState();
        }
    }

    public void hideRetry() {
        if (getActivity() != null && isAdded() && isVisible()) {
            BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
            baseActivity2.hideRetry();
        }
    }

    public void hideEmptyState() {
        if (getActivity() != null) {
            BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
            baseActivity2.hideEmptyState();
        }
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (message != null && message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showMessage(String message) {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            activity.showMessage(message);
        }
    }

    public void showLoader() {
        if (getActivity() != null && isAdded() && isVisible()) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            // Creates the loader dialog on first use, otherwise shows it again.
            synchronized (activity) {
                if (activity.loaderDialog == null) {
                    activity.loaderDialog = LoaderDialogs.showLottieLoader(activity, "LOADER_v13.json");
                } else if (!activity.loaderDialog.isShowing()) {
                    activity.loaderDialog.show();
                }
            }
        }
    }

    /** The carhop screen's name for showLoader (hideLoader closes it). */
    public void showMessageLoader() {
        showLoader();
    }

    public void dismissLoader() {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            activity.dismissLoader();
        }
    }

    public void hideLoader() {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            synchronized (activity) {
                if (activity.loaderDialog != null && activity.loaderDialog.isShowing()) {
                    activity.loaderDialog.dismiss();
                }
            }
        }
    }

    /** Hides the loader a running request showed (see showLoader). */
    public void hideProgress() {
        hideLoader();
    }

    /** Shows the activity's progress dialog, the one dismissProgressDialog closes. */
    public void showProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity2) getActivity()).showProgress();
        }
    }

    /** The menu sync runs (the screens show the retry/loading view meanwhile). */
    public void showSyncProgress() {
        showRetry();
    }

    /** The menu sync ended. */
    public void hideSyncProgress() {
        showEmptyState();
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            synchronized (activity) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.onDismissed();
                }
            }
        }
    }

    public DisplayMetrics getDisplayMetrics2() {
        BaseActivity2 activity = (BaseActivity2) getActivity();
        return activity.displayMetrics;
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            UiUtilsKt.hideKeyboard(activity);
        }
    }

    public void showKeyboard() {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            UiUtilsKt.showKeyboard(activity);
        }
    }

    /** Shows an error given as its message text. */
    public void showError(String message) {
        showMessage(message);
    }

    public void showError(FailureResponse failureResponse) {
        if (getActivity() != null) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            activity.showError(failureResponse);
        }
    }

    /** Shows the failure an event carried (the screens' name for showError). */
    public void handleEventContent(FailureResponse failureResponse) {
        showError(failureResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /** Redraws the screen's list when the data it shows changed elsewhere; screens with a list override it. */
    public void refreshAdapter() {
    }

    // ---- The dine-in screen's names for the members above ----

    /** The progress of a running call (see hideRetry). */
    public void showLoading() {
        hideRetry();
    }

    /** The call is over: the progress goes (see hideEmptyState). */
    public void hideLoading() {
        hideEmptyState();
    }

    public void dismissKeyboard() {
        hideKeyboard();
    }

    public void showSoftKeyboard() {
        showKeyboard();
    }
}
