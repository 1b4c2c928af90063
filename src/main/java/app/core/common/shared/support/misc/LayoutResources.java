/*
 * Re-exports one layout id from the app's R class as a public static constant.
 */
package app.core.common.shared.support.misc;

import com.kfc.jordan.R;

/**
 * Layout resource constants, kept in one place so code can refer to layouts by name.
 */
public final class LayoutResources {
    public static final int layout_change_country_non_servicable_country = R.layout.layout_change_country_non_servicable_country;
}
