/*
 * Binds one cart row: product name, image, quantity, price, coupon ribbon, expandable details and
 * a row of spicy-level chips. The constructor reads a coupon caption from preferences and routes
 * row, details and image taps to the shared CartItemListener by adapter position. bindItem does a
 * full bind when the payload holds no list; otherwise it treats the first payload element as a
 * list of integer update codes and refreshes only those parts. Tapping a spicy chip changes the
 * selection flags on the option objects it was built from. It then rebuilds the option list with
 * dependent steps, stores it in the customization when there is one, and reports it through
 * onProductAdded.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import io.reactivex.Observable;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CouponConfig;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.kfc.jordan.R;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.ColorUtils;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.StringUtils2;

/**
 * Row holder for ordinary menu products in the cart. Availability is drawn by the superclass and
 * the rest of the row is drawn here.
 */
public class CommonMenuCartViewHolder extends com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder {
    /**
     * Kept so that chip clicks, which run long after construction, can reach the same listener
     * through notifyCustomizationChanged.
     */
    public com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder.CartItemListener listener;

    /**
     * Its background depends on the row position: the first row gets a top-rounded shape and every
     * other row gets plain white.
     */
    @BindView(R.id.cl_cart_container)
    public ConstraintLayout clCartContainer;

    /**
     * Holds the undiscounted price for discount items and is emptied for all other items; its
     * visibility is set separately by setPriceVisibility.
     */
    @BindView(R.id.tv_orignal_price)
    public AppCompatTextView tvOrignalPrice;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;

    /**
     * Caption comes from the stored coupon config when present. It is shown only when a coupon is
     * applied or the item is a discount item.
     */
    @BindView(R.id.tv_discount_ribbon)
    public AppCompatTextView tvDiscountRibbon;


    /**
     * Chevron that also opens details; rotation 0 means the row is expanded and 180 means
     * collapsed.
     */
    @BindView(R.id.iv_details)
    public AppCompatImageView ivDetails;

    @BindView(R.id.tv_latest_price)
    public AppCompatTextView tvLatestPrice;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    /**
     * Quantity stepper; bindItem also passes it the product image URL and turns on its empty-state
     * dialog.
     */
    @BindView(R.id.tv_add_to_cart)
    public CartStepperView tvAddToCart;

    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;

    /**
     * Shows the title of the chosen configurable option, set checked and not clickable so it acts
     * as a label.
     */
    @BindView(R.id.tv_selected_bev)
    public CustomButton tvSelectedBev;

    /**
     * Receives one chip per product link of the first spicy option group, in list order.
     */
    @BindView(R.id.ll_spicy_container)
    public FlexboxLayout llSpicyContainer;

    @BindView(R.id.tv_details_label)
    public AppCompatTextView tvDetailsLabel;

    /**
     * Hidden with INVISIBLE rather than GONE so the row keeps its layout when there are no
     * details.
     */
    @BindView(R.id.ll_details)
    public LinearLayout llDetailsLabel;
    /**
     * Filled by setDescription only when the customization has add-ons; expandDetails decides
     * whether it shows.
     */
    @BindView(R.id.tv_add_ons)
    public AppCompatTextView tvAddOns;

    /**
     * Binding must run before any view field is touched, because every field below is injected by
     * it.
     */
    public CommonMenuCartViewHolder(View itemView, com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder.CartItemListener cartItemListener) {
        super(itemView, cartItemListener);
        ButterKnife.bind(this, itemView);
        CouponConfig couponConfig;
        Gson gson = new Gson();
        // The coupon config is stored as JSON under the COUPON_CONFIG key; a missing key yields
        // null, which skips parsing.
        String couponConfigJson = PrefManager.getInstance().preferences.getString("COUPON_CONFIG", null);
        String couponText= null;
        // With no stored config, or a config without applied text, the ribbon keeps whatever text
        // the layout gives it.
        if(!TextUtils.isEmpty(couponConfigJson)) {

            couponConfig = gson.fromJson(couponConfigJson, CouponConfig.class);
            if (null != couponConfig) {
                couponText= couponConfig.getCouponAppliedText();
            }
        }
        // Only a non-empty caption replaces the layout text, so a blank config value never empties
        // the ribbon.
        if(!StringUtils2.isNullOrEmpty(couponText)){
            tvDiscountRibbon.setText(couponText);
        }

        this.listener = cartItemListener;
        // Positions are read with getAdapterPosition at click time rather than captured at
        // construction, so a recycled or moved holder still reports its current row.
        itemView.setOnClickListener(view -> {
            cartItemListener.onItemClick(getAdapterPosition());

        });

        // Rows start collapsed; bindItem later expands them when the cart item is selected.
        tvDescription.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);

