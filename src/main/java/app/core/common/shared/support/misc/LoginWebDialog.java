package app.core.common.shared.support.misc;

import android.content.Context;

import com.facebook.login.LoginClient;

/**
 * Web dialog configured from a login request.
 */
public final class LoginWebDialog extends BaseWebDialog {

    public LoginWebDialog(Context context, LoginClient.Request request) {
        super(context, 65536, 65537, 20121101, request.f, request.q);
    }
}
