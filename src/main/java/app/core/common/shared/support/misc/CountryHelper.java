/*
 * Builds the country sheets from a country list kept in the app's preferences. Construction
 * initialises the shared CountryPreferences, parses the saved list into a JSON string of
 * CountriesData, and keeps following that preference key. addNonServiceableView parses a fresh
 * copy of that JSON each time, sorts it, and wires an adapter and a CountrySelectionHandler into
 * an inflated ChangeCountryBinding. The handler calls applyStyles back on every pick to refresh
 * the local-number message.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.countrymanager.model.CountriesData;
import com.torlevex.countrymanager.model.ProfileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The country sheets' content: the grid of the countries the app serves (kept as JSON from the
 * country list saved in the preferences), the sheet for a country that does not serve the chosen
 * order type, and the local-number message under the grid.
 */
public final class CountryHelper {
    public static CountryHelper instance;

    /** The saved countries, as the JSON list the sheets read; null until a list is saved. */
    public String countrySpecificListJson;

    /** What the non-serviceable sheet reports: the chosen country, or null when it was closed. */
    public interface CountrySelectedListener {
        void onCountrySelected(CountriesData data, boolean isClick);
    }

    /** Follows the country list the sheets save in the preferences before they open. */
    private final SharedPreferences.OnSharedPreferenceChangeListener countryListListener = (preferences, key) -> {
        // The listener is held in a field because SharedPreferences keeps registered listeners
        // only weakly. Only the country-list key is acted on; changes to other keys are ignored.
        if (PrefManager.KEY_COUNTRY_LIST.equals(key)) {
            readCountryList(preferences);
        }
    };

    /**
     * The marker is not read. The constructor sets up the shared CountryPreferences, loads the
     * saved list once, then starts following later saves.
     */
    public CountryHelper(DefaultConstructorMarker marker) {
        // The country settings live in the app's preferences.
        SharedPreferences preferences = PrefManager.getInstance().preferences;
        // The CountryPreferences instance is created only once, but init runs again on every
        // construction with the current preferences.
        if (CountryPreferences.instance == null) {
            CountryPreferences.instance = new CountryPreferences(null);
        }
        CountryPreferences.instance.init(preferences);
        readCountryList(preferences);
        // Registered after the first read, so the list present at construction is read directly
        // and only later writes arrive through the listener.
        preferences.registerOnSharedPreferenceChangeListener(countryListListener);
    }

    private void readCountryList(SharedPreferences preferences) {
        // A missing key, a removed list or an empty string leaves countrySpecificListJson
        // untouched, so the last parsed list stays in force.
        String json = preferences.getString(PrefManager.KEY_COUNTRY_LIST, null);
        if (json != null && !json.isEmpty()) {
            // Gson turns the text "null" into null, which setCountries ignores like an empty list.
            setCountries(new Gson().fromJson(json, new TypeToken<List<ContrySpecificValidation>>() { }.getType()));
        }
    }

    /** Keeps the given validations as the country list; an empty list keeps the earlier one. */
    private void setCountries(List<ContrySpecificValidation> validations) {
        if (validations == null || validations.isEmpty()) {
            return;
        }
        // Only the country code and the two names are carried over from each validation.
        List<CountriesData> countries = new ArrayList<>();
        for (ContrySpecificValidation validation : validations) {
            CountriesData country = new CountriesData();
            country.countryCode = validation.getCountry();
            country.fullCountryName = validation.fullCountryName;
            country.shortCountryName = validation.shortCountryName;
            countries.add(country);
        }
        // Stored as JSON rather than as the list, so each sheet parses its own copy and its
        // sorting never reorders the held data.
        countrySpecificListJson = new Gson().toJson(countries);
    }

