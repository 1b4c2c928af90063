/*
 * Reads each requested product with its relations from the menu DAO, using the stored menu key,
 * and keeps only the products that isServed accepts for the given order type. The kept entries
 * stay in input order. The caller chooses the order type and must run build off the main thread.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductServices;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the home rows of a list of menu products: each product of the current menu with its cart
 * lines, customization and favourite flag, kept only where the product is served for the order
 * type (the saved address's delivery type; 6 for a pickup at a carhop store).
 */
public class CartLinesBuilder {

    /** Runs on a background thread: it reads the menu tables. Ids missing from the menu are skipped. */
    public List<CartEntry> build(List<Integer> productIds, int orderType) {
        List<CartEntry> entries = new ArrayList<>();
        String menuKey = PrefManager.getInstance().getMenuKey();
        CartMarker dao = DbHelper.getInstance().getProductMenuDao();
        for (Integer id : productIds) {
            CartEntry entry = dao.getProductWithRelations(id, menuKey);
            // A missing row, a row without its product, or an unserved product is dropped, so the
            // result can be shorter than productIds.
            if (entry != null && entry.product != null && isServed(entry.product.getServices(), orderType)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * The service flag of the order type, as the cart reads it: 1 pickup, 0/2/3 home delivery,
     * 4 car delivery, 6 carhop; a product without service data, or any other type, is served.
     */
    static boolean isServed(ProductServices services, int orderType) {
        // With no service data a product counts as served, so it is never filtered out here.
        if (services == null) {
            return true;
        }
        // The matching flag must equal exactly 1. For example, order type 2 with homeDelivery 0
        // drops the product, while order type 5 keeps it through the default branch.
        switch (orderType) {
            case 0:
            case 2:
            case 3:
                return services.homeDelivery == 1;
            case 1:
                return services.pickup == 1;
            case 4:
                return services.carDelivery == 1;
            case 6:
                return services.carhop == 1;
            default:
                return true;
        }
    }
}
