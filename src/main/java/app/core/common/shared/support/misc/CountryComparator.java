/*
 * Compares countries only by whether they match the key. A stable sort with it moves the matching
 * countries to the front and keeps the rest in their order.
 */
package app.core.common.shared.support.misc;

import com.torlevex.countrymanager.model.CountriesData;

import java.util.Comparator;

/**
 * Puts the country named by the key (its code or its full name, compared without case) first and
 * leaves every other country where it was (the sorts that use it are stable).
 */
public class CountryComparator implements Comparator<CountriesData> {
    public final String key;

    public CountryComparator(String key) {
        this.key = key;
    }

    @Override
    public int compare(CountriesData first, CountriesData second) {
        boolean firstMatches = matches(first);
        boolean secondMatches = matches(second);
        // Two matches also compare equal, so several matching countries keep their order among
        // themselves. With key "bb" and [AA, BB, CC], the sort gives [BB, AA, CC].
        if (firstMatches == secondMatches) {
            return 0;
        }
        return firstMatches ? -1 : 1;
    }

    private boolean matches(CountriesData country) {
        // A null or empty key matches nothing, so every pair compares equal and the order stays
        // unchanged.
        if (country == null || key == null || key.isEmpty()) {
            return false;
        }
        return key.equalsIgnoreCase(country.countryCode) || key.equalsIgnoreCase(country.fullCountryName);
    }
}
