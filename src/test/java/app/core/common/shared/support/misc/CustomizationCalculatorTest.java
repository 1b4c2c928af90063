/*
 * Builds products in memory and runs them through CustomizationCalculator. buildCustomizationData
 * turns a product into the list of steps the customization screen shows. calculatePrices or
 * calculateTotals then sums such a list into a final price at index 0 and a special price at index
 * 1. The link and step helpers build the bundle pieces, so each test states only ids, prices,
 * selection flags and dependencies. The steps are always built first, and the prices are worked
 * out from the data that call returns.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The price of a customized item, and which steps the customization screen shows. */
public class CustomizationCalculatorTest {

    /**
     * Builds a product link with a price, a selected flag (1 selected, 0 not) and a selection
     * quantity; as the sums below show, a selected link adds price times quantity.
     */
    private static ProductLinks link(int id, float price, int selected, int qty) {
        ProductLinks link = new ProductLinks();
        link.setId(id);
        link.setPrice(price);
        link.setSelected(selected);
        link.setSelectionQty(qty);
        return link;
    }

    /**
     * Builds a step at a position; a dependent flag of 1 marks a step that the test expects to
     * appear only when a selected link names its position in its dependent steps.
     */
    private static BundleProductOptions step(int position, int dependent, ProductLinks... links) {
        BundleProductOptions step = new BundleProductOptions();
        step.setPosition(position);
        step.setIsDependent(dependent);
        step.setProductLinksList(new ArrayList<>(Arrays.asList(links)));
        return step;
    }

    @Test
    public void bundlePriceAddsSelectedLinksAndSubOptionsToFinalAndSpecial() {
        ProductLinks sauce = link(3, 9f, 1, 1);
        SubOption spicy = new SubOption();
        spicy.id = 30;
        spicy.price = 1.5f;
        spicy.selected = 1;
        sauce.setSubOptionList(Collections.singletonList(spicy));
        ProductLinks dessert = link(4, 3f, 1, 1);
        // The dessert names step 3, so step 3 is shown; step 4 is also dependent, but no link
        // names it.
        dessert.setDependentSteps(Collections.singletonList(3));
        ProductDbDto product = new ProductDbDto();
        product.setTypeId("bundle");
        product.setFinalPrice(10f);
        product.setSpecialPrice(8f);
        product.setBundleProductOptions(Arrays.asList(
                step(1, 0, link(1, 2f, 1, 2), link(2, 5f, 0, 0), sauce),
                step(2, 0, dessert),
                step(3, 1, link(5, 0f, 0, 0)),
                step(4, 1, link(6, 0f, 0, 0))));

        CustomizationCalculator calculator = new CustomizationCalculator(product, null, null, 0, false);
        CustomizationData data = calculator.buildCustomizationData();
        List<Float> prices = calculator.calculatePrices(data.getCustomizationData());

        // 10 + 2 x 2 + 1.5 (the sub-option stands in for the sauce's 9) + 3 = 18.5; special 8 + 8.5
        assertEquals(18.5f, prices.get(0), 0.001f);
        assertEquals(16.5f, prices.get(1), 0.001f);
        // step 3 is opened by the selected dessert, step 4 by nothing
        assertEquals(3, data.getCustomizationData().size());
        assertEquals(4, data.getActualProductsMap().size());
    }

    @Test
    public void configurableChoicePicksTheItemOfItsSelectionKey() {
        // Two items of a bundle group, told apart by their sel1, sel2 and sel3 values. Regular is
        // 1-0-0, priced 5 with a special price of 4. Large is 2-0-0, priced 7, with one selected
        // link worth 1 and no special price set.
        Item regular = new Item();
        regular.setSku(100);
        regular.setSel1Value("1");
        regular.setSel2Value("0");
        regular.setSel3Value("0");
        regular.setFinalPrice(5f);
        regular.setSpecialPrice(4f);
        regular.setBundleProductOptions(new ArrayList<>());
        Item large = new Item();
        large.setSku(200);
        large.setSel1Value("2");
        large.setSel2Value("0");
        large.setSel3Value("0");
        large.setFinalPrice(7f);
        large.setBundleProductOptions(Collections.singletonList(step(1, 0, link(9, 1f, 1, 1))));
        // The size option offers ids 1 and 2; big (id 2) is marked selected, and selIndex 1 puts
        // the size in the first selection slot, giving the key 2-0-0.
        Option small = new Option();
        small.id = 1;
        small.isSelected = 0;
        Option big = new Option();
        big.id = 2;
        big.isSelected = 1;
        ConfigurableProductOption size = new ConfigurableProductOption();
        size.setSelIndex(1);
        size.setOptions(Arrays.asList(small, big));
        ProductDbDto product = new ProductDbDto();
        product.setTypeId("bundle_group");
        // The product's selected item is sku 100, so the freshly built data points at regular even
        // though big is marked selected.
        product.setSelectedItem(100);
        product.setItemsList(Arrays.asList(regular, large));
        product.setConfigurableProductOptions(Collections.singletonList(size));

        CustomizationCalculator calculator = new CustomizationCalculator(product, null, null, 0, false);
        CustomizationData data = calculator.buildCustomizationData();
        assertEquals(100, data.getcOnfigItemSelected().getSelectedItem());
        assertTrue(data.getCustomizationData().get(0) instanceof ConfigurableProductOption);

        // the size option now selects "2-0-0": the large item, 7 with no special price
        List<BundleOption> edited = new ArrayList<>(Collections.singletonList(size));
        edited.addAll(large.getBundleProductOptions());
        List<Float> prices = calculator.calculateTotals(edited);
        // 7 for large plus 1 for its selected link gives 8. Large's special price was never set
        // and comes out as 0, and the last check requires it not to be above 0.
        assertEquals(8f, prices.get(0), 0.001f);
        assertEquals(0f, prices.get(1), 0.001f);
        assertFalse(prices.get(1) > 0);
    }
}
