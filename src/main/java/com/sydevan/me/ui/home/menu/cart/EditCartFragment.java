/*
 * Lets the user change quantities or delete cart lines without touching the cart until they
 * confirm. The adapter queues each change as a cart line paired with its kind of edit and tells
 * this fragment, which enables done while the queue is not empty. The cart list is taken from the
 * shared cart view model only once, when the adapter is still empty and nothing is queued. On
 * done, applyChanges writes each queued change to the view model in order, empties the queue and
 * asks the host to close the screen. Editing a line's options goes to the host with a one-line
 * customization cart.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.EditCartItemType;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartItem2;
import app.core.common.shared.support.misc.CartViewModel;
import app.core.common.shared.support.util.CartDiffCallback;
import app.core.common.shared.support.util.Injector;
import lib.shared.core.common.support.util.EditCartAdapter;

/**
 * Edit cart: the cart lines with their quantity, edit and delete. The changes are collected by
 * the adapter and written to the cart together when the user taps done.
 */
public class EditCartFragment extends BaseFragment {
    public static final String TAG = "EditCartFragment";

    /**
     * Set in onAttach, and attaching to a context that is not an EditCartHost throws. Back, done
     * and the customization edit can therefore rely on it being present.
     */
    public EditCartHost host;
    public CartViewModel cartViewModel;
    public EditCartAdapter adapter;
    public RecyclerView rvEditCart;
    public AppCompatButton btnDone;

    public static EditCartFragment newInstance() {
        return new EditCartFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditCartHost) {
            host = (EditCartHost) context;
        } else {
            throw new IllegalStateException("Host must implement EditCartHost");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvEditCart = view.findViewById(R.id.rv_edit_cart);
        btnDone = view.findViewById(R.id.btn_done);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> host.closeEditCart());
        btnDone.setOnClickListener(v -> applyChanges());
        adapter = new EditCartAdapter(new CartDiffCallback(), this);
        rvEditCart.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEditCart.setAdapter(adapter);
        // The view model is scoped to the activity, so this screen sees the same cart state as
        // other fragments of that activity that ask for CartViewModel the same way.
        cartViewModel = new ViewModelProvider(requireActivity(), Injector.getInstance().getViewModelFactory()).get(CartViewModel.class);
        cartViewModel.getCartItems().observe(getViewLifecycleOwner(), items -> {
            // The list is taken once; later cart updates would drop the pending changes.
            if (items != null && adapter.getItemCount() == 0 && adapter.changedItems.isEmpty()) {
                adapter.submitList(new ArrayList<CartItem2>(items));
            }
        });
    }

    /**
     * A change was queued: done becomes available.
     */
    public void onCartItemsChanged() {
        // This enables done with one or more queued changes and disables it again when the queue
        // is empty.
        btnDone.setEnabled(!adapter.changedItems.isEmpty());
    }

    /**
     * Edit of a line: its product's customization opens with the line to update.
     */
    public void openCustomization(AddressItem item) {
        // The customization screen gets a cart holding just the edited line, along with that
        // line's customization, product and cart id, so the result can be tied to that line.
        List<CartItem> lines = new ArrayList<>();
        lines.add(item.cartItem);
        DetailProductCustomizationCart cart = new DetailProductCustomizationCart();
        cart.setCart(lines);
        cart.setCustomization(item.cartItem.customization);
        cart.setProductDbDto(item.getProduct());
        cart.setCartId(item.cartItem.cartId);
        host.openProductCustomization(cart);
    }

    /**
     * Writes the queued changes in the order they were made: a quantity change sets the line's
     * quantity, a delete sets it to 0 (which removes the line).
     */
    public void applyChanges() {
        // Pairs are applied in queue order. If one line was changed and later deleted, both
        // entries run and the delete writes 0 last, so the line ends removed.
        for (Pair<CartItem, EditCartItemType> change : adapter.changedItems) {
            CartItem item = change.first;
            // For a quantity change the new value is read from the line object itself, so the
            // adapter must have set it on the line before queuing the pair.
            int quantity = change.second == EditCartItemType.DELETE ? 0 : item.quantity;
            cartViewModel.updateCartItem(quantity, item.product, item.customization, item);
        }
        // The queue is cleared before the screen closes, so a second tap on done cannot write the
        // same changes again.
        adapter.changedItems.clear();
        host.closeEditCart();
    }

    /**
     * The hosting activity implements this interface; it closes this screen and opens product
     * customization for a line.
     */
    public interface EditCartHost {
        void closeEditCart();

        void openProductCustomization(DetailProductCustomizationCart cart);
    }
}
