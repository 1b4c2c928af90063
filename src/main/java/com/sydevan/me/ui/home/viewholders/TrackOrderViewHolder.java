/*
 * Shows a tracking card for a pending order, or collapses the row when the item has no pending
 * order. The card gives the item summary, the last amount when one exists, the order date, and
 * either the formatted order number or a pending-confirmation text depending on status. Up to two
 * product images are placed as in the reorder card. Tapping the whole row passes the order from
 * the latest visible bind to the adapter, which must be a HomeWidgetAdapter.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import app.base.core.common.shared.util.ImageOptions;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class TrackOrderViewHolder extends BaseViewHolder {


    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.iv_back_image)
    public ImageView ivBackImage;
    @BindView(R.id.iv_front_image)
    public ImageView ivFrontImage;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_order_price)
    public AppCompatTextView tvOrderPrice;


    /**
     * Set on each visible bind and read by the row click listener; a collapsed bind leaves the
     * previous value in place.
     */
    public OrderInfo orderInfo;

    public TrackOrderViewHolder(View view, final TrackOrderActionListener listener) {
        super(view);
        ButterKnife.bind(this, view);

        // The lambda reads the orderInfo field at tap time rather than at construction, so each
        // tap reports the order from the latest visible bind.
        itemView.setOnClickListener(new LambdaClickListener(v -> ((HomeWidgetAdapter) listener).onOrderStatusChanged(orderInfo)));

    }

    public interface TrackOrderActionListener {
        List<HomeWidgets> clearTrackOrderStates(List<HomeWidgets> widgetList);

        void onOrderStatusChanged(OrderInfo orderInfo);
    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        // Unlike the reorder card, only pendingOrder is checked here, and its order info is
        // dereferenced directly below.
        if (item.pendingOrder != null) {
            itemView.setVisibility(View.VISIBLE);
            // The params are rebuilt on every visible bind so a holder recycled from a collapsed
            // bind regains full width; the margins are 10 dp on all sides.
            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(UiUtilsKt.dpToPx(10, App.appContext), UiUtilsKt.dpToPx(10, App.appContext), UiUtilsKt.dpToPx(10, App.appContext), UiUtilsKt.dpToPx(10, App.appContext));
            itemView.setLayoutParams(layoutParams);
            this.orderInfo = item.pendingOrder.getOrderInfo();
            StringBuilder quality = new StringBuilder();
            // Entries are joined with ", ", so quantities 3 and 1 for "Tea" and "Cake" give "3
            // Tea, 1 Cake"; a null item list leaves the text empty.
            if (item.pendingOrder.getOrderInfo().getItems() != null)
            for (ProductDbDto product :
                    item.pendingOrder.getOrderInfo().getItems()) {
                quality.append(quality.length() == 0 ? "" : ", ");
                quality.append(product.getQty());
                quality.append(" ").append(product.getName());
            }
            tvDetail.setText(quality);
            List<Amount> amountsList = item.pendingOrder.getOrderInfo().getAmount();
            // The price is set only when amounts exist and then comes from the last entry, so for
            // two amounts index 1 is shown; with no amounts, the text from any earlier bind stays.
            if (amountsList != null && amountsList.size() > 0) {
                tvOrderPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(amountsList.get(amountsList.size() - 1).getAmount()), AppComponent.getInstance().currencyProvider.getCurrency()));
            }
            // The date comes from the pending order's own creation time, not from the order info.
            tvOrderDate.setText(DateConverter.format(item.pendingOrder.getCreatedAt(), "dd MMM, yyyy"));
            // The order number appears only when the status is non-null and not PENDING; a null or
            // PENDING status shows the localized pending-confirmation text instead.
            if (orderInfo != null && orderInfo.getStatus()!=null && (orderInfo.getStatus() == null || orderInfo.getStatus() != OrderInfo.OrderStatus.PENDING)) {
                tvOrderId.setText(StringUtils2.formatOrderNumber(tvOrderId.getContext().getString(R.string.order_no), item.pendingOrder.getOrderInfo()));
            } else {
                StringUtils.setLocalizedText(ResourceProvider.Companion, App.appContext, R.string.pending_confirmation, tvOrderId);
            }
            // limit the order number to 70% of the parent's width once it is laid out
            tvOrderId.post(() -> {
                if (tvOrderId != null) {
                    if (tvOrderId.getParent() instanceof ConstraintLayout) {
                        if (((ConstraintLayout) tvOrderId.getParent()).getWidth() != 0) {
                            tvOrderId.setMaxWidth((int) (((ConstraintLayout) tvOrderId.getParent()).getWidth() * 0.7));
                        }
                    }
                }
            });
            List<ProductDbDto> productsList = item.pendingOrder.getOrderInfo().getItems();
            // The params are changed in place and reassigned at the end so the gravity takes
            // effect; with no products, the images and gravity keep their previous state.
            FrameLayout.LayoutParams frontImageLayoutParams = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();
            if (productsList != null && !productsList.isEmpty()) {
                ImageLoader.with(ivFrontImage.getContext().getApplicationContext())
                        .load(PrefManager.getInstance().getImageBaseUrl() + productsList.get(0).getImage())
                        .placeholder(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ciruclar_placeholder_bg))
                        .centerCrop()
                        .apply(ImageOptions.circleCrop())
                        .error(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ciruclar_placeholder_bg)).into(ivFrontImage);
                // A second product moves the front image to the end and fills the back slot; a
                // single product centres the front image and hides the back slot.
                if (productsList.size() > 1) {
                    frontImageLayoutParams.gravity = Gravity.END;
                    ivBackImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(ivBackImage.getContext().getApplicationContext())
                            .load(PrefManager.getInstance().getImageBaseUrl() + productsList.get(1).getImage())
                            .placeholder(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ciruclar_placeholder_bg))
                            .centerCrop()
                            .apply(ImageOptions.circleCrop())
                            .error(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ciruclar_placeholder_bg)).into(ivBackImage);
                } else {
                    frontImageLayoutParams.gravity = Gravity.CENTER;
                    ivBackImage.setVisibility(View.GONE);
                }

            }
            ivFrontImage.setLayoutParams(frontImageLayoutParams);
        } else {
            // Zero size plus GONE takes the row out of the list's layout.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);

        }
        // widget title
        if (item.widgetData.getTitle() != null && !item.widgetData.getTitle().isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.widgetData.getTitle());
            if (!StringUtils2.isEmpty(item.widgetData.getUnicode())) {
                tvTitle.setText(Html.fromHtml(item.widgetData.getTitle() + StringUtils2.toHtmlUnicode(item.widgetData.getUnicode())));
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }
}
