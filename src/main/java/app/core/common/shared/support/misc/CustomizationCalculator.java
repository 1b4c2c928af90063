/*
 * Builds one CustomizationData for a product and reuses it. buildCustomizationData picks the
 * options source, the selected configurable item and the visible steps, and stores the result in
 * productDetail and actualProductsMap. calculatePrices works out which item the given options
 * select, starting from that stored selection, and adds the prices of the selected links to the
 * base prices. Prices can be asked for before the layout, which is then built on demand.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays a product out for its customization screen and prices a customization of it.
 * <p>
 * The options come from the customization being edited when there is one (a cart line's copy), else
 * from the product. A "bundle" product shows its own bundle steps; a "bundle_group" or "configurable"
 * product shows its configurable options, then the bundle steps of the selected item (the item whose
 * sku is the selected one; the items are keyed by their "sel1-sel2-sel3" values). A step that depends
 * on another (isDependent 1) is shown only while a selected link names its position.
 * <p>
 * The price is [final, special]: the product's (or the selected item's) final and special price, each
 * plus the selected links (price times selection quantity; a selected sub-option's price stands in for
 * its link's). A special price of 0 or less means there is none, and stays 0.
 */
public class CustomizationCalculator {

    public final ProductDbDto product;
    public final CartCustomization customization;
    public final List<CartItem> cartItems;
    public final int cartItemIndex;
    /**
     * Only when added is true does the constructor fall back to the cart line's customization.
     */
    public final boolean added;
    /** Every bundle step that can be shown, by its position. */
    public Map<Integer, BundleOption> actualProductsMap = new HashMap<>();
    /**
     * Null until first built. selectedItem reads it without building it, so it must be built
     * first; calculatePrices does that.
     */
    public CustomizationData productDetail;

    public CustomizationCalculator(ProductDbDto product, CartCustomization customization, List<CartItem> cartItems, int cartItemIndex, boolean added) {
        this.product = product;
        // A line already in the cart is edited with its own customization.
        if (customization == null && added && cartItems != null && cartItemIndex >= 0 && cartItemIndex < cartItems.size()) {
            customization = cartItems.get(cartItemIndex).getCustomization();
        }
        this.customization = customization;
        this.cartItems = cartItems;
        this.cartItemIndex = cartItemIndex;
        this.added = added;
    }

    public CustomizationData getProductDetail() {
        // Built once; later calls return the same object until buildCustomizationData runs again
        // and replaces it.
        if (productDetail == null) {
            productDetail = buildCustomizationData();
        }
        return productDetail;
    }

    public CustomizationData buildCustomizationData() {
        CustomizationUiDto uiDto = customization != null ? customization.uiDto : null;
        CustomizationData data = new CustomizationData();
        // A null type becomes empty, so the checks below fall to the plain bundle branch.
        String typeId = product.getTypeId() == null ? "" : product.getTypeId();

        // The customization's copy of items and options wins over the product's whenever it has
        // one. A stored selectedItem of 0 means none was stored.
        List<Item> items = uiDto != null && uiDto.getItemsList() != null ? uiDto.getItemsList() : product.getItemsList();
        int selectedSku = uiDto != null && uiDto.selectedItem != 0 ? uiDto.selectedItem : product.getSelectedItem();
        Item selectedItem = null;
        if (items != null) {
            for (Item item : items) {
                // Items that share one sel key overwrite each other in the map, and the last one
                // in the list is kept.
                data.itemHashMap.put(keyOf(item.getSel1Value(), item.getSel2Value(), item.getSel3Value()), item);
                // There is no break, so with duplicate skus the last matching item becomes
                // selected.
                if (item.getSku() == selectedSku) {
                    selectedItem = item;
                }
            }
            // Example: skus 11 and 12 with a selected sku of 13 give item 11, and the selection
            // then records sku 11.
            if (selectedItem == null && items.size() > 0) {
                selectedItem = items.get(0);
            }
        }
        COnfigItemSelected selection = new COnfigItemSelected();
        // Without items, the selection keeps the requested sku and its sel values stay unset.
        selection.setSelectedItem(selectedItem != null ? selectedItem.getSku() : selectedSku);
        if (selectedItem != null) {
            selection.setSel1Value(selectedItem.getSel1Value());
            selection.setSel2Value(selectedItem.getSel2Value());
            selection.setSel3Value(selectedItem.getSel3Value());
        }
        data.cOnfigItemSelected = selection;

        List<BundleProductOptions> steps;
        // Configurable options are added before the steps, so they lead the screen's list.
        if (typeId.equalsIgnoreCase("bundle_group") || typeId.equalsIgnoreCase("configurable")) {
            List<ConfigurableProductOption> configurable = uiDto != null && uiDto.getConfigurableProductOptions() != null
                    ? uiDto.getConfigurableProductOptions() : product.getConfigurableProductOptions();
            if (configurable != null) {
                data.customizationData.addAll(configurable);
            }
            // Steps come from the selected item, so a product with no items shows only its
            // configurable options.
            steps = selectedItem != null ? selectedItem.getBundleProductOptions() : null;
        } else {
            steps = uiDto != null && uiDto.getBundleProductOptions() != null ? uiDto.getBundleProductOptions() : product.getBundleProductOptions();
        }
        if (steps != null) {
            // Two passes: every selected link is read first, so a dependent step shows even when
            // the link that names it sits in a later step.
            List<Integer> shownDependents = new ArrayList<>();
            for (BundleProductOptions step : steps) {
                // Every step goes into the map keyed by position, hidden ones included; a repeated
                // position keeps the later step.
                data.actualProductsMap.put(step.getPosition(), step);
                if (step.getProductLinksList() != null) {
                    for (ProductLinks link : step.getProductLinksList()) {
                        if (link.getSelected() == 1 && link.dependentSteps != null) {
                            shownDependents.addAll(link.dependentSteps);
                        }
                    }
                }
            }
            for (BundleProductOptions step : steps) {
                // Example: step 2 with isDependent 1 shows only while some selected link lists 2
                // in its dependentSteps. Steps that are not dependent always show.
                if (step.getIsDependent() != 1 || shownDependents.contains(step.getPosition())) {
                    data.customizationData.add(step);
                }
            }
        }
        // Both caches are replaced together, so after a rebuild the map and the detail always
        // describe the same layout.
        actualProductsMap = data.actualProductsMap;
        productDetail = data;
        return data;
    }

