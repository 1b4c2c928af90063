/*
 * Shows the status screen for a placed order and keeps it in step with that order's changes.
 * onAttach takes the host activity as an OrderStatusListener, and onCreateView binds the views and
 * reads the fragment arguments. onViewCreated then builds the two view models; for an order that
 * has not failed it watches the locally stored order and starts a network status fetch, while a
 * failed order is bound once from its parcelled argument. Every update passes through
 * bindOrderInfo, which rebuilds the billing and item rows, fills the address, store, date and
 * payment text, and switches the layout according to the status ordinal. A rating bar and two
 * feedback forms (normal and failed layout) submit through FeedbackViewModel and save a
 * FeedbackState, which decides on later visits whether the rating block is shown.
 */
package com.sydevan.me.ui.orderstatus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.GetSmsRequest;
import com.sydevan.me.data.model.NotifyOrderStatus;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.PopUpType;
import com.google.gson.Gson;
import com.kfc.jordan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.BaseFragment;
import androidx.core.content.ContextCompat;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.EmailIntentBuilder;
import app.core.common.shared.support.misc.DismissDialogListener;
import app.core.common.shared.support.misc.CountrySpecificTypeToken;
import app.core.common.shared.support.misc.DescriptionWatcher;
import app.core.common.shared.support.misc.FailedDescriptionWatcher;
import app.core.common.shared.support.misc.FailedReasonSelectedListener;
import app.core.common.shared.support.misc.FeedbackState;
import app.core.common.shared.support.misc.FeedbackViewModel;
import androidx.fragment.app.FragmentActivity;
import app.core.common.shared.support.misc.HostNavigator;
import app.core.common.shared.support.misc.InjectionUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.core.common.shared.support.misc.OrderStatusRepository;
import app.core.common.shared.support.misc.OrderStatusViewModel;
import app.core.common.shared.support.misc.OrderStatusViewModelFactory;
import app.core.common.shared.support.misc.PendingOrderDao;
import app.core.common.shared.support.misc.OrderCancelListener;
import app.core.common.shared.support.misc.ReasonAdapter;
import app.core.common.shared.support.misc.ReasonSelectedListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SmsCallback;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.SubTaxClickListener;
import app.core.common.shared.support.misc.TimeZoneProvider;
import app.core.common.shared.support.misc.UiUtilsKt;
import androidx.lifecycle.ViewModelProvider;

/**
 * Holds the last bound OrderInfo together with one-shot flags (popupShown, thankYouPending), so
 * the dialog and the analytics event fire once per fragment instance however many times the order
 * is rebound.
 */
