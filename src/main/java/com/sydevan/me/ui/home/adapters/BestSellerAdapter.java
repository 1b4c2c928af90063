/*
 * Shows best-seller products as cards in a RecyclerView, binding each CartEntry's image, name,
 * description and prices from the adapter's current list. Full binds and payload binds follow the
 * same description and price rules, which choose between a plain description, a customized label
 * with customized prices, or product prices with an optional original price. A tap on a card or
 * its order view logs an analytics event. It then either adds a simple product to the cart through
 * the home fragment's cart view model, or passes the entry to the widget adapter's offer handler.
 * The hidePrice flag given at construction decides which of two item layouts is inflated.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ProductDiffCallback;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.DiffListAdapter;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.StringUtils2;

/**
 * Items are CartEntry objects held by the DiffListAdapter base, which compares them with the
 * ProductDiffCallback passed in the constructor.
 */
public class BestSellerAdapter extends DiffListAdapter {
    public int screenWidth;
    public ItemActionListener listener;
    /**
     * Optional label for the order view; while it is null, binding leaves whatever text the
     * inflated layout put in tvOrder.
     */
    public String orderText;
    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders inflated
     * afterwards.
     */
    public boolean hidePrice;
    /**
     * Supplies the widget sequence that onItemClick passes to the analytics logger.
     */
    public HomeWidgets homeWidgets;

    public BestSellerAdapter(int screenWidth, ItemActionListener listener, RequestManager preferencesRepository, boolean hidePrice, HomeWidgets homeWidgets) {
        super(new ProductDiffCallback());
        this.screenWidth = screenWidth;
        this.listener = listener;
        this.hidePrice = hidePrice;
        this.homeWidgets = homeWidgets;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With hidePrice false the layout with price views is used; otherwise the variant without
        // prices is inflated, which must still contain every id the ViewHolder binds, since those
        // bindings are required.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(!hidePrice ? R.layout.item_home_best_seller : R.layout.item_home_best_seller_without_price, parent, false));
    }

    /**
     * Prefixes the stored image base URL to the relative path for the request URL, while keeping
     * the bare path as the image name. The same placeholder drawable is used both while loading
     * and on error.
     */
    public final void loadImage(AppCompatImageView imageView, String imageUrl) {
        GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
        imageLoadParams.imageName = imageUrl;
        imageLoadParams.url = PrefManager.getInstance().getImageBaseUrl() + imageUrl;
        imageLoadParams.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        imageLoadParams.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        imageLoadParams.useEtag = true;
        imageLoadParams.fallbackUrl = "BEST_SELLERS";
        imageLoadParams.apiType = 1;
        imageLoadParams.load(imageView);
    }

