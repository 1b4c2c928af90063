/*
 * Receives each country code picked in the sheet's grid through StringListener.onValue. Each pick
 * updates two views of the shared ChangeCountryBinding: the cart-drop message, and the
 * local-number message through CountryHelper.applyStyles. All behaviour flags are fixed at
 * construction.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;

import java.util.HashMap;

/**
 * Follows the selection in the change-country sheet: warns that the cart is dropped when another
 * country is picked on a screen that holds a cart, and updates the local-number message for the
 * picked country.
 */
public class CountrySelectionHandler implements StringListener {
    public final ChangeCountryBinding binding;
    public final CountryHelper countryHelper;
    public final String language;
    public final HashMap<String, Integer> styleMap;
    public final boolean isOfferProduct;
    public final boolean shouldChangeLanguage;
    public final boolean canShowDismissDialog;

    public CountrySelectionHandler(ChangeCountryBinding binding, CountryHelper countryHelper, String language,
                                   HashMap<String, Integer> styleMap, boolean isOfferProduct, boolean shouldChangeLanguage,
                                   boolean canShowDismissDialog) {
        this.binding = binding;
        this.countryHelper = countryHelper;
        this.language = language;
        this.styleMap = styleMap;
        this.isOfferProduct = isOfferProduct;
        this.shouldChangeLanguage = shouldChangeLanguage;
        this.canShowDismissDialog = canShowDismissDialog;
    }

    @Override
    public void onValue(String countryCode) {
        String current = PrefManager.getInstance().getCountryCode();
        // Case is ignored: with "JO" stored, a pick of "jo" counts as the same country. A null
        // code always counts as the same.
        boolean otherCountry = countryCode != null && !countryCode.equalsIgnoreCase(current);
        // Both conditions are needed; without canShowDismissDialog the message stays GONE whatever
        // is picked.
        binding.tvCartDropMsg.setVisibility(canShowDismissDialog && otherCountry ? View.VISIBLE : View.GONE);
        Integer cartDropStyle = styleMap.get("CART_DROP_TEXT_STYLE");
        binding.tvCartDropMsg.setTextAppearance(cartDropStyle == null ? CountryStyles.ChangeCountryDescStyle : cartDropStyle);
        // The picked value goes to applyStyles as its selectedCountry, with this handler's
        // language, styles and offer flag.
        countryHelper.applyStyles(binding, language, countryCode, styleMap, isOfferProduct);
    }
}
