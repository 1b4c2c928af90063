// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn of play-services-auth, whose sign-in
// needs the Play services app: the client signs in the account a caller chose with signInAs (none: the
// user cancels).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

public final class GoogleSignIn {

    /** The account the next sign-in hands back; null when the user cancels. */
    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** Says which Google account the user picks in the sign-in screen. */
    public static void signInAs(String id, String email, String displayName) {
        // Not part of play-services-auth; the account set here, valid for an hour, is what every
        // later getSignInIntent and silentSignIn hand back.
        account = GoogleSignInAccount.zaa(id, null, email, displayName, null, null, null,
                System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
