/*
 * Shows the live status of one order in a screen laid over the host activity. The screen holds a
 * map, a step-by-step progress panel, payment and store details, and a rating and feedback area.
 * After the map becomes ready, order data comes from one of two paths: a self-tracked order
 * observes the order stream of TrackOrderViewModel, and any other order re-subscribes to a status
 * stream. Each update runs populateOrderDetails, which redraws the text, the markers and the route
 * arc. Ratings and feedback go through RatingViewModel, and the result is kept in a FeedbackState
 * so the rating area stays hidden once it is dismissed or submitted. Navigation, dialing and
 * failure handling go to the hosting activity through TrackOrderStatusHost.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.OrderConstants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BannerController;
import app.core.common.shared.support.misc.BaseFragment;
import androidx.core.content.ContextCompat;
import app.core.common.shared.support.misc.CountryListener;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.DividerAnimationListener;
import app.core.common.shared.support.misc.ReasonAdapter;
import app.core.common.shared.support.misc.FeedbackState;
import app.core.common.shared.support.misc.TrackOrderDescriptionWatcher;
import app.core.common.shared.support.misc.GeoUtils;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.OrderStatusCallback;
import app.core.common.shared.support.misc.RatingCompleteCallback;
import app.core.common.shared.support.misc.RatingViewModel;
import app.core.common.shared.support.misc.TrackOrderReasonListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.util.OrderRepository;
import app.core.common.shared.support.misc.TrackOrderViewModel;
import app.core.common.shared.support.misc.TrackOrderViewModelFactory;
import app.core.common.shared.support.misc.UiUtilsKt;

/**
 * Runs its setup in lifecycle order. onViewCreated builds both view models before
 * onActivityCreated asks for the map, so viewModel is already set when onMapReady runs and starts
 * loading data.
 */
