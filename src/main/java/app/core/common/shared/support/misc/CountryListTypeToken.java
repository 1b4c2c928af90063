package app.core.common.shared.support.misc;

import com.google.gson.reflect.TypeToken;
import com.torlevex.countrymanager.model.CountriesData;

import java.util.List;

/**
 * The Gson type of the country list the country pickers read from JSON.
 */
public class CountryListTypeToken extends TypeToken<List<CountriesData>> {
}
