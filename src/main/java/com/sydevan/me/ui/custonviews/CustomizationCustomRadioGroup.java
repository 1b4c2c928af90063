/*
 * Builds and drives a vertical radio-style selector for product customization, with three modes
 * chosen by selectionMode: 0 for configurable options, 1 for bundle product links and 2 for
 * sub-option rows. The data fields must be set before rows are built or clicked. onClick then
 * checks the clicked row and unchecks the rest, mirrors the choice into the backing model's
 * selected flags and publishes that model through a LiveData. The setSelection methods restore
 * checked state from a model by looking rows up by id. Row children are read by fixed position: 0
 * is the thumbnail, 1 the radio button (or its container in mode 2), and 2 an optional Lottie
 * check animation.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.BundleWithDependableStepsModel;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.MutableLiveData;

public class CustomizationCustomRadioGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Must be set before createOptionLayout, createProductLayout or addMoreButton runs, since each
     * of them inflates through it.
     */
    public LayoutInflater layoutInflater;

    /**
     * onClick acts only on 0 (configurable options), 1 (bundle product links) or 2 (sub-option
     * rows), so with the default of -1 every click is ignored.
     */
    public int selectionMode = -1;

    /**
     * Gets a new model on each mode-1 selection change, carrying the bundle options and the
     * dependent steps of the newly and previously chosen links.
     */
    public MutableLiveData<BundleWithDependableStepsModel> bundleStepsLiveData = new MutableLiveData<>();

    /**
     * Gets optionsConfigOption after each mode-0 selection change.
     */
    public MutableLiveData<ConfigurableProductOption> configOptionLiveData = new MutableLiveData<>();

    /**
     * Gets subOptionLinks after a user click in mode 2. The temp variant below gets it when
     * setSelectionForSuboptions restores a selection, so observers can tell clicks from restores.
     */
    public MutableLiveData<ProductLinks> productLinksLiveData = new MutableLiveData<>();
    public MutableLiveData<ProductLinks> tempProductLinksLiveData = new MutableLiveData<>();

    /**
     * Both values go unchanged to AnalyticsLogger.logCustomization, together with the title of the
     * chosen row, on each click selection.
     */
    public String analyticsCategory;
    public String analyticsAction;
    public int visibleItemLimit = 5;


    /**
     * Keyed by ProductLinks id in createProductLayout and by Option id in createOptionLayout, so
     * the setSelection methods can find the row for a model entry; a repeated id replaces the
     * earlier row.
     */
    public Map<Integer, RelativeLayout> bundleLayoutsById = new HashMap<>();
    public Map<Integer, RelativeLayout> optionLayoutsById = new HashMap<>();

    /**
     * Keyed by SubOption id and only read in this class, by setSelectionForSuboptions; each row is
     * a LinearLayout whose child 1 wraps the radio button.
     */
    public Map<Integer, LinearLayout> subOptionLayoutsById = new HashMap<>();

    /**
     * Carries 0 or 1 when the "more" text view is clicked in mode 0 or mode 1.
     */
    public MutableLiveData<Event<Integer>> moreClickedEvents = new MutableLiveData<>();


    // data vars for option config
    public COnfigItemSelected configItemSelection;
    /**
     * primaryConfigOption supplies the option ids and the slot number (1-3) that getItemAt uses to
     * build keys.
     */
    public ConfigurableProductOption primaryConfigOption;
    /**
     * Mode-0 model; onClick indexes its options by child position, so their order must match the
     * added rows.
     */
    public ConfigurableProductOption optionsConfigOption;
    /**
     * Only its selIndex is read, to pick which sel value a mode-0 click writes back into
     * configItemSelection.
     */
    public ConfigurableProductOption selectorConfigOption;
    /**
     * Maps "sel1-sel2-sel3" combination keys to items.
     */
    public HashMap<String, Item> itemsByCombination;
    /**
     * Filled by createOptionLayout, keyed by row index, with each item found for an option.
     */
    public Map<Integer, Item> selectedItems;
    /**
     * When false, createOptionLayout leaves the price at 0, so the rows show only the option
     * title.
     */
    public boolean showSpecialPrice;


    public BundleProductOptions primaryBundleOptions;
    public ProductLinks primaryProductLinks;

    /**
     * Mode-1 model; its product links list is indexed by child position in onClick, so its order
     * must match the added rows.
     */
    public BundleProductOptions bundleProductOptions;
    /**
     * Mode-2 model; its sub-option list is indexed by child position in onClick and by the
     * argument's position in setSelectionForSuboptions.
     */
    public ProductLinks subOptionLinks;


    public CustomizationCustomRadioGroup(Context context) {
        super(context);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns null without inflating a usable row when getItemAt(i) finds no item for the
     * combination, so callers must check before adding it. The price is used only when
     * showSpecialPrice is set: the special price if positive, else the final price. For example,
     * special 0 and final 3.5 gives 3.5.
     */
    public final RelativeLayout createOptionLayout(Option option, int i) {
        RelativeLayout cell = (RelativeLayout) layoutInflater.inflate(R.layout.layout_radio_button, null);
        Item item = getItemAt(i);
        float price = 0;
        // The radio button is the row's second child in layout_radio_button.
        AppCompatRadioButton radioButton = (AppCompatRadioButton) cell.getChildAt(1);
        String priceText = "";

        if (item != null) {
            selectedItems.put(i, item);
            if (showSpecialPrice) {
                if (item.getSpecialPrice() > 0) {
                    price = item.getSpecialPrice();
                } else {
                    price = item.getFinalPrice();
                }
            }
        } else {
            return null;
        }

        AppCompatImageView ivThumb = (AppCompatImageView) cell.getChildAt(0);
        loadThumbnail(item.getImageThumbnail(), ivThumb);

        priceText = String.format(ResourceProvider.Companion.get(App.instance).getString(R.string.txt_product_price_for_customization), StringUtils2.formatPrice(price), AppComponent.get().currency.getSymbol());

        // A price of exactly 0 shows the bare title; otherwise the title is joined with the
        // formatted price and currency symbol.
        priceText = price == 0 ? option.getTitle() : String.format(ResourceProvider.Companion.get(App.instance).getString(R.string.product_name_price), option.getTitle(), priceText);

        radioButton.setText(priceText);
        // Registered so setSelectionsForOptions can later restore this row's checked state.
        optionLayoutsById.put(option.getId(), cell);

        // Being a RelativeLayout, the row's clicks reach the mode 0/1 branch of onClick.
        cell.setOnClickListener(this);
        return cell;
    }

    /**
     * The count of hidden items is put into the "more" string. As an AppCompatTextView rather than
     * a layout, this view's clicks reach the moreClickedEvents branch of onClick.
     */
    public final void addMoreButton(int hiddenItemsCount) {
        AppCompatTextView moreTextView = (AppCompatTextView) layoutInflater.inflate(R.layout.item_text_more, null);
        moreTextView.setOnClickListener(this);
        moreTextView.setText(String.format(ResourceProvider.Companion.get(App.instance).getString(R.string.more), String.valueOf(hiddenItemsCount)));
        moreTextView.setOnClickListener(this);
        addView(moreTextView);
    }

    public final Item getItemAt(int index) {

        // The lookup key joins the three selection values with '-', using this option's id at the selected index
        String key = "";
        // Returns null when primaryConfigOption or its options are missing, or when index is past
        // the end of the options list.
        if (primaryConfigOption != null && primaryConfigOption.getOptions() != null && primaryConfigOption.getOptions().size() > index) {
            if (primaryConfigOption.getSelIndex() == 1) {
                key = primaryConfigOption.getOptions().get(index).getId() + "-" + configItemSelection.getSel2Value() + "-" + configItemSelection.getSel3Value();
            } else if (primaryConfigOption.getSelIndex() == 2) {
                // Example: slot 2, an option id of 7, sel1 "3" and sel3 "9" give the key "3-7-9".
                key = configItemSelection.getSel1Value() + "-" + primaryConfigOption.getOptions().get(index).getId() + "-" + configItemSelection.getSel3Value();
            } else if (primaryConfigOption.getSelIndex() == 3) {
                key = configItemSelection.getSel1Value() + "-" + configItemSelection.getSel2Value() + "-" + primaryConfigOption.getOptions().get(index).getId();
            }
            return itemsByCombination.get(key);
        } else {
            return null;
        }
    }

    /**
     * Uses the same row layout as createOptionLayout but takes its price straight from
     * ProductLinks.getPrice(), with no special-price choice.
     */
    public final RelativeLayout createProductLayout(ProductLinks productLinks) {
        RelativeLayout cell = (RelativeLayout) layoutInflater.inflate(R.layout.layout_radio_button, null);
        AppCompatRadioButton radioButton = (AppCompatRadioButton) cell.getChildAt(1);


        AppCompatImageView ivThumb = (AppCompatImageView) cell.getChildAt(0);

        loadThumbnail(productLinks.getImageThumbnail(), ivThumb);

        float price = productLinks.getPrice();

        String priceText = String.format(ResourceProvider.Companion.get(App.instance).getString(R.string.txt_product_price_for_customization), StringUtils2.formatPrice(price), AppComponent.get().currency.getSymbol());
        // A zero price shows the bare product name.
        priceText = price == 0 ? productLinks.getName() : String.format(ResourceProvider.Companion.get(App.instance).getString(R.string.product_name_price), productLinks.getName(), priceText);

        radioButton.setText(priceText);
        // Registered so setSelectionOfBundleProductViews can find this row by link id.
        bundleLayoutsById.put(productLinks.getId(), cell);

        cell.setOnClickListener(this);
        return cell;
    }

    /**
     * The full image address is the base URL from PrefManager with fileName appended, while
     * request.url keeps the bare file name; placeholder_bg is used both while loading and on
     * error.
     */
    public final void loadThumbnail(String fileName, AppCompatImageView ivThumb) {
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = fileName;
        request.images_path = PrefManager.getInstance().getImageBaseUrl() + fileName;
        request.default_holder = ResourceProvider.Companion.get(App.instance).getDrawable(R.drawable.placeholder_bg);
        request.default_error = ResourceProvider.Companion.get(App.instance).getDrawable(R.drawable.placeholder_bg);
        request.retry = true;
        request.network_behavior = 1;
        request.load(ivThumb);
    }


    public MutableLiveData<BundleWithDependableStepsModel> getBundleWithDependableStepsModelLiveData() {
        return bundleStepsLiveData;
    }

    public MutableLiveData<ProductLinks> getProductLinksLiveData() {
        return productLinksLiveData;
    }

    public MutableLiveData<ProductLinks> getTempProductLinksLiveData() {
        return tempProductLinksLiveData;
    }

    public MutableLiveData<ConfigurableProductOption> getConfigurableProductOptionLiveData() {
        return configOptionLiveData;
    }

    /**
     * Dispatches on view type, then on mode. LinearLayout is a sub-option row (mode 2),
     * RelativeLayout is an option or bundle row (mode 0 or 1), and AppCompatTextView is the "more"
     * button. Clicking a row that is already checked does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof LinearLayout) {
            if (selectionMode == 2) {

                LinearLayout subOptionRow = (LinearLayout) view;
                // In mode 2 the radio button sits inside the row's child 1, not directly in the
                // row.
                boolean isSelected = ((AppCompatRadioButton) ((LinearLayout) subOptionRow.getChildAt(1)).getChildAt(0)).isChecked();
                if (!isSelected) {


                    // Every child clears its model flag first, then only the clicked index is set
                    // back to 1, so the sub-option list must have at least getChildCount() entries
                    // in row order.
                    for (int i = 0; i < getChildCount(); i++) {
                        subOptionLinks.getSubOptionList().get(i).setSelected(0);
                        if (getChildAt(i) == subOptionRow) {
                            // Do Checked
                            subOptionLinks.getSubOptionList().get(i).setSelected(1);

                            LinearLayout selectedRowCheckbox = (LinearLayout) getChildAt(i);


                            AppCompatRadioButton checkBox = (AppCompatRadioButton) ((LinearLayout) selectedRowCheckbox.getChildAt(1)).getChildAt(0);
                            checkBox.setChecked(true);

                            // When the row holds a Lottie view, the played animation replaces the
                            // radio drawable, which is made transparent.
                            if (selectedRowCheckbox.getChildCount() > 2 && selectedRowCheckbox.getChildAt(2) instanceof LottieAnimationView) {
                                LottieAnimationView checkAnimation = (LottieAnimationView) selectedRowCheckbox.getChildAt(2);
                                checkAnimation.setVisibility(View.VISIBLE);
                                checkAnimation.playAnimation();
                                checkBox.setButtonDrawable(R.color.transparent);
                            }


                            AnalyticsLogger.logCustomization(analyticsCategory, analyticsAction, subOptionLinks.getSubOptionList().get(i).getTitle());

                        } else {
                            LinearLayout selectedRowCheckbox = (LinearLayout) getChildAt(i);

                            AppCompatRadioButton checkBox = (AppCompatRadioButton) ((LinearLayout) selectedRowCheckbox.getChildAt(1)).getChildAt(0);
                            checkBox.setChecked(false);

                            if (selectedRowCheckbox.getChildCount() > 2 && selectedRowCheckbox.getChildAt(2) instanceof LottieAnimationView) {
                                LottieAnimationView checkAnimation = (LottieAnimationView) selectedRowCheckbox.getChildAt(2);
                                checkAnimation.setVisibility(View.GONE);
                                // The selector drawable comes back only for rows that have an
                                // animation view.
                                checkBox.setButtonDrawable(R.drawable.radio_btn_option_selector);
                            }


                        }
                    }

                    // Also marks the enclosing checkbox row and its cloned product option as
                    // selected.
                    selectCheckboxRow(subOptionRow);

                    productLinksLiveData.setValue(subOptionLinks);
                }
            }
        } else if (view instanceof RelativeLayout) {
            if (selectionMode == 0) {
                RelativeLayout optionsRow = (RelativeLayout) view;
                boolean isSelected = ((AppCompatRadioButton) optionsRow.getChildAt(1)).isChecked();
                if (!isSelected) {


                    for (int i = 0; i < getChildCount(); i++) {
                        // The flag is cleared for every child index, including children that are
                        // not option rows.
                        optionsConfigOption.getOptions().get(i).setIsSelected(0);
                        if (getChildAt(i) instanceof RelativeLayout) {

                            if (getChildAt(i) == optionsRow) {
                                // The item is looked up through primaryConfigOption at the same
                                // index as the clicked row.
                                Item selectedItem = getItemAt(i);
                                // Do Checked
                                optionsConfigOption.getOptions().get(i).setIsSelected(1);

                                // With selIndex 1 or 2 the item's sel1 or sel2 value is written,
                                // and any other value writes sel3. If no item matches,
                                // configItemSelection is left unchanged, but the option is still
                                // flagged as selected.
                                int selIndex = selectorConfigOption.getSelIndex();

                                if (selectedItem != null) {
                                    configItemSelection.setSelectedItem(selectedItem.getSku());
                                    if (selIndex == 1) {
                                        configItemSelection.setSel1Value(selectedItem.getSel1Value());
                                    } else if (selIndex == 2) {
                                        configItemSelection.setSel2Value(selectedItem.getSel2Value());
                                    } else {
                                        configItemSelection.setSel3Value(selectedItem.getSel3Value());
                                    }
                                }

                                RelativeLayout selectedRowRadio = (RelativeLayout) getChildAt(i);

                                AppCompatRadioButton radioButton = (AppCompatRadioButton) selectedRowRadio.getChildAt(1);
                                radioButton.setChecked(true);

                                if (selectedRowRadio.getChildCount() > 2 && selectedRowRadio.getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView checkAnimation = (LottieAnimationView) selectedRowRadio.getChildAt(2);
                                    checkAnimation.setVisibility(View.VISIBLE);
                                    checkAnimation.playAnimation();
                                    radioButton.setButtonDrawable(R.color.transparent);
                                }
                                AnalyticsLogger.logCustomization(analyticsCategory, analyticsAction, optionsConfigOption.getOptions().get(i).getTitle());
                            } else {

                                // Do Unchecked
                                // reset check
                                RelativeLayout selectedRowCheckbox = (RelativeLayout) getChildAt(i);

                                if (selectedRowCheckbox.getChildCount() > 2 && selectedRowCheckbox.getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView checkAnimation = (LottieAnimationView) selectedRowCheckbox.getChildAt(2);
                                    checkAnimation.setVisibility(View.GONE);
                                    AppCompatRadioButton radioButton = (AppCompatRadioButton) selectedRowCheckbox.getChildAt(1);
                                    radioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                                }
                                AppCompatRadioButton radioButton = (AppCompatRadioButton) selectedRowCheckbox.getChildAt(1);
                                radioButton.setChecked(false);
                            }
                        }
                    }

                    // Posted even when no matching item was found.
                    configOptionLiveData.setValue(optionsConfigOption);
                }
            } else if (selectionMode == 1) {
                RelativeLayout optionsRow = (RelativeLayout) view;
                boolean isSelected = ((AppCompatRadioButton) optionsRow.getChildAt(1)).isChecked();
                if (!isSelected) {


                    // A fresh model is built per click so that only this change's steps are
                    // reported.
                    BundleWithDependableStepsModel bundleWithDependableStepsModel = new BundleWithDependableStepsModel();
                    for (int i = 0; i < getChildCount(); i++) {
                        bundleProductOptions.getProductLinksList().get(i).setSelected(0);
                        if (getChildAt(i) instanceof RelativeLayout) {

                            if (getChildAt(i) == optionsRow) {
                                // Do Checked
                                bundleProductOptions.getProductLinksList().get(i).setSelected(1);

                                // The dependent steps of the clicked link become newSteps.
                                bundleWithDependableStepsModel.setNewSteps(bundleProductOptions.getProductLinksList().get(i).getDependentSteps());

                                RelativeLayout selectedRowRadio = (RelativeLayout) getChildAt(i);

                                AppCompatRadioButton radioButton = (AppCompatRadioButton) selectedRowRadio.getChildAt(1);
                                radioButton.setChecked(true);

                                if (selectedRowRadio.getChildCount() > 2 && selectedRowRadio.getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView checkAnimation = (LottieAnimationView) selectedRowRadio.getChildAt(2);
                                    checkAnimation.setVisibility(View.VISIBLE);
                                    checkAnimation.playAnimation();
                                    radioButton.setButtonDrawable(android.R.color.transparent);
                                }
                                AnalyticsLogger.logCustomization(analyticsCategory, analyticsAction, bundleProductOptions.getProductLinksList().get(i).getTitle());
                            } else {

                                // Do Unchecked
                                // reset check
                                if (((AppCompatRadioButton) ((RelativeLayout) getChildAt(i)).getChildAt(1)).isChecked() && bundleProductOptions.getProductLinksList().get(i).getDependentSteps() != null && !bundleProductOptions.getProductLinksList().get(i).getDependentSteps().isEmpty()) {
                                    bundleWithDependableStepsModel.setPreviousSteps(bundleProductOptions.getProductLinksList().get(i).getDependentSteps());
                                }

                                RelativeLayout selectedRowCheckbox = (RelativeLayout) getChildAt(i);
                                AppCompatRadioButton radioButton = (AppCompatRadioButton) selectedRowCheckbox.getChildAt(1);
                                radioButton.setChecked(false);
                                if (selectedRowCheckbox.getChildCount() > 2 && selectedRowCheckbox.getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView checkAnimation = (LottieAnimationView) selectedRowCheckbox.getChildAt(2);
                                    checkAnimation.setVisibility(View.GONE);
                                    radioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                                }

                            }
                        }
                    }
                    // The whole bundle options object, with updated flags, travels with the step
                    // changes.
                    bundleWithDependableStepsModel.setBundleProductOptions(bundleProductOptions);
                    bundleStepsLiveData.setValue(bundleWithDependableStepsModel);
                }
            }
        } else if (view instanceof AppCompatTextView) {
            // Mode 2 sends no event for the "more" button.
            if (selectionMode == 0) {
                moreClickedEvents.setValue(new Event<>(0));
            } else if (selectionMode == 1) {
                moreClickedEvents.setValue(new Event<>(1));
            }
        }

    }


    /**
     * Walks up from the row to its parent group, then up two more levels to a
     * CustomizationCheckboxButton. In that button's first child, index 3 is the checkbox and index
     * 4 the Lottie view. The checkbox is checked and hidden, the animation is played, and the
     * button's position in its CustomizationCheckboxGroup sets selected to 1 in the group's cloned
     * product options. Any other view hierarchy throws ClassCastException. Other entries are never
     * cleared here.
     */
    public final void selectCheckboxRow(LinearLayout selectedRow) {
        CustomizationCustomRadioGroup radioGroup = (CustomizationCustomRadioGroup) selectedRow.getParent();
        CustomizationCheckboxButton radioGroupRow = (CustomizationCheckboxButton) ((LinearLayout) radioGroup.getParent()).getParent();
        AppCompatCheckBox checkBox = (AppCompatCheckBox) ((LinearLayout) radioGroupRow.getChildAt(0)).getChildAt(3);
        checkBox.setChecked(true);
        checkBox.setVisibility(GONE);
        checkBox.setButtonDrawable(null);
        LottieAnimationView checkAnimation = (LottieAnimationView) ((LinearLayout) radioGroupRow.getChildAt(0)).getChildAt(4);
        checkAnimation.setVisibility(View.VISIBLE);
        checkAnimation.playAnimation();
        CustomizationCheckboxGroup criteria = (CustomizationCheckboxGroup) radioGroupRow.getParent();
        for (int i = 0; i < criteria.getChildCount(); i++) {
            if (radioGroupRow == criteria.getChildAt(i)) {
                criteria.getClonedProductOptions().getProductLinksList().get(i).setSelected(1);
            }
        }
    }


    /**
     * For each link with a registered row, the row is checked exactly when selected == 1, and its
     * animation is shown or hidden to match; links without rows are skipped. Nothing is posted to
     * any LiveData.
     */
    public void setSelectionOfBundleProductViews(BundleProductOptions bundleProductOptions) {
        for (int i = 0; i < bundleProductOptions.getProductLinksList().size(); i++) {
            RelativeLayout cell = bundleLayoutsById.get(bundleProductOptions.getProductLinksList().get(i).getId());

            if (cell != null) {

                AppCompatRadioButton radioButton = (AppCompatRadioButton) cell.getChildAt(1);
                radioButton.setChecked(bundleProductOptions.getProductLinksList().get(i).getSelected() == 1);

                if (cell.getChildCount() > 2 && cell.getChildAt(2) instanceof LottieAnimationView) {
                    LottieAnimationView checkAnimation = (LottieAnimationView) cell.getChildAt(2);
                    if (radioButton.isChecked()) {
                        checkAnimation.setVisibility(View.VISIBLE);
                        checkAnimation.playAnimation();
                        radioButton.setButtonDrawable(android.R.color.transparent);
                    } else {
                        radioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                        checkAnimation.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Same restore as for bundle rows, keyed by Option id; a null argument or options list returns
     * at once.
     */
    public void setSelectionsForOptions(ConfigurableProductOption optionsConfigOption) {
        if (optionsConfigOption == null || optionsConfigOption.getOptions() == null) return;

        for (int i = 0; i < optionsConfigOption.getOptions().size(); i++) {
            RelativeLayout cell = optionLayoutsById.get(optionsConfigOption.getOptions().get(i).getId());

            if (cell != null) {

                AppCompatRadioButton radioButton = (AppCompatRadioButton) cell.getChildAt(1);
                radioButton.setChecked(optionsConfigOption.getOptions().get(i).getIsSelected() == 1);

                if (cell.getChildCount() > 2 && cell.getChildAt(2) instanceof LottieAnimationView) {
                    LottieAnimationView checkAnimation = (LottieAnimationView) cell.getChildAt(2);
                    if (radioButton.isChecked()) {
                        checkAnimation.setVisibility(View.VISIBLE);
                        checkAnimation.playAnimation();
                        radioButton.setButtonDrawable(R.color.transparent);
                    } else {
                        checkAnimation.setVisibility(View.GONE);
                        radioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                    }
                }
            }
        }
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedEvents;
    }

    /**
     * For each sub-option that has a registered row, sets its checked state and animation, calls
     * selectCheckboxRow (even for unchecked rows), copies the flag into subOptionLinks at the same
     * index and posts tempProductLinksLiveData. If no registered row had selected == 1, the first
     * sub-option is checked and flagged instead. Example: flags [0,1,0] check only row 1, while
     * [0,0,0] check row 0 and set its flag to 1.
     */
    public void setSelectionForSuboptions(List<SubOption> subOptions) {

        if (subOptions == null) return;

        boolean selectedNotFound = false;
        for (int i = 0; i < subOptions.size(); i++) {
            LinearLayout cell = subOptionLayoutsById.get(subOptions.get(i).getId());

            if (cell != null) {

                AppCompatRadioButton radioButton = (AppCompatRadioButton) ((LinearLayout) cell.getChildAt(1)).getChildAt(0);
                // Becomes true once any registered sub-option has selected == 1; unregistered ones
                // never count.
                selectedNotFound = selectedNotFound || (subOptions.get(i).getSelected() == 1);
                radioButton.setChecked(subOptions.get(i).getSelected() == 1);

                if (cell.getChildCount() > 2 && cell.getChildAt(2) instanceof LottieAnimationView) {
                    LottieAnimationView checkAnimation = (LottieAnimationView) cell.getChildAt(2);
                    if (radioButton.isChecked()) {
                        checkAnimation.setVisibility(View.VISIBLE);
                        checkAnimation.playAnimation();
                        radioButton.setButtonDrawable(R.color.transparent);
                    } else {
                        checkAnimation.setVisibility(View.GONE);
                        radioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                    }
                }
                selectCheckboxRow(cell);
                // Index i of the argument and of subOptionLinks must refer to the same sub-option.
                subOptionLinks.getSubOptionList().get(i).setSelected(subOptions.get(i).getSelected());
                tempProductLinksLiveData.setValue(subOptionLinks);
            }
        }

        // Select first item if no items are selected
        if (subOptions.size() > 0 && selectedNotFound == false) {
            // Runs only if the first sub-option's row is registered; otherwise nothing is
            // selected.
            LinearLayout cell = subOptionLayoutsById.get(subOptions.get(0).getId());

            if (cell != null) {

                AppCompatRadioButton radioButton = (AppCompatRadioButton) ((LinearLayout) cell.getChildAt(1)).getChildAt(0);
                radioButton.setChecked(true);

                if (cell.getChildCount() > 2 && cell.getChildAt(2) instanceof LottieAnimationView) {
                    LottieAnimationView checkAnimation = (LottieAnimationView) cell.getChildAt(2);
                    if (radioButton.isChecked()) {
                        checkAnimation.setVisibility(View.VISIBLE);
                        checkAnimation.playAnimation();
                        radioButton.setButtonDrawable(R.color.transparent);
                    } else {
                        checkAnimation.setVisibility(View.GONE);
                        radioButton.setButtonDrawable(R.drawable.radio_btn_option_selector);
                    }
                }

                selectCheckboxRow(cell);

                subOptionLinks.getSubOptionList().get(0).setSelected(1);
                tempProductLinksLiveData.setValue(subOptionLinks);
            }
        }
    }
}
