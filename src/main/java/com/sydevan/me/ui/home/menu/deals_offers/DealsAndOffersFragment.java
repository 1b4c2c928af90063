/*
 * Shows a paged list of promotion deals, loading one page at a time through an activity-scoped
 * CartViewModel2 and adding each result to a DealsAdapter. newInstance packs the entry point, cart
 * total and coupon flag into the arguments, and onCreate reads them back. onViewCreated builds the
 * adapter from them and asks for page 1, and a scroll listener asks for the next page when the
 * last row shows. The page and loading fields are shared by loadPage, the scroll listener and
 * onPromotionsLoaded, so only one request is in flight at a time. The hosting activity must
 * implement both Host and DealsCallback.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.data.preference.PrefManager;

import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.DealsAdapter;
import app.core.common.shared.support.misc.ViewModelFactory2;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The list of deals and offers (promotion-service). Opened from the side menu, a tapped deal is
 * kept as the selected deal and its coupon for the next cart; opened from the cart ("Apply
 * coupon"), the deal goes back to the cart as the coupon to apply. From the cart, a deal whose
 * minimum order is above the cart total cannot be applied yet.
 */
public class DealsAndOffersFragment extends BaseFragment implements DealsAdapter.DealActionListener {

    /**
     * Argument keys written by newInstance and read back in onCreate; unlike constructor
     * parameters, arguments survive the fragment being recreated.
     */
    public static final String FROM_SIDE_MENU = "from_side_menu";
    public static final String CART_TOTAL = "cart_total";
    public static final String COUPON_APPLIED = "coupon_applied";

    @BindView(R.id.rv_deals)
    public RecyclerView rvDeals;
    @BindView(R.id.tv_no_deals)
    public AppCompatTextView tvNoDeals;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    public Unbinder unbinder;
    public Host host;
    public DealsCallback dealsCallback;
    public CartViewModel2 viewModel;
    public DealsAdapter adapter;
    /** True when opened from the side menu, false when opened from the cart. */
    public boolean fromSideMenu;
    /** The cart total when opened from the cart; deals with a higher minimum cannot be applied. */
    public float cartTotal;
    /** 1 when the cart already has a coupon applied. */
    public int couponApplied;
    /** The page asked for last; -1 once the last page has come. */
    public int page = 1;
    /**
     * True from loadPage until a non-null result arrives; the scroll listener asks for nothing
     * while it is set, so a fast scroll sends one request, not several.
     */
    public boolean loading;

    /**
     * The screen's host: the terms of a deal, shown on their own screen, and the menu, opened once
     * a deal from the side menu is taken.
     */
    public interface Host extends BaseHost {
        void showTermsAndConditions(Deal deal);

        void openMenu();
    }

    /**
     * Where a chosen deal goes: back to the cart as its coupon, or, from the side menu, kept for the
     * next order.
     */
    public interface DealsCallback {
        void onCartDealApplied(Deal deal);

        void onSideMenuDealApplied();
    }

