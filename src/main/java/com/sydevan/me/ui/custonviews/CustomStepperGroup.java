/*
 * Builds quantity stepper rows from a BundleProductOptions and keeps a second model,
 * selectedOptions, in step with the counts. bind stores the inflater and both models, adds up to
 * visibleLimit rows and, if links remain, a "more" text row. A click on that row only posts an
 * Event on moreClickedLiveData; showAllItems, called separately, removes the "more" row and adds
 * the remaining rows. Each row seeds its AddOnsStepperView from the matching id in selectedOptions
 * and subscribes to its quantity stream. A change either rebalances sibling steppers against the
 * group bounds or, for add-ons, writes the flag and quantity, and then publishes selectedOptions
 * on stepperGroupLiveData.
 */
package com.sydevan.me.ui.custonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.MutableLiveData;

public class CustomStepperGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Emits selectedOptions after every stepper change that is handled.
     */
    public MutableLiveData<BundleProductOptions> stepperGroupLiveData = new MutableLiveData<>();

    /**
     * options supplies the rows. selectedOptions holds the current quantities and is written by
     * row index, so its list must be indexed like options.
     */
    public BundleProductOptions options, selectedOptions;

    public int visibleLimit = 5;

    public LayoutInflater inflater;
    public MutableLiveData<Event<Integer>> moreClickedLiveData = new MutableLiveData<>();

    public CustomStepperGroup(Context context) {
        super(context);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bind(BundleProductOptions currentOptions, BundleProductOptions options, LayoutInflater inflater) {
        this.inflater = inflater;
        this.selectedOptions = currentOptions;

        this.options = options;

        // Example: 8 links with visibleLimit 5 gives 5 rows now plus a "more" row showing 3.
        int addItemCount = Math.min(options.getProductLinksList().size(), visibleLimit);

        for (int i = 0; i < addItemCount; i++) {
            addStepperRow(options, i);
        }

        if (addItemCount != options.getProductLinksList().size()) {
            int remaining = options.getProductLinksList().size() - addItemCount;
            @SuppressLint("InflateParams") final AppCompatTextView textView = (AppCompatTextView) (inflater.inflate(R.layout.item_text_more, null));
            textView.setOnClickListener(this);

            String txt = String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.more), String.valueOf(remaining));
            textView.setText(txt);

            textView.setOnClickListener(this);
            addView(textView);
        }
    }

    /**
     * Child positions in row_customizable_item are fixed: 0 image, 1 name, 2 stepper, 3 add-on
     * price. A null link adds nothing.
     */
    public final void addStepperRow(BundleProductOptions options, int index) {

        ProductLinks productLinks = options.getProductLinksList().get(index);
        if (productLinks == null) return;
        @SuppressLint("InflateParams")
        final ConstraintLayout row = (ConstraintLayout) inflater.inflate(R.layout.row_customizable_item, null);
        AppCompatImageView image = (AppCompatImageView) row.getChildAt(0);
        AppCompatTextView name = (AppCompatTextView) row.getChildAt(1);
        AppCompatTextView tvAddOnsPrice = (AppCompatTextView) row.getChildAt(3);
        // Name and price are read from this.options, other fields from the options parameter; both
        // callers in this class pass the same object.
        name.setText(this.options.getProductLinksList().get(index).getName());
        AddOnsStepperView stepper = (AddOnsStepperView) row.getChildAt(2);
        // Non-add-on groups bound the stepper by the group's maximum and minimum quantity and hide
        // the price. Add-ons show a per-item price with the stored currency instead.
        if (options.getIsAddon() != 1) {
            stepper.setMaxValue(options.getMaximumQty());
            stepper.setMinValue(options.getMinimumQty());
            tvAddOnsPrice.setVisibility(GONE);
        } else {
            tvAddOnsPrice.setVisibility(VISIBLE);
            tvAddOnsPrice.setText(String.format("%s %s", StringUtils2.formatPrice(this.options.getProductLinksList().get(index).getPrice()), PrefManager.getInstance().getCurrency()));
        }
        stepper.setIsAddOn(options.getIsAddon());
        int itemId = options.getProductLinksList().get(index).getId();
        int interalQuantity = 0;
        // Matches by link id, not position, and skips null entries. With no match or no
        // selectedOptions the stepper starts at 0.
        if (selectedOptions != null && selectedOptions.getProductLinksList().size() > 0) {
            for (int j = 0; j < selectedOptions.getProductLinksList().size(); j++) {
                if (selectedOptions.getProductLinksList().get(j) == null) continue;
                int selectionId = selectedOptions.getProductLinksList().get(j).getId();
                if (selectionId == itemId) {
                    int quantity = selectedOptions.getProductLinksList().get(j).getSelectionQty();
                    interalQuantity = quantity;
                    break;
                }
            }
        }
        stepper.setInitialQuantity(interalQuantity);
        String imageUrl = options.getProductLinksList().get(index).getImageThumbnail();
        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = imageUrl;
        // The stored image base URL is put in front of the thumbnail path, and the placeholder
        // drawable also serves as the error image.
        params.url = PrefManager.getInstance().getImageBaseUrl() + imageUrl;
        params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.apiType = 1;
        params.load(image);

        stepper.getQuantityObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stepperLiveEvent -> {
                            // Events already marked handled are skipped, so one change is not
                            // applied twice.
                            if (stepperLiveEvent == null || stepperLiveEvent.isAlreadyHandled())
                                return;
                            QuantityChange data = stepperLiveEvent.getData();
                            // Non-add-on changes rebalance the sibling rows. For add-ons the flag
                            // is 1 for a positive quantity and 0 otherwise, stored at this row's
                            // index. Example: quantity 2 gives selected 1 and selectionQty 2.
                            if (options.getIsAddon() != 1)
                                updateOtherQuantities(stepper, options.getMaximumQty(), options.getMinimumQty(), data.getQuantity());
                            else {
                                if (data.getQuantity() > 0) {
                                    selectedOptions.getProductLinksList().get(index).setSelected(1);
                                } else {
                                    selectedOptions.getProductLinksList().get(index).setSelected(0);
                                }
                                selectedOptions.getProductLinksList().get(index).setSelectionQty(data.getQuantity());
                                selectedOptions.setProductLinksList(selectedOptions.getProductLinksList());
                            }
                            stepperGroupLiveData.setValue(selectedOptions);
                        },
                        CustomStepperGroup::ignoreError,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        addView(row);

    }


    /**
     * Does nothing when both bounds are 0. Otherwise it walks every stepper row, using child index
     * i as the index into selectedOptions. The "more" row is always the last child, so it does not
     * shift those indexes.
     */
    public final void updateOtherQuantities(AddOnsStepperView stepperView, int maxQty, int minQty, Integer quantityChange) {
        if (minQty != 0 || maxQty != 0) {
            ConstraintLayout stepperContainer = (ConstraintLayout) stepperView.getParent();
            for (int i = 0; i < this.getChildCount(); i++) {
                if (!(this.getChildAt(i) instanceof ConstraintLayout)) continue;

                if (this.getChildAt(i) != stepperContainer) {
                    // Every other stepper row; the "more" row, not a ConstraintLayout, is skipped
                    // above.
                    AddOnsStepperView cvStepperGroup = (AddOnsStepperView) ((ConstraintLayout) this.getChildAt(i)).getChildAt(2);
                    // Adds the change to each sibling's count. Above max the sibling steps down by
                    // one; below min it is set to minQty minus the change. Example: maxQty 4,
                    // sibling at 3, change 2 gives 5 > 4, so the sibling becomes 2.
                    int updatedQty = cvStepperGroup.getQuantity();
                    updatedQty += quantityChange;
                    if (updatedQty <= minQty || updatedQty >= maxQty) {
                        if (updatedQty > maxQty) {
                            cvStepperGroup.setQuantity(cvStepperGroup.getQuantity() - 1);
                        } else if (updatedQty < minQty) {
                            cvStepperGroup.setQuantity(minQty - quantityChange);
                        }
                    }

                    // Stores the sibling's resulting count; the changed row stores its own stepper
                    // count in the else branch.
                    selectedOptions.getProductLinksList().get(i).setSelectionQty(cvStepperGroup.getQuantity());
                } else {
                    selectedOptions.getProductLinksList().get(i).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) this.getChildAt(i)).getChildAt(2)).getQuantity());
                }
            }
        }
    }

    /**
     * Passed as the onError consumer, so stream errors end here instead of reaching RxJava's
     * global error handler.
     */
    public static void ignoreError(Throwable ignored) throws Exception {
    }

    /**
     * Must follow bind and run once: it removes the last child on the assumption that it is the
     * "more" row, then adds rows from visibleLimit onward.
     */
    public void showAllItems() {
        removeViewAt(this.getChildCount() - 1);
        for (int i = visibleLimit; i < options.getProductLinksList().size(); i++) {
            addStepperRow(options, i);
        }
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableLiveData<BundleProductOptions> getStepperGroup() {
        return stepperGroupLiveData;
    }

    /**
     * Only the "more" text view uses this listener. The click is forwarded as an Event, and the
     * list is not expanded here.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof AppCompatTextView) {
            moreClickedLiveData.setValue(new Event<>(1));
        }
    }
}
