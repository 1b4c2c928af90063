/*
 * Subclassing TypeToken with concrete type arguments keeps List<ContrySpecificValidation>
 * available to Gson at runtime through getType(). The constructor only stores the PrefManager it
 * receives.
 */
package app.core.common.shared.support.misc;

import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.preference.PrefManager;

import java.util.List;

/**
 * The Gson type of the country settings list kept in preferences under "COUNTRY_SPECIFIC_DATA".
 */
public class CountrySpecificTypeToken extends TypeToken<List<ContrySpecificValidation>> {

    public final PrefManager prefManager;

    public CountrySpecificTypeToken(PrefManager prefManager) {
        this.prefManager = prefManager;
    }
}