    public static DealsAndOffersFragment newInstance(boolean fromSideMenu, float cartTotal, int couponApplied) {
        DealsAndOffersFragment fragment = new DealsAndOffersFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_SIDE_MENU, fromSideMenu);
        args.putFloat(CART_TOTAL, cartTotal);
        args.putInt(COUPON_APPLIED, couponApplied);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The same context is cast to both interfaces, so a host that implements only one of them
        // fails here at attach time rather than at first use.
        if (!(context instanceof Host) || !(context instanceof DealsCallback)) {
            throw new IllegalStateException(context.getClass().getSimpleName()
                    + " must implement DealsAndOffersFragment.Host and DealsCallback");
        }
        host = (Host) context;
        dealsCallback = (DealsCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fromSideMenu = args.getBoolean(FROM_SIDE_MENU, true);
            cartTotal = args.getFloat(CART_TOTAL, 0f);
            couponApplied = args.getInt(COUPON_APPLIED, 0);
        } else {
            // With no arguments at all, side-menu mode is assumed and cartTotal and couponApplied
            // keep their field defaults of 0.
            fromSideMenu = true;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_offers, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack.setOnClickListener(v -> getParentFragmentManager().popBackStack());

        adapter = new DealsAdapter(fromSideMenu, this);
        // The cart total and coupon flag are passed as they are to the adapter fields
        // cardElevation and applyMode; the order type is read once here, so a later address change
        // is not seen until the view is rebuilt.
        adapter.cardElevation = cartTotal;
        adapter.applyMode = couponApplied;
        adapter.orderType = currentOrderType();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvDeals.setLayoutManager(layoutManager);
        rvDeals.setAdapter(adapter);
        // The next page is asked for when the last row comes into view.
        rvDeals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: with 10 deals, page 2 and nothing loading, the last visible position
                // reaching 9 calls loadPage(2); once page is -1 no further request is sent.
                if (!loading && page != -1
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(page);
                }
            }
        });

        CartRepository2 repository = new CartRepository2(AppComponent.getInstance());
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory2(repository)).get(CartViewModel2.class);
        // The ViewModel belongs to the activity, so its value outlives this screen; clearing it
        // first means the new observer receives null, which onPromotionsLoaded ignores, instead of
        // replaying a page from an earlier visit and adding it twice.
        viewModel.promotions.setValue(null);
        viewModel.promotions.observe(getViewLifecycleOwner(), this::onPromotionsLoaded);
        adapter.deals.clear();
        page = 1;
        loadPage(page);
    }

    public void loadPage(int pageNumber) {
        // The result does not come back from this call but through the promotions observer into
        // onPromotionsLoaded.
        loading = true;
        showLoader();
        viewModel.fetchPromotions(pageNumber);
    }

    /**
     * A page of deals is added to the list; a failed first page leaves the empty message. The
     * page after this one is -1 when the server has no more.
     */
    public void onPromotionsLoaded(Result<PromotionModel> result) {
        // A null result is the reset value set in onViewCreated; a missing view means the bound
        // fields may already be null, so nothing is touched.
        if (result == null || getView() == null) {
            return;
        }
        loading = false;
        hideLoader();
        if (result.isSuccessful() && result.getData() != null) {
            List<Deal> deals = result.getData().getDeals();
            if (deals != null) {
                adapter.deals.addAll(deals);
            }
            // Example: page 1 answering with next page 2 lets the next scroll to the bottom ask
            // for page 2.
            page = result.getData().getNextPage();
            adapter.notifyDataSetChanged();
        } else {
            // Any failure ends paging for this view; the error is shown only when nothing has
            // loaded, so a failed later page keeps the deals already listed.
            page = -1;
            if (result.getFailureResponse() != null && adapter.deals.isEmpty()) {
                showError(result.getFailureResponse());
            }
        }
        // Checked after both branches, so an empty successful first page also shows the no-deals
        // text.
        boolean empty = adapter.deals.isEmpty();
        tvNoDeals.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvDeals.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The order type of the current address as the deals name it (STORE, DELIVERY, DINEIN,
     * DRIVETHRU, CARHOP); empty when none is chosen, which no deal's types name, so none applies yet.
     */
    public String currentOrderType() {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        if (savedAddress == null) {
            return "";
        }
        // The delivery type codes of the saved address, as the cart validation uses them.
        switch (savedAddress.getDeliveryType()) {
            case 1:
                return "STORE";
            // Example: a delivery type of 3 maps to DELIVERY, the same as 2; any code not listed
            // gives the empty string.
            case 2:
            case 3:
                return "DELIVERY";
            case 4:
                return "DINEIN";
            case 5:
                return "DRIVETHRU";
            case 6:
                return "CARHOP";
            default:
                return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both activity references after detach keeps the fragment from holding on to an
        // activity it no longer belongs to.
        host = null;
        dealsCallback = null;
    }
}
