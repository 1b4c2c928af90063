/*
 * Declares the table's writes (insert, markAsPlaced and the deletes) and its reads. Some reads are
 * one-shot lookups, which Room requires off the main thread. Others return LiveData, which Room
 * re-runs whenever the table changes.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.PendingOrderUIDTO;

import java.util.List;

/**
 * Room DAO of t_pending_orders, the orders the app follows until they are delivered
 * (implemented by PendingOrderDao_Impl). DbHelper hands it out as OrderDao and as
 * PendingOrderDataSource.
 */
public interface PendingOrderDao {

    void insert(PendingOrderUIDTO order);

    void markAsPlaced(String orderId);

    void deleteAll();

    PendingOrderUIDTO findPlacedOrderById(String orderId);

    /**
     * The LiveData form of findPlacedOrderById, for screens that must follow one order's row as it
     * changes.
     */
    LiveData<PendingOrderUIDTO> observePlacedOrderById(String orderId);

    PendingOrderUIDTO getLatestPlacedOrder();

    PendingOrderUIDTO getPlacedOrderById(String orderId);

    /** The stored order with this id, placed or not; null when there is none. */
    PendingOrderUIDTO getPendingOrder(String orderId);

    void deleteOrder(String orderId);

    /** The placed orders, newest first, re-read whenever the table changes. */
    LiveData<List<PendingOrderUIDTO>> getPlacedPendingOrders();
}
