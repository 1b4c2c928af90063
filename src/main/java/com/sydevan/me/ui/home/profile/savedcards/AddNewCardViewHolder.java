package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.SavedCardsAdapter;

/**
 * Row that offers adding a card; clicks go to the adapter passed in as the listener.
 */
public class AddNewCardViewHolder extends RecyclerView.ViewHolder {

  public interface OnAddCardClickListener {
    
  }

  /**
   * Instantiates a new Add new card view holder.
   *
   * @param itemView   the item view
   * @param listener   the click listener
   */
  public AddNewCardViewHolder(View itemView, OnAddCardClickListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    tvExplore.setOnClickListener(v -> {
      // Clicks that arrive while the row has no adapter position are ignored, so a stale index
      // never reaches the adapter.
      if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        int adapterPosition = getAdapterPosition();
        // The listener must be a SavedCardsAdapter; any other implementation throws
        // ClassCastException here.
        SavedCardsAdapter savedCardsAdapter = (SavedCardsAdapter) listener;
        savedCardsAdapter.reloadCards(adapterPosition);
      }
    });
  }

  /**
   * The Tv add new label.
   */
  @BindView(R.id.tv_add_new_label)
  public AppCompatTextView tvAddNewLabel;
  /**
   * The Tv explore.
   */
  @BindView(R.id.tv_explore)
  public AppCompatTextView tvExplore;
}
