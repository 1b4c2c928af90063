/*
 * Binds ordered products into rows showing title, quantity, thumbnail, price after any discount
 * and a struck-through original price. Each row also shows one of three things: a description, the
 * selected configurable option, or a customization summary. orderItems drives the row count and
 * each bound value. customizedItems is read by the same position as a parallel list whose entries,
 * when present, take over the title, description, option titles and customization text. The lists
 * and discount are public fields with no setter here, so they are filled from outside before the
 * rows are bound.
 */
package com.sydevan.me.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.StringUtils2;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the row count; every bound position must exist here.
     */
    public List<ProductDbDto> orderItems = new ArrayList<>();

    /**
     * Entry i describes the same order line as orderItems entry i. When this list is non-empty,
     * the description and customization paths index it by position without a size check, so it
     * must then hold at least as many entries as orderItems.
     */
    public List<ProductDbDto> customizedItems = new ArrayList<>();
    /**
     * Flat amount taken off the selling price of discount items only. For example, a price of 5.0
     * with discount 2.0 shows the formatted 3.0, and a discount of 6.0 shows the free label.
     */
    public float discount;

    public OrderDetailAdapter(OrderDetailCallback callback) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type, so viewType is not consulted.
        return new OrderedItemViewHolder(StringUtils.inflate(parent, R.layout.item_ordered_items, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderedItemViewHolder h = ((OrderedItemViewHolder) holder);
        // The equal-size check keeps customizedItems.get(position) in range. Any null along the
        // way falls back to the order item's own name.
        if (customizedItems != null && customizedItems.size() == orderItems.size() && customizedItems.get(position) != null && customizedItems.get(position).getName() != null) {
            h.tvTitle.setText(customizedItems.get(position).getName());
        } else {
            h.tvTitle.setText(orderItems.get(position).getName());
        }
        // The label is set first and the count appended, so a quantity of 3 gives the label
        // followed by ": 3". setText clears text left from a recycled row, which append alone
        // would keep adding to.
        h.tvQty.setText(String.format(Locale.ENGLISH, "%s: ", h.tvQty.getContext().getString(R.string.qty)));
        h.tvQty.append(String.valueOf(orderItems.get(position).getQty()));

        GlideWrapper.ImageLoadParamsBuilder params = new GlideWrapper.ImageLoadParamsBuilder();
        params.url = orderItems.get(position).getImage();
        // The full image URL and a thumbnail path built from the stored image base URL are both
        // given to the loader. One placeholder drawable covers both loading and failure.
        params.imagePath = PrefManager.getInstance().getImageBaseUrl() + orderItems.get(position).getImageThumbnail();
        params.placeholder = ResourceProvider.instance.forContext(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.error = ResourceProvider.instance.forContext(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.isRound = true;
        params.adapterPosition = 1;
        params.load(h.ivItemImage);

        // A selling price of 0 reads as free. A non-discount item shows its selling price. A
        // discount item shows the selling price less discount, or free when that result is 0 or
        // below.
        if (orderItems.get(position).getSellingPrice() == 0) {
            h.tvLatestPrice.setText(ResourceProvider.instance.forContext(App.appContext).getString(R.string.free));

        } else if (orderItems.get(position).getIsDiscountItem() == 0) {
            // txt_product_price takes the formatted amount first and then the currency from
            // preferences.
            h.tvLatestPrice.setText(String.format(Locale.ENGLISH, ResourceProvider.instance.forContext(App.appContext).getString(R.string.txt_product_price), (StringUtils2.formatPrice((orderItems.get(position).getSellingPrice()))), AppComponent.getInstance().prefManager.getCurrency()));

        } else {
            if ((orderItems.get(position).getSellingPrice() - discount) <= 0) {
                h.tvLatestPrice.setText(ResourceProvider.instance.forContext(App.appContext).getString(R.string.free));
            } else {
                h.tvLatestPrice.setText(String.format(Locale.ENGLISH, ResourceProvider.instance.forContext(App.appContext).getString(R.string.txt_product_price), (StringUtils2.formatPrice(orderItems.get(position).getSellingPrice() - discount)), AppComponent.getInstance().prefManager.getCurrency()));
            }
        }
        // The struck-through price appears only when the original price is set and differs from
        // the selling price, and the text shown is the original price.
        if (orderItems.get(position).getOrignalPrice() != 0 && !(orderItems.get(position).getOrignalPrice() == (orderItems.get(position).getSellingPrice()))) {
            h.tvOrignalPrice.setText(String.format(Locale.ENGLISH, ResourceProvider.instance.forContext(App.appContext).getString(R.string.txt_product_price), (StringUtils2.formatPrice(orderItems.get(position).getOrignalPrice())), AppComponent.getInstance().prefManager.getCurrency()));
            h.tvOrignalPrice.setVisibility(View.VISIBLE);
            // The strike flag is OR-ed into the existing paint flags so the other flags are kept.
            h.tvOrignalPrice.setPaintFlags(h.tvOrignalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            h.tvOrignalPrice.setVisibility(View.GONE);
        }


        // getTypeId must be non-null here. Simple items, and configurable items whose getInSide()
        // is 0, show a plain description; all other rows show the customization summary.
        if (orderItems.get(position).getTypeId().equalsIgnoreCase("simple") || (orderItems.get(position).getTypeId().equalsIgnoreCase("configurable") && orderItems.get(position).getInSide() == 0)) {
            h.tvCustomization.setVisibility(View.GONE);
            h.tvDescription.setVisibility(View.VISIBLE);
            h.tvDescription.setTextWithToggle((customizedItems.isEmpty() ? orderItems : customizedItems).get(position).getDescription(), false);

            // Show the selected option of a configurable item, preferring the customized item's title
            if (orderItems.get(position).getTypeId().equalsIgnoreCase("configurable") && orderItems.get(position).getInSide() == 0 && orderItems.get(position).getConfigurableProductOptions() != null && orderItems.get(position).getConfigurableProductOptions().size() > 0 && orderItems.get(position).getConfigurableProductOptions().get(0).getOptions() != null && orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().size() > 0) {
                // Walks the first option group and shows the title of the first option whose
                // isSelected is 1, then stops.
                for (int i = 0; i < orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().size(); i++) {
                    if (orderItems.get(position).getConfigurableProductOptions().get(0) != null &&
                            orderItems.get(position).getConfigurableProductOptions().get(0).getOptions() != null &&
                            orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().get(i) != null &&
                            orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().get(i).getIsSelected() == 1) {

                        // The customized option at index i is used only when the customized item's
                        // first group has the same number of options, so that i points at the same
                        // option in both lists. Any null or mismatched list falls back to the
                        // order item's title.
                        if (!(position < customizedItems.size() &&
                                customizedItems.get(position) != null &&
                                customizedItems.get(position).getConfigurableProductOptions() != null &&
                                customizedItems.get(position).getConfigurableProductOptions().size() > 0 &&
                                customizedItems.get(position).getConfigurableProductOptions().get(0) != null &&
                                customizedItems.get(position).getConfigurableProductOptions().get(0).getOptions() != null &&
                                customizedItems.get(position).getConfigurableProductOptions().get(0).getOptions().size() > 0 &&
                                customizedItems.get(position).getConfigurableProductOptions().get(0).getOptions().size() ==
                                        orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().size())) {
                            h.tvSelectedBev.setText(orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().get(i).getTitle());
                        } else {
                            // Anything thrown while reading the customized option at index i, such
                            // as a null entry, falls back to the order item's title.
                            try {
                                h.tvSelectedBev.setText(customizedItems.get(position).getConfigurableProductOptions().get(0).getOptions().get(i).getTitle());
                            } catch (Exception e) {
                                h.tvSelectedBev.setText(orderItems.get(position).getConfigurableProductOptions().get(0).getOptions().get(i).getTitle());
                            }

                        }
                        h.tvSelectedBev.setVisibility(View.VISIBLE);
                        h.tvSelectedBev.setChecked(true);
                        // Kept checked and non-clickable, so the button only displays the choice.
                        h.tvSelectedBev.setClickable(false);

                        break;
                    }
                }
            } else {
                h.tvSelectedBev.setVisibility(View.GONE);
            }

        } else {
            h.tvSelectedBev.setVisibility(View.GONE);
            if (!customizedItems.isEmpty() && customizedItems.get(position) != null) {
                // The customized item is passed with a customization built from the order item.
                // Element 1 of the result is the summary shown here, and element 0 is a fallback
                // description.
                CharSequence[] charSequences = StringUtils2.buildCustomizationText(customizedItems.get(position),
                        buildCustomizationDto(orderItems.get(position)),
                        true);

                // A non-empty summary replaces the description. Otherwise the description tries
                // the customized item's own text, then element 0, and is hidden when both are
                // empty.
                if (!StringUtils2.isNullOrEmpty(charSequences[1])) {
                    h.tvCustomization.setVisibility(View.VISIBLE);
                    h.tvDescription.setVisibility(View.GONE);
                    h.tvCustomization.setTextWithToggle(charSequences[1], false);
                } else {
                    h.tvCustomization.setVisibility(View.GONE);
                    h.tvDescription.setVisibility(View.VISIBLE);

                    if (!StringUtils2.isNullOrEmpty(customizedItems.get(position).getDescription())) {
                        h.tvDescription.setTextWithToggle(customizedItems.get(position).getDescription(), false);
                    } else if (!StringUtils2.isNullOrEmpty(charSequences[0])) {
                        h.tvDescription.setTextWithToggle(charSequences[0], false);
                    } else {
                        h.tvDescription.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without a customized entry the text is built from the order item alone. Only
                // element 0 is read, as a fallback after the item's own description.
                CharSequence[] charSequences = StringUtils2.buildCustomizationText(orderItems.get(position),
                        buildCustomizationDto(orderItems.get(position)),
                        true);
                h.tvCustomization.setVisibility(View.GONE);
                h.tvDescription.setVisibility(View.VISIBLE);

                if (!StringUtils2.isNullOrEmpty(orderItems.get(position).getDescription())) {
                    h.tvDescription.setTextWithToggle(orderItems.get(position).getDescription(), false);
                } else if (!StringUtils2.isNullOrEmpty(charSequences[0])) {
                    h.tvDescription.setTextWithToggle(charSequences[0], false);
                } else {
                    h.tvDescription.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    /**
     * Packs the product's type id, selected item, bundle options, item list and configurable
     * options into a new CustomizationUiDto inside a new CartCustomization. This is the second
     * argument buildCustomizationText takes.
     */
    public final CartCustomization buildCustomizationDto(ProductDbDto productDto) {
        CartCustomization customization = new CartCustomization();
        CustomizationUiDto c = new CustomizationUiDto();
        c.typeId = productDto.getTypeId();
        c.selectedItem = productDto.getSelectedItem();
        c.setBundleProductOptions(productDto.getBundleProductOptions());
        c.setItemsList(productDto.getItemsList());
        c.setConfigurableProductOptions(productDto.getConfigurableProductOptions());
        customization.uiDto = c;
        return customization;
    }


    /**
     * Holds one ordered-item row. ButterKnife.bind fills its fields in the constructor, using the
     * ids in the annotations.
     */
    public class OrderedItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_image)
        public AppCompatImageView ivItemImage;
        @BindView(R.id.tv_title)
        public AppCompatTextView tvTitle;
        @BindView(R.id.fl_fav)
        public FrameLayout flFav;
        @BindView(R.id.iv_fav)
        public AppCompatCheckBox ivFav;

        @BindView(R.id.tv_customization)
        public SeeMoreTextView tvCustomization;

        @BindView(R.id.tv_description)
        public SeeMoreTextView tvDescription;

        @BindView(R.id.tv_latest_price)
        public AppCompatTextView tvLatestPrice;
        @BindView(R.id.tv_orignal_price)
        public AppCompatTextView tvOrignalPrice;
        @BindView(R.id.tv_qty)
        public AppCompatTextView tvQty;
        @BindView(R.id.tv_selected_bev)
        public CustomButton tvSelectedBev;

        public OrderedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A tap anywhere on the favourite frame is forwarded to the checkbox, which toggles as
            // if it had been tapped itself. This needs bind to have run first, since it
            // dereferences both views.
            flFav.setOnClickListener(v -> ivFav.performClick());
        }
    }

    public interface OrderDetailCallback {
    }
}
