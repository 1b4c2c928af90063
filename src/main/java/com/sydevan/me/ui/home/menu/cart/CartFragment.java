/*
 * Shows the cart, keeps it validated against the server and turns each validation result into
 * screen state: totals, the place-order button, coupon and free-item handling, surprise-coupon
 * dialogs and minimum-order warnings. Cart items come in through the view model's cart-items
 * observer into onCartItemsChanged, which calls refreshCartIfReady; that calls
 * requestCartValidation and then cartViewModel.validateCart, and the answer comes back through the
 * cartValidation observer into onCartValidated, applyValidation and updateCartUi. Bursts of
 * refresh requests are merged through validationQueue, so only one validation runs at a time and
 * at most one more follows it. The coupon code, deal and chosen free items are shared state: they
 * are copied into PrefManager and the app-wide cartState so they survive the view. The hosting
 * activity must implement CartHost, because onAttach throws otherwise, and the view models are
 * activity-scoped so other screens work on the same cart.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.CouponConfig;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ExploreMenu;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.GlideWrapper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kfc.jordan.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.util.AppDialog;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.CartAdapter;
import app.core.common.shared.support.util.CartAdapterDataObserver;
import app.core.common.shared.support.misc.CartDeliveryObserver;
import app.core.common.shared.support.util.CartDiffCallback;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartRepository;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.CouponApplyListener;
import app.core.common.shared.support.util.CouponConfigObserver;
import app.core.common.shared.support.misc.CouponExhaustListener;
import app.core.common.shared.support.misc.CouponInvalidListener;
import app.core.common.shared.support.misc.CouponStateObserver;
import app.core.common.shared.support.misc.DialogCloseListener;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.DiscountItemSheetCallback;
import app.core.common.shared.support.util.DismissSheetClickListener;
import app.core.common.shared.support.util.Injector;
import app.core.common.shared.support.misc.ItemIdComparator;
import app.core.common.shared.support.misc.MinAmountListener;
import app.core.common.shared.support.misc.ProductMenuDao;
import app.core.common.shared.support.misc.ProductMenuDao;
import app.core.common.shared.support.misc.ProductQueryTask;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ReviewCartListener;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.CartDealCallback;
import app.core.common.shared.support.misc.SurpriseDismissListener;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.UpsellResultHandler;
import app.core.common.shared.support.misc.ViewModelFactory;
import app.core.common.shared.support.misc.ViewModelFactory2;


public class CartFragment extends BaseFragment implements CartAdapter.CartListener {

    /**
     * Used as the log tag, as the screen name given to the cart view model, and as the identifier
     * passed to host.onBackFromCart.
     */
    public static final String TAG = CartFragment.class.getSimpleName();
  /**
   * The cart list; it is hidden by showEmptyCart and shown again by showCartContent.
   */
  @BindView(R.id.rv_cart)
  public RecyclerView rvCart;
  @BindView(R.id.tv_edit) public AppCompatTextView tvEdit;
  @BindView(R.id.cl_cart) public ConstraintLayout clCart;
  @BindView(R.id.tv_items) public AppCompatTextView tvItems;
  @BindView(R.id.tv_price) public AppCompatTextView tvPrice;
  @BindView(R.id.cl_view_cart) public ConstraintLayout clViewCart;
  @BindView(R.id.tv_add_to_cart) public AppCompatTextView tvAddToCart;
  @BindView(R.id.tv_items_label) public AppCompatTextView tvItemsLabel;
  @BindView(R.id.tv_no_of_cart_items) public AppCompatTextView tvNoOfCartItems;
  /**
   * The shimmer runs only while the place-order button is enabled: updateCartUi starts it and
   * disablePlaceOrder stops it.
   */
  @BindView(R.id.shimmer_layout)
  public ShimmerFrameLayout shimmerFrameLayout;
  @BindView(R.id.cl_empty_error_container) public ConstraintLayout clEmptyErrorContainer;
  @BindView(R.id.rl_cart_container)
  public RelativeLayout rlCartContainer;
  /**
   * Visible only when the savings-visibility preference equals 1; retry and error states hide it.
   */
  @BindView(R.id.tv_saved)
  public AppCompatTextView tvSaved;
  /**
   * Minimum-order message; updateMovLabel shows it when the discounted subtotal is not eligible
   * for the current order type and hides it otherwise.
   */
  @BindView(R.id.tv_mov)
  public AppCompatTextView tvMov;  @BindView(R.id.iv_product_image) public AppCompatImageView ivProductImage;
  /**
   * Built in onCreate, once per fragment instance, and fed again through submitCartItems whenever
   * any of its inputs changes: items, add-ons, coupon, validation, free items, instructions or
   * go-green settings.
   */
  public CartAdapter cartAdapter;
  public CartViewModel cartViewModel;
  /**
   * True while a validation is running (set only when the fragment is active); a place-order tap
   * in that state only shows the loader instead of starting another request.
   */
  public boolean isLoading;
  /**
   * Last list emitted by the view model; null until the first emission, so requestCartValidation
   * does nothing until then.
   */
  public List<AddressItem> cartItems;
  /**
   * Billing lines from the last validation; null until one arrives, which the place-order path
   * checks before reading totals, VAT or shipping.
   */
  public List<Amount> amounts;
  public CartValidationResModel cartValidation;
  public AddOnsCartItem addOnsItem;
    public GoGreenConfig goGreenConfig;
    public OptionalGoGreenConfig optionalGoGreen;
    /**
     * An empty string means no coupon; applyCouponCode is the single place that also persists the
     * value to PrefManager.
     */
    public String couponCode = "";
    /**
     * Gates loaders, the retry state and deferred refreshes; setActive changes it and can start a
     * validation.
     */
    public boolean isActive = true;
    /**
     * Merges validation requests. Each refreshCartIfReady adds an entry and only the first entry
     * starts a request; onCartValidated removes one entry and, if any remain, clears them all and
     * validates once more. Example: three refreshes during one request leave three entries; the
     * answer removes one, two remain, so they are cleared and a single new request is sent, whose
     * answer then finds the queue empty and is applied.
     */
    public Queue<Boolean> validationQueue = new ArrayDeque<>();
    public Deal deal;
    /**
     * Makes onCartLoaded and the cart session start run only on the first non-empty item list for
     * this fragment instance.
     */
    public boolean firstLoad = true;
    public boolean isReorder = false;
    /**
     * Read from the "data" argument. The value 1 puts the screen in the retry state, makes
     * setActive validate at once, and is passed to checkout as 3.
     */
    public int dataState;
    /**
     * Set to 1 by showCartMessage and to 2 by finishCartFlow; the place-order path calls
     * finishCartFlow when it finds 1.
     */
    public int nextAction = 0;
    /**
     * Reset in onViewCreated; while false, new cart items and the end of a cart review that did
     * not come from the cart both trigger a refresh.
     */
    public boolean hasLoadedOnce = false;

    /**
     * Becoming active with dataState 1 re-opens ordering and validates straight away; becoming
     * inactive only stores the flag.
     */
    public void setActive(boolean active) {
        isActive = active;
        if (active && dataState == 1) {
            showLoader();
            // Lets the next place-order tap validate again instead of going on to checkout.
            canPlaceOrder = true;
            requestCartValidation();
        }
    }

    /**
     * True means a place-order tap first validates the cart; enablePlaceOrder sets it false after
     * a good validation so the next tap goes to checkout, and onCartError sets it back to true.
     */
    public boolean canPlaceOrder = true;
    /**
     * When true, updateCartUi shows the coupon-applied dialog for an applied coupon. It is seeded
     * from the shared state view model's isLoading flag and set by the validatedCart observer.
     */
    public boolean surpriseShown = false;
    /**
     * Sent with every validateCart call. It is false within the apply-later window read in
     * onViewCreated and becomes false once a surprise coupon is set through applyCouponCode.
     */
    public boolean showSurprise = true;
    /**
     * After the coupon-applied dialog has been shown once, a surprise deal no longer forces it
     * again.
     */
    public boolean surpriseHandled = false;
    public CartViewModel2 cartStateViewModel;

    public DiscountItemResponse discountItemResponse;

    /**
     * Set when the coupon-applied dialog is shown; while true, onCartValidated does not open the
     * free-item sheet itself.
     */
    public boolean couponPending = false;
    /**
     * Records that a validation was skipped because a cart review was running; the cart-review
     * observer runs it once the review has finished.
     */
    public boolean refreshPending;
    /**
     * When set, a successful validation performs a click on the view-cart button; onCartError
     * clears it.
     */
    public boolean viewCartPending;
    /**
     * The review-cart alert created in updateCartUi; while it is non-null no second one is
     * created.
     */
    public Dialog progressDialog;
    /**
     * Holds the coupon-not-applied dialog so that repeated taps do not stack another one.
     */
    public Dialog invalidCouponDialog;
    /**
     * Order type string sent to validateCart, filled by resolveOrderType just before each request.
     */
    public String orderType;
  /**
   * Free items offered by the last validation; copied into cartState by setSelectedFreeItems.
   */
  public FreeItems pendingFreeItems;
  /**
   * The user's free-item choice, copied into the app-wide cartState; null means nothing has been
   * chosen.
   */
  public FreeItems selectedFreeItems;
  /**
   * The open free-item or discount-item sheet. While it is non-null neither kind of sheet opens
   * again, and the free-item sheet clears it when dismissed.
   */
  public BottomSheetDialog freeItemSheet;
  /**
   * Ensures the coupon-usage-exhausted alert is created only once.
   */
  public Dialog couponExhaustDialog;
  /**
   * Set by the remove-coupon event and reset by every click handled in onViewClicked; when it is
   * true and the checkout fragment is showing, onCartValidated pushes the new validation to
   * checkout.
   */
  public boolean exploreMenuClicked = false;

    public CartHost host;

    /**
     * Static entry point so callback classes can set the free-item choice without reaching private
     * state.
     */
    public static void applyFreeItemsSelection(CartFragment fragment, FreeItems selected) {
        fragment.setSelectedFreeItems(selected);
    }

    /**
     * Continues the free-item flow after a dialog. It needs cartValidation to be non-null; when it
     * offers no free items only the host's loading flag changes.
     */
    public static void resumeFreeItemFlow(CartFragment fragment) {
        fragment.host.setCartLoading(true);
        if (fragment.cartValidation.getFreeItems() != null &&
                fragment.cartValidation.getFreeItems().getFreeItemDbDtoList() != null &&
                fragment.cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0) {
            fragment.pendingFreeItems = fragment.cartValidation.getFreeItems();

            // A discount item already in the cart while the current deal is not of type
            // discountItem means the cart is stale, so it is reloaded instead of offering the
            // sheet.
            if (fragment.hasDiscountFreeItem() && (fragment.deal == null ||
                    !fragment.deal.getCouponType().equalsIgnoreCase("discountItem"))) {
                fragment.reloadCart();
                return;
            }

            fragment.showFreeItemSheet();
        }
    }

    /**
     * Opens the free-item picker for pendingFreeItems with the current choice preselected. It does
     * nothing for an empty cart or while any sheet is open, and it requires cartItems to be
     * non-null.
     */
    public final void showFreeItemSheet() {
        Log.e(TAG, "showBottomSheet: ");
        if (cartItems.size() == 0) {
            return;
        }
        if (freeItemSheet != null) {
            return;
        }
        // A one-element array so the anonymous callbacks can share a writable flag; onCancelled
        // sets it so that the dismiss which follows a cancel does not remove the coupon a second
        // time.
        final boolean[] removeSelectedItems = {false};

        freeItemSheet = DialogHelper.showFreeItemSheet(getActivity(), selectedFreeItems, pendingFreeItems, false, new DialogHelper.FreeItemCallback() {
            @Override
            public void onItemSelected(FreeItems model) {
                // Stores the choice app-wide and revalidates so the prices include the chosen free
                // item.
                applyFreeItemsSelection(CartFragment.this, model);
                refreshCartIfReady();
            }

            @Override
                public void onDismissed() {
                    // Cleared first so a later validation can open the sheet again.
                    freeItemSheet = null;
                    // Dismissed without cancelling and without any choice: the coupon that brought
                    // the free items is dropped and the cart revalidated.
                    if (!removeSelectedItems[0]) {
                        if (selectedFreeItems == null) {
                            removeCouponAndRevalidate(CartFragment.this);
                        }
                    }
                }

            @Override
            public void onCancelled() {
                // Cancelling always drops the coupon, whether or not a choice had been made.
                removeSelectedItems[0] = true;
                removeCouponAndRevalidate(CartFragment.this);
            }
        });
    }

    /**
     *  If user skip/dismiss free items or promo code which carries free item, then remove coupon code from there
     *  call validation after removing coupon.
     * */
    public static void removeCouponAndRevalidate(CartFragment fragment) {
        Log.e(TAG, "removeCouponAndHitCartValidationApi: ");
        // An empty code also clears the selected free items, the stored deal and the persisted
        // coupon, through applyCouponCode.
        fragment.applyCouponCode("");
        fragment.refreshCartIfReady();
    }

    /**
     * Keeps the choice in three places, the fragment, cartState.selectedFreeItems and
     * cartState.freeItems, so other screens see the same pair; the host then redraws its cart
     * view.
     */
    public final void setSelectedFreeItems(FreeItems freeItems) {
        selectedFreeItems = freeItems;
        AppComponent.getInstance().cartState.selectedFreeItems = freeItems;
        AppComponent.getInstance().cartState.freeItems = pendingFreeItems;
        host.refreshCartView();
        CartViewModel viewModel = cartViewModel;
        // Re-attach the cart items source so the total amount is recalculated.
        viewModel.subtotal.removeSource(viewModel.cartItems);
        // Removing before adding matters: MediatorLiveData throws when the same source is added
        // again with a different observer, and each lambda here is a new observer.
        viewModel.subtotal.addSource(viewModel.cartItems, source -> viewModel.onCartItemsUpdated(source));
    }

    /**
     * True when at least one cart line has isDiscountItem 0; false for a null or empty cart.
     */
    public final boolean hasRegularItem() {
        if (cartItems != null) {
            for (AddressItem item : cartItems) {
                if (item.cartItem.isDiscountItem == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when at least one cart line has isDiscountItem 1; false for a null or empty cart.
     */
    public boolean hasDiscountFreeItem() {
        if (cartItems != null) {
            for (AddressItem item : cartItems) {
                if (item.cartItem.isDiscountItem == 1) {
                    return true;
                }
            }
        }
        return false;
    }

  /**
   * Builds and shows the discount-item sheet from an event carrying CartEntry rows. It needs a
   * non-empty cart, a non-empty list, no open sheet, an attached activity and a deal with a
   * discount amount; in any other case freeItemSheet is left or set to null.
   */
  public void showDiscountBottomSheet(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            List allItems = (List) event.getData();
            CartViewModel viewModel = cartViewModel;
            // Detaches the database-backed source added in onDiscountProductsLoaded, so later
            // table changes cannot emit again and reopen the sheet.
            viewModel.bottomSheetLiveData.removeSource(viewModel.discountProductsSource);

            Log.e(TAG, "showBottomSheetDiscounted: ");
            if (cartItems.size() != 0 && allItems != null && allItems.size() != 0 && freeItemSheet == null) {
                boolean[] removeSelectedItems = new boolean[1];
                Context context = getActivity();
                Deal coupon = deal;
                DialogHelper.CartItemCallback listener = new DiscountItemSheetCallback(this, removeSelectedItems);
                AppBottomSheetDialog sheet;
                if (context != null && coupon != null && coupon.getDiscountAmount() != null && allItems.size() != 0) {
                    // Holds the currently chosen entry, first row by default; the row click
                    // handler replaces it and the confirm button reads it.
                    CartEntry[] currentSelectedItem = {(CartEntry) allItems.get(0)};
                    sheet = new AppBottomSheetDialog(context);
                    // Value 3 is the bottom-sheet behaviour's expanded state, so the sheet opens
                    // fully.
                    sheet.getBehavior().setState(3);
                    sheet.setContentView(R.layout.bottomsheet_free_item);
                    // Makes the container behind the sheet transparent so that only the inflated
                    // layout's own background shows.
                    sheet.getWindow().findViewById(R.id.design_bottom_sheet)
                            .setBackgroundResource(android.R.color.transparent);
                    Button cancelButton = (AppCompatButton) sheet.findViewById(R.id.btn_cancel);
                    AppCompatButton confirmButton = (AppCompatButton) sheet.findViewById(R.id.btn_confirm);
                    ImageView crossView = (AppCompatImageView) sheet.findViewById(R.id.iv_cross);
                    TextView congratsView = (TextView) sheet.findViewById(R.id.tv_congrats_des);
                    TextView titleView = (TextView) sheet.findViewById(R.id.tv_title);
                    congratsView.setText(context.getString(R.string.discount_item_congrats_des));
                    titleView.setText(context.getString(R.string.discount_item_title));
                    cancelButton.setText(context.getString(R.string.remove));
                    AppBottomSheetDialog dialog = sheet;
                    cancelButton.setOnClickListener(v -> DialogHelper.onDiscountItemCancelClick(dialog, listener, v));
                    confirmButton.setOnClickListener(v -> DialogHelper.onDiscountItemConfirmClick(dialog, listener, currentSelectedItem, v));
                    sheet.setOnDismissListener(dialogInterface -> DialogHelper.onDiscountItemSheetDismiss(listener, dialogInterface));
                    LinearLayout itemContainer = (LinearLayout) sheet.findViewById(R.id.ll_free_item);
                    // Clears rows left from an earlier build of the same layout.
                    if ((itemContainer != null ? itemContainer.getChildCount() : 0) > 0) {
                        itemContainer.removeAllViews();
                    }
                    List<View> itemViews = new ArrayList<>();
                    for (int i = 0; i < allItems.size(); i++) {
                        CartEntry entry = (CartEntry) allItems.get(i);
                        View itemView = LayoutInflater.from(itemContainer.getContext())
                                .inflate(R.layout.layout_free_item_new, itemContainer, false);
                        View divider = itemView.findViewById(R.id.view_divider);
                        TextView nameView = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
                        AppCompatTextView priceView = (AppCompatTextView) itemView.findViewById(R.id.tv_price);
                        TextView freeView = (AppCompatTextView) itemView.findViewById(R.id.tv_free);
                        ImageView itemImage = (AppCompatImageView) itemView.findViewById(R.id.iv_image);
                        // The divider is hidden only under the last row.
                        if (i == allItems.size() - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                        Glide.with(itemImage.getContext().getApplicationContext())
                                .load(PrefManager.getInstance().getImageBaseUrl() + entry.product.getImage())
                                .placeholder(R.drawable.placeholder_bg).into(itemImage);
                        nameView.setText(entry.product.getName());
                        // Price after the coupon discount. Example: price 5.0 and discount 3.5
                        // give 1.5, shown in the free label as a price; a discount of 5.0 or more
                        // gives 0 or less and the row shows the free text instead.
                        double remaining = entry.product.getFinalPrice() - coupon.getDiscountAmount();
                        priceView.setVisibility(View.VISIBLE);
                        // The original price is shown struck through next to the reduced one.
                        priceView.setBackgroundResource(R.drawable.strikethru_transp);
                        String priceFormat = ResourceProvider.Instance.get(App.context).getString(R.string.txt_product_price);
                        Object[] args = new Object[2];
                        args[0] = StringUtils2.formatPrice(entry.product.getFinalPrice());
                        args[1] = AppComponent.getInstance().cartState.getCurrency();
                        priceView.setText(String.format(priceFormat, args));
                        if (remaining <= 0.0) {
                            freeView.setText(context.getString(R.string.free));
                        } else {
                            freeView.setText(String.format(ResourceProvider.Instance.get(App.context).getString(R.string.txt_product_price),
                                    StringUtils2.formatPrice(entry.product.getFinalPrice() - coupon.getDiscountAmount().floatValue()),
                                    AppComponent.getInstance().cartState.getCurrency()));
                        }
                        // Selecting a row updates currentSelectedItem and the confirm button,
                        // using itemViews to find the other rows.
                        itemView.setOnClickListener(v -> DialogHelper.onDiscountItemSelected(allItems, itemViews, currentSelectedItem, confirmButton, v));
                        crossView.setOnClickListener(new DismissSheetClickListener(sheet));
                        // The product id is kept as the row tag so a row can be matched to its
                        // entry.
                        itemView.setTag(Integer.valueOf(entry.product.getId()));
                        itemViews.add(itemView);
                        itemContainer.addView(itemView);
                    }
                    // Sets the confirm button's state from the initial choice before the sheet is
                    // shown.
                    DialogHelper.updateDiscountItemButton(confirmButton, currentSelectedItem[0]);
                    // Pre-check the radio button of the initially selected item.
                    if (currentSelectedItem[0] != null) {
                        for (int i = 0; i < allItems.size(); i++) {
                            if (currentSelectedItem[0].product.getId() == ((CartEntry) allItems.get(i)).product.getId()) {
                                ((RadioButton) itemViews.get(i).findViewById(R.id.rb_free_item)).setChecked(true);
                                break;
                            }
                        }
                    }
                    sheet.show();
                } else {
                    sheet = null;
                }
                // Also blocks the free-item sheet while this one is open, because
                // showFreeItemSheet returns when the field is set.
                freeItemSheet = sheet;
            }
        }
    }

    /**
     * Inflates and binds the views; without a "data" argument dataState stays 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, view);
        if(getArguments() != null && getArguments().containsKey("data")) {
            dataState = getArguments().getInt("data");
        }
        return view;
    }

  /**
   * Attaching to an activity that does not implement CartHost fails with IllegalStateException, so
   * host is never null once attached.
   */
  @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CartHost) {
            host = (CartHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    /**
     * The adapter is created once per fragment instance, so it outlives view re-creation, and the
     * new view gets the same adapter in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartAdapter = new CartAdapter(new CartDiffCallback(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The savings label follows a remote preference: 1 shows it, any other value hides it.
        if (PrefManager.getInstance().getSavingsVisibility() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);
        }
        tvAddToCart.setText(getString(R.string.place_order));
        // Restores the coupon, the deal and the free-item choice saved earlier, so a reopened cart
        // starts with the same coupon state before validation.
        couponCode = PrefManager.getInstance().getCouponCode();
        deal = PrefManager.getInstance().getDeal();
        selectedFreeItems = AppComponent.getInstance().cartState.selectedFreeItems;
        // Makes the first item emission of this view validate the cart.
        hasLoadedOnce = false;

        if(getArguments() != null && getArguments().containsKey("REORDER_DATA")){
            isReorder = getArguments().getBoolean("REORDER_DATA");
        }

        // Look up the activity-scoped view models in the store, creating them when missing.
        AppComponent appComponent = AppComponent.getInstance();
        CartRepository2 cartRepository2 = new CartRepository2(appComponent);
        ViewModelFactory2 stateFactory = new ViewModelFactory2(cartRepository2);
        // The shared state view model carries a one-shot flag from other screens: it is copied
        // into surpriseShown and then cleared so it is used only once.
        cartStateViewModel = new ViewModelProvider(getActivity(), stateFactory).get(CartViewModel2.class);
        surpriseShown = cartStateViewModel.isLoading;
        cartStateViewModel.isLoading = false;

        FragmentActivity activity = getActivity();
        ViewModelProvider.Factory factory = Injector.getInstance().getViewModelFactory();
        // Activity-scoped, so the checkout and menu screens share this same cart view model and
        // its LiveData.
        cartViewModel = new ViewModelProvider(activity, factory).get(CartViewModel.class);
        cartViewModel.init(getActivity(), CartFragment.TAG);
        cartViewModel.setScreenName(CartFragment.TAG);
        cartViewModel.setScreenCategory("Cart");
        goGreenConfig = cartViewModel.getGoGreenConfig();

        // Time when a surprise coupon was put off for later; 0 means it never was, and then the
        // surprise offer is allowed.
        long addedTime = cartViewModel.repository2.appComponent.prefManager.preferences
                .getLong("SUSRPRISE_COUPON_APPLY_LATER", 0L);
        if(addedTime == 0){
            showSurprise = true;
        }else{
            // Allowed again only after isTimeExpired reports the stored time older than the 3 * 24
            // = 72 limit.
            boolean daysPassed = UiUtilsKt.isTimeExpired(addedTime, 3 * 24);
            showSurprise = daysPassed;
        }
        Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
        cartViewModel.logViewCart();
        // Each new subtotal event posts true to cartUpdatedLiveData, telling other observers the
        // cart changed.
        cartViewModel.subtotal.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                event.getData().floatValue();
                cartViewModel.cartUpdatedLiveData.postValue(Boolean.TRUE);
            }
        });
        cartViewModel.itemCountLiveData.observe(getViewLifecycleOwner(), this::onItemCountChanged);
        cartViewModel.savings.observe(getViewLifecycleOwner(), this::onSavedAmountChanged);
        cartStateViewModel.productAddedEvent.observe(getViewLifecycleOwner(), this::onProductImageChanged);

        // Placeholder list shown until the upsell items are loaded.
        MutableLiveData upsellLiveData = new MutableLiveData<>();
        ArrayList list = new ArrayList<>();
        ArrayList<ProductDbDto> placeholderProducts = new ArrayList<>();
        ProductDbDto placeholder = new ProductDbDto();
        placeholder.setViewIdentifier(2);
        placeholderProducts.add(placeholder);
        list.add(new AddOnsCartItem(placeholderProducts));
        list.add(new ExploreMenu());
        list.add(new ApplyCoupon());
        ArrayList<Amount> billingAmounts = new ArrayList<>();
        list.add(new CartBilling(billingAmounts, 0.0F, null));
        upsellLiveData.setValue(list);
        upsellLiveData.observe(getViewLifecycleOwner(), (Observer<List>) this::updateUpsellList);

        cartViewModel.failureEvents.observe(getViewLifecycleOwner(), this::onCartError);
        // State 1 shows the loader, 2 hides it and any other value changes nothing.
        cartViewModel.loaderStateLiveData.observe(getViewLifecycleOwner(), loaderState -> {
                int state = loaderState;
                if (state != 1) {
                    if (state == 2) {
                        hideLoader();
                    }
                } else {
                    showLoader();
                }
            });

        // A customization request that has not been handled opens the product customization screen
        // through the host.
        cartViewModel.customizationCart.observe(getViewLifecycleOwner(), uiEvent -> {
            if (uiEvent != null && !uiEvent.isAlreadyHandled()) {
                host.openProductCustomization(uiEvent.getData());
            }
        });
        // Main data path: every change to the cart items enters through onCartItemsChanged.
        cartViewModel.getCartItems().observe(getViewLifecycleOwner(), this::onCartItemsChanged);
        cartViewModel.couponLiveData.observe(getViewLifecycleOwner(), new CouponStateObserver(this));
        // A validation result delivered here clears the free-item choice, sets surpriseShown so
        // updateCartUi shows the applied dialog, and reloads the cart. When the coupon was not
        // applied, a discount deal exists and only discount items are in the cart, the products of
        // the deal's category are loaded for the discount sheet.
        cartViewModel.validatedCart.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                setSelectedFreeItems(null);
                CartValidationResModel data = event.getData();
                surpriseShown = true;
                applyCouponFromModel(data);
                updateCartUi(false, data);
                reloadCart();
                if(data.getCouponApplied() == 0 && data.getDiscountDeal() != null && !hasRegularItem()){
                    showLoader();
                    cartViewModel.loadDiscountedProducts("" + data.getDiscountDeal().getCategoryId());
                }
            }
        });

        // Normal validation answers go to onCartValidated, which also handles queued requests.
        cartViewModel.cartValidation.observe(getViewLifecycleOwner(), this::onCartValidated);
        // These two are observed with the fragment's lifecycle rather than the view's, so they
        // stay registered while the view is gone.
        cartViewModel.discountedProducts.observe(this, this::onDiscountProductsLoaded);
        cartViewModel.bottomSheetLiveData.observe(this,this::showDiscountBottomSheet);

      // While a cart review runs, an active fragment swaps its loader for a progress dialog and
      // the review alert is dismissed. When the review ends, a refresh skipped earlier runs: for a
      // review that came from the cart unless it ended with error 304, otherwise only before the
      // first load.
      AppComponent.getInstance().cartReviewLiveData.observe(getViewLifecycleOwner(), apiResource -> {
        // Results arriving while detached or without a view are ignored.
        if (getActivity() == null || getView() == null) return;
        if (apiResource != null && apiResource.getProgress() != null && apiResource.getProgress()) {
          if (isActive) {
            hideLoader();
              showProgressDialog();
          }
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        } else {
          dismissProgressDialog();
          if (refreshPending && isActive) {
            refreshPending = false;
            if (apiResource != null) {
              if (apiResource.isReviewFromCart()) {
                if (apiResource.getError() != 304) {
                  refreshCartIfReady();
                }
              } else if (!hasLoadedOnce) {
                refreshCartIfReady();
              }
            }
          } else {
            // An inactive fragment drops the pending refresh instead of keeping it for later.
            refreshPending = false;
          }
        }
      });

        cartViewModel.couponConfigLiveData.observe(this, new CouponConfigObserver(this));
        cartStateViewModel.selectedDeliveryLiveData.observe(this, new CartDeliveryObserver(this));
        // A true remove-coupon event marks the request as coming from outside the cart and removes
        // the coupon, which triggers a new validation.
        cartViewModel.removeCouponLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled() && event.getData().booleanValue()) {
                exploreMenuClicked = true;
                onRemoveCouponClicked(0);
            }
        });

      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
          LinearLayoutManager.VERTICAL, false);
        rvCart.setLayoutManager(layoutManager);
        rvCart.setAdapter(cartAdapter);
        // The observer gets this fragment so it can react to changes in the adapter's list.
        cartAdapter.registerAdapterDataObserver(new CartAdapterDataObserver(this));
      goGreenConfig = cartViewModel.getGoGreenConfig();
        // The instructions row shows the model the view model last emitted.
        cartViewModel.instructionEvents.observe(getViewLifecycleOwner(), event -> {
            cartViewModel.instructionModel = event.peekContent();
            cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);
        });
        // The optional go-green options offered for this cart get their row; the choices made there go with the order.
        cartViewModel.goGreenConfig.observe(getViewLifecycleOwner(), event -> {
            optionalGoGreen = event.peekContent();
            cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);
        });
        // Retry state: the button reads retry with no arrow, price and savings are hidden, and
        // since canPlaceOrder is still true the next tap validates.
        if(dataState == 1){
            isLoading = false;
            tvAddToCart.setText(getString(R.string.retry));
            tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvPrice.setVisibility(View.GONE);
            tvSaved.setVisibility(View.GONE);
        }
    }


  /**
   * On success the new add-ons replace the old ones. On failure any earlier add-ons stay, and the
   * adapter's copy is cleared only if there were none. Either way the list is submitted again.
   */
  public void onUpsellResultLoaded(Result result) {
      if (result.isSuccessful()) {
          addOnsItem = (AddOnsCartItem) result.getData();
          cartAdapter.addOnsItem = addOnsItem;
      } else {
          if (addOnsItem == null) {
              cartAdapter.addOnsItem = null;
          }
      }
      cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);
  }

  /**
   * Submits a new list instance with the given rows; a new instance is needed because
   * ListAdapter.submitList does nothing when handed the list it already holds.
   */
  public void updateUpsellList(List models) {
        ListAdapter adapter = cartAdapter;
        ArrayList items = new ArrayList<>(adapter.getCurrentList());
        items.clear();
        items.addAll(models);
        adapter.submitList(items);
    }

    /**
     * Needs amounts to be non-null because the subtotal helper iterates it. The minimum comes from
     * the repository by order type: 2 or 3 use the order minimum, 1 pickup, 6 drive-thru, 4
     * dine-in, and every other value carhop.
     */
    public final void updateMovLabel() {
      if (!cartViewModel.isAmountEligible(getSubtotalAfterDiscount(amounts))) {
        tvMov.setVisibility(View.VISIBLE);
        int orderType = cartViewModel.getOrderType();
        float minAmount = 0;
        if(orderType == 2 || orderType == 3){
          minAmount = cartViewModel.repository2.getMinOrderAmount();
        } else if(orderType == 1){
          minAmount = cartViewModel.repository2.getMinPickupAmount();
        } else if(orderType == 6){
          minAmount = cartViewModel.repository2.getMinDriveThruAmount();
        } else if(orderType == 4){
          minAmount = cartViewModel.repository2.getMinDineAmount();
        }else {
          minAmount = cartViewModel.repository2.getMinCarhopAmount();
        }
        // The message uses the discounted subtotal, the exclusive tax, the minimum and the
        // shipping amount, and whether a coupon is set; the colour argument differs from the one
        // the minimum-order dialog uses.
        tvMov.setText(StringUtils2.buildMinAmountMessage(StringUtils2.isEmpty(couponCode), getSubtotalAfterDiscount(amounts),
            getExclusiveTax(amounts), minAmount, getShippingAmount(amounts),
            R.color.colorCouponNotValidText));
        } else {
        tvMov.setVisibility(View.GONE);
      }
    }

    /**
     * Already-handled events are skipped. A zero count clears the item text and shows the empty
     * state; any other count updates the badge and the labels.
     */
    public void onItemCountChanged(Event event){
      if (event == null || event.isAlreadyHandled()) return;

      int data = (Integer) event.getData();
      if (data != 0) {
        if (data < 10) {
          tvItems.setText(String.format(Locale.ENGLISH, "%d", data));
        } else {
          tvItems.setText(String.valueOf(data));
        }
        // Exactly one item uses the singular cart text and every other count the plural; the short
        // label is plural only above 1.
        if (data == 1) {
          tvNoOfCartItems.setText(String.format(getString(R.string.cart_item), String.valueOf(data)));
        } else {
          tvNoOfCartItems.setText(String.format(getString(R.string.cart_items), String.valueOf(data)));
        }
        if (data > 1) {
          tvItemsLabel.setText(ResourceProvider.Instance.get(App.context).getString(R.string.items));
        } else {
          tvItemsLabel.setText(ResourceProvider.Instance.get(App.context).getString(R.string.item));
        }

      } else {
        tvNoOfCartItems.setText(null);
        showEmptyCart();
      }
    }

    /**
     * The saved-amount text changes only for amounts above 0, and its visibility is set only when
     * the last validation returned at least one item.
     */
    public void onSavedAmountChanged(Event event) {
      if (event == null || event.isAlreadyHandled()) return;

      float data = (Float) event.getData();
      if (data > 0) {
        tvSaved.setText(String.format(ResourceProvider.Instance.get(App.context).getString(R.string.you_saved),
            StringUtils2.formatPrice(data), AppComponent.getInstance().cartState.getCurrency()));
      }
      if (cartValidation != null && cartValidation.getItems() != null && cartValidation.getItems().size() > 0) {
        tvSaved.setVisibility(PrefManager.getInstance().getSavingsVisibility() == 1 ? View.VISIBLE : View.GONE);
      }
    }

    /**
     * Uses peekContent, so even an already-handled event updates the image. Glide uses the
     * application context so the load is not tied to this fragment; the placeholder also serves as
     * the error image.
     */
    public void onProductImageChanged(Event event) {
      if (event == null) return;

      ProductDbDto data = (ProductDbDto) event.peekContent();
      if (data != null) {
        Glide.with(ivProductImage.getContext().getApplicationContext())
            .load(PrefManager.getInstance().getImageBaseUrl() + data.getImageSmall())
            .error(ResourceProvider.Instance.get(App.context).getDrawable(R.drawable.placeholder_bg))
            .placeholder(ResourceProvider.Instance.get(App.context).getDrawable(R.drawable.placeholder_bg)).into(ivProductImage);
      }
    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.cl_view_cart, R.id.tv_explore_menu, R.id.tv_add_to_cart})
    public void onViewClicked(View view) {
        // Any click here means the next validation result comes from the cart itself, not from the
        // remove-coupon event.
        exploreMenuClicked = false;
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackFromCart(TAG);
                // The keyboard is hidden after the host handles back, since instructions editing
                // can leave it open.
                UiUtilsKt.hideKeyboard(getActivity());
                break;
            case R.id.tv_explore_menu: {
                FirebaseAnalytics analytics = App.analytics;
                Bundle bundle = new Bundle();
                analytics.logEvent("ClickOnExploreMenuOnCart", bundle);
                // Explore menu is logged to analytics and then handed to the host as a cart
                // update.
                host.onCartUpdated();
                break;
            }
            case R.id.tv_edit:
                host.openEditCart();
                break;
            // Both buttons share one path. Without network an error is shown. A running validation
            // only shows the loader. When canPlaceOrder is true the cart is validated first;
            // otherwise the last validation decides between checkout, the coupon-not-applied
            // dialog and the minimum-order dialog.
            case R.id.tv_add_to_cart:
            case R.id.cl_view_cart:
                if (StringUtils2.isNetworkAvailable()) {
                    // A tap is a user action, so later validations no longer count as a reorder.
                    isReorder = false;
                    if (isLoading) {
                        showLoader();
                    } else if (canPlaceOrder) {
                        showLoader();
                        requestCartValidation();
          } else if (amounts != null) {
                        // Remember VAT and shipping for a later reorder.
                        if (cartValidation != null && cartValidation.getVat() != null) {
                            PrefManager vatPrefs = AppComponent.getInstance().prefManager;
                            vatPrefs.preferences.edit().putFloat("REORDER_VAT", cartValidation.getVat().getAmount()).apply();
                            PrefManager shippingPrefs = AppComponent.getInstance().prefManager;
                            float shippingAmount = 0.0F;
                            // Uses the first SHIPPING line; with none the stored value is 0.
                            for (int index = 0; index < amounts.size(); index++) {
                                if (amounts.get(index).getType().equalsIgnoreCase("SHIPPING")) {
                                    shippingAmount = amounts.get(index).getAmount();
                                    break;
                                }
                            }
                            shippingPrefs.preferences.edit().putFloat("REORDER_SHIPPING", shippingAmount).apply();
                        }
            if (cartViewModel.isAmountEligible(getSubtotalAfterDiscount(amounts))) {

              // Goes to checkout when no coupon is set or the server applied it; a coupon that was
              // set but not applied asks the user first.
              if (StringUtils2.isEmpty(couponCode) || cartValidation.getCouponApplied() != 0) {
                // dataState 1 is sent as 3, and the field is reset to 0 so the retry state does
                // not carry over.
                host.openCheckoutScreen(amounts, cartValidation.getVat(), dataState == 1 ?
                    3 : dataState, cartValidation.getHash(), cartValidation.isFirestoreEnable());
                dataState = 0;
              } else {
                if (invalidCouponDialog == null) {
                  cartViewModel.logCouponEvent(couponCode, "ViewInvalidCouponPopUp", null);
                  Context context = getContext();
                  DialogHelper.ConfirmCallback callback = new CouponInvalidListener(this);
                  AppDialog dialog = new AppDialog(context);
                  dialog.setContentView(R.layout.dialog_view);
                  ((AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header))
                      .setText(context.getString(R.string.dialog_coupon_not_applied_header));
                  ((AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg))
                      .setText(context.getString(R.string.dialog_coupon_not_applied_msg));
                  TextView positiveButton = (AppCompatTextView) dialog.findViewById(R.id.btn_positive);
                  positiveButton.setText(context.getString(R.string.dialog_coupon_not_applied_pos_btn));
                  TextView negativeButton = (AppCompatTextView) dialog.findViewById(R.id.btn_negative);
                  negativeButton.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
                  positiveButton.setOnClickListener(v -> DialogHelper.confirmAndDismissOnClick(callback, dialog, v));
                  negativeButton.setOnClickListener(v -> DialogHelper.cancelAndDismissOnClose(callback, dialog, v));
                  // Neither back nor an outside touch closes it, so the user must pick one of the
                  // two buttons.
                  dialog.setCancelable(false);
                  dialog.setCanceledOnTouchOutside(false);
                  dialog.show();
                  invalidCouponDialog = dialog;
                }
              }
            } else {
                            // Below the minimum: analytics are logged only when an address is
                            // saved, and then the minimum-order dialog is shown.
                            float subtotal = getSubtotalAfterDiscount(amounts);
                            CartRepository repository = cartViewModel.repository2;
                            SavedAddress address = repository.appComponent.prefManager.getSelectedAddress();
                            int deliveryType;
                            if (address != null) {
                                deliveryType = address.getDeliveryType();
                            } else {
                                deliveryType = 2;
                            }
                            if (address != null) {
                                AppComponent component = repository.appComponent;
                                // The minimum for analytics comes from preferences by delivery
                                // type, with 23.0 when the key is missing. Example: a pickup
                                // address with no MIN_ORDER_PICKUP stored logs 23.0.
                                float minimumAmount = deliveryType == 1
                                        ? Float.valueOf(component.prefManager.preferences.getFloat("MIN_ORDER_PICKUP", 23.0F)).floatValue()
                                        : component.prefManager.preferences.getFloat("minOrderAmount", 23.0F);
                                // Carhop requires a pickup address whose store subtype is CARHOP;
                                // every other delivery type is logged as Delivery.
                                boolean isCarhop = deliveryType == 1
                                        && address.getStore().getAddressSubType().equalsIgnoreCase("CARHOP");
                                Bundle bundle = new Bundle();
                                bundle.putString("EventCategory",
                                        deliveryType != 1 ? "Delivery"
                                        : isCarhop ? "Pickup (CarHop)" : "Pickup (FromStore)");
                                bundle.putFloat("EventAction", subtotal);
                                bundle.putFloat("EventLabel", minimumAmount);
                                App.analytics.logEvent("MinimumOrderValue", bundle);
                            }

                            // Same order-type mapping as updateMovLabel, so the dialog and the
                            // inline label show the same minimum.
                            int orderType = cartViewModel.getOrderType();
                            float minAmount;
                            if (orderType == 2 || orderType == 3) {
                              minAmount = cartViewModel.repository2.getMinOrderAmount();
                            } else if (orderType == 1) {
                              minAmount = cartViewModel.repository2.getMinPickupAmount();
                            } else if (orderType == 6) {
                              minAmount = cartViewModel.repository2.getMinDriveThruAmount();
                            } else if (orderType == 4) {
                              minAmount = cartViewModel.repository2.getMinDineAmount();
                            } else {
                              minAmount = cartViewModel.repository2.getMinCarhopAmount();
                            }
                            Context context = getContext();
                            DialogHelper.ConfirmCallback callback = new MinAmountListener(this);
                            SpannableString message = StringUtils2.buildMinAmountMessage(StringUtils2.isEmpty(couponCode),
                                    getSubtotalAfterDiscount(amounts), getExclusiveTax(amounts), minAmount,
                                    getShippingAmount(amounts), R.color.colorMinAmountTextColor);
                            Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_minimum_amount_cart);
                            Window window = dialog.getWindow();
                            // The dialog is centred, 90% of the screen wide and as tall as its
                            // content.
                            WindowManager.LayoutParams lp = StringUtils.getLayoutParams(0, window);
                            lp.gravity = Gravity.CENTER;
                            lp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);
                            TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
                            Button exploreButton = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
                            TextView dismissView = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
                            ((AppCompatTextView) dialog.findViewById(R.id.tv_header))
                                    .setText(App.context.getString(R.string.minimum_amount));
                            messageView.setText(message);
                            dismissView.setOnClickListener(v -> DialogHelper.cancelAndDismissOnClose(callback, dialog, v));
                            exploreButton.setOnClickListener(v -> DialogHelper.confirmAndDismissOnClick(callback, dialog, v));
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
            }
            // A message set through showCartMessage ends the cart session after the tap, whichever
            // branch ran above.
            if (nextAction == 1) {
                            finishCartFlow();
          }
          }
        } else {
          showError(getString(R.string.txt_no_internet));
        }
        break;
            default:
                break;
        }

    }

    /**
     * A null list is ignored. The list is stored and pushed on to the adapter, the view model and
     * the repository, which also drives the repository's totals. Customized items disable
     * ordering, and the first emission of an active view validates the cart.
     */
    public void onCartItemsChanged(List items) {
        if (items == null) return;
        cartItems = items;
        if (items.size() == 0) {
            showEmptyCart();
        } else {
            showCartContent();
            // The cart session starts with the first item's cartId on the first non-empty list
            // only.
            if (firstLoad) {
                cartViewModel.onCartLoaded();
                cartViewModel.updateCartSession(true, ((AddressItem) items.get(0)).cartItem.cartId);
                firstLoad = false;
            }
        }
        cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation,
                selectedFreeItems, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);

        CartViewModel viewModel = cartViewModel;
        viewModel.cartItems.setValue(items);
        CartRepository repository = viewModel.repository2;
        repository.cartItems = items;
        repository.cartTotalLive.setValue(items);

        // Ordering stays disabled while any line carries a customization; updateCartUi applies the
        // same rule.
        if (hasCustomizedItems()) {
            disablePlaceOrder();
        }
        getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);

        // Later emissions after the first load, or any emission while inactive, do not validate
        // here.
        if (isActive && !hasLoadedOnce) {
            cartViewModel.updateCartItems(items);
            refreshCartIfReady();
        }
    }

    /* Removes coupon and revalidate cart again*/
    public void onRemoveCouponClicked(int validation) {
        String code = couponCode;
        Deal deal;
        if (cartValidation != null) {
            deal = cartValidation.getDeal();
        } else {
            deal = null;
        }
        Bundle bundle = new Bundle();
        if (deal != null) {
            if (deal.isSupriseCoupon() == 1) {
                bundle.putString("EventAction", "RemoveSurpriseCoupon");
                bundle.putString("Removed", "AfterCouponApply");
                bundle.putString("EventCategory", "ClickonSurpriseCouponBox");
            } else if (deal.isCouponNameHidden() == 1) {
                bundle.putString("EventAction", "RemoveHiddenCoupon");
                bundle.putString("EventCategory", "ClickonHiddenCouponBox");
            } else {
                bundle.putString("EventAction", "RemoveNormalCoupon");
                bundle.putString("EventCategory", "ClickonNormalCouponBox");
            }
        }
        bundle.putString("EventLabel", code.toUpperCase());
        App.analytics.logEvent("CouponFailure", bundle);
        if (cartValidation != null) {
            Log.e(TAG, "removeCouponAndHitCartValidationApi: ");
            applyCouponCode("");
            refreshCartIfReady();
        }
    }

    /** An instruction action on the cart's instructions row: tracked, and the editor opened. */
    public void onInstructionsClick(String action) {
        cartViewModel.trackInstructionEvent(action);
        // Uses the first line's cartId, so the cart must be non-empty; passes false where
        // onInstructionsDone passes true.
        cartViewModel.loadInstructions(false, cartItems.get(0).cartItem.cartId);
    }

    /** The instructions were confirmed: they are kept for the order and shown read-only. */
    public void onInstructionsDone() {
        cartViewModel.saveInstructions();
        cartViewModel.loadInstructions(true, cartItems.get(0).cartItem.cartId);
        hideKeyboard();
    }

    /**
     * Hides the list, the edit action and the cart bar, and shows the empty container;
     * showCartContent reverses each of these.
     */
    public final void showEmptyCart() {
        rvCart.setVisibility(View.GONE);
        clEmptyErrorContainer.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        clCart.setVisibility(View.GONE);
    }

    /**
     * Setting nextAction to 2 stops the place-order path from finishing again. The session is
     * closed with the Done label, and completion is logged only when the cart still has items.
     */
    public void finishCartFlow() {
        nextAction = 2;
        cartViewModel.setSessionLabel("Done");
        cartViewModel.endSession();
        if (cartItems != null && cartItems.size() > 0) {
            cartViewModel.logCartCompleted(cartItems.get(0).cartItem.cartId);
            cartViewModel.updateCartSession(true, cartItems.get(0).cartItem.cartId);
        }
    }

    /**
     * Runs only while attached. The order flags are reset even for handled events, so the next tap
     * validates again, and auto-fetch in the shared state stops.
     */
    public void onCartError(Event event) {
        if(!isAdded()) return;

        canPlaceOrder = true;
        isLoading = false;

        if (cartStateViewModel != null) {
            cartStateViewModel.shouldAutoFetch = false;
        }
        if (event == null || event.isAlreadyHandled()) return;
        hideLoader();
        FailureResponse data = (FailureResponse) event.getData();
        // 411 and 409 open retry dialogs, 401 and 410 show the retry state with the server's
        // error, and any other code shows the retry state with a generic message only when active.
        if (data.getCode() == 411) {
            showUnavailableDialog(data.getMessage());
        } else if (data.getCode() == 409) {
            showConflictDialog(data.getMessage());
        } else if (data.getCode() == 401 || data.getCode() == 410) {
            tvAddToCart.setText(getString(R.string.retry));
            tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvPrice.setVisibility(View.GONE);
            tvSaved.setVisibility(View.GONE);
            showError(data);
        } else {
            if (isActive) {
                tvAddToCart.setText(getString(R.string.retry));
                tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvPrice.setVisibility(View.GONE);
                tvSaved.setVisibility(View.GONE);
                showError(getString(R.string.txt_something_went_wrong));
            }
        }
        viewCartPending = false;
        // Dropping the queued requests means the next refreshCartIfReady starts a new request
        // instead of waiting for an answer that will not come.
        validationQueue.clear();
        // The coupon is dropped when it offered free items and none were chosen, or when the code
        // is set but no validation exists or that validation has no deal or no coupon id.
        if (cartValidation != null
                && !StringUtils2.isEmpty(couponCode)
                && cartValidation.getDeal() != null
                && !StringUtils2.isEmpty(cartValidation.getDeal().getCouponId())
                && cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0
                && cartValidation.getSelFreeItem().getFreeItemDbDtoList().size() == 0) {
            applyCouponCode("");
        } else if (cartValidation == null && !StringUtils2.isEmpty(couponCode)
                || cartValidation != null && !StringUtils2.isEmpty(couponCode) && (cartValidation.getDeal() == null
                || cartValidation.getDeal() != null && StringUtils2.isEmpty(cartValidation.getDeal().getCouponId()))) {
            applyCouponCode("");
        }
    }

    /**
     * Retry asks the host to retry the cart; dismiss only closes the alert.
     */
    public final void showConflictDialog(String message) {
        DialogHelper.showAlertDialog(getContext(), getString(R.string.oops), message, getString(R.string.retry), getString(R.string.dismiss), new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                host.onCartRetry();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same dialog as the conflict case, used for code 411; retry goes to the host.
     */
    public final void showUnavailableDialog(String message) {
        DialogHelper.showAlertDialog(getContext(), getString(R.string.oops), message, getString(R.string.retry), getString(R.string.dismiss), new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                host.onCartRetry();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs only while attached and for events not yet handled. The answer removes its queue entry
     * and, if newer requests are waiting, is discarded in favour of one more validation; otherwise
     * it is applied.
     */
    public void onCartValidated(Event event) {
        if (!isAdded() || event == null || event.isAlreadyHandled()) return;
            CartValidationResModel data = (CartValidationResModel) event.getData();
        validationQueue.poll();
        // A newer validation request arrived meanwhile, so validate again.
        if (validationQueue.size() > 0) {
            validationQueue.clear();
            if (isActive){
                showLoader();
            }
            requestCartValidation();
        } else {
            // Upsell products are requested for the validated item list.
            loadUpsellProducts(data.getItems());
            if(isActive) {
                enablePlaceOrder();
                hideLoader();
              }

            applyValidation(false, data);
            updateMovLabel();
      // A set coupon is logged as valid or invalid from couponApplied.
      if (!StringUtils2.isEmpty(couponCode)) {
        cartViewModel.logCouponResult(couponCode, data.getCouponApplied() == 1 ? "valid" : "invalid",
            deal);
      }
      if (viewCartPending) {
        viewCartPending = false;
        // The click runs after enablePlaceOrder set canPlaceOrder false, so it goes on to the
        // checkout branch instead of validating again.
        clViewCart.performClick();
      }

      if (cartStateViewModel != null) {
        cartStateViewModel.shouldAutoFetch = true;
      }

      // No coupon when the code is empty or no validation exists; valid when the server applied
      // it; surprise-invalid when the saved deal is a surprise coupon; invalid otherwise.
      CartConstants.CouponValidationEnum couponValidationEnum;
      if (StringUtils2.isEmpty(couponCode) || cartValidation == null) {
        couponValidationEnum = CartConstants.CouponValidationEnum.NO_COUPON;
      } else {
        Deal couponDeal = PrefManager.getInstance().getDeal();
                if (cartValidation.getCouponApplied() == 1) {
                    couponValidationEnum = CartConstants.CouponValidationEnum.VALID_COUPON;
          } else if (couponDeal != null && couponDeal.getIsSupriseCoupon() == 1) {
                    couponValidationEnum = CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON;
          } else {
                    couponValidationEnum = CartConstants.CouponValidationEnum.INVALID_COUPON;
                }
            }
            switch (couponValidationEnum) {
                case VALID_COUPON:
                    // Counts the selected items' Ar list plus the offered items' En list; when
                    // both are empty every free-item state is cleared and the adapter redrawn
                    // without them.
                    int size = cartValidation.getSelFreeItem().getArFreeItemDbDtoList().size()
                            + cartValidation
                            .getFreeItems().getEnFreeItemDbDtoList().size();
                    if (size == 0) {
                        AppComponent.getInstance().cartState.selectedFreeItems = null;
                        selectedFreeItems = null;
                        pendingFreeItems = null;
                        cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation, null, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);
                    } else if (pendingFreeItems != null && selectedFreeItems == null) {
                        if (hasDiscountFreeItem()) {
                            reloadCart();
                        } else if (!couponPending) {
                            showFreeItemSheet();
            }
          }
          break;
                case INVALID_COUPON:
                case SURPRISE_INVLID_COUPON:
                    // A rejected coupon drops the free-item choice and redraws the adapter without
                    // free items.
                    AppComponent.getInstance().cartState.selectedFreeItems = null;
                    selectedFreeItems = null;
                    cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation, null, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);
                    break;
                case NO_COUPON:
                default:
                    break;
            }

            // With no coupon the cart is reloaded. With a discount deal that was not applied it is
            // reloaded too, and when regular items exist and the discount-item failure flag is 1,
            // the deal's products are loaded for the sheet.
            if (couponCode.equals("")) {
                reloadCart();
            } else if (cartValidation != null && cartValidation.getDiscountDeal() != null && cartValidation.getCouponApplied() == 0) {
                reloadCart();
                if (hasRegularItem() &&
                        cartValidation.getDiscounItemFailure() == 1) {
                    showLoader();
                    cartViewModel.loadDiscountedProducts("" + cartValidation.getDiscountDeal().getCategoryId());
                }
            }

            if (getActivity() != null) {
                Fragment currentFrag = getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fl_full_menu_container);
                // Only after a remove-coupon event, and only while the checkout screen is in the
                // menu container, the new validation is pushed to checkout.
                if (exploreMenuClicked && currentFrag instanceof CheckOutFragment) {
                    hideLoader();
                    cartViewModel.updateCheckout(cartValidation);
                }
            }
        }
    }

    /**
     * Always hides the loader. For a new event the product ids are turned into a Room query whose
     * LiveData re-runs whenever one of the listed tables changes, and that LiveData becomes a
     * source of bottomSheetLiveData.
     */
    public void onDiscountProductsLoaded(Event event) {
        hideLoader();
        if (event != null && !event.isAlreadyHandled()) {
            DiscountItemResponse response = discountItemResponse = (DiscountItemResponse) event.getData();
            CartViewModel viewModel = cartViewModel;
            List products = response.getProducts();
            CartRepository repository = viewModel.repository2;
            ProductMenuDao dao = repository.appComponent.database.productMenuDao();
            String langMenuId = repository.appComponent.prefManager.getLangMenuId();
            ProductMenuDao daoImpl = dao;
            // Query the discounted products by id for the current menu language.
            StringBuilder builder = StringUtils.newBuilder("SELECT ", "*", " FROM t_product_menu WHERE id IN ( ");
            int size = products.size();
            StringUtil.appendPlaceholders(builder, size);
            String query = builder.append(" ) AND langMenuId LIKE ").append("?").append(" order by id ASC").toString();
            int argCount = size + 1;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, argCount);
            int index = 1;
            for (Integer id : (List<Integer>) products) {
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, id.intValue());
                }
                index++;
            }
            if (langMenuId == null) {
                statement.bindNull(argCount);
            } else {
                statement.bindString(argCount, langMenuId);
            }
            // The LiveData is also stored on the view model so showDiscountBottomSheet can remove
            // it as a source once the sheet is built.
            LiveData data = viewModel.discountProductsSource = daoImpl.database.getInvalidationTracker().createLiveData(new String[]{"t_customization", "t_cart",
                    "t_fav_products", "t_prev_ordered_products", "t_product_menu"}, true,
                    new ProductQueryTask(daoImpl, statement));
            viewModel.bottomSheetLiveData.addSource(data, source -> viewModel.onDiscountProductsFetched((List) source));
        }
    }

    /**
     * Sorts the given list in place with ItemIdComparator and asks for upsells for the first id,
     * or 0 when the list is empty or null. The menu version defaults to "v1". Each call creates
     * its own result LiveData observed with the view lifecycle.
     */
    public final void loadUpsellProducts(List<ProductDbDto> items) {
        CartViewModel viewModel = cartViewModel;
        int itemId = 0;
        if (items != null && items.size() > 0) {
            Collections.sort(items, new ItemIdComparator());
            itemId = items.get(0).getId();
        }
        CartRepository repository = viewModel.repository2;
        MutableLiveData upsellResult = new MutableLiveData<>();
        AppComponent appComponent = repository.appComponent;
        ApiHolder apiHolder = appComponent.apiHolder;
        int menuId = appComponent.prefManager.getMenuId();
        String menuVersion = repository.appComponent.prefManager.preferences.getString("MENU_VERSION", "v1");
        int siteId = repository.appComponent.prefManager.getSiteId();
        apiHolder.apiService.getUpsell(menuId, menuVersion, siteId, itemId).enqueue(new UpsellResultHandler(repository, upsellResult));
        upsellResult.observe(getViewLifecycleOwner(), (Observer<Result>) this::onUpsellResultLoaded);
    }

    /**
     * Does nothing without an activity. It stores the result, takes the coupon from it, redraws
     * the screen and saves the cart's update time; forward goes to updateCartUi as goToPayment.
     */
    public void applyValidation(boolean forward, CartValidationResModel data) {
        if (getActivity() == null) return;
        this.cartValidation = data;
        applyCouponFromModel(data);
        updateCartUi(forward, data);
        PrefManager.getInstance().setCartUpdatedAt(data.getUpdatedAt());
        isLoading = false;
        if (data.getItems() != null && data.getItems().size() > 0) {
            // Ordering is enabled only when the validation returned items.
            enablePlaceOrder();
        }
    }

    /**
     * Makes the next place-order tap finish the cart flow; needs a non-empty cart, since the first
     * line's cartId is used.
     */
    public void showCartMessage(String message) {
        nextAction = 1;
        cartViewModel.updateCartSession(false, cartItems.get(0).cartItem.cartId);
        cartViewModel.setSessionLabel(message);
        UiUtilsKt.showKeyboard(getActivity());
    }

    public final void reloadCart() {
        cartViewModel.refreshCart();
    }

    /**
     * An applied coupon takes its deal and used code; otherwise a discount deal takes its own
     * code; with neither, the coupon state stays as it was.
     */
    public final void applyCouponFromModel(CartValidationResModel data) {
        if (data.getCouponApplied() == 1) {
            this.deal = data.getDeal();
            this.couponCode = data.getUsedCouponCode();
            applyCouponCode(couponCode);
        } else if (data.getDiscountDeal() != null) {
            this.deal = data.getDiscountDeal();
            this.couponCode = this.deal.getCouponCode();
            applyCouponCode(couponCode);
        }
    }

  /**
   * Copies the validation into the fields and the adapter and redraws it. Unless goToPayment, it
   * may show one of the review-cart, coupon-exhausted, surprise-coupon, coupon-applied or
   * free-item flows. It then sets the button state, the total price and the minimum-order label.
   */
  public final void updateCartUi(boolean goToPayment, CartValidationResModel data) {
      amounts = data.getAmounts();
      cartValidation = data;
      cartAdapter.cartValidation = data;
      cartAdapter.usedCouponCode = data.getUsedCouponCode();
      cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);

      if (!goToPayment) {
      final CartValidationResModel finalData = cartValidation;
      // A cart review is running: the result's dialogs are skipped, a refresh is recorded for when
      // the review ends, and an open review alert is dismissed.
      if (AppComponent.getInstance().cartReviewLiveData.getValue() != null && AppComponent.getInstance().cartReviewLiveData.getValue().getProgress() != null
          && AppComponent.getInstance().cartReviewLiveData.getValue().getProgress()) {
        refreshPending = true;
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
      } else {
        // A review alert is shown when none is open and prices changed, items are unavailable or
        // the menu is invalid, but only if this fragment is current or active; the make-meal
        // status is saved first.
        if (progressDialog == null
            && (finalData.getIsPriceChanged() == 1 || finalData.getNotAvailable().size() > 0
            || finalData.getInvalidMenu() == 1)) {

          Fragment currentFrag = getActivity().getSupportFragmentManager()
              .findFragmentById(R.id.fl_full_menu_container);
          if (currentFrag instanceof CartFragment || isActive) {
            cartViewModel.repository2.appComponent.prefManager.preferences.edit()
                .putInt("MAKE_MEAL_STATUS", finalData.getMakeMealStatus()).apply();
            progressDialog = DialogHelper.showAlertDialog(getActivity(), getString(R.string.oops),
                getString(R.string.review_cart_description), getString(R.string.review_cart),
                getString(R.string.dismiss), new ReviewCartListener(this));

            cartViewModel.logReviewCart("ViewPopup",
                String.valueOf(cartViewModel.repository2.appComponent.cartState.getItemCount()),
                cartViewModel.getCartValue());
          }
        } else if (!StringUtils2.isEmpty(couponCode) && finalData.getCouponApplied() == 0
            && finalData.getCouponErrRsn() != null
            && AppComponent.getInstance().cartState.getCouponDetails() != null) {
          CouponReasons couponConfig = PrefManager.getInstance().getCouponReasons();
          String dialogMsg = PrefManager.getInstance().preferences.getString("COUPON_USAGE_EXHAUST",
              "");

          if (couponConfig != null && !StringUtils2.isEmpty(dialogMsg)) {
            Integer couponErrRsn = finalData.getCouponErrRsn();
            if (couponConfig.getCouponUsageExhaust() == couponErrRsn.intValue() &&
                couponExhaustDialog == null) {
              couponExhaustDialog = DialogHelper.showAlertDialog(getActivity(), getString(R.string.oops),
                  dialogMsg, getString(R.string.review_cart),
                  getString(R.string.dismiss), new CouponExhaustListener(this));
            }
          }
        }

        // A surprise coupon in the result is logged and shown in a dialog 90% of the screen wide;
        // this replaces the applied-coupon and free-item paths below.
        if (finalData.getSurpriseCoupon() != null) {
          float subtotal = getSubtotalAfterDiscount(finalData.getAmounts());
          if (finalData.getSurpriseCoupon() != null) {
            Bundle bundle = StringUtils.bundleOf("EventCategory", "ViewSurpriseCouponPopup");
            bundle.putString("EventAction", finalData.getSurpriseCoupon().getCouponCode());
            bundle.putString("EventLabel", "CART");
            bundle.putFloat("Price", subtotal);
            App.analytics.logEvent("ClickOnCouponApply", bundle);
          }
          Context context = getContext();
          Deal deal1 = finalData.getSurpriseCoupon();
          double totalAmt = finalData.getBalSurpriseAmt();
          DialogHelper.DealSheetListener mListener = new CartDealCallback(this, finalData);

          if (deal1 != null) {
            Dialog dialog = StringUtils.createDialog(context, R.layout.layout_surprise_dialog);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = StringUtils.getLayoutParams(0, window);
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Shared by the later, apply and dismiss listeners, so the dismiss listener can tell
            // how the dialog was closed.
            final boolean[] close = {false};
            AppCompatTextView tv_apply_coupon = dialog.findViewById(R.id.tv_apply_coupon);
            AppCompatTextView tv_dialog_header = dialog.findViewById(R.id.tv_dialog_header);
            AppCompatTextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
            AppCompatTextView tv_later = dialog.findViewById(R.id.btn_later);
            AppCompatTextView tv_surprise_coupon_info = dialog.findViewById(R.id.tv_surprise_coupon_info);
            AppCompatImageView iv_cross = dialog.findViewById(R.id.iv_cross);
            final AppCompatImageView iv_main_image = dialog.findViewById(R.id.iv_main_image);

            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName  = deal1.getSurpriseDialogImage();
            params.url = PrefManager.getInstance().getCouponImageBaseUrl() + deal1.getSurpriseDialogImage();
            params.errorDrawable = ResourceProvider.Instance.get(App.context).getDrawable(R.drawable.magic_trick_pana_1);
            params.placeholder = ResourceProvider.Instance.get(App.context).getDrawable(R.drawable.magic_trick_pana_1);
            params.useEtag = false;
            // The image loads without an ETag and falls back to a bundled drawable while loading
            // or on error.
            params.load(iv_main_image);

            if (deal1.getSurpriseDialogTitle() != null && !StringUtils2.isEmpty
                    (deal1.getSurpriseDialogTitle().getText())) {
              tv_dialog_header.setText(deal1.getSurpriseDialogTitle().getText());
            }
            if (deal1.getSurpriseDialogMessage() != null && !StringUtils2.isEmpty
                    (deal1.getSurpriseDialogMessage().getText())) {
              // ${DISCOUNT} in the message is replaced by the formatted remaining surprise amount,
              // a space and the currency code; messages without it are shown unchanged.
              tv_dialog_msg.setText(deal1.getSurpriseDialogMessage().getText().contains("${DISCOUNT}") ? deal1.getSurpriseDialogMessage().getText().replace("${DISCOUNT}", String.format("%s %s",
                      StringUtils2.formatPrice(totalAmt), PrefManager.getInstance().getCurrencyCode())) : deal1.getSurpriseDialogMessage().getText());
            }

            iv_cross.setOnClickListener(new DialogCloseListener(dialog));
            tv_later.setOnClickListener(v -> DialogHelper.onDealCancelClick(close, dialog, mListener, v));
            tv_surprise_coupon_info.setOnClickListener(v -> DialogHelper.onDealTermsClick(mListener, v));
            tv_apply_coupon.setOnClickListener(v -> DialogHelper.onApplyDealClick(close, dialog, mListener, deal1, v));
            dialog.setOnDismissListener(new SurpriseDismissListener(close, mListener));

            dialog.show();
          }
        } else if (finalData.getDeal() != null && finalData.getCouponApplied() == 1
            && finalData.getIsPriceChanged() == 0 && finalData.getNotAvailable().size() == 0) {

          if (!surpriseHandled && finalData.getDeal().isSupriseCoupon() == 1) {
            surpriseShown = true;
          }

          if (surpriseShown) {
            couponPending = true;
            Context context = getContext();
            CouponConfig couponConfig = PrefManager.getInstance().getCouponConfig();
            float discountAmount = 0;
            // The discount shown is the first DISCOUNT line of the result, or 0 when there is
            // none.
            if (finalData.getAmounts() != null) {
              for (int i = 0; i < finalData.getAmounts().size(); i++) {
                if (finalData.getAmounts().get(i).getType().equals("DISCOUNT")) {
                  discountAmount = finalData.getAmounts().get(i).getAmount();
                  break;
                }
              }
            }
            boolean hasFreeItem = finalData.getDeal() != null && finalData.getFreeItems() != null
                && finalData.getFreeItems().getFreeItemDbDtoList() != null &&
                finalData.getFreeItems().getFreeItemDbDtoList().size() > 0;
            DialogHelper.showPaymentSuccessDialog(context, couponConfig, true, discountAmount,
                hasFreeItem, new CouponApplyListener(this, finalData));

            // Reset so the dialog appears once per trigger; the free-item sheet waits on
            // couponPending.
            surpriseShown = false;
            surpriseHandled = true;
          } else {
            showFreeItemsIfEligible(finalData);
          }
        } else {
          showFreeItemsIfEligible(finalData);
        }
      }
      }
    // Ordering is enabled only with a validation that has no unavailable items, no price change, a
    // valid menu, at least one amount line and no customized lines; otherwise it is disabled.
    if (cartValidation != null && cartValidation.getNotAvailable().size() == 0 && amounts != null &&
        amounts.size() > 0 && cartValidation.getIsPriceChanged() == 0 &&
        cartValidation.getInvalidMenu() == 0 && !hasCustomizedItems()) {
      clViewCart.setBackgroundDrawable(ResourceProvider.Instance.get(App.context).getDrawable(R.drawable.view_cart_btn_bg));
      shimmerFrameLayout.startShimmer();
      tvAddToCart.setEnabled(true);
      clViewCart.setEnabled(true);
    } else {
      disablePlaceOrder();
    }
    if (cartValidation != null && cartValidation.getAmounts() != null && cartValidation.getAmounts().size() > 0) {
      // The last amount line is taken as the total. Example: lines for a sub-total of 10, a
      // discount of 2 and a final 8 make the button show 8, and the adapter gets the same value.
      Float totalAmount = cartValidation.getAmounts().get(cartValidation.getAmounts().size() - 1).getAmount();
      tvPrice.setText(String.format(ResourceProvider.Instance.get(App.context).getString(R.string.txt_product_price),
          StringUtils2.formatPrice(totalAmount), AppComponent.getInstance().cartState.getCurrency()));
      cartAdapter.billingAmount = totalAmount;
    }
    updateMovLabel();
  }

    /**
     * The button gets the unselected background, stops shimmering and ignores taps; canPlaceOrder
     * is left unchanged.
     */
    public final void disablePlaceOrder() {
      clViewCart.setBackgroundDrawable(ResourceProvider.Instance.get(App.context).getDrawable(R.drawable.select_background));
      shimmerFrameLayout.stopShimmer();
      clViewCart.setEnabled(false);
      tvAddToCart.setEnabled(false);
    }


  /**
   * Offers free items only when prices are unchanged and nothing is unavailable; a discount item
   * in the cart under a deal not of type discountItem reloads the cart instead of opening the
   * sheet.
   */
  public final void showFreeItemsIfEligible(CartValidationResModel data) {
      if (data.getIsPriceChanged() == 0 &&
              data.getNotAvailable().size() == 0 &&
              data.getFreeItems() != null &&
              data.getFreeItems().getFreeItemDbDtoList() != null &&
              data.getFreeItems().getFreeItemDbDtoList().size() > 0) {
          pendingFreeItems = data.getFreeItems();

          if (hasDiscountFreeItem() && (deal == null ||
                  !deal.getCouponType().equalsIgnoreCase("discountItem"))) {
            reloadCart();

              return;
          }

          showFreeItemSheet();
      }
  }

  /**
   * Returns the first SHIPPING amount, or 0 for a null list or when no line has that type.
   */
  public final float getShippingAmount(List<Amount> amounts) {
      for (int i = 0; i < (amounts != null ? amounts.size() : 0); i++) {
          if (amounts.get(i).getType().equals("SHIPPING"))
              return amounts.get(i).getAmount();
      }
      return 0.0f;
  }

    /**
     * The list must be non-null. Takes the last SUB_TOTAL and the last line whose action is
     * subtract. Example: SUB_TOTAL 20 and a subtract line of 5 give 15; with no subtract line the
     * sub-total is returned unchanged.
     */
    public final float getSubtotalAfterDiscount(List<Amount> amounts){
        float subTotal = 0.0f;
        float discount = 0.0f;
        for (int i = 0; i < amounts.size(); i++) {
            if(amounts.get(i).getType().equals("SUB_TOTAL")){
                subTotal =  amounts.get(i).getAmount();
            }
            if(amounts.get(i).getAction().equals("subtract")){
                discount =  amounts.get(i).getAmount();
            }
        }
        return subTotal - discount;
    }

  /**
   * Returns the last EXCLUSIVE_TAX amount, or 0 when none; the list must be non-null.
   */
  public final float getExclusiveTax(List<Amount> amounts) {
      float exclusiveTax = 0.0f;
      for (Amount amount : amounts) {
          if (amount.getType().equals("EXCLUSIVE_TAX"))
              exclusiveTax = amount.getAmount();
      }

      return exclusiveTax;
  }

    /**
     * Does nothing before the first item list or while detached. The loading flag is set only when
     * active, and the order type is worked out from the saved address before the request.
     */
    public final synchronized void requestCartValidation() {
        if (cartItems == null ||getActivity() == null) return;

        if (isActive) {
            isLoading = true;
        }
        SavedAddress address = cartStateViewModel.getSavedAddress();
        resolveOrderType(address);

        cartViewModel.validateCart(couponCode, cartItems, orderType, isReorder, dataState, showSurprise);
    }

    /**
     * Without an address the default type is used, with STORE and CARHOP sent as PICKUP. With one,
     * delivery type 1 is pickup, 2 and 3 delivery, 4 dine-in and 5 drive-thru; any other value
     * leaves the previous orderType.
     */
    public final void resolveOrderType(SavedAddress address) {
      if (address == null) {
        String deliveryOption = cartStateViewModel.getDefaultAddressType();
        if (deliveryOption.equalsIgnoreCase("STORE") || deliveryOption.equalsIgnoreCase("CARHOP")) {
          deliveryOption = "PICKUP";
        }
        orderType = deliveryOption;
      } else {
        switch (address.getDeliveryType()) {
          case 1:
            orderType = "PICKUP";
            break;
          case 2:
          case 3:
            orderType = "DELIVERY";
            break;
          case 4:
            orderType = "DINEIN";
            break;
          case 5:
            orderType = "DRIVETHRU";
            break;
        }
      }
    }

  /**
   * Defers while a review is running or a review from the cart ended with error 304; the error is
   * reset to 0 so the same 304 defers only once. Otherwise the request joins validationQueue and
   * only the first entry starts a validation.
   */
  public final synchronized void refreshCartIfReady() {
      // A cart review is still running; validate once it has finished.
      if (AppComponent.getInstance().cartReviewLiveData.getValue() != null &&
          ((AppComponent.getInstance().cartReviewLiveData.getValue().getProgress() != null && AppComponent.getInstance().cartReviewLiveData.getValue().getProgress()) ||
              (AppComponent.getInstance().cartReviewLiveData.getValue().isReviewFromCart() && AppComponent.getInstance().cartReviewLiveData.getValue().getError() == 304))) {
            refreshPending = true;
        AppComponent.getInstance().cartReviewLiveData.getValue().setError(0);
        return;
      }
      validationQueue.add(true);
      if (validationQueue.size() > 1) {
        return;
      }
      // During a reorder the validation runs without the loader.
      if (!isReorder) {
        showLoader();
      }
      requestCartValidation();
  }

  /**
   * canPlaceOrder false means the next tap goes to checkout with the last validation instead of
   * validating again; the button gets its arrow and place-order text, and the price shows.
   */
  public final void enablePlaceOrder() {
        isLoading = false;
        canPlaceOrder = false;
        tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_cart,
                0);
        tvAddToCart.setText(getString(R.string.place_order));
    tvSaved.setVisibility(PrefManager.getInstance().getSavingsVisibility() == 1 ? View.VISIBLE : View.GONE);
        tvPrice.setVisibility(View.VISIBLE);
    }

  /**
   * True when any cart line carries a customization; false for a null or empty cart.
   */
  public final boolean hasCustomizedItems() {
      if (cartItems == null) return false;

      for (int i = 0; i < cartItems.size(); i++) {
          if (cartItems.get(i).cartItem.customization != null) return true;
      }

      return false;
    }

    /**
     * Reverses showEmptyCart: list, edit action and cart bar are shown, the empty container
     * hidden.
     */
    public final void showCartContent() {
        rvCart.setVisibility(View.VISIBLE);
        clEmptyErrorContainer.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
        clCart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the activity holding this fragment; onAttach enforces it.
     */
    public interface CartHost extends BaseHost {
        /**
         * Called from the place-order path with the last amounts, VAT, the mapped dataState, the
         * cart hash and the Firestore flag.
         */
        void openCheckoutScreen(List<Amount> amounts, Amount vat, int dataState, String hash, boolean firestoreEnable);

        /** Opens the deals and offers list to pick a coupon for this cart. */
        void openCoupons(boolean fromSideMenu, float cartTotal, int couponApplied);

        void showDealDetails(Deal deal);

        void openMenu();

        void setCustomizationOpened(boolean opened);

        void onPriceUpdated(boolean reviewFromCart, float grandTotal, int dataState);

        void openEditCart();

        /**
         * Set true by resumeFreeItemFlow before it continues the free-item flow.
         */
        void setCartLoading(boolean loading);

        void setToolbarVisible(boolean visible);

        void onCartUpdated();

        void openProductCustomization(DetailProductCustomizationCart item);

        void onCouponApplied(Deal deal);

        /**
         * Receives TAG so the host knows which screen is being left.
         */
        void onBackFromCart(String tag);

        /**
         * Called from the retry button of the 409 and 411 dialogs.
         */
        void onCartRetry();

        /**
         * Called by setSelectedFreeItems after the free-item choice changes.
         */
        void refreshCartView();
    }

    /**
     * An empty code first clears the free-item choice. Applying a surprise coupon turns the
     * surprise offer off for later validations. The code is always persisted; a non-empty one
     * persists the deal too.
     */
    public final void applyCouponCode(String couponCode) {
        if(StringUtils2.isEmpty(couponCode)){
            setSelectedFreeItems(null);
        }
        this.couponCode = couponCode;

      if (deal != null && deal.isSupriseCoupon() == 1) {
            showSurprise = false;
        }else if (cartValidation != null && cartValidation.getDeal() != null && cartValidation.getDeal().isSupriseCoupon() == 1){
            showSurprise = false;
        }
        PrefManager.getInstance().setCouponCode(couponCode);
        if (!StringUtils2.isEmpty(couponCode)) {
            PrefManager.getInstance().setDeal(deal);
        } else {
            // Clearing validatedCart means a new observer is not handed the old result again; the
            // observer ignores null.
            cartViewModel.validatedCart.setValue(null);
            deal = null;
            PrefManager.getInstance().setDeal(null);
            cartAdapter.submitCartItems(cartItems, addOnsItem, couponCode,
                    cartValidation, selectedFreeItems, cartViewModel.instructionModel, goGreenConfig, optionalGoGreen);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes dialogs opened through DialogHelper so none stays open over another screen.
        DialogHelper.dismissDialogs();
    }

}
