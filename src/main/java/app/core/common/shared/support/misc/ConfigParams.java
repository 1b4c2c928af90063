package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.ConfigModel;

/**
 * A configuration with the language it is in ("En" or "Ar").
 */
public class ConfigParams {

    public final ConfigModel configModel;
    public final String language;

    public ConfigParams(ConfigModel configModel, String language) {
        this.configModel = configModel;
        this.language = language;
    }
}
