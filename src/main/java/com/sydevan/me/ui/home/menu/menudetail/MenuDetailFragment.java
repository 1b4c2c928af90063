/*
 * Shows one product's customization screen as a full-screen fragment. It reads the product, the
 * cart and the current customization from a cart view model scoped to the activity, and lists the
 * product's bundle options in a RecyclerView with a matching row of tabs. Each emission of
 * customizationCart fills productDbDto, cartItems, customization and cartId before bindProduct,
 * which reads them, rebuilds the list. Tapping a tab smooth-scrolls the list through tabScroller,
 * while selectTab moves the highlight with the listener detached. updateCustomization copies the
 * working bundleOptions into savedCustomization when the user adds to cart.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.MenuBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.MenuDetailAdapter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ScrollListener;
import app.core.common.shared.support.misc.TabScroller;
import app.core.common.shared.support.misc.ViewModelFactory2;

/**
 * Serves as its own tab listener and as the adapter's listener, so it is handed to
 * MenuDetailAdapter as well as to the TabLayout.
 */
public class MenuDetailFragment extends MenuBaseFragment implements TabLayout.OnTabSelectedListener, MenuDetailAdapter.MenuDetailAdapterListener {


    /**
     * Built with the activity as owner, so every fragment of the same activity that asks for
     * CartViewModel2 this way gets this instance.
     */
    public CartViewModel2 viewModel;

    /**
     * Working copy of the options, replaced with a fresh list of clones on every bind;
     * updateCustomization saves this list.
     */
    public List<BundleProductOptions> bundleOptions = new ArrayList<>();
    /**
     * Set in onAttach; the add-to-cart click calls openLogin on it.
     */
    public LoginHost host3;
    /**
     * Read from the "mode" argument; stays false when the fragment has no arguments.
     */
    public boolean cartMode;
    /**
     * customization comes from the latest emission, while savedCustomization is created on the
     * first updateCustomization call and reused by later calls.
     */
    public CartCustomization customization, savedCustomization;
    public ProductDbDto productDbDto;
    public LinearLayoutManager layoutManager;
    public MenuDetailAdapter adapter;
    /**
     * Created in bindProduct, so onTabSelected needs at least one bind to have run.
     */
    public RecyclerView.SmoothScroller tabScroller;
    public boolean tabSelected = false;
    /**
     * Must be the same reference that selectTab removes and re-adds, or the removal would not
     * detach it.
     */
    public TabLayout.OnTabSelectedListener tabListener;

