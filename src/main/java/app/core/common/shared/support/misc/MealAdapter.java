/*
 * A ListAdapter over ProductDbDto that inflates item_complete_cart rows into
 * CompleteCartViewHolder and acts as their click listener. Binding sets the name, the price with
 * the currency, and the image. An add tap reaches the cart view model by walking a listener chain.
 * This adapter's listener is a CompleteMealCartViewHolder, whose listener is a CartAdapter, whose
 * listener is the CartFragment.
 */
package app.core.common.shared.support.misc;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.kfc.jordan.R;

import java.util.Locale;

/**
 * The "complete your meal" list of the cart: suggested products, each with an add button that
 * puts one of it in the cart.
 */
public class MealAdapter extends ListAdapter<ProductDbDto, CompleteCartViewHolder> implements CompleteCartViewHolder.CompleteCartListener {
    public final Listener listener;

    public MealAdapter(MealDiffCallback callback, Listener listener) {
        super(callback);
        this.listener = listener;
    }

    @NonNull
    @Override
    public CompleteCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompleteCartViewHolder(StringUtils.inflate(parent, R.layout.item_complete_cart, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CompleteCartViewHolder holder, int position) {
        ProductDbDto item = getItem(position);
        holder.tvName.setText(item.getName());
        // Locale.ENGLISH fixes the format's output: the formatted price, one space, then the
        // stored currency.
        holder.tvPrice.setText(String.format(Locale.ENGLISH, "%s %s", StringUtils2.formatPrice(item.getFinalPrice()),
                PrefManager.getInstance().getCurrency()));
        holder.bindImage(item);
    }

    public void onItemClick(int position) {
        // A tap on the row itself does nothing; only the add button acts.
    }

    /**
     * Adds one of the suggested product to the cart through the cart screen's view model.
     */
    public void onAddClick(int position) {
        // Stale positions are ignored, such as NO_POSITION (-1) or a position past the end after
        // the list shrank.
        if (position < 0 || position >= getItemCount()) return;
        // These casts need exactly that listener chain; any other listener type throws
        // ClassCastException here.
        CompleteMealCartViewHolder holder = (CompleteMealCartViewHolder) listener;
        CartFragment fragment = (CartFragment) ((CartAdapter) holder.listener).listener;
        // Adds quantity 1 of the tapped product; the last two arguments are passed as null.
        fragment.cartViewModel.updateCartItem(1, getItem(position), null, null);
    }

    /**
     * This interface declares nothing; onAddClick finds the cart by casting the listener instead.
     */
    public interface Listener {
    }
}
