/*
 * Shows one past order: it reads an order from the fragment arguments and fills a price breakdown,
 * order number, date, item count, delivery or store address and a list of ordered products.
 * onCreate builds the adapter and reads the order before any view exists. onViewCreated builds the
 * view from that order, then gets or creates an activity-scoped view model. It then loads product
 * details on an I/O thread, and a LiveData observer hands the result to showOrderItems on the main
 * thread. After layout, a posted task re-constrains the order number so it does not run into the
 * date. The back button is forwarded to the host activity, which must implement BackListener.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.kfc.jordan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.FragmentActivity;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.DialogHelper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import app.core.common.shared.support.misc.OrderDataSource;
import app.core.common.shared.support.misc.OrderListViewModel;
import app.core.common.shared.support.misc.ResourceProvider;
import io.reactivex.schedulers.Schedulers;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.SubTaxClickListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.ViewModelFactory;

/**
 * Fragment for a single order that fills its adapter through the OrderDetailCallback contract.
 */
public class OrderDetailsFragment extends BaseFragment implements OrderDetailAdapter.OrderDetailCallback {

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.iv_tag_image)
    public AppCompatImageView ivTagImage;
    @BindView(R.id.iv_more)
    public AppCompatImageView ivMore;
    @BindView(R.id.tv_tag_name)
    public AppCompatTextView tvTagName;
    @BindView(R.id.tv_total_items)
    public AppCompatTextView tvTotalItems;
    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;
    @BindView(R.id.rv_order_detail)
    public RecyclerView rvOrderDetail;
    @BindView(R.id.ll_order_price_cont)
    public LinearLayout llOrderPriceContainer;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.ll_order_id_container)
    public ConstraintLayout llOrderIdContainer;

    /**
     * Created in onCreate rather than with the view, so it outlives view recreation; its discount
     * is set from the price rows and its lists from showOrderItems.
     */
    public OrderDetailAdapter adapter;
    /**
     * Host activity, assigned in onAttach; the back-button click forwards to it.
     */
    public BackListener listener;
    /**
     * Null when no "data" argument was supplied, in which case onViewCreated skips all
     * order-specific filling.
     */
    public OrderInfo orderInfo;
    /**
     * Assigned near the end of onViewCreated; the shipping info click handler reads it, which can
     * only run after that method has returned.
     */
    public OrderListViewModel viewModel;

    /**
     * Contract the hosting activity must implement; onAttach rejects any host that does not.
     */
    public interface BackListener{
        void onBackClicked();
    }

    /**
     * Measures both views unconstrained and compares their screen x positions, returning false if
     * either is null. In left-to-right mode it checks whether the right edge of the first reaches
     * the left edge of the second, for example view1 at x=40 with width 200 gives x1=240, and
     * view2 at x=220 gives overlap. A zero position on either side always yields false.
     */
    public final boolean isOverlapping(View view1, View view2) {
        boolean overlaps = false;
        if(view1 != null && view2 != null) {

            int[] firstPosition = new int[2];
            int[] secondPosition = new int[2];
            view1.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view2.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view1.getLocationOnScreen(firstPosition);
            view2.getLocationOnScreen(secondPosition);
            int x1, x2;
            if (PrefManager.getInstance().isRtl()) {
                x1 = view1.getMeasuredWidth() + firstPosition[0];
                // When both views start at the same x, the second position is shifted past the
                // first view's right edge.
                x2 = (secondPosition[0]==firstPosition[0]) ? view1.getMeasuredWidth() + firstPosition[0] + secondPosition[0] : secondPosition[0];
            } else {
                x1 = view1.getMeasuredWidth() + firstPosition[0];
                x2 = secondPosition[0];
            }
            if (PrefManager.getInstance().isRtl()) {
                overlaps = x1 <= x2 && x1!=0 && x2!=0;
            } else {
                overlaps = x1 >= x2 && x1!=0 && x2!=0;
            }

        }
        return overlaps;
    }

    /**
     * Replaces any rows already in the adapter, so a second delivery of items does not
     * duplicate them.
     */
    public void showOrderItems(List customizedItems) {
        OrderDetailAdapter adapter = this.adapter;
        // Order rows come from the order itself; the parameter fills only the customized list.
        List<ProductDbDto> items = orderInfo.getItems();
        adapter.orderItems.clear();
        adapter.customizedItems.clear();
        adapter.orderItems.addAll(items);
        adapter.customizedItems.addAll(customizedItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach so the back click never meets a null listener.
        if (!(context instanceof BackListener)) {
            throw new IllegalStateException(context.getResources().
                    getString(R.string.host_must_implement_iloginhost));
        }
        listener = (BackListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OrderDetailAdapter(this);
        // A missing bundle or key leaves orderInfo null rather than throwing.
        if (getArguments()!= null && getArguments().containsKey("data")) {
            orderInfo = getArguments().getParcelable("data");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_details, container, false);
        // ButterKnife finds OrderDetailsFragment_ViewBinding for this class and runs it, filling
        // the view fields and the back click.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open info or breakup popup so it does not stay attached to a view that is
        // going away.
        DialogHelper.dismissPopupWindow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (orderInfo != null) {
            List<Amount> amountList = orderInfo.getAmount();
            Amount vat = orderInfo.getVat();
            // Cleared first so a recreated view does not stack a second copy of the price rows.
            llOrderPriceContainer.removeAllViews();

            // Price rows are built only when the country label map exists; otherwise the container
            // stays empty.
            if (CountryUtils.getCountryConstants() != null && CountryUtils.getCountryConstants().getCartAmountHashmap() != null) {
                HashMap<String, String> amountMap = CountryUtils.getCountryConstants().getCartAmountHashmap();
                for (Amount amount : amountList) {
                    // Case-sensitive match, unlike the other type checks, and it does not stop the
                    // row from being shown.
                    if (amount.getType().equals("DISCOUNT"))
                        adapter.discount = amount.getAmount();
                    View singleItemContainer;
                    ConstraintLayout rl_strike_price=null;
                    TextView tv_strike_amount= null;
                    // TOTAL rows use a separate layout with a VAT line and no strike-out views, so
                    // the strike references stay null for them.
                    if (amount.getType().equalsIgnoreCase("TOTAL")) {
                        singleItemContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llOrderPriceContainer, false);
                        AppCompatTextView tvVatInfo = singleItemContainer.findViewById(R.id.tv_vat_info);
                        // The VAT line shows only for a positive VAT amount; the VAT object must
                        // be non-null whenever a TOTAL row exists.
                        if (vat.getAmount() > 0) {
                            tvVatInfo.setVisibility(View.VISIBLE);
                            tvVatInfo.setText(String.format(ResourceProvider.instance.get(App.appContext).getString(R.string.vat_format), lookupLabelOrDefault(amountMap, vat.getType()), StringUtils2.formatPrice(vat.getAmount()),
                                    AppComponent.getComponent().currencyFormatter.getCurrencySymbol()));
                        } else
                            tvVatInfo.setVisibility(View.GONE);

                    } else {
                        singleItemContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llOrderPriceContainer, false);
                        rl_strike_price=singleItemContainer.findViewById(R.id.rl_strike_price);
                        tv_strike_amount=singleItemContainer.findViewById(R.id.tv_strike_amount);
                    }
                    TextView tvItemInfo = singleItemContainer.findViewById(R.id.tv_item_info);
                    TextView tvItemAmount = singleItemContainer.findViewById(R.id.tv_item_amount);
                    tvItemInfo.setText(lookupLabelOrDefault(amountMap,amount.getType()));
                    tvItemAmount.setText(String.format(Locale.ENGLISH, tvItemAmount.getContext().getString(R.string.format_product_price), "", StringUtils2.formatPrice((amount.getAmount())), AppComponent.getComponent().currencyFormatter.getCurrencySymbol()));
                    // Subtracted amounts are re-rendered with a leading "- " and the coupon
                    // colour, replacing the plain text set just above.
                    if (amount.getAction().equalsIgnoreCase("subtract")){
                        tvItemAmount.setText(String.format(Locale.ENGLISH, tvItemAmount.getContext().getString(R.string.format_product_price), "- ", StringUtils2.formatPrice((amount.getAmount())), AppComponent.getComponent().currencyFormatter.getCurrencySymbol()));
                        tvItemAmount.setTextColor(ResourceProvider.instance.get(App.appContext).getColor(R.color.cart_coupon_apply));
                    }
                    // The tax info icon appears only for an exclusive tax that has at least one
                    // sub-tax.
                    if (amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amount.getSubTaxList() != null && amount.getSubTaxList().size() > 0) {
                        AppCompatImageView icVatInfo = singleItemContainer.findViewById(R.id.ic_tax_info);
                        icVatInfo.setVisibility(View.VISIBLE);
                        icVatInfo.setOnClickListener(new SubTaxClickListener(this, tvItemInfo, amount, amountMap));
                    } else if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                        if(rl_strike_price!=null&& tv_strike_amount!=null){
                            // The struck-out price shows only when the charged fee is below it,
                            // e.g. amount 1.5 with strike-out 2.0 shows it, while 2.0 with 2.0
                            // hides it.
                            if(amount.getAmount()<amount.getStrikeOutAmount()){
                                rl_strike_price.setVisibility(View.VISIBLE);
                                tv_strike_amount.setText(String.format("%s %s", StringUtils2.formatPrice((amount.getStrikeOutAmount())),AppComponent.getComponent().currencyFormatter.getCurrencySymbol()));
                            }else
                                rl_strike_price.setVisibility(View.GONE);
                        }else {
                            if(rl_strike_price!=null)
                                rl_strike_price.setVisibility(View.GONE);
                        }
                        AppCompatImageView icVatInfo = singleItemContainer.findViewById(R.id.ic_tax_info);
                        if (PrefManager.getInstance().isDynamicDeliveryTextEnabled()) {
                            icVatInfo.setVisibility(View.VISIBLE);
                            // Prefers the itemised delivery popup when a breakup list and
                            // placeholder both exist, falls back to the plain text popup, and
                            // records the click even when neither popup opens.
                            icVatInfo.setOnClickListener(v -> {
                                if(amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size()>0 && !StringUtils2.isEmpty(PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder()))
                                {
                                    DialogHelper.showDeliveryBreakupPopup(tvItemInfo, PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder(), amount.getDeliveryBreakup(), PrefManager.getInstance().isRtl()); }
                                else if(!StringUtils2.isEmpty(PrefManager.getInstance().getDeliveryFeeBreakup())) {
                                    DialogHelper.showInfoPopup(tvItemInfo, PrefManager.getInstance().getDeliveryFeeBreakup());
                                }
                                viewModel.trackBillingClick(amount,"OrderDetail");
                            });
                        } else {
                            icVatInfo.setVisibility(View.GONE);
                        }
                    }

                    llOrderPriceContainer.addView(singleItemContainer);
                }
            }
            // A null status leaves the order number view as laid out.
            if(orderInfo.getStatus() != null){
                if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    StringUtils.setStatusText(ResourceProvider.instance,App.appContext,R.string.pending_confirmation,tvOrderId);
                } else {
                    tvOrderId.setText(StringUtils2.formatOrderNumber(getString(R.string.order_no), orderInfo));
                }
            }
            tvOrderDate.setText(DateConverter.format(orderInfo.getCreatedAt(), "dd MMM yyyy"));
            // Any count of 1 or less uses the singular word, so zero items also reads as singular.
            tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), getString(orderInfo.getItems().size() > 1 ?R.string.items : R.string.item)));
            ivMore.setVisibility(View.GONE);
            if (!StringUtils2.isEmpty(orderInfo.getOrderType()) && orderInfo.getOrderType().equalsIgnoreCase("DELIVERY") && orderInfo.getAddress() != null) {
                tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(R.string.deliver_to), getAddressTag(orderInfo.getAddress().addressType)));
                // Only the exact upper-case values change the icon; other types keep the layout's
                // default image.
                switch (orderInfo.getAddress().addressType) {
                    case "HOME":
                        ivTagImage.setImageResource(R.drawable.ic_home);
                        break;
                    case "HOTEL":
                        ivTagImage.setImageResource(R.drawable.ic_hotel);
                        break;
                    case "OFFICE":
                        ivTagImage.setImageResource(R.drawable.ic_office);
                        break;
                    case "OTHER":
                        ivTagImage.setImageResource(R.drawable.ic_location);
                        break;
                }
                // The three address lines are joined with spaces; only the third is trimmed.
                tvCompleteAddress.setText(String.format("%s %s %s", orderInfo.getAddress().addressLine1, orderInfo.getAddress().addressLine2, orderInfo.getAddress().addressLine3.trim()));
            } else if (orderInfo.getStore() != null) {

                if (!StringUtils2.isEmpty(orderInfo.getOrderType()) && orderInfo.getOrderType().equals("DRIVETHRU")) {
                    tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(R.string.drive_through_dash), orderInfo.getStore().getLocalizedName()));
                } else {
                    // Store orders other than drive-through read as pickup, or carhop for a pickup
                    // whose address subtype is CARHOP, and as dine-in for every other type.
                    tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(orderInfo.getOrderType().equals("PICKUP") ?
                            ((orderInfo.getAddress() != null && !StringUtils2.isEmpty(orderInfo.getAddress().addressSubType) && orderInfo.getAddress().addressSubType.equalsIgnoreCase("CARHOP")) ? R.string.carhop : R.string.pickup_from) : R.string.dine_in_dash), orderInfo.getStore().getLocalizedName()));
                }
                ivTagImage.setImageResource(R.drawable.ic_location);
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
            }
            // Posted so it runs after layout, when screen positions are real; the isAdded check
            // skips it if the fragment has since been detached.
            tvOrderId.post(() -> {
                if(isAdded()) {
                    boolean overlaps = isOverlapping(tvOrderId, tvOrderDate);
                    ConstraintSetEditor set = new ConstraintSetEditor();
                    set.cloneFrom(llOrderIdContainer);
                    ConstraintLayout.LayoutParams params =
                            (ConstraintLayout.LayoutParams) tvOrderId.getLayoutParams();
                    // sides: 6 = start, 7 = end; id 0 = parent
                    if (overlaps) {
                        // On overlap the order number spans from the parent start to 5dp before
                        // the date, and a width of 0 lets the constraints set its width.
                        set.connect(tvOrderId.getId(), 6, 0, 6, 0);
                        set.connect(tvOrderId.getId(), 7, tvOrderDate.getId(), 6
                                , ResourceProvider.instance.get(App.getContext()).getDimensionPixelSize(R.dimen._5dp));
                        params.width = 0;
                    } else {
                        // Without overlap it wraps its text and loses its end constraint.
                        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        set.clear(tvOrderId.getId(), 7);
                    }

                    tvOrderId.setLayoutParams(params);
                    set.applyTo(llOrderIdContainer);
                }
            });
        }
        tvToolbarTitle.setText(getString(R.string.order_detail));
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderDetail.setAdapter(adapter);
        // Reuse the activity-scoped view model or create and store a new one
        FragmentActivity activity = getActivity();
        ViewModelFactory factory = AppInitializer.getInstance().getViewModelFactory();
        ViewModelStore viewModelStore = activity.getViewModelStore();
        String canonicalName = OrderListViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<OrderListViewModel> modelClass = OrderListViewModel.class;
        // The key uses the same prefix as ViewModelProvider's default key, so a default provider
        // lookup on this activity finds the same instance.
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        if (modelClass.isInstance(model)) {
            // A reused model is passed back to a requery-aware factory before use.
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = factory.create(OrderListViewModel.class);
            viewModelStore.put(key, model);
        }
        (viewModel = (OrderListViewModel) model).initialize(getActivity(), OrderDetailsFragment.class.getSimpleName());
        viewModel.logScreenView(OrderDetailsFragment.class.getSimpleName());
        if (orderInfo != null && orderInfo.getItems() != null) {
            // Resolve the ordered products in the background and show them once ready
            List<?> items = orderInfo.getItems();
            OrderDataSource dataSource = viewModel.orderDataSource;
            MutableLiveData<List> itemsData = new MutableLiveData<>();
            // Each item is resolved on an I/O thread and the results are gathered into one list;
            // postValue brings it to the main thread, and an error is only printed, leaving the
            // list empty.
            Observable.fromIterable(items).subscribeOn(Schedulers.io()).map(item -> dataSource.loadProductDetails((ProductDbDto) item)).toList().subscribe(itemsData::postValue, Throwable::printStackTrace);
            // Observed against the fragment lifecycle; each delivery replaces the adapter rows
            // through showOrderItems.
            itemsData.observe(this, (Observer<List>) this::showOrderItems);
        }
    }

    /**
     * Maps an address type, matched without case against two spellings each, to a localised label;
     * any unmatched value gives the "other" label, and the tag must not be null.
     */
    private String getAddressTag(String tag) {
        String addressTag = ResourceProvider.instance.get(App.appContext).getString(R.string.other);
        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            addressTag = ResourceProvider.instance.get(App.appContext).getString(R.string.home);
        } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
            addressTag = ResourceProvider.instance.get(App.appContext).getString(R.string.office);
        } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
            addressTag = ResourceProvider.instance.get(App.appContext).getString(R.string.other);
        } else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")) {
            addressTag = ResourceProvider.instance.get(App.appContext).getString(R.string.hotel);
        }
        return addressTag;
    }

    /**
     * Static route to the label lookup for callers that hold only the fragment, such as the
     * sub-tax click listener.
     */
    public static String lookupLabel(OrderDetailsFragment fragment, HashMap amountMap, String label) {
        return fragment.lookupLabelOrDefault(amountMap, label);
    }

    /**
     * Returns the mapped label when the map has one, otherwise the key itself, e.g. a map holding
     * TOTAL maps TOTAL to its label but returns SHIPPING unchanged. A null map also returns the
     * key.
     */
    public final String lookupLabelOrDefault(HashMap<String, String> amountMap, String label) {
        String lookupLabel = label;
        if (amountMap!=null) {
            lookupLabel = amountMap.get(label) != null ? amountMap.get(label) : lookupLabel;
        }
        return lookupLabel;
    }
}