    /** The [final, special] price of the product with the options as they stand in the list given. */
    public List<Float> calculatePrices(List<BundleOption> options) {
        // selectedItem reads productDetail, so the layout is built first when it is missing.
        if (productDetail == null) {
            buildCustomizationData();
        }
        float finalPrice = product.getFinalPrice();
        float specialPrice = product.getSpecialPrice();
        // For configurable types the selected item's prices replace the product's; other types
        // keep the product's prices.
        Item item = selectedItem(options);
        if (item != null) {
            finalPrice = item.getFinalPrice();
            specialPrice = item.getSpecialPrice();
        }
        float addOns = 0;
        if (options != null) {
            for (BundleOption option : options) {
                // Only bundle steps add money; configurable options change the price only by
                // choosing the item.
                if (option instanceof BundleProductOptions && ((BundleProductOptions) option).getProductLinksList() != null) {
                    // a stepper's link counts its quantity; a picked radio or checkbox link counts once
                    boolean stepper = "stepper".equalsIgnoreCase(((BundleProductOptions) option).getType());
                    for (ProductLinks link : ((BundleProductOptions) option).getProductLinksList()) {
                        if (link.getSelected() == 1) {
                            // Example: a stepper link at 1.5 with quantity 2 adds 3.0, and a
                            // picked checkbox link at 2 with quantity 0 still adds 2.
                            addOns += linkPrice(link) * (stepper ? link.getSelectionQty() : Math.max(1, link.getSelectionQty()));
                        }
                    }
                }
            }
        }
        List<Float> prices = new ArrayList<>();
        prices.add(finalPrice + addOns);
        // Example: final 10, special 8 and add-ons of 3 give [13, 11]; with special 0 they give
        // [13, 0].
        prices.add(specialPrice > 0 ? specialPrice + addOns : 0f);
        return prices;
    }

    /** The same as calculatePrices, for the options as the user has edited them. */
    public List<Float> calculateTotals(List<BundleOption> options) {
        return calculatePrices(options);
    }

    /**
     * The configurable item the options select: each configurable option's selected value stands at
     * its selIndex in the key, the values it does not set are the selected item's. Null for products
     * without configurable items.
     */
    public final Item selectedItem(List<BundleOption> options) {
        String typeId = product.getTypeId() == null ? "" : product.getTypeId();
        // Any other type returns null, whatever the options say.
        if (!typeId.equalsIgnoreCase("bundle_group") && !typeId.equalsIgnoreCase("configurable")) {
            return null;
        }
        COnfigItemSelected selection = productDetail.cOnfigItemSelected;
        // Starts from the stored selection, so a slot that no option sets keeps its original
        // value.
        String[] sel = {selection.getSel1Value(), selection.getSel2Value(), selection.getSel3Value()};
        if (options != null) {
            for (BundleOption option : options) {
                if (option instanceof ConfigurableProductOption) {
                    ConfigurableProductOption configurable = (ConfigurableProductOption) option;
                    // selIndex is 1-based, and values outside 1 to 3 are ignored. If several
                    // values are selected, the last one wins.
                    int index = configurable.getSelIndex() - 1;
                    if (index >= 0 && index < 3 && configurable.getOptions() != null) {
                        for (Option value : configurable.getOptions()) {
                            if (value.isSelected == 1) {
                                // Example: stored values 10, 20 and 30, with an option of selIndex
                                // 2 whose selected id is 25, give the key "10-25-30".
                                sel[index] = String.valueOf(value.id);
                            }
                        }
                    }
                }
            }
        }
        Item item = productDetail.itemHashMap.get(keyOf(sel[0], sel[1], sel[2]));
        // For an unknown combination it falls back to the item with the stored selected sku, the
        // last match if there are several.
        if (item == null) {
            for (Item candidate : productDetail.itemHashMap.values()) {
                if (candidate.getSku() == selection.getSelectedItem()) {
                    item = candidate;
                }
            }
        }
        return item;
    }

    public static String keyOf(String sel1, String sel2, String sel3) {
        // Null values appear as the text "null" through string concatenation, the same way the map
        // keys were built.
        return sel1 + "-" + sel2 + "-" + sel3;
    }

    public static float linkPrice(ProductLinks link) {
        // The first selected sub-option's price replaces the link's price; it is not added to it.
        if (link.getSubOptionList() != null) {
            for (SubOption subOption : link.getSubOptionList()) {
                if (subOption.getSelected() == 1) {
                    return subOption.price;
                }
            }
        }
        return link.getPrice();
    }
}
