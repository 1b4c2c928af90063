/*
 * Holds a HomeRepository and the last screen name given. setScreenName records the name and sends
 * a screen_view event through App's Firebase Analytics instance. getHeaders builds a new map on
 * each call from PrefManager and device values, so a changed token, language or country shows up
 * in the next request.
 */
package app.core.common.shared.support.misc;

import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The view model of the app's web pages (static pages, the care chat): the request headers a page
 * is loaded with (the session's bearer token, language, country and device) and the screen view.
 */
public class KFCareWebViewModel extends ViewModel {

    public final HomeRepository repository;
    public String screenName;

    public KFCareWebViewModel(HomeRepository repository) {
        this.repository = repository;
    }

    /** Logs the screen view under the given name. */
    public void setScreenName(String name) {
        screenName = name;
        // The same name fills both screen_name and screen_class.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        bundle.putString("screen_class", name);
        App.firebaseAnalytics.logEvent("screen_view", bundle);
    }

    /** The headers a web page of the app is requested with. */
    public Map<String, String> getHeaders() {
        PrefManager prefs = PrefManager.getInstance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + prefs.getAccessToken());
        headers.put("language", prefs.getAppLanguage());
        // getCountry() must not return null here, since toUpperCase is called on it directly.
        headers.put("country", prefs.getCountry().toUpperCase(Locale.getDefault()));
        headers.put("devicemodel", Build.MODEL);
        // The SDK level is sent as a decimal string; for example, 33 becomes "33".
        headers.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("devicetype", "ANDROID");
        // The ID of the device's default time zone, for example "Europe/London".
        headers.put("timezone", TimeZone.getDefault().getID());
        return headers;
    }
}
