/*
 * Creates one shared instance on first use, holds it in a public static field, and returns the two
 * language constants from PrefManager. The values never depend on the instance.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.preference.PrefManager;

/**
 * The language codes the preferences keep ("En", "Ar"): a single instance, created on first use.
 */
public class ConfigHolder {

    public static ConfigHolder instance;

    public static ConfigHolder getInstance() {
        // The first call creates the instance. Later calls return the same object unless the
        // public field is reassigned.
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    public String getEnglishCode() {
        return PrefManager.LANGUAGE_ENGLISH;
    }

    public String getArabicCode() {
        return PrefManager.LANGUAGE_ARABIC;
    }
}
