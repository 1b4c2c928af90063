/*
 * Shows a tabbed product menu and a floating cart bar. Tabs and a ViewPager2 of MenuListFragment
 * pages are built from the category list that an activity-scoped CartViewModel2 emits, and a
 * RecyclerView holds every category's products in one flat list. Each orderItems emission runs
 * onMenuLoaded and then populateMenu, which rebuilds tabs, pages and items only on first load or
 * when the list changed, then scrolls to a requested product after a short delay. MenuAdapter
 * callbacks work out prices and pass cart changes to the view model and the MenuHost activity,
 * sometimes through an add-on bottom sheet. selectTab and selectTabForItem keep the selected tab
 * in step with the listed item.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.CachedImage;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.MenuAdapter;
import app.core.common.shared.support.misc.MenuPagerAdapter;
import app.core.common.shared.support.misc.MenuScrollListener;
import app.core.common.shared.support.misc.MenuTabListener;
import app.core.common.shared.support.misc.ProductDiffCallback;
import app.core.common.shared.support.misc.StringUtils;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.ViewModelFactory2;

public class MenuFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, MenuAdapter.Listener {
    @BindView(R.id.tv_saved)
    public AppCompatTextView tvSaved;
    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;

    @BindView(R.id.cart)
    public ConstraintLayout cvCart;

    @BindView(R.id.tb)
    public TabLayout tabLayout;

    @BindView(R.id.vp_menu)
    public ViewPager2 vpMenu;
    @BindView(R.id.tv_items)
    public AppCompatTextView tvItems;
    @BindView(R.id.tv_items_label)
    public AppCompatTextView tvItemsLabel;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvTotalPrice;
    @BindView(R.id.rv_menu)
    public RecyclerView rvMenu;
    @BindView(R.id.container)
    public ConstraintLayout container;
    /**
     * Products of all categories, flattened in category order and rebuilt by populateMenu; this
     * same list is submitted to menuAdapter, so its indexes are the positions used by
     * scrollToHighlightedProduct and selectTabForItem.
     */
    public ArrayList<CartEntry> menuItems;
    public MenuAdapter menuAdapter;
    public LinearLayoutManager layoutManager;
    public CartViewModel2 menuViewModel;
    public MenuHost host;
    public AppBottomSheetDialog productOptionsDialog;
    public Context context;
    /**
     * Last category list received in onMenuLoaded; it is compared with the next emission and used
     * to name tabs in analytics.
     */
    public List<CategoryMenuEntry> categories;
    /**
     * Read from the "category_id" argument. scrollToHighlightedProduct resets it to 0 after
     * selecting its tab, and a value of -1 makes onMenuLoaded skip the tab lookup.
     */
    public int categoryId;
    /**
     * Index in categories of the entry whose id equals categoryId. It keeps its previous value, 0
     * by default, when nothing matches.
     */
    public int initialTabIndex;
    /**
     * Read from the "product_id" argument and set to -1 once the product has been scrolled to, so
     * later menu reloads do not scroll again.
     */
    public int productId;
    public boolean highlightProduct;
    /**
     * MenuTabListener registered in onViewCreated; selectTab detaches it around programmatic
     * selections.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Maps langMenuIdCatId to category name in insertion order, keeping the first name per key;
     * selectTabForItem treats the key order as the tab position.
     */
    public LinkedHashMap<String, String> categoryNames;
    public boolean suppressTabSelection = false;

    /**
     * Returning true consumes every touch that reaches the root view, so none falls through to
     * views beneath the fragment.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onItemClicked(int position, ProductDbDto item, CartCustomization customization, List<CartItem> cartItems) {
        // Saves the customization in the view model, logs the tap and lets the host refresh the
        // cart.
        menuViewModel.postCartCustomization(item, customization, cartItems);
        menuViewModel.trackAbTest(item, "Menu");
        host.updateProductInCart(item, customization, cartItems);
    }

    @Override
    public void onIncreaseClicked(int position, ProductDbDto item, CartCustomization customization, List<CartItem> sessions) {
        // Acts only when the add-ons flag equals 1; any other value, or a null customization,
        // leaves the tap with no effect.
        if (customization != null && customization.addOnsSelected == 1) {
            menuViewModel.postCartCustomization(item, customization, sessions);
            host.onCustomizationApplied();
            menuViewModel.cartManager.trackCustomization("ClickAddOnsOnMenu", item, customization);
        }
    }

    @Override
    public void onDecreaseClicked(int position, ProductDbDto product, CartCustomization customization, List<CartItem> cartItems) {
        // Same cart update as onItemClicked, without analytics tracking.
        menuViewModel.postCartCustomization(product, customization, cartItems);
        host.updateProductInCart(product, customization, cartItems);
    }

    /**
     * Picks the unit and total prices that are sent to the cart. The customization's special
     * price, when positive, takes priority as the final price, paired with its price as the
     * total. Otherwise the price is the final price and the special price is used as the total.
     */
    @Override
    public void onQuantityChanged(View view, int position, QuantityChange change, ProductDbDto product, CartCustomization customization, List<CartItem> cartItems) {
        float finalPrice;
        float specialPrice;
        float totalAmount;
        if (customization == null) {
            finalPrice = product.getFinalPrice();
            specialPrice = product.getSpecialPrice();
            totalAmount = specialPrice;
        } else {
            // Example: price 5 and special price 3 send final 3 and total 5; price 5 with special
            // price 0 sends final 5 and total 0.
            if (customization.uiDto.specialPrice > 0) {
                finalPrice = customization.uiDto.specialPrice;
                totalAmount = customization.uiDto.price;
            } else {
                finalPrice = customization.uiDto.price;
                specialPrice = customization.uiDto.specialPrice;
                totalAmount = specialPrice;
            }
        }
        // The product image is shown only when the quantity goes up.
        if (change.isIncreased()) {
            loadProductImage(view, product);
        }
        // Bundle options are null because no add-on sheet is shown on this path.
        menuViewModel.updateCartQuantity(finalPrice, totalAmount, change, product, customization, cartItems, null);
        menuViewModel.trackAbTest(product, "Menu");
    }

    @Override
    public void onItemViewClicked(View view, int position, ProductDbDto product, CartCustomization customization, List<CartItem> items) {
        // New quantity is the sum of units already in the cart plus one; lines holding 1 and 2
        // units give 4. The change is marked as an increase.
        int totalUnits = CountryUtils.sumQuantities(items) + 1;
        float finalPrice;
        float specialPrice;
        float totalAmount;
        QuantityChange change = new QuantityChange(totalUnits, true);

        // Prices are chosen exactly as in onQuantityChanged.
        if (customization == null) {
            finalPrice = product.getFinalPrice();
            totalAmount = product.getSpecialPrice();
            specialPrice = product.getSpecialPrice();
        } else {
            specialPrice = customization.uiDto.specialPrice;
            if (customization.uiDto.specialPrice > 0) {
                finalPrice = customization.uiDto.specialPrice;
                totalAmount = customization.uiDto.price;
            } else {
                finalPrice = customization.uiDto.price;
                specialPrice = customization.uiDto.specialPrice;
                totalAmount = specialPrice;
            }
        }
        List<BundleProductOptions> bundleAddonOptions = CountryUtils.getBundleAddonOptions(product, customization);
        // Only one sheet at a time. While a sheet is showing, another tap opens nothing, changes
        // no quantity and skips the add-on view tracking; only the A/B tracking below still runs.
        if (productOptionsDialog == null || !productOptionsDialog.isShowing()) {
            productOptionsDialog = DialogHelper.showAddOnSheet(menuViewModel.getMakeMealHeader(),
                    menuViewModel.getMakeMealSubheader(), getActivity(), bundleAddonOptions, new DialogHelper.AddOnSheetCallback() {
                        @Override
                        public void onDismissed() {
                            // Clearing the reference lets the next tap open a fresh sheet.
                            productOptionsDialog = null;
                        }

                        @Override
                        public void onDoNotAsk() {
                            // Stores the choice not to ask again for this product, then adds it
                            // with no bundle selection.
                            menuViewModel.dismissAskAgain(product);
                            menuViewModel.updateCartQuantity(finalPrice, totalAmount, change, product, customization, items, null);
                            loadProductImage(view, product);
                        }

                        @Override
                        public void onProceed(HashMap<Integer, ProductLinks> selectedBundles, boolean isAgainChecked) {
                            // Adds the product with the bundles picked in the sheet and records
                            // which ones were chosen.
                            menuViewModel.updateCartQuantity(finalPrice, totalAmount, change, product, customization, items, selectedBundles);
                            menuViewModel.trackCustomizationSelection(selectedBundles, product);
                            loadProductImage(view, product);
                        }
                    });
            menuViewModel.trackAddOnViewed(product);
        }
        menuViewModel.trackAbTest(product, "Menu");

    }


    @Override
    public void onOptionChanged(CartCustomization customization) {
        // Passes the changed option straight to the view model for storage.
        menuViewModel.saveCustomization(customization);
    }

    @Override
    public void onCustomizedProductAdded(ProductDbDto item, List<CartItem> items, CartCustomization customization, List<BundleOption> options, boolean isDeselect) {
        // The host receives a null customization here, even though the view model got the real
        // one.
        menuViewModel.postCustomizedCart(item, customization, items, options, isDeselect);
        host.updateProductInCart(item, null, items);
    }

    @Override
    public void onItemCheckChanged(CartEntry cartEntry, boolean isEnabled) {
        // Adds or removes the entry from the wishlist according to the checkbox state.
        menuViewModel.toggleWishlist(cartEntry, isEnabled);
    }

    @Override
    public void onRefresh() {
        host.onMenuRefresh();
    }

    /**
     * Looks up a cached image record for the thumbnail on the IO scheduler and handles the result
     * on the main thread. A found record is passed to the host with the full image URL. If the
     * lookup completes without a record, showProductImage builds one, and errors are only printed.
     */
    public final void loadProductImage(View view, ProductDbDto product) {
        AppComponent.getInstance()
                .database.imageDao()
                .findImage(product.getImageThumbnail()).subscribeOn(IoScheduler.instance).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(imageRequest -> host.displayProductImage(view, PrefManager.getInstance().getImageBaseUrl() + product.getImage(), imageRequest), Throwable::printStackTrace,
                        () -> showProductImage(product, view));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MenuHost, otherwise attachment fails with an
        // exception.
        if (!(context instanceof MenuHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (MenuHost) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is read only when present; missing keys leave the defaults 0 and false.
        if (getArguments() != null && getArguments().containsKey("category_id")) {
            categoryId = getArguments().getInt("category_id");
        }

        if (getArguments() != null && getArguments().containsKey("product_id")) {
            this.productId = getArguments().getInt("product_id");
        }

        if (getArguments() != null && getArguments().containsKey("highlight_product")) {
            this.highlightProduct = getArguments().getBoolean("highlight_product");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        ButterKnife.bind(this, view);
        // The fragment itself listens to tab changes; onViewCreated adds a MenuTabListener as a
        // second listener, so each selection reaches both.
        tabLayout.addOnTabSelectedListener(this);
        context = this.getContext();
        view.setOnTouchListener(MenuFragment::consumeTouch);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.cl_view_cart, R.id.iv_search, R.id.iv_back, R.id.tv_mega_menu})
    public void onViewClicked(View view) {
        // One handler for the cart bar, search, back and mega-menu views bound by @OnClick.
        switch (view.getId()) {
            case R.id.cl_view_cart:
                // Logs a cart view from the menu page before opening the cart.
                AnalyticsLogger.logCartView("MenuPage");
                host.openCart();
                break;
            case R.id.iv_search: {
                Bundle bundle = StringUtils.bundleOfOne("EventAction", "Click");
                App.firebaseAnalytics.logEvent("ProductSearch", bundle);
                host.openSearch();
                break;
            }
            case R.id.iv_back:
                host.goBack();
                break;
            case R.id.tv_mega_menu:
                host.openMegaMenu();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuAdapter = new MenuAdapter(this, new ProductDiffCallback());
        layoutManager = new LinearLayoutManager(getActivity());
        rvMenu.setLayoutManager(layoutManager);
        rvMenu.setAdapter(menuAdapter);
        rvMenu.addOnScrollListener(new MenuScrollListener(this));
        tabSelectedListener = new MenuTabListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        getResources().getConfiguration();
        CartRepository2 repository = new CartRepository2(AppComponent.getInstance());
        ViewModelFactory2 factory = new ViewModelFactory2(repository);
        // Scoped to the activity, so fragments in the same activity share this view model instance
        // and its cart state.
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(CartViewModel2.class);
        menuViewModel.setSource("Menu");
        menuViewModel.trackScreenView(getActivity(), MenuFragment.class.getSimpleName());
        menuViewModel.trackScreenViewed(MenuFragment.class.getSimpleName());
        // Each emission of the category list goes through onMenuLoaded and may rebuild the menu.
        menuViewModel.orderItems.observe(getViewLifecycleOwner(), this::onMenuLoaded);

        // Current cart values, when already present, are applied to the bar at once; peekContent
        // reads the wrapped value.
        if (menuViewModel.productAddedEvent.getValue() != null)
            loadProductThumbnail(menuViewModel.productAddedEvent.getValue().peekContent());

        if (menuViewModel.cartTotal.getValue() != null)
            updateTotalPrice(menuViewModel.cartTotal.getValue().peekContent());

        if (menuViewModel.cartSpecialTotal.getValue() != null)
            updateSavedAmount(menuViewModel.cartSpecialTotal.getValue().peekContent());

        if (menuViewModel.cartQuantity.getValue() != null)
            updateCartItemCount(menuViewModel.cartQuantity.getValue().peekContent());
        // Later cart changes keep the bar in step while the view lives.
        menuViewModel.cartQuantity.observe(getViewLifecycleOwner(), count -> updateCartItemCount(count.peekContent()));
        menuViewModel.cartTotal.observe(getViewLifecycleOwner(), total -> updateTotalPrice(total.peekContent()));
        menuViewModel.cartSpecialTotal.observe(getViewLifecycleOwner(), saved -> updateSavedAmount(saved.peekContent()));
        menuViewModel.productAddedEvent.observe(getViewLifecycleOwner(), added -> loadProductThumbnail(added.peekContent()));

        // Starts loading the menu; results come back through the orderItems observer above.
        menuViewModel.loadOrderItems();
        // A true progress flag calls showRetry and any other state calls showEmptyState. It is
        // skipped once the fragment has no activity or view.
        AppComponent.getInstance().loadingState.observe(getViewLifecycleOwner(), state -> {
            if (getActivity() == null || getView() == null) {
                return;
            }
            if (state != null && state.getProgress() != null && state.getProgress()) {
                showRetry();
            } else {
                showEmptyState();
            }
        });
    }

    /**
     * Fallback when no cached image record exists: builds one with the full image URL and hands it
     * to the host.
     */
    public void showProductImage(ProductDbDto product, View view) throws Exception {
        CachedImage imageRequest = new CachedImage();
        imageRequest.encodedBitmap = "0";
        imageRequest.url = PrefManager.getInstance().getImageBaseUrl() + product.getImage();
        host.displayProductImage(view, PrefManager.getInstance().getImageBaseUrl() + product.getImage(), imageRequest);
    }

    /**
     * Handles two cases. When both a category and a product were requested, it finds the product
     * in menuItems and scrolls to it, then stops without touching tabs. When only a category was
     * requested, it selects that category's tab once.
     */
    public void scrollToHighlightedProduct() {
        // Runs 300 ms after populateMenu, so the fragment may already be detached or not yet have
        // an adapter.
        if (!isAdded() || this.menuAdapter == null) {
            return;
        }
        if (categoryId != 0 && this.productId != 0) {
            if (this.productId == -1) {
                return;
            }
            // The loop does not stop at the first hit, so the last match wins; a product at
            // positions 3 and 10 gives 10.
            int foundIndex = -1;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).product.getId() == productId) {
                    foundIndex = i;
                }
            }
            // If the product is not in the list, productId is kept and the search is tried again
            // after the next rebuild.
            if (foundIndex != -1) {
                if (highlightProduct) {
                    menuAdapter.selectedPosition = this.productId;
                    menuAdapter.notifyDataSetChanged();
                }
                this.productId = -1;
                highlightProduct = false;
                // Places the found item 20 pixels below the top of the list.
                layoutManager.scrollToPositionWithOffset(foundIndex, 20);

            }
            return;
        }

        if (categoryId != 0) {
            categoryId = 0;
            TabLayout.Tab tabAt = tabLayout.getTabAt(initialTabIndex);
            // Selecting with the tab listeners attached lets onTabSelected move the pager to that
            // category.
            tabLayout.selectTab(tabAt, true);
        }
    }

    public void onMenuLoaded(List<CategoryMenuEntry> fetchedCategories) {
        // On the first load isDifferent stays false, but populateMenu still builds because the
        // pager has no adapter yet.
        boolean isDifferent = false;
        if (categories != null) {
            isDifferent = !isSameCategoryList(categories, fetchedCategories);
        }
        this.categories = fetchedCategories;
        // The last category whose id matches categoryId sets initialTabIndex.
        if (categoryId != -1) {
            for (CategoryMenuEntry category : fetchedCategories)
                if (category.categoryMenu.id == categoryId) {
                    initialTabIndex = categories.indexOf(category);
                }
        }
        populateMenu(isDifferent, categories);
    }

    public void scrollToFirstTab() {
        // Only acts with more than one category and an adapter in place, and jumps without
        // animation.
        if (categories != null && categories.size() > 1) {
            if (vpMenu.getAdapter() != null) {
                vpMenu.setCurrentItem(0, false);
            }
        }
    }

    public void updateSavedAmount(float savedAmount) {
        // Skipped when the fragment is detached or has no view.
        if (getActivity() == null || getView() == null) {
            return;
        }
        if (tvSaved != null) {
            // Text is set only for a positive amount. It is shown only for a positive amount
            // while the VAT preference is enabled.
            if (savedAmount > 0) {
                tvSaved.setText(String.format(ResourceProvider.Companion.getLocalizedResources(App.appContext)
                        .getString(R.string.you_saved), StringUtils2.formatAmount(savedAmount), AppComponent.getInstance().currency.getSymbol()));
            }
            tvSaved.setVisibility(savedAmount > 0 && PrefManager.getInstance().getIsVatEnabled() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTotalPrice(Float totalPrice) {
        // Skipped while the view field is unbound. Formats the amount into the localized price
        // template with the current currency symbol.
        if (tvTotalPrice != null) {
            tvTotalPrice.setText(String.format(ResourceProvider.Companion.getLocalizedResources(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatAmount(totalPrice), AppComponent.getInstance().currency.getSymbol()));
        }
    }

    /**
     * Order matters, and elements are compared with equals; the same entries in another order
     * count as different lists.
     */
    public final boolean isSameCategoryList(List<CategoryMenuEntry> list1, List<CategoryMenuEntry> list2) {
        if (list1 == null && list2 == null) {
            return true;
        } else if ((list1 == null || list2 == null)) {
            return false;
        } else if ((list1.size() != list2.size())) {
            return false;
        }
        for (int index = 0; index < list1.size(); index++) {
            if (!list1.get(index).equals(list2.get(index))) {
                return false;
            }
        }
        return true;
    }

    public final void populateMenu(boolean isDifferentList, List<CategoryMenuEntry> fetchedCategories) {
        // An existing pager with an unchanged list keeps the current tabs, pages and items.
        if (vpMenu.getAdapter() != null && !isDifferentList) {
            return;
        }

        // Rebuild tabs and items on first load or when the categories changed
        categoryNames = new LinkedHashMap<>();
        menuItems = new ArrayList<>();
        List<Integer> tabsToRemove = new ArrayList<>();

        // Tabs are matched to categories by the count of tabs kept so far. An existing tab at that
        // index is kept as-is, and its text is not refreshed even if the category name changed.
        int tabIndex = 0;
        // Example with tabs [A, F, B], where F has id 5000 and no products: A keeps tab 0 and
        // tabIndex becomes 1; F removes the tab at 1; B now sits at 1 and is kept, giving tabIndex
        // 2.
        for (int i = 0; i < fetchedCategories.size(); i++) {
            // Categories of type 5000 only get a tab while they have products
            if (fetchedCategories.get(i).categoryMenu.id == 5000) {
                // Removing a tab here shifts every later tab down one index, so tabIndex is not
                // advanced for a removed tab.
                TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
                if (!(fetchedCategories.get(i).products.size() > 0)) {
                    if (tab != null) {
                        tabLayout.removeTab(tab);
                    }
                } else {
                    if (tab == null) {
                        tab = tabLayout.newTab();
                        tab.setText(fetchedCategories.get(i).categoryMenu.name);
                        tabLayout.addTab(tab);
                    }
                    tabIndex++;
                }
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
                if (tab == null) {
                    tab = tabLayout.newTab();
                    tab.setText(fetchedCategories.get(i).categoryMenu.name);
                    tabLayout.addTab(tab);
                }
                tabIndex++;
            }

            // Products are added for every category, so a category with no products adds nothing.
            menuItems.addAll(fetchedCategories.get(i).products);
            if (fetchedCategories.get(i).categoryMenu != null && !StringUtils2.isNullOrEmpty(fetchedCategories.get(i).categoryMenu.name)) {
                if(!categoryNames.containsKey(fetchedCategories.get(i).categoryMenu.langMenuIdCatId))
                    categoryNames.put(fetchedCategories.get(i).categoryMenu.langMenuIdCatId, fetchedCategories.get(i).categoryMenu.name);
            }
        }

        // One page per tab (the favourites only while not empty), showing its category's products.
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < fetchedCategories.size(); i++) {
            if (fetchedCategories.get(i).categoryMenu.id == 5000 && fetchedCategories.get(i).products.isEmpty()) continue;
            Bundle args = new Bundle();
            // The position stored is the index into fetchedCategories, not the page index, so
            // pages after a skipped category still point at their own category.
            args.putInt("categoryPos", i);
            args.putString("CATEGORY_NAME", fetchedCategories.get(i).categoryMenu.name);
            Fragment page = new MenuListFragment();
            page.setArguments(args);
            pages.add(page);
        }
        // Every rebuild replaces the whole page adapter with new fragments.
        vpMenu.setAdapter(new MenuPagerAdapter(this, pages));
        // the new pages keep the selected tab's page (a cart change re-emits the items)
        vpMenu.setCurrentItem(Math.max(tabLayout.getSelectedTabPosition(), 0), false);
        // The adapter gets the same name map and list that selectTabForItem and
        // scrollToHighlightedProduct read.
        menuAdapter.categoryNames = categoryNames;
        menuAdapter.submitList(menuItems);
        // Posted on the current thread's looper with a 300 ms delay.
        new Handler().postDelayed(this::scrollToHighlightedProduct, 300L);
    }


    /**
     * A count of 0 slides the bar down and hides it. A positive count slides it up only if it was
     * hidden, and otherwise just updates the text. The label uses the plural only above one, so 0
     * and 1 both read "item" and 2 reads "items".
     */
    public void updateCartItemCount(int count) {
        if (tvItems != null && cvCart != null) {
            tvItems.setText(String.valueOf(count));
            if (count == 0) {
                // slide down
                TranslateAnimation slide = new TranslateAnimation(0, 0, 0, cvCart.getHeight());
                slide.setDuration(200);
                slide.setFillAfter(false);
                cvCart.startAnimation(slide);
                cvCart.setClickable(false);
                // Visibility is set to GONE right after the slide-down starts, and fill-after is
                // off, so the bar does not stay in its moved position.
                cvCart.setVisibility(View.GONE);
            } else if (count > 0 && cvCart.getVisibility() == View.GONE) {
                // slide up
                TranslateAnimation slide = new TranslateAnimation(0, 0, cvCart.getHeight(), 0);
                slide.setDuration(150);
                // Fill-after keeps the bar at its final slide-up position.
                slide.setFillAfter(true);
                cvCart.startAnimation(slide);
                cvCart.setClickable(true);
                cvCart.setVisibility(View.VISIBLE);
            }

            if (count > 1) {
                tvItemsLabel.setText(ResourceProvider.Companion.getLocalizedResources(App.appContext).getString(R.string.items));
            } else {
                tvItemsLabel.setText(ResourceProvider.Companion.getLocalizedResources(App.appContext).getString(R.string.item));
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The analytics event is sent only when the tab index is within the category list; the
        // pager moves in either case.
        if (categories.size() > position) {
            HashMap map = StringUtils.singletonMap("SubMenuName", categories.get(position).categoryMenu.name);
            App.cleverTap.pushEvent("Sub-Menu Viewed", map);
        }
        // Moves the pager to the page with the same index as the tab, using the default animated
        // scroll.
        vpMenu.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        // Ignores reselection while the fragment has no view or is hidden.
        if (getView() == null || !isAdded() || !isVisible()) {
            return;
        }

        MenuPagerAdapter adapter = (MenuPagerAdapter) vpMenu.getAdapter();
        Fragment child = null;
        if (adapter != null) {
            int idx = tab.getPosition();
            // Assumes the page list of the pager adapter lines up with tab positions.
            child = adapter.fragments.get(idx);
        }

        if (!(child instanceof MenuListFragment)) {
            return;
        }

        MenuListFragment fragment = (MenuListFragment) child;
        // Refreshes the reselected page's list only when that page has a view and is attached.
        if (fragment.getView() == null || !fragment.isAdded()) {
            return;
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Contract the hosting activity must fulfil; onAttach enforces it.
     */
    public interface MenuHost extends BaseHost {

        void onMenuRefresh();

        void updateProductInCart(ProductDbDto product, CartCustomization customization, List<CartItem> cartItems);

        void openCart();

        void openSearch();

        void openMegaMenu();

        /**
         * Receives the target view, the full image URL and the cached image record built by
         * loadProductImage or showProductImage.
         */
        void displayProductImage(View view, String image, CachedImage imageRequest);

        void goBack();

        void onCustomizationApplied();
    }

    public final void selectTab(int position) {
        suppressTabSelection = false;
        // Detach the listener so the programmatic selection does not trigger it
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        // Only the MenuTabListener is detached here. The fragment, registered in onCreateView,
        // still receives this selection and moves the pager.
        tabLayout.selectTab(tabLayout.getTabAt(position), true);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Loads the product's small image into the cart bar with a placeholder. A null product or an
     * unbound image view is skipped.
     */
    public void loadProductThumbnail(ProductDbDto product) {
        if (product != null && ivProductImage != null) {
            ImageLoader.with(requireContext())
                    .load(PrefManager.getInstance().getImageBaseUrl() + product.getImageSmall())
                    .placeholder(ResourceProvider.Companion.getLocalizedResources(App.appContext).getDrawable(R.drawable.placeholder_bg))
                    .into(ivProductImage);
        }
    }

    public static void selectTabForItem(MenuFragment menuFragment, int currentPosition) {
        // Returns early when the selected tab index equals the given item position, or when the
        // position lies past the end of menuItems.
        if (menuFragment.tabLayout.getSelectedTabPosition() == currentPosition || menuFragment.menuItems.size() <= currentPosition) {
            return;
        }
        CartEntry entry = menuFragment.menuItems.get(currentPosition);
        if (entry == null) {
            return;
        }
        // For a non-favourite entry, the tab position is the index of its langMenuIdCatId among
        // categoryNames keys. With keys [a, b, c], an item in c selects tab 2, and an unknown key
        // selects nothing.
        if (entry.favorite == null || !entry.favorite.isFavorite) {
            int position = 0;
            Iterator<String> keys = menuFragment.categoryNames.keySet().iterator();
            while (keys.hasNext()) {
                if (keys.next().equals(entry.product.getLangMenuIdCatId())) {
                    menuFragment.selectTab(position);
                    return;
                }
                position++;
            }
            return;
        }
        // A favourite entry always selects the last tab.
        menuFragment.selectTab(menuFragment.tabLayout.getTabCount() - 1);
    }
}
