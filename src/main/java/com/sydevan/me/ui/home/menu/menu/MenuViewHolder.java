/*
 * Renders one menu row of a RecyclerView: product image, title, prices, description or
 * customization text, favorite toggle, quantity stepper, category header and an optional row of
 * spicy-option chips. The constructor wires every click, touch and quantity event back to the
 * ItemListener, which is cast to MenuAdapter at each use, so the adapter must be the object passed
 * in. bind either redraws everything or, when the first payload is a List of integer keys, redraws
 * only the parts those keys name. The spicy chips, the category header and the add-on flag are
 * recomputed on both paths. Tapping a spicy chip builds a new list of bundle options and sends it
 * through refreshProduct to the adapter's menuListener.
 */
package com.sydevan.me.ui.home.menu.menu;

import io.reactivex.Observable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.common.shared.support.misc.AnimatorChainListener;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.ColorUtils;
import app.core.common.shared.support.misc.FavoriteProductEntity;
import com.bumptech.glide.RequestManager;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.MenuAdapter;
import app.core.common.shared.support.misc.PrevOrderedProductEntity;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept for refreshProduct, which has no listener parameter. Every use casts it to MenuAdapter,
     * so passing any other ItemListener ends in a ClassCastException.
     */
    public final ItemListener listener;

    /**
     * Custom stepper. bind gives it the beverage mode, the add-on requirement, the removal-popup
     * flag and the starting quantity, and its quantity stream drives onQuantityChanged.
     */
    @BindView(R.id.tv_add_to_cart)
    public AddToCartView tvAddToCart;
    @BindView(R.id.iv_fav)
    public AppCompatCheckBox ivFav;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.tv_discount)
    public AppCompatTextView tvDiscount;
    @BindView(R.id.tv_beverages_description)
    public SeeMoreTextView tvBevDescription;
    @BindView(R.id.iv_item_image)
    public AppCompatImageView ivItemImage;
    @BindView(R.id.tv_orignal_price)
    public AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_latest_price)
    public AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_category)
    public AppCompatTextView tvCategory;
    @BindView(R.id.v_fade_over)
    public View vFadeOver;
    /**
     * Rebuilt from scratch by bindSpicyOptions. Both bind paths hide it before deciding, so it
     * stays hidden unless a spicy option is found and drawn.
     */
    @BindView(R.id.ll_spicy_container)
    public FlexboxLayout llSpicyContainer;
    /**
     * Shown only when the description is longer than two estimated lines. A tap calls
     * onItemDecreased for this row.
     */
    @BindView(R.id.ll_edit)
    public LinearLayout llEditContainer;
    @BindView(R.id.ll_customize_edit)
    public LinearLayout llCustumizationEditContainer;
    @BindView(R.id.tv_previous)
    public AppCompatTextView tvPrevious;
    /**
     * Overflow marker beside the customization text. It is visible only when that text is longer
     * than charsPerLine * 2.
     */
    @BindView(R.id.tv_dots)
    public AppCompatTextView tvdots;
    @BindView(R.id.tv_customization)
    public TextView tvCustomization;

    /**
     * Header decorations that updateCategoryHeader shows and hides together with tvCategory.
     */
    @BindView(R.id.v_header_one)
    public View vHeaderOne;
    @BindView(R.id.v_header_two)
    public View vheaderTwo;
    /**
     * Loaded once per holder and reused each time a favorite row is bound.
     */
    public final Animation heartbeatAnimation;
    /**
     * Fixed at construction from the screen width. It is the unit for every "two lines" length
     * check in bind and for the beverage description limit.
     */
    public final int charsPerLine;


    /**
     * Binds the views, measures the text width, then attaches each click, touch and quantity
     * handler. These handlers read getAdapterPosition at event time, so a recycled holder always
     * reports its current row.
     */
    public MenuViewHolder(View itemView, ItemListener listener, RequestManager imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tvAddToCart.setListener(listener);
        // approximate number of characters that fit on one description line
        Paint paint = tvDescription.getPaint();
        // Width in pixels of a single "a" in the description's paint. It is used as the average
        // width of one character.
        int eUnitWidth = (int) paint.measureText("a", 0, 1);
        int screenWidth = App.appContext.getResources().getDisplayMetrics().widthPixels;
        // 160dp of the row width is treated as taken by the image and margins and is not counted
        // for text.
        int margins = UiUtilsKt.dpToPx(160, App.appContext);
        // Example: 1080 px screen, 160dp = 480 px at density 3, glyph 30 px gives (1080 - 480) /
        // 30 = 20 characters per line.
        charsPerLine = (screenWidth - margins) / eUnitWidth;
        Log.d("MenuViewHolder", "updateDescription: " + charsPerLine);
        // The beverage description is cut to two estimated lines, 40 characters in the example
        // above.
        tvBevDescription.setTextMaxLength(charsPerLine * 2);
        // The click reaches onFavoriteToggled after the checkbox has already flipped its checked
        // state.
        ivFav.setOnClickListener(v -> onFavoriteToggled(listener, v));
        heartbeatAnimation = AnimationUtils.loadAnimation(ivFav.getContext(), R.anim.heartbeat);
        // This uses the TouchListener class from the support package, not the nested TouchListener
        // declared at the end of this class.
        itemView.setOnTouchListener(new app.core.common.shared.support.misc.TouchListener(listener));
        // The dimming overlay covers rows other than the selected one. Tapping it clears the
        // adapter's selection.
        vFadeOver.setOnClickListener(v -> ((MenuAdapter) listener).clearSelection());
        tvAddToCart.setAddonDialogListener(() -> openAddonDialog(listener, itemView));

        // Opening the customize screen is treated like a row click on the current adapter
        // position.
        tvAddToCart.setCustomizeNavigationListener(() -> {
            if (listener != null) {
                int position = MenuViewHolder.this.getAdapterPosition();
                ((MenuAdapter) listener).onItemClicked(position);
            }
        });
        // The lambdas above capture the constructor parameter, so it does not matter that the
        // field is assigned only here.
        this.listener = listener;
        llEditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RecyclerView.NO_POSITION, which a holder reports while it has no row, for
                // example during removal. The decrease is skipped then.
                if (MenuViewHolder.this.getAdapterPosition() > -1) {
                    ((MenuAdapter) listener).onItemDecreased(MenuViewHolder.this.getAdapterPosition());
                }
            }
        });
        llCustumizationEditContainer.setOnClickListener(v -> {
            if (MenuViewHolder.this.getAdapterPosition() != -1) {
                ((MenuAdapter) listener).onItemDecreased(MenuViewHolder.this.getAdapterPosition());
            }
        });

        // debounce emits a value only after 300 ms with no new value. Taps at 0, 100 and 200 ms
        // produce one event at about 500 ms that carries the last quantity. The result is
        // delivered on the main thread because it touches the adapter.
        tvAddToCart.getQuantityObservable()
                .debounce(300, TimeUnit
                        .MILLISECONDS)
                .subscribeOn(IoScheduler.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Events already flagged as handled are dropped, and so are events that arrive
                    // after the holder has lost its position.
                    if (MenuViewHolder.this.getAdapterPosition() != -1 && !event.isAlreadyHandled()) {
                        ((MenuAdapter) listener).onQuantityChanged(itemView, MenuViewHolder.this.getAdapterPosition(), event.getData());
                    }
                }, throwable -> Log.e("MenuViewHolder", "Error ", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Has no methods of its own. Every method here casts it to MenuAdapter.
     */
    public interface ItemListener {}

    /**
     * Empty hook. Subclasses can override it to release per-row state.
     */
    public void onRecycled() {}

    /**
     * idx is this entry's index in cartEntries and is needed for the header comparison with the
     * previous row. selectedPos is compared with product ids, not adapter positions. qty holds the
     * cart lines of this product.
     */
    public void bind(CartEntry cartEntry, ProductDbDto dbDto, CartCustomization
            cartCustomization, List<CartItem> qty, FavoriteProductEntity
                             favoriteProductEntity, List<Object> payloads, PrevOrderedProductEntity prevOrderedProductEntity, int
                             idx, int selectedPos, List<CartEntry> cartEntries, HashMap<String, String> mCategoryList) {
        // Without a List payload the whole row is redrawn. With one, payloads.get(0) is read as a
        // list of change keys.
        if (payloads == null || payloads.size() <= 0 || !(payloads.get(0) instanceof List) || payloads.get(0) == null) {
            llSpicyContainer.setVisibility(View.GONE);
            // The header depends on the previous entry, so it is recomputed even when only this
            // row changed.
            updateCategoryHeader(tvCategory, cartEntries, idx, mCategoryList,
                    dbDto, cartEntry);

            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName = dbDto.getImage();
            // The URL is the stored image base URL followed by the product's image name, which is
            // also passed separately as imageName.
            params.url = PrefManager.getInstance().getImageBaseUrl() + dbDto.getImage();
            params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            params.useEtag = true;
            params.apiType = 1;
            params.load(ivItemImage);
            List<BundleProductOptions> options = CountryUtils.getBundleAddonOptions(dbDto, cartCustomization);
            // The add-on dialog is required only when the preference is 1 (its default), the
            // product has bundle add-on options, and none have been selected yet. Example: 2
            // options and customization with addOnsSelected 0 gives true. addOnsSelected 1 gives
            // false.
            tvAddToCart.addonRequired = PrefManager.getInstance().sharedPreferences.getInt("ENABLE_MAKE_MEAL_DIALOG", 1) == 1 && null != options && options.size() > 0 && (null == cartCustomization || cartCustomization.addOnsSelected == 0);


            // Favorite rows run the heartbeat animation, and clearAnimation stops it when a
            // recycled row is no longer a favorite.
            ivFav.setChecked(favoriteProductEntity != null);
            if (null != favoriteProductEntity) {
                ivFav.startAnimation(heartbeatAnimation);
            } else {
                ivFav.clearAnimation();
            }
            tvTitle.setText(dbDto.getName());
            // Spicy chips are considered only for products whose spicy config is 1. A
            // customization in the cart takes precedence over the product's stored options.
            if (dbDto.getSpicyOutConfig() == 1) {
                if (cartEntry.customization != null) {
                    // For a customized bundle, the options come from the customization's UI data.
                    // The configurable options are read from the cartCustomization parameter.
                    if (dbDto.getTypeId().equalsIgnoreCase("bundle") && null != cartEntry.customization.uiDto && null != cartEntry.customization.uiDto.getBundleProductOptions()) {
                        try {
                            bindSpicyOptions(dbDto, cartEntry.cartItems, cartEntry.customization,
                                    cartEntry.customization.uiDto.getBundleProductOptions(), llSpicyContainer,
                                    cartCustomization.uiDto.getConfigurableProductOptions());
                        } catch (CloneNotSupportedException ignored) {
                        }
                    } else if (dbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                        if (null != cartEntry.customization.uiDto && null != cartEntry.customization.uiDto.getItemsList()) {
                            for (Item item : cartEntry.customization.uiDto.getItemsList()) {
                                // Only the item whose SKU equals the customization's selected item
                                // is used, and the loop stops at the first match. If nothing
                                // matches, the container stays hidden from the earlier reset.
                                if (cartEntry.customization.uiDto.selectedItem == item.getSku()) {
                                    if (item.getSpicyOutConfig() == 1) {
                                        try {
                                            bindSpicyOptions(dbDto,
                                                    cartEntry.cartItems,
                                                    cartEntry.customization,
                                                    item.getBundleProductOptions(),
                                                    llSpicyContainer,
                                                    cartCustomization.uiDto.getConfigurableProductOptions());
                                        } catch (CloneNotSupportedException e) {
                                            // On a failed clone the chips are hidden rather than
                                            // left half built.
                                            llSpicyContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        llSpicyContainer.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Without a customization, the product's own bundle options and configurable
                    // options feed the chips.
                    if (dbDto.getTypeId().equalsIgnoreCase("bundle") && dbDto.getBundleProductOptions() != null) {
                        try {
                            bindSpicyOptions(dbDto, cartEntry.cartItems, null,
                                    dbDto.getBundleProductOptions(),
                                    llSpicyContainer,
                                    dbDto.getConfigurableProductOptions());
                        } catch (CloneNotSupportedException ignored) {
                        }
                    } else if (dbDto.getTypeId().equalsIgnoreCase("bundle_group") && dbDto.getItemsList() != null) {
                        for (Item item : dbDto.getItemsList()) {
                            // Without a customization, the item is matched against the product's
                            // getSelectedItem(), as in the payload path below.
                            if (dbDto.getSelectedItem() == item.getSku()) {
                                if (item.getSpicyOutConfig() == 1) {
                                    try {
                                        bindSpicyOptions(dbDto,
                                                cartEntry.cartItems,
                                                null,
                                                item.getBundleProductOptions(),
                                                llSpicyContainer,
                                                dbDto.getConfigurableProductOptions());
                                    } catch (CloneNotSupportedException ignored) {
                                    }
                                } else {
                                    llSpicyContainer.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                llSpicyContainer.setVisibility(View.GONE);
            }
            // Simple products, and configurable ones with inSide 0, use the beverage layout. The
            // short description with a see-more toggle replaces tvDescription.
            if (cartEntry.product.getTypeId().equalsIgnoreCase("simple") ||
                    (cartEntry.product.getTypeId().equalsIgnoreCase("configurable") && cartEntry.product.getInSide() == 0)) {
                tvDescription.setVisibility(View.GONE);
                tvAddToCart.setBeverages(true);
                if (!StringUtils2.isNullOrEmpty(cartEntry.product.getDescription())) {
                    tvBevDescription.setVisibility(View.VISIBLE);
                    tvBevDescription.setTextWithToggle(cartEntry.product.getDescription(), false);
                } else {
                    tvBevDescription.setVisibility(View.GONE);
                }
            } else {
                tvAddToCart.setBeverages(false);
                tvBevDescription.setVisibility(View.GONE);
                // Non-beverage rows show either the description or the customization summary, and
                // updateCustomization decides which.
                updateCustomization(cartEntry);
                // In the subclass, a row that already has add-ons shows the add-on badge in place
                // of the customize button. The button becomes INVISIBLE, not GONE, so the layout
                // keeps its space.
                if (this instanceof CommonMenuViewHolder) {
                    if (cartCustomization != null && cartCustomization.addOnsSelected == 1) {
                        ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.VISIBLE);
                        ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.INVISIBLE);
                    } else {
                        ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.GONE);
                    }
                }
            }

            // Prices come after the description branch but before quantity. Neither step depends
            // on the other's views.
            updatePrices(dbDto, cartCustomization);
            updateQuantity(qty);
            // The previous-order badge follows only whether an entity was passed.
            if (prevOrderedProductEntity == null) {
                tvPrevious.setVisibility(View.GONE);
            } else {
                tvPrevious.setVisibility(View.VISIBLE);
            }
        } else {
            // Keys used here: 1 quantity (and prices), 2 prices and description, 3 prices, 4
            // favorite, 5 title. Any mix can arrive in one payload.
            List key = (List) payloads.get(0);
            if (key.contains(1)) {
                updateQuantity(qty);
            }

            if (key.contains(5)) {
                tvTitle.setText(dbDto.getName());
            }

            // A price change also refreshes the description block, because updateCustomization can
            // change whether description or customization text is shown.
            if (key.contains(2)) {
                updatePrices(dbDto, cartCustomization);
                if (cartEntry.product.getTypeId().equalsIgnoreCase("simple")
                        || (cartEntry.product.getTypeId().equalsIgnoreCase("configurable") && cartEntry.product.getInSide() == 0)) {
                    if (!StringUtils2.isNullOrEmpty(cartEntry.product.getDescription())) {
                        tvBevDescription.setVisibility(View.VISIBLE);
                        tvDescription.setVisibility(View.GONE);
                        tvBevDescription.setTextWithToggle(cartEntry.product.getDescription(), false);
                    } else {
                        tvBevDescription.setVisibility(View.GONE);
                        tvDescription.setVisibility(View.GONE);
                    }
                } else {
                    tvBevDescription.setVisibility(View.GONE);
                    updateCustomization(cartEntry);
                    if (this instanceof CommonMenuViewHolder) {
                        if (cartCustomization != null && cartCustomization.addOnsSelected == 1) {
                            ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.VISIBLE);
                            ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.INVISIBLE);
                        } else {
                            ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // With key 2 also present, updatePrices runs a second time with the same inputs.
            if (key.contains(1) || key.contains(3)) {
                updatePrices(dbDto, cartCustomization);
            }
            // Key 4 repeats the favorite logic of the full bind, including starting or stopping
            // the heartbeat.
            if (key.contains(4)) {
                ivFav.setChecked(favoriteProductEntity != null);
                if (null != favoriteProductEntity) {
                    ivFav.startAnimation(heartbeatAnimation);
                } else {
                    ivFav.clearAnimation();
                }
            }

            // This part runs for every partial payload, whatever the keys. The spicy container is
            // hidden first and then rebuilt, and the add-on flag and header are recomputed.
            llSpicyContainer.setVisibility(View.GONE);
            List<BundleProductOptions> options = CountryUtils.getBundleAddonOptions(dbDto, cartCustomization);
            tvAddToCart.addonRequired = PrefManager.getInstance().sharedPreferences.getInt("ENABLE_MAKE_MEAL_DIALOG", 1) == 1 && null != options && options.size() > 0 && (null == cartCustomization || cartCustomization.addOnsSelected == 0);
            updateCategoryHeader(tvCategory, cartEntries, idx, mCategoryList,
                    dbDto, cartEntry);
            if (dbDto.getSpicyOutConfig() == 1) {
                if (cartEntry.customization != null) {
                    if (dbDto.getTypeId().equalsIgnoreCase("bundle") && null != cartEntry.customization.uiDto && null != cartEntry.customization.uiDto.getBundleProductOptions()) {
                        try {
                            bindSpicyOptions(dbDto, cartEntry.cartItems, cartEntry.customization,
                                    cartEntry.customization.uiDto.getBundleProductOptions(), llSpicyContainer,
                                    cartCustomization.uiDto.getConfigurableProductOptions());
                        } catch (CloneNotSupportedException e) {
                            llSpicyContainer.setVisibility(View.GONE);
                        }
                    } else if (dbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                        if (null != cartEntry.customization.uiDto && null != cartEntry.customization.uiDto.getItemsList()) {
                            for (Item item : cartEntry.customization.uiDto.getItemsList()) {
                                if (cartEntry.customization.uiDto.selectedItem == item.getSku()) {
                                    if (item.getSpicyOutConfig() == 1) {

                                        try {
                                            bindSpicyOptions(dbDto,
                                                    cartEntry.cartItems,
                                                    cartEntry.customization,
                                                    item.getBundleProductOptions(),
                                                    llSpicyContainer,
                                                    cartCustomization.uiDto.getConfigurableProductOptions());
                                        } catch (CloneNotSupportedException e) {
                                            llSpicyContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        llSpicyContainer.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        } else {
                            llSpicyContainer.setVisibility(View.GONE);
                        }
                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (dbDto.getTypeId().equalsIgnoreCase("bundle") && dbDto.getBundleProductOptions() != null) {
                        try {
                            bindSpicyOptions(dbDto, cartEntry.cartItems,
                                    null, dbDto.getBundleProductOptions(),
                                    llSpicyContainer,
                                    dbDto.getConfigurableProductOptions());
                        } catch (CloneNotSupportedException e) {
                            llSpicyContainer.setVisibility(View.GONE);
                        }
                    } else if (dbDto.getTypeId().equalsIgnoreCase("bundle_group") && dbDto.getItemsList() != null) {
                        for (Item item : dbDto.getItemsList()) {
                            if (dbDto.getSelectedItem() == item.getSku()) {
                                if (item.getSpicyOutConfig() == 1) {
                                    try {
                                        bindSpicyOptions(dbDto,
                                                cartEntry.cartItems,
                                                null,
                                                item.getBundleProductOptions(),
                                                llSpicyContainer,
                                                dbDto.getConfigurableProductOptions());
                                    } catch (CloneNotSupportedException e) {
                                        llSpicyContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    llSpicyContainer.setVisibility(View.GONE);

                                }
                                break;
                            }
                        }
                    } else {
                        llSpicyContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                llSpicyContainer.setVisibility(View.GONE);
            }
        }

        // The edit affordance appears only for non-beverage rows whose visible description is
        // longer than two estimated lines. With 20 characters per line, a 41-character description
        // shows it and a 40-character one does not.
        if (tvDescription.getVisibility() != View.GONE && (tvDescription.getText().toString().length() > (charsPerLine * 2))
                && !cartEntry.product.getTypeId().equalsIgnoreCase("simple")
                && (!cartEntry.product.getTypeId().equalsIgnoreCase("configurable") || cartEntry.product.getInSide() != 0)) {
            llEditContainer.setVisibility(View.VISIBLE);
        } else {
            llEditContainer.setVisibility(View.GONE);
        }

        // The customization edit container follows tvCustomization, which updateCustomization
        // shows or hides earlier in the same bind.
        if ((tvCustomization.getVisibility() == View.VISIBLE)) {
            llCustumizationEditContainer.setVisibility(View.VISIBLE);
            if (tvCustomization.getText().length() > charsPerLine * 2) {
                tvdots.setVisibility(View.VISIBLE);
            } else {
                tvdots.setVisibility(View.GONE);
            }
        } else {
            llCustumizationEditContainer.setVisibility(View.GONE);
        }
        // The overlay is given at least the row's current height. On a first layout that height
        // may still be 0.
        vFadeOver.setMinimumHeight(itemView.getHeight());
        // No selection (-1) or the selected product itself leaves the row undimmed. Every other
        // row is covered while a product is selected.
        if (selectedPos == -1) {
            vFadeOver.setVisibility(View.GONE);
        } else if (selectedPos == dbDto.getId()) {
            vFadeOver.setVisibility(View.GONE);
        } else {
            vFadeOver.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the add-on dialog through the adapter's menuListener. It does nothing when the holder
     * has no position, the listener is null or the menuListener is unset.
     */
    public void openAddonDialog(ItemListener listener, View itemView) {
        if (getAdapterPosition() != -1) {
            if (null != listener) {
                int pos = MenuViewHolder.this.getAdapterPosition();
                MenuAdapter adapter = (MenuAdapter) listener;
                if (null != adapter.menuListener) {
                    if (pos > -1) {
                        // The entry is read from the adapter's current list at tap time, so it
                        // reflects the latest submitted data rather than what was last bound.
                        CartEntry item = adapter.getCurrentList().get(pos);
                        adapter.menuListener.onItemViewClicked(itemView, pos, item.product, item.customization, item.cartItems);
                    }
                }
            }
        }
    }

    /**
     * Forwards a rebuilt option set to the adapter's menuListener. It expects menuListener to be
     * set, because unlike openAddonDialog it has no null check.
     */
    public final void refreshProduct(ProductDbDto dbDto, List<CartItem> qty, CartCustomization
            cartCustomization, List<BundleOption> options, boolean addFreeProduct) {
        ((MenuAdapter) listener).menuListener.onCustomizedProductAdded(dbDto, qty, cartCustomization, options, addFreeProduct);

    }

    /**
     * Sets every link of the given option to unselected, so a following setSelected(1) leaves
     * exactly one choice selected.
     */
    public final void clearSelection(BundleProductOptions options) {
        for (ProductLinks link : options.getProductLinksList()) {
            link.setSelected(0);
        }
    }

    /**
     * Inflates one chip for a product link, styles it by the link's selected flag, appends it to
     * the container and returns it. A link with a null tag keeps the layout's default text.
     */
    public AppCompatTextView createSpicyView(FlexboxLayout llSpicyContainer, ProductLinks link) throws Exception {
        AppCompatTextView tvSpicyOption = (AppCompatTextView) LayoutInflater.from(itemView.getContext()).
                inflate(R.layout.layout_flex_spicy, null);
        String linkTag = link.getTag();
        if (null != linkTag) {
            tvSpicyOption.setText(linkTag);
        }
        tvSpicyOption.setStateListAnimator(null);
        // The link id is stored as the view tag. Click handling matches chips by their child
        // index, not by this tag.
        tvSpicyOption.setTag(link.getId());
        if (link.getSelected() == 1) {
            tvSpicyOption.setBackgroundDrawable(ColorUtils.getDrawable(tvSpicyOption.getContext(),
                    R.drawable.selected_beverages_background));
            // The tick goes at the start for English and at the end for other languages. Since
            // these are relative drawables, the placement flips for right-to-left layouts.
            tvSpicyOption.setCompoundDrawablesRelativeWithIntrinsicBounds(Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? R.drawable.ic_tick : 0, 0,
                    (Locale.getDefault().getLanguage().equalsIgnoreCase("en")?0 : R.drawable.ic_tick), 0);
            tvSpicyOption.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.red));
        } else {
            tvSpicyOption.setBackgroundDrawable(ColorUtils.getDrawable(tvSpicyOption.getContext(),
                    R.drawable.unselected_beverages_background));
            tvSpicyOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null
                    , null);
            tvSpicyOption.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorSpicyText));
        }

        // Each chip is a fixed 80dp x 25dp with 5dp end and bottom spacing, so the flex row wraps
        // them into a grid.
        FlexboxLayout.LayoutParams mllp = new FlexboxLayout.LayoutParams(UiUtilsKt.dpToPx(80, App.appContext), UiUtilsKt.dpToPx(25, App.appContext));
        mllp.setMargins(0, 0, UiUtilsKt.dpToPx(5, App.appContext), UiUtilsKt.dpToPx(5, App.appContext));
        tvSpicyOption.setLayoutParams(mllp);
        llSpicyContainer.addView(tvSpicyOption);
        return tvSpicyOption;
    }

    /**
     * Draws chips for the first spicy option in bundleProductOptions and wires each chip's tap to
     * send a new option list. It throws CloneNotSupportedException when the option cannot be
     * cloned, and callers catch that.
     */
    public final void bindSpicyOptions(final ProductDbDto dbDto, final List<CartItem> qty,
                                  final CartCustomization customization,
                                  final List<BundleProductOptions> bundleProductOptions,
                                  final FlexboxLayout llSpicyContainer,
                                  final List<ConfigurableProductOption> options) throws CloneNotSupportedException {
        // A preference of 0 turns off spicy chips everywhere, whatever the product config. The
        // default of 1 shows them.
        int spicyFlag = PrefManager.getInstance().sharedPreferences.getInt("SHOW_SPICY_OPTIONS", 1);
        if (spicyFlag == 1) {
            for (int i = 0; i < bundleProductOptions.size(); i++) {
                if (bundleProductOptions.get(i).getIsSpicy() == 1) {
                    // Old chips are removed first, because a recycled holder may still hold chips
                    // from another product.
                    llSpicyContainer.removeAllViews();
                    llSpicyContainer.setVisibility(View.VISIBLE);
                    // A clone of the rendered option is taken. Selection changes from taps are
                    // made on the copy, not on the original list.
                    final BundleProductOptions currentOption = (BundleProductOptions) bundleProductOptions.get(i).clone();
                    // The position of the spicy option in the incoming list. The clone is put back
                    // at this same index in the rebuilt list.
                    final int addedOptionIndex = i;
                    // fromIterable emits in list order and runs synchronously here, so chip j in
                    // the container corresponds to link j of the option and of its clone.
                    Observable.fromIterable(bundleProductOptions
                            .get(i).getProductLinksList())
                            .
                                    map(pl -> createSpicyView(llSpicyContainer, pl))
                            .
                                    subscribe(l -> l.setOnClickListener(v -> {
                                        // The tapped chip's child index is the index of the link
                                        // to select in the clone.
                                        for (int j = 0; j < llSpicyContainer.getChildCount(); j++) {
                                            AppCompatTextView child = (AppCompatTextView) llSpicyContainer.getChildAt(j);
                                            if (child == v) {
                                                clearSelection(currentOption);
                                                currentOption.getProductLinksList().get(j).setSelected(1);
                                                List<BundleProductOptions> bundleOptionsToAdd
                                                        = new ArrayList<>();
                                                // The option list is rebuilt from the product's
                                                // options or from the selected item's options,
                                                // adding the dependent steps of the link just
                                                // chosen.
                                                if (dbDto.getTypeId().equalsIgnoreCase("bundle")) {
                                                    addDependentOptions(bundleOptionsToAdd, dbDto.getBundleProductOptions(), currentOption);
                                                } else if (dbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                                                    for (Item item : dbDto.getItemsList()) {
                                                        if (dbDto.getSelectedItem() == item.getSku()) {
                                                            addDependentOptions(bundleOptionsToAdd, item.getBundleProductOptions(), currentOption);
                                                        }
                                                    }
                                                }
                                                // Example: non-dependent options A, S, C with spicy
                                                // S at index 1 give a rebuilt list of size 3.
                                                // Element 1 is replaced by the clone holding the new
                                                // choice. An empty or shorter list sends nothing.
                                                if (!bundleOptionsToAdd.isEmpty() && addedOptionIndex < bundleOptionsToAdd.size()) {
                                                    bundleOptionsToAdd.remove(addedOptionIndex);
                                                    bundleOptionsToAdd.add(addedOptionIndex, currentOption);
                                                    List bundleOptionsList = null;
                                                    // Configurable options come first and bundle options
                                                    // follow. Copies are used, so the caller's
                                                    // configurable list is not modified.
                                                    if (null != options) {
                                                        bundleOptionsList = new ArrayList<>(options);
                                                    }
                                                    if (null != bundleOptionsList) {
                                                        bundleOptionsList.addAll(bundleOptionsToAdd);
                                                    } else {
                                                        bundleOptionsList = new ArrayList<>(bundleOptionsToAdd);
                                                    }
                                                    // The tap adds a free product only when the chosen
                                                    // link is a default value. For bundle groups, the
                                                    // customization's selected item must also match the
                                                    // product's.
                                                    boolean addFreeProduct;
                                                    if (dbDto.getTypeId().equalsIgnoreCase("bundle")) {
                                                        addFreeProduct = currentOption.getProductLinksList().get(j).getDefaultValue() == 1;
                                                    } else if (dbDto.getTypeId().equalsIgnoreCase("bundle_group") && null != customization && dbDto.getSelectedItem() == customization.getCustomizationUi().getSelectedItem()) {
                                                        addFreeProduct = currentOption.getProductLinksList().get(j).getDefaultValue() == 1;
                                                    } else {
                                                        addFreeProduct = false;
                                                    }
                                                    refreshProduct(dbDto, qty, customization, bundleOptionsList, addFreeProduct);
                                                }
                                                break;
                                            }

                                        }
                                    }), Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    // Only the first spicy option gets chips. If no option is spicy, the container
                    // keeps whatever visibility the caller set.
                    break;

                }
            }
        } else {
            // With spicy options turned off, the chips are hidden and no click handlers are
            // created.
            llSpicyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the new favorite state for this row and plays a scale pulse on the checkbox. Nothing
     * happens when the holder has no position.
     */
    public void onFavoriteToggled(ItemListener fragment, View v) {
        if (getAdapterPosition() != -1) {
            // The checkbox toggles itself before this click runs, so isChecked is the new state.
            boolean isChecked = ((AppCompatCheckBox) v).isChecked();
            int pos = this.getAdapterPosition();
            MenuAdapter adapter = (MenuAdapter) fragment;
            // The bounds check skips the callback if the list shrank, but the animation still
            // plays.
            if (pos < adapter.getCurrentList().size()) {
                CartEntry cartEntry
                        = adapter.getCurrentList().get(pos);
                adapter.menuListener.onItemCheckChanged(cartEntry, isChecked);
            }
            // The checkbox grows to 1.5x over 200 ms, and a second set returns it to 1.0x over 200
            // ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.5f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.5f);

            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(v, "scaleX", 1.0f);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(v, "scaleY", 1.0f);
            AnimatorSet scaleDown = new AnimatorSet();
            scaleDown.playTogether(scaleXDown, scaleYDown);
            scaleDown.setDuration(200);
            scaleDown.setInterpolator(new FastOutSlowInInterpolator());
            AnimatorSet scaleUp = new AnimatorSet();
            scaleUp.playTogether(scaleX, scaleY);
            scaleUp.setDuration(200);
            scaleUp.setInterpolator(new FastOutSlowInInterpolator());
            // scaleDown is handed to an AnimatorChainListener registered on scaleUp. Nothing else
            // in this method starts scaleDown.
            scaleUp.addListener(new AnimatorChainListener(scaleDown));
            scaleUp.start();
        }
    }

    /**
     * Appends each non-dependent option, and after each one appends the options named by the
     * dependent steps of the selected links of currentOption, skipping any already present.
     * Example: options [A, B(dependent), C] and a selected link with steps [2] give [A, B, C].
     */
    public final void addDependentOptions(List<BundleProductOptions> bundleOptionsToAdd, List<BundleProductOptions> bundleProductOptions, BundleProductOptions currentOption) {
        if (null != bundleProductOptions) {
            for (int m = 0; m < bundleProductOptions.size(); m++) {
                if (bundleProductOptions.get(m).getIsDependent() == 0) {
                    bundleOptionsToAdd.add(bundleProductOptions.get(m));
                    if (null != currentOption.getProductLinksList()) {
                        for (int n = 0; n < currentOption.getProductLinksList().size(); n++) {
                            ProductLinks link = currentOption.getProductLinksList().get(n);
                            if (null != link.getDependentSteps() && link.getDependentSteps().size() != 0 && link.getSelected() == 1) {
                                for (int dp = 0; dp < link.getDependentSteps().size(); dp++) {
                                    // Dependent steps are 1-based positions in
                                    // bundleProductOptions, so step 2 reads index 1. The contains
                                    // check, which relies on equals, keeps repeated steps from
                                    // adding duplicates.
                                    if (!bundleOptionsToAdd.contains(bundleProductOptions.get(link.getDependentSteps().get(dp) - 1))) {
                                        bundleOptionsToAdd.add(bundleProductOptions.get(link.getDependentSteps().get(dp) - 1));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the product's cart lines into the stepper and switches the button shadow between
     * in-cart and empty colours. A null list leaves the stepper unchanged, while an empty list
     * resets it to 0.
     */
    public final void updateQuantity(List<CartItem> qty) {
        if (qty == null) return;
        int totalCount = 0;
        if (qty.size() > 0) {
            // With more than one cart line for the same product, removal shows a popup to choose
            // which line to remove.
            if (qty.size() > 1) {
                tvAddToCart.setShowPopupOnRemoval(true);
            } else {
                tvAddToCart.setShowPopupOnRemoval(false);
            }

            // Example: cart lines with quantities 2 and 1 give a stepper value of 3 with the
            // removal popup on.
            for (CartItem item : qty) {
                totalCount += item.quantity;
            }
            tvAddToCart.setInitialQuantity(totalCount);
            // The outline shadow colour setters exist only from API 28, so older devices keep the
            // default shadow.
            if (Build.VERSION.SDK_INT >= 28) {
                tvAddToCart.setOutlineAmbientShadowColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorListBg));
                tvAddToCart.setOutlineSpotShadowColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorListBg));
            }
        } else {
            tvAddToCart.setInitialQuantity(0);
            if (Build.VERSION.SDK_INT >= 28) {
                tvAddToCart.setOutlineAmbientShadowColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorAddToCartShadow));
                tvAddToCart.setOutlineSpotShadowColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorAddToCartShadow));
            }
        }

    }

    /**
     * Without a customization, the catalogue prices and discount are shown. With one, only the
     * customization's price is shown.
     */
    public final void updatePrices(ProductDbDto product, CartCustomization cartCustomization) {

        if (cartCustomization == null) {

            // The old price is struck through only when it is positive and higher than the final
            // price. Example: 5.5 against 4.0 shows both, 4.0 against 4.0 shows only the final
            // price.
            if ((product.getStrikeOutPrice() > 0.0f) && (product.getStrikeOutPrice() > product.getFinalPrice())) {
                tvOrignalPrice.setVisibility(View.VISIBLE);
                tvOrignalPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                        StringUtils2.formatPrice(product.getStrikeOutPrice()), AppComponent.getInstance().prefManager.getCurrency()));
                tvLatestPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                        StringUtils2.formatPrice(product.getFinalPrice()), AppComponent.getInstance().prefManager.getCurrency()));
            } else {
                tvOrignalPrice.setVisibility(View.GONE);
                tvLatestPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                        StringUtils2.formatPrice(product.getFinalPrice()), AppComponent.getInstance().prefManager.getCurrency()));
            }

            // The discount label shows the product's discount string as is, and is hidden when
            // that string is empty.
            if (!StringUtils2.isNullOrEmpty(product.getDiscountPercentage())) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(product.getDiscountPercentage());
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
        } else {
            // A customized row never shows a discount or an old price.
            tvDiscount.setVisibility(View.GONE);
            tvOrignalPrice.setVisibility(View.GONE);
            // With no UI data, the latest price keeps the text from the row's previous bind.
            if (null != cartCustomization.uiDto) {
                tvLatestPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                        StringUtils2.formatPrice(cartCustomization.uiDto.price), AppComponent.getInstance().prefManager.getCurrency()));
            }
        }

    }


    /**
     * Chooses between the customization summary and the plain description. In the subclass, the
     * customize button is shown only when no summary is shown.
     */
    public final void updateCustomization(final CartEntry cartEntry) {
        CharSequence[] customizations = StringUtils2.buildCustomizationText(cartEntry.product, cartEntry.customization, true);
        // Element 1 of the built text is the customization summary. Without a customization, or
        // when the summary is empty, the description branch is used.
        if (null == cartEntry.customization || StringUtils2.isNullOrEmpty(customizations[1])) {
            tvCustomization.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
            if (this instanceof CommonMenuViewHolder) {
                ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.VISIBLE);
            }

            // The product description wins, element 0 of the built text is the fallback, and the
            // view is hidden when both are empty.
            if (!StringUtils2.isNullOrEmpty(cartEntry.product.getDescription())) {
                tvDescription.setText(cartEntry.product.getDescription());
            } else if (customizations.length > 0 && !StringUtils2.isNullOrEmpty(customizations[0])) {
                tvDescription.setText(customizations[0]);
            } else {
                tvDescription.setVisibility(View.GONE);
            }
        } else {
            tvCustomization.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.GONE);
            if (this instanceof CommonMenuViewHolder) {
                ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.GONE);
            }
            tvCustomization.setText(customizations[1]);
        }
    }


    /**
     * Decides whether this row starts a new section by comparing it with the entry at idx - 1. A
     * null category map hides the header on every row.
     */
    public final void updateCategoryHeader(AppCompatTextView tvCategory, List<CartEntry> cartEntries, int idx, HashMap<String, String> mCategoryList, ProductDbDto product, CartEntry cartEntry) {
        if (mCategoryList != null) {
            if (idx == 0) { //show default category on first item
                tvCategory.setVisibility(View.VISIBLE);
                tvCategory.setText(mCategoryList.get(product.getLangMenuIdCatId()));
                vHeaderOne.setVisibility(View.VISIBLE);
                vheaderTwo.setVisibility(View.VISIBLE);
            } else {
                // A favorite entry opens the "my favorites" section only when the entry before it
                // is not a favorite, so a run of favorites gets a single header.
                if (cartEntry.favorite != null && cartEntry.favorite.isFavorite) {
                    if (cartEntries.get(idx - 1).favorite != null && cartEntries.get(idx - 1).favorite.isFavorite && cartEntries.get(idx - 1).favorite.isFavorite) {
                        tvCategory.setVisibility(View.GONE);
                        vHeaderOne.setVisibility(View.GONE);
                        vheaderTwo.setVisibility(View.GONE);
                    } else {
                        tvCategory.setVisibility(View.VISIBLE);
                        tvCategory.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.my_favorites));
                        vHeaderOne.setVisibility(View.VISIBLE);
                        vheaderTwo.setVisibility(View.VISIBLE);
                    }
                } else if (!product.getLangMenuIdCatId().equals(cartEntries.get(idx - 1).product.getLangMenuIdCatId())) {
                    tvCategory.setVisibility(View.VISIBLE);
                    tvCategory.setText(mCategoryList.get(product.getLangMenuIdCatId()));
                    vHeaderOne.setVisibility(View.VISIBLE);
                    vheaderTwo.setVisibility(View.VISIBLE);
                } else {
                    tvCategory.setVisibility(View.GONE);
                    vHeaderOne.setVisibility(View.GONE);
                    vheaderTwo.setVisibility(View.GONE);
                }
            }
        } else {
            tvCategory.setVisibility(View.GONE);
            vHeaderOne.setVisibility(View.GONE);
            vheaderTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter's selection on any touch and returns true, which marks the event as
     * consumed.
     */
    public static boolean onItemTouch(ItemListener fragment, View view, MotionEvent event) {
        MenuAdapter adapter = (MenuAdapter) fragment;
        adapter.clearSelection();
        return true;
    }


    /**
     * Adapts a View touch to onItemTouch for the listener it holds.
     */
    static class TouchListener implements View.OnTouchListener {
        private final ItemListener listener;

        TouchListener(ItemListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return MenuViewHolder.onItemTouch(listener, view, event);
        }
    }

}
