/*
 * Static helpers. getAppVersion reads the installed package's versionCode through PackageManager
 * and returns it as a decimal string. getLocaleTag builds a hyphen-joined language tag for a
 * Locale. Failures are written to the shared GmsLogger.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.Locale;

@KeepForSdk
public class CommonUtils2 {
    public static final GmsLogger logger = new GmsLogger("CommonUtils", "");

    @NonNull
    @KeepForSdk
    public static String getAppVersion(@NonNull Context context) {
        try {
            PackageManager packageName = context.getPackageManager();
            String applicationPackageName = context.getPackageName();
            // Flags 0 asks for no extra package data. A versionCode of 42 comes back as "42".
            PackageInfo cachedAppInfo = packageName.getPackageInfo(applicationPackageName, 0);
            return String.valueOf(cachedAppInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String message = String.valueOf(e);
            // 48 is the length of the fixed message prefix, so the builder is sized to hold the
            // whole text without growing.
            logger.e("CommonUtils", (new StringBuilder(48 + message.length())).append("Exception thrown when trying to get app version ").append(message).toString());
            return "";
        }
    }

    @KeepForSdk
    public static String getLocaleTag(@NonNull Locale locale) {
        // Lollipop and later use Locale.toLanguageTag. Older releases join language, country and
        // variant with hyphens and skip empty parts, so language en with country US gives "en-US".
        if (PlatformVersion.isAtLeastLollipop()) {
            return locale.toLanguageTag();
        } else {
            StringBuilder tag = (new StringBuilder(locale.getLanguage()));
            if (!TextUtils.isEmpty(locale.getCountry())) {
                tag.append("-").append(locale.getCountry());
            }

            if (!TextUtils.isEmpty(locale.getVariant())) {
                tag.append("-").append(locale.getVariant());
            }

            return tag.toString();
        }
    }

}
