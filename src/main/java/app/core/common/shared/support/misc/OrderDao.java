package app.core.common.shared.support.misc;

/**
 * The pending-order DAO under the name DbHelper.getOrderDao() gives it.
 */
public interface OrderDao extends PendingOrderDao {
}
