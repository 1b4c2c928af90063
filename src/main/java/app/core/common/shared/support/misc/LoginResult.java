/*
 * Value holder with final fields for a Facebook login outcome: the access token, an optional
 * authentication token, and the permissions granted and denied. Equality, hashing and the string
 * form all use the four fields in declaration order.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;

import java.util.Set;

/**
 * Result of a login: the tokens plus the permissions granted and denied with it.
 */
public final class LoginResult {
    public final AccessToken accessToken;
    public final AuthenticationToken authenticationToken;
    public final Set<String> recentlyGrantedPermissions;
    public final Set<String> recentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, AuthenticationToken authenticationToken,
                       Set<String> recentlyGrantedPermissions,
                       Set<String> recentlyDeniedPermissions) {
        // A null access token or a null permission set throws here. Only authenticationToken may
        // be null, and equals and hashCode both handle that case.
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(recentlyGrantedPermissions, "recentlyGrantedPermissions");
        Intrinsics.checkNotNullParameter(recentlyDeniedPermissions, "recentlyDeniedPermissions");

        this.accessToken = accessToken;
        this.authenticationToken = authenticationToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginResult)) {
            return false;
        }
        LoginResult result = (LoginResult) other;
        // Intrinsics.areEqual is null-safe, so two results with null authentication tokens and
        // otherwise equal fields compare equal.
        return Intrinsics.areEqual(this.accessToken, result.accessToken) && Intrinsics.areEqual(this.authenticationToken, result.authenticationToken) && Intrinsics.areEqual(this.recentlyGrantedPermissions, result.recentlyGrantedPermissions) && Intrinsics.areEqual(this.recentlyDeniedPermissions, result.recentlyDeniedPermissions);
    }

    @Override
    public int hashCode() {
        int hash = this.accessToken.hashCode();
        AuthenticationToken token = this.authenticationToken;
        int tokenHash = token != null ? token.hashCode() : 0;
        // Uses the usual 31-multiplier combination. A null authentication token contributes 0,
        // which keeps hashCode consistent with equals.
        hash = (hash * 31 + tokenHash) * 31 + this.recentlyGrantedPermissions.hashCode();
        return hash * 31 + this.recentlyDeniedPermissions.hashCode();
    }

    @Override
    public String toString() {
        // Produces LoginResult(accessToken=…, authenticationToken=…, recentlyGrantedPermissions=…,
        // recentlyDeniedPermissions=…), with null printed for a missing authentication token.
        StringBuilder builder = new StringBuilder("LoginResult(accessToken=");
        builder.append(this.accessToken);
        builder.append(", authenticationToken=");
        builder.append(this.authenticationToken);
        builder.append(", recentlyGrantedPermissions=");
        builder.append(this.recentlyGrantedPermissions);
        builder.append(", recentlyDeniedPermissions=");
        builder.append(this.recentlyDeniedPermissions);
        builder.append(')');
        return builder.toString();
    }
}
