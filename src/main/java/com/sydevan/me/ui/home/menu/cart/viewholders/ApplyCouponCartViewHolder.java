/*
 * Renders the cart's coupon row in one of four looks: a prompt to apply a coupon, an applied offer
 * with its savings, an offer that did not apply with its special instructions, or a surprise-item
 * card. The look is chosen from a coupon code, the cart validation result and the deal stored in
 * PrefManager. The constructor binds the views and wires click handlers that pass the current
 * adapter position to the listener, which is cast to CartAdapter. bindCoupon must run on each
 * bind: it records the code, the validation and the computed couponState in public fields, then
 * sets the views for that state, falling back to showDefaultCoupon.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.CartAdapter;
import app.core.common.shared.support.misc.ColorUtils;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;

/**
 * Holds the views
 */
public class ApplyCouponCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_coupon)
    public AppCompatImageView ivCoupon;
    @BindView(R.id.iv_surprise_item)
    public AppCompatImageView ivSurpriseItem;
    @BindView(R.id.tv_apply)
    public AppCompatTextView tvTitle;
    @BindView(R.id.iv_explore_coupons)
    public ImageView ivExploreCoupons;
    @BindView(R.id.ll_special_instructions)
    public LinearLayout llSpecialInstructions;
    @BindView(R.id.tv_des)
    public AppCompatTextView tvDes;
    @BindView(R.id.tv_delete_coupon)
    public AppCompatTextView tvDeleteCoupon;
    @BindView(R.id.tv_offer_info)
    public AppCompatTextView tvOfferInfo;
    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.tv_special_offer)
    public AppCompatTextView tvSpecialOffer;
    @BindView(R.id.tv_surprise_desc)
    public AppCompatTextView tvSurpriseDesc;
    @BindView(R.id.tv_delete_surprise_coupon)
    public AppCompatTextView tvDeleteSurpriseCoupon;
    @BindView(R.id.tv_surprise_coupon_info)
    public AppCompatTextView tvSurpriseCouponInfo;
    @BindView(R.id.tv_surprise_container)
    public ConstraintLayout tvSurpriseContainer;
    /**
     * These three public fields keep the arguments and the derived state from the latest
     * bindCoupon call; they are null before the first bind.
     */
    public CartValidationResModel cartValidation;
    public CartConstants.CouponValidationEnum couponState;
    public String couponCode;

    /**
     * The listener is typed as CouponListener, but every click handler casts it to CartAdapter, so
     * any other listener type fails with ClassCastException at the first click, not here.
     */
    public ApplyCouponCartViewHolder(View itemView, final CouponListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // init the click listeners here
        itemView.setOnClickListener(view -> {
            // The position is read when the click happens, not at bind time, so it follows the
            // item if the adapter has moved it.
            int position = getAdapterPosition();
            ((CartAdapter) listener).onApplyClicked(position);
        });

        // tvOfferInfo, tvSurpriseCouponInfo and tvSpecialOffer all route to the same
        // onCouponInfoClicked callback.
        tvOfferInfo.setOnClickListener(v -> {
            int position = getAdapterPosition();
            ((CartAdapter) listener).onCouponInfoClicked(position);
        });

        tvSurpriseCouponInfo.setOnClickListener(v -> {
            int position = getAdapterPosition();
            ((CartAdapter) listener).onCouponInfoClicked(position);
        });

        tvDeleteCoupon.setOnClickListener(v -> {
            int position = getAdapterPosition();
            ((CartAdapter) listener).onDeleteClicked(position);

        });


        // The row switches back to the apply-coupon look before the listener is told, and no
        // position is passed because this callback takes none.
        tvDeleteSurpriseCoupon.setOnClickListener(v -> {
            showDefaultCoupon();
            ((CartAdapter) listener).onRemoveSurpriseCoupon();
        });

        tvSpecialOffer.setOnClickListener(v -> {
            int position = getAdapterPosition();
            ((CartAdapter) listener).onCouponInfoClicked(position);
        });
    }

    /**
     * The state is chosen in priority order: a missing code or validation gives NO_COUPON,
     * couponApplied == 1 gives VALID_COUPON, a stored deal flagged as a surprise gives
     * SURPRISE_INVLID_COUPON, and anything else gives INVALID_COUPON. For example, a non-empty
     * code with couponApplied 0 and no stored deal is INVALID_COUPON. Holders are reused, so each
     * branch sets the visibility of the views it relies on.
     */
    public void bindCoupon(String couponCodeArg, CartValidationResModel cartValidationArg) {
        this.couponCode = couponCodeArg;
        this.cartValidation = cartValidationArg;
        Deal deal = PrefManager.getInstance().getDeal();
        if (StringUtils.isNullOrEmpty(couponCode) || cartValidation == null) {
            couponState = CartConstants.CouponValidationEnum.NO_COUPON;
        } else if (cartValidation.getCouponApplied() == 1) {
            couponState = CartConstants.CouponValidationEnum.VALID_COUPON;
        } else if (deal != null && deal.getIsSupriseCoupon() == 1) {
            couponState = CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON;
        } else {
            couponState = CartConstants.CouponValidationEnum.INVALID_COUPON;
        }

        // Invalid coupon: a yellow dotted frame, a remove action and the deal's special
        // instructions, if there are any.
        if (couponState == CartConstants.CouponValidationEnum.INVALID_COUPON) {
            clMain.setBackground(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.dotted_yellow_rect));
            clMain.setVisibility(View.VISIBLE);
            tvSurpriseContainer.setVisibility(View.GONE);
            tvDeleteCoupon.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.red_cart_back));
            tvOfferInfo.setVisibility(View.VISIBLE);
            tvDeleteCoupon.setVisibility(View.VISIBLE);
            tvDeleteCoupon.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.remove));
            ivCoupon.setImageResource(R.drawable.ic_offer_not_applied);
            ivExploreCoupons.setVisibility(View.GONE);
            tvDes.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.cart_dotted_yellow));
            tvTitle.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.offer_not_applied));

            Deal deal2 = PrefManager.getInstance().getDeal();
            if (deal2 != null && deal2.getSpecialInstructions() != null
                    && deal2.getSpecialInstructions().getInstructions() != null && deal2.getSpecialInstructions().getInstructions().size() > 0) {
                boolean anyinstructionAdded = false;
                List<String> instructions = deal2.getSpecialInstructions().getInstructions();
                // Cleared first so that rebinding a reused holder does not stack instructions left
                // from an earlier bind.
                llSpecialInstructions.removeAllViews();
                for (String strInstruction : instructions) {
                    // Blank entries are skipped; the container is made visible only once an
                    // instruction actually produces a view.
                    if (!StringUtils.isNullOrEmpty(strInstruction)) {
                        anyinstructionAdded = true;
                        AppCompatTextView tvInstruction = new AppCompatTextView(llSpecialInstructions.getContext());
                        // With app language "En" the warning icon sits to the left of the text;
                        // any other language puts it on the right.
                        if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("En")) {
                            tvInstruction.setCompoundDrawablesWithIntrinsicBounds(ColorUtils.getDrawable(llSpecialInstructions.getContext(), R.drawable.ic_circle_wavy_warning), null, null, null);
                        } else {
                            tvInstruction.setCompoundDrawablesWithIntrinsicBounds(null, null, ColorUtils.getDrawable(llSpecialInstructions.getContext(), R.drawable.ic_circle_wavy_warning), null);
                        }
                        // The drawable padding is in pixels; the text size below is in sp.
                        tvInstruction.setCompoundDrawablePadding(20);
                        tvInstruction.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.colorSpecialInstructionText));
                        tvInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvInstruction.setText(strInstruction);
                        tvInstruction.setTypeface(ResourceProvider.Companion.getInstance(App.context).getFont(R.font.rubik_bold));
                        llSpecialInstructions.setVisibility(View.VISIBLE);
                        llSpecialInstructions.addView(tvInstruction);
                    }
                }

                // Handles a list made only of empty or null entries, which would otherwise leave
                // the container at its earlier visibility.
                if (!anyinstructionAdded && llSpecialInstructions != null) {
                    llSpecialInstructions.setVisibility(View.GONE);
                }
            } else {
                llSpecialInstructions.setVisibility(View.GONE);
            }
            tvDes.setVisibility(View.GONE);

        } else if (couponState == CartConstants.CouponValidationEnum.VALID_COUPON) {

            clMain.setBackground(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.dotted_green_rect));
            clMain.setVisibility(View.VISIBLE);
            ivSurpriseItem.setVisibility(View.GONE);
            tvSurpriseContainer.setVisibility(View.GONE);
            tvOfferInfo.setVisibility(View.VISIBLE);
            llSpecialInstructions.setVisibility(View.GONE);
            tvDeleteCoupon.setVisibility(View.VISIBLE);
            tvDeleteCoupon.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.red_cart_back));
            tvDeleteCoupon.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.remove));
            ivExploreCoupons.setVisibility(View.GONE);
            ivCoupon.setVisibility(View.VISIBLE);
            ivCoupon.setImageResource(R.drawable.ic_circle_wavy_check);
            tvTitle.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.offer_applied));
            // Sums every amount typed DISCOUNT; for example, amounts of 1.50 and 0.50 give 2.00
            // saved.
            float totalDiscount = 0;
            for (Amount amount : cartValidationArg.getAmounts())
                if (amount.getType().equals("DISCOUNT"))
                    totalDiscount += amount.getAmount();
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.cart_dotted_green));
            // A zero total shows a generic offer-applied message instead of a saved amount.
            if (totalDiscount != 0) {
                // The coupon code is named only when the validation carries a deal that neither
                // hides the coupon name nor is a surprise coupon.
                if (cartValidation != null && cartValidation.getDeal() != null && cartValidation.getDeal().isCouponNameHidden() != 1 && cartValidation.getDeal().getIsSupriseCoupon() != 1) {
                    // The format arguments are the code, the formatted discount and the currency,
                    // in that order; the appended %3$s puts the currency after the resource text.
                    tvDes.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.offer_paylessnew_applied_you_saved_1_35_aed) + " %3$s", couponCode, StringUtils.formatAmount(totalDiscount), PrefManager.getInstance().getCurrency()));
                } else {
                    tvDes.setText(String.format("%s %s %s", ResourceProvider.Companion.getInstance(App.context).getString(R.string.you_saved_coupon), StringUtils.formatAmount(totalDiscount), PrefManager.getInstance().getCurrency()));
                }
            } else {
                tvDes.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.offer_applied_disc_item));
            }
        } else if (couponState == CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON && cartValidation != null) {

            // Surprise coupon: the stored deal is non-null here because the state check required
            // it.
            List<Amount> amtArg = cartValidation.getAmounts();

            float subTotal = 0;
            float discount = 0;
            // A later SUB_TOTAL or subtract entry replaces the earlier value rather than adding to
            // it, so the last match of each kind is used.
            for (int i = 0; i < amtArg.size(); i++) {
                if (amtArg.get(i).getType().equals("SUB_TOTAL"))
                    subTotal = amtArg.get(i).getAmount();
                if (amtArg.get(i).getAction().equals("subtract"))
                    discount = amtArg.get(i).getAmount();
            }

            float finalPrice = subTotal - discount;

            clMain.setVisibility(View.GONE);
            tvSurpriseContainer.setVisibility(View.VISIBLE);
            ivSurpriseItem.setVisibility(View.VISIBLE);

            // The shortfall is the deal's minimum cart amount less the discounted subtotal: a
            // subtotal of 8, a subtract entry of 2 and a minimum of 10 give finalPrice 6 and
            // discountAmount 4.
            float discountAmount = deal.getMinCartAmount() - finalPrice;
            tvSpecialOffer.setText(deal.getSurpriseDialogTitle().getText());
            // When the message is absent or empty, tvSurpriseDesc keeps whatever visibility and
            // text it already had.
            if (deal.getSurpriseDialogMessage() != null && !StringUtils.isNullOrEmpty(deal.getSurpriseDialogMessage().getText())) {
                tvSurpriseDesc.setVisibility(View.VISIBLE);
                // The ${DISCOUNT} token becomes the formatted amount followed by the currency;
                // text without the token is shown unchanged.
                final String dt = deal.getSurpriseDialogMessage().getText().contains("${DISCOUNT}") ?
                        deal.getSurpriseDialogMessage().getText().replace("${DISCOUNT}", String.format("%s %s", StringUtils.formatAmount(discountAmount), PrefManager.getInstance().getCurrency()))
                        : deal.getSurpriseDialogMessage().getText();
                tvSurpriseDesc.setText(dt);
            }

            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName = deal.getSurpriseItemImage();
            // The image URL is the blob base URL from preferences with the deal's image name
            // appended; the same local drawable serves as both placeholder and error image.
            params.url = PrefManager.getInstance().getBlobBaseUrl() + deal.getSurpriseItemImage();
            params.errorDrawable = ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.surprise_pepsi_img);
            params.placeholder = ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.surprise_pepsi_img);
            params.useEtag = false;
            params.load(ivSurpriseItem);
        } else {
            showDefaultCoupon();
        }
    }

    /**
     * Resets the row to the apply-coupon prompt: a gray frame and the explore icon, with the
     * remove, info, instructions, description and surprise views hidden. The surprise remove click
     * also calls it without a new bind, so it changes only views and leaves couponState as it was.
     */
    public final void showDefaultCoupon() {
        clMain.setBackground(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.gray_ripple));
        clMain.setVisibility(View.VISIBLE);
        tvSurpriseContainer.setVisibility(View.GONE);
        tvOfferInfo.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        llSpecialInstructions.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.VISIBLE);
        ivSurpriseItem.setVisibility(View.GONE);
        ivCoupon.setImageResource(R.drawable.ic_apply_coupan);
        tvDes.setVisibility(View.GONE);
        tvTitle.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.apply_coupon));
    }

    /**
     * The interface has no methods; the click handlers reach the CartAdapter callbacks by casting.
     */
    public interface CouponListener {
    }
}
