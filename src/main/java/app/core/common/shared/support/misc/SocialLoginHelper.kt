/*
 * Checks that a Wi-Fi or mobile network is connected, then starts a Facebook or Google sign-in for
 * the given activity and reports through the listener. Each call builds a new manager for the
 * chosen platform and stores it in a field before launching the flow. Without a connection, the
 * listener gets an error instead.
 */
package app.core.common.shared.support.misc

import android.content.Context
import android.net.ConnectivityManager
import com.facebook.login.LoginManager
import java.util.Arrays

/**
 * Helps to login with different social media platforms.
 */
class SocialLoginHelper {

    /**
     * Only login with the matching type sets this field. Reading either field before that throws,
     * and each later call replaces it.
     */
    lateinit var fbLoginManager: FacebookLoginManager
    lateinit var googleLoginManager: GoogleLoginManager

    /**
     * @param type Type of social media
     */
    fun login(
        type: String,
        clientId: String,
        activity: BaseActivity,
        listener: LoginListener
    ) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        var connectedWifi = false
        var connectedMobile = false

        // Only networks whose type name is WIFI or MOBILE, in any case, count as connected; every
        // other type is ignored.
        for (inf in netInfo) {
            if (inf.typeName.equals("WIFI", ignoreCase = true)) {
                if (inf.isConnected)
                    connectedWifi = true
            }
            if (inf.typeName.equals("MOBILE", ignoreCase = true)) {
                if (inf.isConnected)
                    connectedMobile = true
            }
        }

        if (connectedWifi || connectedMobile) {

            if (type == "FACEBOOK") {
                fbLoginManager =
                    FacebookLoginManager(activity, FacebookLoginCallback(listener))
            } else if (type == "GOOGLE") {
                googleLoginManager =
                    GoogleLoginManager(
                        activity,
                        clientId,
                        GoogleLoginCallback(
                            listener,
                            this
                        )
                    )
            }

            // A type that matches neither string does nothing here, and the listener is never
            // called.
            when (type) {
                "FACEBOOK" -> {
                    // Sign out any previous session before asking for read permissions
                    LoginManager.getInstance().logOut()
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"))
                }
                "GOOGLE" -> {
                    val manager = googleLoginManager
                    manager.googleSignInClient.signOut()
                    // The activity's result handling has to match request code 1.
                    activity.startActivityForResult(manager.googleSignInClient.signInIntent, 1)
                }
            }

        } else {
            listener.onError(
                1,
                ""
            )
        }
    }
}
