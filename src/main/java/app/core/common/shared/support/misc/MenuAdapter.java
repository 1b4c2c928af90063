/*
 * Shows menu entries in a RecyclerView through ListAdapter, using a DiffUtil callback supplied by
 * the caller. Each entry gets one of two view-holder types from its product's type. Holders report
 * taps and quantity changes back through ItemListener. The adapter then looks up the entry at that
 * position in the current list and forwards its product, customization and cart items to
 * MenuListener. selectedPosition and categoryNames are passed to every bind, so holders can mark
 * the selected row and show category names.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.menu.menu.BeveragesMenuViewHolder;
import com.sydevan.me.ui.home.menu.menu.CommonMenuViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuAdapter extends ListAdapter<CartEntry, RecyclerView.ViewHolder> implements MenuViewHolder.ItemListener {
    /**
     * NO_POSITION means no row is selected. clearSelection resets to it.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public MenuListener menuListener;

    /**
     * Never set in this class. It is passed to holders as it stands, null included.
     */
    public HashMap<String, String> categoryNames;

    public MenuAdapter(MenuListener listener, DiffUtil.ItemCallback<CartEntry> diffCallback) {
        super(diffCallback);
        this.menuListener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        CartEntry entry = getCurrentList().get(position);

        // Case-insensitive. "simple" products, and "configurable" ones whose getInSide() is 0, get
        // type 0, which uses the beverages layout. Every other product gets type 1, which uses the
        // common layout.
        if (entry.product.getTypeId().equalsIgnoreCase("simple") || (entry.product.getTypeId().equalsIgnoreCase("configurable") && entry.product.getInSide() == 0)) {
            return 0;
        } else {
            return 1;
        }
    }

    public void submitItems(List<CartEntry> list) {
        // Submitting a copy means a later mutation of the caller's list cannot change the
        // adapter's list. It also keeps ListAdapter from skipping the diff, which it does when
        // handed the same list instance it already holds.
        submitList(new ArrayList<>(list));
    }

    public void onQuantityChanged(View view, int pos, QuantityChange change) {

        // A null change is dropped without reaching the listener.
        if (change != null) {

            CartEntry entry = getCurrentList().get(pos);

            menuListener.onQuantityChanged(view, pos, change, entry.product, entry.customization, entry.cartItems);
        }
    }

    public void onItemClicked(int position) {
        // Only negative positions, such as NO_POSITION, are filtered out before the lookup.
        if (position > -1) {

            CartEntry entry = getCurrentList().get(position);

            menuListener.onItemClicked(position, entry.product, entry.customization, entry.cartItems);
        }
    }

    public void onItemDecreased(int position) {
        if (position > -1) {
            CartEntry item = getCurrentList().get(position);
            menuListener.onDecreaseClicked(position, item.product, item.customization, item.cartItems);
        }
    }

    public void onItemIncreased(int position) {
        // Unlike the other forwarding methods, this one also does nothing while no listener is
        // set.
        if (menuListener != null && position > -1) {
            CartEntry item = getCurrentList().get(position);
            menuListener.onIncreaseClicked(position, item.product, item.customization, item.cartItems);
        }
    }

    public void clearSelection() {
        if (selectedPosition != RecyclerView.NO_POSITION) {
            selectedPosition = RecyclerView.NO_POSITION;
            // Rebinds every row so the previously selected row redraws as unselected. It only runs
            // when a selection existed.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;

        // The full bind passes null payloads. The payload overload below passes DiffUtil's payload
        // list instead.
        CartEntry entry = getItem(position);

        menuViewHolder.bind(entry, entry.product, entry.customization, entry.cartItems, entry.favorite, null,
                entry.prevOrdered, position, selectedPosition, getCurrentList(), categoryNames);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MenuViewHolder holder;

        if (viewType == 0) {
            // Both holder types receive this adapter as their ItemListener and an ImageLoader
            // obtained from the application context.
            View v = StringUtils.inflateView(parent, R.layout.item_menu_beverages, parent, false);
            holder = new BeveragesMenuViewHolder(v, this,
                    ImageLoader.get(v.getContext().getApplicationContext()));
        } else {
            View v = StringUtils.inflateView(parent, R.layout.item_menu_common, parent, false);
            holder = new CommonMenuViewHolder(v, this,
                    ImageLoader.get(v.getContext().getApplicationContext()));
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder only creates MenuViewHolder subclasses.
        MenuViewHolder vHolder = (MenuViewHolder) holder;
        super.onViewAttachedToWindow(vHolder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        MenuViewHolder productViewHolder = (MenuViewHolder) holder;
        super.onViewRecycled(productViewHolder);
        // Runs the holder's own onRecycled after the framework's handling.
        productViewHolder.onRecycled();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        CartEntry entry = getItem(position);
        viewHolder.bind(entry, entry.product, entry.customization, entry.cartItems, entry.favorite,
                payloads, entry.prevOrdered, position, selectedPosition, getCurrentList(), categoryNames);
    }

    /**
     * The adapter itself calls only onQuantityChanged, onIncreaseClicked, onDecreaseClicked and
     * onItemClicked. No other callback is invoked in this class.
     */
    public interface MenuListener {
        void onQuantityChanged(View view, int position, QuantityChange change, ProductDbDto product, CartCustomization customization, List<CartItem> options);

        void onIncreaseClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> options);

        void onDecreaseClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> options);

        void onItemClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> options);

        void onItemViewClicked(View view, int position, ProductDbDto product, CartCustomization customization, List<CartItem> options);

        void onRefresh();

        void onItemCheckChanged(CartEntry entry, boolean isCheck);

        void onOptionChanged(CartCustomization cartCustomization);

        void onCustomizedProductAdded(final ProductDbDto product, List<CartItem> options, CartCustomization customization, List<BundleOption> bundleOptions, boolean isHidden);
    }

    /**
     * The name the menu, search and favourites screens implement; the methods are MenuListener's.
     */
    public interface Listener extends MenuListener {
    }

}
