/*
 * Static bridge that copies a UserModel's id, name and e-mail into an engagement SDK profile map
 * and sends it.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.App;
import com.sydevan.me.data.model.UserModel;

import java.util.HashMap;

/**
 * Hands the signed-in user's profile (id, name, e-mail) to the engagement SDK: as a login of
 * that user, or as an update of the current profile. Nothing is sent while the SDK is not set up.
 */
public class UserUtils {

    public static void updateUser(UserModel user, boolean isLogin) {
        // Returns silently for a null user as well as for an SDK that is not set up.
        if (App.cleverTap == null || user == null) {
            return;
        }
        HashMap<String, Object> profile = new HashMap<>();
        // The keys Identity, Name and Email are sent exactly as written; null values go into the
        // map unchanged.
        profile.put("Identity", user.getId());
        profile.put("Name", user.getName());
        profile.put("Email", user.getEmail());
        if (isLogin) {
            App.cleverTap.onUserLogin(profile);
        } else {
            App.cleverTap.pushProfile(profile);
        }
    }
}
