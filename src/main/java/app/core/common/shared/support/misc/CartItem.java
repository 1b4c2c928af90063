/*
 * Holds one cart line: an option's price, discount, quantity limits and weight, plus the fields of
 * its t_cart row such as cart id, menu keys and the original, selling and display totals. copy()
 * builds a new line field by field, and clone() starts from a field-for-field copy. Both send the
 * product through setProduct, so productId follows a non-null product's id. equals compares
 * quantity, selection, group, minimum quantity, price, discount and option, while hashCode uses
 * only quantity and groupId, so lines that are equal always get the same hash.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.Objects;

public class CartItem implements CartItem2 {

    public String title;
    public String description;
    public int productId;     // This option belongs to which product.
    public int groupId;
    public float price;
    public float discount;
    public int quantity;
    public boolean visible;
    public boolean enabled;
    public int sortOrder;
    public boolean selected;
    public int minQuantity;
    public int maxQuantity;
    public float weight;
    public int position;

    /**
     * Compared by equals. The separate customization field below is not.
     */
    public CartCustomization option;
    public ProductDbDto product;

    // The t_cart row (CartDaoImpl): cart_id 0 lets SQLite assign a new id on insert.
    public int cartId;
    public boolean notAvailable;
    public CartCustomization customization;
    public String langMenuIdCatIdProductId;
    public String langMenuIdProductId;
    public int cartTableProductId;
    public int prodId;
    public float orignalPrice;
    public float sellingPrice;
    public float displayPrice;
    public int isFromReorder;
    public int isDiscountItem;
    /** Not a t_cart column: false once a cart rule makes this line ineligible for the discounted-items offer. */
    public boolean eligible;
    /** Not a t_cart column: true when the applied coupon discounts this line. */
    public boolean couponApplied;
    /** Not a t_cart column: loyalty points this line earns. */
    public int points;

    public CartItem() {
    }

    /**
     * Copies only the assignments listed, so visible, enabled, sortOrder, selected, maxQuantity,
     * eligible, couponApplied and points start at false or 0 in the copy. option, customization
     * and product are shared references, not new objects.
     */
    public CartItem copy() {

        CartItem item = new CartItem();
        item.title = this.title;
        item.description = this.description;
        item.productId = this.productId;
        item.option = this.option;
        item.groupId = this.groupId;
        item.minQuantity = this.minQuantity;
        item.discount = this.discount;
        item.price = this.price;
        item.quantity = this.quantity;
        item.position = this.position;
        item.weight = this.weight;
        // Runs after productId was copied. A non-null product overwrites it with product.getId(),
        // and a null product keeps the copied value.
        item.setProduct(this.product);
        // The t_cart row too: a copy written back replaces the same row (cart_id) under its menu keys.
        item.cartId = this.cartId;
        item.notAvailable = this.notAvailable;
        item.customization = this.customization;
        item.langMenuIdCatIdProductId = this.langMenuIdCatIdProductId;
        item.langMenuIdProductId = this.langMenuIdProductId;
        item.cartTableProductId = this.cartTableProductId;
        item.prodId = this.prodId;
        item.orignalPrice = this.orignalPrice;
        item.sellingPrice = this.sellingPrice;
        item.displayPrice = this.displayPrice;
        item.isFromReorder = this.isFromReorder;
        item.isDiscountItem = this.isDiscountItem;
        return item;
    }

    @Override
    public int getItemViewType() {
        // Every cart item reports view type 0.
        return 0;
    }

    public CartCustomization getOption() {
        return option;
    }

    public int getQuantity() {
        return quantity;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        CartItem option = (CartItem) super.clone();
        // Re-derives productId from the cloned product reference. With a null product the cloned
        // productId stays as it was.
        option.setProduct(option.product);
        return option;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartItem)) return false;
        CartItem tagged = (CartItem) o;

        // Floats go through Float.compare, so NaN equals NaN and 0.0 differs from -0.0. The option
        // check is null-safe. cartId, productId, title and the price totals are not compared, so
        // lines of different products can be equal.
        return quantity == tagged.quantity
                && selected == tagged.selected
                && groupId == tagged.groupId
                && minQuantity == tagged.minQuantity
                && Float.compare(tagged.price, price) == 0
                && Float.compare(tagged.discount, discount) == 0
                && (option == null && tagged.option == null
                    || option != null && tagged.option != null && option.equals(tagged.option));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
        // A null product clears the reference but leaves productId unchanged.
        if (product != null) {
            this.productId = product.getId();
        }
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields equals compares, which keeps it consistent with equals.
        return Objects.hash(quantity, groupId);
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getCartId() {
        return cartId;
    }

    public CartCustomization getCustomization() {
        return customization;
    }

    public void setCustomization(CartCustomization customization) {
        this.customization = customization;
    }

    public boolean isNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(boolean notAvailable) {
        this.notAvailable = notAvailable;
    }

    /** The line's selling total (unit selling price times quantity), the sellingPrice column. */
    public float getSellingTotal() {
        return sellingPrice;
    }

    public void setSellingTotal(float sellingTotal) {
        this.sellingPrice = sellingTotal;
    }

    /** The line's original total (unit final price times quantity), the orignalPrice column. */
    public float getOriginalTotal() {
        return orignalPrice;
    }

    public void setOriginalTotal(float originalTotal) {
        this.orignalPrice = originalTotal;
    }
}
