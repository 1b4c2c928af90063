/*
 * Drives a RecyclerView of product customization steps, with one row per option. Each row is
 * either a configurable option shown as a radio group, or a bundle option shown as a radio group,
 * checkbox group or stepper group. bindProduct must run first: it builds a
 * CustomizationCalculator, takes its position map, selection and item map, then calls addOptions.
 * addOptions fills displayItems, keeps clones of the options in originalItems at the same index,
 * and asks the fragment for one tab per row. onBindViewHolder lays rows out from the displayed or
 * mapped options, takes selection state from originalItems, and wires LiveData observers back to
 * the view holder. updateSelection swaps in a modified option, removes and inserts dependent rows
 * and tabs, then recomputes price and add-on state on the fragment, which every path reaches by
 * casting callback to CustomizeItemsFragmentMenu.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LifecycleOwner;
import android.animation.LayoutTransition;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCheckboxButton;
import com.sydevan.me.ui.custonviews.CustomizationCheckboxGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own CustomizationCallbacks, so every view holder it creates reports back to this
 * adapter. The callback given to the constructor must be a CustomizeItemsFragmentMenu, because
 * tabs, price, scrolling and add-on state are all reached through that cast.
 */
public class CustomizationAdapter extends RecyclerView.Adapter implements CustomizationViewHolder.CustomizationCallbacks {
    /**
     * Set by bindProduct from the product. Index i is read for display row i, so the configurable
     * rows are expected to occupy the leading positions of displayItems.
     */
    public List<ConfigurableProductOption> configurableOptions;
    /**
     * Handed to each configurable row as holder.position, so that a row counts as the last step
     * when count - 1 equals its adapter position. For example, with 3 configurable options only
     * row 2 shows the special price.
     */
    public int configurableOptionCount;
    /**
     * Selection object shared by every bound row. bindProduct sets it from the calculator, and
     * updateSelection replaces it.
     */
    public COnfigItemSelected selectedConfig;
    /**
     * Bundle options keyed by their getPosition() value, taken from the calculator's data. Titles,
     * subtitles and add-on flags are read from here rather than from the displayed object. A
     * bundle row whose position is missing from the map gets no tab and no option body.
     */
    public Map<Integer, BundleOption> productsByPosition;
    public CustomizationCalculator priceCalculator;
    public ProductDbDto product;
    /**
     * Passed to each configurable radio group as itemsByCombination.
     */
    public HashMap<String, Item> itemsById = new HashMap<>();
    /**
     * What the RecyclerView shows; getItemCount and every position lookup use this list.
     */
    public List<BundleOption> displayItems = new ArrayList<>();
    /**
     * Clones of the displayed options at the same indices. Rows read their selection state from
     * these clones, updateSelection writes modified options into them, and price totals are
     * computed from this list.
     */
    public List<BundleOption> originalItems = new ArrayList<>();
    public LifecycleOwner lifecycleOwner;
    public Callback callback;

