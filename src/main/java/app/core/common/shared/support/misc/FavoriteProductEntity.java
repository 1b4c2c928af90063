/*
 * A plain row object for favourite products; the constructor stamps createdAt with the current
 * wall-clock time in milliseconds.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * One row of t_fav_products: a product the user marked as favourite (or saved), keyed by id, with
 * the product itself kept as Gson JSON in productsV1.
 */
public class FavoriteProductEntity {

    /**
     * The caller sets both this id and id; nothing here ties one to the other.
     */
    public int favoriteProductTableProductId;
    public int id;
    public long createdAt;
    public ProductDbDto productsV1;

    /** A row of this table is a favourite; the flag is what the menu rows read. */
    public boolean isFavorite = true;

    public FavoriteProductEntity(int favoriteProductTableProductId, int id, ProductDbDto productsV1) {
        this.favoriteProductTableProductId = favoriteProductTableProductId;
        this.id = id;
        this.productsV1 = productsV1;
        this.createdAt = System.currentTimeMillis();
    }
}
