/*
 * Shows a paged list of the user's orders to pick from, and swaps the list for an empty or error
 * panel when there is nothing to show. onAttach requires the activity to implement
 * OrderSelectionHost, which receives every navigation callback. onViewCreated sets up the
 * RecyclerView and pagination listener, fetches OrderListViewModel from this fragment's
 * ViewModelStore, and observes its order and failure streams; updateEmptyState then starts the
 * first load. Each loaded page goes through onOrdersLoaded into appendOrders, and failures go
 * through handleFailureEvent. viewModel is only set in onViewCreated, so click and load methods
 * must not run before it.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.util.OrderListAdapter;
import app.core.common.shared.support.misc.OrderListViewModel;
import app.core.common.shared.support.util.PaginationScrollListener;
import app.core.common.shared.support.util.PaginationState;
import app.core.common.shared.support.util.SpacingItemDecoration;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.util.support.TouchListeners;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.ViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class OrderSelectionFragment extends BaseFragment implements OrderListAdapter.Listener {


    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;

    @BindView(R.id.rv_order_list)
    public RecyclerView rvOrderList;

    @BindView(R.id.cl_empty_order_container)
    public ConstraintLayout clEmptyOrderContainer;

    @BindView(R.id.tv_empty_error_desc)
    public AppCompatTextView tvEmptyErrorDesc;

    @BindView(R.id.tv_login)
    public AppCompatTextView tvLogin;

    /**
     * Set in onAttach by casting the context, so it is non-null for as long as the fragment is
     * attached.
     */
    public OrderSelectionHost host;
    public OrderListViewModel viewModel;
    public OrderListAdapter adapter;
    public PaginationState paginationState;
    /**
     * Read from the "ORDER_ID" argument and handed to the adapter when it is built.
     */
    public String orderId;
    /**
     * Last model whose rows went into the adapter, compared by reference so that a repeated
     * delivery of the same LiveData value (as on re-observing after the view is recreated) does
     * not add its rows twice.
     */
    private OrderListModel appendedModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderSelectionHost) {
            host = (OrderSelectionHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no arguments were set, which would throw here; a
        // missing key just gives a null orderId.
        orderId = getArguments().getString("ORDER_ID");
        // Built once per fragment instance rather than per view, so its rows survive the view
        // being destroyed and recreated.
        adapter = new OrderListAdapter(this, orderId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_order_selection, container, false);
        ButterKnife.bind(this, mainView);
        mainView.setOnTouchListener(TouchListeners.CONSUME_TOUCH);
        return mainView;
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.tv_login:
                // Needs viewModel from onViewCreated. A non-empty list routes to onLoginClicked
                // and an empty one routes to onOrderHistoryClicked.
                if (!viewModel.isOrderListEmpty()) {
                    host.onLoginClicked();
                } else {
                    host.onOrderHistoryClicked();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.orders));
        tvLogin.setVisibility(View.VISIBLE);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderList.setAdapter(adapter);
        rvOrderList.addItemDecoration(new SpacingItemDecoration(32));
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvOrderList.getLayoutManager();
        // One object serves as both pagination state and scroll listener; the cast on the next
        // line depends on that.
        this.paginationState = new PaginationScrollListener(this, layoutManager);
        rvOrderList.addOnScrollListener((PaginationScrollListener) this.paginationState);

        // Look up the view model in the store, creating it through the factory when absent
        ViewModelFactory factory = AppInitializer.getInstance().getFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = OrderListViewModel.class.getCanonicalName();
        // getCanonicalName() returns null for local and anonymous classes, which could not give a
        // stable store key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Key is the same default key ViewModelProvider uses, so this finds the instance a plain
        // ViewModelProvider lookup for this class would return.
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel storedViewModel = viewModelStore.get(key);
        // An instance kept in the store, for example across a configuration change, is reused, and
        // a requery-aware factory gets to refresh it.
        if (OrderListViewModel.class.isInstance(storedViewModel)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(storedViewModel);
            }
        } else {
            // Created only when the key is absent or holds an object of another type, then stored
            // so later lookups reuse it.
            storedViewModel = factory.create(OrderListViewModel.class);
            viewModelStore.put(key, storedViewModel);
        }
        viewModel = (OrderListViewModel) storedViewModel;
        viewModel.setScreenName("Order History");
        viewModel.trackScreen(getActivity(), OrderHistoryFragment.class.getSimpleName());
        viewModel.setSource(OrderSelectionFragment.class.getSimpleName());

        // Both observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and only one of each is active.
        viewModel.failureEvents.observe(getViewLifecycleOwner(), this::handleFailureEvent);
        viewModel.orderList.observe(getViewLifecycleOwner(), this::onOrdersLoaded);

        // true marks the first load, which also hides the retry control.
        updateEmptyState(true);
    }

    /**
     * On an empty list, requests orders and presets the panel texts for the no-orders case.
     * Otherwise the panel is shown right away with the login prompt.
     */
    public void updateEmptyState(boolean isInitialOrderListLoad) {
        if (viewModel.isOrderListEmpty()) {
            if (isInitialOrderListLoad) {
                hideRetry();
            }
            viewModel.loadOrders();
            tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
            tvLogin.setText(getString(R.string.explore_kfc_menu));
        } else {
            tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
            showEmptyState(true);
        }
    }

    public final void showEmptyState(boolean isShow) {
        // The list and the panel are always set to opposite visibilities.
        rvOrderList.setVisibility(isShow ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    public void onOrdersLoaded(OrderListModel orderListModel) {
        hideEmptyState();
        if (orderListModel != null) {
            // Copied before the emptiness check, so the scroll listener learns whether more pages
            // exist even when this page has no rows.
            paginationState.nextPage = orderListModel.getNextPage();
            // From the second page on, once loading has finished, the footer is redrawn; for
            // example currentPage 2 with isLoading false reloads it.
            if (orderListModel.getCurrentPage() > 1 && !orderListModel.isLoading()) {
                adapter.reloadFooter();
            }
            if (orderListModel.getOrderList() != null && orderListModel.getOrderList().size() > 0) {
                showEmptyState(false);
                // Posted to the list's message queue, so the adapter changes after the current
                // call returns instead of inside it.
                rvOrderList.post(() -> {
                    appendOrders(orderListModel);
                });
            } else {
                /*
                Handle Empty state only if there are no Orders and it's the initial response
                 */
                if (orderListModel.getCurrentPage() == 1) {
                    // An empty page after the first one leaves the rows already shown in place.
                    showEmptyState(true);
                }
            }
        } else {
            showEmptyState(true);
        }
    }

    /**
     * Pages are appended; the first page replaces the rows. A model that was already appended is
     * not appended again.
     */
    public void appendOrders(OrderListModel orderListModel) {
        List<OrderInfo> orderList = orderListModel.getOrderList();
        if (orderListModel != appendedModel) {
            if (orderListModel.getCurrentPage() == 1) {
                // Page 1 replaces the rows, for example on a fresh load, while every later page
                // adds to them.
                adapter.orders.clear();
            }
            adapter.orders.addAll(orderList);
            appendedModel = orderListModel;
        }
        // Runs even when nothing was appended, so a repeated model still redraws.
        adapter.notifyDataSetChanged();
        // The model's loading flag goes back to the scroll listener so it can ask for the next
        // page.
        paginationState.isLoading = orderListModel.isLoading();
    }

    public void handleFailureEvent(Event<FailureResponse> data) {
        // Null events and events already handled are skipped.
        if (data != null && !data.isAlreadyHandled()) {
            hideEmptyState();
            showError(data.getData());
            // A failure while paging clears the flag and redraws the footer, keeping the rows. Any
            // other failure shows the empty panel.
            if (paginationState.isLoading) {
                paginationState.isLoading = false;
                adapter.reloadFooter();
            } else {
                showEmptyState(true);
            }
        }
    }

    @Override
    public void refreshAdapter() {
        // May be called while detached or before onCreate, so it only notifies when both an
        // activity and an adapter exist.
        if (getActivity() != null && adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting activity, as onAttach enforces.
     */
    public interface OrderSelectionHost {
        void onOrderClicked(OrderInfo orderInfo, String type);

        void onBackClicked();

        void onLoginClicked();

        void onOrderHistoryClicked();
    }
}
