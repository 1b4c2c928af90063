// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient of play-services-auth, whose
// sign-in screen is the Play services app's: the sign-in intent already carries that screen's answer
// (the account chosen with GoogleSignIn.signInAs), which the caller gets back as the result data.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public final Context context;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.putExtra("googleSignInStatus", GoogleSignIn.account != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED);
        if (GoogleSignIn.account != null) intent.putExtra("googleSignInAccount", GoogleSignIn.account);
        return intent;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.account != null ? Tasks.forResult(GoogleSignIn.account)
                : Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Task<Void> signOut() {
        // Unlike the library, GoogleSignIn.account stays set, so a later silentSignIn still
        // succeeds after sign-out.
        return Tasks.forResult(null);
    }
}
