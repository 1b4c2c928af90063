/*
 * Static helpers for country lookup, address text, cart bundles, dates and small Android actions,
 * with no state of their own. The country lookups all read the configured country list from the
 * shared AppComponent.countryState. They return null or false until that state holds a value, so
 * they depend on it having been loaded first. Address building combines geocoder results with the
 * stored country code from PrefManager, which picks separate rules for EGY and for KWT and BHR.
 * Stored country constants are parsed from preferences on each call, and the block of methods at
 * the end only delegates to the helpers above under other names.
 */
package app.code.main.shared.common.util;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.TextUtils2;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.PermissionUtils;
import app.core.common.shared.support.misc.LanguageManager;
import app.core.common.shared.support.misc.GeoUtils;
import app.core.common.shared.support.misc.DateConverter;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Location;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.Result;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kfc.jordan.R;
import com.torlevex.countrymanager.model.CountriesData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Every method is static and keeps no fields; the methods communicate only through PrefManager,
 * AppComponent and the objects passed in.
 */
public class CountryUtils {
    /**
     * Returns the amount of the first entry whose type equals "TOTAL" ignoring case. A null list
     * or no such entry gives 0. Each entry's type must be non-null, because equalsIgnoreCase is
     * called on it.
     */
    public static float getTotalAmount(List<Amount> amount) {
        if (amount != null) {
            for (int i = 0; i < amount.size(); i++) {
                if (amount.get(i).getType().equalsIgnoreCase("TOTAL")) {
                    return amount.get(i).getAmount();
                }
            }
        }
        return 0f;
    }

