/*
 * Looks up one order by order number and mobile number, and lists the user's placed pending
 * orders. Submit checks both fields and posts any errors to the view model. When both are valid,
 * it swaps a fresh network result source onto the view model's status mediator, whose results
 * reach onOrderResult and are handed to the host activity for navigation. Pending orders flow from
 * a database query through the view model into the adapter. The host is captured in onAttach and
 * the view model in onViewCreated, so a click handled before either has run would find a null
 * field.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.checkoutApi.OrderInfo.OrderStatus;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.OrderConstants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

import java.util.regex.Pattern;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.ItemDiffCallback;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.util.MobileNumberWatcher;
import app.core.common.shared.support.util.OrderIdWatcher;
import app.core.common.shared.support.util.OrderRepository;
import app.core.common.shared.support.util.OrderStatusCallback;
import app.core.common.shared.support.util.RecyclerViewUtils;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.TrackOrderAdapter;
import app.core.common.shared.support.misc.TrackOrderViewModel;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.util.ViewModelFactoryHelper;

public class TrackOrderFragment extends BaseFragment implements TrackOrderAdapter.OrderActionListener {

    // region Views
    @BindView(R.id.et_order_id) public TextInputEditText etOrderId;
    @BindView(R.id.btn_submit) public AppCompatButton btnSubmit;
    @BindView(R.id.tv_toolbar_title) public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.et_country_code) public AppCompatEditText etCountryCode;
    @BindView(R.id.et_mobile_number) public TextInputEditText etMobileNumber;
    @BindView(R.id.iv_back) public AppCompatImageView ivBack;
    @BindView(R.id.til_order_id) public TextInputLayout tilOrderId;
    @BindView(R.id.til_mobile_num) public TextInputLayout tilMobileNum;
    // endregion

    @BindView(R.id.rv_order_track_list) public RecyclerView rvOrderTrackList;

    /**
     * Created in onCreate rather than with the view, so the same adapter and its items outlive a
     * view recreation and are reattached to the new list in onViewCreated.
     */
    public TrackOrderAdapter orderTrackAdapter;

    public TrackOrderViewModel viewModel;

    /**
     * Set in onAttach; every navigation out of this screen (back, tracking, status pages) goes
     * through it.
     */
    public TrackOrderHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time so later host calls can cast-free assume the activity
        // implements the callbacks.
        if (!(context instanceof TrackOrderHost)) {
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
        host = (TrackOrderHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderTrackAdapter = new TrackOrderAdapter(new ItemDiffCallback(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track_order, container, false);
        ButterKnife.bind(this, rootView);
        // Returning true from the touch listener consumes touches that land on empty parts of the
        // root, so they are not passed on to views behind this fragment.
        rootView.setOnTouchListener(TrackOrderFragment::consumeTouch);
        return rootView;
    }

    @OnClick({R.id.iv_back, R.id.btn_submit })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                host.goBack();
                break;

            case R.id.btn_submit:
                hideKeyboard();
                hideRetry();
                // Both the empty order number and the mobile checks run before anything returns,
                // so a submit with both fields empty shows both errors at once.
                TrackOrderViewModel trackViewModel = viewModel;
                String orderId = etOrderId.getText().toString();
                String mobileNumber = etMobileNumber.getText().toString();
                String phoneCode = PrefManager.getInstance().getPhoneCode();
                if (StringUtils.isEmpty(orderId)) {
                    trackViewModel.orderIdError.setValue(new Event<>(ValidationError.EMPTY_DATA));
                }
                // The pattern comes from preferences and matches() needs the whole input to fit
                // it, so a number with one extra digit fails as INCORRECT_LENGTH rather than
                // matching a prefix.
                Pattern mobilePattern = Pattern.compile(trackViewModel.repository.localStore.prefManager.getMobileRegex());
                ValidationError mobileValidation;
                if (StringUtils.isEmpty(mobileNumber)) {
                    mobileValidation = ValidationError.EMPTY_DATA;
                } else if (!mobilePattern.matcher(mobileNumber).matches()) {
                    mobileValidation = ValidationError.INCORRECT_LENGTH;
                } else {
                    mobileValidation = null;
                }
                if (mobileValidation != null) {
                    trackViewModel.mobileError.setValue(new Event<>(mobileValidation));
                }
                // Example: order id "" and a valid number gives an order id error,
                // mobileValidation null, the test false, and the else branch posts loading false
                // to hide the progress.
                if (mobileValidation == null && !StringUtils.isEmpty(orderId)) {
                    // replace the previous request's source with a fresh one
                    trackViewModel.orderStatusMediator.removeSource(trackViewModel.orderStatusSource);
                    OrderRepository repository = trackViewModel.repository;
                    MutableLiveData<Result> statusData = new MutableLiveData<>();
                    // The call runs asynchronously; the callback writes its Result into
                    // statusData, which the mediator then forwards to onOrderStatusResult.
                    repository.dataManager.apiHolder.apiService.trackOrderStatus(orderId, phoneCode, mobileNumber)
                            .enqueue(new OrderStatusCallback(repository, statusData));
                    // Kept so the next submit can detach it first; otherwise a late reply to an
                    // older request would still reach the mediator.
                    trackViewModel.orderStatusSource = statusData;
                    trackViewModel.orderStatusMediator.addSource(statusData, result -> trackViewModel.onOrderStatusResult(result));
                } else {
                    trackViewModel.loading.setValue(new Event<>(Boolean.FALSE));
                }
                // This observes again on every submit with the fragment as owner; observers
                // already registered with that owner are removed first, so only one remains.
                trackViewModel.orderStatusMediator.removeObservers(this);
                trackViewModel.orderStatusMediator.observe(this, this::onOrderResult);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvToolbarTitle.setText(getString(R.string.track_order));
        // Caps typing at the stored phone length, so the regex check at submit mostly sees numbers
        // no longer than that.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter( PrefManager.getInstance().getPhoneLength())});

        // In Arabic the plus sign is moved to the end, for example a code of "+12" is shown as
        // "12+".
        if(PrefManager.getInstance().isArabic())
            etCountryCode.setText(PrefManager.getInstance().getPhoneCode().replace("+","")+"+");
        else
            etCountryCode.setText(PrefManager.getInstance().getPhoneCode());

        rvOrderTrackList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderTrackList.setAdapter(orderTrackAdapter);
        RecyclerViewUtils.setNestedScrollingEnabled(rvOrderTrackList, false);

        etMobileNumber.addTextChangedListener(new MobileNumberWatcher(this));
        etOrderId.addTextChangedListener(new OrderIdWatcher(this));

        AppInitializer.getInstance();
        AppComponent appComponent = AppComponent.getInstance();

        OrderRepository repository = new OrderRepository(appComponent);
        ViewModelFactoryHelper factory = new ViewModelFactoryHelper(repository);
        TrackOrderViewModel previousViewModel = viewModel;
        // Scoped to this fragment, the provider returns the same view model when only the view is
        // recreated, which is what lets the check below tell a first setup from a repeat.
        viewModel = new ViewModelProvider(this, factory).get(TrackOrderViewModel.class);
        viewModel.setScreenName("Track Current Order");
        viewModel.init(getActivity(), TrackOrderFragment.class.getSimpleName());
        viewModel.setSource(TrackOrderFragment.class.getSimpleName());
        viewModel.errorEvent.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                showError(event.getData());
            }
        });

        // placed pending orders, newest first
        TrackOrderViewModel pendingViewModel = viewModel;
        // The pending orders query is added once per view model as a mediator source, so database
        // changes flow through onPendingOrdersLoaded before reaching the adapter.
        if (pendingViewModel != previousViewModel) {
            pendingViewModel.pendingOrders.addSource(
                    pendingViewModel.repository.dataManager.database.getPendingOrderDataSource().getPlacedPendingOrders(),
                    orders -> pendingViewModel.onPendingOrdersLoaded(orders));
        }
        // The view lifecycle owner is used so observers from a destroyed view are dropped rather
        // than piling up on the same view model.
        viewModel.pendingOrders.observe(getViewLifecycleOwner(), orders -> orderTrackAdapter.mergeNewOrders(orders));

        viewModel.mobileError.observe(getViewLifecycleOwner(), this::onMobileValidationError);
        viewModel.orderIdError.observe(getViewLifecycleOwner(), this::onOrderIdValidationError);
        // Only a false loading event acts here; true values are ignored by this observer.
        viewModel.loading.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                if (!event.getData()) {
                    hideProgress();
                }
            }
        });

        styleSubmitButton();

        // Passes a fixed set of blocked characters and the maximum order number length from
        // resources, so order ids cannot be typed with those symbols or past that length.
        UiUtilsKt.setBlockedCharsFilter(etOrderId,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_order_no_chars));
        UiUtilsKt.disableTextSelection(etMobileNumber);
        UiUtilsKt.disableTextSelection(etOrderId);
    }

    /**
     * Default look of the submit button; refreshSubmitButton reapplies it and
     * styleCustomSubmitButton replaces it with the custom background and white text.
     */
    public final void styleSubmitButton() {

        btnSubmit.setBackgroundDrawable(ResourceProvider.factory.from(App.appContext).getDrawable(R.drawable.select_background));
        btnSubmit.setTextColor(ResourceProvider.factory.from(App.appContext).getColor(R.color.login_select_text_color));
    }


    /**
     * Reached from the mediator observer; handled events are skipped so a redelivered result does
     * not navigate twice.
     */
    public void onOrderResult(Event<OrderInfo> event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        hideProgress();
        OrderInfo orderInfo = event.getData();
        // With no data or no status, the fields are left as typed and nothing opens.
        if (orderInfo == null || orderInfo.getStatus() == null) {
            return;
        }

        // check the status of the current order
        if (orderInfo.getStatus() != OrderStatus.CANCELED && orderInfo.getStatus() != OrderStatus.FAILURE) {
            AnalyticsLogger.logEvent("TrackOrder");
            host.openOrderTracking(orderInfo);
        } else {
            host.openOrderForType(OrderConstants.TrackOrderFor.OTHER, orderInfo);
        }
        // Fields are cleared only after handing off, so returning here shows an empty form.
        etOrderId.setText(null);
        etMobileNumber.setText(null);
    }

    /**
     * A null status does nothing; otherwise it logs the same analytics event as a successful
     * lookup and lets the host open the status page.
     */
    public final void handleOrderStatus(OrderInfo order, OrderStatus status) {
        if (status == null) {
            return;
        }

        AnalyticsLogger.logEvent("TrackOrder");
        host.openOrderStatus(order, status);
    }

    public void onMobileValidationError(Event<ValidationError> event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        // EMPTY_DATA selects the empty message; any other value, such as INCORRECT_LENGTH, selects
        // the invalid message, both read from preferences.
        tilMobileNum.setError(event.getData() == ValidationError.EMPTY_DATA ?
                viewModel.repository.localStore.prefManager.getEmptyMobileError()
                : viewModel.repository.localStore.prefManager.getInvalidMobileError());
        etMobileNumber.requestFocus();
        showKeyboard();
    }

    public void onOrderIdValidationError(Event<ValidationError> event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        // Uses the stored ORDER_NUMBER_EMPTY text when present, falling back to the bundled empty
        // order resource string.
        tilOrderId.setError(viewModel.repository.localStore.prefManager.preferences.getString("ORDER_NUMBER_EMPTY",
                ResourceProvider.factory.from(App.appContext).getString(R.string.empty_order_no)));
        etOrderId.requestFocus();
        showKeyboard();
    }

    public static void refreshSubmitButton(TrackOrderFragment trackOrderFragment){
        trackOrderFragment.styleSubmitButton();
    }

    public static void styleCustomSubmitButton(TrackOrderFragment trackOrderFragment){

        trackOrderFragment.btnSubmit.setBackgroundDrawable(ResourceProvider.factory.from(App.appContext).getDrawable(R.drawable.customize_btn_cont_bg));
        trackOrderFragment.btnSubmit.setTextColor(ResourceProvider.factory.from(App.appContext).getColor(R.color.white));
    }


    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Callbacks the hosting activity must provide; onAttach rejects any context that does not
     * implement them.
     */
    public interface TrackOrderHost {
        void openOrderStatus(OrderInfo order, OrderStatus status);

        void openOrderTracking(OrderInfo orderInfo);

        void openOrderForType(OrderConstants.TrackOrderFor orderFor, OrderInfo info);

        void goBack();
    }
}