    /**
     * The lifecycle owner is forwarded to every view holder, and the callback is cast to the
     * fragment wherever tabs or prices change.
     */
    public CustomizationAdapter(LifecycleOwner lifecycleOwner, Callback callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * Appends to displayItems and originalItems without clearing them, so the configurable options
     * are expected to come first in customizationData. A tab is requested at the same index as
     * each new row.
     */
    public final void addOptions(List<BundleOption> customizationData) {
        // Stays 0 when no bundle option is an add-on, in which case the delayed scroll targets the
        // first row.
        int firstAddOnPosition = 0;
        boolean hasAddon = false;
        for (int i = 0; i < customizationData.size(); i++) {
            // A configurable row gets a tab only while its index is inside configurableOptions,
            // and the tab title comes from the product's own option, not from the passed one.
            if (customizationData.get(i) instanceof ConfigurableProductOption&&i<configurableOptions.size()) {
                ((CustomizeItemsFragmentMenu) callback).addTab(i, configurableOptions.get(i).getTitle());
            } else if (customizationData.get(i) instanceof BundleProductOptions) {
                // The passed option supplies only the position key; the title and add-on flag come
                // from the mapped option.
                BundleProductOptions productOption = (BundleProductOptions) productsByPosition.get(((BundleProductOptions) customizationData.get(i)).getPosition());
                if (productOption!=null) {
                    // The hasAddon guard ensures only the first add-on row is recorded.
                    if (productOption.getIsAddon() == 1 && !hasAddon) {
                        hasAddon = true;
                        firstAddOnPosition = i;
                    }
                    ((CustomizeItemsFragmentMenu) callback).addTab(i, productOption.getTitle());
                }
            }
            // A clone goes into originalItems so that selection changes recorded there are held
            // apart from the displayed object. If clone throws, only displayItems grows for this
            // row.
            if(customizationData.get(i) instanceof ConfigurableProductOption){
                try {
                    originalItems.add((BundleOption) ((ConfigurableProductOption)customizationData.get(i)).clone());
                }catch (CloneNotSupportedException ignored){}
            }
            else if( customizationData.get(i) instanceof BundleProductOptions ){
                try {
                    originalItems.add((BundleOption) ((BundleProductOptions) customizationData.get(i)).clone());
                }catch (CloneNotSupportedException ignored){}
            }
            // Every option is displayed, including those that received no tab.
            displayItems.add(customizationData.get(i));
        }
          notifyDataSetChanged();
        // The one-shot scrollToAddon flag is cleared before the scroll is scheduled, so later
        // calls do not scroll again. The scroll is posted on rvMenuDetail with a 500 ms delay
        // after the data change.
        if(((CustomizeItemsFragmentMenu)callback).scrollToAddon) {
            ((CustomizeItemsFragmentMenu)callback).scrollToAddon = false;
            ((CustomizeItemsFragmentMenu)callback).rvMenuDetail.postDelayed(new ScrollRunnable((CustomizeItemsFragmentMenu)callback, firstAddOnPosition), 500L);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses row_menu_detail and gets this adapter as its callbacks, so
        // onBindViewHolder can cast without a check.
        return new CustomizationViewHolder(StringUtils.inflate(parent, R.layout.row_menu_detail, parent, false), lifecycleOwner, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomizationViewHolder customizationHolder = (CustomizationViewHolder) holder;
        // Bundle rows are built from the mapped option and its type string; every other row goes
        // through the configurable branch.
        if (displayItems.get(position) instanceof BundleProductOptions) {
            BundleProductOptions productOption = (BundleProductOptions) productsByPosition.get(((BundleProductOptions) displayItems.get(position)).getPosition());
            if (productOption != null) {
                // Copies the displayed option's add-on flag onto the mapped option, so the object
                // used below carries the current flag.
                productOption.setIsAddon(((BundleProductOptions) displayItems.get(position)).getIsAddon());
            }

            BundleOption displayItem = displayItems.get(position);
            // Read at the same position as displayItems, so the two lists must stay aligned.
            BundleOption originalItem = originalItems.get(position);
            customizationHolder.stepKey = product.getName();
            customizationHolder.selectedItem = selectedConfig;
            BundleProductOptions displayOption = (BundleProductOptions) displayItem;
            BundleProductOptions originalOption = (BundleProductOptions) originalItem;
            // The row keeps its title at child 0 and the option body at child 1. A recycled holder
            // still holding a body from an earlier bind has it removed here, so each bind leaves
            // at most one body.
            if (((LinearLayout) customizationHolder.itemView).getChildCount() == 2) {
                ((LinearLayout) customizationHolder.itemView).removeViewAt(1);
            }
            // Without a mapped option or a subtitle, the row is left with no option body.
            if (productOption != null && !StringUtils2.isNullOrEmpty(productOption.getSubtitle())) {
                customizationHolder.tvTitle.setText(productOption.getSubtitle());

                // The type string, compared case-insensitively, picks radio, checkbox or stepper.
                // Any other value leaves the row without a body.
                if (displayOption.getType().equalsIgnoreCase("radio")) {
                    CustomizationCustomRadioGroup bundleProductView = (CustomizationCustomRadioGroup) LayoutInflater.from(customizationHolder.itemView.getContext())
                            .inflate(R.layout.layout_configerable_radio_group, (LinearLayout) customizationHolder.itemView, false);
                    LayoutInflater inflater = LayoutInflater.from(customizationHolder.itemView.getContext());
                    COnfigItemSelected holderSelection = customizationHolder.selectedItem;
                    String stepKey = customizationHolder.stepKey;
                    String title = productOption.getTitle();
                    bundleProductView.layoutInflater = inflater;
                    bundleProductView.analyticsCategory = stepKey;
                    bundleProductView.analyticsAction = title;
                    bundleProductView.bundleProductOptions = productOption;
                    bundleProductView.configItemSelection = holderSelection;
                    // Bundle radio groups use selection mode 1; configurable rows use 0 and
                    // sub-option groups use 2.
                    bundleProductView.selectionMode = 1;
                    try {
                        // The group keeps the mapped option as bundleProductOptions and a clone of
                        // it as primaryBundleOptions. If clone throws, the clone field is simply
                        // left unset.
                        bundleProductView.primaryBundleOptions = productOption.clone();
                    } catch (CloneNotSupportedException ignored) {
                    }
                    BundleProductOptions bundleOption = bundleProductView.bundleProductOptions;
                    if (bundleOption != null && bundleOption.getProductLinksList() != null) {
                        int linkCount = bundleProductView.bundleProductOptions.getProductLinksList().size();
                        // visibleCount becomes the smaller of the link count and visibleItemLimit.
                        // If the limit were 4, six links would give 4 rows plus a more entry for
                        // 2, while three links would give 3 rows and no entry.
                        int visibleCount = bundleProductView.visibleItemLimit;
                        if (linkCount <= visibleCount) {
                            visibleCount = bundleProductView.bundleProductOptions.getProductLinksList().size();
                        }
                        for (int linkIndex = 0; linkIndex < visibleCount; linkIndex++) {
                            bundleProductView.addView(bundleProductView.createProductLayout(bundleProductView.bundleProductOptions.getProductLinksList().get(linkIndex)));
                        }
                        // the remaining links are reachable through the "more" entry
                        if (visibleCount != bundleProductView.bundleProductOptions.getProductLinksList().size()) {
                            bundleProductView.addMoreButton(bundleProductView.bundleProductOptions.getProductLinksList().size() - visibleCount);
                        }
                    }
                    // Both observers are bound to the holder's lifecycle owner. Bundle changes are
                    // reported together with the original clone, so the holder can relate them to
                    // that row's stored state.
                    bundleProductView.getBundleWithDependableStepsModelLiveData().observe(customizationHolder.context, bundleWithDependableStepsModel ->
                            customizationHolder.onBundleChanged(originalOption, bundleWithDependableStepsModel));
                    // Clicking more rebuilds the group from the original clone.
                    bundleProductView.getMoreClickedLiveData().observe(customizationHolder.context, isMore ->
                            CustomizationViewHolder.rebuildRadioGroup(bundleProductView, originalOption, isMore));
                    // Checked states come from the original clone, not from the mapped option.
                    bundleProductView.setSelectionOfBundleProductViews(originalOption);
                    ((LinearLayout) customizationHolder.itemView).addView(bundleProductView, 1);
                } else if (displayOption.getType().equalsIgnoreCase("checkbox")) {
                    // Checkbox groups build one button for every link, with no visible-item limit
                    // or more entry.
                    CustomizationCheckboxGroup bundleProductView = (CustomizationCheckboxGroup) LayoutInflater.from(customizationHolder.itemView.getContext())
                            .inflate(R.layout.layout_customization_checkbox, (LinearLayout) customizationHolder.itemView, false);
                    LayoutInflater inflater = LayoutInflater.from(customizationHolder.itemView.getContext());
                    LifecycleOwner owner = customizationHolder.context;
                    COnfigItemSelected holderSelection = customizationHolder.selectedItem;
                    String stepKey = customizationHolder.stepKey;
                    String title = productOption.getTitle();
                    // The mapped option itself is stored as clonedProductOptions and its clone as
                    // originalProductOptions.
                    bundleProductView.clonedProductOptions = productOption;
                    bundleProductView.inflater = inflater;
                    bundleProductView.productId = stepKey;
                    bundleProductView.productName = title;
                    bundleProductView.selectedConfigItem = holderSelection;
                    // The holder's lifecycle owner is stored here and later used to observe each
                    // link's sub-option group.
                    bundleProductView.optionChangeListener = owner;
                    try {
                        bundleProductView.originalProductOptions = productOption.clone();
                    } catch (CloneNotSupportedException ignored) {
                    }
                    BundleProductOptions bundleOption = bundleProductView.clonedProductOptions;
                    // An empty or missing link list leaves the group without buttons, though it is
                    // still observed and added to the row.
                    if (bundleOption != null && bundleOption.getProductLinksList() != null && bundleProductView.clonedProductOptions.getProductLinksList().size() != 0) {
                        for (int linkIndex = 0; linkIndex < bundleProductView.clonedProductOptions.getProductLinksList().size(); linkIndex++) {
                            LinearLayout checkboxButton = (CustomizationCheckboxButton) bundleProductView.inflater.inflate(R.layout.layout_inner_checkbox_button,
                                    (LinearLayout) bundleProductView.getRootView(), false);
                            // Inside each button, child 0 holds the thumbnail at index 0, the name
                            // at 1, the sub-option group at 2 and an animation view at 4.
                            LinearLayout checkboxContent = (LinearLayout) checkboxButton.getChildAt(0);
                            AppCompatImageView thumbnailView = (AppCompatImageView) checkboxContent.getChildAt(0);
                            String imageThumbnail = bundleProductView.clonedProductOptions.getProductLinksList().get(linkIndex)
                                    .getImageThumbnail();
                            GlideWrapper.Request imageRequest = new GlideWrapper.Request();
                            imageRequest.imagePath = imageThumbnail;
                            // The image URL is the configured base URL followed by the link's
                            // thumbnail path; the same placeholder drawable is used while loading
                            // and on error.
                            imageRequest.url = PrefManager.getInstance().getImageBaseUrl() + imageThumbnail;
                            imageRequest.placeholder = ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg);
                            imageRequest.errorDrawable = ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg);
                            imageRequest.animate = true;
                            imageRequest.scaleType = 1;
                            imageRequest.into(thumbnailView);
                            ((AppCompatTextView) checkboxContent.getChildAt(1))
                                    .setText(bundleProductView.clonedProductOptions.getProductLinksList().get(linkIndex).getName());
                            // Only links that have a sub-option list show and fill the nested
                            // radio group.
                            if (bundleProductView.clonedProductOptions.getProductLinksList().get(linkIndex).getSubOptionList() != null) {
                                CustomizationCustomRadioGroup subOptionGroup = (CustomizationCustomRadioGroup) checkboxContent.getChildAt(2);
                                subOptionGroup.setVisibility(View.VISIBLE);
                                // The animation JSON is loaded from a file named after the stored
                                // animation key, and it is applied only when it is non-empty.
                                String animationJson = AnimationAssetLoader.loadJson(UiUtilsKt.getFileName(PrefManager.getInstance().getAnimationKey()), App.context);
                                if (!StringUtils2.isNullOrEmpty(animationJson)) {
                                    ((LottieAnimationView) checkboxContent.getChildAt(4))
                                            .setAnimationFromJson(animationJson, UiUtilsKt.getFileName(PrefManager.getInstance().getAnimationKey()));
                                }
                                // Copied into a local so the lambdas below can use the current
                                // link index.
                                int productLinkIndex = linkIndex;
                                // One LiveData makes the checkbox group replace this link and
                                // notify, while the other only replaces it. Both are bound to the
                                // holder's lifecycle owner.
                                subOptionGroup.getProductLinksLiveData().observe(bundleProductView.optionChangeListener, productLinks ->
                                        bundleProductView.replaceProductLinkAndNotify(productLinkIndex, productLinks));
                                subOptionGroup.getTempProductLinksLiveData().observe(bundleProductView.optionChangeListener, productLinks ->
                                        bundleProductView.replaceProductLink(productLinkIndex, productLinks));
                                LayoutInflater groupInflater = bundleProductView.inflater;
                                ProductLinks productLinks = bundleProductView.clonedProductOptions.getProductLinksList().get(linkIndex);
                                COnfigItemSelected groupSelection = bundleProductView.selectedConfigItem;
                                String groupStepKey = bundleProductView.productId;
                                String groupTitle = bundleProductView.productName;
                                subOptionGroup.layoutInflater = groupInflater;
                                subOptionGroup.analyticsCategory = groupStepKey;
                                subOptionGroup.analyticsAction = groupTitle;
                                subOptionGroup.subOptionLinks = productLinks;
                                subOptionGroup.configItemSelection = groupSelection;
                                // Sub-option groups use selection mode 2 and keep a clone of the
                                // link as primaryProductLinks.
                                subOptionGroup.selectionMode = 2;
                                try {
                                    subOptionGroup.primaryProductLinks = productLinks.clone();
                                } catch (CloneNotSupportedException ignored) {
                                }
                                if (subOptionGroup.subOptionLinks.getSubOptionList() != null) {
                                    for (int subIndex = 0; subIndex < subOptionGroup.subOptionLinks.getSubOptionList().size(); subIndex++) {
                                        // Null entries in the sub-option list are skipped and get
                                        // no row.
                                        if (subOptionGroup.subOptionLinks.getSubOptionList().get(subIndex) != null) {
                                            SubOption subOption = subOptionGroup.subOptionLinks.getSubOptionList().get(subIndex);
                                            // Each row is inflated with no parent and is attached
                                            // by addView below.
                                            LinearLayout condimentRow = (LinearLayout) subOptionGroup.layoutInflater.inflate(R.layout.layout_checkbox_condiments_selector,
                                                    null);
                                            LinearLayout condimentContent = (LinearLayout) condimentRow.getChildAt(1);
                                            AppCompatRadioButton condimentButton = (AppCompatRadioButton) condimentContent.getChildAt(0);
                                            ((ViewGroup) condimentButton.getRootView()).getLayoutTransition()
                                                    .enableTransitionType(LayoutTransition.CHANGING);
                                            String priceText;
                                            // A price of exactly 0 gives an empty price string.
                                            if (subOption.getPrice() == 0.0F) {
                                                priceText = "";
                                            } else {
                                                // The price is formatted with two spaces before the
                                                // currency symbol.
                                                priceText = String.format("%s  %s", StringUtils2.formatPrice(subOption.getPrice()),
                                                        AppComponent.getInstance().currency.getSymbol());
                                            }
                                            AppCompatTextView priceView = (AppCompatTextView) condimentContent.getChildAt(1);
                                            if (subOption.getSelected() == 1) {
                                                // Selected rows use the product_name_price string
                                                // filled with the name and the price text.
                                                String nameWithPrice = String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.product_name_price),
                                                        subOption.getName(), priceText);
                                                int highlightColor = ResourceProvider.Companion.getInstance(App.context).getColor(R.color.colorSelectedCondimentPrice);
                                                SpannableString highlightedText = new SpannableString(nameWithPrice);
                                                // highlight the price part of the label
                                                if (!StringUtils2.isNullOrEmpty(priceText) && !StringUtils2.isNullOrEmpty(nameWithPrice) && nameWithPrice.indexOf(priceText) > 0) {
                                                    highlightedText.setSpan(new BackgroundColorSpan(highlightColor), nameWithPrice.indexOf(priceText) - 1,
                                                            nameWithPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                                condimentButton.setText(highlightedText);
                                            } else {
                                                condimentButton.setText(subOption.getName());
                                            }
                                            // Whether a sub-option row is checked follows
                                            // getSelected(). Checked rows also show the price, and
                                            // unchecked rows fall back to the plain name.
                                            if (subOption.getSelected() == 1) {
                                                priceView.setVisibility(View.VISIBLE);
                                                priceView.setText(priceText);
                                                priceView.setSelected(true);
                                                condimentButton.setChecked(true);
                                                condimentContent.setSelected(true);
                                            } else {
                                                priceView.setVisibility(View.GONE);
                                                condimentContent.setSelected(false);
                                                priceView.setSelected(false);
                                                condimentButton.setChecked(false);
                                                condimentButton.setText(subOption.getName());
                                            }
                                            // The row's first child is always hidden here.
                                            condimentRow.getChildAt(0).setVisibility(View.GONE);
                                            // Row clicks are handled by the sub-option group
                                            // itself.
                                            condimentRow.setOnClickListener(subOptionGroup);
                                            // Rows are registered by sub-option id, so a repeated
                                            // id keeps only the last row.
                                            subOptionGroup.subOptionLayoutsById.put(subOption.getId(), condimentRow);
                                            // The listener gets the price text and the views it
                                            // must update when the check state changes.
                                            condimentButton.setOnCheckedChangeListener(new CondimentCheckedChangeListener(subOptionGroup, condimentContent, priceText,
                                                    condimentButton, subOption, priceView));
                                            subOptionGroup.addView(condimentRow);
                                        }
                                    }
                                }
                            }
                            // Clicks on a link's content go to the checkbox group, which finds
                            // buttons through layoutsById keyed by link id.
                            checkboxContent.setOnClickListener(bundleProductView);
                            bundleProductView.layoutsById.put(bundleProductView.clonedProductOptions.getProductLinksList().get(linkIndex).getId(), checkboxButton);
                            bundleProductView.addView(checkboxButton);
                        }
                    }
                    // Selection changes in the group are forwarded to the holder.
                    bundleProductView.getBundleProductOptionsLiveData().observe(customizationHolder.context, bundleProductOptions ->
                            customizationHolder.onOptionSelected(bundleProductOptions));
                    // Initial checked state comes from the original clone.
                    bundleProductView.setSelectionOfViews(originalOption);
                    ((LinearLayout) customizationHolder.itemView).addView(bundleProductView, 1);

                } else if (displayOption.getType().equalsIgnoreCase("stepper")) {

                    CustomStepperGroup bundleProductView = (CustomStepperGroup) LayoutInflater.from(customizationHolder.itemView.getContext())
                            .inflate(R.layout.item_stepper_group, (LinearLayout) customizationHolder.itemView, false);
                    // The stepper receives both the original clone, for state, and the mapped
                    // option, for content.
                    bundleProductView.bind(originalOption, productOption, LayoutInflater.from(customizationHolder.itemView.getContext()));
                    // Stepper value changes and more clicks are observed on the holder's lifecycle
                    // owner.
                    bundleProductView.getStepperGroup().observe(customizationHolder.context, stepperValue ->
                            customizationHolder.onStepperChanged(stepperValue));
                    bundleProductView.getMoreClickedLiveData().observe(customizationHolder.context, isMore ->
                            CustomizationViewHolder.refreshStepper(bundleProductView, originalOption, isMore));
                    ((LinearLayout) customizationHolder.itemView).addView(bundleProductView, 1);
                }
            }


        } else {
            // A configurable row is bound only when its position lies inside both
            // configurableOptions and originalItems; otherwise nothing here changes the row.
            if (displayItems.get(position) instanceof ConfigurableProductOption) {
                if (position < configurableOptions.size()) {
                    if (position < originalItems.size()) {
                        BundleOption displayItem = displayItems.get(position);
                        BundleOption productItem = configurableOptions.get(position);
                        BundleOption originalItem = originalItems.get(position);
                        // Gives the holder the configurable option count, so that isLastStep below
                        // is true only for the final configurable row.
                        customizationHolder.position = configurableOptionCount;
                        customizationHolder.stepKey = product.getName();
                        customizationHolder.selectedItem = selectedConfig;
                        ConfigurableProductOption displayOption = (ConfigurableProductOption) displayItem;
                        // Three views of the same step are used: the displayed option, the
                        // product's option that supplies the content, and the original clone that
                        // holds the selection.
                        ConfigurableProductOption productOption = (ConfigurableProductOption) productItem;
                        ConfigurableProductOption originalOption = (ConfigurableProductOption) originalItem;
                        if (((LinearLayout) customizationHolder.itemView).getChildCount() == 2) {
                            ((LinearLayout) customizationHolder.itemView).removeViewAt(1);
                        }
                        customizationHolder.tvTitle.setText(productOption.getSubtitle());
                        CustomizationCustomRadioGroup productView = (CustomizationCustomRadioGroup) LayoutInflater.from(customizationHolder.itemView.getContext())
                                .inflate(R.layout.layout_configerable_radio_group, (LinearLayout) customizationHolder.itemView, false);
                        LayoutInflater inflater = LayoutInflater.from(customizationHolder.itemView.getContext());
                        COnfigItemSelected holderSelection = customizationHolder.selectedItem;
                        boolean isLastStep = customizationHolder.position - 1 == customizationHolder.getAdapterPosition();
                        String stepKey = customizationHolder.stepKey;
                        String title = productOption.getTitle();
                        productView.layoutInflater = inflater;
                        productView.analyticsCategory = stepKey;
                        productView.analyticsAction = title;
                        productView.itemsByCombination = itemsById;
                        productView.primaryConfigOption = displayOption;
                        productView.optionsConfigOption = productOption;
                        productView.configItemSelection = holderSelection;
                        productView.showSpecialPrice = isLastStep;
                        // Each bind starts the group with an empty selection map.
                        productView.selectedItems = new HashMap<>();
                        productView.selectionMode = 0;
                        try {
                            productView.selectorConfigOption = productOption.clone();
                        } catch (CloneNotSupportedException ignored) {
                        }
                        ConfigurableProductOption groupOption = productView.optionsConfigOption;
                        if (groupOption != null && groupOption.getOptions() != null && productView.optionsConfigOption.getOptions() != null) {
                            int optionCount = productView.optionsConfigOption.getOptions().size();
                            int visibleCount = productView.visibleItemLimit;
                            // visibleCount is the smaller of the option count and
                            // visibleItemLimit. Every option still gets a layout, and null layouts
                            // are skipped; visibleCount decides only whether a more button is
                            // added and the count it receives.
                            if (optionCount <= visibleCount) {
                                visibleCount = productView.optionsConfigOption.getOptions().size();
                            }
                            for (int optionIndex = 0; optionIndex < productView.optionsConfigOption.getOptions().size(); optionIndex++) {
                                RelativeLayout optionView = productView.createOptionLayout(productView.optionsConfigOption.getOptions().get(optionIndex), optionIndex);
                                if (optionView != null) {
                                    productView.addView(optionView);
                                }
                            }
                            if (visibleCount != productView.optionsConfigOption.getOptions().size()) {
                                productView.addMoreButton(productView.optionsConfigOption.getOptions().size() - visibleCount);
                            }
                        }
                        // Selections are restored from the original clone before the observers are
                        // attached.
                        productView.setSelectionsForOptions(originalOption);
                        productView.getConfigurableProductOptionLiveData().observe(customizationHolder.context, new ConfigurableOptionObserver(customizationHolder, originalOption));
                        productView.getMoreClickedLiveData().observe(customizationHolder.context, isMore -> CustomizationViewHolder.rebuildOptions(productView, originalOption, isMore));
                        ((LinearLayout) customizationHolder.itemView).addView(productView, 1);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when selectedNestedProductIndex is -1. Otherwise it replaces that original
     * option, drops rows whose position is in indexToBeRemoved, inserts mapped options for
     * positions in indexToBeAdded, and then refreshes price, sku and add-on state on the fragment.
     */
    public void updateSelection(int selectedNestedProductIndex, COnfigItemSelected selectedItem, List<Integer> indexToBeRemoved, List<Integer> indexToBeAdded, BundleOption modifiedData) {

        if (selectedNestedProductIndex != -1) {
            // The modified option takes the place of the old clone at the same index.
            originalItems.remove(selectedNestedProductIndex);
            originalItems.add(selectedNestedProductIndex, modifiedData);
            int start = 0;
            // For bundle_group products the removal search starts after the configurable rows, so
            // only rows after them can match.
            if (product.getTypeId().equalsIgnoreCase("bundle_group")) {
                start = product.getConfigurableProductOptions().size();
            }
            selectedConfig = selectedItem;
            // Each removal notification uses the index of the row that was actually removed.
            if (indexToBeRemoved != null) {
                for (Integer index : indexToBeRemoved) {
                    // Rows are matched by getPosition() against the requested positions, and each
                    // match removes the row, its tab and its original clone at the same index,
                    // keeping all three aligned.
                    for (int i = start; i < displayItems.size(); i++) {
                        if (displayItems.get(i) instanceof ConfigurableProductOption) {
                            if (((ConfigurableProductOption) displayItems.get(i)).getPosition() == index) {
                                displayItems.remove(i);
                                removeTab(i);
                                originalItems.remove(i);
                                notifyItemRemoved(i);
                            }
                        } else {
                            if (((BundleProductOptions) displayItems.get(i)).getPosition() == index) {
                                displayItems.remove(i);
                                removeTab(i);
                                originalItems.remove(i);

                                notifyItemRemoved(i);
                            }
                        }
                    }
                }
            }
            if (indexToBeAdded != null) {
                // Additions are processed from last to first. Each one finds its own slot by
                // position, so the list order only affects the order of insertion.
                for (int i = indexToBeAdded.size() - 1; i >= 0; i--) {
                    // k is a position value, not a row index. For example, with 2 configurable
                    // rows followed by bundle positions 1, 3 and 5 in rows 2 to 4, k = 4 stops at
                    // row 4 and is inserted there.
                    int k = indexToBeAdded.get(i);
                    int startIndex;
                    if (product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0) {
                        startIndex = product.getConfigurableProductOptions().size();
                    } else {
                        startIndex = 0;
                    }
                    // insert before the first bundle option positioned after the new one, or at the end
                    while (true) {
                        if (startIndex >= displayItems.size()) {
                            startIndex = displayItems.size();
                            break;
                        }
                        if (displayItems.get(startIndex) instanceof BundleProductOptions && ((BundleProductOptions) displayItems.get(startIndex)).getPosition() > k) {
                            break;
                        }
                        startIndex++;
                    }
                    // The new row comes from the calculator's position map; a position that is not
                    // in the map inserts nothing.
                    BundleProductOptions productOption = (BundleProductOptions) priceCalculator.actualProductsMap.get(indexToBeAdded.get(i));
                    if (productOption != null) {
                        try {
                            // The clone goes into originalItems and the mapped object itself into
                            // displayItems, at the same index, with a tab added at that index.
                            originalItems.add(startIndex, (BundleOption) productOption.clone());
                        } catch (CloneNotSupportedException ignored) {
                        }
                        displayItems.add(startIndex, productOption);
                        notifyDataSetChanged();
                        ((CustomizeItemsFragmentMenu) callback).addTab(startIndex, productOption.getTitle());
                        notifyItemInserted(startIndex);
                    }

                }
            }
            // Totals are computed from the original clones; the first two values are passed to
            // updatePrice.
            List<Float> totals = priceCalculator.calculateTotals(originalItems);
            ((CustomizeItemsFragmentMenu) callback).updatePrice(totals.get(0), totals.get(1));
            ((CustomizeItemsFragmentMenu) callback).reset = false;
            ((CustomizeItemsFragmentMenu) callback).selectedSku = selectedItem.getSelectedItem();
            // Add-on mode is on when any add-on bundle option of type 0 has a link with a positive
            // selection quantity and selected == 1. The scan stops at the first match, and the
            // whole originalItems list is then stored on the fragment.
            boolean hasAddon = false;
            for(BundleOption option: originalItems){
                if(option.getOptionType()==0){
                    BundleProductOptions productOption = (BundleProductOptions)option;
                    if(productOption.getProductLinksList()!=null&&productOption.getProductLinksList().size()>0){
                        if(productOption.getIsAddon()==1){
                            for(ProductLinks productLinks:productOption.getProductLinksList()){
                                if(productLinks.getSelectionQty()>0&&productLinks.getSelected()==1){
                                    hasAddon = true;
                                    break;
                                }
                            }
                            if(hasAddon){
                                break;
                            }
                        }
                    }
                }
            }
            ((CustomizeItemsFragmentMenu) callback).addOnsMode = hasAddon?1:0;
            ((CustomizeItemsFragmentMenu) callback).customizationDetails = originalItems;

        }

    }

    /**
     * The tab is removed only while the fragment's activity is present and not finishing and its
     * view exists, and only if tabLayout is set.
     */
    private void removeTab(int index) {
        CustomizeItemsFragmentMenu fragment = (CustomizeItemsFragmentMenu) callback;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.getView() != null) {
            TabLayout tabLayout = fragment.tabLayout;
            if (tabLayout != null) {
                tabLayout.removeTabAt(index);
            }
        }
    }


    /**
     * Must be called before any rows are shown. The product's configurable options list must be
     * non-null, because its size is read unconditionally.
     */
    public void bindProduct(ProductDbDto product, CartCustomization cartCustomization, List<CartItem> cartItemList, int cartItemIndex, boolean added, List<BundleOption> bundleList) {
        this.product = product;
        // The calculator is rebuilt for every bind; updateSelection later reads its
        // actualProductsMap and calls its calculateTotals.
        priceCalculator = new CustomizationCalculator(this.product, cartCustomization, cartItemList, cartItemIndex, added);
        CustomizationData customizationData = priceCalculator.buildCustomizationData();
        productsByPosition = customizationData.getActualProductsMap();
        selectedConfig = customizationData.getcOnfigItemSelected();
        // configurableOptions and configurableOptionCount are set before addOptions, which reads
        // configurableOptions for tab titles.
        configurableOptionCount = product.getConfigurableProductOptions().size();
        configurableOptions = product.getConfigurableProductOptions();
        itemsById = customizationData.getItemHashMap();
        // A non-null bundleList is shown in place of the calculator's own customization data.
        if (bundleList != null) {
            addOptions(bundleList);
        } else {
            addOptions(customizationData.getCustomizationData());
        }
        // The initial price is computed from the clones that addOptions has just stored.
        List<Float> totals = priceCalculator.calculateTotals(originalItems);
        ((CustomizeItemsFragmentMenu) callback).updatePrice(totals.get(0), totals.get(1));
    }

    /**
     * Declares no methods; the adapter reaches the fragment only by casting this reference.
     */
    public interface Callback {
    }
}
