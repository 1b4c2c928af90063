/*
 * Binds a cart-edit list row to an AddressItem-wrapped cart item, either fully or by applying only
 * the integer change codes passed as a RecyclerView payload. The constructor binds views with
 * ButterKnife, wires row, details, edit and delete clicks, and subscribes to the quantity stepper.
 * Every callback casts the listener to EditCartAdapter and passes the current adapter position.
 * Quantity changes are debounced, priced on a copy of the cart item and queued in the adapter's
 * changedItems before the fragment is told the cart changed. bindDescription fills the description
 * and add-on text for both the full and the partial bind paths.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartItem2;
import app.core.common.shared.support.misc.ColorUtils;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.StringUtils2;
import lib.shared.core.common.support.util.EditCartAdapter;

public class CommonEditCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_edit)
    public AppCompatImageView ivEdit;

    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;

    @BindView(R.id.tv_details_label)
    public AppCompatTextView tvDetailsLabel;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;

    @BindView(R.id.tv_add_ons)
    public AppCompatTextView tvAddOns;

    /**
     * Shows the selected option title for configurable products with getInSide() of 0, as a
     * checked button that cannot be clicked.
     */
    @BindView(R.id.tv_selected_bev)
    public CustomButton tvSelectedBev;

    @BindView(R.id.tv_latest_price)
    public AppCompatTextView tvLatestPrice;

    /**
     * Quantity stepper whose quantity stream drives onQuantityChanged; bind sets its value,
     * product image and empty-dialog flag.
     */
    @BindView(R.id.tv_add_to_cart)
    public CartStepperView tvAddToCart;

    @BindView(R.id.iv_details)
    public AppCompatImageView ivDetails;

    /**
     * Holds the undiscounted price followed by a space for discount items, and an empty string for
     * other items.
     */
    @BindView(R.id.tv_orignal_price)
    public AppCompatTextView tvOrignalPrice;

    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;

    /**
     * Together with ivDetails, its visibility decides whether the row offers the expandable
     * details section.
     */
    @BindView(R.id.ll_details)
    public LinearLayout llDetailsLabel;

    @BindView(R.id.cl_cart_container)
    public ConstraintLayout clCartContainer;
    /**
     * Typed as the empty CartItemListener, but every use casts it to EditCartAdapter, so any other
     * implementation fails with ClassCastException on the first click or quantity change.
     */
    public CartItemListener listener;

    public CommonEditCartViewHolder(View itemView, CartItemListener listener) {
        super(itemView);
        // ButterKnife.bind must run first, because every view field used below is null until it is
        // assigned.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // Quantity events are subscribed on the IO scheduler and collapsed by a 300 ms debounce,
        // so only the last value of a burst of taps survives; taps at 0, 100 and 200 ms yield one
        // event at about 500 ms. Events are delivered on the main thread because onQuantityChanged
        // touches the adapter and views. Errors go to handleError, and the completion and
        // subscription hooks do nothing.
        tvAddToCart.getQuantityObservable()
                .subscribeOn(Schedulers.io())
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cartMenuQuantityEvent -> onQuantityChanged(listener, cartMenuQuantityEvent),
                        CommonEditCartViewHolder::handleError,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );
        // getAdapterPosition is read at click time, not at construction, so the position stays
        // current after items move; it can be RecyclerView.NO_POSITION (-1) while the holder is
        // detached.
        itemView.setOnClickListener(view -> ((EditCartAdapter) listener).onItemClicked(getAdapterPosition()));
        // Description and add-ons start hidden; only payload code 8 shows them and code 9 hides
        // them again.
        tvDescription.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        // The label and the arrow both open the details through the same adapter callback.
        tvDetailsLabel.setOnClickListener(v -> ((EditCartAdapter) listener).onDetailsClick(getAdapterPosition()));
        ivDetails.setOnClickListener(v -> ((EditCartAdapter) listener).onDetailsClick(getAdapterPosition()));
    }

    /**
     * Only AddressItem rows are bound; for any other CartItem2 the views are left untouched. A
     * non-empty payload whose first element is a List takes the partial path, which applies each
     * integer code present. Otherwise the whole row is rebound, and on that path position 0 gets
     * the rounded top background.
     */
    public void bind(CartItem2 item, ProductDbDto product, List<Object> payload, int position) {
        if (item instanceof AddressItem) {
            AddressItem addressItem = (AddressItem) item;
            CartItem cartItem = addressItem.cartItem;
            // Discount items hide the stepper with INVISIBLE rather than GONE, so the row keeps
            // its space.
            if (cartItem.isDiscountItem == 1) {
                tvAddToCart.setVisibility(View.INVISIBLE);
            } else {
                tvAddToCart.setVisibility(View.VISIBLE);
            }
            // Falls back to the cart item's own product when the caller passes none; later code
            // dereferences product without a null check.
            if (product == null) product = cartItem.product;
            // The instanceof test already rules out null, so the first element is read as a List
            // of Integer codes. Several codes can arrive together: for example, [1, 3] updates
            // only the quantity and the price.
            if (payload != null && payload.size() > 0 && (payload.get(0) instanceof List) && payload.get(0) != null) {

                List<Integer> listPayload = (List<Integer>) payload.get(0);

                if (listPayload.contains(6)) {
                    tvTitle.setText(product.getName());
                }

                // Code 8 expands the details (arrow rotation 0, description shown). Code 9 is
                // checked only when 8 is absent, and it collapses them with rotation 180.
                if (listPayload.contains(8)) {
                    ivDetails.setRotation(0);
                    tvDescription.setVisibility(View.VISIBLE);
                    // For a configurable product with getInSide() other than 0, the option button
                    // keeps whatever visibility it had.
                    if (cartItem.product.getTypeId().equalsIgnoreCase("simple")) {
                        tvSelectedBev.setVisibility(View.GONE);
                    } else if (cartItem.product.getTypeId().equalsIgnoreCase("configurable") && cartItem.product.getInSide() == 0) {
                        tvSelectedBev.setVisibility(View.VISIBLE);
                        tvAddOns.setText(null);
                    }
                    // Add-ons are shown when an add-on was recorded or when the option button is
                    // visible, so the visibility set just above feeds this test.
                    if ((cartItem.customization != null && cartItem.customization.isAddOnAdded == 1)
                            || tvSelectedBev.getVisibility() == View.VISIBLE) {
                        tvAddOns.setVisibility(View.VISIBLE);
                    } else {
                        tvAddOns.setVisibility(View.GONE);
                    }
                } else if (listPayload.contains(9)) {
                    tvDescription.setVisibility(View.GONE);
                    tvSelectedBev.setVisibility(View.GONE);
                    tvAddOns.setVisibility(View.GONE);
                    ivDetails.setRotation(180);
                }

                if (listPayload.contains(1)) {
                    tvAddToCart.setQuantity(cartItem.quantity);
                }

                if (listPayload.contains(2)) {
                    bindDescription(cartItem, product);
                }

                if (listPayload.contains(3)) {
                    tvLatestPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice), AppComponent.getInstance().prefManager.getCurrencyCode()));
                }
                // This discount block runs on every partial update whatever the codes, so for
                // discount items it replaces the price text set for code 3. For example,
                // sellingPrice 5 with discount 2 shows 3 as the latest price and "5 " as the
                // original; a discount of 5 or more shows the free text.
                if (cartItem.isDiscountItem == 1) {
                    tvLatestPrice.setTextColor(ResourceProvider.Companion.from(App.appContext).getColor(R.color.colorDeliverStatusText));
                    if (cartItem.sellingPrice - cartItem.discount <= 0) {
                        tvLatestPrice.setText(ResourceProvider.Companion.from(App.appContext).getString(R.string.free));
                    } else {
                        tvLatestPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice - cartItem.discount), AppComponent.getInstance().prefManager.getCurrencyCode()));
                    }
                    tvOrignalPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice), AppComponent.getInstance().prefManager.getCurrencyCode()) + " ");
                    tvOrignalPrice.setVisibility(View.VISIBLE);
                } else {
                    tvLatestPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice), AppComponent.getInstance().prefManager.getCurrencyCode()));
                    tvLatestPrice.setTextColor(ResourceProvider.Companion.from(App.appContext).getColor(R.color.black));

                    // Non-discount rows blank the original price but leave its visibility as last
                    // set.
                    tvOrignalPrice.setText("");
                }

            } else {
                // Only the first row gets the top-cornered drawable; every other row gets a plain
                // white background.
                if (position != 0) {
                    clCartContainer.setBackground(ColorUtils.resolve(clCartContainer.getContext(), R.color.white));
                } else {
                    clCartContainer.setBackground(ColorUtils.resolve(clCartContainer.getContext(), R.drawable.shape_rectangle_top_cornered));

                }
                tvTitle.setText(product.getName());

                // The full price text is set first; the discount branch below replaces it for
                // discount items.
                tvLatestPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice), AppComponent.getInstance().prefManager.getCurrencyCode()));

                tvAddToCart.setQuantity(cartItem.quantity);
                tvAddToCart.setEmptyDialogEnabled(true);
                // The stepper receives the same image URL that is loaded into ivProductImage
                // further down.
                tvAddToCart.setProductImage(PrefManager.getInstance().getImageBaseUrl() + product.getImage());
                // Same discount pricing as the partial path; for example, sellingPrice 4 with
                // discount 4 gives 0 and the free text.
                if (cartItem.isDiscountItem == 1) {
                    if (cartItem.sellingPrice - cartItem.discount <= 0) {
                        tvLatestPrice.setText(ResourceProvider.Companion.from(App.appContext).getString(R.string.free));
                    } else {
                        tvLatestPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice - cartItem.discount), AppComponent.getInstance().prefManager.getCurrencyCode()));
                    }
                    tvOrignalPrice.setText(String.format(ResourceProvider.Companion.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartItem.sellingPrice), AppComponent.getInstance().prefManager.getCurrencyCode()) + " ");
                    tvOrignalPrice.setVisibility(View.VISIBLE);
                    tvLatestPrice.setTextColor(ResourceProvider.Companion.from(App.appContext).getColor(R.color.colorDeliverStatusText));
                } else {
                    tvLatestPrice.setVisibility(View.VISIBLE);
                    tvLatestPrice.setTextColor(ResourceProvider.Companion.from(App.appContext).getColor(R.color.black));
                    tvOrignalPrice.setText("");
                }

                // Must run before the details-visibility checks below, which read the description
                // text it sets.
                bindDescription(cartItem, product);

                // GlideWrapper receives the image name and the full URL (image base URL plus
                // product image path), with one placeholder used for both loading and error.
                GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
                imageLoadParams.imageName = product.getImage();
                imageLoadParams.url = PrefManager.getInstance().getImageBaseUrl() + product.getImage();
                imageLoadParams.errorDrawable = ResourceProvider.Companion.from(App.appContext).getDrawable(R.drawable.placeholder_bg);
                imageLoadParams.placeholder = ResourceProvider.Companion.from(App.appContext).getDrawable(R.drawable.placeholder_bg);
                imageLoadParams.useEtag = true;
                imageLoadParams.apiType = 1;
                imageLoadParams.load(ivProductImage);

                // Configurable products with getInSide() of 0 show their selected option. Only the
                // first option group is examined, and the first option whose getIsSelected()
                // equals 1 wins.
                if (product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 0) {
                    // If the cart item's product has no option groups, the details label and arrow
                    // keep their previous visibility.
                    if (cartItem.product.getConfigurableProductOptions() != null && cartItem.product.getConfigurableProductOptions().size() > 0) {
                        boolean selectedItemFound = false;
                        for (int j = 0; j < cartItem.product.getConfigurableProductOptions().get(0).getOptions().size(); j++) {
                            if (cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(j).getIsSelected() == 1) {
                                // Selection is read from the cart item's product; if the displayed
                                // product has no option with this id, the cart item's own title is
                                // kept.
                                int selectedBevId = cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(j).getId();
                                String slectedBevTitle = cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(j).getTitle();
                                // Prefer the title of the option with the same id on the displayed product.
                                if (product.getConfigurableProductOptions() != null
                                        && product.getConfigurableProductOptions().size() > 0
                                        && product.getConfigurableProductOptions().get(0).getOptions() != null) {
                                    for (int k = 0; k < product.getConfigurableProductOptions().get(0).getOptions().size(); k++) {
                                        if (selectedBevId == product.getConfigurableProductOptions().get(0).getOptions().get(k).getId()) {
                                            slectedBevTitle = product.getConfigurableProductOptions().get(0).getOptions().get(k).getTitle();
                                            break;
                                        }
                                    }
                                }
                                tvSelectedBev.setText(slectedBevTitle);
                                // Checked and made non-clickable, so the button acts as a label
                                // rather than a control.
                                tvSelectedBev.setChecked(true);
                                tvSelectedBev.setClickable(false);
                                selectedItemFound = true;
                                break;
                            }
                        }
                        // Without a selected option or a description there is nothing to expand.
                        if(selectedItemFound || !StringUtils2.isBlank(tvDescription.getText())) {
                            llDetailsLabel.setVisibility(View.VISIBLE);
                            ivDetails.setVisibility(View.VISIBLE);
                        }else{
                            llDetailsLabel.setVisibility(View.INVISIBLE);
                            ivDetails.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Other product types show the details section only when bindDescription
                    // produced non-blank text; INVISIBLE keeps the layout space.
                    if (StringUtils2.isBlank(tvDescription.getText())) {
                        llDetailsLabel.setVisibility(View.INVISIBLE);
                        ivDetails.setVisibility(View.INVISIBLE);
                    } else {
                        llDetailsLabel.setVisibility(View.VISIBLE);
                        ivDetails.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs after both the partial and the full path. An unavailable item swaps the edit
            // icon for tvText. Otherwise edit is offered only for bundle_group, bundle, or
            // configurable with getInSide() of 1.
            if (addressItem.cartItem.notAvailable) {
                ivEdit.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
                // These comparisons use equals, so unlike the type checks above they are
                // case-sensitive; product may be the fallback taken from the cart item.
                if (product.getTypeId().equals("bundle_group") || product.getTypeId().equals("bundle") || (product.getTypeId().equals("configurable") && product.getInSide() == 1)) {
                    ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Simple products, and configurable ones with getInSide() of 0, show the plain product
     * description. Other types try, in order: the second entry from buildCustomizationText, then
     * the product description, then the first entry. The text is cleared when all of these are
     * blank. Add-on text is set only when an add-on was recorded; otherwise tvAddOns keeps its
     * previous text.
     */
    public final void bindDescription(CartItem cartItem, ProductDbDto product){
        if (product.getTypeId().equalsIgnoreCase("simple") || (product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 0)) {
            tvDescription.setText(product.getDescription());
        } else {
            CartCustomization customization = cartItem.customization;
            CharSequence[] descriptionArr = StringUtils2.buildCustomizationText(product, customization, false);
            if (!StringUtils2.isBlank(descriptionArr[1])) {
                tvDescription.setText(descriptionArr[1]);
            } else if (!StringUtils2.isBlank(product.getDescription())) {
                tvDescription.setText(product.getDescription());
            } else if (descriptionArr.length > 0 && !StringUtils2.isBlank(descriptionArr[0])) {
                tvDescription.setText(descriptionArr[0]);
            } else {
                tvDescription.setText(null);
            }
            if (customization != null && customization.isAddOnAdded == 1) {
                tvAddOns.setText(StringUtils2.buildAddOnsText(customization, product));
            }
        }
    }

    /**
     * Ignores null events and events already marked handled, and does not mark the event itself. A
     * quantity of zero removes the row at the current position. Other quantities are applied only
     * while the holder has a non-negative position.
     */
    public void onQuantityChanged(CartItemListener listener, Event<Integer> cartMenuQuantityEvent) throws Exception {

        if (cartMenuQuantityEvent != null && !cartMenuQuantityEvent.isAlreadyHandled()) {
            int qty = cartMenuQuantityEvent.getData();
            int position = getAdapterPosition();
            EditCartAdapter adapter = (EditCartAdapter) listener;
            if (qty == 0) {
                adapter.removeItem(position);
            } else if (position >= 0) {
                // Recalculate the prices of a copy of the item for the new quantity.
                CartItem changedItem = ((AddressItem) adapter.getItem(position)).cartItem.copy();
                CartCustomization customization = changedItem.customization;
                // Without a customization, unit prices come from the product. A positive special
                // price becomes the selling price while the final price stays the original:
                // special 2.5, final 3 and qty 4 give selling 10 and original 12. Otherwise both
                // prices are final price times quantity.
                if (customization == null) {
                    float finalPrice = changedItem.product.getFinalPrice();
                    float specialPrice = changedItem.product.getSpecialPrice();
                    if (specialPrice > 0) {
                        changedItem.sellingPrice = specialPrice * qty;
                        changedItem.orignalPrice = finalPrice * qty;
                    } else {
                        changedItem.sellingPrice = finalPrice * qty;
                        changedItem.orignalPrice = finalPrice * qty;
                    }
                } else {
                    // With a customization, unit prices come from its uiDto. A final price of 0 or
                    // less leaves orignalPrice as copied: final 0, selling 1.5 and qty 2 set only
                    // sellingPrice, to 3.
                    float originalUnitPrice = customization.uiDto.finalPrice;
                    if (originalUnitPrice > 0) {
                        changedItem.orignalPrice = originalUnitPrice * qty;
                    }
                    changedItem.sellingPrice = customization.uiDto.sellingPrice * qty;
                }
                changedItem.quantity = qty;
                // Each change is appended, so repeated edits of one row add several
                // QUANTITY_CHANGE entries; the adapter's callback must be an EditCartFragment for
                // the cast to succeed.
                adapter.changedItems.add(new Pair<>(changedItem, EditCartItemType.QUANTITY_CHANGE));
                ((EditCartFragment) adapter.callback).onCartItemsChanged();
            }
        }
    }

    // Errors from the quantity stream are ignored.
    public static void handleError(Throwable throwable) throws Exception {

    }

    /**
     * Empty marker type; callers supply an EditCartAdapter, which the holder casts to for all
     * callbacks.
     */
    public interface CartItemListener {
    }

    /**
     * Both ids route through this one handler; the delete view has no field in this class and is
     * reached only through this annotation.
     */
    @OnClick({R.id.iv_edit, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                ((EditCartAdapter) listener).onEditClick(getAdapterPosition());
                break;
            case R.id.iv_delete:
                ((EditCartAdapter) listener).onDeleteClick(getAdapterPosition());
                break;
        }
    }
}
