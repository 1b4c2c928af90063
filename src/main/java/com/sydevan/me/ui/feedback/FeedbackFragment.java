/*
 * Shows a feedback screen where the user rates an order with stars, picks a reason from a spinner
 * and writes a description, then submits them through FeedbackViewModel. The arguments decide the
 * mode: with arguments, the rating and order come from the bundle and the order card is bound at
 * once. Without arguments the fragment is standalone; it loads the order list and binds the first
 * order returned. Star changes and description edits both lead to updateSendButton, which decides
 * whether sending is allowed. Outcomes go back to the host activity through FeedbackCallback,
 * which onAttach requires the host to implement.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.CustomSpinner;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.Locale;

import app.core.common.shared.support.misc.ViewModelFactory;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.OrderListViewModel;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.ReasonSelectedListener;
import app.core.common.shared.support.misc.FeedbackTextWatcher;
import app.core.common.shared.support.misc.ReasonAdapter;
import app.core.common.shared.support.misc.FeedbackViewModel;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.AppInitializer;
import androidx.lifecycle.ViewModelProvider;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.StringUtils2;

/**
 * The view fields are filled by the generated binding once onCreateView calls ButterKnife.bind, so
 * they are null before that and again after the binding's unbind.
 */
public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_emoji)
    public AppCompatImageView ivEmoji;
    @BindView(R.id.tv_rating_msg)
    public AppCompatTextView tvRatingMsg;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_item_count)
    public AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    public AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;
    @BindView(R.id.tv_change)
    public AppCompatTextView tvChange;
    @BindView(R.id.rb_selection)
    public RadioButton rbSelection;
    @BindView(R.id.rl_order_view)
    public RelativeLayout rlOrderView;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;
    /**
     * Host activity, set in onAttach; the back, change and send paths report to it without a null
     * check.
     */
    public FeedbackFragment.FeedbackCallback listener;
    /**
     * Star rating read from the "rating" argument; it stays 0 when there are no arguments.
     */
    public float initialRating = 0;
    /**
     * True only when the fragment was created without arguments; it selects the order-loading path
     * in onViewCreated and the dialog path after a successful submit.
     */
    public boolean isStandalone;
    /**
     * Order shown on the card and sent with the feedback; in standalone mode it is replaced by the
     * first order of the loaded list.
     */
    public OrderInfo order;
    /**
     * Set from order.getId() in onCreate and then overwritten with getOrderId() in bindOrderInfo;
     * onChangeOrder is skipped while it is null.
     */
    public String orderId;
    /**
     * Reason strings copied from the saved constants; the spinner adapter is built on this list.
     */
    public ArrayList<String> reasons;
    public FeedbackViewModel feedbackViewModel;
    public OrderListViewModel orderViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails on attach if the host cannot receive callbacks, because later clicks call the
        // listener directly.
        if (context instanceof FeedbackFragment.FeedbackCallback) {
            listener = (FeedbackFragment.FeedbackCallback) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Standalone mode depends on the arguments bundle being absent, not on the order; a bundle
        // without "order" leaves order null, and the card is hidden.
        if (getArguments() != null) {
            initialRating = getArguments().getFloat("rating");
            order = getArguments().getParcelable("order");
            if (order != null && order.getId() != null) {
                orderId = order.getId();
            }
        } else {
            isStandalone = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, rootView);
        // Swallow touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.feedback));
        // Registered before setRating below, so a nonzero initial rating also refreshes the
        // message, emoji and send button; the rating is truncated, so 3.5 stars shows the 3-star
        // message.
        ratingBar.setOnRatingBarChangeListener((rBar, rating, fromUser) -> {
            updateRatingMessage(((int) rating));
            updateSendButton();
        });
        etDescription.addTextChangedListener(new FeedbackTextWatcher(this));
        ratingBar.setRating(initialRating);
        reasons = new ArrayList<>();
        // Each step of the constants chain is null-checked; if any is missing or the list is
        // empty, no adapter or selection listener is set and the spinner stays empty.
        if (PrefManager.getInstance().getConstants() != null && PrefManager.getInstance().getConstants().getFeedbackReasons() != null && PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons() != null) {

            ArrayList<String> rsns = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
            if (rsns != null && rsns.size() > 0) {
                reasons.addAll(rsns);
                ReasonAdapter adapter = new ReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, reasons);
                dropdownReason.setAdapter(adapter);
                dropdownReason.setOnItemSelectedListener(new ReasonSelectedListener(this));
            }
        }

        AppInitializer factories = AppInitializer.getInstance();
        ViewModelFactory factory = factories.getFactory();
        // Both view models are obtained with this fragment as the ViewModelProvider owner, so they
        // are scoped to this fragment.
        feedbackViewModel = new ViewModelProvider(this, factory).get(FeedbackViewModel.class);

        ViewModelFactory factory1 = AppInitializer.getInstance().getFactory();
        orderViewModel = new ViewModelProvider(this, factory1).get(OrderListViewModel.class);

        // The source tag is set before loadOrdersList runs below.
        orderViewModel.setSource(FeedbackFragment.class.getSimpleName());
        if (isStandalone) {
            tvChange.setVisibility(View.VISIBLE);
            updateSendButton();
            // Observed with the view lifecycle owner so updates stop once the view is destroyed; a
            // null or empty list falls back to the order already held, which hides the card when
            // that is null.
            orderViewModel.orderList.observe(getViewLifecycleOwner(), orderListModel -> {
                hideEmptyState();
                if (orderListModel != null && orderListModel.getOrderList() != null && orderListModel.getOrderList().size() > 0) {
                    order = orderListModel.getOrderList().get(0);
                    bindOrderInfo(order);
                } else {
                    bindOrderInfo(order);
                }
            });
            // Events already flagged as handled are skipped; otherwise the error is shown and the
            // card is bound with whatever order is held.
            orderViewModel.failureEvents.observe(getViewLifecycleOwner(), event -> {
                if (event != null && !event.isAlreadyHandled()) {
                    hideEmptyState();
                    showError(event.getData());
                    bindOrderInfo(order);
                }
            });
            hideRetry();
            orderViewModel.loadOrdersList();
        } else {
            // The change link is hidden because the caller supplied the order.
            tvChange.setVisibility(View.GONE);
            updateSendButton();
            bindOrderInfo(order);
        }
    }

    /**
     * Needs a non-null status, otherwise the whole card is hidden; a pending order shows the
     * pending-confirmation text in place of a number, and other orders hide the number when their
     * reference is empty.
     */
    public final void bindOrderInfo(OrderInfo order) {
        if (order != null && order.getStatus() != null) {
            rlOrderView.setVisibility(View.VISIBLE);
            orderId = order.getOrderId();
            if (order.getStatus() == OrderInfo.OrderStatus.PENDING) {
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else {
                if (TextUtils.isEmpty(order.getuOrderRef())) {
                    tvOrderId.setVisibility(View.GONE);
                } else {
                    tvOrderId.setText(StringUtils2.formatOrderNumber(tvOrderDate.getContext().getString(R.string.order_no), order));
                }
            }
            tvOrderDate.setText(DateConverter.format(order.getUpdatedAt(), "dd MMM yyyy"));
            // Singular or plural label by size: 1 item gives "1" plus R.string.item, 3 items give
            // "3" plus R.string.items, and 0 also takes the singular string; Locale.ENGLISH keeps
            // the digits ASCII.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getItems().size(), (order.getItems().size() > 1) ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
            tvOrderItemDesc.setText(OrderSelectionItemViewHolder.joinProductNames(order.getItems()));

            // The price is the last entry of the amount list, formatted into the product price
            // template with the current currency, so the list must hold at least one entry.
            tvOrderPrice.setText(String.format(ResourceProvider.Companion.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(order.getAmount().get(order.getAmount().size() - 1).getAmount()), AppComponent.get().currencyProvider.getCurrency()));

            tvOrderStatus.setText(order.getStatus().getSt());
            // Delivered orders get their own status color; every other status uses the primary
            // color.
            if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED){
                tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.colorDeliverStatusText));
            }else {
                tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.colorPrimary));
            }
            // The card here only displays the order, so its selection radio is hidden.
            rbSelection.setVisibility(View.GONE);
        } else {
            rlOrderView.setVisibility(View.GONE);
        }
    }


    /**
     * Maps a whole star count from 0 to 5 to a message and an emoji; any other value leaves both
     * unchanged.
     */
    public final void updateRatingMessage(int rating) {
        switch (rating) {
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));
                ivEmoji.setImageResource(R.drawable.ic_zero_star_smiley);
                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.not_so_good));
                ivEmoji.setImageResource(R.drawable.ic_1_star_smiley);
                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.can_be_better));
                ivEmoji.setImageResource(R.drawable.ic_2_star_smiley);
                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.satisfactory));
                ivEmoji.setImageResource(R.drawable.ic_3_star_smiley);
                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.delightful));
                ivEmoji.setImageResource(R.drawable.ic_4_star_smiley);
                break;
            case 5:
                tvRatingMsg.setText(getString(R.string.mouth_watering));
                ivEmoji.setImageResource(R.drawable.ic_5_star_smiley);
                break;
        }
    }

    /**
     * One handler serves four views; the generated binding wires each of them with a debouncing
     * listener.
     */
    @OnClick({R.id.rl_reason, R.id.btn_send, R.id.iv_back, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_reason:
                // Tapping the reason row opens the spinner programmatically.
                dropdownReason.performClick();
                break;

            case R.id.btn_send:

                hideRetry();
                // Sends the truncated star count, the trimmed description, the reason label text
                // and the order; each tap observes a new LiveData with the fragment as owner, and
                // the handled flag stops a result from being processed twice.
                feedbackViewModel.submitFeedback(((int) ratingBar.getRating()), etDescription.getText().toString().trim(), StringUtils.getText(tvSelectReason), order)
                                 .observe(this, result -> {
                                     if (result != null && !result.isAlreadyHandled()) {
                                         hideEmptyState();

                                         Result data = result.getData();

                                         // Success needs both isSuccessful and status 200; any
                                         // other result shows the failure message as a toast only
                                         // when one is present.
                                         if (data.isSuccessful() && data.getStatusCode() == 200) {

                                             // Standalone mode shows the rating sheet; otherwise
                                             // the host gets the rating and whether both the
                                             // reason and the description were filled in.
                                             if (isStandalone) {
                                                 showRatingDialog((int) ratingBar.getRating());
                                             } else {
                                                 listener.onRated((int) ratingBar.getRating(), isFormValid());
                                             }
                                         } else {
                                             if (data.getFailureResponse() != null) showToast(data.getFailureResponse().getMessage());
                                         }
                                     }
                                 });
                break;
            case R.id.iv_back:
                listener.onClose();
                break;
            case R.id.tv_change:
                // Does nothing until an order id is known.
                if (orderId != null) {
                    listener.onChangeOrder(orderId);
                }
                break;
        }
    }

    /**
     * A star count of 0 just closes. For 1 to 3 stars the sheet is shown with false, and both of
     * its actions close and log "Cancel". For 4 or 5 stars it is shown with true, and the store
     * action closes, opens the store page for the app package and logs "PlayStore". For example, 4
     * stars followed by cancel closes and logs "Cancel" with 4.
     */
    public final void showRatingDialog(final int starCount) {
        if (starCount > 0) {
            if (starCount <= 3) {
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onPlayStore() {
                        listener.onClose();
                        feedbackViewModel.logRateUsEvent("Cancel", starCount);
                    }

                    @Override
                    public void onCancel() {
                        listener.onClose();
                        feedbackViewModel.logRateUsEvent("Cancel", starCount);
                    }
                }, false);
            } else {
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onPlayStore() {
                        listener.onClose();
                        UiUtilsKt.openPlayStore(getActivity(), "com.kfc.jordan");
                        feedbackViewModel.logRateUsEvent("PlayStore", starCount);
                    }

                    @Override
                    public void onCancel() {
                        listener.onClose();
                        feedbackViewModel.logRateUsEvent("Cancel", starCount);
                    }
                }, true);
            }

        } else {
            listener.onClose();
        }
    }

    /**
     * Valid when the reason label no longer equals the select-reason placeholder and the trimmed
     * description is non-empty; for example, a chosen reason with a description of "   " is
     * invalid.
     */
    public final boolean isFormValid() {
        return !StringUtils.getText(tvSelectReason).equals(getString(R.string.select_reason)) && etDescription.getText().toString().trim().length() != 0;

    }

    /**
     * Static entry point that lets other classes refresh the button on a given fragment.
     */
    public static void refreshSendButton(FeedbackFragment fragment) {
        fragment.updateSendButton();
    }

    public final void updateSendButton() {
        // A single star is enough to enable sending, and so is a complete form at 0 stars; only a
        // 0 rating with an incomplete form disables it.
        if (isFormValid() || ratingBar.getRating() > 0) btnSend.setEnabled(true);
        else btnSend.setEnabled(false);
    }

    /**
     * The host implements this interface: onRated is called after a successful submit outside
     * standalone mode, onClose from back and from the rating sheet, and onChangeOrder from the
     * change link.
     */
    public interface FeedbackCallback {
        void onRated(int rating, boolean isFormComplete);

        void onClose();

        void onChangeOrder(String orderId);
    }


}
