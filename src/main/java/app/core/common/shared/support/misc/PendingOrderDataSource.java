package app.core.common.shared.support.misc;

/**
 * The pending-order DAO under the name DbHelper.getPendingOrderDataSource() gives it.
 */
public interface PendingOrderDataSource extends PendingOrderDao {
}