        // The label and the chevron both send onDetailsClick, so either one toggles the same
        // details.
        tvDetailsLabel.setOnClickListener(v -> {
            cartItemListener.onDetailsClick(getAdapterPosition());
        });

        ivDetails.setOnClickListener(v -> {
            cartItemListener.onDetailsClick(getAdapterPosition());
        });

        // A tap on the product image is reported as a favorite click, not as a row click.
        ivProductImage.setOnClickListener((v -> {
            cartItemListener.onFavoriteClick(getAdapterPosition());
        }));
    }


    /**
     * Payload-driven partial rebinds avoid reloading the image and rebuilding the whole row on
     * each quantity or price change.
     */
    @Override
    public void bindItem(int i, CartItem cartDto, ProductDbDto productDbDto, List<Object> payload) {
        // A null productDbDto falls back to the product embedded in the cart item, so
        // productDbDto1 is never null when the cart item carries a product.
        ProductDbDto productDbDto1 = productDbDto == null ? cartDto.product : productDbDto;
        // Availability is applied before either branch, so even a partial update with no code 5
        // refreshes it.
        super.bindAvailability(cartDto.notAvailable ? CartConstants.CartItemAvailability.NOT_AVAILABLE : CartConstants.CartItemAvailability.AVAILABLE, cartDto);
        // Only a List in the first payload slot counts as update codes; any other payload falls
        // through to the full bind below.
        if (null != payload && payload.size() > 0 && payload.get(0) instanceof List && payload.get(0) != null) {
            // Partial update codes: 6 name, 5 availability, 8 expand, 9 collapse, 1 quantity, 2 description, 3 price
            List<Integer> updateCodes = (List<Integer>) payload.get(0);
            if (updateCodes.contains(6)) {
                tvTitle.setText(productDbDto1.getName());
            }
            if (updateCodes.contains(5)) {
                super.bindAvailability(cartDto.notAvailable ? CartConstants.CartItemAvailability.NOT_AVAILABLE : CartConstants.CartItemAvailability.AVAILABLE, cartDto);
                setPriceVisibility(cartDto.notAvailable);
            }
            // Expand wins when both 8 and 9 are present, because the collapse check sits in the
            // else branch.
            if (updateCodes.contains(8)) {
                expandDetails(cartDto);
            } else if (updateCodes.contains(9)) {
                collapseDetails();
            }

            if (updateCodes.contains(1)) {
                tvAddToCart.setQuantity(cartDto.quantity);
            }

            if (updateCodes.contains(2)) {
                // Simple products and configurable products with getInSide() equal to 0 show their
                // plain description; every other type builds its text from the customization.
                if (productDbDto1.getTypeId().equalsIgnoreCase("simple") || (productDbDto1.getTypeId().equalsIgnoreCase("configurable") && productDbDto1.getInSide() == 0)) {
                    if (!StringUtils2.isNullOrEmpty(productDbDto1.getDescription())) {
                        tvDescription.setText(productDbDto1.getDescription());
                    } else {
                        tvDescription.setText(null);
                    }
                } else {
                    CartCustomization customization = cartDto.customization;
                    setDescription(productDbDto1, customization);
                }
            }
            if (updateCodes.contains(3)) {

                // Prices use the txt_product_price format with the formatted price and the stored
                // currency code as its two arguments.
                tvLatestPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price), AppComponent.getComponent().prefManager.getCurrencyCode()));
            }
            // Discount styling runs on every partial update, with or without code 3. For a
            // discount item it overwrites the price text that code 3 just set.
            if (cartDto.isDiscountItem == 1) {

                tvLatestPrice.setTextColor(ResourceProvider.Instance.get(App.appContext).getColor(R.color.colorDeliverStatusText));


                // Example: price 10 and discount 4 give 6, so the row shows 6 as the latest price
                // and 10 as the original. Price 5 and discount 5 give 0, which shows the free text
                // instead.
                float compare = (cartDto.price - cartDto.discount);
                Log.e("CartAdapter payload", StringUtils.startBuilder("bind: ").append(cartDto.isDiscountItem).append(" ").append(cartDto.discount).append(" ").append(cartDto.price).append(" ").append(cartDto.sellingPrice).append(" ").append(compare).toString());
                if (compare <= 0.0F) {
                    StringUtils.setTextOrFree(ResourceProvider.Instance, App.appContext, R.string.free, tvLatestPrice);

                } else {

                    tvLatestPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price - cartDto.discount), AppComponent.getComponent().prefManager.getCurrencyCode()));

                }

                // A trailing space is appended after the formatted original price.
                tvOrignalPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price), AppComponent.getComponent().prefManager.getCurrencyCode()) + " ");
                tvOrignalPrice.setVisibility(View.VISIBLE);
            } else {
                tvLatestPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price), AppComponent.getComponent().prefManager.getCurrencyCode()));
                tvLatestPrice.setTextColor(ResourceProvider.Instance.get(App.appContext).getColor(R.color.black));
                // Non-discount items keep the original-price view but empty its text.
                tvOrignalPrice.setText("");
            }
            // The ribbon is tied to both the coupon flag and the discount flag.
            if (cartDto.couponApplied || cartDto.isDiscountItem == 1) {
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            } else {
                tvDiscountRibbon.setVisibility(View.GONE);
            }

            // Spicy chips are considered only when the product has getSpicyOutConfig() equal to 1;
            // otherwise the container is hidden.
            if (productDbDto1.getSpicyOutConfig() == 1) {
                if (cartDto.customization != null) {
                    // For bundles, chips come from the customization's UI options, and labels are
                    // matched against the product's own bundle options.
                    if (productDbDto1.getTypeId().equalsIgnoreCase("bundle")
                            && cartDto.customization.uiDto != null && cartDto.customization.uiDto.getBundleProductOptions() != null) {

                        showSpicyOptions(productDbDto1, cartDto.customization, cartDto.customization.uiDto.getBundleProductOptions(), llSpicyContainer, productDbDto1.getBundleProductOptions());
                    } else if (productDbDto1.getTypeId().equalsIgnoreCase("bundle_group")) {
                        if (cartDto.customization.uiDto != null && cartDto.customization.uiDto.getItems() != null) {
                            for (Item item : cartDto.customization.uiDto.getItems()) {
                                if (cartDto.customization.uiDto.selectedSku == item.getSku()) {
                                    if (item.getSpicyOutConfig() == 1) {
                                        List<BundleProductOptions> matchingBundleOptions = findMatchingOptions(item, productDbDto1);
                                        showSpicyOptions(productDbDto1, cartDto.customization, item.getBundleProductOptions(), llSpicyContainer, matchingBundleOptions);
                                        break;
                                    } else {
                                        llSpicyContainer.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }
                        }

                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Without a customization, the checks read cartDto.product rather than
                    // productDbDto1, while labels are still matched against productDbDto1.
                    if (cartDto.product.getTypeId().equalsIgnoreCase("bundle") && cartDto.product.getBundleProductOptions() != null) {
                        showSpicyOptions(productDbDto1, null, cartDto.product.getBundleProductOptions(), llSpicyContainer, productDbDto1.getBundleProductOptions());
                    } else if (cartDto.product.getTypeId().equalsIgnoreCase("bundle_group") && cartDto.product.getItemsList() != null) {
                        for (Item item : cartDto.product.getItemsList()) {
                            if (cartDto.product.getSelectedItem() == item.getSku()) {
                                if (item.getSpicyOutConfig() == 1) {
                                    List<BundleProductOptions> matchingBundleOptions = findMatchingOptions(item, productDbDto1);
                                    showSpicyOptions(productDbDto1, null, item.getBundleProductOptions(), llSpicyContainer, matchingBundleOptions);
                                    break;
                                } else {
                                    llSpicyContainer.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }

                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }

                }
            } else {
                llSpicyContainer.setVisibility(View.GONE);
            }
        } else {
            // Full bind. Position 0 gets the top-rounded shape so the list's first card has
            // rounded top corners.
            if (i != 0) {
                clCartContainer.setBackground(ColorUtils.getDrawable(clCartContainer.getContext(), R.color.white));

            } else {
                clCartContainer.setBackground(ColorUtils.getDrawable(clCartContainer.getContext(), R.drawable.shape_rectangle_top_cornered));

            }

            // The description must be set here, before the details-visibility checks further down,
            // because those checks read tvDescription's text.
            if (productDbDto1.getTypeId().equalsIgnoreCase("simple") || (productDbDto1.getTypeId().equalsIgnoreCase("configurable") && productDbDto1.getInSide() == 0)) {
                if (!StringUtils2.isNullOrEmpty(productDbDto1.getDescription())) {
                    tvDescription.setText(productDbDto1.getDescription());
                } else {
                    tvDescription.setText(null);
                }
            } else {
                CartCustomization customization = cartDto.customization;
                setDescription(productDbDto1, customization);
            }

            // Same spicy-chip selection as the partial path, repeated so a full bind also builds
            // the chips.
            if (productDbDto1.getSpicyOutConfig() == 1) {
                if (cartDto.customization != null) {
                    if (productDbDto1.getTypeId().equalsIgnoreCase("bundle")
                            && cartDto.customization.uiDto != null && cartDto.customization.uiDto.getBundleProductOptions() != null) {

                        showSpicyOptions(productDbDto1, cartDto.customization, cartDto.customization.uiDto.getBundleProductOptions(), llSpicyContainer, productDbDto1.getBundleProductOptions());
                    } else if (productDbDto1.getTypeId().equalsIgnoreCase("bundle_group")) {
                        if (cartDto.customization.uiDto != null && cartDto.customization.uiDto.getItems() != null) {

                            for (Item item : cartDto.customization.uiDto.getItems()) {
                                if (cartDto.customization.uiDto.selectedSku == item.getSku()) {
                                    if (item.getSpicyOutConfig() == 1) {
                                        List<BundleProductOptions> matchingBundleOptions = findMatchingOptions(item, productDbDto1);
                                        showSpicyOptions(productDbDto1, cartDto.customization, item.getBundleProductOptions(), llSpicyContainer, matchingBundleOptions);
                                        break;
                                    } else {
                                        llSpicyContainer.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }
                        }

                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (cartDto.product.getTypeId().equalsIgnoreCase("bundle") && cartDto.product.getBundleProductOptions() != null) {
                        showSpicyOptions(productDbDto1, null, cartDto.product.getBundleProductOptions(), llSpicyContainer, productDbDto1.getBundleProductOptions());
                    } else if (cartDto.product.getTypeId().equalsIgnoreCase("bundle_group") && cartDto.product.getItemsList() != null) {
                        for (Item item : cartDto.product.getItemsList()) {
                            if (cartDto.product.getSelectedItem() == item.getSku()) {
                                if (item.getSpicyOutConfig() == 1) {
                                    List<BundleProductOptions> matchingBundleOptions = findMatchingOptions(item, productDbDto1);
                                    showSpicyOptions(productDbDto1, null, item.getBundleProductOptions(), llSpicyContainer, matchingBundleOptions);
                                    break;
                                } else {
                                    llSpicyContainer.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }

                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                llSpicyContainer.setVisibility(View.GONE);
            }

            // The stepper gets the same base URL and image name that the image loader uses below.
            tvAddToCart.setEmptyDialogEnabled(true);
            tvAddToCart.setProductImage(PrefManager.getInstance().getImageBaseUrl() + productDbDto1.getImage());
            tvTitle.setText(productDbDto1.getName());

            tvAddToCart.setQuantity(cartDto.quantity);
            // Same discount rule as the partial path. Example: price 8 and discount 10 give −2,
            // which is at most 0, so the free text is shown.
            if (cartDto.isDiscountItem == 1) {
                float compare = cartDto.price - cartDto.discount;

                Log.e("CartAdapter", StringUtils.startBuilder("bind: ").append(cartDto.isDiscountItem).append(" ").append(cartDto.discount).append(" ").append(cartDto.price).append(" ").append(cartDto.sellingPrice).append(" ").append(compare).toString());
                if (compare <= 0.0F) {
                    StringUtils.setTextOrFree(ResourceProvider.Instance, App.appContext, R.string.free, tvLatestPrice);
                } else {
                    tvLatestPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price - cartDto.discount), AppComponent.getComponent().prefManager.getCurrencyCode()));
                }
                tvOrignalPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price), AppComponent.getComponent().prefManager.getCurrencyCode()) + " ");
                tvOrignalPrice.setVisibility(View.VISIBLE);
                tvLatestPrice.setTextColor(ResourceProvider.Instance.get(App.appContext).getColor(R.color.colorDeliverStatusText));
            } else {
                tvLatestPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartDto.price), AppComponent.getComponent().prefManager.getCurrencyCode()));
                tvLatestPrice.setTextColor(ResourceProvider.Instance.get(App.appContext).getColor(R.color.black));
                tvOrignalPrice.setText("");
            }

            // The error and placeholder drawables are the same, so a failed load looks like a load
            // still in progress. The image name, ETag flag and apiType are passed through to the
            // wrapper as given.
            GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
            imageLoadParams.imageName = productDbDto1.getImage();
            imageLoadParams.url = PrefManager.getInstance().getImageBaseUrl() + productDbDto1.getImage();
            imageLoadParams.errorDrawable = ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
            imageLoadParams.placeholder = ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
            imageLoadParams.useEtag = true;
            imageLoadParams.apiType = 1;
            imageLoadParams.load(ivProductImage);

            if (cartDto.couponApplied || cartDto.isDiscountItem == 1) {
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            } else {
                tvDiscountRibbon.setVisibility(View.GONE);
            }
            // For configurable products with getInSide() equal to 0, the first selected option in
            // the cart product's first option group supplies the beverage label.
            if (productDbDto1.getTypeId().equalsIgnoreCase("configurable") && productDbDto1.getInSide() == 0) {
                boolean isSubOptionVisible = false;
                if (cartDto.product.getConfigurableProductOptions() != null && cartDto.product.getConfigurableProductOptions().size() > 0
                        && cartDto.product.getConfigurableProductOptions().get(0) != null && cartDto.product.getConfigurableProductOptions().get(0).getOptions() != null) {
                    for (int j = 0; j < cartDto.product.getConfigurableProductOptions().get(0).getOptions().size(); j++) {
                        if (cartDto.product.getConfigurableProductOptions().get(0).getOptions().get(j).getIsSelected() == 1) {
                            String title = cartDto.product.getConfigurableProductOptions().get(0).getOptions().get(j).getTitle();

                            // The option id is looked up in productDbDto1's first option group. A
                            // match there replaces the cart's title; with no match the cart's own
                            // title stays.
                            int id = cartDto.product.getConfigurableProductOptions().get(0).getOptions().get(j).getId();
                            if (productDbDto1.getConfigurableProductOptions() != null && productDbDto1.getConfigurableProductOptions().size() > 0 && productDbDto1.getConfigurableProductOptions().get(0).getOptions() != null) {
                                for (int k = 0; k < productDbDto1.getConfigurableProductOptions().get(0).getOptions().size(); k++) {
                                    Option option = productDbDto1.getConfigurableProductOptions().get(0).getOptions().get(k);
                                    if (id == option.getId()) {
                                        title = option.getTitle();
                                        break;
                                    }
                                }
                            }
                            tvSelectedBev.setText(title);

                            tvSelectedBev.setChecked(true);
                            tvSelectedBev.setClickable(false);

                            isSubOptionVisible = true;
                            // Only the first selected option is used; later selected options are
                            // ignored.
                            break;
                        }
                    }

                    // Details stay reachable when there is either a chosen option or description
                    // text. If the cart product has no usable option group, these views keep their
                    // previous visibility.
                    if (!isSubOptionVisible && StringUtils2.isNullOrEmpty(tvDescription.getText())) {
                        llDetailsLabel.setVisibility(View.INVISIBLE);
                        ivDetails.setVisibility(View.INVISIBLE);
                    } else {
                        llDetailsLabel.setVisibility(View.VISIBLE);
                        ivDetails.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // For other types, visibility depends only on the description text set earlier in
                // this bind.
                if (StringUtils2.isNullOrEmpty(tvDescription.getText())) {
                    llDetailsLabel.setVisibility(View.INVISIBLE);
                    ivDetails.setVisibility(View.INVISIBLE);
                } else {
                    llDetailsLabel.setVisibility(View.VISIBLE);
                    ivDetails.setVisibility(View.VISIBLE);
                }
            }

            // Runs after the price texts so that unavailability hides both price views, overriding
            // the VISIBLE set in the discount branch.
            setPriceVisibility(cartDto.notAvailable);


            // The cart item's selected flag drives the expanded state on a full bind; codes 8 and
            // 9 drive it on partial updates.
            if (cartDto.selected) {
                expandDetails(cartDto);
            } else {
                collapseDetails();
            }
        }
    }

    /**
     * The chevron turned 180 degrees marks the collapsed state.
     */
    public final void collapseDetails() {
        tvDescription.setVisibility(View.GONE);
        tvSelectedBev.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        ivDetails.setRotation(180);
    }

    /**
     * The type checks read cartDto.product rather than the product passed to bindItem. For bundle
     * types tvSelectedBev keeps whatever visibility it already had.
     */
    public final void expandDetails(CartItem cartDto) {
        ivDetails.setRotation(0);
        tvDescription.setVisibility(View.VISIBLE);
        if (cartDto.product.getTypeId().equalsIgnoreCase("simple")) {
            tvSelectedBev.setVisibility(View.GONE);
        } else if ((cartDto.product.getTypeId().equalsIgnoreCase("configurable") && cartDto.product.getInSide() == 0)) {
            tvSelectedBev.setVisibility(View.VISIBLE);
            // Add-on text is cleared for configurable rows, but the block below can still make the
            // now-empty add-ons view visible.
            tvAddOns.setText(null);
        }

        // && binds tighter than ||. Add-ons show when the customization has add-ons or when the
        // beverage button is visible.
        if (cartDto.customization != null && cartDto.customization.isAddOnAdded == 1 || tvSelectedBev.getVisibility() == View.VISIBLE) {
            tvAddOns.setVisibility(View.VISIBLE);
        } else {
            tvAddOns.setVisibility(View.GONE);
        }
    }

    /**
     * Both price views are switched together; whether the original price has text is decided
     * elsewhere.
     */
    public final void setPriceVisibility(boolean notAvailable) {
        if (notAvailable) {
            tvLatestPrice.setVisibility(View.GONE);
            tvOrignalPrice.setVisibility(View.GONE);
        } else {
            tvLatestPrice.setVisibility(View.VISIBLE);
            tvOrignalPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * SHOW_SPICY_OPTIONS defaults to 1, so chips show unless that preference is set to something
     * else. The container is cleared and hidden first, so a list with no spicy group leaves it
     * empty and gone.
     */
    public final void showSpicyOptions(ProductDbDto productDbDto, CartCustomization cartCustomization, List<BundleProductOptions> bundleProductOptions, FlexboxLayout flOptionsContainer, List<BundleProductOptions> matchingBundleOptions) {
        int showSpicyConfig = PrefManager.getInstance().preferences.getInt("SHOW_SPICY_OPTIONS", 1);
        if (showSpicyConfig == 1) {
            flOptionsContainer.removeAllViews();
            flOptionsContainer.setVisibility(View.GONE);
            // Only the first group flagged spicy is rendered, because the loop breaks after it.
            for (int j = 0; j < bundleProductOptions.size(); j++) {
                if (bundleProductOptions.get(j).getIsSpicy() == 1) {
                    flOptionsContainer.removeAllViews();
                    flOptionsContainer.setVisibility(View.VISIBLE);
                    int finalJ1 = j;
                    // fromIterable with a plain subscribe runs synchronously, so chips are added
                    // in link order. Child index k therefore matches link index k, and the click
                    // handler relies on that.
                    Observable.fromIterable(bundleProductOptions.get(j).getProductLinksList()).map(productLinks1 -> {

                        return createSpicyView(matchingBundleOptions, finalJ1, flOptionsContainer, productLinks1);
                    }).subscribe(appCompatTextView -> {
                        appCompatTextView.setOnClickListener((v) -> {

                            // The tapped chip is found by identity among the container's children.
                            // Its group's selections are cleared, then its link is marked
                            // selected, which gives single selection within the group.
                            boolean defaultValue = false;
                            for (int k = 0; k < flOptionsContainer.getChildCount(); k++) {
                                AppCompatTextView tempView = (AppCompatTextView) flOptionsContainer.getChildAt(k);
                                if (tempView == v) {
                                    clearSelections(bundleProductOptions.get(finalJ1));
                                    bundleProductOptions.get(finalJ1).getProductLinksList().get(k).setSelected(1);
                                    defaultValue = bundleProductOptions.get(finalJ1).getProductLinksList().get(k).getDefaultValue() == 1;
                                }
                            }



                            // Rebuilds the option list: every independent option in original
                            // order, followed by the dependent steps of the spicy group's selected
                            // link. Dependent steps are added only once.
                            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();

                            for (int k = 0; k < bundleProductOptions.size(); k++) {

                                if (bundleProductOptions.get(k).getIsDependent() == 0) {
                                    bundleProductOptionsList.add(bundleProductOptions.get(k));
                                    addDependentOptions(bundleProductOptions, bundleProductOptions.get(finalJ1), bundleProductOptionsList);
                                }
                            }

                            // Stays null when a customization exists, so the listener then
                            // receives the options through the customization instead of this list.
                            List bundleProductOptionsList1 = null;

                            if (cartCustomization != null) {
                                // Bundles store the rebuilt list on the customization UI itself.
                                // Bundle groups store it on the item whose SKU equals the selected
                                // SKU, and the first match ends the loop.
                                if (cartCustomization.getCustomizationUi().getTypeId().equalsIgnoreCase("bundle")) {
                                    cartCustomization.getCustomizationUi().setBundleProductOptions(bundleProductOptionsList);
                                } else {
                                    for (Item item : cartCustomization.getCustomizationUi().getItems()) {
                                        if (item.getSku() == cartCustomization.getCustomizationUi().getSelectedSku()) {
                                            item.setBundleProductOptions(bundleProductOptionsList);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Fetch all configurable options and append selected Items spicy options if exist.
                                if (productDbDto.getConfigurableProductOptions() != null) {
                                    bundleProductOptionsList1 = new ArrayList<>(productDbDto.getConfigurableProductOptions());
                                }

                                if (bundleProductOptionsList1 != null) {
                                    bundleProductOptionsList1.addAll(bundleProductOptionsList);
                                } else {
                                    bundleProductOptionsList1 = new ArrayList<>(bundleProductOptionsList);
                                }
                            }

                            // The position is read at click time, so it reflects the holder's
                            // current row.
                            notifyCustomizationChanged(getAdapterPosition(), cartCustomization, productDbDto, bundleProductOptionsList1, defaultValue);
                        });
                    }, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    break;
                }
            }
        } else {
            flOptionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dependent steps are 1-based positions into the full option list: a step value of 3 adds the
     * option at index 2. Only links with selected equal to 1 contribute, and options already in
     * the target list are skipped using the list's contains check.
     */
    public final void addDependentOptions(List<BundleProductOptions> bundleProductOptions, BundleProductOptions bundleProductOptions1, List<BundleProductOptions> bundleProductOptionsList) {
        if (bundleProductOptions1 != null && bundleProductOptions1.getProductLinksList() != null) {

            for (int i = 0; i < bundleProductOptions1.getProductLinksList().size(); i++) {
                ProductLinks productLinks = bundleProductOptions1.getProductLinksList().get(i);
                if (productLinks.getDependentSteps() != null && productLinks.getDependentSteps().size() != 0 && productLinks.getSelected() == 1) {
                    for (int k = 0; k < productLinks.getDependentSteps().size(); k++) {

                        if (!bundleProductOptionsList.contains(bundleProductOptions.get(productLinks.getDependentSteps().get(k) - 1))) {
                            bundleProductOptionsList.add(bundleProductOptions.get(productLinks.getDependentSteps().get(k) - 1));
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the bundle options of the first product item whose SKU equals the given item's SKU,
     * or null when the product, its item list or a match is missing.
     */
    public final List<BundleProductOptions> findMatchingOptions(Item item, ProductDbDto productDbDto) {
        if (productDbDto != null && productDbDto.getItemsList() != null) {
            for (Item matchingItem : productDbDto.getItemsList()) {
                if (matchingItem.getSku() == item.getSku()) {
                    return matchingItem.getBundleProductOptions();
                }
            }
        }
        return null;
    }

    /**
     * The chip is inflated without a parent, so its layout params are set by hand: 80×25 dp with 5
     * dp end and bottom margins. The link id goes in the view tag.
     */
    public AppCompatTextView createSpicyView(List<BundleProductOptions> matchingBundleOptions, int finalJ, FlexboxLayout flOptionsContainer, ProductLinks productLinks1) throws Exception {
        AppCompatTextView appCompatTextView = (AppCompatTextView) LayoutInflater.from(this.itemView.getContext()).inflate
                (R.layout.layout_flex_spicy, null);
        String tag = productLinks1.getTag();
        // The label prefers the tag of the link with the same id in the matching group at the same
        // index finalJ. If several links match, the last one wins; otherwise the link's own tag is
        // used.
        if (matchingBundleOptions != null && matchingBundleOptions.get(finalJ) != null && matchingBundleOptions.get(finalJ).getProductLinksList() != null) {
            for (ProductLinks productLinks2 : matchingBundleOptions.get(finalJ).getProductLinksList()) {
                if (productLinks1.getId() == productLinks2.getId()) {
                    tag = productLinks2.getTag();
                }
            }
        }
        if (tag != null)
            appCompatTextView.setText(tag);
        // Removes any state list animator coming from the inflated layout's style.
        appCompatTextView.setStateListAnimator(null)

        ;
        appCompatTextView.setTag(productLinks1.getId());
        // Selected chips get the selected background and red text. The tick goes in the start slot
        // when the language is English and in the end slot otherwise.
        if (productLinks1.getSelected() == 1) {
            appCompatTextView.setBackgroundDrawable(ColorUtils.getDrawable(appCompatTextView.getContext(), R.drawable.selected_beverages_background));
            appCompatTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? R.drawable.ic_tick : 0, 0
                    , Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? 0 : R.drawable.ic_tick, 0);
            appCompatTextView.setTextColor(ResourceProvider.Instance.get(App.appContext).getColor(R.color.red));
        } else {
            appCompatTextView.setBackgroundDrawable(ColorUtils.getDrawable(appCompatTextView.getContext(), R.drawable.unselected_beverages_background));
            appCompatTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            appCompatTextView.setTextColor(ResourceProvider.Instance.get(App.appContext).getColor(R.color.colorSpicyText));

        }
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(UiUtilsKt.dpToPx(80, App.appContext), UiUtilsKt.dpToPx(25, App.appContext));
        layoutParams.setMargins(0, 0, UiUtilsKt.dpToPx(5, App.appContext), UiUtilsKt.dpToPx(5, App.appContext));
        appCompatTextView.setLayoutParams(layoutParams);
        flOptionsContainer.addView(appCompatTextView);
        return appCompatTextView;
    }

    /**
     * A null listener turns the selection change into a no-op after the local option objects have
     * already been changed.
     */
    public final void notifyCustomizationChanged(int adapterPosition, CartCustomization cartCustomization, ProductDbDto productDbDto2, List<BundleOption> bundleProductOptionsList1, boolean defaultValue) {
        com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder.CartItemListener listener = this.listener;
        if (listener != null) {
            listener.onProductAdded(adapterPosition, cartCustomization, productDbDto2, bundleProductOptionsList1, defaultValue);

        }
    }

    /**
     * Sets every link in the group to unselected; the caller then selects exactly one, so at most
     * one link stays selected.
     */
    public final void clearSelections(BundleProductOptions bundleProductOptions) {
        for (ProductLinks productLinks : bundleProductOptions.getProductLinksList()) {
            productLinks.setSelected(0);
        }
    }

    /**
     * Text priority is: the options text at index 1, then the product's description, then the text
     * at index 0, then null. The add-ons text is cleared only on the fallback path.
     */
    public final void setDescription(ProductDbDto productDbDto1, CartCustomization customization) {
        CharSequence[] descAndOptions = StringUtils2.buildCustomizationText(productDbDto1, customization, false);
        if (!StringUtils2.isNullOrEmpty(descAndOptions[1])) {
            tvDescription.setText(descAndOptions[1]);
        } else {
            if (!StringUtils2.isNullOrEmpty(productDbDto1.getDescription())) {
                tvDescription.setText(productDbDto1.getDescription());
            } else {

                if (descAndOptions.length > 0 && !StringUtils2.isNullOrEmpty(descAndOptions[0])) {
                    tvDescription.setText(descAndOptions[0]);
                } else {
                    tvDescription.setText(null);
                }

            }
            tvAddOns.setText(null);
        }
        // Runs after the branches above, so add-on text is set whenever the customization reports
        // add-ons, even on the fallback path that just cleared it.
        if (customization != null && customization.isAddOnAdded == 1) {
            tvAddOns.setText(StringUtils2.buildAddOnsText(customization, productDbDto1));

        }
    }
}
