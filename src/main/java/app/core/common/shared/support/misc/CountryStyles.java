/*
 * Holds the fallback text-appearance resource ids that CountryHelper and CountrySelectionHandler
 * use when a style-map key is missing. The private constructor keeps the class from being
 * instantiated.
 */
package app.core.common.shared.support.misc;

import com.kfc.jordan.R;

/**
 * The text appearances the country sheet falls back to when the style map it is given has no
 * entry for a view.
 */
public final class CountryStyles {
    public static final int ChangeCountryDoneStyle = R.style.BottomsheetDialogConfirm;
    public static final int ChangeCountryDismissStyle = R.style.BottomsheetDialogDismiss;
    public static final int ChangeCountryTitleStyle = R.style.titleTextStyle;
    public static final int ChangeCountryDescStyle = R.style.descriptionTextStyle;
    public static final int ChangeCountryCountryTextStyle = R.style.ChangeCountryCountryTextStyle;

    private CountryStyles() {
    }
}
