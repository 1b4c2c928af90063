/*
 * Construction wires the login callback to a new callback manager on the process-wide
 * LoginManager; results reach the callback only when they are passed to callbackManager.
 */
package app.core.common.shared.support.misc;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

/**
 * Facebook sign-in of one screen: its callback manager, which the screen's onActivityResult feeds,
 * carries the login result to the callback.
 */
public class FacebookLoginManager {

    public final BaseActivity activity;
    public final FacebookLoginCallback callback;
    /**
     * Not final, but only the constructor assigns it.
     */
    public CallbackManager callbackManager;

    public FacebookLoginManager(BaseActivity activity, FacebookLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
