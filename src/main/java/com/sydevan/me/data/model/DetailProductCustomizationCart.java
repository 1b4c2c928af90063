/*
 * Mutable carrier: the caller creates it empty, fills the fields it has through the setters or
 * directly, and hands it to the customization screen, which reads them back. Nothing is validated,
 * so unset references stay null, cartId stays 0 and both flags stay false.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;

/**
 * What the customization screen opens with: the product, its saved customization, its cart rows
 * and cart id, and (when reordering) the customization steps to start from.
 */
public class DetailProductCustomizationCart {

    public ProductDbDto productDbDto;
    public CartCustomization customization;
    /**
     * setCart stores the reference it is given, so this is the caller's own list, not a copy.
     */
    public List<CartItem> cart;
    /**
     * 0 until set, which is the int default, so an unset id cannot be told apart from a cart whose
     * id is 0.
     */
    public int cartId;
    public boolean reset;
    /** True when the customization was opened from the cart screen. */
    public boolean fromCartScreen;
    public List<BundleOption> customizationDetailRawInterfaces;

    public DetailProductCustomizationCart() {
    }

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public CartCustomization getCustomization() {
        return customization;
    }

    public void setCustomization(CartCustomization customization) {
        this.customization = customization;
    }

    public List<CartItem> getCart() {
        return cart;
    }

    public void setCart(List<CartItem> cart) {
        this.cart = cart;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * Setter of reset despite its name; it overloads isReset() by taking the new value.
     */
    public void isReset(boolean reset) {
        this.reset = reset;
    }

    public List<BundleOption> getCustomizationDetailRawInterfaces() {
        return customizationDetailRawInterfaces;
    }

    public void setCustomizationDetailRawInterfaces(List<BundleOption> customizationDetailRawInterfaces) {
        this.customizationDetailRawInterfaces = customizationDetailRawInterfaces;
    }

    public boolean isFromCartScreen() {
        return fromCartScreen;
    }

    public void setFromCartScreen(boolean fromCartScreen) {
        this.fromCartScreen = fromCartScreen;
    }
}
