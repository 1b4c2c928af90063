/*
 * Renders a home-screen card for a pending order, or collapses the list row when the item carries
 * no order info. The card shows the order number, date, an item summary, the last amount in the
 * order's amount list and up to two product images. The adapter builds the holder with a listener
 * that must be a HomeWidgetAdapter, then calls bind for each item. bind stores the item in
 * widgets, and the one-click reorder row reads it on tap to log the widget sequence before asking
 * the adapter to open the orders tab. Both image slots load through loadProductImage.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import app.base.core.common.shared.util.ImageOptions;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class ReOrderViewHolder extends BaseViewHolder {


    /**
     * These views are filled by ButterKnife.bind in the constructor, so each id must exist in the
     * inflated row layout.
     */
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
    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_order_price)
    public AppCompatTextView tvOrderPrice;

    @BindView(R.id.tv_one_click_des)
    public AppCompatTextView tvOneCLickDes;

    @BindView(R.id.ll_one_click_reorder)
    public LinearLayout llOneClickReOrder;


    /**
     * Holds the item from the latest bind, and the reorder click handler reads its sequence, so a
     * click before any bind would find it null.
     */
    public HomeWidgets widgets;


    /**
     * Holds the order from the most recent bind that had order info, and it is not cleared when a
     * later bind collapses the row.
     */
    public OrderInfo orderInfo;

    public ReOrderViewHolder(View view, final ReOrderActionListener listener) {
        super(view);
        ButterKnife.bind(this, view);

        // The captured listener is cast to HomeWidgetAdapter only when the row is tapped, so
        // passing any other implementation fails at click time rather than here.
        llOneClickReOrder.setOnClickListener(new LambdaClickListener(v -> onOneClickReOrder(listener, v)));


    }

    /**
     * Logs the click against the bound widget's sequence before switching tabs; the view and the
     * declared listener type are not otherwise used.
     */
    public void onOneClickReOrder(ReOrderActionListener listener, View view) {
        AnalyticsLogger.trackWidgetClick(widgets.widgetData.getSequence());
        ((HomeWidgetAdapter) listener).openOrdersTab();
    }


    public interface ReOrderActionListener {
        void openOrdersTab();

    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        widgets = item;
        // The card needs both the pending order and its order info; if either is missing, the else
        // branch shrinks the row to nothing.
        if (item.pendingOrder != null &&
                item.pendingOrder.getOrderInfo() != null) {
            // The params are rebuilt on every visible bind because a recycled holder may still
            // carry the 0 by 0 params from a collapsed bind; the margins are 15 dp at the sides
            // and 10 dp at the top and bottom.
            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(UiUtilsKt.dpToPx(15, App.appContext), UiUtilsKt.dpToPx(10, App.appContext), UiUtilsKt.dpToPx(15, App.appContext), UiUtilsKt.dpToPx(10, App.appContext));
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(View.VISIBLE);
            // On this card the track-order label and the description are hidden and the reorder
            // row is shown; the description still receives its text below.
            tvTrackOrder.setVisibility(View.GONE);
            llOneClickReOrder.setVisibility(View.VISIBLE);
            tvOneCLickDes.setVisibility(View.GONE);
            // Reads REORDER_TIMER_DURATION with a default of 10; multiplying by 1000 and dividing
            // by 1000 returns the stored int, so with nothing stored the text is formatted with
            // 10.
            tvOneCLickDes.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.auto_confirm_txt), ((PrefManager.getInstance().preferences.getInt("REORDER_TIMER_DURATION", 10) * 1000) / 1000)));
            orderInfo = item.pendingOrder.getOrderInfo();
            tvOrderDate.setText(DateConverter.format(orderInfo.getCreatedAt(), "dd MMM, yyyy"));
            // limit the order number to 70% of the parent's width once it is laid out
            tvOrderId.post(() -> {
                // Posting defers this until after layout, when the parent's width is known; a
                // width of 0 means no layout yet and is skipped. For example, a 400 px parent caps
                // the order number at 280 px.
                if (tvOrderId != null) {
                    if (tvOrderId.getParent() instanceof ConstraintLayout) {
                        if (((ConstraintLayout) tvOrderId.getParent()).getWidth() != 0) {
                            tvOrderId.setMaxWidth((int) (((ConstraintLayout) tvOrderId.getParent()).getWidth() * 0.7));
                        }
                    }
                }
            });

            // The order number is formatted from the order_no string and the whole order info.
            tvOrderId.setText(StringUtils2.formatOrderNumber(tvOrderDate.getContext().getString(R.string.order_no), item.pendingOrder.getOrderInfo()));
            StringBuilder quality = new StringBuilder();
            if (item.pendingOrder.getOrderInfo().getItems() != null) {
                for (ProductDbDto product :
                        item.pendingOrder.getOrderInfo().getItems()) {
                    // A separator goes before every entry except the first, so quantities 2 and 1
                    // for "Tea" and "Cake" give "2 Tea, 1 Cake"; a null item list leaves the text
                    // empty.
                    quality.append(quality.length() == 0 ? "" : ", ");
                    quality.append(product.getQty());
                    quality.append(" ").append(product.getName());
                }
            }
            tvDetail.setText(quality);
            List<Amount> amountsList = item.pendingOrder.getOrderInfo().getAmount();
            // Shows the last entry of the amount list, so with three amounts index 2 is shown; the
            // list must hold at least one entry here.
            tvOrderPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(amountsList.get(amountsList.size() - 1).getAmount()), AppComponent.getInstance().currencyProvider.getCurrency()));
            List<ProductDbDto> productsList = item.pendingOrder.getOrderInfo().getItems();
            // The existing params object is changed and written back at the end of the branch so
            // the gravity change takes effect; with no products, neither image loads and the
            // gravity and back image stay as the previous bind left them.
            FrameLayout.LayoutParams frontImageLayoutParams = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();
            if (productsList != null && !productsList.isEmpty()) {
                loadProductImage(productsList, ivFrontImage, 0);
                // With two or more products, the front image moves to the end and the back slot
                // shows the second product; with exactly one, the front image is centred and the
                // back slot hidden.
                if (productsList.size() > 1) {
                    frontImageLayoutParams.gravity = Gravity.END;
                    ivBackImage.setVisibility(View.VISIBLE);
                    loadProductImage(productsList, ivBackImage, 1);
                } else {
                    frontImageLayoutParams.gravity = Gravity.CENTER;
                    ivBackImage.setVisibility(View.GONE);
                }

            }
            ivFrontImage.setLayoutParams(frontImageLayoutParams);
        } else {
            // Zero-size params together with GONE make the list give this row no space at all.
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

    /**
     * Joins the image base URL with the image path of the product at index and loads it
     * centre-cropped into a circle, using the circular placeholder both while loading and on
     * error; index must be within the list.
     */
    public final void loadProductImage(List<ProductDbDto> productsList, ImageView frontImage, int index) {
        ImageLoader.with(frontImage.getContext().getApplicationContext())
                .load(PrefManager.getInstance().getImageBaseUrl() + productsList.get(index).getImage())
                .placeholder(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ciruclar_placeholder_bg))
                .centerCrop()
                .apply(ImageOptions.circleCrop())
                .error(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ciruclar_placeholder_bg)).into(frontImage);
    }
}
