/*
 * Turns the login helper's results into calls on the onboarding fragment. A success hides the
 * retry state and hands the request on; an error maps its code to a message.
 */
package app.common.core.shared.base.util;

import com.sydevan.me.App;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.kfc.jordan.R;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import app.core.common.shared.support.misc.LoginListener;
import app.core.common.shared.support.misc.ResourceProvider;

/**
 * The login screen's end of a Facebook sign-in: the account goes to the backend's social sign-in
 * check; an error (no network, cancelled, refused) is shown as a message.
 */
public class FacebookLoginCallback implements LoginListener {

    public final OnBoardingFragment fragment;

    public FacebookLoginCallback(OnBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SocialLoginRequest request) {
        fragment.hideRetry();
        fragment.submitSocialLogin(request);
    }

    @Override
    public void onError(int code, String message) {
        // Code 1 shows the no-internet text and code 2 shows nothing. Any other code shows the
        // generic error text, read through ResourceProvider on the application context rather than
        // from the fragment.
        if (code == 1) {
            fragment.showMessage(fragment.getString(R.string.txt_no_internet));
        } else if (code != 2) {
            fragment.showMessage(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_something_went_wrong));
        }
    }
}
