/*
 * Builds a country picker view from a JSON country list and adds it to a parent layout, and fills
 * a separate local-number hint. setCountryListJson must first store a non-empty list. Until then,
 * or when the list parses to null or is empty, showCountryPicker adds nothing. Once the list is
 * there, the picker parses it with Gson, fills and styles the buttons, title and description,
 * sorts the countries and shows them through a CountryAdapter in a grid. Button clicks reach the
 * ChangeCountryListener through the static helpers. Both show methods create the shared
 * CountryPreferences lazily and read the current country or stored profiles from it.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torlevex.countrymanager.model.ProfileData;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CountryPickerDialog {
    public static CountryPickerDialog instance;
    /**
     * Raw JSON country list, null until setCountryListJson receives a non-empty string.
     */
    public String countryListJson;

    public CountryPickerDialog(DefaultConstructorMarker marker) {
    }

    /**
     * An empty string is ignored, so a list stored earlier is kept rather than cleared.
     */
    public final void setCountryListJson(String countryListJson) {
        Intrinsics.checkNotNullParameter(countryListJson, "countryListJson");

        if (countryListJson.length() > 0) {
            this.countryListJson = countryListJson;
        }
    }

    /**
     * Each styleMap key overrides one default text appearance. cancelButton gets the
     * buttonPositive text and the done style, and its click selects the adapter's detected
     * country. confirmButton gets the buttonNegative text and the dismiss style, and its click
     * dismisses. Of the country strings, only detectedCountry may be null; the others fail the
     * null checks.
     */
    public final void showCountryPicker(RelativeLayout parentView, String title, String description, String buttonPositive, String buttonNegative, boolean showCurrentCountry, String detectedShortCountryName, String detectedCountryName, String detectedCountry, final String imageBaseUrl2, final HashMap<String, Integer> styleMap, boolean singleColumn, final ChangeCountryListener changeCountryListener) {

        String value;
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(buttonPositive, "buttonPositive");
        Intrinsics.checkNotNullParameter(buttonNegative, "buttonNegative");
        Intrinsics.checkNotNullParameter(detectedShortCountryName, "detectedShortCountryName");
        Intrinsics.checkNotNullParameter(detectedCountryName, "detectedCountryName");
        Intrinsics.checkNotNullParameter(imageBaseUrl2, "imageBaseUrl");
        Intrinsics.checkNotNullParameter(styleMap, "styleMap");
        Intrinsics.checkNotNullParameter(changeCountryListener, "changeCountryListener");

        // Without a stored list the method returns silently and the parent view is left untouched.
        String countrySpecificListJson = this.countryListJson;
        if (countrySpecificListJson != null) {
            Intrinsics.checkNotNullParameter(countrySpecificListJson, "countrySpecificListJson");
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type that erasure would otherwise
            // lose, so Gson builds typed country objects rather than generic maps.
            Type type = new CountryListTypeToken().getType();
            Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<\u2026untriesData?>?>() {}.type");
            List countryList = (List) gson.fromJson(countrySpecificListJson, type);
            // A list that is null (for example from a JSON null literal) or empty also ends the
            // method without adding any view.
            if (countryList != null && !countryList.isEmpty()) {
                Context context = parentView.getContext();
                // Inflated without a parent; the view is attached only at the end through
                // parentView.addView.
                ChangeCountryNonServiceableBinding binding = ChangeCountryNonServiceableBinding.inflate(LayoutInflater.from(context));

                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parentView.context))");
                binding.cancelButton.setText(buttonPositive);
                Button positiveButton = binding.cancelButton;
                Integer doneStyle = styleMap.get("BUTTON_DONE_STYLE");
                positiveButton.setTextAppearance(doneStyle == null ? StyleRes.BottomsheetDialogConfirm : doneStyle);
                binding.confirmButton.setText(buttonNegative);
                Button negativeButton = binding.confirmButton;
                Integer dismissStyle = styleMap.get("BUTTON_DISMISS_STYLE");
                negativeButton.setTextAppearance(dismissStyle == null ? StyleRes.BottomsheetDialogDismiss : dismissStyle);
                // The title string goes into footerText, not into a field named for a title.
                binding.footerText.setText(title);
                TextView titleView = binding.footerText;
                Integer titleStyle = styleMap.get("TITLE_STYLE");
                titleView.setTextAppearance(titleStyle == null ? StyleRes.ChangeCountryTitleStyle : titleStyle);
                TextView descriptionView = binding.subtitleText;

                Object[] formatArgs = new Object[1];
                if (CountryPreferences.instance == null) {
                    CountryPreferences.instance = new CountryPreferences(null);
                }

                CountryPreferences preferences = CountryPreferences.instance;
                if (preferences != null) {
                    value = preferences.getCountryFullName();
                    formatArgs[0] = value;
                    // The description is a format string with a single argument, the stored full
                    // country name. For example, "Not available in %s" with "France" gives "Not
                    // available in France". A description that needs two arguments makes
                    // String.format throw MissingFormatArgumentException.
                    String format = String.format(description, Arrays.copyOf(formatArgs, 1));

                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    descriptionView.setText(format);
                    Integer descriptionStyle = styleMap.get("DESCRIPTION_STYLE");
                    descriptionView.setTextAppearance(descriptionStyle == null ? StyleRes.ChangeCountryDescStyle : descriptionStyle);
                    if (CountryPreferences.instance == null) {
                        CountryPreferences.instance = new CountryPreferences(null);
                    }

                    CountryPreferences currentPreferences = CountryPreferences.instance;
                    if (currentPreferences != null) {
                        String currentCountry = currentPreferences.getCountry();
                        // A missing current country becomes "" so that CountryComparator always
                        // receives a non-null key.
                        if (currentCountry == null) {
                            currentCountry = "";
                        }

                        // Collections.sort is stable. The second pass, keyed on
                        // detectedCountryName, therefore decides the final order, and the first
                        // pass only sets the order among items the second comparator treats as
                        // equal.
                        Collections.sort(countryList, new CountryComparator(currentCountry));
                        Collections.sort(countryList, new CountryComparator(detectedCountryName));


                        // Normalised to "" so the adapter never receives null for the detected
                        // country.
                        if (detectedCountry == null) {
                            detectedCountry = "";
                        }

                        // The adapter gets this listener, which then drives the title visibility
                        // through CountryFilterListener.
                        StringListener stringListener = new CountryFilterListener(binding, showCurrentCountry, styleMap);

                        final CountryAdapter mAdapter = new CountryAdapter(countryList, detectedShortCountryName, detectedCountry, styleMap, imageBaseUrl2, singleColumn, stringListener);
                        RecyclerView recyclerView = binding.countryList;
                        Context recyclerContext = recyclerView.getContext();
                        // Three columns by default, or one when singleColumn is set.
                        int columns = 3;

                        if (singleColumn) {
                            columns = 1;
                        }

                        recyclerView.setLayoutManager(new GridLayoutManager(recyclerContext, columns));
                        // Tells the RecyclerView that adapter changes will not change its own
                        // size, which lets it skip a layout pass.
                        binding.countryList.setHasFixedSize(true);
                        binding.countryList.setAdapter(mAdapter);

                        // The anonymous listener captures mAdapter. The detected country is read
                        // from the adapter when the click happens, not when the view is built.
                        binding.cancelButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

                            public final void onClick(View v) {
                                selectDetectedCountry(changeCountryListener, mAdapter, v);
                            }
                        });
                        binding.confirmButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

                            public final void onClick(View it) {
                                dismissClick(changeCountryListener, it);
                            }
                        });
                        // The picker appears only after the adapter and both click handlers are in
                        // place.
                        parentView.addView(binding.root);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
            }
        }
    }

    /**
     * Forwards the adapter's detectedCountry field as the selection; the clicked view is not used.
     */
    public static final void selectDetectedCountry(final ChangeCountryListener changeCountryListener, final CountryAdapter mAdapter, final View it) {
        Intrinsics.checkNotNullParameter(changeCountryListener, "$changeCountryListener");
        Intrinsics.checkNotNullParameter(mAdapter, "$mAdapter");
        changeCountryListener.onCountrySelected(mAdapter.detectedCountry);
    }

    /**
     * Only tells the listener to dismiss; the picker view itself is not removed here.
     */
    public static final void dismissClick(final ChangeCountryListener changeCountryListener, final View it) {
        Intrinsics.checkNotNullParameter(changeCountryListener, "$changeCountryListener");
        changeCountryListener.dismiss();
    }

    /**
     * Counterpart of selectDetectedCountry for a CurrentCountryAdapter, forwarding its
     * currentCountry field instead.
     */
    public static final void selectCurrentCountry(final ChangeCountryListener changeCountryListener, final CurrentCountryAdapter mAdapter, final View it) {
        Intrinsics.checkNotNullParameter(changeCountryListener, "$changeCountryListener");
        Intrinsics.checkNotNullParameter(mAdapter, "$mAdapter");
        changeCountryListener.onCountrySelected(mAdapter.currentCountry);
    }

    /**
     * For an offer product the message is set to GONE (8) and neither its text nor its style
     * changes. Otherwise the first stored profile whose country name StringUtils.equals matches
     * selectedCountry decides the text. A null profile is compared through a null country name.
     */
    public final void showLocalNumberHint(LocalNumberHintBinding mBinding, String language, String selectedCountry, HashMap<String, Integer> styleMap, boolean isOfferProduct) {
        if (isOfferProduct) {
            mBinding.messageText.setVisibility(8);
        } else {
            if (CountryPreferences.instance == null) {

                CountryPreferences.instance = new CountryPreferences(null);
            }

            CountryPreferences preferences = CountryPreferences.instance;
            if (preferences != null) {
                List<ProfileData> countryDataList = preferences.getMultiProfiles();
                ProfileData matchedProfile = null;
                if (countryDataList != null) {
                    Iterator<ProfileData> it = countryDataList.iterator();
                    // Stops at the first match, so if several profiles match, the earliest one in
                    // the stored list wins.
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ProfileData profile = it.next();
                        if (StringUtils.equals(profile == null ? null : profile.getCountryName(), selectedCountry, true)) {
                            matchedProfile = profile;
                            break;
                        }
                    }
                }

                TextView messageView = mBinding.messageText;
                String msg = "";
                // With no matching profile, or no stored profiles at all, the generic "need a
                // local mobile number" string is shown.
                if (matchedProfile == null) {
                    msg = messageView.getContext().getString(StringRes.you_need_to_have_a_local_mobile_number);

                } else {
                    Context context = messageView.getContext();
                    // Both branches fill the same template, but in a different argument order. For
                    // "En", country code "44" and phone "1234" pass as ("44", "1234"); for any
                    // other language they pass as ("1234", "44").
                    if (StringUtils.equals(language, "En", true)) {
                        String orderingTemplate = context.getString(StringRes.your_number_for_ordering);
                        Intrinsics.checkNotNullExpressionValue(orderingTemplate, "mBinding.tvSubMsg.contex\u2026your_number_for_ordering)");
                        msg = String.format(orderingTemplate, Arrays.copyOf(new Object[]{matchedProfile.getCountryCode(), matchedProfile.getPhoneNumber()}, 2));
                        Intrinsics.checkNotNullExpressionValue(msg, "format(format, *args)");
                    } else {
                        String orderingTemplate = context.getString(StringRes.your_number_for_ordering);
                        Intrinsics.checkNotNullExpressionValue(orderingTemplate, "mBinding.tvSubMsg.contex\u2026your_number_for_ordering)");
                        msg = String.format(orderingTemplate, Arrays.copyOf(new Object[]{matchedProfile.getPhoneNumber(), matchedProfile.getCountryCode()}, 2));
                        Intrinsics.checkNotNullExpressionValue(msg, "format(format, *args)");
                    }
                }

                messageView.setText(msg);
                // A "NEED_LOCAL_NUMBER_TEXT_STYLE" entry overrides the description style.
                Integer hintStyle = styleMap.get("NEED_LOCAL_NUMBER_TEXT_STYLE");
                messageView.setTextAppearance(hintStyle == null ? StyleRes.ChangeCountryDescStyle : hintStyle);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        }
    }

}
