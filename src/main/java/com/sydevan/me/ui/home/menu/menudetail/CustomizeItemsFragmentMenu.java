/*
 * Shows a product's customization options as a list with one tab per section, and turns the user's
 * choices into a new cart line or an update to an existing one. The activity-wide CartViewModel2
 * delivers a DetailProductCustomizationCart to onCartLoaded. That method stores the product, the
 * cart lines and any saved customization, then binds them to the CustomizationAdapter. On add or
 * view-cart, z0 builds updatedCustomization from customizationDetails. The result is then merged
 * into an existing line in edit mode, or added as a new line otherwise, with repository calls run
 * as Completables on IoScheduler.io. Reset empties the list and rebinds the bare product, and the
 * next confirm drops the saved customization.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.MenuBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.CustomizationAdapter;
import app.core.common.shared.support.misc.CustomizeScrollListener;
import app.core.common.shared.support.misc.CustomizeTouchListener;
import app.core.common.shared.support.misc.DeleteCustomizationConsumer;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.MergeCartConsumer;
import app.core.common.shared.support.misc.RemoveCustomizationConsumer;
import app.core.common.shared.support.misc.ResourceProvider;
import io.reactivex.Completable;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.ViewModelFactory2;
import androidx.lifecycle.ViewModelProvider;

public class CustomizeItemsFragmentMenu extends MenuBaseFragment implements TabLayout.OnTabSelectedListener, CustomizationAdapter.Callback {

    /**
     * Id of the cart line being edited, taken from the loaded data; findCartItem matches lines
     * against it.
     */
    public int cartId;
    @BindView(R.id.tb_customization)
    public TabLayout tabLayout;
    @BindView(R.id.rv_menu_detail)
    public RecyclerView rvMenuDetail;
    @BindView(R.id.tv_saved)
    public AppCompatTextView tvSaved;

    /**
     * Holds this fragment as the tab listener so selectTab can detach it and attach it again.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * One smooth scroller reused for every tab tap; its target position is set again before each
     * start.
     */
    public RecyclerView.SmoothScroller scrollListener;

    public CustomizationAdapter adapter;
    public LinearLayoutManager layoutManager;

    public CustomizeHost host2;
    /**
     * Options the user is editing; null after a reset tap until the next load supplies them again,
     * in which case z0 leaves the option data unset.
     */
    public List<BundleOption> customizationDetails;
    /**
     * The customization stored for this line, kept only when the loaded data carries no raw option
     * list.
     */
    public CartCustomization savedCustomization;
    public ProductDbDto product;
    public boolean editMode;
    public CartViewModel2 viewModel;
    /**
     * Built lazily by z0; null means not built yet, or cleared by a reset confirm.
     */
    public CartCustomization updatedCustomization;
    public List<CartItem> cartItems;
    /**
     * Only assigned for bundle_group products; z0 uses it to choose which item gets the merged
     * options.
     */
    public int selectedSku;
    public float basePrice;
    public float discountPrice;
    /**
     * Copied from the saved customization's addOnsSelected; the value 1 makes the confirm send an
     * add-on tracking event.
     */
    public int addOnsMode;
    public boolean scrollToAddon;
    public boolean tabSelectedByUser = false;

    /**
     * True after the reset button, or when the loaded data is flagged as reset; it changes what a
     * confirm deletes and sends.
     */
    public boolean reset = false;
    /**
     * customizationId of the loaded customization, or -1 when there is none; add mode uses it to
     * remove the old customization on reset.
     */
    public int selectedPosition = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_customization;
    }

    public interface CustomizeHost extends BaseHost {

    }

    /**
     * Arguments are read back in onCreate under the same keys, so the fragment must be built here
     * for editMode and scrollToAddon to be set.
     */
    public static CustomizeItemsFragmentMenu newInstance(boolean editMode, boolean scrollToAddon) {
        Bundle args = new Bundle();
        args.putBoolean("mode", editMode);
        args.putBoolean("scroll_to_addon", scrollToAddon);
        CustomizeItemsFragmentMenu fragment = new CustomizeItemsFragmentMenu();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the prices a later confirm sends, so it must run after onCartLoaded because it reads
     * product and cartItems. The saved label is set only when the discount is non-zero and lower
     * than the base price, for example base 5.0 with discount 4.0. Its amount is the product's
     * final price minus its special price rather than these arguments. With a discount of 0 the
     * label keeps its old text.
     */
    public void updatePrice(float basePrice, float discountPrice) {
        this.basePrice = basePrice;
        this.discountPrice = discountPrice;


        if (discountPrice != 0 && basePrice - discountPrice > 0) {

            tvSaved.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.you_saved), StringUtils2.formatPrice(product.getFinalPrice() - product.getSpecialPrice()), AppComponent.getInstance().cart.getCurrency()));
        }
        findCartItem(cartId);
        tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(basePrice), AppComponent.getInstance().cart.getCurrency()));

    }
    /**
     * The host must implement CustomizeHost or an IllegalStateException is thrown; host2 is what
     * closes the screen after a confirm.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof CustomizeHost)) {
            throw new IllegalStateException(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.host_must_implement_iloginhost));
        }
        host2 = (CustomizeHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Absent arguments leave both flags at their default of false.
        if (getArguments() != null && getArguments().containsKey("mode")) {
            editMode = getArguments().getBoolean("mode");
        }
        if (getArguments() != null && getArguments().containsKey("scroll_to_addon")) {
            scrollToAddon=getArguments().getBoolean("scroll_to_addon");
        }
    }

    /**
     * Add-to-cart and view-cart share one confirm path and reset has its own; reset never closes
     * the screen.
     */
    @OnClick({R.id.tv_add_to_cart, R.id.tv_reset, R.id.cl_view_cart})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_add_to_cart || view.getId() == R.id.cl_view_cart) {

            // Analytics event with the product id, plus the name only when it is not empty.
            int id = product.getId();
            String name = product.getName();
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("PRODUCTID", id);
            if (!StringUtils2.isEmpty(name)) {
                eventData.put("ProductName", name);
            }
            App.cleverTap.pushEvent("Product Customized", eventData);

            if (editMode) {

                // Looked up before the reset branch runs; null when no line carries cartId.
                final CartItem cartItem = findCartItem(cartId);

                // A reset in edit mode deletes the stored record by product id in the background
                // and clears both customizations. That way z0 starts again from
                // customizationDetails and does not clone the old customization.
                if (reset && savedCustomization != null) {
                    int customizationProductId = savedCustomization.productId;
                    Completable.fromAction(() -> CartRepository2.deleteCustomizationRecord(customizationProductId)).subscribeOn(IoScheduler.io).subscribe(DeleteCustomizationConsumer.INSTANCE, Throwable::printStackTrace);
                    savedCustomization = null;
                    updatedCustomization = null;
                }
                z0();

                // tracking update cart event
                if (addOnsMode == 1)
                    viewModel.cartManager.trackCustomization("UpdateAddOnsInCart", product, updatedCustomization);

                // After a reset, the cart line receives its own clone of the product where cloning
                // is supported; otherwise it shares this instance.
                if (reset && cartItem != null) {
                    try {
                        cartItem.setProduct(product.clone());
                    } catch (CloneNotSupportedException e) {
                        cartItem.setProduct(product);
                    }
                }

                CartRepository2 repository = viewModel.cartManager;
                AppComponent appComponent = repository.appComponent;
                // Menu and cart timestamps are stamped before the merge is queued.
                appComponent.prefManager.setMenuUpdatedAt(appComponent.cart.getCartState());
                PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
                // Fields are copied into locals so the lambda captures their values at tap time.
                CartCustomization customization = updatedCustomization;
                float discount = discountPrice;
                float price = basePrice;
                List<CartItem> items = cartItems;
                Completable.fromAction(() -> repository.mergeCartItem(customization, discount, price, items, cartItem)).subscribeOn(IoScheduler.io).subscribe(MergeCartConsumer.INSTANCE, Throwable::printStackTrace);

            } else {

                // In add mode a reset removes by the saved customizationId, or otherwise by
                // selectedPosition. For example, with no saved customization and selectedPosition
                // 3, removeCustomization(3) is queued. Failures go to logDeleteCustomizationError.
                if (reset && (savedCustomization != null || selectedPosition != -1)) {
                    int position = savedCustomization != null ? savedCustomization.customizationId : selectedPosition;
                    CartRepository2 repository = viewModel.cartManager;
                    Completable.fromAction(() -> repository.removeCustomization(position)).subscribeOn(IoScheduler.io).subscribe(RemoveCustomizationConsumer.INSTANCE, CartRepository2::logDeleteCustomizationError);
                    savedCustomization = null;
                    updatedCustomization = null;
                }
                z0();
                // Starts at 1 for the new unit and adds every existing line's quantity; lines of 2
                // and 1 give 4.
                int quantity = 1;
                if (cartItems != null && cartItems.size() > 0) {
                    for (CartItem item : cartItems)
                        quantity = quantity + item.quantity;
                }
                // After a reset, no customization is passed, so the product goes in with its
                // defaults.
                viewModel.updateCartQuantity(basePrice, discountPrice, new QuantityChange(quantity, true), product, reset?null:updatedCustomization, cartItems, null);

                // tracking add addon event
                if (addOnsMode == 1)
                    viewModel.cartManager.trackCustomization("AddsAddOnsInCart", product, updatedCustomization);

            }
            // Closes right away; the queued background work is not awaited.
            host2.closeScreen();
        }
        // Reset clears the tabs and every adapter cache, then rebinds the product with no saved
        // customization, no cart lines and cart id -1. The reset flag only takes effect on the
        // next confirm.
        if (view.getId() == R.id.tv_reset) {
            reset = true;
            customizationDetails = null;

            tabLayout.removeAllTabs();

            adapter.displayItems.clear();
            adapter.originalItems.clear();
            adapter.productsByPosition.clear();
            adapter.itemsById.clear();
            adapter.selectedConfig = null;
            adapter.notifyDataSetChanged();
            adapter.product = product;
            adapter.bindProduct(product, null, null, -1, editMode, null);

            Bundle eventBundle = StringUtils.bundleOfOne("EventLabel", product.getName());
            App.analytics.logEvent("ProductCustomizationReset", eventBundle);

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved label is shown only when the VAT preference equals 1.
        if(PrefManager.getInstance().getIsVatEnabled() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);
        }
        // ViewModelProvider uses the factory only when the activity has no CartViewModel2 yet;
        // otherwise the existing instance comes back unchanged.
        ViewModelFactory2 factory = new ViewModelFactory2(new CartRepository2(AppComponent.getInstance()));
        // The view model is the activity's CartViewModel2, shared with the menu screens.
        ViewModel storedViewModel = new ViewModelProvider(getActivity(), factory).get(CartViewModel2.class);
        viewModel = (CartViewModel2) storedViewModel;
        viewModel.trackScreenView(getActivity(), CustomizeItemsFragmentMenu.class.getSimpleName());
        viewModel.setSource(CustomizeItemsFragmentMenu.class.getSimpleName());
        // Observing with the view ties delivery to the view's lifecycle; each emission rebinds the
        // whole screen.
        viewModel.customizationCart.observe(getViewLifecycleOwner(), this::onCartLoaded);
        viewModel.trackScreenViewed("Customization");

        if (editMode)
            StringUtils.setLocalizedText(ResourceProvider.Companion, App.appContext, R.string.update_cart, tvAddToCart);
        else
            StringUtils.setLocalizedText(ResourceProvider.Companion, App.appContext, R.string.add_to_cart, tvAddToCart);


        // onCartLoaded uses the adapter. It is assigned here, before the view lifecycle reaches
        // STARTED, which is when LiveData first delivers.
        adapter = new CustomizationAdapter(this, this);

        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(adapter);
        // Tab taps drive this scroller; the listener added below reacts to list scrolling.
        scrollListener = new CustomizeScrollListener(this, getActivity());
        tabSelectedListener = this;
        tabLayout.addOnTabSelectedListener(this);
        rvMenuDetail.addOnScrollListener(new CustomizeTouchListener(this));
    }

    // Selects the tab while the tab listener is detached, so the list is not scrolled again
    public static void selectTab(CustomizeItemsFragmentMenu menu, int position) {
        TabLayout tabLayout = menu.tabLayout;
        // Does nothing when the view is gone or the tab is already selected.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position) {
            tabLayout.removeOnTabSelectedListener(menu.tabSelectedListener);
            tabLayout.selectTab(tabLayout.getTabAt(position), true);
            tabLayout.addOnTabSelectedListener(menu.tabSelectedListener);
        }
    }

    /**
     * Ignored when the title is null, the view is gone, or the position is past the end. The first
     * tab added becomes selected: with 0 tabs, position 0 is accepted and selected, while with 2
     * tabs, position 3 is ignored.
     */
    public void addTab(int position, String title) {
        if (title != null && tabLayout != null && position <= tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab, position, tabLayout.getTabCount() == 0);
        }
    }

    /**
     * Returns the first line with a matching cartId, or null; cartItems must already be loaded.
     */
    public final CartItem findCartItem(int id) {
        for (CartItem cartItem : cartItems) {
            if (cartItem.cartId == id) {
                return cartItem;
            }
        }
        return null;
    }

    /**
     * Each emission replaces the product and lines. The order of steps matters because later steps
     * read fields set here.
     */
    public void onCartLoaded(DetailProductCustomizationCart detailProductCustomizationCart) {
        product = detailProductCustomizationCart.getProductDbDto();
        cartItems = detailProductCustomizationCart.getCart();

        // Reset data keeps the current customizationDetails, which a reset tap has set to null.
        if (! detailProductCustomizationCart.isReset())
            customizationDetails = detailProductCustomizationCart.getCustomizationDetailRawInterfaces();

        if (detailProductCustomizationCart.getCustomizationDetailRawInterfaces() == null)
            savedCustomization = detailProductCustomizationCart.getCustomization();

        // For bundle_group products, the sku comes from the customization's uiDto, or from the
        // product's default when there is no customization.
        if (product.getTypeId().equalsIgnoreCase("bundle_group"))

            selectedSku = detailProductCustomizationCart.getCustomization() == null ?
                    product.getSelectedItem() : detailProductCustomizationCart.getCustomization().uiDto.selectedSku;

        if (detailProductCustomizationCart.getCustomization() != null)
            selectedPosition = detailProductCustomizationCart.getCustomization().customizationId;

        if (savedCustomization != null)
            addOnsMode = savedCustomization.addOnsSelected;

        cartId = detailProductCustomizationCart.getCartId();
        // The adapter's edit flag comes from isFromCartScreen, not from editMode.
        adapter.bindProduct(product, savedCustomization, cartItems, cartId, detailProductCustomizationCart.isFromCartScreen(), customizationDetails);

        String name = product.getName();
        tvTitle.setText(name);
        loadProductImage(product.getImage());

        // Assigned after binding, so each emission overwrites any reset made by a tap.
        reset = detailProductCustomizationCart.isReset();

        viewModel.trackProductView(product, savedCustomization);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Set only through the listener; selectTab detaches the listener, so selection made in
        // code leaves this flag unchanged.
        tabSelectedByUser = true;
        int position = tab.getPosition();
        scrollListener.setTargetPosition(position);
        layoutManager.startSmoothScroll(scrollListener);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    // Builds updatedCustomization from the options currently selected in the list
    public final void z0() {

        // When cloning fails, the fallback keeps only the customizationId of the saved
        // customization.
        if (updatedCustomization == null && savedCustomization != null) {
            try {
                updatedCustomization = savedCustomization.clone();
            } catch (CloneNotSupportedException e) {
                updatedCustomization = new CartCustomization();
                updatedCustomization.customizationId = savedCustomization.customizationId;
            }
        } else if (updatedCustomization == null && customizationDetails != null) {
            updatedCustomization = new CartCustomization();
        }
        // Every branch below needs the product id stamped, including types with no matching case.
        if (updatedCustomization != null) {
            updatedCustomization.productId = product.getId();
        }

        switch (product.getTypeId()) {

            // The first N details are configurable options, where N is the product's configurable
            // option count, and the rest are bundle options. For example, with 2 configurable
            // options and 5 details, entries 0 to 1 are configurable and 2 to 4 are bundle.
            // subList returns views backed by customizationDetails.
            case "bundle_group":
                if (customizationDetails != null) {
                    if (updatedCustomization != null) {
                        updatedCustomization.uiDto.typeId = product.getTypeId();
                        List<BundleOption> configurableOptions = customizationDetails.subList(0, product.getConfigurableProductOptions().size());
                        updatedCustomization.uiDto.setConfigurableOptions((List) configurableOptions);
                        List<BundleOption> bundleOptions = customizationDetails.subList(product.getConfigurableProductOptions().size(), customizationDetails.size());
                        List<Item> itemsList = product.getItemsList();
                        int sku = selectedSku;
                        // Only the item whose sku equals selectedSku gets the merged bundle
                        // options.
                        for (Item item : itemsList) {
                            if (sku == item.getSku()) {
                                List<BundleProductOptions> itemOptions = item.getBundleProductOptions();
                                viewModel.mergeBundleOptions(bundleOptions, itemOptions);
                                item.setBundleProductOptions(itemOptions);
                            }
                        }

                        updatedCustomization.uiDto.itemsList = itemsList;
                        updatedCustomization.uiDto.bundleProductOptions = null;
                        updatedCustomization.uiDto.selectedSku = selectedSku;

                        List<BundleOption> details = customizationDetails;
                        List<BundleProductOptions> mergeOptions = product.getBundleProductOptions();
                        // Each selected option replaces the product option at the same position,
                        // stopping at the first match. An exception ends the loop and keeps the
                        // replacements made so far.
                        try {
                            for (int i = 0; i < details.size(); i++) {
                                if (details.get(i) instanceof BundleProductOptions) {
                                    BundleProductOptions selectedOption = (BundleProductOptions) details.get(i);
                                    for (int j = 0; j < mergeOptions.size(); j++) {
                                        BundleProductOptions productOption = mergeOptions.get(j);
                                        if (selectedOption.getPosition() == productOption.getPosition()) {
                                            mergeOptions.set(j, selectedOption);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        updatedCustomization.uiDto.setBundleProductOptions(mergeOptions);
                        updatedCustomization.addOnsSelected = addOnsMode;

                    }
                }
                break;

            // The whole detail list is stored as configurable options.
            case "configurable":
                if (customizationDetails != null) {
                    if (updatedCustomization != null) {
                        updatedCustomization.uiDto.setConfigurableOptions((List) customizationDetails);
                        updatedCustomization.uiDto.selectedSku = selectedSku;
                        updatedCustomization.uiDto.typeId = product.getTypeId();
                    }
                }
                break;


            // The selections are merged into the product's own option list, which is then stored
            // on the customization.
            case "bundle":
                if (customizationDetails != null) {
                    if (updatedCustomization != null) {
                        List<BundleProductOptions> bundleProductOptions = product.getBundleProductOptions();
                        viewModel.mergeBundleOptions(customizationDetails, bundleProductOptions);
                        updatedCustomization.uiDto.setBundleProductOptions(bundleProductOptions);
                        updatedCustomization.uiDto.typeId = product.getTypeId();
                        updatedCustomization.addOnsSelected = addOnsMode;

                    }
                }
                break;

        }
    }
}
