/*
 * Shows the cart lines as rows and acts as each row's listener, so taps come back here by
 * position. Edit goes on to EditCartFragment. Delete removes the row from the shown list, records
 * a DELETE pair in changedItems and tells the fragment that the items changed.
 */
package lib.shared.core.common.support.util;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartItem2;
import app.core.common.shared.support.misc.StringUtils;

/**
 * The edit cart list. Changes are not written to the cart here: each one is queued in
 * changedItems and EditCartFragment applies them all when the user is done.
 */
public class EditCartAdapter extends ListAdapter<CartItem2, CommonEditCartViewHolder> implements CommonEditCartViewHolder.CartItemListener {
    /**
     * Typed as Object but always cast to EditCartFragment before use, and the constructor only
     * accepts that type.
     */
    public final Object callback;
    /**
     * Pairs are appended in the order the deletions happen, and nothing here removes or merges
     * them.
     */
    public final List<Pair<CartItem, EditCartItemType>> changedItems = new ArrayList<>();

    public EditCartAdapter(DiffUtil.ItemCallback<CartItem2> diffCallback, EditCartFragment callback) {
        super(diffCallback);
        this.callback = callback;
    }

    @NonNull
    @Override
    public CommonEditCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonEditCartViewHolder(StringUtils.inflate(parent, R.layout.item_edit_cart, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonEditCartViewHolder holder, int position) {
        CartItem2 item = getItem(position);
        // Each item is cast to AddressItem to reach its product, and an item of any other
        // CartItem2 type would throw ClassCastException here.
        holder.bind(item, ((AddressItem) item).getProduct(), null, position);
    }

    @Override
    public CartItem2 getItem(int position) {
        return super.getItem(position);
    }

    public void onItemClicked(int position) {
        // A tap on the row itself changes nothing; the row's buttons act.
    }

    public void onDetailsClick(int position) {
        // Positions outside 0 to count − 1, such as -1, do nothing; a position in range has its
        // row rebound in place.
        if (position < 0 || position >= getItemCount()) return;
        notifyItemChanged(position);
    }

    /**
     * Edit opens the customization of the line's product.
     */
    public void onEditClick(int position) {
        if (position < 0 || position >= getItemCount()) return;
        ((EditCartFragment) callback).openCustomization((AddressItem) getItem(position));
    }

    public void onDeleteClick(int position) {
        removeItem(position);
    }

    /**
     * Takes the line out of the list and queues its deletion.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= getItemCount()) return;
        AddressItem item = (AddressItem) getItem(position);
        changedItems.add(new Pair<>(item.cartItem, EditCartItemType.DELETE));
        // getCurrentList cannot be changed, so the row is removed from a copy, and submitList
        // diffs the copy against the old list to animate the removal. The line is read before the
        // list changes because getItem reads the old list.
        List<CartItem2> items = new ArrayList<>(getCurrentList());
        items.remove(position);
        submitList(items);
        ((EditCartFragment) callback).onCartItemsChanged();
    }
}
