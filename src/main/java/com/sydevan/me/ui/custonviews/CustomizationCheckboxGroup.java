/*
 * A LinearLayout whose children are CustomizationCheckboxButton views, one per product link of a
 * bundle option, lets the user toggle each link on or off and keeps the working options in
 * clonedProductOptions in step with the views. A click on a child's container row flips that
 * link's selected flag and its checkbox and animation. Selecting a link also picks sub-options in
 * the nested CustomizationCustomRadioGroup. Deselecting a link clears those sub-options and
 * restores them from the radio group's primaryProductLinks. setSelectionOfViews goes the other
 * way, pushing a model's flags back into the views found through layoutsById.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

public class CustomizationCheckboxGroup extends LinearLayout implements View.OnClickListener {

    public BundleProductOptions originalProductOptions;
    /**
     * Working copy of the options that the replace methods and onClick edit; it must be set before
     * any of them runs, or they fail on null.
     */
    public BundleProductOptions clonedProductOptions;
    /**
     * Emitted only by replaceProductLinkAndNotify; selection changes made in onClick are published
     * through the radio group's own LiveData instead.
     */
    public MutableLiveData<BundleProductOptions> bundleProductOptionsLiveData = new MutableLiveData<>();
    public COnfigItemSelected selectedConfigItem;
    public LifecycleOwner optionChangeListener;
    public LayoutInflater inflater;
    /**
     * Maps a product link id to its button view, whose child 0 is the container row;
     * setSelectionOfViews skips ids that have no entry.
     */
    public Map<Integer, LinearLayout> layoutsById = new HashMap<>();
    public String productName, productId;


    public CustomizationCheckboxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomizationCheckboxGroup(Context context) {
        super(context);
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }


    /***Custom Methods***/


    public void replaceProductLinkAndNotify(int productIndex, ProductLinks productLink) {
        // Swaps in productLink at productIndex but carries over the old entry's selected flag, so
        // a replaced link that was selected (1) stays selected. Removing and then adding at the
        // same index keeps the list's order and size. A bad index throws at get before the list
        // changes.
        List<ProductLinks> productLinksList = clonedProductOptions.getProductLinksList();
        productLink.setSelected(clonedProductOptions.getProductLinksList().get(productIndex).getSelected());
        productLinksList.remove(productIndex);
        productLinksList.add(productIndex, productLink);
        clonedProductOptions.setProductLinksList(productLinksList);
        // LiveData.setValue must run on the main thread, and observers receive the same options
        // object that was just edited.
        bundleProductOptionsLiveData.setValue(clonedProductOptions);
    }


    /**
     * Same replacement as replaceProductLinkAndNotify but nothing is emitted, so observers only
     * see the change on a later emission.
     */
    public void replaceProductLink(int productIndex, ProductLinks productLink) {
        List<ProductLinks> productLinksList = clonedProductOptions.getProductLinksList();
        productLink.setSelected(clonedProductOptions.getProductLinksList().get(productIndex).getSelected());
        productLinksList.remove(productIndex);
        productLinksList.add(productIndex, productLink);
        clonedProductOptions.setProductLinksList(productLinksList);
    }

    public MutableLiveData<BundleProductOptions> getBundleProductOptionsLiveData() {
        return bundleProductOptionsLiveData;
    }


    public BundleProductOptions getClonedProductOptions() {
        return clonedProductOptions;
    }

    @Override
    public void onClick(View v) {

        // Only the container rows are expected here; any other view that is not a LinearLayout is
        // ignored.
        if (v instanceof LinearLayout) {

            LinearLayout linearLayoutView = (LinearLayout) v;
            // The position i of the matching child is also used as the index into
            // productLinksList, so the children must be in the same order as that list.
            for (int i = 0; i < getChildCount(); i++) {

                LinearLayout linearLayout = (LinearLayout) ((CustomizationCheckboxButton) getChildAt(i)).getChildAt(0);//container
                LinearLayout linearLayoutSubOptions = (LinearLayout) ((CustomizationCheckboxButton) getChildAt(i)).getChildAt(0);//container
                // Slot 2 of each container is the sub-option radio group; slots 3 and 4 of the
                // clicked row hold the checkbox and its Lottie animation.
                CustomizationCustomRadioGroup radioGroup = (CustomizationCustomRadioGroup) linearLayoutSubOptions.getChildAt(2);

                // Matches the clicked row by reference against each child's container to find the
                // link index.
                if (linearLayout.equals(linearLayoutView)) {

                    AppCompatCheckBox ch = (AppCompatCheckBox) ((LinearLayout) v).getChildAt(3);

                    // A checked box means the link is currently selected, so this branch deselects
                    // it and shows the plain checkbox again.
                    if (ch.isChecked()) {
                        clonedProductOptions.getProductLinksList().get(i).setSelected(0);
                        ((LottieAnimationView) ((LinearLayout) v).getChildAt(4)).setVisibility(GONE);
                        ((AppCompatCheckBox) ((LinearLayout) v).getChildAt(3)).setVisibility(VISIBLE);
                        ((AppCompatCheckBox) ((LinearLayout) v).getChildAt(3)).setChecked(false);
                        ((AppCompatCheckBox) ((LinearLayout) v).getChildAt(3)).setButtonDrawable(R.drawable.radio_btn_option_selector);

                        // Clear every suboption view and restore the suboptions from the original options
                        ArrayList<SubOption> resetSubOptions = new ArrayList<>();
                        // Each sub-option row keeps its radio button at slot 0 and its text at
                        // slot 1 of child 1, and may have a Lottie view at slot 2.
                        for (int k = 0; k < radioGroup.getChildCount(); k++) {
                            LinearLayout optionRow = (LinearLayout) ((LinearLayout) radioGroup.getChildAt(k)).getChildAt(1);
                            TextView optionText = (AppCompatTextView) optionRow.getChildAt(1);
                            ((AppCompatRadioButton) optionRow.getChildAt(0)).setChecked(false);
                            optionText.setVisibility(GONE);
                            // Slot 2 is read only after the child-count check, so rows with two
                            // children never reach it.
                            if (((ViewGroup) radioGroup.getChildAt(k)).getChildCount() > 2 && ((ViewGroup) radioGroup.getChildAt(k)).getChildAt(2) instanceof LottieAnimationView) {
                                ((LottieAnimationView) ((ViewGroup) radioGroup.getChildAt(k)).getChildAt(2)).setVisibility(GONE);
                            }
                            try {
                                // Row k is paired with primary sub-option k, so the primary list
                                // needs at least as many entries as there are rows. An entry whose
                                // clone fails is left out of the rebuilt list.
                                resetSubOptions.add(radioGroup.primaryProductLinks.getSubOptionList().get(k).clone());
                            } catch (CloneNotSupportedException e) {}
                        }
                        // Replaces the working sub-option list, dropping any choices the user made
                        // while the link was selected.
                        radioGroup.subOptionLinks.setSubOptionList(resetSubOptions);


                    } else {
                        clonedProductOptions.getProductLinksList().get(i).setSelected(1);
                        ((AppCompatCheckBox) ((LinearLayout) v).getChildAt(3)).setVisibility(GONE);
                        ((AppCompatCheckBox) ((LinearLayout) v).getChildAt(3)).setButtonDrawable(null);
                        ((LottieAnimationView) ((LinearLayout) v).getChildAt(4)).setVisibility(VISIBLE);
                        ((LottieAnimationView) ((LinearLayout) v).getChildAt(4)).playAnimation();

                        ((AppCompatCheckBox) ((LinearLayout) v).getChildAt(3)).setChecked(true);


                        CustomizationCustomRadioGroup selectedSuboptionList = (CustomizationCustomRadioGroup) linearLayoutSubOptions.getChildAt(2);

                        // Records whether the primary list marks any sub-option as the default, so
                        // the fallback below knows whether it has to choose one.
                        boolean hasDefaultSelection = false;
                        for (int k = 0; k < selectedSuboptionList.getChildCount(); k++) {

                            // Copies the primary selected flag into the working list row by row.
                            // If several primary entries are marked, all of them end up checked
                            // and logged.
                            if (selectedSuboptionList.primaryProductLinks.getSubOptionList().get(k).getSelected() == 1) {
                                selectedSuboptionList.subOptionLinks.getSubOptionList().get(k).setSelected(1);

                                AppCompatRadioButton optionRadioButton = (AppCompatRadioButton) ((LinearLayout) ((LinearLayout) selectedSuboptionList.getChildAt(k)).getChildAt(1)).getChildAt(0);
                                optionRadioButton.setChecked(true);

                                // Rows with an animation slot show the animation in place of the
                                // radio button's drawable.
                                if (((ViewGroup) selectedSuboptionList.getChildAt(k)).getChildCount() > 2 && ((ViewGroup) selectedSuboptionList.getChildAt(k)).getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView noOptionAvailable = (LottieAnimationView) ((ViewGroup) selectedSuboptionList.getChildAt(k)).getChildAt(2);
                                    noOptionAvailable.setVisibility(VISIBLE);
                                    noOptionAvailable.playAnimation();
                                    optionRadioButton.setButtonDrawable(android.R.color.transparent);
                                }

                                // One analytics event is logged per sub-option selected by
                                // default, using the sub-option's title.
                                AnalyticsLogger.logCustomization(selectedSuboptionList.analyticsCategory, selectedSuboptionList.analyticsAction,
                                        selectedSuboptionList.subOptionLinks.getSubOptionList().get(k).getTitle());
                                hasDefaultSelection = true;
                            } else {
                                selectedSuboptionList.subOptionLinks.getSubOptionList().get(k).setSelected(0);
                                AppCompatRadioButton optionRadioButton = (AppCompatRadioButton) ((LinearLayout) ((LinearLayout) selectedSuboptionList.getChildAt(k)).getChildAt(1)).getChildAt(0);
                                optionRadioButton.setChecked(false);

                                if (((ViewGroup) selectedSuboptionList.getChildAt(k)).getChildCount() > 2 && ((ViewGroup) selectedSuboptionList.getChildAt(k)).getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView noOptionAvailable = (LottieAnimationView) ((ViewGroup) selectedSuboptionList.getChildAt(k)).getChildAt(2);
                                    noOptionAvailable.setVisibility(GONE);
                                    optionRadioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                                }
                            }
                        }

                        // Fallback when no default exists. For example, with primary flags [0,0,0]
                        // the loop unchecks all three rows, then entry 0 is set to 1, checked,
                        // animated if it has the slot, and logged.
                        if (selectedSuboptionList.primaryProductLinks.getSubOptionList() != null && selectedSuboptionList.primaryProductLinks.getSubOptionList().size() > 0 && !hasDefaultSelection) {
                            selectedSuboptionList.subOptionLinks.getSubOptionList().get(0).setSelected(1);

                            AppCompatRadioButton optionRadioButton = (AppCompatRadioButton) ((LinearLayout) ((LinearLayout) selectedSuboptionList.getChildAt(0)).getChildAt(1)).getChildAt(0);
                            optionRadioButton.setChecked(true);

                            if (((ViewGroup) selectedSuboptionList.getChildAt(0)).getChildCount() > 2 && ((ViewGroup) selectedSuboptionList.getChildAt(0)).getChildAt(2) instanceof LottieAnimationView) {
                                LottieAnimationView noOptionAvailable = (LottieAnimationView) ((ViewGroup) selectedSuboptionList.getChildAt(0)).getChildAt(2);
                                noOptionAvailable.setVisibility(VISIBLE);
                                noOptionAvailable.playAnimation();
                                optionRadioButton.setButtonDrawable(R.color.transparent);
                            }

                            AnalyticsLogger.logCustomization(selectedSuboptionList.analyticsCategory, selectedSuboptionList.analyticsAction,
                                    selectedSuboptionList.subOptionLinks.getSubOptionList().get(0).getTitle());
                        }
                    }
                    // Runs after either branch, only for the matched child, so the radio group's
                    // observers receive its updated sub-option links.
                    radioGroup.productLinksLiveData.setValue(radioGroup.subOptionLinks);
                }
            }
        }
    }


    /**
     * Drives the views from a model, for example when restoring a saved state; it changes no data
     * and emits nothing.
     */
    public void setSelectionOfViews(BundleProductOptions model) {
        for (int i = 0; i < model.getProductLinksList().size(); i++) {
            // Looks up each link's view by id, so the order of the list does not matter here,
            // unlike in onClick.
            LinearLayout optionButton = layoutsById.get(model.getProductLinksList().get(i).getId());
            if (optionButton != null) {

                LinearLayout linearLayout = (LinearLayout) optionButton.getChildAt(0);//container


                // This mirrors the look set in onClick: a selected link hides the checkbox and
                // shows the animation, and an unselected one does the reverse.
                CheckBox ch = (AppCompatCheckBox) linearLayout.getChildAt(3);
                ch.setChecked(model.getProductLinksList().get(i).getSelected() == 1);
                ch.setVisibility(model.getProductLinksList().get(i).getSelected() == 1 ? GONE : VISIBLE);
                ((LottieAnimationView) linearLayout.getChildAt(4)).setVisibility(model.getProductLinksList().get(i).getSelected() == 1 ? VISIBLE : GONE);
                // The animation is played only when it is shown, that is, only for selected links.
                if (((LottieAnimationView) linearLayout.getChildAt(4)).getVisibility() == VISIBLE) {
                    ((LottieAnimationView) linearLayout.getChildAt(4)).playAnimation();
                }

                // Only selected links push their sub-option selection into the radio group;
                // sub-option views of unselected links are left as they are.
                if (model.getProductLinksList().get(i).getSelected() == 1) {
                    ((CustomizationCustomRadioGroup) linearLayout.getChildAt(2)).setSelectionForSuboptions(model.getProductLinksList().get(i).getSubOptionList());
                }
            }
        }
    }

}
