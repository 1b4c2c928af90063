/*
 * Callbacks from the change-country sheet: onCountryChanged receives the chosen country, and
 * dismiss closes the sheet.
 */
package app.core.common.shared.support.misc;

import com.torlevex.countrymanager.model.CountriesData;

/**
 * What the change-country sheet reports: the country chosen with its done button, or that the
 * sheet is to be closed.
 */
public interface CountryChangeListener {
    void onCountryChanged(CountriesData data);

    void dismiss();
}
