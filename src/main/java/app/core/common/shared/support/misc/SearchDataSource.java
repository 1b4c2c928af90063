/*
 * In-memory product list for menu search. setMenu flattens the categories into items and drops
 * repeats by product id. search filters that list by a case-insensitive match on part of the
 * product name.
 */
package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The products of the stored menu that the search screen looks through: each product once, in
 * menu order, with its cart rows and customization as the menu query gave them.
 */
public class SearchDataSource {

    public List<CartEntry> items = new ArrayList<>();

    /** Keeps the products of every category of the menu; a product listed in two categories counts once. */
    public void setMenu(StoreMenuWithChildren menu) {
        List<CartEntry> products = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (CategoryMenuEntry category : menu.categoryMenusWithProducts) {
            for (CartEntry entry : category.products) {
                // Entries without a product are dropped. Set.add returns false for an id already
                // seen, so only the first entry is kept. Example: product 7 in categories A and B
                // is kept once, at A's place.
                if (entry.product != null && seen.add(entry.product.getId())) {
                    products.add(entry);
                }
            }
        }
        // The list is replaced, not changed in place, so a list handed out earlier keeps the old
        // products.
        items = products;
    }

    /** The products whose name holds the typed text, case ignored; blank text gives every product. */
    public List<CartEntry> search(String text) {
        // Locale.ROOT keeps lower-casing the same under every device locale. Example: "  Wrap "
        // becomes "wrap" and matches "Chicken Wrap".
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return new ArrayList<>(items);
        }
        List<CartEntry> found = new ArrayList<>();
        for (CartEntry entry : items) {
            // Products without a name never match.
            String name = entry.product.getName();
            if (name != null && name.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(entry);
            }
        }
        return found;
    }
}
