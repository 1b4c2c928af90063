/*
 * Platform service client built from a login request. The constructor gives the base class fixed
 * message and protocol codes along with the request's application id and nonce.
 * populateRequestBundle adds no further fields.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.os.Bundle;

import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.LoginClient;

public final class LoginWebDialog extends PlatformServiceClient {

    public LoginWebDialog(Context context, LoginClient.Request request) {
        super(context, 65536, 65537, 20121101, request.getApplicationId(), request.getNonce());
    }

    // The token request carries nothing beyond the base fields.
    @Override
    protected void populateRequestBundle(Bundle data) {
    }
}
