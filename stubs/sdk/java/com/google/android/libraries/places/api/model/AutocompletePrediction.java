// Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction of the Places SDK,
// which needs Google's servers and the Play services app: one suggestion of the stub server's place
// search.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    private AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText == null ? "" : primaryText;
        this.secondaryText = secondaryText == null ? "" : secondaryText;
    }

    public static AutocompletePrediction of(String placeId, String primaryText, String secondaryText) {
        return new AutocompletePrediction(placeId, primaryText, secondaryText);
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return styled(primaryText, style);
    }

    public SpannableString getSecondaryText(CharacterStyle style) {
        return styled(secondaryText, style);
    }

    public SpannableString getFullText(CharacterStyle style) {
        return styled(secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText, style);
    }

    private static SpannableString styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        // The style covers the whole text, unlike the Places SDK, which styles only the parts that
        // match the query.
        if (style != null && text.length() > 0) {
            s.setSpan(CharacterStyle.wrap(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    @Override
    public String toString() {
        return getFullText(null).toString();
    }
}
