// Stand-in for com.google.firebase.auth.ActionCodeSettings (firebase-auth, not served by a
// registry): the settings of an e-mail action link, with only the members the app's code calls.
package com.google.firebase.auth;

public class ActionCodeSettings {
    private final String url;
    private final String iOSBundle;
    private final String iOSAppStoreId;
    private final String androidPackageName;
    private final boolean androidInstallApp;
    private final String androidMinimumVersion;
    private final boolean canHandleCodeInApp;
    private final String locale;
    private final int requestType;
    private final String dynamicLinkDomain;

    /**
     * The values are stored, but no getter reads them back, unlike firebase-auth, whose settings
     * expose getters such as getUrl.
     */
    public ActionCodeSettings(String url, String iOSBundle, String iOSAppStoreId, String androidPackageName,
            boolean androidInstallApp, String androidMinimumVersion, boolean canHandleCodeInApp, String locale,
            int requestType, String dynamicLinkDomain) {
        this.url = url;
        this.iOSBundle = iOSBundle;
        this.iOSAppStoreId = iOSAppStoreId;
        this.androidPackageName = androidPackageName;
        this.androidInstallApp = androidInstallApp;
        this.androidMinimumVersion = androidMinimumVersion;
        this.canHandleCodeInApp = canHandleCodeInApp;
        this.locale = locale;
        this.requestType = requestType;
        this.dynamicLinkDomain = dynamicLinkDomain;
    }

}
