/*
 * Shows one suggested product in the complete-your-cart list, with a name, price, add button and
 * small image. Row and add clicks go to the listener with the adapter position, and the listener
 * must be a MealAdapter because the lambdas cast it. The add button disables itself on each tap
 * and is re-enabled half a second later, so rapid repeats are not forwarded.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.MealAdapter;
import app.core.common.shared.support.misc.ResourceProvider;

public class CompleteCartViewHolder extends RecyclerView.ViewHolder{


  @BindView(R.id.tv_name)
  public AppCompatTextView tvName;

  @BindView(R.id.tv_add)
  public AppCompatTextView tvAdd;

  @BindView(R.id.tv_price)
  public AppCompatTextView tvPrice;

  @BindView(R.id.iv_pr_image)
  public ImageView ivPrImage;

  public CompleteCartViewHolder(View itemView, CompleteCartListener listener) {
    super(itemView);

    ButterKnife.bind(this,itemView);


    itemView.setOnClickListener(v -> {
      int adapterPosition = getAdapterPosition();
      ((MealAdapter) listener).onItemClick(adapterPosition);
    });
    // The button is disabled first, so taps during the next 500 ms are ignored. The re-enable is
    // scheduled before the add callback runs.
    tvAdd.setOnClickListener(v -> {
      tvAdd.setEnabled(false);
      resetAddButton();
      int adapterPosition = getAdapterPosition();
      ((MealAdapter) listener).onAddClick(adapterPosition);
    });


  }

  // Re-enables the add button after a short delay to prevent double taps
  public final void resetAddButton() {
    // The no-argument Handler posts to the looper of the calling thread, which here is the main
    // thread that dispatched the click. The null check covers bindings that were cleared during
    // the 500 ms delay.
    new Handler().postDelayed(() -> {
      if (tvAdd != null) {
        tvAdd.setEnabled(true);
      }
    }, 500);
  }

  /**
   * Loads the small variant of the product image from the base URL plus its name. The placeholder
   * drawable shows while loading and on error.
   */
  public final void bindImage(ProductDbDto item) {
    GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
    imageLoadParams.imageName = item.getImageSmall();
    imageLoadParams.url = PrefManager.getInstance().getImageBaseUrl() + item.getImageSmall();
    imageLoadParams.errorDrawable = ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
    imageLoadParams.placeholder = ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
    imageLoadParams.useEtag = true;
    imageLoadParams.apiType = 1;


    imageLoadParams.load(ivPrImage);
  }

  /**
   * Declares no methods; the object passed in is cast to MealAdapter when a click arrives.
   */
  public interface CompleteCartListener {}
}