    /**
     * Sets only the original-price view; callers set tvPrice to the customized final price
     * themselves. Example: with price 5 and finalPrice 4 the view shows the formatted 5 with the
     * currency symbol. When the two are equal it is hidden.
     */
    public final void bindCustomizedPrice(List<CartEntry> cartEntryList, AppCompatTextView tvOriginalPrice, int position) {
        if (cartEntryList.get(position).customization.uiDto.price != cartEntryList.get(position).customization.uiDto.finalPrice) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartEntryList.get(position).customization.uiDto.price), AppComponent.getInstance().currency.getSymbol()));
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }
    }

    /**
     * The original price is shown only when the strike-out price is positive and above the final
     * price. Example: 3.5 against 2.9 shows both, while 0 or 2.5 against 2.9 hides the original.
     * Both branches set tvPrice to the final price.
     */
    public final void bindPrices(List<CartEntry> cartEntryList, AppCompatTextView tvOriginalPrice, AppCompatTextView tvPrice, int position) {
        if (cartEntryList.get(position).product.getStrikeOutPrice() > 0 && cartEntryList.get(position).product.getStrikeOutPrice() > cartEntryList.get(position).product.getFinalPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);

            tvOriginalPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartEntryList.get(position).product.getStrikeOutPrice()), AppComponent.getInstance().currency.getSymbol()));
            tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartEntryList.get(position).product.getFinalPrice()), AppComponent.getInstance().currency.getSymbol()));
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
            tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(cartEntryList.get(position).product.getFinalPrice()), AppComponent.getInstance().currency.getSymbol()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null orderText leaves tvOrder unchanged, so a recycled holder keeps its previous
        // label.
        if (orderText != null) {
            holder.tvOrder.setText(orderText);
        }
        // The base list is untyped and is read here as CartEntry items by position.
        List<CartEntry> cartEntryList = getCurrentList();
        holder.container.requestLayout();
        // Each card takes 80% of the given screen width, truncated to an int: 1080 gives 864.
        holder.container.getLayoutParams().width = (int) (screenWidth * 0.8);
        loadImage(holder.ivImage, cartEntryList.get(position).product.getImageThumbnail());
        holder.tvTitle.setText(cartEntryList.get(position).product.getName());
        holder.tvDes.setVisibility(View.VISIBLE);
        // Simple products, and configurable ones whose inSide is 0, show their description as is.
        // This branch touches neither price view.
        if (cartEntryList.get(position).product.getTypeId().equalsIgnoreCase("simple") ||
                (cartEntryList.get(position).product.getTypeId().equalsIgnoreCase("configurable") &&
                        cartEntryList.get(position).product.getInSide() == 0)) {
            holder.tvDes.setText(cartEntryList.get(position).product.getDescription());
        } else {
            // A customization on the entry takes priority over product prices: the description
            // becomes a fixed label, and the prices come from the customization's uiDto.
            if (cartEntryList.get(position).customization != null) {
                holder.tvDes.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.customized_as_per_your_perferences));
                bindCustomizedPrice(cartEntryList, holder.tvOriginalPrice, position);
                holder.tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                        StringUtils2.formatPrice(cartEntryList.get(position).customization.uiDto.finalPrice), AppComponent.getInstance().currency.getSymbol()));
            } else {
                // Without a customization, prices come from the product, and the description falls
                // back to generated customization text when it is empty.
                bindPrices(cartEntryList, holder.tvOriginalPrice, holder.tvPrice, position);
                holder.tvDes.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(cartEntryList.get(position).product.getDescription())) {
                    holder.tvDes.setText(cartEntryList.get(position).product.getDescription());
                } else {
                    // Only the first generated entry is used; an empty array or a blank first
                    // entry hides the description.
                    CharSequence[] charSequences = StringUtils2.buildCustomizationText(cartEntryList.get(position).product, null, true);
                    if (charSequences.length > 0 && !StringUtils2.isEmpty(charSequences[0])) {
                        holder.tvDes.setText(charSequences[0]);
                    } else {
                        holder.tvDes.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        List<CartEntry> cartEntryList = getCurrentList();
        // Only the first payload decides this branch, but every ImageReload in the list triggers
        // its own load, so two reload payloads load the image twice.
        if (payloads.size() > 0 && (payloads.get(0) instanceof ImageReload)) {
            for (int i = 0; i < payloads.size(); i++) {
                if (payloads.get(i) instanceof ImageReload) {
                    loadImage(holder.ivImage, cartEntryList.get(position).product.getImageThumbnail());
                }
            }
        } else if (payloads.size() == 0) {
            // This full-bind path repeats the two-argument onBindViewHolder step for step, so a
            // change to either must be copied to the other.
            if (orderText != null) {
                holder.tvOrder.setText(orderText);
            }
            holder.container.requestLayout();
            holder.container.getLayoutParams().width = (int) (screenWidth * 0.8);
            loadImage(holder.ivImage, cartEntryList.get(position).product.getImageThumbnail());
            holder.tvTitle.setText(cartEntryList.get(position).product.getName());
            holder.tvDes.setVisibility(View.VISIBLE);
            if (cartEntryList.get(position).product.getTypeId().equalsIgnoreCase("simple") ||
                    (cartEntryList.get(position).product.getTypeId().equalsIgnoreCase("configurable") &&
                            cartEntryList.get(position).product.getInSide() == 0)) {
                holder.tvDes.setText(cartEntryList.get(position).product.getDescription());
            } else {
                if (cartEntryList.get(position).customization != null) {
                    holder.tvDes.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.customized_as_per_your_perferences));
                    bindCustomizedPrice(cartEntryList, holder.tvOriginalPrice, position);
                    holder.tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                            StringUtils2.formatPrice(cartEntryList.get(position).customization.uiDto.finalPrice), AppComponent.getInstance().currency.getSymbol()));
                } else {
                    bindPrices(cartEntryList, holder.tvOriginalPrice, holder.tvPrice, position);
                    holder.tvDes.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(cartEntryList.get(position).product.getDescription())) {
                        holder.tvDes.setText(cartEntryList.get(position).product.getDescription());
                    } else {
                        CharSequence[] charSequences = StringUtils2.buildCustomizationText(cartEntryList.get(position).product, null, true);
                        if (charSequences.length > 0 && !StringUtils2.isEmpty(charSequences[0])) {
                            holder.tvDes.setText(charSequences[0]);
                        } else {
                            holder.tvDes.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // bind only the fields that need to be updated
            List<Integer> updatedFields = (List<Integer>) payloads.get(0);
            // A first payload that is neither an ImageReload nor a List of Integer codes makes the
            // cast above throw. Only code 2 is acted on here; other codes leave the holder as it
            // is.
            if (updatedFields != null) {
                if (updatedFields.contains(2)) {
                    // Code 2 re-runs the same description and price rules as a full bind, without
                    // touching the image, title, width or order text.
                    holder.tvDes.setVisibility(View.VISIBLE);
                    if (cartEntryList.get(position).product.getTypeId().equalsIgnoreCase("simple") ||
                            (cartEntryList.get(position).product.getTypeId().equalsIgnoreCase("configurable") &&
                                    cartEntryList.get(position).product.getInSide() == 0)) {
                        holder.tvDes.setText(cartEntryList.get(position).product.getDescription());
                    } else {
                        if (cartEntryList.get(position).customization != null) {
                            holder.tvDes.setText(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.customized_as_per_your_perferences));
                            bindCustomizedPrice(cartEntryList, holder.tvOriginalPrice, position);
                            holder.tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price),
                                    StringUtils2.formatPrice(cartEntryList.get(position).customization.uiDto.finalPrice), AppComponent.getInstance().currency.getSymbol()));
                        } else {
                            bindPrices(cartEntryList, holder.tvOriginalPrice, holder.tvPrice, position);
                            holder.tvDes.setVisibility(View.VISIBLE);
                            if (!StringUtils2.isEmpty(cartEntryList.get(position).product.getDescription())) {
                                holder.tvDes.setText(cartEntryList.get(position).product.getDescription());
                            } else {
                                CharSequence[] charSequences = StringUtils2.buildCustomizationText(cartEntryList.get(position).product, null, true);
                                if (charSequences.length > 0 && !StringUtils2.isEmpty(charSequences[0])) {
                                    holder.tvDes.setText(charSequences[0]);
                                } else {
                                    holder.tvDes.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner class, so its click handlers can pass the enclosing adapter to onItemClick.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_image)
        public AppCompatImageView ivImage;
        @BindView(R.id.tv_title)
        public AppCompatTextView tvTitle;
        @BindView(R.id.tv_des)
        public AppCompatTextView tvDes;
        @BindView(R.id.tv_price)
        public AppCompatTextView tvPrice;
        @BindView(R.id.tv_order)
        public AppCompatTextView tvOrder;
        @BindView(R.id.container)
        public ConstraintLayout container;
        @BindView(R.id.tv_orignal_price)
        public AppCompatTextView tvOriginalPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; this must run before
            // tvOrder is used below.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new LambdaClickListener(v -> {
                // Guards against taps on a holder whose item has been removed or is still waiting
                // for layout, where the adapter position is NO_POSITION.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClick(BestSellerAdapter.this, getAdapterPosition());
                }
            }));
            // The order view triggers the same action as a tap on the whole card.
            tvOrder.setOnClickListener(new LambdaClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClick(BestSellerAdapter.this, getAdapterPosition());
                }
            }));
        }
    }

    /**
     * Declares no methods; onItemClick casts the stored listener to BestSellerViewHolder to reach
     * the widget and its adapter.
     */
    public interface ItemActionListener {
    }

    /**
     * Static, so it takes the adapter explicitly and reads its current list and widget data. The
     * position must still be valid in that list.
     */
    public static void onItemClick(BestSellerAdapter adapter, int position) {
        // The product id is turned into a string by concatenation, so a numeric id of 42 is logged
        // as "42", together with the list position and the widget's sequence.
        AnalyticsLogger.logTopDealsClick("" + ((CartEntry) adapter.getCurrentList().get(position)).product.getId(), position, adapter.homeWidgets.widgetData.getSequence());
        final List<CartEntry> list = adapter.getCurrentList();
        // A type id equal to simple can never equal configurable, so the second clause always
        // holds and only simple products reach the add-to-cart path. All other types go to the
        // offer handler.
        if (list.get(position).product.getTypeId().equalsIgnoreCase("simple") &&
                (!list.get(position).product.getTypeId().equalsIgnoreCase("configurable") ||
                        list.get(position).product.getInSide() != 1)) {
            CartEntry entry = list.get(position);
            // The listener must be a BestSellerViewHolder whose click listener is a
            // HomeWidgetAdapter held by a HomeFragment, or these casts throw.
            BestSellerViewHolder holder = (BestSellerViewHolder) adapter.listener;
            HomeJsonData jsonData = holder.widget.widgetData;
            HomeFragment fragment = (HomeFragment) ((HomeWidgetAdapter) holder.listener).listener;
            HomeRepository homeRepository = fragment.homeViewModel.repository;
            entry.product.getId();
            entry.product.getName();
            jsonData.getId();
            jsonData.getWidgetType();
            // A fragment whose view model has no repository raises a NullPointerException here,
            // and nothing is added to the cart.
            if (homeRepository == null) {
                throw null;
            }
            // Adds the tapped entry as it is, including any customization it carries.
            fragment.cartViewModel.addToCart(entry);
        } else {
            // Non-simple products are handed with the widget's data to the HomeWidgetAdapter. This
            // relies on the same casts as the add-to-cart branch.
            BestSellerViewHolder holder = (BestSellerViewHolder) adapter.listener;
            ((HomeWidgetAdapter) holder.listener).handleOfferClick(list.get(position), holder.widget.widgetData);
        }

    }
}
