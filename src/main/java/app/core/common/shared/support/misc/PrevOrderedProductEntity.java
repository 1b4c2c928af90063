/*
 * Field names match the columns that PrevOrderedDaoImpl binds, and the no-argument constructor
 * lets the fields be set afterwards.
 */
package app.core.common.shared.support.misc;

/**
 * One row of t_prev_ordered_products: a product the user ordered before, with the time it was
 * last ordered.
 */
public class PrevOrderedProductEntity {

    public int prevOrderProductId;
    public int id;
    public long updatedAt;

    public PrevOrderedProductEntity() {
    }
}