public class OrderStatusFragment extends BaseFragment {

    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_status)
    public AppCompatTextView tvStatus;
    @BindView(R.id.tv_payment_info_desc)
    public AppCompatTextView tvPaymentInfoDesc;

    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_share_friends)
    public AppCompatTextView tvShareFriends;

    @BindView(R.id.tv_order_summary_label)
    public AppCompatTextView tvOrderSummaryLabel;
    @BindView(R.id.tv_item_label)
    public AppCompatTextView tvItemLabel;
    @BindView(R.id.tv_grand_total_price)
    public AppCompatTextView tvGrandTotalPrice;

    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;
    @BindView(R.id.tv_delivery_address_label)
    public AppCompatTextView tvDeliveryAddressLabel;
    @BindView(R.id.tv_store_name)
    public AppCompatTextView tvStoreName;
    @BindView(R.id.tv_store_address)
    public AppCompatTextView tvStoreAddress;

    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_date)
    public AppCompatTextView tvDate;
    @BindView(R.id.tv_get_sms)
    public AppCompatTextView tvGetSms;
    @BindView(R.id.tv_payment_method_name)
    public AppCompatTextView tvPaymentMethodName;

    @BindView(R.id.tv_support_email)
    public AppCompatTextView tvSupportEmail;

    @BindView(R.id.iv_order_image)
    public AppCompatImageView ivOrderImage;
    @BindView(R.id.iv_clock)
    public AppCompatImageView ivClock;

    /**
     * Emptied and refilled with one inflated row per ordered product on each bindOrderInfo call.
     */
    @BindView(R.id.ll_items_container)
    public LinearLayout llItemsContainer;
    /**
     * Collapsible list of billing rows; its GONE/VISIBLE state is toggled by both the arrow and
     * the grand-total label.
     */
    @BindView(R.id.ll_billing_container)
    public LinearLayout llBillingContainer;

    @BindView(R.id.cl_order_summary_cont)
    public ConstraintLayout clOrderSummaryCont;

    /**
     * Shown instead of the order summary whenever setErrorLayoutVisibility(true) runs, for the
     * failed, unconfirmed and timed-out pending states.
     */
    @BindView(R.id.cl_order_error_container)
    public ConstraintLayout clOrderErrorContainer;
    @BindView(R.id.tv_order_error_title)
    public AppCompatTextView tvOrderErrorTitle;
    @BindView(R.id.tv_order_error_desc)
    public AppCompatTextView tvOrderErrorDesc;
    @BindView(R.id.tv_error_status_title)
    public AppCompatTextView tvErrorStatusTitle;
    @BindView(R.id.tv_error_status_desc)
    public AppCompatTextView tvErrorStatusDesc;
    @BindView(R.id.cl_support_container)
    public ConstraintLayout clSupportContainer;
    @BindView(R.id.cl_rating_container)
    public ConstraintLayout clRatingContainer;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;

    @BindView(R.id.tv_des)
    public AppCompatTextView tvDes;
    @BindView(R.id.iv_loader)
    public AppCompatImageView ivLoader;

    /**
     * Feedback form for the normal layout; feedbackViewFalied below is its twin for the error
     * layout, and setErrorLayoutVisibility shows exactly one of the two.
     */
    @BindView(R.id.feedback_view)
    public ConstraintLayout clFeedbackView;
    @BindView(R.id.feedback_bottom_view)
    public ConstraintLayout feedbackBottomView;
    @BindView(R.id.feedback_view_failed)
    public ConstraintLayout feedbackViewFalied;
    @BindView(R.id.feedback_bottom_view_failed)
    public ConstraintLayout feedbackBottomViewFailed;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.tv_sub_header)
    public AppCompatTextView tvSubHeader;
    @BindView(R.id.tv_empty_des)
    public AppCompatTextView tvEmptyDes;
    @BindView(R.id.iv_dropdown)
    public AppCompatImageView ivDropdown;
    @BindView(R.id.iv_dropdown_failed)
    public AppCompatImageView ivDropdownFailed;
    /**
     * Spinner whose dropdown is opened through tvSelectReason; its selection listener receives
     * this fragment and the shared reason list.
     */
    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;
    /**
     * Shows the select_reason placeholder until a reason is picked, and both the send validation
     * and updateSendButtonState compare against that placeholder text to detect "no reason
     * chosen".
     */
    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;

    @BindView(R.id.tv_header_failed)
    public AppCompatTextView tvHeaderFailed;
    @BindView(R.id.tv_sub_header_failed)
    public AppCompatTextView tvSubHeaderFailed;
    @BindView(R.id.btn_send_failed)
    public AppCompatButton btnSendFailed;
    @BindView(R.id.et_description_failed)
    public AppCompatEditText etDescriptionFailed;
    @BindView(R.id.tv_select_reason_failed)
    public AppCompatTextView tvSelectReasonFailed;
    @BindView(R.id.tv_empty_des_failed)
    public AppCompatTextView tvEmptyDesFailed;
    @BindView(R.id.dropdown_reason_failed)
    public CustomSpinner dropdownReasonFailed;

    /**
     * Visible only when the order's payment method group id equals the pay-mode group id stored in
     * preferences.
     */
    @BindView(R.id.tv_pay_mode_selected)
    public AppCompatTextView tvPayModeSelected;
    @BindView(R.id.iv_billing_dropdown)
    public AppCompatImageView ivBillingDropDown;

    @BindView(R.id.tv_nearest_landmark_header)
    public AppCompatTextView tvNearestLandmarkHeader;
    @BindView(R.id.tv_nearest_landmark)
    public AppCompatTextView tvNearestLandmark;

    /**
     * Refund notice inside the error layout, hidden for the no-refund payment method and for a
     * timed-out pending order.
     */
    @BindView(R.id.cl_payment_refund)
    public ConstraintLayout clPaymentRefund;
    @BindView(R.id.tv_refresh)
    public AppCompatTextView tvRefresh;

    @BindView(R.id.frame_kfc_care)
    public FrameLayout frameKfcCare;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cl_store_container)
    public ConstraintLayout clStoreContainer;
    /**
     * Static pass-through to getMappedValue for callers holding only the fragment; the raw HashMap
     * is passed on unchecked.
     */
    public static String resolveCartAmountText(OrderStatusFragment fragment, HashMap map2, String str) {
        return fragment.getMappedValue(map2, str);
    }

    /**
     * Created in onViewCreated, so it is null before the view exists; the click handlers and
     * bindOrderInfo assume it is set.
     */
    public OrderStatusViewModel orderStatusViewModel;

    public FeedbackViewModel feedbackViewModel;

    /**
     * Set in onAttach, which throws unless the host implements OrderStatusListener, so it is
     * non-null while the fragment is attached.
     */
    public OrderStatusListener listener;

    /**
     * orderId first comes from the arguments and is replaced by the bound order's id in
     * bindOrderInfo; storePhone stays null until the first bind and is what the call-store click
     * passes on.
     */
    public String orderId, storePhone;

    /**
     * Last order passed to bindOrderInfo; null until then, which the refresh and SMS handlers
     * check before using it.
     */
    public OrderInfo orderInfo;

    public OrderInfo.OrderStatus orderStatus;
    /**
     * Set just before the payment success dialog is attempted, so at most one attempt is made per
     * fragment instance.
     */
    public boolean popupShown = false;

    /**
     * Loaded in onFeedbackState, or created lazily in updateFeedbackState when nothing was stored
     * for this order.
     */
    public FeedbackState feedbackState;
    /**
     * Chooses between going home and popping the back stack, and is also required for the payment
     * success dialog.
     */
    public boolean clearBackStack ;
    /**
     * Chooses the data source in onViewCreated: when true, the "data" argument is bound directly
     * instead of observing the database and fetching.
     */
    public boolean orderFailed;

    /**
     * Amount of the last DISCOUNT billing entry seen, subtracted from each discount item's selling
     * price when the item rows are built; it keeps its value across rebinds.
     */
    public float discountAmount = 0.0f;

    /**
     * Cleared after the first "thankyou_screen_view" event so later rebinds do not log it again.
     */
    public boolean thankYouPending = true;

    /**
     * Puts the order under "data" and the two flags under "order_failed" and "is_back_visible".
     * Callers that need orderId or isClearBackStack must add those keys themselves; otherwise
     * getString gives null and getBoolean gives false.
     */
    public static OrderStatusFragment newInstance(OrderInfo orderInfo, boolean failed, boolean backVisible){
        OrderStatusFragment fragment=new OrderStatusFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("data", orderInfo);
        bundle.putBoolean("order_failed", failed);
        bundle.putBoolean("is_back_visible", backVisible);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is the only accepted listener, so attaching this fragment to an
        // activity that does not implement the interface fails at once.
        if (context instanceof OrderStatusListener) {
            listener = (OrderStatusListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        // Binding has to happen before onViewCreated, which writes to the bound views straight
        // away.
        ButterKnife.bind(this, view);
        // Without arguments, orderId stays null and all three flags keep their false defaults.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            clearBackStack = getArguments().getBoolean("isClearBackStack");
            boolean isBackVisibleRequired = getArguments().getBoolean("is_back_visible");
            orderFailed = getArguments().getBoolean("order_failed", false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any popup window, such as the tax or delivery info popups opened from the billing
        // rows, so it does not outlive the visible screen.
        DialogHelper.dismissPopupWindow();
    }

    @OnClick({R.id.iv_home, R.id.tv_support_email,
            R.id.tv_track_order, R.id.tv_refresh, R.id.tv_get_sms,
            R.id.iv_call_store, R.id.btn_send,
            R.id.cl_feedback_header_view, R.id.cl_feedback_header_view_failed,
            R.id.tv_select_reason, R.id.tv_select_reason_failed,
            R.id.btn_send_failed, R.id.iv_billing_dropdown, R.id.tv_gt_label,
            R.id.frame_kfc_care})
    public void onViewClicked(View view) {
        // Starts true and is cleared by the first failing check in either send case; the other
        // cases ignore it.
        boolean isValidated = true;
        String reason, des;
        switch (view.getId()) {
            case R.id.iv_home:
                // When the screen was reached with the back stack cleared, there is nothing to
                // pop, so the host takes the user home.
                if (clearBackStack) {
                    listener.goHome();
                } else {
                    getParentFragmentManager().popBackStack();
                }

                break;
            case R.id.tv_support_email: {
                FragmentActivity activity = getActivity();
                // The recipient is whatever the support email view currently shows, which
                // bindOrderInfo fills from preferences only in the error states.
                String sendTo = tvSupportEmail.getText().toString();
                EmailIntentBuilder builder = new EmailIntentBuilder(activity);
                builder.intent.setType("message/rfc822");
                if (builder.toAddresses == null) {
                    builder.toAddresses = new ArrayList<>();
                }
                builder.toAddresses.add(sendTo);
                builder.intent.putExtra("android.intent.extra.SUBJECT", "ACME SUPER APP FEEDBACK");
                builder.intent.putExtra("android.intent.extra.TEXT", (CharSequence) " ");
                builder.chooserTitle = "";
                Context context = builder.context;
                ArrayList<String> toAddresses = builder.toAddresses;
                // Each non-null address list is written into its extra and then set to null,
                // leaving the addresses only in the intent.
                if (toAddresses != null) {
                    builder.combineArrayExtra("android.intent.extra.EMAIL", toAddresses);
                    builder.toAddresses = null;
                }
                ArrayList<String> ccAddresses = builder.ccAddresses;
                if (ccAddresses != null) {
                    builder.combineArrayExtra("android.intent.extra.CC", ccAddresses);
                    builder.ccAddresses = null;
                }
                ArrayList<String> bccAddresses = builder.bccAddresses;
                if (bccAddresses != null) {
                    builder.combineArrayExtra("android.intent.extra.BCC", bccAddresses);
                    builder.bccAddresses = null;
                }
                // The send action is set after the extras, and any STREAM extra and clip data are
                // removed, so the chooser opens a plain text email with no attachment.
                builder.intent.setAction("android.intent.action.SEND");
                builder.intent.removeExtra("android.intent.extra.STREAM");
                Intent intent = builder.intent;
                intent.setClipData(null);
                // Drops the read-URI grant flag
                intent.setFlags(intent.getFlags() & ~1);
                // Launched from the builder's context, which is the activity passed in above.
                context.startActivity(Intent.createChooser(builder.intent, builder.chooserTitle));
                break;
            }
            case R.id.tv_track_order:
                // The host's back action runs first, then tracking opens with the current id and
                // status, which are refreshed on every bind.
                listener.onBackPressed();
                AnalyticsLogger.logTrackOrderClick("ThankyouPage");
                listener.openOrderTracking(orderId, orderStatus);
                break;
            case R.id.tv_refresh:
                // Refetches only for a bound order with a known status that is neither CANCELED
                // nor FAILURE, reusing the request tag set when the view model was initialised.
                if (orderInfo != null && orderInfo.getStatus() != null && orderInfo.getStatus() != OrderInfo.OrderStatus.CANCELED && orderInfo.getStatus() != OrderInfo.OrderStatus.FAILURE) {
                    orderStatusViewModel.repository.fetchOrderStatus(orderId, orderStatusViewModel.requestTag);
                }
                break;
            case R.id.tv_get_sms:
                // INVISIBLE doubles as an in-flight marker: a tap while hidden does nothing, and
                // the button hides before the request goes out.
                if (tvGetSms.getVisibility() == View.INVISIBLE) {
                    return;
                }
                tvGetSms.setVisibility(View.INVISIBLE);
                if (orderInfo != null) {
                    OrderStatusRepository repository = orderStatusViewModel.repository;
                    // A fresh LiveData for each tap; SmsCallback is handed the repository and this
                    // LiveData for the call's outcome.
                    MutableLiveData<Result> smsStatus = new MutableLiveData<>();
                    ApiHolder apiHolder = repository.appComponent.apiHolder;
                    GetSmsRequest request = new GetSmsRequest(orderInfo.getId());
                    apiHolder.apiService.getOrderStatusSms(request).enqueue(new SmsCallback(repository, smsStatus));
                    smsStatus.observe(this, new Observer<Result>() {
                        @Override
                        public void onChanged(Result result) {
                            // Success keeps the button hidden so the SMS cannot be requested
                            // twice, while failure shows it again for a retry. If orderInfo is
                            // null, no request is made and the button simply stays hidden.
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    tvGetSms.setVisibility(View.INVISIBLE);
                                } else {
                                    tvGetSms.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.iv_call_store:
                // storePhone is null until an order has been bound.
                listener.callStore(storePhone);
                break;

            case R.id.btn_send:
                // Checks run in order and only the first failure is reported. For example, with a
                // reason chosen but a description of "   ", the trimmed length is 0, so the
                // empty-description hint and error background appear.
                if (tvSelectReason.getText().toString().equals(getString(R.string.select_reason))) {
                    showMessage(getString(R.string.select_reason));
                    isValidated = false;
                } else if (etDescription.getText().toString().trim().length() == 0) {
                    tvEmptyDes.setVisibility(View.VISIBLE);
                    etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
                    isValidated = false;
                }
                if (isValidated) {
                    reason = tvSelectReason.getText().toString();
                    des = etDescription.getText().toString().trim();
                    hideRetry();
                    // The rating argument is null because this is the text feedback path. Each
                    // Event is processed only once, and a result counts as success only when it is
                    // successful and has status code 200; success shows the thanks text and saves
                    // the state as submitted.
                    feedbackViewModel.submitFeedback(null, des, reason, orderInfo).observe(this, resultEvent -> {
                        if (resultEvent != null && !resultEvent.isAlreadyHandled()) {
                            hideEmptyState();
                            Result result = resultEvent.getData();
                            if (result.isSuccessful() && result.getStatusCode() == 200) {
                                showFeedbackThanks();
                                updateFeedbackState(false,true);
                            } else if (result.getFailureResponse() != null) {
                                showToast(result.getFailureResponse().getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.cl_feedback_header_view:
                // Toggles only while the arrow is visible; showFeedbackThanks hides the arrow, so
                // the form cannot be reopened after feedback has been sent.
                if (ivDropdown.getVisibility() == View.VISIBLE) {
                    if (feedbackBottomView.getVisibility() == View.GONE) {
                        feedbackBottomView.setVisibility(View.VISIBLE);
                        // A rotation of 180 marks the open state and 0 the closed one, and the
                        // keyboard is hidden before the form collapses.
                        ivDropdown.animate().rotation(180);
                    } else {
                        hideKeyboard();
                        feedbackBottomView.setVisibility(View.GONE);
                        ivDropdown.animate().rotation(0);
                    }
                }
                break;
            case R.id.tv_select_reason:
                // The label acts as the spinner's trigger and opens its dropdown.
                dropdownReason.performClick();
                break;
            case R.id.cl_feedback_header_view_failed:
                if (ivDropdownFailed.getVisibility() == View.VISIBLE) {
                    if (feedbackBottomViewFailed.getVisibility() == View.GONE) {
                        feedbackBottomViewFailed.setVisibility(View.VISIBLE);
                        ivDropdownFailed.animate().rotation(180);
                    } else {
                        hideKeyboard();
                        feedbackBottomViewFailed.setVisibility(View.GONE);
                        ivDropdownFailed.animate().rotation(0);
                    }
                }
                break;
            case R.id.tv_select_reason_failed:
                dropdownReasonFailed.performClick();
                break;
            case R.id.btn_send_failed:
                // Same validation and submission as btn_send, but read from the failed-layout
                // reason, description and hint views.
                if (tvSelectReasonFailed.getText().toString().equals(getString(R.string.select_reason))) {
                    showMessage(getString(R.string.select_reason));
                    isValidated = false;
                } else if (etDescriptionFailed.getText().toString().trim().length() == 0) {
                    tvEmptyDesFailed.setVisibility(View.VISIBLE);
                    etDescriptionFailed.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
                    isValidated = false;
                }
                if (isValidated) {
                    reason = tvSelectReasonFailed.getText().toString();
                    des = etDescriptionFailed.getText().toString().trim();
                    hideRetry();
                    feedbackViewModel.submitFeedback(null, des, reason, orderInfo).observe(this, resultEvent -> {
                        if (resultEvent != null && !resultEvent.isAlreadyHandled()) {
                            hideEmptyState();
                            Result result = resultEvent.getData();
                            if (result.isSuccessful() && result.getStatusCode() == 200) {
                                showFeedbackThanks();
                               updateFeedbackState(false,true);
                            } else if (result.getFailureResponse() != null) {
                                showToast(result.getFailureResponse().getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.iv_billing_dropdown:
            case R.id.tv_gt_label:
                // The arrow and the grand-total label share this toggle, so either one expands or
                // collapses the billing rows.
                if (llBillingContainer.getVisibility() == View.GONE) {
                    llBillingContainer.setVisibility(View.VISIBLE);
                    ivBillingDropDown.animate().rotation(180);
                } else {
                    llBillingContainer.setVisibility(View.GONE);
                    ivBillingDropDown.animate().rotation(0);
                }
                break;
            case R.id.frame_kfc_care:
                if(listener != null){
                    // Opens customer care with the first flag true and the second false.
                    listener.openCustomerCare(true,false);
                }
                break;
        }
    }


    /**
     * Returns the mapped display text, or the key itself when the map is null or has no entry. For
     * example, with {"TOTAL":"Grand Total"}, "TOTAL" gives "Grand Total" and "SHIPPING" gives
     * "SHIPPING".
     */
    public final String getMappedValue(HashMap<String,String>hashMap,String key){
        String value = key;
        if(hashMap != null){
            String mappedValue = hashMap.get(key);
            if(mappedValue != null){
                value = mappedValue;
            }
        }
        return value;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.order_status));
        // The feedback view model comes from the shared injection factory; the order status view
        // model below gets its own repository built on the app component.
        feedbackViewModel = new ViewModelProvider(this, InjectionUtils.getInstance().provideFeedbackViewModelFactory()).get(FeedbackViewModel.class);

        orderStatusViewModel = new ViewModelProvider(this, new OrderStatusViewModelFactory(new OrderStatusRepository(AppComponent.getInstance()))).get(OrderStatusViewModel.class);
        // The simple class name becomes the view model's request tag, which the refresh click
        // passes back to fetchOrderStatus.
        orderStatusViewModel.init(getActivity(), OrderStatusFragment.class.getSimpleName());
        orderStatusViewModel.setScreenName("ThankyouPage");
        orderStatusViewModel.setScreenTitle("Order Status");


        // Registered before any source is added, so the first database emission already reaches
        // bindOrderInfo; each Event is handled once, and a DTO without order info is ignored.
        orderStatusViewModel.pendingOrder.observe(this, new Observer<Event<PendingOrderUIDTO>>() {
            @Override
            public void onChanged(Event<PendingOrderUIDTO> pendingOrderUIDTOEvent) {
                if (pendingOrderUIDTOEvent != null && !pendingOrderUIDTOEvent.isAlreadyHandled()) {
                    PendingOrderUIDTO dto = pendingOrderUIDTOEvent.getData();
                    if (dto != null && dto.getOrderInfo() != null) {
                        bindOrderInfo(dto.getOrderInfo());
                    }
                }
            }
        });
        if (!orderFailed) {
            OrderStatusViewModel viewModel = orderStatusViewModel;
            String id = orderId;
            // Rows for this order id from the pending-order table feed pendingOrder through
            // onPendingOrderChanged, and the network fetch is issued right after.
            viewModel.pendingOrder.addSource(((PendingOrderDao) viewModel.repository.appComponent.database.getPendingOrderDataSource()).observePlacedOrderById(id), source -> viewModel.onPendingOrderChanged(source));
            viewModel.repository.fetchOrderStatus(id, viewModel.requestTag);
        } else {
            // A failed order is bound once from the parcelled argument; nothing is observed or
            // fetched, so the screen does not change afterwards.
            if(getArguments() != null){
                OrderInfo info = getArguments().getParcelable("data");
                if(info!=null){
                    bindOrderInfo(info);
                }
            }
        }

        // Observed with the view lifecycle; onFeedbackState decides whether the rating block shows
        // for this order.
        feedbackViewModel.fetchFeedbackState(orderId).observe(getViewLifecycleOwner(), this::onFeedbackState);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);

        // The reasons come from cached constants. Both spinners get separate adapters over the
        // same copied list, and when the list is missing or empty neither spinner gets an adapter.
        if(PrefManager.getInstance().getConstants()!=null && PrefManager.getInstance().getConstants().getFeedbackReasons()!=null && PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons()!=null){
            ArrayList reasonsList = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
            if (reasonsList != null && reasonsList.size() > 0) {
                ArrayList finalReasonList = new ArrayList<>(reasonsList);
                ReasonAdapter dataAdapter = new ReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, finalReasonList);
                dropdownReason.setAdapter(dataAdapter);
                dropdownReason.setOnItemSelectedListener(new ReasonSelectedListener(this, finalReasonList));

                ReasonAdapter dataAdapter2 = new ReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, finalReasonList);
                dropdownReasonFailed.setAdapter(dataAdapter2);
                dropdownReasonFailed.setOnItemSelectedListener(new FailedReasonSelectedListener(this, finalReasonList));
            }
        }

        // Both send buttons start in the disabled style. Only their look changes, because the
        // click handlers still run their own validation.
        disableSendButton();
        disableSendFailedButton();


        etDescription.addTextChangedListener(new DescriptionWatcher(this));
        etDescriptionFailed.addTextChangedListener(new FailedDescriptionWatcher(this));
        updateGetSmsVisibility();
        // The customer care entry shows only when the preference check, given false, returns true.
        if(orderStatusViewModel.repository.appComponent.prefManager.isCustomerCareEnabled(false)){
            frameKfcCare.setVisibility(View.VISIBLE);
        }else {
            frameKfcCare.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on every rating change, whether or not it came from the user. A rating of 3.0 or less
     * (including 0) opens the feedback form, while 3.5 or more submits directly.
     */
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating <= 3f) {
                listener.openFeedbackForm(rating, orderInfo);
            } else {
                submitRating();
            }
    }

    public final void submitRating() {
        hideRetry();
        // The float rating is truncated, so 4.5 is sent as 4; the description and reason are null
        // on this path.
        feedbackViewModel.submitRating((int) ratingBar.getRating(), null, null, orderInfo).observe(this, this::onRatingSubmitted);
    }


    /**
     * Success needs a successful result with status code 200. It opens the Play Store sheet with
     * the same truncated rating, hides the rating block and saves the state as dismissed rather
     * than submitted; any other result with a failure body shows its message.
     */
    public void onRatingSubmitted(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideEmptyState();

        Result result = (Result) event.getData();
        if (result.isSuccessful() && result.getStatusCode() == 200) {
            int rating = (int) ratingBar.getRating();
            DialogHelper.showRateOnPlayStoreSheet(getActivity(),new OrderCancelListener(this,rating),true);
            hideRatingContainer();
            updateFeedbackState(true,false);

        } else if (result.getFailureResponse() != null) {
            showToast(result.getFailureResponse().getMessage());
        }
    }


    public void onFeedbackState(Event stateEvent) {
        if (stateEvent == null || stateEvent.isAlreadyHandled() || stateEvent.getData() == null) {
            return;
        }
        feedbackState = (FeedbackState) stateEvent.peekContent();
        // A submitted state wins over a dismissed one; only when neither is 1 is the rating block
        // shown again.
        if (feedbackState.submitted == 1) {
            showFeedbackThanks();
            hideRatingContainer();
        } else if (feedbackState.dismissed == 1) {
            hideRatingContainer();

        } else {
            clRatingContainer.setVisibility(View.VISIBLE);
        }
    }


    public void updateFeedbackState(boolean dismiss , boolean submitted) {
        if (feedbackState == null) {
            feedbackState = new FeedbackState();
            feedbackState.orderId = orderId;
        }
        // Both flags only ever move from 0 to 1, and dismissed follows submitted. For example, a
        // fresh state with (false, true) ends as submitted=1 and dismissed=1, while (true, false)
        // ends as submitted=0 and dismissed=1.
        feedbackState.submitted = feedbackState.submitted == 1 ? feedbackState.submitted : submitted ? 1 : 0;
        feedbackState.dismissed = feedbackState.dismissed == 1 ? feedbackState.dismissed : feedbackState.submitted == 1 ? feedbackState.submitted : dismiss ? 1 : 0;
        // The whole state, including the orderId set when it was first created, is handed to the
        // view model to persist.
        feedbackViewModel.saveFeedbackState(feedbackState);
    }


    public final void showFeedbackThanks() {
        // Hiding both arrows makes the two header toggles inert, and the forms are collapsed with
        // their arrows reset to 0.
        ivDropdown.setVisibility(View.GONE);
        ivDropdownFailed.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        feedbackBottomViewFailed.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0);
        ivDropdownFailed.animate().rotation(0);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvHeaderFailed.setText(getString(R.string.thanks_feedback));
        // The customer care contact from preferences is formatted into the same sub-header for
        // both layouts.
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getCustomerCareContact()));
        tvSubHeaderFailed.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getCustomerCareContact()));
        hideRatingContainer();
    }

    public final void disableSendFailedButton() {
        // The grey select background and text color are the "disabled" look.
        btnSendFailed.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.select_background));
        btnSendFailed.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.login_select_text_color));
    }

    public final void disableSendButton() {
        btnSend.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.select_background));
        btnSend.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.login_select_text_color));
    }

    public static void updateSendButtonState(OrderStatusFragment fragment) {
        // The button is styled as disabled while the placeholder reason is still shown or the
        // trimmed description is empty; otherwise it gets the active background and white text.
        if (fragment.tvSelectReason.getText().toString().equals(fragment.getString(R.string.select_reason)) || fragment.etDescription.getText().toString().trim().length() == 0) {
            fragment.disableSendButton();
        } else {
            fragment.btnSend.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.customize_btn_cont_bg));
            fragment.btnSend.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.white));
        }
    }

    public static void updateSendFailedButtonState(OrderStatusFragment fragment) {
        // Same rule applied to the failed-layout reason, description and button.
        if (fragment.tvSelectReasonFailed.getText().toString().equals(fragment.getString(R.string.select_reason)) || fragment.etDescriptionFailed.getText().toString().trim().length() == 0) {
            fragment.disableSendFailedButton();
        } else {
            fragment.btnSendFailed.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.customize_btn_cont_bg));
            fragment.btnSendFailed.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.white));
        }
    }


    public final void updateGetSmsVisibility() {
        PrefManager prefManager = orderStatusViewModel.repository.appComponent.prefManager;
        NotifyOrderStatus status = null;
        // Reads the JSON list of per-country settings from preferences and takes the first entry
        // whose country matches the current one, ignoring case.
        String countryData = prefManager.preferences.getString("COUNTRY_SPECIFIC_DATA", null);
        if (!TextUtils.isEmpty(countryData)) {
            List<ContrySpecificValidation> validations = new Gson().fromJson(countryData, new CountrySpecificTypeToken(prefManager).getType());
            if (validations != null) {
                for (ContrySpecificValidation validation : validations) {
                    if (validation != null && validation.getCountry().equalsIgnoreCase(prefManager.getCountry())) {
                        status = validation.getNotifyOrderStatus();
                        break;
                    }
                }
            }
        }
        // Shown only when that entry's notify status is true, and its text is then used as the
        // label. With no matching entry the button is INVISIBLE, so it keeps its space in the
        // layout.
        if(status != null){
            tvGetSms.setVisibility(status.isStatus() ? View.VISIBLE : View.INVISIBLE);
            tvGetSms.setText(status.getText());
        }else{
            tvGetSms.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The order type must be non-null, because switching on a null String throws
     * NullPointerException. Types other than the four listed leave the icon unchanged, and the
     * status text "<type> <scheduled>" is written only when isStatusVisible is true.
     */
    public final void updateOrderIcon(boolean isStatusVisible){

        String orderType = orderInfo.getOrderType();
        switch (orderType) {

            case "DELIVERY":
                ivOrderImage.setImageResource(R.drawable.ic_my_order);

                if(isStatusVisible){
                    tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.delivery),
                            ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled)));
                }
                break;
            case "PICKUP":
                // A pickup order whose address type is CARHOP gets the carhop icon and label; any
                // other or missing address type falls back to the pickup ones.
                if (orderInfo.getAddress() != null && !StringUtils2.isNullOrEmpty(orderInfo.getAddress().addressType)) {
                    if (orderInfo.getAddress().addressType.equalsIgnoreCase("CARHOP")) {
                        ivOrderImage.setImageResource(R.drawable.group_2);
                        if(isStatusVisible){
                            tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.carhop),
                                    ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled)));
                        }
                    } else {
                        ivOrderImage.setImageResource(R.drawable.pickup_icon);
                        if(isStatusVisible){
                            tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.pickup),
                                    ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled)));
                        }
                    }
                } else {
                    ivOrderImage.setImageResource(R.drawable.pickup_icon);
                    if(isStatusVisible){
                        tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.pickup),
                                ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled)));
                    }
                }
                break;

            case "DINEIN":
                ivOrderImage.setImageResource(R.drawable.dine_in_icon);
                if(isStatusVisible){
                    tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.dine_in),
                            ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled)));
                }
                break;
            case "DRIVETHRU":
                ivOrderImage.setImageResource(R.drawable.drive_thru_icon);
                if(isStatusVisible){
                    tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.drive_through),
                            ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled)));
                }
                break;

        }
    }
    public final void bindOrderInfo(OrderInfo orderInfo) {
        // These three fields are what the click handlers read later, so they are set before any
        // view work that might fail.
        this.orderInfo = orderInfo;
        orderId = orderInfo.getId();
        orderStatus = orderInfo.getStatus();

        boolean isOrderPending = false;
        // With a null status, the track and share buttons, order id, waiting text and loader are
        // all left as they were.
        if (orderInfo.getStatus() != null) {
            isOrderPending = orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING;
            tvTrackOrder.setEnabled(!isOrderPending);
            tvShareFriends.setEnabled(!isOrderPending);
            tvOrderId.setVisibility(isOrderPending ? View.GONE : View.VISIBLE);
            tvDes.setVisibility(isOrderPending ? View.VISIBLE : View.GONE);

            // Spins the loader one full turn per second around its centre, restarting without end
            // until it is cleared below.
            RotateAnimation rotate2 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate2.setInterpolator(new LinearInterpolator());
            rotate2.setRepeatCount(Animation.INFINITE);
            rotate2.setRepeatMode(Animation.RESTART);
            rotate2.setDuration(1000);
            ivLoader.startAnimation(rotate2);

            // The "scheduled" waiting text needs both the scheduling feature and a non-zero
            // advance time; otherwise the "waiting for restaurant" text is shown.
            if (orderStatusViewModel.isScheduledEnabled() && this.orderInfo.getAdvanceTime().longValue() != 0L) {
                tvDes.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_scheduled_we_will_update));
            } else {
                tvDes.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.we_are_waiting_for_the_restaurant_to_confirm_your_order));
            }
        }

        // Only the icon is set here because isStatusVisible is false, so the status text is left
        // to the switch below.
        if(orderInfo.getItems()!=null && orderInfo.getItems().size()>0) {
            updateOrderIcon(false);
        }
        // Any known status other than PENDING stops and hides the loader that was just started.
        if (orderInfo.getStatus() != null && orderInfo.getStatus() != OrderInfo.OrderStatus.PENDING) {
            ivLoader.clearAnimation();
            ivLoader.setVisibility(View.GONE);
        }

        List<Amount> billingAmount = orderInfo.getAmount();
     Amount vat = orderInfo.getVat();
        // The old rows are removed first so a rebind does not duplicate them. Rows are built only
        // when the country config and its label map exist; otherwise the billing list stays empty.
        llBillingContainer.removeAllViews();
        if(CountryUtils.getConfig() != null && CountryUtils.getConfig().getCartAmountHashmap() != null) {
            HashMap<String,String> hashMap = CountryUtils.getConfig().getCartAmountHashmap();
            for (int i = 0; i < billingAmount.size(); i++) {
                if (billingAmount.get(i).getType().equals("DISCOUNT")) {
                    discountAmount = billingAmount.get(i).getAmount();
                }
                View v = null;
                ConstraintLayout clStrikePrice = null;
                TextView tvStrikeAmount = null;
                // The TOTAL entry fills the grand-total text and uses its own layout with a VAT
                // line, shown only for a VAT amount above 0. It has no strike-price views, so
                // those stay null for this row.
                if (billingAmount.get(i).getType().equalsIgnoreCase("TOTAL")) {
                    tvGrandTotalPrice.setText((String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(billingAmount.get(i).getAmount()), AppComponent.getInstance().prefManager.getCurrency())));
                    v = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llBillingContainer, false);
                    TextView tvVatDetails = v.findViewById(R.id.tv_vat_info);
                    if(vat.getAmount()>0.0f) {
                        tvVatDetails.setVisibility(View.VISIBLE);
                        tvVatDetails.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.vat_format), getMappedValue(hashMap, vat.getType()), StringUtils2.formatPrice(vat.getAmount()), AppComponent.getInstance().prefManager.getCurrency()));
                    }else {
                        tvVatDetails.setVisibility(View.GONE);
                    }
                } else {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llBillingContainer, false);
                    clStrikePrice = v.findViewById(R.id.rl_strike_price);
                    tvStrikeAmount = v.findViewById(R.id.tv_strike_amount);
                }
                TextView tvDetails = v.findViewById(R.id.tv_item_info);
                TextView tvAmount = v.findViewById(R.id.tv_item_amount);

                // Discount rows show a leading "- " and a green amount, and every row is labelled
                // through getMappedValue.
                if (billingAmount.get(i).getType() != null && billingAmount.get(i).getType().equalsIgnoreCase("DISCOUNT")) {
                    tvAmount.setText("- " + String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(billingAmount.get(i).getAmount()), AppComponent.getInstance().prefManager.getCurrency()));
                    tvAmount.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.c_0e9347));
                }else{
                    tvAmount.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(billingAmount.get(i).getAmount()), AppComponent.getInstance().prefManager.getCurrency()));
                }
                tvDetails.setText(getMappedValue(hashMap,billingAmount.get(i).getType()));
                // An EXCLUSIVE_TAX row with sub-taxes shows its info icon, with a
                // SubTaxClickListener attached for this amount and the label map.
                if(billingAmount.get(i).getType().equalsIgnoreCase("EXCLUSIVE_TAX") && billingAmount.get(i).getSubTaxList()!=null && billingAmount.get(i).getSubTaxList().size()>0) {
                    AppCompatImageView ivTaxInfo = v.findViewById(R.id.ic_tax_info);
                    ivTaxInfo.setVisibility(View.VISIBLE);
                    ivTaxInfo.setOnClickListener(new SubTaxClickListener(this,tvDetails,billingAmount.get(i),hashMap));
                }else if(billingAmount.get(i).getType().equalsIgnoreCase("SHIPPING")){
                    if (clStrikePrice != null && tvStrikeAmount != null) {
                        // The struck-out price shows only when the charged shipping is lower. For
                        // example, 5 charged against 7 shows 7 struck through, while 7 against 7
                        // hides it.
                        if (billingAmount.get(i).getAmount() < billingAmount.get(i).getStrikeOutAmount()) {
                            clStrikePrice.setVisibility(View.VISIBLE);
                            tvStrikeAmount.setText(String.format("%s %s", StringUtils2.formatPrice(billingAmount.get(i).getStrikeOutAmount()), AppComponent.getInstance().prefManager.getCurrency()));
                        } else {
                            clStrikePrice.setVisibility(View.GONE);
                        }
                    }else if(clStrikePrice != null){
                        clStrikePrice.setVisibility(View.GONE);
                    }

                        AppCompatImageView ivTaxInfo =v.findViewById(R.id.ic_tax_info);
                    // With delivery info enabled, the icon shows the delivery breakup popup when a
                    // breakup and a title both exist, or else the plain info text if one is set;
                    // the click is logged either way.
                    if(PrefManager.getInstance().isDeliveryInfoEnabled()) {
                        ivTaxInfo.setVisibility(View.VISIBLE);
                        Amount deliveryAmount = billingAmount.get(i);
                        ivTaxInfo.setOnClickListener(v1 -> {
                            if (deliveryAmount.getDeliveryBreakup() != null && deliveryAmount.getDeliveryBreakup().size() > 0 && !StringUtils2.isNullOrEmpty(PrefManager.getInstance().getDeliveryBreakupTitle())) {
                                DialogHelper.showDeliveryBreakupPopup(tvDetails, PrefManager.getInstance().getDeliveryBreakupTitle(), deliveryAmount.getDeliveryBreakup(), PrefManager.getInstance().isRtl());
                            } else if (!StringUtils2.isNullOrEmpty(PrefManager.getInstance().getDeliveryInfoText())) {
                                DialogHelper.showInfoPopup(tvDetails, PrefManager.getInstance().getDeliveryInfoText());
                            }
                            orderStatusViewModel.logDeliveryBreakupClick(deliveryAmount,"ThankyouPage");
                        });
                    }else {
                        ivTaxInfo.setVisibility(View.GONE);
                    }
                }

                llBillingContainer.addView(v);

            }
        }


        List<ProductDbDto> singleItemCustomizations = orderInfo.getItems();
        llItemsContainer.removeAllViews();

        // Only exactly one product uses the singular label; zero or several use "items".
        if (singleItemCustomizations.size() == 1) {
            tvItemLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.item));
        } else {
            tvItemLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.items));
        }

        for (int i = 0; i < singleItemCustomizations.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_ordered_product_with_quantity_price, llItemsContainer, false);
            TextView tvName = itemView.findViewById(R.id.tv_item_name);
            TextView tvPrice = itemView.findViewById(R.id.tv_item_price);
            TextView tvQuantity = itemView.findViewById(R.id.tv_item_quantity);
            tvQuantity.setText(String.valueOf(singleItemCustomizations.get(i).getQty()));

            // A zero selling price shows "free", and a non-discount item shows its price. A
            // discount item shows its price minus discountAmount, or "free" at or below 0: selling
            // 5 with a discount of 2 shows 3, while 3 with 3 shows free.
            if (singleItemCustomizations.get(i).getSellingPrice() == 0.0) {
                tvPrice.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.free));
            } else if (singleItemCustomizations.get(i).getIsDiscountItem() == 0) {
                tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(singleItemCustomizations.get(i).getSellingPrice()), AppComponent.getInstance().prefManager.getCurrency()));
            } else {
                //If discounted price is zero show as Free item
                if (singleItemCustomizations.get(i).getSellingPrice() - discountAmount <= 0.0f) {
                    tvPrice.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.free));
                } else {
                    tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(singleItemCustomizations.get(i).getSellingPrice() - discountAmount), AppComponent.getInstance().prefManager.getCurrency()));
                }
            }
            tvName.setText(singleItemCustomizations.get(i).getName());

            llItemsContainer.addView(itemView);
        }
        // Pickup, dine-in and drive-thru show the store address, and delivery shows the customer's
        // three address lines plus any landmark. The landmark views are only ever made visible
        // here.
        if (orderInfo.getOrderType().equalsIgnoreCase("PICKUP")) {
            tvCompleteAddress.setText(orderInfo.getStore().getAddress());
            if (orderInfo.getAddress() != null && !StringUtils2.isNullOrEmpty(orderInfo.getAddress().addressType) && orderInfo.getAddress().addressType.equalsIgnoreCase("CARHOP")) {
                tvDeliveryAddressLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.carhop_details));
            } else {
                tvDeliveryAddressLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.pick_up_address));
            }
        } else if (orderInfo.getOrderType().equalsIgnoreCase("DELIVERY")) {
            tvDeliveryAddressLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.delivery_address));
            if (orderInfo.getAddress() != null) {
                if (!StringUtils2.isNullOrEmpty(orderInfo.getAddress().landmark)) {
                    tvNearestLandmarkHeader.setVisibility(View.VISIBLE);
                    tvNearestLandmark.setVisibility(View.VISIBLE);
                    tvNearestLandmark.setText(String.format(" : %s", orderInfo.getAddress().landmark));
                }
                tvCompleteAddress.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.address_format), orderInfo.getAddress().addressLine1, orderInfo.getAddress().addressLine2, orderInfo.getAddress().addressLine3));
            }
        } else if (orderInfo.getOrderType().equalsIgnoreCase("DINEIN")) {
            tvCompleteAddress.setText(orderInfo.getStore().getAddress());
            tvDeliveryAddressLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.dinein_store_details));
        }else if (orderInfo.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
            tvCompleteAddress.setText(orderInfo.getStore().getAddress());
            tvDeliveryAddressLabel.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.drive_thru_store));
        }

        // The store's phone is kept for the call-store click, and its localized name and address
        // fill the store card.
        storePhone = orderInfo.getStore().getPhone1();
        tvStoreName.setText(orderInfo.getStore().getLocalizedName());
        tvStoreAddress.setText(orderInfo.getStore().getLocalizedAddress());
        tvDate.setText(String.format("%s, %s", DateConverter.formatDate(orderInfo.getCreatedAt(), "dd MMM, yyyy"), DateConverter.formatDate(orderInfo.getCreatedAt(), "hh:mm:ss a")));
        tvDate.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.select_time_label_bg));

        // An immediate order (advance time 0) shows its creation time, hides the clock and
        // recomputes the SMS button from the country config.
        if (orderInfo.getAdvanceTime() == 0) {
            tvDate.setText(DateConverter.formatDate(orderInfo.getCreatedAt(), "dd MMM, yyyy, hh:mm a"));
            tvTime.setVisibility(View.GONE);
            updateGetSmsVisibility();
            ivClock.setVisibility(View.GONE);
        } else {
            // Otherwise the advance time is formatted as epoch milliseconds with "dd MMM yyyy |
            // hh:mm a" in the preferred time zone, falling back to the default zone id. A
            // formatting exception leaves the date empty, and the SMS button is forced visible.
            long advanceTime = orderInfo.getAdvanceTime();
            String timeZone = orderStatusViewModel.baseRepository.appComponent.prefManager.getTimeZone();
            String scheduledTime;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.ENGLISH);
                formatter.setTimeZone(TimeZone.getTimeZone(timeZone == null ? TimeZoneProvider.getDefaultTimeZoneId() : timeZone));
                scheduledTime = formatter.format(new Date(advanceTime));
            } catch (Exception e) {
                e.printStackTrace();
                scheduledTime = "";
            }
            tvDate.setText(scheduledTime);
            tvTime.setVisibility(View.GONE);
            tvGetSms.setVisibility(View.VISIBLE);
            ivClock.setVisibility(View.VISIBLE);
        }
        // The same group-id match that shows the pay-mode label also hides the payment info
        // description below.
        if (orderInfo.getPayment().getPaymentMethodGroupId() == orderStatusViewModel.repository.appComponent.prefManager.getPayModeGroupId()) {
            tvPayModeSelected.setVisibility(View.VISIBLE);
            tvPayModeSelected.setText(CountryUtils.getPayModeText(orderInfo.getPayment().getName()));
        } else {
            tvPayModeSelected.setVisibility(View.GONE);
        }
        // The payment method text is looked up from the payment group code, or from the payment
        // name when the code is empty.
        tvPaymentMethodName.setText(CountryUtils.getPaymentMethodText(StringUtils2.isNullOrEmpty(orderInfo.getPayment().getPaymentGroupCode()) ? orderInfo.getPayment().getName() : orderInfo.getPayment().getPaymentGroupCode()));
        if (orderInfo.getPayment().getPaymentMethodGroupId() == orderStatusViewModel.repository.appComponent.prefManager.getPayModeGroupId()) {
            tvPaymentInfoDesc.setVisibility(View.GONE);
        }
        // The failed-layout feedback form stays hidden unless a branch below calls
        // setErrorLayoutVisibility(true).
        feedbackViewFalied.setVisibility(View.GONE);
        if (orderInfo.getStatus() != null) {
            // Cases follow the declaration order of OrderInfo.OrderStatus
            switch (orderInfo.getStatus().ordinal()) {
                case 5:
                    hideRefresh();
                    tvGetSms.setVisibility(View.INVISIBLE);
                    // The refund figure is the amount of the last entry in the billing list, or 0
                    // when the list is empty; for a list of three amounts, the third one is
                    // quoted.
                    float refundableAmount = 0.0f;
                    if (orderInfo.getAmount().size() > 0) {
                        refundableAmount = orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount();
                    }
                    // The refund notice is hidden when the order's payment method id matches the
                    // configured no-refund id.
                    if (PrefManager.getInstance().getNoRefundPaymentMethodId() == orderInfo.getPayment().getPaymentMethodId()) {
                        clPaymentRefund.setVisibility(View.GONE);
                    }
                    setErrorLayoutVisibility(true);
                    tvStatus.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.sorry_unable_to_confirm_your_order_status));
                    tvOrderErrorTitle.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.you_will_receive_an_sms_shortly_with_information_on_the_status_of_the_order));
                    tvOrderErrorDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), PrefManager.getInstance().getCallCenterNumber()));
                    tvErrorStatusTitle.setVisibility(View.GONE);
                    tvErrorStatusDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument), StringUtils2.formatPrice(refundableAmount) +" "+AppComponent.getInstance().prefManager.getCurrency()));
                    tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
                    ivClock.setVisibility(View.GONE);
                    tvGetSms.setVisibility(View.INVISIBLE);
                    hideRatingContainer();
                    break;
                case 6:
                    hideRefresh();
                    tvGetSms.setVisibility(View.INVISIBLE);
                    // Same refund rule as the branch above, but with the "order failed" texts and
                    // the error status title shown.
                    float refundableAmount2 = 0.0f;
                    if (orderInfo.getAmount().size() > 0) {
                        refundableAmount2 = orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount();
                    }
                    if (PrefManager.getInstance().getNoRefundPaymentMethodId() == orderInfo.getPayment().getPaymentMethodId()) {
                        clPaymentRefund.setVisibility(View.GONE);
                    }
                    setErrorLayoutVisibility(true);
                    tvStatus.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.oops_the_order_failed));
                    tvOrderErrorTitle.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.unable_to_process_your_order));
                    tvOrderErrorDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), PrefManager.getInstance().getCallCenterNumber()));
                    tvErrorStatusDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.concerns_sub_heading), StringUtils2.formatPrice(refundableAmount2) + " "+ AppComponent.getInstance().prefManager.getCurrency()));
                    tvErrorStatusTitle.setVisibility(View.VISIBLE);
                    ivClock.setVisibility(View.GONE);
                    tvGetSms.setVisibility(View.INVISIBLE);
                    tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
                    hideRatingContainer();
                    break;
                case 0:

                    // Changes the screen only when the creation time is non-zero, the timeout
                    // feature is on, the stored orderPendingTime is non-zero and the view model
                    // reports a timeout. Otherwise this branch leaves the pending layout as it is.
                    if (orderInfo.getCreatedAt() != 0 && orderStatusViewModel.isPendingTimeoutEnabled()
                            && orderStatusViewModel.repository.appComponent.prefManager.preferences.getInt("orderPendingTime", 0) != 0) {
                        // A timed-out order switches to the error layout without the refund
                        // notice, and the refresh button and loader are removed.
                        if (orderStatusViewModel.isPendingTimedOut(orderInfo.getCreatedAt())) {
                            tvStatus.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.sorry_unable_to_confirm_your_order_status));
                            tvDes.setVisibility(View.GONE);
                            clPaymentRefund.setVisibility(View.GONE);
                            setErrorLayoutVisibility(true);
                            tvOrderErrorTitle.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.pending_you_will_receive_an_update_shortly));
                            tvOrderErrorDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.pending_please_try_again_after_mins), PrefManager.getInstance().getCallCenterNumber()));
                            tvErrorStatusTitle.setVisibility(View.GONE);
                            tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
                            ivClock.setVisibility(View.GONE);
                            tvGetSms.setVisibility(View.INVISIBLE);
                            tvRefresh.setVisibility(View.GONE);
                            ivLoader.clearAnimation();
                            ivLoader.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                    // These statuses share the confirmed layout: the error views are off, the
                    // order number is shown, and the SMS, refresh and payment description are
                    // hidden.
                    tvGetSms.setVisibility(View.INVISIBLE);
                    hideRefresh();
                    setErrorLayoutVisibility(false);
                    tvDes.setVisibility(View.GONE);
                    // The type-specific scheduled text appears only when the order has an advance
                    // time and scheduling is disabled; every other combination reads "order
                    // confirmed".
                    if (orderInfo.getAdvanceTime() != 0 && (!orderStatusViewModel.isScheduledEnabled() || orderInfo.getAdvanceTime() == 0)) {
                        updateOrderIcon(true);
                    }else {
                        tvStatus.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.order_confirmed));
                    }
                    tvOrderId.setVisibility(View.VISIBLE);
                    tvOrderId.setText(StringUtils2.formatOrderNumber(getString(R.string.order_no),orderInfo));
                    tvPaymentInfoDesc.setVisibility(View.GONE);
                    break;
            }
        }

        Log.e("OrderStatusFragment", "showLightningPayDialog: " + PrefManager.getInstance().preferences.getBoolean("SINGLE_PAY_ORDER", false) + "," + popupShown + "," + clearBackStack);

        // The popup content is fetched on every bind, though it is used only when the dialog is
        // actually built.
        LightningPopup lightningPopup = orderStatusViewModel.getLightningPopup(PopUpType.SUCCESS);

        if(popupShown == false){
            // The dialog needs the single-pay preference flag and clearBackStack. popupShown is
            // set before the activity check, so a detached fragment still uses up its one chance.
            if (PrefManager.getInstance().preferences.getBoolean("SINGLE_PAY_ORDER",false)  && clearBackStack) {
                popupShown = true;
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.layout_payment_success_dialog);
                    Window window = dialog.getWindow();
                    // A transparent window background and centred placement. The width is 80% of
                    // the screen, so a 1080 px screen gives 864 px, and the height wraps the
                    // content.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = (int) (UiUtilsKt.getScreenWidth() * 0.8);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_success_msg);
                    AppCompatTextView tvTitle = dialog.findViewById(R.id.tv_woohoo);
                    AppCompatTextView tvPrimaryAction = dialog.findViewById(R.id.tv_got_it);

                    tvTitle.setText(lightningPopup.getTitle());
                    // The button takes the title of the popup's first action; tapping it closes
                    // the dialog through DismissDialogListener.
                    tvPrimaryAction.setText(lightningPopup.getAction().get(0).getTitle());
                    LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_view);



                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    builder.append(lightningPopup.getDescription());
                    tvMsg.setText(builder);

                    lottieAnimationView.playAnimation();

                    tvPrimaryAction.setOnClickListener(new DismissDialogListener(dialog));
                    AnalyticsLogger.logLightningPay("PaymentSuccess", "View");

                    dialog.show();
                }
            }
        }

        // The event carries the saved address's store info and the order amounts, and is sent only
        // on the first bind.
        if (thankYouPending) {
            SavedAddress address = orderStatusViewModel.repository.appComponent.prefManager.getSavedAddress();

            Bundle params = new Bundle();

            AnalyticsLogger.addStoreInfo(params, address);
            AnalyticsLogger.addOrderAmounts(params, orderInfo);
            App.analytics.logEvent("thankyou_screen_view",params);
            thankYouPending = false;
        }
        // Uses the same timeout test as the pending branch above: a timed-out pending order is
        // logged as "unableToConfirm", any other known status by its code, and a null status is
        // not logged.
        if(orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING && orderInfo.getCreatedAt() != 0 && orderStatusViewModel.isPendingTimeoutEnabled()
                && orderStatusViewModel.repository.appComponent.prefManager.preferences.getInt("orderPendingTime", 0) != 0
                && orderStatusViewModel.isPendingTimedOut(orderInfo.getCreatedAt())){
            orderStatusViewModel.logOrderStatus(orderInfo.getOrderId(),"unableToConfirm");
        }else if (orderInfo.getStatus() != null) {
            orderStatusViewModel.logOrderStatus(orderInfo.getOrderId(),orderInfo.getStatus().getSt());
        }

    }

    public final void setErrorLayoutVisibility(boolean isError) {
        // isError swaps the summary, store and normal feedback views for the error container and
        // the failed feedback form.
        tvTrackOrder.setVisibility(isError ? View.GONE : View.VISIBLE);
        tvOrderSummaryLabel.setVisibility(isError ? View.GONE : View.VISIBLE);
        clOrderSummaryCont.setVisibility(isError ? View.GONE : View.VISIBLE);
        clOrderErrorContainer.setVisibility(isError ? View.VISIBLE : View.GONE);
        clStoreContainer.setVisibility(isError ? View.GONE : View.VISIBLE);
        // The share button and support container are set to GONE whichever way isError goes.
        tvShareFriends.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        clFeedbackView.setVisibility(isError ? View.GONE : View.VISIBLE);
        feedbackViewFalied.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    public final void hideRefresh(){
        tvRefresh.setVisibility(View.GONE);
    }

    /**
     * Contract the host activity must implement, checked in onAttach; it carries every navigation
     * and call action this screen triggers.
     */
    public interface OrderStatusListener extends HostNavigator {

        void openFeedbackForm(float rating, OrderInfo orderInfo);

        void callStore(String phone);

        void openOrderTracking(String orderId, OrderInfo.OrderStatus orderStatus);

        void openCustomerCare(boolean checkFeedback,boolean checkedConsent);

        void goHome();

        void onBackPressed();
    }

    public final void hideRatingContainer() {
        // Called once the rating is submitted, dismissed or stored, and in the error states.
        clRatingContainer.setVisibility(View.GONE);
    }
}
