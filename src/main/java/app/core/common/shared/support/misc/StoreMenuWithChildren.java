/*
 * Holds one stored menu together with its category entries; the list starts empty, so callers can
 * add entries to it at once.
 */
package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored menu (t_store_menu row) with its categories and their products.
 */
public class StoreMenuWithChildren {

    public MenuDataModel store;
    public List<CategoryMenuEntry> categoryMenusWithProducts = new ArrayList<>();

    public StoreMenuWithChildren() {
    }
}
