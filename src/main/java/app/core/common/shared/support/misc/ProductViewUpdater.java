/*
 * Runnable that fills one product's views, or collapses the area when there is no product. With a
 * product it shows the image, name and price views, stops the shimmer, marks the shared load flag,
 * starts a Glide image load and, for some store types, reveals the action button. It touches views
 * directly, so it must run on the main thread.
 */
package app.core.common.shared.support.misc;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.preference.PrefManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.jordan.R;

public class ProductViewUpdater implements Runnable {

    public final ProductDbDto
            product;

    public final AppCompatImageView
            image;

    public final AppCompatTextView
            nameView;

    public final AppCompatTextView
            priceView;

    public final ShimmerFrameLayout
            shimmer;

    /**
     * Array shared with the caller so the caller can see that loading finished; run writes only
     * index 0, so it needs at least one slot.
     */
    public final boolean[]
            loadedFlags;

    public final Store
            store;

    public final AppCompatButton
            actionButton;

    public final AppCompatButton
            viewCartButton;

    public final NestedScrollView
            scrollView;

    /**
     * The adapter argument is accepted but not kept; every other argument is stored as given.
     */
    public ProductViewUpdater(ProductListAdapter adapter, ProductDbDto product, AppCompatImageView image, AppCompatTextView nameView, AppCompatTextView priceView, ShimmerFrameLayout shimmer, boolean[] loadedFlags, Store store, AppCompatButton actionButton, AppCompatButton viewCartButton, NestedScrollView scrollView) {
        this.product = product;
        this.image = image;
        this.nameView = nameView;
        this.priceView = priceView;
        this.shimmer = shimmer;
        this.loadedFlags = loadedFlags;
        this.store = store;
        this.actionButton = actionButton;
        this.viewCartButton = viewCartButton;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // A null product takes the else branch: the shimmer is hidden and the scroll view shrinks
        // to its content.
        if (product != null) {
            image.setVisibility(View.VISIBLE);
            nameView.setVisibility((View.VISIBLE));
            priceView.setVisibility(View.VISIBLE);
            nameView.setText(product.getName());

            // Checks the shimmer's own flag so the stop and redraw happen once; later runs skip
            // this block.
            if (shimmer.mShowShimmer) {
                shimmer.stopShimmer();
                shimmer.mShowShimmer = false;
                shimmer.invalidate();
            }

            loadedFlags[0] = true;

            // The URL is the preference base URL joined directly to the product's image path, so
            // the base must end with whatever separator the path lacks. The placeholder drawable
            // shows while loading and also serves as the thumbnail.
            GlideRequest<Drawable> drawableTypeRequest = GlideApp
                    .with(image.getContext().getApplicationContext())
                    .load(PrefManager.getInstance().getImageBaseUrl() + product.getImage())
                    .thumbnail(ResourceProvider.instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg));

            drawableTypeRequest
                    .placeholder(ResourceProvider.instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg))
                    .into(image);

            // Only the DRIVETHRU and STORE subtypes, in any letter case, show the action button
            // and set the view-cart label; other subtypes leave both as they were. The subtype
            // must be non-null here.
            if (store.getAddressSubType().equalsIgnoreCase("DRIVETHRU") || store.getAddressSubType().equalsIgnoreCase("STORE")) {
                actionButton.setVisibility(View.VISIBLE);
                viewCartButton.setText(ResourceProvider.instance.get(App.appContext).getString(R.string.view_cart));
            }
        } else {
            shimmer.setVisibility(View.GONE);
            // The cast requires the scroll view's parent to be a ConstraintLayout. Reassigning the
            // params makes the new WRAP_CONTENT height take effect.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                scrollView.setLayoutParams(layoutParams);
            }
        }
    }
}
