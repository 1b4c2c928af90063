/*
 * Hosts a horizontal nested list of add-on suggestions inside one cart row. The constructor builds
 * a MealAdapter with this holder as its listener and attaches it with a horizontal layout manager.
 * bindAddOns then shows or hides the whole row and hands the add-on list to that adapter.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.kfc.jordan.R;

import java.util.ArrayList;

import app.core.common.shared.support.misc.MealAdapter;
import app.core.common.shared.support.misc.MealDiffCallback;

public class CompleteMealCartViewHolder extends RecyclerView.ViewHolder implements MealAdapter.Listener {


  @BindView(R.id.rv_more)
  public RecyclerView rvMore;
  /**
   * Stored from the constructor; nothing in this class reads it.
   */
  public MealCartListener listener;
  public final MealAdapter adapter;


  public CompleteMealCartViewHolder(View itemView, MealCartListener mealCartListener) {
    super(itemView);

    ButterKnife.bind(this, itemView);
    listener = mealCartListener;

    // Recycler View

    MealDiffCallback callback = new MealDiffCallback();
    adapter = new MealAdapter(callback,this);

    rvMore.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    rvMore.setAdapter(adapter);

  }

  /**
   * An empty list makes the row GONE, but the empty list is still submitted, which clears the
   * items from a previous bind. A new ArrayList is passed so the adapter never holds the same list
   * instance as the cart item.
   */
  public void bindAddOns(AddOnsCartItem addOns) {
    if (addOns.getAddOns().size() > 0) {
      itemView.setVisibility(View.VISIBLE);
    } else
      itemView.setVisibility(View.GONE);

    adapter.submitList(new ArrayList<>(addOns.getAddOns()));
  }


  public interface MealCartListener {
  }
}