    /**
     * Decides whether a slot time is past its ordering cutoff, reading hour and day fields in UTC.
     * It is true only when now is after the slot and the current UTC hour is at least cutOffTime.
     * It is then also true when today's day-of-month is later than the slot's, or on the same day
     * number when the slot hour is 0. It is also true on the same day number when the minutes from
     * the slot to the cutoff hour exceed cutOffMinutes. Example: cutOffTime 14, cutOffMinutes 60,
     * now 15:00 and slot 12:30 give 90, so the result is true.
     */
    public static boolean isPastCutoff(long time, int cutOffTime, int cutOffMinutes) {
        Calendar calTimeSlot = Calendar.getInstance();
        calTimeSlot.setTimeInMillis(time);
        // Setting the zone after the millis keeps the instant but makes the calendar report its
        // fields in UTC, so both calendars are read on the same clock.
        calTimeSlot.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeZone(TimeZone.getTimeZone("UTC"));
        // compareTo compares instants, so a positive result means the current time is later than
        // the slot.
        int past = currentCal.compareTo(calTimeSlot);
        if (past > 0) {
            int hour = currentCal.get(Calendar.HOUR_OF_DAY);
            if (hour >= cutOffTime) {
                int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
                // Only the day-of-month numbers are compared here; month and year are not read.
                if (currentDay > calTimeSlot.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                } else if (currentDay == calTimeSlot.get(Calendar.DAY_OF_MONTH)) {
                    if (calTimeSlot.get(Calendar.HOUR_OF_DAY) > 0 && calTimeSlot.get(Calendar.HOUR_OF_DAY) < cutOffTime) {
                        // diff is the number of minutes from the slot time up to cutOffTime and is
                        // positive on this branch, because the slot hour is below cutOffTime. For
                        // example, slot 10:00 and cutoff 14 give 240, which is compared with
                        // cutOffMinutes.
                        int diff = cutOffTime * 60 - (calTimeSlot.get(Calendar.HOUR_OF_DAY) * 60 + calTimeSlot.get(Calendar.MINUTE));
                        if (diff > cutOffMinutes) {
                            return true;
                        }
                    } else if (calTimeSlot.get(Calendar.HOUR_OF_DAY) == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the stored country2 is KWT, BHR or EGY and some non-empty entry equals
     * "neighborhood" ignoring case. For any other country it returns false whatever the types are.
     * The list must be non-null, and the stored country is read again for each element.
     */
    public static boolean hasNeighborhoodType (List<String> types) {
        for (String type : types) {
            if (!PermissionUtils.isEmpty(type)) {  /*Note: for neighborhood Address component type we are including it for formatted Address for specific countries only*/
                if ("KWT".equals(PrefManager.getInstance().getCountry2())
                        || "BHR".equals(PrefManager.getInstance().getCountry2())
                        || "EGY".equals(PrefManager.getInstance().getCountry2())) {
                    if (type.equalsIgnoreCase("neighborhood")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An empty pattern accepts any input. For input longer than one character, lookingAt needs
     * only a match that starts at index 0. For example, a pattern of three digits accepts
     * "123abc". Input of zero or one character must match the whole pattern. The pattern is
     * compiled again on every call.
     */
    public static boolean matchesPattern(String input, String pattern) {
        if (PermissionUtils.isEmpty(pattern)) {
            return true;
        }
        Pattern pattern1 = Pattern.compile(pattern);
        if (!PermissionUtils.isEmpty(input) && input.length() > 1) {
            return pattern1.matcher(input).lookingAt();
        } else {
            return pattern1.matcher(input).matches();
        }
    }

    public static void openNavigation(Location location, Context context) {
        // The origin parameter is left empty and the destination is "lat,lng". When location is
        // null the destination is empty too, so the maps app receives a directions request with no
        // points.
        final String intentUrl = "http://maps.google.com/maps?saddr="
                + "" + "&daddr=" + (location != null ? location.getLatitude() + "," + location.getLongitude() : "") + "&mode=" + "driving" + "&dir_action=navigate";

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
        // Pinning the package sends the view intent only to the Google Maps app. If it is not
        // installed, startActivity throws ActivityNotFoundException, which is swallowed, so the
        // call does nothing.
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //NOP
        }
    }

    /**
     * Removes the dynamic shortcut with the fixed id REORDER_SHORT_CUT_ID. Any exception,
     * including a null ShortcutManager, is caught, so the caller never sees a failure.
     */
    public static void removeReorderShortcut (Context context) {
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcutManager.removeDynamicShortcuts(Arrays.asList("REORDER_SHORT_CUT_ID"));
        } catch (Exception e) {
            // removal failures are ignored
        }
    }

    /**
     * Drops exactly one trailing comma or space. The builder must be non-empty, because
     * charAt(length - 1) is read first. Calling it twice strips a ", " ending: "A, B, " becomes
     * "A, B," and then "A, B".
     */
    public static void trimTrailingSeparator (StringBuilder sb) {
        String lastChar = String.valueOf(sb.charAt(sb.length() - 1));
        if (lastChar.equals(",") || lastChar.equals(" ")) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
    }

    /**
     * Edits the caller's builder in place and returns a new builder. Only the first "Unnamed
     * Road," (with its comma) is cut out. Each character is then kept or dropped by the app
     * language. With "En" (any case), characters in the Arabic Unicode block are dropped. With any
     * other language, ASCII letters a to z and A to Z are dropped. Example: language "En" and
     * "Unnamed Road,Main St" give "Main St". Another language with "Block 4" gives " 4". Empty
     * input gives an empty result, and the stored language must be non-null.
     */
    public static CharSequence filterLanguageChars (StringBuilder sb) {
        int index = sb.indexOf("Unnamed Road" + ",");
        if (!PermissionUtils.isEmpty(sb) && index >= 0) {
            sb.replace(index, index + "Unnamed Road".length() + 1, "");/* +1 for the trailing comma */
        }
        final StringBuilder filteredString = new StringBuilder();
        if (!PermissionUtils.isEmpty(sb)) {
            for (char ch : sb.toString().toCharArray()) {
                String locale = PrefManager.getInstance().getAppLanguage();
                // Creates the shared LanguageManager singleton on first use, so later code can
                // rely on LanguageManager.instance being set after any non-empty call.
                if (LanguageManager.instance == null) {
                    LanguageManager.instance = new LanguageManager();
                }
                if (locale.equalsIgnoreCase("En")) {
                    if (!(Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.ARABIC)) {
                        filteredString.append(ch);
                    }
                } else {
                    // Pattern.matches compiles the regex for each character; a single character
                    // matches "[a-zA-Z]+" only when it is an ASCII letter.
                    boolean isMatched = Pattern.matches("[a-zA-Z]+", String.valueOf(ch));
                    if (!isMatched) {
                        filteredString.append(ch);
                    }
                }
            }
        }
        return filteredString;
    }

    public static void animateToOrigin (View view){
        // Animates translationY from its current value back to 0 pixels over 200 ms, undoing the
        // shift made by animateOffset.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", 0);
        animation.setDuration(200);
        animation.start();
    }

    public static void animateOffset (View view){
        // Animates translationY to 20 pixels below the layout position over 200 ms;
        // animateToOrigin returns the view to 0.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", 20);
        animation.setDuration(200);
        animation.start();
    }

    /**
     * Looks only at the first entry of the running-process list. It is true when that process name
     * equals this package name ignoring case and its importance is IMPORTANCE_FOREGROUND. A null
     * or empty list gives false.
     */
    public static boolean isAppInForeground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses != null && runningProcesses.size() > 0 && runningProcesses.get(0).processName.equalsIgnoreCase(context.getPackageName()) && runningProcesses.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true;
        }
        return false;
    }

    /**
     * True when the code is non-empty and equals, ignoring case, the country of any entry in the
     * shared country list. Before countryState holds a value it is false. The loaded data is
     * assumed to carry a non-null list.
     */
    public static boolean isCountryValidated (String country) {
        if (!PermissionUtils.isEmpty(country) && AppComponent.getInstance().countryState.getValue() != null) {
            List<ContrySpecificValidation> validations = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
            for (int i = 0; i < validations.size(); i++) {
                if (country.equalsIgnoreCase(validations.get(i).getCountry())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the add-on options, those with getIsAddon() == 1, of a bundle or bundle-group
     * product. A null product, another type id, or a bundle whose product options are null or
     * empty gives null. A bundle otherwise gives a list, which may be empty. For a bundle_group,
     * the first item whose SKU equals the selected one and has non-empty options gives its
     * add-ons; if no item qualifies the result is null. Example: bundle options flagged 0, 1, 1
     * give a list of the last two. The type id must be non-null.
     */
    public static List<BundleProductOptions> getBundleAddonOptions(ProductDbDto productDbDto, CartCustomization cartCustomization) {
        if (productDbDto != null) {
            List<BundleProductOptions> list = new ArrayList<>();
            if (productDbDto.getTypeId().equals("bundle")) {
                if (productDbDto.getBundleProductOptions() != null && productDbDto.getBundleProductOptions().size() > 0) {
                    ArrayList<BundleProductOptions> bundleOptions = new ArrayList<>();
                    // When the cart customization's uiDto carries bundle options, they are used
                    // instead of the product's own list, so the customized options decide the
                    // add-ons.
                    if (cartCustomization != null && cartCustomization.uiDto != null && cartCustomization.uiDto.getBundleOptions() != null) {
                        bundleOptions.addAll(cartCustomization.uiDto.getBundleOptions());
                    } else {
                        if (productDbDto.getBundleProductOptions() != null) {
                            bundleOptions.addAll(productDbDto.getBundleProductOptions());
                        }
                    }
                    if (bundleOptions.size() > 0) {
                        for (int i = 0; i < bundleOptions.size(); i++) {
                            if (bundleOptions.get(i).getIsAddon() == 1) {
                                list.add(bundleOptions.get(i));
                            }
                        }
                    }
                    return list;
                }
            } else if (productDbDto.getTypeId().equals("bundle_group")) {
                ArrayList<Item> items = new ArrayList<>();
                if (cartCustomization != null && cartCustomization.uiDto != null && cartCustomization.uiDto.getItems() != null) {
                    items.addAll(cartCustomization.uiDto.getItems());
                } else {
                    if (productDbDto.getItemsList() != null)
                        items.addAll(productDbDto.getItemsList());
                }
                for (Item item : items) {
                    // The selected SKU comes from uiDto.selectedItem whenever the customization
                    // has a uiDto, even if its items were null. Otherwise it comes from the
                    // product's selected item.
                    if (item.getSku() == (cartCustomization != null && cartCustomization.uiDto != null ? cartCustomization.uiDto.selectedItem : productDbDto.getSelectedItem())) {
                        if (item.getBundleProductOptions() != null && item.getBundleProductOptions().size() > 0) {
                            for (BundleProductOptions options : item.getBundleProductOptions()) {
                                if (options.getIsAddon() == 1) {
                                    list.add(options);
                                }
                            }
                            // The method returns at the first matching item with options, so later
                            // items with the same SKU are never read.
                            return list;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * True for any non-empty "street_address" or "route" type in every country. "neighborhood"
     * also counts, but only when the stored country2 is KWT, BHR or EGY. Empty entries are
     * skipped, and the list itself must be non-null.
     */
    public static boolean hasAddressTypes(List<String> types) {
        for (String type : types) {
            if (!PermissionUtils.isEmpty(type)) {

                /* If Street Address type or Address component type is Route then include component ignoring neighborhood if it exists*/
                if (type.equalsIgnoreCase("street_address")) {
                    return true;
                }
                /*Note: for neighborhood Address component type we are including it for formatted Address for specific countries only*/
                if ("KWT".equals(PrefManager.getInstance().getCountry2())
                        || "BHR".equals(PrefManager.getInstance().getCountry2())
                        || "EGY".equals(PrefManager.getInstance().getCountry2())) {
                    if (type.equalsIgnoreCase("neighborhood")) {
                        return true;
                    }
                }
                if (type.equalsIgnoreCase("route")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first configured country, in list order, whose geofence polygon contains the
     * point. Countries whose coordinates yield no points are skipped. Null comes back when nothing
     * contains the point or countryState is empty.
     */
    public static ContrySpecificValidation findCountryByLocation(LatLng latLng) {
        if (AppComponent.getInstance().countryState.getValue() != null) {
            List<ContrySpecificValidation> validations = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
            if (validations != null) {
                for (int i = 0; i < validations.size(); i++) {
                    // Each entry is resolved again through findCountryByCode. When two entries
                    // share a code, the first one's fence and object are used for both.
                    ContrySpecificValidation country = findCountryByCode(validations.get(i).getCountry());

                    List<LatLng> geoLatLngs = getGeoFenceLatLngs(country);
                    if (geoLatLngs.size() > 0) {
                        if (country != null && GeoUtils.containsLocation(latLng.latitude, latLng.longitude, geoLatLngs, true)) {
                            return country;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * First entry whose short country name equals shortName ignoring case, or null. Each entry's
     * short name must be non-null, since equalsIgnoreCase is called on it.
     */
    public static ContrySpecificValidation findCountryByShortName (String shortName) {
        if (AppComponent.getInstance().countryState.getValue() != null) {
            List<ContrySpecificValidation> countrySpecificValidations = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
            if (countrySpecificValidations != null) {
                for (int i = 0; i < countrySpecificValidations.size(); i++) {
                    if (countrySpecificValidations.get(i).getShortCountryName().equalsIgnoreCase(shortName)) {
                        return countrySpecificValidations.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when any configured country has a non-null country schema whose contains check accepts
     * country2. It is false with no loaded state or no list.
     */
    public static boolean hasCountrySchema (String country2) {
        if (AppComponent.getInstance().countryState.getValue() != null) {
            List<ContrySpecificValidation> validations = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
            if (validations != null) {
                for (int i = 0; i < validations.size(); i++) {
                    if (validations.get(i).getCountrySchema() != null && validations.get(i).getCountrySchema().contains(country2))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the JSON stored under "COUNTRY_CONSTENT" into CountryConstants on every call, without
     * caching. Gson returns null for a null string, so an absent key gives null, and malformed
     * JSON is caught and also gives null.
     */
    public static CountryConstants getCountryConstants(){
        PrefManager prefManager = PrefManager.getInstance();
        CountryConstants countryConstants = null;
        try {
            countryConstants = new Gson().fromJson(prefManager.preferences.getString("COUNTRY_CONSTENT", null), CountryConstants.class);
        } catch (JsonSyntaxException e) {
            // malformed stored constants are treated as missing
        }
        return countryConstants;
    }

    public static String getCountryFlagUrl(String lang, String englishName) {
        // Builds "<lang>/icon_countryflag_<name in lower case>.png". For example, "en" and
        // "Kuwait" give "en/icon_countryflag_kuwait.png". englishName must be non-null.
        return TextUtils2.concat(lang, "/", "icon_countryflag", "_").append(englishName.toLowerCase()).append(".png").toString();
    }

    /**
     * Returns the long name of the first component, in list order, that has the given type
     * ignoring case, or "" when none does. Callers test the result with isEmpty to choose a
     * fallback.
     */
    public static String getComponentLongName (String type, List<AddressComponent> components) {
        for (AddressComponent component : components) {
            for (String componentType : component.getTypes()) {
                if (type.equalsIgnoreCase(componentType)) {
                    return component.getLongName();
                }
            }
        }
        return "";
    }

    /**
     * Turns geocoder output into one display address and always passes it through
     * filterLanguageChars. A null result gives "". For EGY, the localities list drives the text,
     * and formattedAddress is not read. For other countries, the text starts from formattedAddress
     * and appends selected components of result.
     */
    public static CharSequence buildFormattedAddress(String formattedAddress, Result result, List<Result> localities) {
        if (result == null) return "";
        /*
         * Egypt builds the address from separate geocoder results; other countries use the components of the given result
         */
        if (PrefManager.getInstance().getCountry2().equalsIgnoreCase("EGY")) {
            final StringBuilder sb = new StringBuilder();

            Result neighborhoodResult = null;
            Result streetAddressResult = null;

            // Remembers the first locality with a neighborhood type and, among the rest, the first
            // typed "street_address" or "route"; later matches do not replace them.
            for (Result local : localities) {
                if (CountryUtils.hasNeighborhoodType(local.getTypes())) {
                    if (neighborhoodResult == null)
                        neighborhoodResult = local;
                } else {
                    //Remember the first result typed as street address or route
                    for (String type : local.getTypes()) {
                        if (!PermissionUtils.isEmpty(type) && (type.equalsIgnoreCase("street_address") || (type.equalsIgnoreCase("route")))) {
                            if (streetAddressResult == null) {
                                streetAddressResult = local;
                            }
                            // Stops at the first street or route type of this locality, so its
                            // other types are not checked.
                            break;
                        }
                    }
                }
            }

            String neighborhoodAddress = "";
            if (neighborhoodResult != null) {
                // With a neighborhood but no street result, the neighborhood result's own
                // formatted address becomes the whole answer.
                if (streetAddressResult == null) {
                    sb.append(neighborhoodResult.getFormattedAddress());
                    return filterLanguageChars(sb);
                } else {
                    // getShortAddressName scans all localities, not only neighborhoodResult, and
                    // returns the first usable neighborhood short name.
                    neighborhoodAddress = String.valueOf(CountryUtils.getShortAddressName(localities));
                }
            }

            /*Build the address from the components of the street result*/
            if (streetAddressResult != null) {
                // Parts are joined in this order: street, neighborhood, administrative levels 3, 2
                // and 1. Each non-empty part except level 1 is followed by ", ". Example: route
                // "King St", no neighborhood, level 2 "Cairo" and level 1 "Giza" give "King St,
                // Cairo, Giza".
                String streetNumber = getComponentLongName("route", streetAddressResult.getAddressComponents());
                if (PermissionUtils.isEmpty(streetNumber)) {
                    streetNumber = getComponentLongName("street_address", streetAddressResult.getAddressComponents());
                }
                if (!PermissionUtils.isEmpty(streetNumber)) {
                    sb.append(streetNumber);
                    sb.append(", ");
                }

                if (!PermissionUtils.isEmpty(neighborhoodAddress)) {
                    sb.append(neighborhoodAddress);
                    sb.append(", ");
                }

                String governate = getComponentLongName("administrative_area_level_3", streetAddressResult.getAddressComponents());
                if (!PermissionUtils.isEmpty(governate)) {
                    sb.append(governate);
                    sb.append(", ");
                }

                String city = getComponentLongName("administrative_area_level_2", streetAddressResult.getAddressComponents());
                if (!PermissionUtils.isEmpty(city)) {
                    sb.append(city);
                    sb.append(", ");
                }

                String district = getComponentLongName("administrative_area_level_1", streetAddressResult.getAddressComponents());
                if (!PermissionUtils.isEmpty(district)) {
                    sb.append(district);
                }
                // If no component produced text, the street result's formatted address is used as
                // a whole.
                if (PermissionUtils.isEmpty(sb)) {
                    sb.append(streetAddressResult.getFormattedAddress());
                }
            }
            // When neither a neighborhood nor a street result was found, the builder is still
            // empty and "" comes back.
            return filterLanguageChars(sb);

        } else {/*other than EGY Country*/
            final StringBuilder sb = new StringBuilder();
            if (!PermissionUtils.isEmpty(formattedAddress)) {
                sb.append(formattedAddress);
            }
            // Each component is appended at most once, and only its long name is used. Allowed
            // types are street_address, sublocality, locality and route, plus neighborhood for KWT
            // and BHR.
            for (AddressComponent component : result.getAddressComponents()) {
                for (String type : component.getTypes()) {
                    boolean hasAddressComponent = false;
                    if (!PermissionUtils.isEmpty(type)) {
                        /*Note: for neighborhood Address component type we are including it for formatted Address for specific countries only*/
                        if (type.equalsIgnoreCase("street_address")
                                || (("KWT".equals(PrefManager.getInstance().getCountry2())
                                || "BHR".equals(PrefManager.getInstance().getCountry2())) && type.equalsIgnoreCase("neighborhood"))
                                || type.equalsIgnoreCase("sublocality") || type.equalsIgnoreCase("locality")
                                || type.equalsIgnoreCase("route")) {
                            hasAddressComponent = true;
                        }
                    }
                    /*If any component type matches with available types list it will be true..*/
                    if (hasAddressComponent) {
                        // Blank names and "Unnamed Road" are skipped. ", " is inserted only when
                        // text is already present, so route "King St" then locality "Amman" with
                        // no formattedAddress give "King St, Amman".
                        if (!component.getLongName().trim().equalsIgnoreCase("Unnamed Road") && PermissionUtils.hasText(component.getLongName().trim())) {
                            if (!PermissionUtils.isEmpty(sb)) sb.append(", ");
                            sb.append(component.getLongName());
                        }
                        // Leaves the type loop once the component is handled, so a component
                        // listing several allowed types is not added twice.
                        break;
                    }
                }
            }
            // With neither formattedAddress nor usable components, the result's own formatted
            // address is used.
            if (PermissionUtils.isEmpty(sb)) {
                sb.append(result.getFormattedAddress());
            } else {
                // Two calls remove a final ", " in case the appended text ended with one.
                trimTrailingSeparator(sb);
                trimTrailingSeparator(sb);
            }

            return filterLanguageChars(sb);
        }
    }

    /**
     * Compares only day-of-month fields in the default time zone. The same day number gives the
     * localized "today" string. A day number exactly one greater gives "tomorrow". Anything else
     * is formatted as "dd MMM" in English, e.g. "05 Mar".
     */
    public static String formatRelativeDate(long time) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(time);
        Calendar currentCal = Calendar.getInstance();
        if (currentCal.get(Calendar.DAY_OF_MONTH) == calDate.get(Calendar.DAY_OF_MONTH)) {
            return ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.today);
        } else if (calDate.get(Calendar.DAY_OF_MONTH) - currentCal.get(Calendar.DAY_OF_MONTH) == 1) {
            return ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.tomorrow);
        } else {
            return dateFormat.format(new Date(time));
        }
    }

    /**
     * Formats with an English-locale pattern in the named zone. TimeZone.getTimeZone returns GMT
     * for an id it does not recognize.
     */
    public static String formatDate(long date, String format, String timezone) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat.format(new Date(date));
    }

    /**
     * Matches name against each entry's country code ignoring case and returns the first match. A
     * null name never matches, because equalsIgnoreCase(null) is false.
     */
    public static ContrySpecificValidation findCountryByName(String name) {
        if (AppComponent.getInstance().countryState.getValue() != null) {
            List<ContrySpecificValidation> validations = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
            if (validations != null) {
                for (int i = 0; i < validations.size(); i++) {
                    if (validations.get(i).getCountry().equalsIgnoreCase(name)) {
                        return validations.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each geofence entry is a coordinate list read as [latitude, longitude]. Entries with fewer
     * than two values are skipped, and values past the second are ignored. Example: [[31.9, 35.9],
     * [32.0]] gives one point. A null country or fence gives an empty list, never null.
     */
    public static List<LatLng> getGeoFenceLatLngs(ContrySpecificValidation country) {
        List<LatLng> result = new ArrayList<>();
        if (country != null && country.getCountryGeoFenceCoords() != null && country.getCountryGeoFenceCoords().size() > 0) {
            for (int j = 0; j < country.getCountryGeoFenceCoords().size(); j++) {
                if (country.getCountryGeoFenceCoords().get(j).size() > 1) {
                    LatLng latLng = new LatLng(country.getCountryGeoFenceCoords().get(j).get(0), country.getCountryGeoFenceCoords().get(j).get(1));
                    result.add(latLng);
                }
            }
        }
        return result;
    }

    public static ContrySpecificValidation findCountryByCode(String code) {
        if (AppComponent.getInstance().countryState.getValue() != null) {
            List<ContrySpecificValidation> validations = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
            if (validations != null) {
                for (int i = 0; i < validations.size(); i++) {
                    // A null code never matches, so it yields null after the loop instead of
                    // failing.
                    if (code != null && validations.get(i).getCountry().equalsIgnoreCase(code)) {
                        return validations.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps a payment key to its full name through the stored constants, returning the key
     * unchanged when there are no constants, no map or no entry. Example: a map with "cod" to
     * "Cash on delivery" turns "cod" into that name and leaves "card" as "card". The constants are
     * parsed twice per call.
     */
    public static String getPaymentMethodName(String key) {
        HashMap<String, String> paymentMethodHashMap = null;
        if (getCountryConstants() != null)
            paymentMethodHashMap = getCountryConstants().getPaymentMethodHashmap();
        if (paymentMethodHashMap != null && paymentMethodHashMap.get(key) != null) {
            return paymentMethodHashMap.get(key);
        }
        return key;
    }

    /**
     * Scans results in order and returns the filtered short name of the first component that has a
     * neighborhood type and a non-blank short name other than "Unnamed Road". Because of
     * hasNeighborhoodType, this happens only for KWT, BHR or EGY. Otherwise the result is empty.
     */
    public static CharSequence getShortAddressName(List<Result> addressComponentArrayList) {
        final StringBuilder name = new StringBuilder();
        for (int i = 0; i < addressComponentArrayList.size(); i++) {
            for (AddressComponent component : addressComponentArrayList.get(i).getAddressComponents()) {
                if (CountryUtils.hasNeighborhoodType(component.getTypes()) && !component.getShortName().trim().equalsIgnoreCase("Unnamed Road") && PermissionUtils.hasText(component.getShortName().trim())) {
                    return filterLanguageChars(name.append(component.getShortName()));
                }
            }
        }
        return filterLanguageChars(name);
    }

    /**
     * Sums the quantities of the given cart items.
     *
     * @return int quantity of all cart Items
     */
    public static int sumQuantities(List<CartItem> cartItemList) {
        int sum = 0;
        // A null list counts as zero items.
        if (cartItemList == null) {
            return 0;
        }
        if (cartItemList.size() > 0) {
            // An empty list leaves the sum at 0; the int total wraps if it passes
            // Integer.MAX_VALUE.
            for (CartItem cartItem : cartItemList) {
                sum += cartItem.quantity;
            }
        }
        return sum;
    }

    /**
     * Builds a new map on each call from the deep-link scheme and country given, plus fixed brand
     * flags and a loader file name. The drawable, color and style values are resource ids (ints),
     * not loaded resources, so the reader of the map must resolve them with a Context.
     */
    public static HashMap<String, Object> buildAppConfig (String country, String schema) {
        final String PRIMARY_MOB_URL = "mobapi.brand-service.example";
        final String SECONDARY_MOB_URL = "api.brand-backend.example";
        // The array keeps the primary host first and the secondary host second.
        String[] urls = new String[2];
        urls[0] = PRIMARY_MOB_URL;
        urls[1] = SECONDARY_MOB_URL;
        HashMap<String, Object> brandConfig = new HashMap<>();
        brandConfig.put("DEEPLINK_SCHEME", schema);
        brandConfig.put("CURRENT_COUNTRY", country);
        brandConfig.put("BRAND", "kfc");
        brandConfig.put("MOB_URLS", urls);
        brandConfig.put("IS_PIZZAHUT", false);
        brandConfig.put("QR_LOTTIE_NAME", "LOADER_v13.json");
        brandConfig.put("PERMISSION_IMAGE", R.drawable.ic_qr_camera_image);
        brandConfig.put("QR_BACKGROUND_COLOR", R.color.black_overlay);

        brandConfig.put("QR_SQUARE_IMAGE", R.drawable.ic_scan_border);
        brandConfig.put("QR_SQUARE_BAR_DRAWABLE", R.drawable.d_rectangle_qr_scanner);
        brandConfig.put("QR_TORCH_IMAGE", R.drawable.ic_qr_torch);
        brandConfig.put("QR_TORCH_ON", R.drawable.ic_qr_torch_on);
        brandConfig.put("QR_GALLERY_IMAGE", R.drawable.ic_qr_gallery);
        brandConfig.put("QR_SQUARE_ERROR_DRAWABLE", R.drawable.d_rectangle_qr_error);

        brandConfig.put("PERMISSION_TITLE", R.style.QrPermissionTitle);
        brandConfig.put("PERMISSION_DESCRIPTION", R.style.QrPermissionDescStyle);
        brandConfig.put("PERMISSION_BUTTON_TEXT", R.style.QrPermissionButtonText);
        brandConfig.put("PERMISSION_BUTTON_BG", R.drawable.d_qr_camera_permission_btn);
        brandConfig.put("PERMISSION_ROOT_CONTAINER", R.color.c_camera_permission_background);
        return brandConfig;
    }

    public static int getScreenWidth() {
        // Resources.getSystem() reports the whole display in pixels; it does not reflect the app
        // window or its configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static String formatDateTime(long time, String timeDetail) {

        // Date part: time formatted as "yyyy-MM-dd" in the stored time zone. Time part:
        // DateConverter turns timeDetail from "yyyy-MM-dd HH:mm" into "HH:mm". The two are joined
        // by one space.
        return CountryUtils.formatDate(time, "yyyy-MM-dd", PrefManager.getInstance().getTimeZone()) + " " + DateConverter.convert(timeDetail, "yyyy-MM-dd HH:mm", "HH:mm");
    }

    /**
     * Unlike the other lookups, this one searches the list passed in rather than the shared state.
     * It returns the first entry whose country equals countriesData.countryCode ignoring case, or
     * null when either argument is null.
     */
    public static ContrySpecificValidation findCountryByData(List<ContrySpecificValidation> validations, CountriesData countriesData) {
        if (validations != null && countriesData != null) {
            for (int j = 0; j < validations.size(); j++) {
                if (validations.get(j).getCountry().equalsIgnoreCase(countriesData.countryCode)) {
                    return validations.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getPaymentMethodName, but through the short-name map; the key itself is
     * returned when no short name is stored.
     */
    public static String getShortPaymentMethodName(String key) {
        HashMap<String, String> paymentMethodHashMap = null;
        if (getCountryConstants() != null)
            paymentMethodHashMap = getCountryConstants().getShortPaymentMethodHashmap();
        if (paymentMethodHashMap != null && paymentMethodHashMap.get(key) != null) {
            return paymentMethodHashMap.get(key);
        }
        return key;
    }

    // ---- The same helpers under the names some screens call them by ----

    /** The country with this code: the same as {@link #findCountryByCode(String)}. */
    public static ContrySpecificValidation findCountryById(String countryId) {
        return findCountryByCode(countryId);
    }

    /** The same as {@link #findCountryByCode(String)}. */
    public static ContrySpecificValidation getCountryForId(String countryId) {
        return findCountryByCode(countryId);
    }

    /** The same as {@link #findCountryByCode(String)}. */
    public static ContrySpecificValidation getCountryValidation(String country) {
        return findCountryByCode(country);
    }

    /** The same as {@link #findCountryByCode(String)}. */
    public static ContrySpecificValidation resolveCountryCode(String countryCode) {
        return findCountryByCode(countryCode);
    }

    /** The country whose geofence holds the point: the same as {@link #findCountryByLocation(LatLng)}. */
    public static ContrySpecificValidation findCountryByLatLng(LatLng latLng) {
        return findCountryByLocation(latLng);
    }

    /** The same as {@link #findCountryByLocation(LatLng)}. */
    public static ContrySpecificValidation getCountryForLocation(LatLng latLng) {
        return findCountryByLocation(latLng);
    }

    /** The same as {@link #getGeoFenceLatLngs(ContrySpecificValidation)}. */
    public static List<LatLng> getGeoFenceCoords(ContrySpecificValidation country) {
        return getGeoFenceLatLngs(country);
    }

    /** The same as {@link #getGeoFenceLatLngs(ContrySpecificValidation)}. */
    public static List<LatLng> getGeoFencePolygon(ContrySpecificValidation country) {
        return getGeoFenceLatLngs(country);
    }

    /** The same as {@link #getCountryFlagUrl(String, String)}. */
    public static String getCountryFlag(String base, String country) {
        return getCountryFlagUrl(base, country);
    }

    /** The same as {@link #getCountryConstants()}. */
    public static CountryConstants getConfig() {
        return getCountryConstants();
    }

    /** The short name of a payment method: the same as {@link #getShortPaymentMethodName(String)}. */
    public static String getPayModeText(String key) {
        return getShortPaymentMethodName(key);
    }

    /** The full name of a payment method: the same as {@link #getPaymentMethodName(String)}. */
    public static String getPaymentMethodText(String key) {
        return getPaymentMethodName(key);
    }

    /** Directions to the store: the same as {@link #openNavigation(Location, Context)}. */
    /** The carhop screen's names for resolveCountryCode and isCountryValidated (the QR reader's questions). */
    public static ContrySpecificValidation findLocation(String countryCode) {
        return resolveCountryCode(countryCode);
    }

    /**
     * Returns isCountryValidated for the code, so it is false until the country list has loaded.
     */
    public static boolean findSuggestions(String country) {
        return isCountryValidated(country);
    }

    /**
     * Passes straight to openNavigation; a missing maps app is ignored there.
     */
    public static void openLocation(Location location, Context context) {
        openNavigation(location, context);
    }

    /** Shows a go-green option as ticked. */
    public static void markSelected(android.view.View option) {
        option.setBackgroundResource(R.drawable.ic_go_green_rect_checkbox_select);
    }

    /** Shows a go-green option as not ticked. */
    public static void markDeselected(android.view.View option) {
        option.setBackgroundResource(R.drawable.ic_go_green_cb_rect_deselect);
    }

    /**
     * The order-later slot from the chosen day and the picked time: a time that already carries
     * its day ("yyyy-MM-dd HH:mm") stands as it is; a bare time is put after the day.
     */
    public static String combine(String day, String time) {
        // A null time, a null or empty day, or a time that already starts with the day returns
        // time unchanged. Otherwise the result is day, one space, then time, so "12:30" after a
        // day string D becomes "D 12:30".
        if (time == null || day == null || day.isEmpty() || time.startsWith(day)) {
            return time;
        }
        return day + " " + time;
    }

    // ---- The dine-in screen's names ----

    /** The same as {@link #findCountryByShortName(String)}. */
    public static ContrySpecificValidation getCountryForCode(String shortName) {
        return findCountryByShortName(shortName);
    }

    /** The same as {@link #hasCountrySchema(String)}. */
    public static boolean getPlaceDetails(String country2) {
        return hasCountrySchema(country2);
    }

    /** The same as {@link #isCountryValidated(String)}. */
    public static boolean getCityDetails(String country) {
        return isCountryValidated(country);
    }

    /** The QR reader's config: the same as {@link #buildAppConfig(String, String)}. */
    public static HashMap<String, Object> buildQrConfig(String country, String schema) {
        return buildAppConfig(country, schema);
    }
}
