/*
 * Declares the writes on stored customizations: an insert-or-replace of one row, and a delete by
 * id.
 */
package app.core.common.shared.support.misc;

/**
 * The saved customizations (t_customization); implemented by CustomizationDaoImpl.
 */
public interface CustomizationDao {

    /** Inserts or replaces the customization row with its customization_id. */
    void save(CartCustomization customization);

    void deleteById(int customizationId);
}
