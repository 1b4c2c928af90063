/*
 * Shows the explore-menu entry of the cart and sends a tap on it, with the adapter position, to
 * the listener cast to CartAdapter. playShakeAnimation can attach a short horizontal shake to the
 * inner layout.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.CartAdapter;

public class ExploreMenuCartViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.rl_explore)
  public RelativeLayout rlExplore;


  public ExploreMenuCartViewHolder(View itemView, ExploreCartListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    itemView.setOnClickListener(v -> {
      int adapterPosition = getAdapterPosition();
      ((CartAdapter) listener).onExploreClicked(adapterPosition);
    });

  }

  /**
   * A TranslateAnimation from 0 to 10 px with CycleInterpolator(2) gives two sine cycles over 700
   * ms, so the offset swings between -10 and +10 px. setAnimation attaches the animation to start
   * on the next draw. Passing false leaves the layout as it is.
   */
  public void playShakeAnimation(boolean playAnimation) {
    if (playAnimation) {
      TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
      shake.setDuration(700);
      shake.setInterpolator(new CycleInterpolator(2));
      rlExplore.setAnimation(shake);
    }
  }


  public interface ExploreCartListener {
  }
}
