/*
 * Gson TypeToken for a list of ProfileData, used to read stored profile JSON.
 */
package app.core.common.shared.support.misc;

import com.google.gson.reflect.TypeToken;
import com.torlevex.countrymanager.model.ProfileData;

import java.util.List;

public final class ProfileListType extends TypeToken<List<? extends ProfileData>> {

}
