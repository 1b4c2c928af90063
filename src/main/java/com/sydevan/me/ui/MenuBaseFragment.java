/*
 * Gives subclasses a shared detail screen: it inflates a common layout, places the subclass layout
 * in a container, binds views with ButterKnife, and switches between retry and empty states as
 * cart review data changes. It also loads one product image into two views, looking up a cached
 * record by SKU first. The context must be a Host, onCreate must store the activity before
 * onCreateView, and onDestroyView releases the bindings and any pending lookup.
 */
package com.sydevan.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.core.common.shared.support.misc.BaseActivity;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseHost;
import com.bumptech.glide.signature.ObjectKey;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import io.reactivex.disposables.Disposable;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.CachedImage;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.ImageDao;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ViewModelFactory2;
import androidx.lifecycle.ViewModelProvider;

public abstract class MenuBaseFragment extends BaseFragment {
    /**
     * Returning -1 skips the child layout; any other id is inflated into the container.
     */
    public abstract int getLayoutResId();
    /**
     * ButterKnife unbinder
     */
    public Unbinder unbinder;

    @BindView(R.id.tv_add_to_cart) public AppCompatTextView tvAddToCart;
    @BindView(R.id.tv_back) public AppCompatImageView tvBack;
    @BindView(R.id.tv_title) public AppCompatTextView tvTitle;
    @BindView(R.id.expandedImage) public AppCompatImageView expandedImage;
    @BindView(R.id.ll_location_container) public LinearLayout scvCustomizeContainer;
    @BindView(R.id.iv_product_image) public AppCompatImageView ivProductImage;
    @BindView(R.id.tv_items) public AppCompatTextView tvItems;
    @BindView(R.id.tv_price) public AppCompatTextView tvPrice;
    @BindView(R.id.tv_items_label) public AppCompatTextView tvItemLabel;

    /**
     * Holds the subscription from the latest loadProductImage call, so that onDestroyView can
     * dispose of it if it is still running.
     */
    public Disposable disposable;
    /**
     * Holds reference of {@link BaseActivity}
     */
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement Host fails at attach time, so host is always set
        // before any view exists.
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }


    public interface Host extends BaseHost {
    }

    /**
     * Holds references of {@link Host}
     */
    public Host host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView needs this activity for getSystemService, and the lifecycle runs onCreate
        // first; an activity that is not a BaseActivity fails with ClassCastException here.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_item_detail, container, false);

        scvCustomizeContainer = view.findViewById(R.id.ll_location_container);
        
        if (getLayoutResId() != -1) {
            // Removes whatever the container already holds from the base layout, so the subclass
            // layout becomes its only child.
            if (scvCustomizeContainer.getChildCount() >= 1) {
                scvCustomizeContainer.removeAllViews();
            }
            // LinearLayout converts these FrameLayout params to its own type on addView, keeping
            // the match-parent width and height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            LayoutInflater inflaterChild = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflaterChild != null) {
                // With a null root, the layout attributes on the child's own root are ignored, so
                // only the params above size it.
                View v = inflaterChild.inflate(getLayoutResId(), null);
                scvCustomizeContainer.addView(v, params);
            }
        }
        // Binding happens after the child is added; the stored unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvItems.setVisibility(View.GONE);
        tvItemLabel.setVisibility(View.GONE);
        tvAddToCart.setText(
                ResourceProvider.Companion.getInstance(App.context).getString(R.string.add_to_cart));

        // Because the provider is scoped to the activity, it returns the same CartViewModel2 to
        // every fragment of that activity; the factory is used only when no instance exists yet.
        ViewModelFactory2 factory = new ViewModelFactory2(
                new CartRepository2(AppComponent.getInstance()));
        ViewModelProvider p =
                new ViewModelProvider(getActivity(), factory);
        CartViewModel2 cartViewModel2 = p.get(CartViewModel2.class);

        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not stack observers. A progress of true shows retry; a null
        // value, a null progress or false shows the empty state.
        AppComponent.getInstance().cartReviewData.observe(getViewLifecycleOwner(), cartCount -> {
            if (getActivity() != null && getView() != null) {
                if (cartCount != null && cartCount.getProgress() != null && cartCount.getProgress()) {
                    showRetry();
                } else {
                    showEmptyState();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and a second unbind throws.
        unbinder.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvBack.setOnClickListener(v -> host.onBackClicked());
    }

    /**
     * The throwable is ignored; both images load the same URL with the fallback signature "0" and
     * show the placeholder drawable if loading fails.
     */
    public void setPlaceholderOnError(String urlText, Throwable throwable) throws Exception {
        CachedImage imageOptions = new CachedImage();
        imageOptions.encodedBitmap = "0";
        loadImage(expandedImage, urlText, imageOptions);
        loadImage(ivProductImage, urlText, imageOptions);
    }

    /**
     * Serves as the completion callback of the lookup and loads the URL exactly as the error path
     * does.
     */
    public void setPlaceholderOnEmpty(String urlText) throws Exception {
        CachedImage imageOptions = new CachedImage();
        imageOptions.encodedBitmap = "0";
        loadImage(expandedImage, urlText, imageOptions);
        loadImage(ivProductImage, urlText, imageOptions);
    }

    /**
     * encodedBitmap becomes the request signature, which Glide combines with the URL into the
     * cache key, so a changed value forces a fresh load of the same URL; null falls back to "0".
     */
    public void loadImage(final ImageView imageView, final String imageUrl, final CachedImage options) {
        ImageLoader.with(requireContext())
                .load(imageUrl)
                .placeholder(ResourceProvider.Companion.getInstance(App.context)
                        .getDrawable(R.drawable.placeholder_bg))
                .error(ResourceProvider.Companion.getInstance(App.context)
                        .getDrawable(R.drawable.placeholder_bg))
                .signature(new ObjectKey(options.encodedBitmap != null ? options.encodedBitmap: "0"))
                .into(imageView);

    }
    public void loadProductImage(String productSku) {
        // The SKU is appended with no separator: a base ending in "/img/" and the SKU "P1" give
        // ".../img/P1".
        final String imageUrl =
                PrefManager.getInstance().getImageBaseUrl() + productSku;
        ImageDao productService =
                AppComponent.getInstance().database.imageDao();

        // The lookup runs on the IO scheduler and its callbacks run on the main thread because
        // they touch views; a found record supplies the signature for both images.
        disposable = productService.findImage(productSku)
                .subscribeOn(IoScheduler.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageOptions -> {
                    loadImage(expandedImage, imageUrl, imageOptions);
                    loadImage(ivProductImage, imageUrl, imageOptions);
                }, throwable -> setPlaceholderOnError(imageUrl, throwable),
                        () -> setPlaceholderOnEmpty(imageUrl));

    }
}