    public List<CartItem> cartItems;
    public int cartId;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_menu_detail;
    }


    @BindView(R.id.tb_customization)
    public TabLayout tabLayout;

    @BindView(R.id.rv_menu_detail)
    public RecyclerView rvMenuDetail;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement LoginHost; any other context fails fast with a
        // localized message.
        if (context instanceof LoginHost) {
            host3 = (LoginHost) context;
        } else {
            throw new IllegalStateException(ResourceProvider.Companion.getInstance(App.appContext).
                    getString(R.string.host_must_implement_iloginhost));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            cartMode = getArguments().getBoolean("mode");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the translucent status flag that onViewCreated set, so the rest of the activity
        // gets a normal status bar back.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //Set Fullscreen layout
        //Define a viewModel and observe for any changes
        viewModel = new ViewModelProvider(this.getActivity(), new ViewModelFactory2(new CartRepository2(AppComponent.getComponent()))).get(CartViewModel2.class);
        rvMenuDetail.addOnScrollListener(new ScrollListener(this));
        // Each emission rebinds the whole product. bindProduct rebuilds bundleOptions from scratch.
        viewModel.customizationCart.observe(getViewLifecycleOwner(), cartCustomizationWrapper -> {

            // All four fields are set before bindProduct because it reads productDbDto and
            // customization rather than the wrapper.
            productDbDto = cartCustomizationWrapper.getProductDbDto();
            cartItems = cartCustomizationWrapper.getCart();
            customization = cartCustomizationWrapper.getCustomization();
            cartId = cartCustomizationWrapper.getCartId();
            bindProduct(cartCustomizationWrapper.isFromCartScreen());
        });

    }


    /**
     * Picks the option source, clones it into bundleOptions, builds a new adapter and layout
     * manager, and adds tabs on the first bind only. Example: opened from the menu with a
     * customization present, the customization's options are used; opened from the cart screen,
     * the product's default options are used even if a customization exists.
     */
    public final void bindProduct(boolean isFromCartScreen) {
        productDbDto.getFinalPrice();
        String productTitle = productDbDto.getName();
        tvTitle.setText(productTitle);

        // The image URL is the stored base URL with the product's small-image path appended.
        loadProductImage(PrefManager.getInstance().getImageBaseUrl() + productDbDto.getImageSmall());

        List<BundleProductOptions> productBundleOptions;
        if (!isFromCartScreen && customization != null) {
            productBundleOptions = customization.uiDto.getBundleOptions();
        } else {
            productBundleOptions = productDbDto.getBundleProductOptions();
        }
        // A new list on each emission, so options from an earlier bind never remain in it.
        bundleOptions = new ArrayList<>();
        for (BundleProductOptions bundleProductOptions : productBundleOptions) {
            try {
                bundleOptions.add(bundleProductOptions.clone());
            } catch (CloneNotSupportedException e) {
                // An option that cannot be cloned is logged and left out, so bundleOptions can end
                // up shorter than the source list.
                Log.e("MenuDetailFragment", "clonedBundleProductOptions: ", e);
            }
        }
        // get customization options
        if (!isFromCartScreen && customization != null)
            productBundleOptions = customization.uiDto.getBundleOptions();
        else
            productBundleOptions = productDbDto.getBundleProductOptions();

        // The adapter gets both the source options and the working copies.
        adapter = new MenuDetailAdapter(productBundleOptions, bundleOptions, this, this, this);
        // A new layout manager on each bind; onTabSelected scrolls with whichever one was created
        // last.
        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(adapter);
        tabScroller = new TabScroller(this, getActivity());
        // create tab categories
        if (!isFromCartScreen && customization != null)
            productBundleOptions = customization.uiDto.getBundleOptions();
        else
            productBundleOptions = productDbDto.getBundleProductOptions();

        tabListener = this;
        // Tabs are built only while the layout is empty, so later emissions keep the first set of
        // tabs even if the option count changes.
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < productBundleOptions.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                // Tab i takes the title of option i, so a tab's position is the same as its row
                // index in the list.
                tab.setText(productBundleOptions.get(i).getTitle());
                tabLayout.addTab(tab);
                tabLayout.addOnTabSelectedListener(tabListener);
            }
        }
    }

    //invoked when adding to cart to save the latest course of actions performed by the user
    public final void updateCustomization() {
        // If nothing is saved yet, the current customization is cloned; if cloning fails, a new
        // one keeps only its customizationId. If both are null, an empty one is created. An
        // existing savedCustomization is kept and updated in place.
        if (savedCustomization == null && customization != null) {
            try {
                savedCustomization = customization.clone();
            } catch (CloneNotSupportedException e) {
                savedCustomization = new CartCustomization();
                savedCustomization.customizationId = customization.customizationId;
            }
        } else if (savedCustomization == null && customization == null) {
            savedCustomization = new CartCustomization(); // create new customization with correct product id
        }
        // Needs productDbDto, so this may only run after the first emission has been bound.
        savedCustomization.productId = productDbDto.getId();
        if (bundleOptions != null) {
            savedCustomization.uiDto.setBundleOptions(bundleOptions);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index doubles as the list position, since tabs and rows share the option order.
        tabSelected = true;
        int pos = tab.getPosition();
        // target position of the smooth scroll
        tabScroller.setTargetPosition(pos);
        layoutManager.startSmoothScroll(tabScroller);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Contract the host activity must meet; the add-to-cart click uses openLogin.
     */
    public interface LoginHost extends BaseHost {
        void openLogin();
    }

    /**
     * Does nothing when the tab at position is already selected.
     */
    public static void selectTab(MenuDetailFragment menuDetailFragment, int position) {
        if (menuDetailFragment.tabLayout.getSelectedTabPosition() != position) {
            // select the tab without notifying this fragment's listener
            menuDetailFragment.tabLayout.removeOnTabSelectedListener(menuDetailFragment.tabListener);
            TabLayout.Tab selectedTab = menuDetailFragment.tabLayout.getTabAt(position);
            menuDetailFragment.tabLayout.selectTab(selectedTab, true);
            menuDetailFragment.tabLayout.addOnTabSelectedListener(menuDetailFragment.tabListener);
        }
    }
}
