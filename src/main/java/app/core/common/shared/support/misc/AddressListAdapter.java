/*
 * A ListAdapter whose items are Row values. A row's type field doubles as its view type, and
 * onCreateViewHolder and onBindViewHolder switch on the same four constants. The adapter passes
 * itself to every holder as its click listener. Each click method turns a position back into the
 * row's address through addressAt before calling the outer Listener. Saved and recent rows share
 * one layout, as do the two "n more" rows, so only the holder class tells them apart.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder;
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder;

/**
 * The rows of the saved-address screen: saved addresses (with edit and delete unless picking one
 * for checkout), recent addresses, and the "n more" rows that expand either list. The holders report
 * taps by position; the adapter turns them into calls of its listener with the row's address.
 */
public class AddressListAdapter extends ListAdapter<AddressListAdapter.Row, RecyclerView.ViewHolder>
        implements SavedAddressViewHolder.SavedAddressListener, RecentAddressViewHolder.RecentAddressListener,
        MoreRecentItemsViewHolder.MoreItemListener, MoreSavedItemsViewHolder.SavedItemsListener {

    /**
     * These values are both Row.type and the view type, so they must stay distinct.
     */
    public static final int TYPE_SAVED = 0;
    public static final int TYPE_RECENT = 1;
    public static final int TYPE_MORE_SAVED = 2;
    public static final int TYPE_MORE_RECENT = 3;

    /**
     * May be null; every click path checks it before calling.
     */
    public final Listener listener;
    public final boolean forCheckout;

    /**
     * forCheckout is fixed for the adapter's life and applies to every saved row it binds.
     */
    public AddressListAdapter(DiffUtil.ItemCallback<Row> diffCallback, Listener listener, boolean forCheckout) {
        super(diffCallback);
        this.listener = listener;
        this.forCheckout = forCheckout;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the Row's type as it is, so every type a Row can carry needs a case in the two
        // switches below.
        return getItem(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_RECENT:
                return new RecentAddressViewHolder(inflater.inflate(R.layout.item_saved_address, parent, false), this);
            case TYPE_MORE_SAVED:
                return new MoreSavedItemsViewHolder(inflater.inflate(R.layout.item_more_address, parent, false), this);
            case TYPE_MORE_RECENT:
                return new MoreRecentItemsViewHolder(inflater.inflate(R.layout.item_more_address, parent, false), this);
            // TYPE_SAVED and any unlisted type both get a saved-address holder.
            default:
                return new SavedAddressViewHolder(inflater.inflate(R.layout.item_saved_address, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = getItem(position);
        switch (row.type) {
            case TYPE_SAVED:
                // Picking an address for checkout offers no edit or delete.
                ((SavedAddressViewHolder) holder).bindAddress(row.address, forCheckout);
                break;
            case TYPE_RECENT:
                RecentAddressViewHolder recent = (RecentAddressViewHolder) holder;
                // Recent rows are bound here directly and always get the location icon. The tag
                // line is hidden when the tag is empty, so the description stands alone.
                recent.ivTagImage.setImageResource(R.drawable.ic_location);
                recent.tvTagName.setText(row.address.tag);
                recent.tvTagName.setVisibility(StringUtils2.isEmpty(row.address.tag) ? View.GONE : View.VISIBLE);
                recent.tvCompleteAddress.setText(row.address.description);
                break;
            case TYPE_MORE_SAVED:
                ((MoreSavedItemsViewHolder) holder).bindItemCount(row.count);
                break;
            case TYPE_MORE_RECENT:
                ((MoreRecentItemsViewHolder) holder).bindItemCount(row.count);
                break;
        }
    }

    /** The row may be gone by the time its tap arrives (NO_POSITION): such taps are dropped. */
    private Address addressAt(int position) {
        // Also rejects positions past the end, since the list may have shrunk after a diff. A
        // valid position can still yield null when the row is a "n more" row.
        if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
            return null;
        }
        return getItem(position).address;
    }

    public void onSavedItemClicked(int position) {
        Address address = addressAt(position);
        // A null address, whether from a stale position or a "n more" row, drops the tap, and so
        // does a null listener.
        if (address != null && listener != null) {
            listener.onSavedAddressClick(address);
        }
    }

    public void onRecentItemClicked(int position) {
        Address address = addressAt(position);
        if (address != null && listener != null) {
            listener.onRecentAddressSelected(address);
        }
    }

    public void onDeleteClicked(int position) {
        Address address = addressAt(position);
        if (address != null && listener != null) {
            // Only the id goes to confirmDelete; edit and selection receive the whole Address.
            listener.confirmDelete(address.id);
        }
    }

    public void onEditClicked(int position) {
        Address address = addressAt(position);
        if (address != null && listener != null) {
            listener.onEditAddress(address);
        }
    }

    /** One row: an address of the saved or recent list, or the "n more" row of either. */
    public static final class Row {
        /**
         * DiffUtil and the binder read these fields directly, and all three are final.
         */
        public final int type;
        public final Address address;
        public final int count;

        public Row(int type, Address address, int count) {
            this.type = type;
            this.address = address;
            this.count = count;
        }

        /**
         * The factories fix the field pattern: address rows carry count 0, and "n more" rows carry
         * a null address along with the count to show.
         */
        public static Row saved(Address address) {
            return new Row(TYPE_SAVED, address, 0);
        }

        public static Row recent(Address address) {
            return new Row(TYPE_RECENT, address, 0);
        }

        public static Row moreSaved(int count) {
            return new Row(TYPE_MORE_SAVED, null, count);
        }

        public static Row moreRecent(int count) {
            return new Row(TYPE_MORE_RECENT, null, count);
        }
    }

    public interface Listener {
        void confirmDelete(String id);

        void onEditAddress(Address address);

        void onRecentAddressSelected(Address address);

        /** The "n more" row of the recent list: show all recent addresses. */
        void onLoadMore();

        void onSavedAddressClick(Address address);

        /** The "n more" row of the saved list: show all saved addresses. */
        void onRefresh();

        void onChangeCountryClick();
    }
}
