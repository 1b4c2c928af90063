/*
 * Shows or hides the picker's title text each time a string value arrives, and restyles it.
 * CountryPickerDialog builds one of these per picker and hands it to the CountryAdapter as its
 * StringListener.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Holds the picker binding, the showCurrentCountry flag and the style overrides that
 * showCountryPicker received, so that later values reuse them.
 */
public final class CountryFilterListener implements StringListener {
    public final ChangeCountryNonServiceableBinding binding;
    public final boolean showCurrentCountry;
    public final HashMap<String, Integer> styleMap;

    public CountryFilterListener(ChangeCountryNonServiceableBinding binding, boolean showCurrentCountry, HashMap<String, Integer> styleMap) {
        this.binding = binding;
        this.showCurrentCountry = showCurrentCountry;
        this.styleMap = styleMap;
    }

    @Override
    public void onValue(String it) {
        // The hint is only shown for a non-empty selection other than the current country
        boolean hidden = true;
        // When showCurrentCountry is false, or the value is empty, the title stays hidden and the
        // stored country is never read.
        if (this.showCurrentCountry && !"".equals(it)) {
            // Creates the shared CountryPreferences on first use, so no separate setup call is
            // needed before values arrive.
            if (CountryPreferences.instance == null) {
                CountryPreferences.instance = new CountryPreferences(null);
            }
            CountryPreferences countryPreferences = CountryPreferences.instance;
            if (countryPreferences != null) {
                hidden = StringUtils.contains(it, countryPreferences.getCountry(), false, 2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        }
        TextView titleView = this.binding.titleText;
        // 8 is View.GONE and 0 is View.VISIBLE, so a hidden title takes no layout space.
        titleView.setVisibility(hidden ? 8 : 0);
        Integer cartDropStyle = this.styleMap.get("CART_DROP_TEXT_STYLE");
        // A "CART_DROP_TEXT_STYLE" entry in styleMap overrides the default description style.
        titleView.setTextAppearance(cartDropStyle == null ? CountryStyles.ChangeCountryDescStyle : cartDropStyle);
    }
}