public class TrackOrderStatusFragment extends BaseFragment implements OnMapReadyCallback, CountryListener {
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_placed_title)
    public AppCompatTextView tvOrderPlacedTitle;
    @BindView(R.id.tv_order_placed_status_desc)
    public AppCompatTextView tvOrderPlacedStatusDesc;
    @BindView(R.id.tv_order_placed_status)
    public AppCompatTextView tvOrderPlacedStatus;
    @BindView(R.id.tv_order_preparation_title)
    public AppCompatTextView tvOrderPreparationTitle;
    @BindView(R.id.tv_preparation_status)
    public AppCompatTextView tvPreparationStatus;
    @BindView(R.id.tv_preparation_status_desc)
    public AppCompatTextView tvPreparationStatusDesc;
    @BindView(R.id.tv_delivery_title)
    public AppCompatTextView tvDeliveryTitle;
    @BindView(R.id.tv_delivery_desc)
    public AppCompatTextView tvDeliveryDesc;
    @BindView(R.id.tv_delivery_status)
    public AppCompatTextView tvDeliveryStatus;
    @BindView(R.id.tv_delivery_status_desc)
    public AppCompatTextView tvDeliveryStatusDesc;
    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.tv_sub_header)
    public AppCompatTextView tvSubHeader;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;
    @BindView(R.id.tv_store_address)
    public AppCompatTextView tvStoreAddress;
    @BindView(R.id.tv_payment_method_name)
    public AppCompatTextView tvPaymentMethodName;
    @BindView(R.id.tv_order_price)
    public AppCompatTextView tvOrderPrice;
    @BindView(R.id.cl_expend_order_status)
    public ConstraintLayout clExpendOrderStatus;
    @BindView(R.id.tv_refresh)
    public AppCompatTextView tvRefresh;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.cl_ordered_delivered_container)
    public ConstraintLayout clOrderedDeliveredContainer;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.cl_rating_container)
    public ConstraintLayout clRatingContainer;
    @BindView(R.id.cl_order_process_container)
    public ConstraintLayout clOrderProcessContainer;
    @BindView(R.id.iv_store_direction)
    public AppCompatImageView ivStoreDirection;
    @BindView(R.id.cl_order_status_info_container)
    public ConstraintLayout clOrderStatusInfoContainer;
    @BindView(R.id.iv_rider_status)
    public ImageView ivRiderStatus;
    @BindView(R.id.iv_food_processing)
    public ImageView ivFoodProcessing;
    @BindView(R.id.view_order_status)
    public ConstraintLayout viewOrderStatus;
    @BindView(R.id.order_status_dropdown)
    public AppCompatImageView orderStatusDropdown;
    @BindView(R.id.cl_order_id_container)
    public ConstraintLayout clOrderIdContainer;
    @BindView(R.id.tv_pickup_from_label)
    public AppCompatTextView tvPickupFromLabel;
    @BindView(R.id.iv_order_type)
    public AppCompatImageView ivOrderType;
    @BindView(R.id.tv_advance_order_date)
    public AppCompatTextView tvAdvanceOrderDate;
    @BindView(R.id.tv_advance_order_msg)
    public AppCompatTextView tvAdvanceOrderMsg;
    @BindView(R.id.tv_promise_msg)
    public AppCompatTextView tvPromiseMsg;
    @BindView(R.id.cl_advance_container)
    public ConstraintLayout clAdvanceContainer;
    @BindView(R.id.tv_pay_mode_selected)
    public AppCompatTextView tvPayModeSelected;

    /**
     * Stays null until onMapReady runs. The marker and route code that runs from
     * populateOrderDetails uses it without a null check in most places.
     */
    public GoogleMap map;
    /**
     * Comes from the "orderId" argument. It keys both the order and status requests and the stored
     * feedback state.
     */
    public String orderId;
    /**
     * Chooses the data path in onMapReady and the refresh click: SELF observes the full order, and
     * any other value polls the status alone.
     */
    public OrderConstants.TrackOrderFor trackOrderFor;
    /**
     * Stays null when the fragment is built with newInstanceWithId, until a SELF order update
     * arrives. Status events are applied only while this is non-null.
     */
    public OrderInfo order;
    public TrackOrderViewModel viewModel;
    /**
     * Is rebuilt from the store coordinates on every populateOrderDetails run. The store-address
     * click needs it to open the map view.
     */
    public LatLng storeLocation;
    /**
     * Lists every marker currently on the map, so fitMapToMarkers can frame them all. It is
     * cleared together with map.clear() before markers are added again, which keeps refreshes from
     * piling up duplicates.
     */
    public List<Marker> markers = new ArrayList<>();
    /**
     * Is created and started in onViewCreated. It points back at this fragment as its listener
     * only between onResume and onStop, and it is dropped in onDestroy.
     */
    public BannerController trackingHelper;
    /**
     * Is always the attaching activity, because onAttach refuses any context that does not
     * implement TrackOrderStatusHost.
     */
    public TrackOrderStatusHost host;
    public RatingViewModel ratingViewModel;
    /**
     * Caches the last rating and feedback flags so that setCollapsedLayout can restore the rating
     * area correctly. saveRatingFlags creates it lazily when no stored state was loaded.
     */
    public FeedbackState feedbackState;

    @BindView(R.id.rl_toolbar)
    public RelativeLayout rlToolbar;
    @BindView(R.id.div_rate)
    public View divRate;
    @BindView(R.id.feedback_bottom_view)
    public ConstraintLayout feedbackBottomView;
    @BindView(R.id.iv_dropdown)
    public AppCompatImageView ivDropdown;
    @BindView(R.id.feedback_view)
    public ConstraintLayout feedbackView;
    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;
    @BindView(R.id.tv_empty_des)
    public AppCompatTextView tvEmptyDes;

    /**
     * Ensures populateOrderDetails toggles the status dropdown only on the first population. Later
     * refreshes leave the user's expand or collapse choice alone.
     */
    public boolean statusInitialized;
    /**
     * Holds the previous height passed to onHeightChanged. It starts at zero, so the first report
     * can never close the feedback panel.
     */
    public int lastHeight;

    /**
     * Callbacks the hosting activity must provide. The fragment hands it everything that leaves
     * this screen: dialing, order detail, failure, back navigation, low ratings and returning
     * home.
     */
    public interface TrackOrderStatusHost {

        void dialStore(String phone);

        void openOrderDetail(OrderInfo order);

        void onOrderFailed(OrderConstants.TrackOrderFor trackOrderFor, OrderInfo order);

        void onBackPressed();

        void onLowRating(float rateValue, OrderInfo order);

        void goHome();
    }

    /**
     * Is attached only after a send attempt with a blank description. Once attached, any later
     * edit clears the error state that the btn_send branch set.
     */
    public TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs on any change at all, even deleting text, so the error hint and red background go
        // away as soon as the user types.
        @Override
        public void afterTextChanged(Editable s) {
            tvEmptyDes.setVisibility(View.GONE);
            etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
        }
    };

    /**
     * Requires a non-null order, because its id is read directly. The whole order is parcelled
     * under "data", so the screen can draw at once without waiting for a fetch.
     */
    public static TrackOrderStatusFragment newInstance(OrderInfo order, OrderConstants.TrackOrderFor trackOrderFor) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("data", order);
        arguments.putString("orderId", order.getId());
        arguments.putSerializable("order_for", trackOrderFor);
        // Passes the status name only when one is known. onCreate checks containsKey before
        // reading it.
        if (order.getStatus() != null) {
            arguments.putString("order_status", order.getStatus().getSt());
        }
        TrackOrderStatusFragment mapsFragment = new TrackOrderStatusFragment();
        mapsFragment.setArguments(arguments);
        return mapsFragment;
    }

    /**
     * Builds the fragment from an id alone, with no "data" parcel, so order stays null until a
     * SELF order update arrives.
     */
    public static TrackOrderStatusFragment newInstanceWithId(String orderId, OrderInfo.OrderStatus orderStatus, OrderConstants.TrackOrderFor trackOrderFor) {
        Bundle arguments = new Bundle();
        arguments.putString("orderId", orderId);
        arguments.putSerializable("order_for", trackOrderFor);
        if (orderStatus != null) {
            arguments.putString("order_status", orderStatus.getSt());
        }
        TrackOrderStatusFragment mapsFragment = new TrackOrderStatusFragment();
        mapsFragment.setArguments(arguments);
        return mapsFragment;
    }

    /**
     * Always returns true, so the root view consumes every touch and taps do not fall through to
     * whatever the host shows beneath this fragment.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Checks the host contract at attach time, so a wrong host fails right away instead of on the
     * first callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TrackOrderStatusHost) {
            host = (TrackOrderStatusHost) context;
        } else {
            throw new IllegalArgumentException("host must implement ITrackOrderStatusHost");
        }
    }

    /**
     * Reads back the arguments written by the two factory methods. Each key is checked before use,
     * because newInstanceWithId writes no "data" and the status key is optional.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Initializes the Maps SDK with the application context before the map fragment is created
        // in onActivityCreated.
        if (getContext() != null)
            MapsInitializer.initialize(getContext().getApplicationContext());

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("data")) {
                this.order = getArguments().getParcelable("data");
            }
            if (getArguments().containsKey("orderId"))
                this.orderId = getArguments().getString("orderId");

            if (getArguments().containsKey("order_status")) {
                getArguments().getString("order_status");
            }
            if (getArguments().containsKey("order_for")) {
                this.trackOrderFor = (OrderConstants.TrackOrderFor) getArguments().getSerializable("order_for");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.track_order_status_fragment, container, false);
        ButterKnife.bind(this, fragmentView);
        // Stops touches from passing through the overlay; see consumeTouch.
        fragmentView.setOnTouchListener(TrackOrderStatusFragment::consumeTouch);
        return fragmentView;
    }

    /**
     * Releases the banner controller so it holds no reference to this fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        trackingHelper = null;
    }

    /**
     * Adds a fresh SupportMapFragment to fl_map_container through the child fragment manager.
     * onMapReady is called back once the map is available.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.fl_map_container, mapFragment, null);
        transaction.commit();
        // Registers the callback right after commit. The commit itself runs asynchronously, so the
        // map arrives later through onMapReady.
        mapFragment.getMapAsync(this);
    }

    /**
     * Starts all data loading, so nothing is fetched until the map exists and populateOrderDetails
     * can place markers. Map gestures and the map toolbar are switched off, so the map only
     * displays the route.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        onMapInitialized();
        this.map = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(false);
        hideRetry();
        // SELF orders observe the full order, and every non-null emission replaces the cached
        // order. Other orders take only status events, which loadOrderStatus merges into the
        // existing order.
        if (trackOrderFor == OrderConstants.TrackOrderFor.SELF) {
            // Feeds the repository order source into orderLiveData through handleOrder. The
            // observer below then receives whatever that handler posts.
            viewModel.orderLiveData.addSource(viewModel.repository.getOrder(orderId), result -> viewModel.handleOrder(result));
            viewModel.orderLiveData.observe(getViewLifecycleOwner(), order -> {
                hideEmptyState();
                // Ignores null emissions but still hides the empty state, so a null result leaves
                // the previously drawn order on screen.
                if (order != null) {
                    this.order = order;
                    this.populateOrderDetails();
                }
            });
        } else {
            // Covers every trackOrderFor other than SELF, including null, when no "order_for"
            // argument was passed.
            loadOrderStatus();
        }
    }

    // Closes the open feedback panel once the observed height drops below zero.
    @Override
    public void onHeightChanged(int height, int orientation) {
        // Requires a non-zero previous height. Example: reports of 300 then -50 close an open
        // panel, while -50 as the very first report is ignored because lastHeight is still 0.
        if (this.lastHeight != 0 && height < 0) {
            if (feedbackBottomView != null && feedbackBottomView.getVisibility() == View.VISIBLE) {
                toggleFeedbackView();
            }
        }
        // Always records the height, even when nothing was closed, so the next call compares
        // against this value.
        this.lastHeight = height;
    }

    /**
     * Restarts the status stream. It disposes the repository subscriptions still in flight and
     * detaches the old statusSource, so a previous request cannot keep feeding statusData. Then it
     * fetches a new source for orderId.
     */
    public final void loadOrderStatus() {
        // Disposes only when the container is not already disposed, so repeated refreshes do not
        // dispose it twice.
        if (!viewModel.repository.disposables.isDisposed()) {
            viewModel.repository.disposables.dispose();
        }
        // Must run before statusSource is replaced. Otherwise the old source stays attached to
        // statusData with no remaining reference to remove it.
        viewModel.statusData.removeSource(viewModel.statusSource);
        viewModel.statusSource = viewModel.repository.getOrderStatus(orderId);
        viewModel.statusData.addSource(viewModel.statusSource, result -> viewModel.handleStatus(result));
        // Consumes each event at most once through isAlreadyHandled, so an event that is already
        // handled is not applied again when the view re-observes.
        viewModel.statusData.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                hideEmptyState();
                // Applies a status only to an order that already exists. With an id-only fragment,
                // status events are consumed without drawing anything.
                if (order != null) {
                    order.setStatus(event.getData());
                    populateOrderDetails();
                }
            }
        });
    }

    /**
     * Reconnects the banner controller to this fragment while it is visible. It pairs with onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (trackingHelper != null) {
            trackingHelper.listener = this;
        }
    }

    /**
     * Detaches the listener, so no height callbacks reach a stopped fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (trackingHelper != null) {
            trackingHelper.listener = null;
        }
    }

    /**
     * Handles every clickable view bound by ButterKnife through one switch on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_order_detail_btn, R.id.cl_store_address_container, R.id.tv_refresh, R.id.view_dropdown,
            R.id.tv_order_placed_title, R.id.tv_select_reason, R.id.btn_send, R.id.cl_feedback_header_view})
    public void onViewClicked(View view) {
        // Returns at once for a null view, before the id switch.
        if (view == null) return;
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackPressed();
                break;
            case R.id.tv_order_detail_btn:
                if (order != null)
                    host.openOrderDetail(order);
                break;
            // The store row means two things. For DELIVERY it dials the store phone. For the other
            // types it opens a map view intent at the store coordinates, labelled with the store's
            // English name.
            case R.id.cl_store_address_container:
                if (order != null && order.getOrderType() != null) {
                    // Matches the order type case-insensitively, so "delivery" and "DELIVERY" take
                    // the same branch.
                    if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                        host.dialStore(order.getStore().getPhone1());
                    } else {
                        // storeLocation is set only by populateOrderDetails, so a tap before the
                        // first population does nothing.
                        if (storeLocation != null) {
                            String uri = StringUtils.toStringBuilder("http://maps.google.com/maps?q=loc:")
                                    .append(storeLocation.latitude).append(",").append(storeLocation.longitude).append(" (").append(order.getStore().getNameEn()).append(")").toString();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            startActivity(intent);
                        }
                    }
                }
                break;
            // The refresh button doubles as a home button. populateOrderDetails relabels it home
            // once the order is DELIVERED, and orders with no status ignore it.
            case R.id.tv_refresh:
                if (order != null && order.getStatus() != null) {
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        host.goHome();
                    } else {
                        // SELF orders log a refresh analytics event and request the latest status
                        // straight from the API service, with OrderStatusCallback receiving the
                        // reply. Other orders restart the status stream through loadOrderStatus.
                        if (trackOrderFor == OrderConstants.TrackOrderFor.SELF) {
                            OrderRepository repository = viewModel.repository;
                            FirebaseAnalytics analytics = App.analytics;
                            analytics.logEvent("TrackOrderPageRefresh", new Bundle());
                            repository.dataManager.apiHolder.apiService.getLatestOrderStatus(this.orderId)
                                    .enqueue(new OrderStatusCallback(repository, this.orderId));
                        } else {
                            this.loadOrderStatus();
                        }
                        TranslateAnimation animate;
                        // Sweeps the divider toward the screen edge: to the right when the default
                        // language is English, and to the left for any other language.
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                            animate = new TranslateAnimation(0, UiUtilsKt.getScreenWidth(), 0, 0);
                        } else {
                            animate = new TranslateAnimation(0, -UiUtilsKt.getScreenWidth(), 0, 0);
                        }
                        // One repeat in REVERSE mode makes the divider travel out and come back.
                        // Each leg takes 700 ms, about 1.4 s in all, and DividerAnimationListener
                        // is told of its progress.
                        animate.setRepeatCount(1);
                        animate.setRepeatMode(Animation.REVERSE);
                        animate.setInterpolator(new LinearInterpolator());
                        animate.setDuration(700);
                        animate.setAnimationListener(new DividerAnimationListener(this));
                        vDivider.setVisibility(View.VISIBLE);
                        vDivider.startAnimation(animate);
                    }
                }
                break;
            case R.id.tv_order_placed_title:
            case R.id.view_dropdown:
                this.toggleOrderStatusDropdown();
                break;
            case R.id.tv_select_reason:
                dropdownReason.performClick();
                break;
            // Validates before sending. The reason must differ from the placeholder text, then the
            // description must be non-blank after trimming. The first failure that applies is
            // reported and blocks the send.
            case R.id.btn_send:
                boolean reasonSelected = true;
                // The reason is judged by the label text, so a reason is treated as chosen once
                // the label no longer reads the select_reason prompt.
                if (StringUtils.getText(tvSelectReason).equals(getString(R.string.select_reason))) {
                    showMessage(getString(R.string.select_reason));
                    reasonSelected = false;
                } else if (etDescription.getText().toString().trim().length() == 0) {
                    // Marks the description field as in error, and attaches descriptionWatcher so
                    // the next edit clears the error.
                    tvEmptyDes.setVisibility(View.VISIBLE);
                    etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
                    etDescription.addTextChangedListener(descriptionWatcher);
                    reasonSelected = false;
                }
                // Submits with a null rating, the trimmed description and the label text as the
                // reason, linked to the current order.
                if (reasonSelected) {
                    hideRetry();
                    ratingViewModel.submitFeedback(null, etDescription.getText().toString().trim(), StringUtils.getText(tvSelectReason), order).observe(this, event -> {
                        if (event != null && !event.isAlreadyHandled()) {
                            hideEmptyState();
                            Result result = event.getData();
                            // Success needs both isSuccessful and HTTP 200. Any other outcome
                            // shows the failure message, when there is one, and leaves the form
                            // open for another try.
                            if (result.isSuccessful() && result.getStatusCode() == 200) {
                                showThanksFeedback();
                                // Records the feedback as submitted. saveRatingFlags then also
                                // marks it dismissed, so the rating area stays hidden after
                                // reload.
                                saveRatingFlags(false, true);
                            } else {
                                if (result.getFailureResponse() != null) {
                                    showToast(result.getFailureResponse().getMessage());
                                }
                            }
                        }
                    });

                }
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedbackView();
                break;
        }
    }

    /**
     * Opens or closes the expanded status panel and rotates the arrow 180° or back to 0°. When the
     * view model reports tracking disabled, it hides both the panel and the arrow instead of
     * toggling.
     */
    public final void toggleOrderStatusDropdown() {
        // The disabled state is checked on each call, so a toggle can never reopen the panel once
        // tracking is off.
        if (viewModel.isTrackingDisabled()) {
            clExpendOrderStatus.setVisibility(View.GONE);
            orderStatusDropdown.setVisibility(View.GONE);
        } else {
            // Treats GONE as closed. A panel that is INVISIBLE counts as open and is closed by the
            // next tap.
            if (clExpendOrderStatus.getVisibility() == View.GONE) {
                clExpendOrderStatus.setVisibility(View.VISIBLE);
                orderStatusDropdown.animate().rotation(180f);
            } else {
                hideKeyboard();
                orderStatusDropdown.animate().rotation(0f);
                clExpendOrderStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds both view models and all observers and wires the rating bar and the reason spinner.
     * It also starts the banner controller. This must finish before onMapReady, which relies on
     * viewModel.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.track_order));
        // RatingViewModel is scoped to this fragment's own store through the app-wide factory. It
        // lives as long as this fragment and is not shared with the activity.
        ratingViewModel = new ViewModelProvider(getViewModelStore(), AppInitializer.getInstance().getFactory()).get(RatingViewModel.class);
        // Gives TrackOrderViewModel a new OrderRepository built from the app component. The
        // refresh path reaches that repository's data manager and API service directly.
        viewModel = new ViewModelProvider(this, new TrackOrderViewModelFactory(new OrderRepository(AppComponent.getInstance()))).get(TrackOrderViewModel.class);
        viewModel.setScreenName("Track Order");
        viewModel.trackScreen(getActivity(), TrackOrderStatusFragment.class.getSimpleName());
        viewModel.setTrackingName(TrackOrderStatusFragment.class.getSimpleName());
        // Failed rating results sent through the tracking view model are shown as errors once
        // each.
        viewModel.ratingResult.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                showError(event.getData());
            }
        });
        // A stored feedback state for this order restores the full layout, then hides or shows the
        // rating area to match its flags.
        ratingViewModel.getFeedbackState(orderId).observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
                setCollapsedLayout(false);
                applyRatingState(event.peekContent());
            }
        });
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        // Fills the reason spinner only when the saved constants hold a non-empty reason list.
        // Otherwise the spinner keeps no adapter, and the label keeps its placeholder.
        if (PrefManager.getInstance().getConstants() != null && PrefManager.getInstance().getConstants().getFeedbackReasons() != null && PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons() != null) {
            ArrayList reasons = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
            if (reasons != null && reasons.size() > 0) {
                // Copies the reasons into a new list that is shared by the adapter and the
                // selection listener, so both index the same items.
                final ArrayList reasonsList = new ArrayList(reasons);
                ReasonAdapter adapter = new ReasonAdapter(this.getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, reasonsList);
                dropdownReason.setAdapter(adapter);
                dropdownReason.setOnItemSelectedListener(new TrackOrderReasonListener(this, reasonsList));
            }
        }
        // Starts the send button in its inactive style. updateSendButton switches it on once a
        // reason and a description are present.
        resetSendButton();
        etDescription.addTextChangedListener(new TrackOrderDescriptionWatcher(this));
        // Created after the view model setup. onResume then sets this fragment as its listener.
        trackingHelper = new BannerController(getActivity());
        trackingHelper.start();
        // Hides the status panel up front when tracking is disabled, before any order data
        // arrives.
        if (viewModel.isTrackingDisabled()) {
            clExpendOrderStatus.setVisibility(View.GONE);
            orderStatusDropdown.setVisibility(View.GONE);
        }
    }

    public final void onMapInitialized() {
    }

    /**
     * Redraws the whole screen from order, in this order: the id and payment text, the store and
     * order-type labels, the markers and route, the progress steps for the current status, then
     * the advance-order panel. order must be non-null, and map must already be set by onMapReady.
     */
    public final void populateOrderDetails() {
        tvOrderId.setText(StringUtils2.formatOrderNumber(getString(R.string.order_no), order));

        // The payment text and the price are skipped entirely when the country constants or their
        // payment map are missing.
        if (CountryUtils.getCountryConstants() != null && CountryUtils.getCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentHashMap = CountryUtils.getCountryConstants().getPaymentMethodHashmap();
            // Cash orders, whose group id matches the stored cash group id, show the selected-mode
            // chip with short names. Any other order hides the chip and shows the group code,
            // mapped through the country table when the code has an entry and raw when it does
            // not.
            if (order.getPayment().getPaymentMethodGroupId()
                    == viewModel.repository.networkModule.prefManager.getCashPaymentGroupId()) {
                this.tvPayModeSelected.setVisibility(View.VISIBLE);
                this.tvPayModeSelected.setText(CountryUtils.getShortPaymentMethodName(order.getPayment().getName()));
                this.tvPaymentMethodName.setText(CountryUtils.getShortPaymentMethodName(order.getPayment().getPaymentGroupCode()));
            } else {
                this.tvPayModeSelected.setVisibility(View.GONE);
                String paymentGroupCode = order.getPayment().getPaymentGroupCode();
                String mappedName = paymentHashMap.get(paymentGroupCode);
                if (mappedName != null) {
                    paymentGroupCode = mappedName;
                }
                this.tvPaymentMethodName.setText(paymentGroupCode);
            }
            // Formats with Locale.ENGLISH, so digits stay Western whatever the UI language. The
            // text reads " : " followed by the currency and the formatted amount.
            this.tvOrderPrice.setText(String.format(Locale.ENGLISH, " : %s %s", AppComponent.getInstance().prefManager.getCurrency(), StringUtils2.formatPrice(order.getPayment().getAmount())));
        }
        tvStoreAddress.setText(order.getStore().getAddress());
        // The type-specific labels and icons are set only when the order has an address. DELIVERY
        // changes just the label and icon of the store row to the call style.
        if (order.getAddress() != null) {
            if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_pickup));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                tvPickupFromLabel.setText(getString(R.string.store_address));
                ivStoreDirection.setImageResource(R.drawable.ic_supoort_call_green);
            } else if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_dine));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.your_dine_store));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_drive_thu));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.pickup_your_drive_order));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            }
        }
        // Wipes the existing markers and every shape on the map before redrawing, so repeated
        // status updates do not stack markers or routes.
        if (markers != null)
            markers.clear();
        if (map != null)
            map.clear();

        // Sets the store position used by the markers, the arc start and the map intent of the
        // store-address click.
        storeLocation = new LatLng(order.getStore().getLocation().getLatitude(), order.getStore().getLocation().getLongitude());
        if (order.getAddress() != null) {
            // The non-delivery types get only a store marker. Any other type with an address gets
            // the store and delivery markers plus a curved route between them.
            if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN") || order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                addStoreMarker();
            } else {
                addStoreMarker();
                addDeliveryMarker();
                // The route is drawn as a circular arc, not a straight line. The code finds the
                // chord length and midpoint, places a circle centre to one side of the chord, and
                // samples the arc between the two headings.
                GoogleMap googleMap = this.map;
                LatLng from = storeLocation;
                LatLng to = new LatLng(order.getAddress().lat, order.getAddress().lng);
                // bulge of the curve, taken from the bearing between store and delivery address
                double fromLat = from.latitude;
                double fromLng = from.longitude;
                double toLat = to.latitude;
                double deltaLng = to.longitude - fromLng;
                double bearingY = Math.sin(deltaLng) * Math.cos(toLat);
                double bearingX = Math.sin(toLat) * Math.cos(fromLat) - Math.cos(deltaLng) * (Math.cos(toLat) * Math.sin(fromLat));
                // Normalizes the angle into [0,360) with +360 and %360, converts it back to
                // radians, and takes |sin| × 0.5. Curvature therefore ranges from 0 to 0.5.
                double curvature = Math.abs(Math.sin((Math.toDegrees(Math.atan2(bearingY, bearingX)) + 360.0) % 360.0
                        * 3.141592653589793 / 180.0) * 0.5);
                // haversine distance in meters
                double fromLatRad = Math.toRadians(from.latitude);
                // Takes the longitude difference in the reverse sense here. The difference is only
                // squared after the sine, so its sign has no effect.
                double fromLngRad = Math.toRadians(from.longitude);
                double toLatRad = Math.toRadians(to.latitude);
                double deltaLngRad = fromLngRad - Math.toRadians(to.longitude);
                double sinHalfLat = Math.sin((fromLatRad - toLatRad) * 0.5);
                double sinHalfLng = Math.sin(deltaLngRad * 0.5);
                // Multiplies the central angle by the mean Earth radius in meters, 6,371,009, to
                // give the chord distance used for the midpoint and the radius.
                double distance = Math.asin(Math.sqrt(Math.cos(toLatRad) * (Math.cos(fromLatRad) * (sinHalfLng * sinHalfLng))
                        + sinHalfLat * sinHalfLat)) * 2.0 * 6.371009E06;
                double heading = GeoUtils.computeHeading(from, to);
                // Finds the midpoint by walking half the distance along the start heading from the
                // store.
                LatLng midPoint = GeoUtils.computeOffset(from, distance * 0.5, heading);
                PolylineOptions options = new PolylineOptions();
                double curvatureSquared = curvature * curvature;
                double doubleCurvature = curvature * 2.0;
                // Uses r = (k²+1)·d / (4k). The centre sits (1−k²)·d / (4k) from the midpoint, at
                // the heading plus 90°. Example: k = 0.5 and d = 1000 m give r = 625 m and a
                // centre offset of 375 m, and √(375² + 500²) = 625, so both ends lie on the
                // circle.
                double radius = (curvatureSquared + 1.0) * distance * 0.5 / doubleCurvature;
                // center of the circle whose arc connects both points
                LatLng center = GeoUtils.computeOffset(midPoint, (1.0 - curvatureSquared) * distance * 0.5 / doubleCurvature, heading + 90.0);
                // Headings from the centre to each endpoint give the sweep range of the arc.
                double startHeading = GeoUtils.computeHeading(center, from);
                double endHeading = GeoUtils.computeHeading(center, to);
                // Shifts headings above 180° into the range −180 to 180, so the sweep runs across
                // the short way instead of wrapping around 360°.
                if (startHeading > 180.0) {
                    startHeading -= 360.0;
                }
                // Splits the sweep into 100 steps. Example: start −30° and end 60° give a step of
                // 0.9°, so the samples run from −30° to 59.1°.
                double step = ((endHeading > 180.0 ? endHeading - 360.0 : endHeading) - startHeading) / 100;
                for (int i = 0; i < 100; i++) {
                    options.add(GeoUtils.computeOffset(center, radius, i * step + startHeading));
                }
                // Appends the exact destination, because the loop stops one step short of the end
                // heading.
                options.add(to);
                googleMap.addPolyline(options.width(5.0f).color(getResources().getColor(R.color.colorPrimary, null))
                        .geodesic(true).jointType(JointType.ROUND));
            }
        }

        // The switch below runs on the enum ordinal, so reordering OrderInfo.OrderStatus changes
        // which branch each status takes. Ordinal 0 and any unlisted ordinal change nothing here.
        OrderInfo.OrderStatus orderStatus = order.getStatus();
        if (orderStatus != null) {
            switch (orderStatus.ordinal()) {
                // Only marks the first step confirmed.
                case 1:
                    showOrderConfirmed();
                    break;
                // Highlights the preparation step as in progress, shows its description and the
                // selected preparation icon, and marks the first step confirmed.
                case 2:
                    tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
                    tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
                    tvOrderPreparationTitle.setText(R.string.being_prepared);
                    tvPreparationStatus.setVisibility(View.GONE);
                    tvPreparationStatusDesc.setVisibility(View.VISIBLE);
                    ImageLoader.with(requireContext()).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
                    showOrderConfirmed();
                    break;
                // Highlights the last step with the delivery or pickup wording and icon, then
                // continues into the next case, which marks preparation done and the order
                // confirmed.
                case 4:
                    tvDeliveryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
                    tvDeliveryTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
                    tvDeliveryTitle.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));
                    tvDeliveryDesc.setVisibility(View.VISIBLE);
                    tvDeliveryStatus.setVisibility(View.GONE);
                    tvDeliveryStatusDesc.setVisibility(View.VISIBLE);
                    // The pickup-like types get the pickup icon and text, and DELIVERY and any
                    // other type get the on-the-way icon and text.
                    if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN") || order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                        ImageLoader.with(requireContext()).load(R.drawable.ic_pick_selected).into(ivRiderStatus);
                        tvDeliveryStatusDesc.setText(getString(R.string.pickup_order_desc));
                    } else {
                        tvDeliveryStatusDesc.setText(getString(R.string.delivery_desc_status));
                        ImageLoader.with(requireContext()).load(R.drawable.ic_on_the_way_selected).into(ivRiderStatus);
                    }
                    // falls through: the food is ready as well once the order is on its way
                case 3:
                    // Marks preparation done with a tick and "done" label, hides its description,
                    // and marks the first step confirmed. This case is reached directly or after
                    // the case above.
                    tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
                    tvOrderPreparationTitle.setText(R.string.food_is_ready);
                    tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
                    tvPreparationStatusDesc.setVisibility(View.INVISIBLE);
                    tvPreparationStatus.setVisibility(View.VISIBLE);
                    tvPreparationStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_white_tick), null, null, null);
                    tvPreparationStatus.setText(getString(R.string.done));
                    tvPreparationStatus.setEnabled(true);
                    ImageLoader.with(requireContext()).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
                    showOrderConfirmed();
                    break;
                // Both failure ordinals show a toast, pop this screen, and then tell the host
                // which order failed and for whom.
                case 5:
                case 6:
                    showToast(getString(R.string.oops_the_order_failed));
                    host.onBackPressed();
                    host.onOrderFailed(trackOrderFor, order);
                    break;
                case 7:
                    // Checks DELIVERED by name within this ordinal. It swaps the progress panel
                    // for the delivered panel, relabels refresh as home, and redraws one marker:
                    // the delivery address for DELIVERY, the store for any other type.
                    if (orderStatus == OrderInfo.OrderStatus.DELIVERED) {
                        tvRefresh.setText(getString(R.string.home));
                        clOrderedDeliveredContainer.setVisibility(View.VISIBLE);
                        clOrderProcessContainer.setVisibility(View.GONE);
                        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on), DateConverter.format(order.getCreatedAt(), "dd MMM yyyy")));

                        // Clears the arc and both markers drawn above, so only the final location
                        // is shown.
                        if (markers != null)
                            markers.clear();
                        if (map != null)
                            map.clear();
                        if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                            addDeliveryMarker();
                        } else {
                            addStoreMarker();
                        }
                    } else {
                        clOrderedDeliveredContainer.setVisibility(View.GONE);
                        clOrderProcessContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
        // A non-zero advance time marks a scheduled order. The panel replaces the progress,
        // feedback and rating areas with the scheduled date and a type-specific icon and message.
        if (order.getAdvanceTime() != 0) {
            this.clAdvanceContainer.setVisibility(View.VISIBLE);
            this.clOrderProcessContainer.setVisibility(View.GONE);
            this.feedbackView.setVisibility(View.GONE);
            clRatingContainer.setVisibility(View.GONE);
            this.divRate.setVisibility(View.GONE);
            // Formats the advance time in the saved time zone as day, month, year and 12-hour
            // clock time.
            tvAdvanceOrderDate.setText(CountryUtils.formatDate(order.getAdvanceTime(), "dd MMM yyyy | hh:mm a", PrefManager.getInstance().getTimeZone()));
            // Uses the preparation message stored in preferences when present, and falls back to
            // the bundled advance_order_prep_msg string.
            tvPromiseMsg.setText(viewModel.repository.prefHelper.preferences.getString("ADVANCE_ORDER_PREP_MSG", ResourceProvider.instance.from(App.appContext).getString(R.string.advance_order_prep_msg)));
            // Matches the type strings case-sensitively here, unlike the equalsIgnoreCase checks
            // above. A type not in upper case leaves the icon and message unchanged.
            switch (order.getOrderType()) {
                case "DINEIN":
                    ivOrderType.setImageResource(R.drawable.dine_in_icon);
                    tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.instance.from(App.appContext).getString(R.string.dine_in), ResourceProvider.instance.from(App.appContext).getString(R.string.order_scheduled)));
                    break;
                case "DRIVETHRU":
                    ivOrderType.setImageResource(R.drawable.drive_thru_icon);
                    tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.instance.from(App.appContext).getString(R.string.drive_through), ResourceProvider.instance.from(App.appContext).getString(R.string.order_scheduled)));
                    break;
                case "DELIVERY":
                    ivOrderType.setImageResource(R.drawable.ic_my_order);
                    tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.instance.from(App.appContext).getString(R.string.delivery), ResourceProvider.instance.from(App.appContext).getString(R.string.order_scheduled)));
                    break;
                case "PICKUP":
                    // Uses the carhop wording and icon when the pickup address has the subtype
                    // "CARHOP", in any case, and plain self-pickup wording otherwise, including
                    // when there is no address.
                    if (order.getAddress() != null && (!StringUtils2.isNullOrEmpty(order.getAddress().addressSubType)) && order.getAddress().addressSubType.equalsIgnoreCase("CARHOP")) {
                        ivOrderType.setImageResource(R.drawable.group_2);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.instance.from(App.appContext).getString(R.string.carhop), ResourceProvider.instance.from(App.appContext).getString(R.string.order_scheduled)));
                    } else {
                        ivOrderType.setImageResource(R.drawable.pickup_icon);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.instance.from(App.appContext).getString(R.string.self_pickup), ResourceProvider.instance.from(App.appContext).getString(R.string.order_scheduled)));
                    }
                    break;
            }
        }
        // Runs the dropdown toggle once per fragment instance, so the status panel flips from its
        // layout default only on the first population.
        if (!statusInitialized) {
            statusInitialized = true;
            this.toggleOrderStatusDropdown();
        }
    }

    /**
     * Marks the order-placed step done by shrinking its title, switching it to the confirmed text,
     * hiding the description and showing the enabled tick badge.
     */
    public final void showOrderConfirmed() {
        tvOrderPlacedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPlacedTitle.setText(getString(R.string.order_confirmed));
        tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
        tvOrderPlacedStatus.setVisibility(View.VISIBLE);
        tvOrderPlacedStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_white_tick), null, null, null);
        tvOrderPlacedStatus.setEnabled(true);
    }

    /**
     * Switches between the minimal layout used while the feedback panel is open and the full
     * layout. In the full layout, the rating area is shown unless the order is scheduled or the
     * stored feedback flags hide it.
     */
    public final void setCollapsedLayout(boolean minimal) {
        if (minimal) {
            rlToolbar.setVisibility(View.GONE);
            clOrderIdContainer.setVisibility(View.GONE);
            viewOrderStatus.setVisibility(View.GONE);
            clRatingContainer.setVisibility(View.GONE);
            clOrderStatusInfoContainer.setPadding(0, ResourceProvider.instance.from(App.appContext).getDimensionPixelSize(R.dimen._10dp), 0, 0);
        } else {
            // Restoring the full layout adds 50dp of top padding, against 10dp in the minimal
            // layout.
            clOrderStatusInfoContainer.setPadding(0, ResourceProvider.instance.from(App.appContext).getDimensionPixelSize(R.dimen._50dp), 0, 0);
            // Scheduled orders never show the rating area. Otherwise a known feedbackState
            // decides, and with no state the area is shown.
            if (order != null && order.getAdvanceTime() != 0) {
                clRatingContainer.setVisibility(View.GONE);
            } else {
                if (feedbackState != null) {
                    applyRatingState(feedbackState);
                } else {
                    clRatingContainer.setVisibility(View.VISIBLE);
                }
            }
            viewOrderStatus.setVisibility(View.VISIBLE);
            rlToolbar.setVisibility(View.VISIBLE);
            clOrderIdContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the state, then decides visibility from it. submitted takes priority: it shows the
     * thanks text and hides the rating area even when dismissed is also set.
     */
    public final void applyRatingState(FeedbackState feedbackState) {
        this.feedbackState = feedbackState;
        // Flags are stored as ints, and only the value 1 counts as set.
        if (feedbackState.submitted == 1) {
            showThanksFeedback();
            hideRatingContainer();
        } else if (feedbackState.dismissed == 1) {
            hideRatingContainer();
        } else {
            clRatingContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    /**
     * Requires an order with an address and a ready map. It reframes the camera after every add,
     * so the last add leaves all markers in view.
     */
    public final void addDeliveryMarker() {
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(order.getAddress().lat, order.getAddress().lng)).title(order.getAddress().addressType).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_delivery_address))));
        this.fitMapToMarkers();
    }

    /**
     * Does nothing until storeLocation has been set by populateOrderDetails.
     */
    public final void addStoreMarker() {
        if (storeLocation != null) {
            markers.add(map.addMarker(new MarkerOptions().position(storeLocation).title(order.getStore().getLocalizedName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_kfc))));
            this.fitMapToMarkers();
        }
    }

    /**
     * Builds bounds around every tracked marker. With no markers the camera is left unchanged.
     */
    public void fitMapToMarkers() {
        if (markers.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }
            LatLngBounds bounds = builder.build();
            // Two or more markers are framed with 80dp of padding converted to pixels. A single
            // marker is centered at a fixed close zoom instead.
            if (markers.size() > 1) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, UiUtilsKt.dpToPx(80, App.appContext)));
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 34.0f));
            }
        }
    }

    /**
     * Replaces the feedback header with the thanks text and a contact line that includes the saved
     * email. It hides the dropdown arrow, so toggleFeedbackView can no longer open the panel.
     */
    public final void showThanksFeedback() {
        ivDropdown.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0f);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
        hideRatingContainer();
    }

    /**
     * The inactive style; the active one is set in updateSendButton.
     */
    public final void resetSendButton() {
        btnSend.setBackgroundDrawable(ResourceProvider.instance.from(App.appContext).getDrawable(R.drawable.select_background));
        btnSend.setTextColor(ResourceProvider.instance.from(App.appContext).getColor(R.color.login_select_text_color));
    }

    /**
     * Static so helper classes holding the fragment can call it. It shows the active style only
     * when a reason is chosen and the trimmed description is non-empty, and the inactive style
     * otherwise.
     */
    public static void updateSendButton(TrackOrderStatusFragment fragment) {
        if (!StringUtils.getText(fragment.tvSelectReason).equals(fragment.getString(R.string.select_reason))
                && fragment.etDescription.getText().toString().trim().length() != 0) {
            fragment.btnSend.setBackgroundDrawable(ResourceProvider.instance.from(App.appContext).getDrawable(R.drawable.customize_btn_cont_bg));
            fragment.btnSend.setTextColor(ResourceProvider.instance.from(App.appContext).getColor(R.color.white));
        } else {
            fragment.resetSendButton();
        }
    }

    /**
     * Observer for rating submissions, handled once per event. On success it opens the
     * store-rating sheet and marks the rating as dismissed. On failure it shows the server message
     * when one is present.
     */
    public void onRatingResult(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideEmptyState();
            Result result = (Result) event.getData();
            if (result.isSuccessful() && result.getStatusCode() == 200) {
                // Truncates the float rating, so 4.5 stars is passed to the sheet callback as 4.
                int rating = (int) ratingBar.getRating();
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new RatingCompleteCallback(this, rating), true);
                saveRatingFlags(true, false);
            } else {
                if (result.getFailureResponse() != null) {
                    showToast(result.getFailureResponse().getMessage());
                }
            }
        }
    }

    public final void submitRating() {
        hideRetry();
        // Sends the rating truncated to an int, with no reason or description, attached to the
        // current order.
        ratingViewModel.submitRatingWithOrder((int) ratingBar.getRating(), null, null, order).
                observe(this, this::onRatingResult);
    }

    /**
     * fromUser is not checked, so a rating set in code also triggers this.
     */
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Ratings of 3 or less, 3.0 included, go to the host's low-rating flow. Higher ratings,
        // such as 3.5 and up, are submitted at once.
        if (rating <= 3) {
            host.onLowRating(rating, order);
        } else {
            submitRating();
        }
    }

    /**
     * Opens or closes the feedback panel. This works only while the arrow is visible, which
     * showThanksFeedback turns off.
     */
    public final void toggleFeedbackView() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180f);
                this.setCollapsedLayout(true);
                // Posts the focus step so it runs after the panel is laid out. The re-check inside
                // skips it if the panel was closed or unbound before the post ran.
                ivDropdown.post(() -> {
                    if (feedbackBottomView != null && feedbackBottomView.getVisibility() == View.VISIBLE) {
                        etDescription.requestFocus();
                        etDescription.setCursorVisible(true);
                        this.showKeyboard();
                    }
                });
            } else {
                // Closing hides the keyboard first, then collapses the panel and restores the full
                // layout.
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0f);
                this.setCollapsedLayout(false);
            }
        }
    }

    /**
     * Merges new flags into the cached state and persists it; a flag already set to 1 is never
     * cleared.
     */
    public void saveRatingFlags(boolean ratingSubmitted, boolean rateFeedbackSubmitted) {
        if (this.feedbackState == null) {
            this.feedbackState = new FeedbackState();
            this.feedbackState.orderId = this.orderId;
        }
        // Example: with state {submitted 0, dismissed 0}, a call of (true, false) leaves submitted
        // at 0, and a later (false, true) sets it to 1.
        this.feedbackState.submitted = this.feedbackState.submitted == 1 ? 1 : rateFeedbackSubmitted ? 1 : 0;
        // dismissed becomes 1 when it was already set, when feedback is now submitted, or when
        // ratingSubmitted is true. Submitted feedback therefore always also counts as dismissed.
        this.feedbackState.dismissed = this.feedbackState.dismissed == 1 || this.feedbackState.submitted == 1 ? 1 : ratingSubmitted ? 1 : 0;
        // Saved under the orderId stored in the state, so the getFeedbackState observer in
        // onViewCreated restores it for this order.
        ratingViewModel.saveFeedbackState(this.feedbackState);
    }
}
