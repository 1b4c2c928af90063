/*
 * Builds the GoogleSignInClient once, in the constructor, from the default sign-in options plus
 * the e-mail and an id token for clientId. The activity and the callback are only kept.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Google sign-in of one screen: the sign-in client (asking for the e-mail and an id token for the
 * app's client id) and the callback the screen's onActivityResult hands the account to.
 */
public class GoogleLoginManager {

    public final BaseActivity activity;
    public final GoogleLoginCallback callback;
    public GoogleSignInClient googleSignInClient;

    public GoogleLoginManager(BaseActivity activity, String clientId, GoogleLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        // GoogleSignIn.getClient ties the client to this activity.
        googleSignInClient = GoogleSignIn.getClient(activity, options);
    }
}
