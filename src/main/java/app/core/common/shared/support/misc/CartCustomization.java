/*
 * Holds one saved product customization and copies it deeply by going through JSON, so a clone
 * shares no lists or objects with the original.
 */
package app.core.common.shared.support.misc;

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.CustomizationUiDto;

/**
 * The customization saved for a product (one row of t_customization, keyed by customization_id,
 * looked up by customizationTableProductId) and carried with a cart row as Gson JSON.
 */
public class CartCustomization implements Cloneable {

    /**
     * The customization_id column; rows are saved under their product id (see
     * CustomizationDaoImpl), so it reads back equal to productId.
     */
    public int customizationId;
    /** 1 when an add-on was added with this customization. */
    public int isAddOnAdded;
    /** The customization itself (t_customization.customizationUiDtoV1). */
    public CustomizationUiDto uiDto = new CustomizationUiDto();

    /** The product this customization belongs to (t_customization.customizationTableProductId). */
    public int productId;
    public int quantity;
    /** 1 when an add-on is selected in this customization. */
    public int addOnsSelected;
    /** 1 when the customized line is a discounted item. */
    public int discount;

    public CartCustomization() {
    }

    /**
     * Both getters return the same uiDto object, not a copy, so changes made through them alter
     * this customization.
     */
    public CustomizationUiDto getCustomizationUi() {
        return uiDto;
    }

    public CustomizationUiDto getUiDto() {
        return uiDto;
    }

    /** A deep copy (the customization's lists copied too, through Gson). */
    @Override
    public CartCustomization clone() throws CloneNotSupportedException {
        // Gson writes the fields out and reads them back into a new object, so everything
        // reachable from uiDto is copied. Object.clone is never called, and nothing in this body
        // throws CloneNotSupportedException.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), CartCustomization.class);
    }
}
