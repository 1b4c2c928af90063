/*
 * Pairs a ConfigModel with a language code. The response field points at the same model object as
 * configModel, so both names read the same object.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.ConfigModel;

/**
 * A configuration with the language it is in ("En" or "Ar").
 */
public class ConfigParams {

    public final ConfigModel configModel;
    public final String language;
    /** The configuration, as the location view models name it. */
    public final ConfigModel response;

    public ConfigParams(ConfigModel configModel, String language) {
        this.configModel = configModel;
        this.language = language;
        // The same reference is used, not a copy, so a change to the model shows through both
        // fields.
        this.response = configModel;
    }
}
