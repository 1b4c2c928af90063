/*
 * Shows one category page of the menu as a list, taking its data from CartViewModel2's orderItems
 * and picking the entry at the categoryPosition argument. MenuAdapter callbacks are forwarded to
 * the view model for cart changes and tracking, and to the host activity for cart updates and
 * image loading. The steps run in lifecycle order: onAttach requires the host, onCreate reads the
 * arguments and builds the adapter, onCreateView binds the views, and onViewCreated wires the list
 * and starts observing. When a productId argument is given, the page scrolls to that product after
 * data arrives, at most once, and can highlight it.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.CategoryMenuEntry;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.CachedImage;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.MenuAdapter;
import app.core.common.shared.support.misc.ProductDiffCallback;
import app.core.common.shared.support.misc.RecyclerScrollListener;
import app.core.common.shared.support.misc.StringUtils;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.ViewModelFactory2;
import androidx.lifecycle.ViewModelProvider;

public class MenuListFragment extends BaseFragment implements MenuAdapter.MenuListener {
  @BindView(R.id.rv_items) public RecyclerView rvItems;

  public Unbinder unbinder;
  public MenuListHost host;
  public CartViewModel2 menuViewModel;
  /**
   * Index into the CategoryMenuEntry list delivered by orderItems; it stays 0 when there are no
   * arguments or the key is absent.
   */
  public int categoryPosition;
  /**
   * -1 means no scroll is pending; scrollToProduct resets it to -1 after a match so later reloads
   * do not jump again.
   */
  public int productId = -1;
  /**
   * Stays -1 until scrollToProduct finds the requested product.
   */
  public int scrollPosition = -1;
  public LinearLayoutManager layoutManager;
  public MenuAdapter adapter;
  public boolean highlightProduct;
  public String categoryName;
  /**
   * Non-null while the add-on sheet is open; onDismissed clears it so the next item tap can open a
   * new sheet.
   */
  public AppBottomSheetDialog customizationDialog;
  @BindView(R.id.cl_empty_error_container) public ConstraintLayout clErrorContainer;
  @BindView(R.id.tv_explore) public AppCompatButton tvExplore;

  public interface MenuListHost extends BaseHost {
    void loadProductImage(View view, String imageUrl, CachedImage target);

    void onCartRefreshed();

    void closeAddOns();

    void updateCart(ProductDbDto productDbDto, CartCustomization customization, List<CartItem> items);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host is the activity, so attaching the fragment to an activity that does not implement
    // MenuListHost fails immediately.
    if (context instanceof MenuListHost) {
      host = (MenuListHost) context;
    } else {
      throw new IllegalStateException("Host must implemented");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      categoryPosition = getArguments().getInt("categoryPos");
      if (getArguments().containsKey("productId")) {
        productId = getArguments().getInt("productId");
      }
      if (getArguments().containsKey("highlight_product")) {
        highlightProduct = getArguments().getBoolean("highlight_product");
      }
      if (getArguments().containsKey("CATEGORY_NAME")) {
        categoryName = getArguments().getString("CATEGORY_NAME");
      }
    }
    // Created here rather than in onCreateView, so the same adapter and its items survive a view
    // being destroyed and recreated.
    adapter = new MenuAdapter(this, new ProductDiffCallback());
  }

  @Override
  public void onDecreaseClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> cartItems) {
    menuViewModel.postCartCustomization(product, customization, cartItems);
    host.updateCart(product, customization, cartItems);
    menuViewModel.trackAbTest(product, "Menu");
  }

  @Override
  public void onIncreaseClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> cartItems) {
    // Acts only when addOnsSelected equals 1; every other increase event, including a null
    // customization, is ignored here.
    if (customization != null && customization.addOnsSelected == 1) {
      menuViewModel.postCartCustomization(product, customization, cartItems);
      host.closeAddOns();
      menuViewModel.cartManager.trackCustomization("ClickAddOnsOnMenu", product, customization);
    }
  }

  @Override
  public void onItemViewClicked(View imgView, int position, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> cartItems) {
    float finalPrice = 0, discountedPrice = 0;
    // The requested quantity is one more than the total from
    // CountryUtils.sumQuantities(cartItems), marked as an increase.
    QuantityChange quantityChange =
            new QuantityChange(CountryUtils.sumQuantities(cartItems) + 1, true);
    List<BundleProductOptions> options =
            CountryUtils.getBundleAddonOptions(productDbDto, customization);
    // Without a customization the product's own prices are used; with one, the branch depends on
    // whether it has a special price. Example: price 5.0 and specialPrice 3.5 give finalPrice 3.5
    // and discountedPrice 5.0, while price 5.0 and specialPrice 0 give finalPrice 5.0 and
    // discountedPrice 0.
    if (customization == null) {
      finalPrice = productDbDto.getFinalPrice();
      discountedPrice = productDbDto.getSpecialPrice();
    } else if (customization.uiDto.specialPrice > 0) {
      finalPrice = customization.uiDto.specialPrice;
      discountedPrice = customization.uiDto.price;
    } else {
      finalPrice = customization.uiDto.price;
      discountedPrice = customization.uiDto.specialPrice;
    }
    // A tap while the sheet is already showing does nothing, so two sheets cannot stack.
    if (customizationDialog == null || !customizationDialog.isShowing()) {
      // Copied into final locals because finalPrice and discountedPrice are reassigned above and
      // cannot be captured by the anonymous callback.
      final float itemFinalPrice = finalPrice;
      final float itemDiscountedPrice = discountedPrice;
      customizationDialog =
              DialogHelper.showAddOnSheet(menuViewModel.getMakeMealHeader(),
                      menuViewModel.getMakeMealSubheader(), getActivity(), options,
                      new DialogHelper.AddOnSheetCallback() {

                        @Override
                        public void onProceed(HashMap<Integer, ProductLinks> assignedItems, boolean skipped) {
                          // The quantity change computed before the sheet opened is applied
                          // together with the add-ons the user chose.
                          menuViewModel.updateCartQuantity(itemFinalPrice, itemDiscountedPrice, quantityChange, productDbDto, customization, cartItems, assignedItems);
                          menuViewModel.trackCustomizationSelection(assignedItems, productDbDto);
                          fetchProductImage(imgView, productDbDto);

                        }

                        @Override
                        public void onDoNotAsk() {
                          // Records the opt-out first, then adds the item with no add-ons (null
                          // assignedItems).
                          menuViewModel.dismissAskAgain(productDbDto);
                          menuViewModel.updateCartQuantity(itemFinalPrice, itemDiscountedPrice, quantityChange, productDbDto, customization, cartItems, null);
                          fetchProductImage(imgView, productDbDto);

                        }

                        @Override
                        public void onDismissed() {
                          customizationDialog = null;
                        }
                      });
      // Counted once for each time a sheet is actually opened.
      menuViewModel.trackAddOnViewed(productDbDto);
    }
  }

  @Override
  public void onOptionChanged(CartCustomization customization) {
    menuViewModel.saveCustomization(customization);
  }

  @Override
  public void onItemCheckChanged(CartEntry item, boolean isChecked) {
    menuViewModel.toggleWishlist(item, isChecked);
  }

  @Override
  public void onCustomizedProductAdded(ProductDbDto productDbDto, List<CartItem> cartItems, CartCustomization entry, List<BundleOption> options, boolean repeat) {
    menuViewModel.postCustomizedCart(productDbDto, entry, cartItems, options, repeat);
    // The host receives a null customization here, unlike the other cart callbacks, which pass
    // theirs through.
    host.updateCart(productDbDto, null, cartItems);
  }

  @Override
  public void onRefresh() {
    host.onCartRefreshed();
  }

  @Override
  public void onItemClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> cartItems) {
    menuViewModel.postCartCustomization(product, customization, cartItems);
    host.updateCart(product, customization, cartItems);
  }

  @Override
  public void onQuantityChanged(View view, int position, QuantityChange quantity, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> cartItems) {
    float finalPrice = 0, discountedPrice = 0;
    // Same price selection as in onItemViewClicked.
    if (customization == null) {
      finalPrice = productDbDto.getFinalPrice();
      discountedPrice = productDbDto.getSpecialPrice();
    } else if (customization.uiDto.specialPrice > 0) {
      finalPrice = customization.uiDto.specialPrice;
      discountedPrice = customization.uiDto.price;
    } else {
      finalPrice = customization.uiDto.price;
      discountedPrice = customization.uiDto.specialPrice;
    }

    // The image is fetched only when the quantity goes up; decreases update the cart without it.
    if (quantity.isIncreased()) {
      fetchProductImage(view, productDbDto);
    }
    menuViewModel.updateCartQuantity(finalPrice, discountedPrice, quantity, productDbDto, customization, cartItems, null);
  }

  /**
   * Looks up a cached image record keyed by the thumbnail URL on the IO scheduler and delivers the
   * result on the main thread. A found record goes to the host together with the full image URL
   * (base URL plus getImage, not the thumbnail). Errors are only printed. The completion callback
   * builds a fallback record through loadFallbackImage. The subscription is not kept, so it is not
   * disposed with the view.
   */
  public final void fetchProductImage(View imgView, ProductDbDto product) {
    AppComponent appComponent = AppComponent.getInstance();
    String imageUrl = product.getImageThumbnail();
    appComponent.database.imageDao().findImage(imageUrl)
            .subscribeOn(IoScheduler.IO)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(target -> {

                      host.loadProductImage(imgView, PrefManager.getInstance().getImageBaseUrl() + product.getImage(), target);
                    }
                    , Throwable::printStackTrace
                    , () -> loadFallbackImage(product,imgView));
  }

  /**
   * Builds a CachedImage in place of a database record, with the full image URL and a fixed
   * encodedBitmap value. It declares Exception so it can be called from RxJava's completion
   * Action.
   */
  public void loadFallbackImage(ProductDbDto dbDto, View target) throws Exception {
    CachedImage imageTarget = new CachedImage();
    imageTarget.encodedBitmap = "0";
    imageTarget.url = PrefManager.getInstance().getImageBaseUrl() + dbDto.getImage();
    host.loadProductImage(target, PrefManager.getInstance().getImageBaseUrl()+dbDto.getImage(), imageTarget);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears rvItems, clErrorContainer and tvExplore, so code that runs after this point must not
    // touch them.
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Kept in a field so scrollToProduct can scroll by index.
    layoutManager = new LinearLayoutManager(getContext());
    rvItems.setLayoutManager(layoutManager);
    rvItems.getLayoutManager().setItemPrefetchEnabled(false);
    rvItems.setAdapter(adapter);
    Context activity = getActivity();
    new LinearInterpolator();
    new DecelerateInterpolator();
    activity.getResources().getDisplayMetrics();

    // The listener is given the fragment itself.
    rvItems.addOnScrollListener(new RecyclerScrollListener(this));

    // The CartViewModel2 is kept in the activity's store under the default key, so all menu pages
    // share one instance; the factory creates it the first time.
    ViewModelFactory2 factory = new ViewModelFactory2(new CartRepository2(AppComponent.getInstance()));
    ViewModel viewModel = new ViewModelProvider(getActivity(), factory).get(CartViewModel2.class);
    menuViewModel = (CartViewModel2) viewModel;
    menuViewModel.trackScreenView(getActivity(), MenuListFragment.class.getSimpleName());
    // drop observers left from an earlier view before observing again
    menuViewModel.orderItems.removeObservers(this);
    menuViewModel.customizations.removeObservers(this);
    menuViewModel.cartItems.removeObservers(this);
    // LiveData immediately delivers its latest value to a new active observer, so a recreated page
    // renders without waiting for another load.
    menuViewModel.orderItems.observe(this, this::onProductsLoaded);
    tvExplore.setOnClickListener(view1 -> {
      // Scrolls the enclosing MenuFragment back to its first tab; when hosted elsewhere the button
      // does nothing.
      if (getParentFragment() != null && getParentFragment() instanceof MenuFragment) {
        ((MenuFragment) getParentFragment()).scrollToFirstTab();
      }
    });
  }

  public void onItemsReady(List<CategoryMenuEntry> items) {
    // Runs after a delay, so it rechecks isAdded because the fragment may have been removed in
    // between.
    if (!MenuListFragment.this.isAdded() || adapter == null) return;
    scrollToProduct(items.get(categoryPosition).products);
  }

  public void onProductsLoaded(List<CategoryMenuEntry> menuEntries) {
    adapter.submitItems(menuEntries.get(categoryPosition).products);
    // A Handler created on the main thread runs the scroll 300 ms after the list is submitted.
    new Handler().postDelayed(() ->
            onItemsReady(menuEntries), 300);
    // The error view appears only for the category whose id is 5000 when it has no products; other
    // empty categories still show the empty list.
    boolean isEmptyPage = menuEntries.get(categoryPosition).categoryMenu.id == 5000 && menuEntries.get(categoryPosition).products.size() == 0;
    clErrorContainer.setVisibility(isEmptyPage ? View.VISIBLE : View.GONE);
    rvItems.setVisibility(isEmptyPage ? View.GONE : View.VISIBLE);

  }

  /**
   * Scans the whole list, so with duplicate ids the last match wins. Example: productId 42 found
   * at index 3 sets scrollPosition to 3; the highlight is applied if requested, productId and
   * highlightProduct are reset, and the list jumps to row 3. If no row matches, productId is kept,
   * so the next data delivery retries.
   */
  public final void scrollToProduct(List<CartEntry> entries) {
    if (productId == -1) return;
    for (int i = 0; i < entries.size(); i++) {
      if (entries.get(i).product.getId() == productId) {
        scrollPosition = i;
      }
    }
    if (scrollPosition != -1) {
      if (highlightProduct) {
        // The adapter receives the product id itself and is fully redrawn so the highlight shows.
        adapter.selectedPosition = productId;
        adapter.notifyDataSetChanged();
      }
      productId = -1;
      highlightProduct = false;
      layoutManager.scrollToPosition(scrollPosition);
    }
  }
}
