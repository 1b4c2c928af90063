/*
 * Subclasses TypeToken so that getType() yields List<AbTestConfig>, letting Gson deserialize the
 * stored list into that generic type.
 */
package app.core.common.shared.support.misc;

import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.preference.PrefManager;

import java.util.List;

/**
 * The Gson type of the A/B test list kept in preferences under "AB_TEST_CONFIG".
 */
public class AbTestConfigListType extends TypeToken<List<AbTestConfig>> {

    public final PrefManager manager;

    public AbTestConfigListType(PrefManager manager) {
        this.manager = manager;
    }
}
