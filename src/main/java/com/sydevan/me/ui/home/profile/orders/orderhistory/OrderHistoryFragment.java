/*
 * Shows the user's order history as a paged vertical list, with an empty-state panel that either
 * asks the user to log in or invites a signed-in user to the menu. The attaching context must
 * implement OrderHistoryHost, and all navigation goes through it. onViewCreated sets up the list,
 * a PagingScrollListener that doubles as the shared PagingState, and the OrderListViewModel, then
 * calls updateEmptyState(true) to start the first load. Results arrive in onOrdersLoaded and
 * onOrderError, which update pagingState and the adapter's item list. appendOrders is posted to
 * the RecyclerView rather than run inside the LiveData callback.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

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
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.OrderHistoryAdapter;
import app.core.common.shared.support.misc.OrderListViewModel;
import shared.core.common.base.support.util.PagingScrollListener;
import shared.core.common.base.support.util.PagingState;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.ViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Acts as the adapter's Host so the adapter can call back into this fragment. The adapter is built
 * in onCreate, before any view exists, so the same instance is reattached when the view is
 * recreated.
 */
public class OrderHistoryFragment extends BaseFragment implements OrderHistoryAdapter.Host {
    @BindView(R.id.rv_order_list)
    public RecyclerView rvOrderList;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.cl_empty_order_container)
    public ConstraintLayout clEmptyOrderContainer;
    @BindView(R.id.tv_empty_error_desc)
    public AppCompatTextView tvEmptyErrorDesc;
    @BindView(R.id.tv_login)
    public AppCompatTextView tvLogin;

    public OrderHistoryAdapter adapter;
    /**
     * This is the same object as the scroll listener added in onViewCreated. Its nextPage and
     * loading fields are read and written here to coordinate paging with scrolling.
     */
    public PagingState pagingState;
    public OrderListViewModel viewModel;
    /**
     * Set only in onAttach and null before it; click and tab callbacks assume it is set.
     */
    public OrderHistoryHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a host fails at attach time, not at the first navigation call.
        if (context instanceof OrderHistoryHost) {
            host = (OrderHistoryHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OrderHistoryAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_order_history, container, false);
        ButterKnife.bind(this, views);
        views.setOnTouchListener(OrderHistoryFragment::consumeTouch);
        return views;
    }

    @OnClick({R.id.iv_back,
            R.id.tv_login
    })
    public void onViewClicked(View view) {
        // The login text serves both empty states written by updateEmptyState: a logged-out user
        // is sent to login, and a logged-in user leaves this screen and goes to the menu.
        switch (view.getId()) {
            case R.id.iv_back:
                host.closeScreen();
                break;
            case R.id.tv_login:
                if (!viewModel.isLoggedIn()) {
                    host.openLogin();
                } else {
                    host.closeScreen();
                    host.openMenu();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.order_history));
        tvLogin.setVisibility(View.VISIBLE);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderList.setAdapter(adapter);
        // Reads back the manager just set, so the scroll listener works on the same instance the
        // list lays out with.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvOrderList.getLayoutManager();
        PagingScrollListener scrollListener = new PagingScrollListener(this, layoutManager);
        // Keeping the listener as pagingState lets the load and error callbacks set nextPage and
        // reset loading on the object attached to the list's scrolling.
        pagingState = scrollListener;
        rvOrderList.addOnScrollListener(scrollListener);

        // resolve the view model from this fragment's store, creating it with the app factory when absent
        ViewModelFactory factory = AppInitializer.getInstance().getViewModelFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = OrderListViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the key ViewModelProvider uses for a default get(), so a model already stored
        // this way is found and reused. The store survives configuration changes, so the model
        // does too.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel storedModel = viewModelStore.get(key);
        if (OrderListViewModel.class.isInstance(storedModel)) {
            // A reused model gets the factory's onRequery hook when the factory supports it, as
            // ViewModelProvider does.
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(storedModel);
            }
        } else {
            // A new model is created and stored under the key only when no instance of this class
            // is found there; it replaces any value of another type.
            storedModel = factory.create(OrderListViewModel.class);
            viewModelStore.put(key, storedModel);
        }
        viewModel = (OrderListViewModel) storedModel;

        viewModel.setScreenName("Order History");
        viewModel.initialize(getActivity(), OrderHistoryFragment.class.getSimpleName());
        viewModel.trackScreenView(OrderHistoryFragment.class.getSimpleName());
        // Both observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed.
        viewModel.errorLiveData.observe(getViewLifecycleOwner(), this::onOrderError);
        viewModel.orderListLiveData.observe(getViewLifecycleOwner(), this::onOrdersLoaded);
        // For a logged-in user, true hides the retry view and starts loading; for a logged-out
        // user the empty panel is shown with the login prompt.
        updateEmptyState(true);
    }

    /**
     * Picks the empty-state text by login state. For a logged-in user it also starts the order
     * load, which makes it the entry point for the first page. The panel is shown here only for a
     * logged-out user; otherwise visibility is left to the load callbacks.
     */
    public void updateEmptyState(boolean emptyLayoutVisible) {
        if (viewModel.isLoggedIn()) {
            if (emptyLayoutVisible) hideRetry();
            viewModel.loadOrders();
            tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
            tvLogin.setText(getString(R.string.explore_kfc_menu));
        } else {
            tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
            showEmptyState(true);
        }
    }

    /**
     * Handles each emission of the list. For example, a page-2 result with loading false first
     * calls adapter.loadNextPage(), then posts appendOrders if it holds orders. An empty page 2
     * leaves the current rows alone, while an empty page 1 or a null model shows the empty panel.
     */
    public void onOrdersLoaded(OrderListModel orderList) {
        hideEmptyState();
        if (orderList != null) {
            // Stored first so the scroll listener knows the next page even when this page is
            // empty.
            pagingState.nextPage = orderList.getNextPage();
            if (orderList.getCurrentPage() > 1 && !orderList.isLoading()) {
                adapter.loadNextPage();
            }
            if (orderList.getOrderList() != null && orderList.getOrderList().size() > 0) {
                showEmptyState(false);
                // Posting defers the adapter change to the RecyclerView's message queue instead of
                // changing its data inside this callback.
                rvOrderList.post(() -> {
                    appendOrders(orderList);
                });
            } else if (orderList.getCurrentPage() == 1) {
                showEmptyState(true);
            }

        } else {
            showEmptyState(true);
        }
    }

    public void onOrderError(Event<FailureResponse> error) {
        // Events already marked handled are skipped, so an error that was already shown does not
        // trigger the UI again.
        if (error != null && !error.isAlreadyHandled()) {
            hideEmptyState();
            showError(error.getData());
            // A failure during a further page resets loading and calls loadNextPage on the
            // adapter, and the rows already shown stay. A failure at any other time replaces the
            // list with the empty panel.
            if (pagingState.loading) {
                pagingState.loading = false;
                adapter.loadNextPage();
            } else {
                showEmptyState(true);
            }
        }
    }

    /**
     * Page 1 clears the adapter's rows before adding, and later pages append, so reloading the
     * first page does not stack old rows under new ones. Copying isLoading into pagingState tells
     * the scroll listener whether another page is still in flight.
     */
    public void appendOrders(OrderListModel orderList) {
        if (orderList.getCurrentPage() == 1) {
            adapter.items.clear();
        }
        adapter.items.addAll(orderList.getOrderList());
        adapter.notifyDataSetChanged();
        pagingState.loading = orderList.isLoading();
    }

    /**
     * The list and the empty panel are always set to opposite visibilities, so after each call
     * exactly one of them shows.
     */
    public final void showEmptyState(boolean show) {
        rvOrderList.setVisibility(show ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onNavigateToTab(Integer tab) {
        hideEmptyState();
        host.navigateToTab(3);
    }

    // swallows touches so they don't reach the views underneath
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Navigation callbacks the attaching context must provide; onAttach enforces this.
     */
    public interface OrderHistoryHost {
        void closeScreen();
        void openMenu();
        void openLogin();
        void onOrderSelected(OrderInfo order);
        void navigateToTab(int tab);
    }

}
