package app.core.common.shared.support.misc;

/**
 * A data-access object over the menu products (t_product_menu) that DbHelper hands out; no caller reads through it, so it
 * declares no queries.
 */
public interface ProductDataSource {
}
