/*
 * Gives access to resources resolved in the language stored in PrefManager rather than in the
 * device's locale. Every way in goes through Companion.getInstance. That method copies the
 * context's configuration, sets the chosen locale on the copy and builds a new configuration
 * context, and every getter of the returned ResourceProvider answers from that context. Nothing is
 * cached, so each call builds a fresh localized context and picks up a language changed in the
 * meantime.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydevan.me.data.preference.PrefManager;

import java.util.Locale;

/**
 * Strings, colours, drawables, fonts and sizes in the app's chosen language (PrefManager), whatever
 * locale the device has. Reached through its companion (the nested class Companion and its one instance), which callers name Companion, Instance,
 * instance, INSTANCE or factory.
 */
public final class ResourceProvider {

    public static final Companion Companion = new Companion();
    /**
     * All these aliases point at the one Companion object, so whichever name a caller uses, the
     * results are identical.
     */
    public static final Companion Instance = Companion;
    public static final Companion instance = Companion;
    public static final Companion INSTANCE = Companion;
    public static final Companion factory = Companion;
    public static final Companion holder = Companion;

    /** The resources in the app's language, for Kotlin callers (ResourceProvider.forContext(context)). */
    public static ResourceProvider forContext(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Every alias method below simply delegates here.
         */
        public ResourceProvider getInstance(Context context) {
            return new ResourceProvider(localizedContext(context));
        }

        public ResourceProvider get(Context context) {
            return getInstance(context);
        }

        public ResourceProvider from(Context context) {
            return getInstance(context);
        }

        public ResourceProvider forContext(Context context) {
            return getInstance(context);
        }

        public ResourceProvider with(Context context) {
            return getInstance(context);
        }

        public ResourceProvider getLocalizer(Context context) {
            return getInstance(context);
        }

        /** The resources in the app's language. */
        public Resources getLocalizedResources(Context context) {
            // Returns only the Resources, for callers that need no provider; they are built the
            // same way as in getInstance.
            return localizedContext(context).getResources();
        }

        private static Context localizedContext(Context context) {
            // The language is read on every call, so a change takes effect for the next provider
            // built.
            Locale locale = new Locale(PrefManager.getInstance().getLanguage());
            // The configuration is copied so the source context's own configuration stays as it
            // was. createConfigurationContext then yields a separate context with the locale
            // applied.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
    }

    /**
     * This is the localized context, not the one the caller passed in.
     */
    public final Context context;
    /**
     * Taken once from the localized context and held for callers; the getters below go through
     * context directly.
     */
    public final Resources resources;

    private ResourceProvider(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    public int getColor(int id) {
        // Colours and drawables are resolved against the localized context, so locale-qualified
        // resources are the ones chosen.
        return ContextCompat.getColor(context, id);
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public Typeface getFont(int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public float getDimen(int id) {
        return context.getResources().getDimension(id);
    }

    public int getDimensionPixelSize(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
