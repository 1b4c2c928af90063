/*
 * Binds a list of saved payment cards to rows that show the card type or issuer, the last four
 * digits, brand images, a selection tick and a lightning pay switch. Selection is kept in the
 * cards themselves. Tapping a card image either reports an ineligible bin promotion card to the
 * listener, or calls selectCard, which gives that card defaultValue 1 and every other card 0, and
 * then redraws all rows. onBindViewHolder then plays the tick and calls onCardSelected for each
 * card with value 1. An optional Deal with coupon type binPromotion limits which cards can be
 * selected and decides which rows show the discount label.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AnimationAssetLoader;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.ResourceProvider;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class SaveCardsAdapter extends RecyclerView.Adapter {

    /**
     * Fixed at construction. When false, every branded row hides the switch, the terms text and
     * the terms icon.
     */
    public final boolean lightningPayEnabled;
    /**
     * Held by reference, so the defaultValue changes made by selectCard are seen by anyone else
     * holding the same card objects. It must be non-null for getItemCount and binding.
     */
    public List<SavedCard> cards;
    public CardAdapterListener listener;
    /**
     * Optional. Only a coupon type equal to binPromotion, ignoring case, affects selection or the
     * discount label.
     */
    public Deal deal;

    /**
     * currentSelected is not stored. The initial selection comes only from each card's
     * defaultValue, and binding needs a non-null listener.
     */
    public SaveCardsAdapter(List<SavedCard> savedCards, int currentSelected, boolean enabled, Deal deal, CardAdapterListener listener) {

        this.listener = listener;
        this.deal = deal;
        this.cards = savedCards;
        this.lightningPayEnabled = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every row uses the same layout, and viewType is ignored.
        view = StringUtils.inflate(parent, R.layout.item_save_card_checkout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_card_bank_name)
        public AppCompatTextView tvCardBankName;
        @BindView(R.id.tv_card_number)
        public AppCompatTextView tvCardNumber;
        @BindView(R.id.iv_card)
        public AppCompatImageView ivCard;
        @BindView(R.id.container)
        public ConstraintLayout container;
        @BindView(R.id.iv_card_logo)
        public ImageView ivCardLogo;
        @BindView(R.id.rb_card)
        public AppCompatRadioButton rbCard;
        @BindView(R.id.lottie_card_check)
        public LottieAnimationView lottieCardCheck;
        @BindView(R.id.ll_lightning_pay_option)
        public LinearLayout lightningPayOption;
        @BindView(R.id.switchview)
        public SwitchCompat switchView;
        @BindView(R.id.tv_card_pay_terms)
        public AppCompatTextView tvCardPayTerms;
        @BindView(R.id.iv_details)
        public AppCompatImageView ivCardTerms;
        @BindView(R.id.tv_bin_discount)
        public AppCompatTextView tvBinDiscount;

        /**
         * Click listeners are attached once per holder and read the adapter position at click
         * time, so a reused holder acts on the card it currently shows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivCard.setOnClickListener(new LambdaClickListener(v -> {
                // NO_POSITION means the holder is not currently tied to an adapter item, for
                // example during removal, so the tap is dropped.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Cards that don't match an active bin promotion are reported to the listener instead of being selected
                if (deal != null && deal.getCouponType() != null && deal.getCouponType().equalsIgnoreCase("binPromotion") && (deal.getPaymentMethod() != PrefManager.getInstance().getCardPaymentId() || (deal.getCardType() != null && cards.get(position).getBrand() != null && !deal.getCardType().equalsIgnoreCase(cards.get(position).getBrand())))) {

                    // Reached, for example, when the deal's card type is VISA and the tapped
                    // card's brand is MASTERCARD. It is also reached for every card when the
                    // deal's payment method differs from the stored card payment id. A null card
                    // type or brand skips only the brand comparison.
                    if (listener != null) {
                        listener.onBinPromotionCard(deal, position, cards.get(position).getBrand());
                    }
                } else {
                    selectCard(position);
                    // Rebinding every row removes the old tick and plays the new one. Because
                    // binding reports the selected card, this also triggers onCardSelected.
                    notifyDataSetChanged();
                }
            }));

            ivCardTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onLightningPayDetailsClick();

                }
            });
            // The tick animation JSON is loaded once per holder, when the holder is created. If
            // the loaded text is empty, no animation is set here.
            String savePayStickerName = PrefManager.getInstance().getTickmarkLottieName();
            savePayStickerName = UiUtilsKt.getFileName(savePayStickerName);
            String tickMarkJsonString = AnimationAssetLoader.loadJson(savePayStickerName, App.appContext);
            if (!StringUtils2.isEmpty(tickMarkJsonString)) {
                lottieCardCheck.setAnimationFromJson(tickMarkJsonString, savePayStickerName);
            }

        }


    }

    /**
     * With a valid position, exactly one card ends up with value 1. For example, with three cards
     * and position 1 the values become 0, 1, 0. A position outside the list clears every card. No
     * redraw happens here, so the caller must notify.
     */
    public final void selectCard(int position) {
        for (int i = 0; i < cards.size(); i++) {
            if (i == position)
                cards.get(i).setDefaultValue(1);
            else
                cards.get(i).setDefaultValue(0);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final SavedCard model = cards.get(position);

        // Reset first because holders are reused. Only a matching bin promotion further down shows
        // it again.
        vh.tvBinDiscount.setVisibility(View.GONE);


        // The cast assumes container is the row's root view, since only that view carries
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) vh.container.getLayoutParams());

        // With a screen width of 1080 px, a single card is 972 px wide and each card in a longer
        // list is 864 px. The int cast drops any fraction.
        if (cards.size() == 1) {
            layoutParams.width = (int) (CountryUtils.getScreenWidth() * 0.9);
        } else {
            layoutParams.width = (int) (CountryUtils.getScreenWidth() * 0.8);
        }

        // The first row gets a 20dp start margin, the last row a 20dp end margin, and every other
        // row a 10dp end margin. A single card gets 20dp on both sides.
        if (position == 0) {
            layoutParams.setMarginStart(ResourceProvider.Instance.getInstance(App.appContext).getDimensionPixelSize(R.dimen._20dp));
        } else {
            layoutParams.setMarginStart(0);
        }
        if (position == cards.size() - 1) {
            layoutParams.setMarginEnd(ResourceProvider.Instance.getInstance(App.appContext).getDimensionPixelSize(R.dimen._20dp));
        } else {
            layoutParams.setMarginEnd(ResourceProvider.Instance.getInstance(App.appContext).getDimensionPixelSize(R.dimen._10dp));

        }


        // The old listener is removed before the checked state is restored below. Otherwise
        // restoring it would report a change, possibly for the card this holder showed before. It
        // is reattached at the end.
        vh.switchView.setOnCheckedChangeListener(null);


        // The selected card shows the animated tick instead of the radio button. It is reported
        // through onCardSelected every time its row is bound, so redraws and scrolling report it
        // again.
        if (model.getDefaultValue() == 1) {

            vh.rbCard.setVisibility(View.GONE);
            vh.rbCard.setChecked(true);
            vh.lottieCardCheck.setVisibility(View.VISIBLE);
            vh.lottieCardCheck.setProgress(0f);
            vh.lottieCardCheck.playAnimation();
            listener.onCardSelected(cards.get(position));
        } else {
            vh.rbCard.setVisibility(View.VISIBLE);
            vh.rbCard.setChecked(false);
            vh.lottieCardCheck.setVisibility(View.GONE);
        }


        vh.tvCardBankName.setText(model.getIssuerName());

        if (!StringUtils2.isEmpty(model.getCardNo())) {
            // Shows only the last four characters of the stored number. A number shorter than four
            // characters makes substring throw.
            vh.tvCardNumber.setText(model.getCardNo().substring(model.getCardNo().length() - 4));
        }
        // Without a type the issuer name set above stays. A type of "VISA" becomes "Visa" followed
        // by the localised card word, replacing the issuer name.
        String cardType = model.getType();
        if (!StringUtils2.isEmpty(cardType)) {
            cardType = cardType.substring(0, 1).toUpperCase() + cardType.substring(1).toLowerCase();
            vh.tvCardBankName.setText(String.format("%s %s", cardType, ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.card)));
        }

        // The brand controls both images and the lightning pay section. Without a brand, both
        // images are hidden and the lightning pay views are left untouched.
        if (!StringUtils2.isEmpty(model.getBrand())) {
            vh.ivCardLogo.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
            // The file name is the lowercase brand plus _new, so brand VISA gives
            // py_card_fg_visa_new.png. The same string serves as both name and url.
            imageLoadParams.imageName = String.format("https://images.example/cmsimages/imagestemp/py_card_fg_%s.png", model.getBrand().toLowerCase() + "_new");
            imageLoadParams.url = String.format("https://images.example/cmsimages/imagestemp/py_card_fg_%s.png", model.getBrand().toLowerCase() + "_new");
            imageLoadParams.errorDrawable = ResourceProvider.Instance.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            imageLoadParams.placeholder = ResourceProvider.Instance.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            imageLoadParams.useEtag = false;
            imageLoadParams.load(vh.ivCardLogo);

            vh.ivCard.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadParams imageLoadParams2 = new GlideWrapper.ImageLoadParams();
            imageLoadParams2.imageName = String.format("https://images.example/cmsimages/imagestemp/py_card_bg_%s.png", model.getBrand().toLowerCase() + "_new");
            imageLoadParams2.url = String.format("https://images.example/cmsimages/imagestemp/py_card_bg_%s.png", model.getBrand().toLowerCase() + "_new");
            imageLoadParams2.errorDrawable = ResourceProvider.Instance.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            imageLoadParams2.placeholder = ResourceProvider.Instance.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            imageLoadParams2.useEtag = false;
            // The card background is drawn with corners rounded by a 40 px radius.
            imageLoadParams2.transformation = new RoundedCorners(40);
            imageLoadParams2.load(vh.ivCard);


            // The switch becomes visible in every branch here. It is unchecked only when the
            // next-pay flag is 0 and the card is lightning-blocked (a nonzero value). A flag of 1,
            // or any other value such as 2, checks it. The isChecked guards skip redundant
            // setChecked calls.
            if (lightningPayEnabled) {
                if (model.getEnableLightningPayInNextPay() == 1) {
                    vh.switchView.setVisibility(View.VISIBLE);
                    if (!vh.switchView.isChecked()) {
                        vh.switchView.setChecked(true);
                    }

                } else if (model.getEnableLightningPayInNextPay() == 0) {
                    // checked unless lightning pay is blocked for this card
                    if (model.getIsLightningBlocked() == 0) {
                        vh.switchView.setVisibility(View.VISIBLE);
                        if (!vh.switchView.isChecked()) {
                            vh.switchView.setChecked(true);
                        }
                    } else {
                        vh.switchView.setVisibility(View.VISIBLE);
                        if (vh.switchView.isChecked()) {
                            vh.switchView.setChecked(false);
                        }

                    }
                } else {
                    vh.switchView.setVisibility(View.VISIBLE);
                    if (!vh.switchView.isChecked()) {
                        vh.switchView.setChecked(true);
                    }
                }
                vh.tvCardPayTerms.setVisibility(View.VISIBLE);
                vh.ivCardTerms.setVisibility(View.VISIBLE);
                // The terms text comes from the LIGHTNING_PAY_TERMS preference, and is empty when
                // that preference is absent.
                vh.tvCardPayTerms.setText(PrefManager.getInstance().preferences.getString("LIGHTNING_PAY_TERMS", ""));
            } else {
                // lightningPayOption is hidden here, but this method never makes it visible again.
                vh.lightningPayOption.setVisibility(View.GONE);
                vh.switchView.setVisibility(View.GONE);
                vh.tvCardPayTerms.setVisibility(View.GONE);
                vh.ivCardTerms.setVisibility(View.GONE);
            }


        } else {
            vh.ivCardLogo.setVisibility(View.GONE);
            vh.ivCard.setVisibility(View.GONE);
        }

        vh.itemView.invalidate();


        // Reports 1 for checked and 0 for unchecked, together with the card at the position
        // captured when the row was bound.
        vh.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onLightningPayChanged(isChecked ? 1 : 0, cards.get(position)));
        // Under a bin promotion, the discount text is set on every row but shown only where the
        // brand equals the deal's card type, ignoring case. Other rows keep the GONE state from
        // the reset at the top.
        if (deal != null && deal.getCouponType() != null && deal.getCouponType().equalsIgnoreCase("binPromotion")) {
            if (deal.getCardType() != null && model.getBrand() != null) {
                if (model.getBrand().equalsIgnoreCase(deal.getCardType())) {
                    vh.tvBinDiscount.setVisibility(View.VISIBLE);
                }
            }
            vh.tvBinDiscount.setText(deal.getShortDesc());
        }
    }


    /**
     * The callbacks come from different places: onCardSelected from binding the selected card,
     * onLightningPayChanged from user switch toggles, onLightningPayDetailsClick from the terms
     * icon, and onBinPromotionCard from tapping a card that is not eligible.
     */
    public interface CardAdapterListener {

        void onCardSelected(SavedCard creditCard);

        void onLightningPayChanged(int paySelectionId, SavedCard creditCard);

        void onLightningPayDetailsClick();

        void onBinPromotionCard(Deal deal, int position, String cardType);

    }

}
