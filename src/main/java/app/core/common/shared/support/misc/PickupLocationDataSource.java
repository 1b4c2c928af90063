package app.core.common.shared.support.misc;

/**
 * The pickup-list DAO under the name DbHelper.getPickupLocationDataSource() gives it.
 */
public interface PickupLocationDataSource extends PickupLocationDao {
}