    /**
     * Adds the non-serviceable sheet's content to parentView: the grid with the current country
     * and the detected one (countryName) first, positive reports the selected country, negative
     * closes with no country. Nothing is added when no country list is held.
     */
    public void addNonServiceableView(RelativeLayout parentView, String title, String description, String positive,
                                      String negative, boolean specificCountry, String shortCountryName, String countryName,
                                      String tickMark, String imageBaseUrl, HashMap<String, Integer> styleMap,
                                      boolean singleColumn, CountrySelectedListener listener) {
        // With no list saved, or a list that parses to nothing, parentView stays empty and the
        // listener never fires.
        if (countrySpecificListJson == null) {
            return;
        }
        List<CountriesData> countries = new Gson().fromJson(countrySpecificListJson, new CountryListTypeToken().getType());
        if (countries == null || countries.isEmpty()) {
            return;
        }
        Context context = parentView.getContext();
        ChangeCountryBinding binding = ChangeCountryBinding.inflate(LayoutInflater.from(context));
        binding.tvTitle.setText(title);
        // Each view's text appearance is looked up in styleMap under a fixed key, falling back to
        // CountryStyles when the key is absent.
        Integer titleStyle = styleMap.get("TITLE_STYLE");
        binding.tvTitle.setTextAppearance(titleStyle == null ? CountryStyles.ChangeCountryTitleStyle : titleStyle);
        // description is a format pattern whose first %s receives shortCountryName; a pattern
        // without a specifier is shown unchanged.
        binding.tvDescription.setText(String.format(description, shortCountryName));
        Integer descStyle = styleMap.get("DESCRIPTION_STYLE");
        binding.tvDescription.setTextAppearance(descStyle == null ? CountryStyles.ChangeCountryDescStyle : descStyle);
        binding.btnDone.setText(positive);
        Integer doneStyle = styleMap.get("BUTTON_DONE_STYLE");
        binding.btnDone.setTextAppearance(doneStyle == null ? CountryStyles.ChangeCountryDoneStyle : doneStyle);
        // The dismiss button is always made visible here, since this sheet always offers closing
        // without a country.
        binding.btnDismiss.setVisibility(View.VISIBLE);
        binding.btnDismiss.setText(negative);
        Integer dismissStyle = styleMap.get("BUTTON_DISMISS_STYLE");
        binding.btnDismiss.setTextAppearance(dismissStyle == null ? CountryStyles.ChangeCountryDismissStyle : dismissStyle);

        // Stable sorts: the detected country ends up first, the current one right after it.
        String current = CountryPreferences.instance.getCountry();
        // Collections.sort is stable, so the second sort decides the final order and entries it
        // ties keep their order from the first sort.
        Collections.sort(countries, new CountryComparator(current == null ? "" : current));
        Collections.sort(countries, new CountryComparator(countryName));
        String language = PrefManager.getInstance().getLanguage();
        // specificCountry goes in as the handler's canShowDismissDialog, so the cart-drop warning
        // can appear only in that mode. The offer and language-change flags are off here.
        CountrySelectionHandler handler = new CountrySelectionHandler(binding, this, language, styleMap, false,
                false, specificCountry);
        CountryAdapter adapter = new CountryAdapter(countries, specificCountry, false, tickMark == null ? "" : tickMark,
                styleMap, imageBaseUrl, language, singleColumn, false, true, handler);
        // Three columns unless singleColumn asks for one.
        binding.rvCountries.setLayoutManager(new GridLayoutManager(binding.rvCountries.getContext(), singleColumn ? 1 : 3));
        binding.rvCountries.setHasFixedSize(true);
        binding.rvCountries.setAdapter(adapter);
        // adapter.selectedCountry is read at click time, so it reflects the last pick in the grid.
        binding.btnDone.setOnClickListener(view -> listener.onCountrySelected(adapter.selectedCountry, true));
        binding.btnDismiss.setOnClickListener(view -> listener.onCountrySelected(null, true));
        // Each call inflates and adds a new binding, so calling twice adds a second sheet instead
        // of replacing the first.
        parentView.addView(binding.root);
    }

    /**
     * The local-number message for the selected country: the user's number there when a profile
     * for it is kept, else that a local number is needed. Hidden for offer products.
     */
    public void applyStyles(ChangeCountryBinding binding, String language, String selectedCountry,
                            HashMap<String, Integer> styleMap, boolean isOfferProduct) {
        TextView messageView = binding.tvSubMsg;
        // Offer products skip the profile lookup and the styling entirely.
        if (isOfferProduct) {
            messageView.setVisibility(View.GONE);
            return;
        }
        // The first profile whose country name equals selectedCountry, ignoring case, wins. A null
        // selectedCountry or a null profile list matches nothing.
        ProfileData matchedProfile = null;
        List<ProfileData> profiles = CountryPreferences.instance.getMultiProfiles();
        if (profiles != null) {
            for (ProfileData profile : profiles) {
                if (profile != null && selectedCountry != null && selectedCountry.equalsIgnoreCase(profile.getCountryName())) {
                    matchedProfile = profile;
                    break;
                }
            }
        }
        Context context = messageView.getContext();
        String msg;
        // With no match the generic message is shown. With a match, only "En" in any case puts the
        // country code first; every other language swaps the two arguments of the same string.
        if (matchedProfile == null) {
            msg = context.getString(R.string.you_need_to_have_a_local_mobile_number);
        } else if ("En".equalsIgnoreCase(language)) {
            msg = context.getString(R.string.your_number_for_ordering, matchedProfile.getCountryCode(), matchedProfile.getPhoneNumber());
        } else {
            // Right-to-left: the number comes before the country code.
            msg = context.getString(R.string.your_number_for_ordering, matchedProfile.getPhoneNumber(), matchedProfile.getCountryCode());
        }
        messageView.setText(msg);
        // Made visible on every call, which undoes a GONE left by an earlier offer-product call on
        // the same binding.
        messageView.setVisibility(View.VISIBLE);
        Integer hintStyle = styleMap.get("NEED_LOCAL_NUMBER_TEXT_STYLE");
        messageView.setTextAppearance(hintStyle == null ? CountryStyles.ChangeCountryDescStyle : hintStyle);
    }

    /** The done button: reports the selected country. */
    public static void onDoneClick(CountryChangeListener listener, CountryAdapter adapter, View view) {
        // The view argument is ignored; only the adapter's current selection is passed on.
        listener.onCountryChanged(adapter.selectedCountry);
    }
}
