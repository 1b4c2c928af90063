/*
 * Provides an add-to-cart button that turns into a quantity stepper, with its count held in a
 * BehaviorSubject of Event<QuantityChange>. Title and plus clicks either change the count or hand
 * off to a customize listener or an add-on dialog listener. Which one depends on a stored test
 * type, the beverage flag, and the addonRequired flag together with the DO_NOT_ASK preference.
 * Each emission first goes through updateRemoveButton, which returns to the add button at 0 and
 * switches the minus icon, and then the count is written to the text. Plus and minus clicks share
 * lastClickTime, and a click within one second of the last accepted one is ignored.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.kfc.jordan.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.TransitionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;

import app.core.common.shared.support.misc.AddToCartRemoveListener;
import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class AddToCartView extends ConstraintLayout {
    public AppCompatTextView titleView;
    public TextView quantityView;
    public AppCompatImageView addButton, removeButton;
    public ConstraintLayout container;
    public ConstraintSetEditor quantityStepperLayout, addToCartLayout;
    public MenuViewHolder.ItemListener listener;
    public boolean showPopupOnRemoval;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts at 0, and the subject begins with it. setInitialQuantity changes and emits this same
     * object again, while clicks emit new events.
     */
    public Event<QuantityChange> quantityEvent = new Event<>(new QuantityChange(0, true));
    public BehaviorSubject<Event<QuantityChange>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);

    /**
     * When true and DO_NOT_ASK is not stored, add actions go to addonDialogListener instead of
     * changing the count. It has no setter, so callers set the public field directly.
     */
    public boolean addonRequired = false;
    /**
     * Set through setBeverages. A beverage skips the customize route for both title and plus
     * clicks.
     */
    public boolean beverage = false;

    public CustomizeNavigationListener customizeListener;
    /**
     * Time in ms of the last accepted plus or minus click. It starts at 0, so the first click
     * always passes.
     */
    public long lastClickTime;

    /**
     * This constructor is used when the view is created from code.
     */
    public AddToCartView(Context context) {
        super(context);
        initViews(context);
    }

    public AddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public void setBeverages(boolean beverage) {
        this.beverage = beverage;
    }

    public void setAddonDialogListener(AddonDialogListener addonDialogListener) {
        this.addonDialogListener = addonDialogListener;
    }

    public AddonDialogListener addonDialogListener;

    public void setCustomizeNavigationListener(CustomizeNavigationListener customizeListener) {
        this.customizeListener = customizeListener;
    }

    public void setShowPopupOnRemoval(boolean showPopupOnRemoval) {
        this.showPopupOnRemoval = showPopupOnRemoval;
    }

    public void setListener(MenuViewHolder.ItemListener listener) {
        this.listener = listener;
    }

    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
        return quantitySubject;
    }

    /**
     * Shows the stepper for a positive quantity and the add button otherwise. It then puts the
     * count into quantityEvent and emits it.
     */
    public void setInitialQuantity(int quantity) {

        if (quantity > 0) {
            animateToStepper();
        } else {
            animateToAddButton();
        }
        quantityEvent.setData(new QuantityChange(quantity, true));
        quantitySubject.onNext(quantityEvent);
    }


    public AddToCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        setSaveEnabled(true);
        LayoutInflater.from(context).inflate(R.layout.layout_add_to_cart_view, this);
        titleView = findViewById(R.id.tv_title);
        titleView.setAllCaps(true);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(R.id.container);
        quantityStepperLayout = new ConstraintSetEditor();
        addToCartLayout = new ConstraintSetEditor();
        // The add-button set comes from the same layout that is inflated above, so the view starts
        // in that arrangement.
        quantityStepperLayout.load(getContext(), R.layout.layout_quantity_view);
        addToCartLayout.load(getContext(), R.layout.layout_add_to_cart_view);

        // Because BehaviorSubject replays its current value, the text shows 0 at once. An error is
        // logged and ends this subscription.
        disposables.add(quantitySubject.doOnNext(this::updateRemoveButton)
                .subscribe(quantity -> quantityView.setText(String.valueOf(quantity.peekContent().getQuantity())), e -> Log.e("AddToCartView", "initLocalListeners: ", e),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        String titleText = StringUtils.getTrimmedText(titleView);

        if (!StringUtils2.isNullOrEmpty(titleText)) {
            if (titleText.contains("+")) {
                SpannableString spannableString = new SpannableString(titleText);
                spannableString.setSpan(
                        new RelativeSizeSpan(1.4f), titleText.indexOf("+"),
                        titleText.indexOf("+") + 1,
                        0);
                titleView.setText(spannableString);
            }
        }

        // The title adds directly when there is no test type, no customize listener, or the item
        // is a beverage. Types "B" or "C", in any case, request customization instead. Any other
        // type also adds directly.
        titleView.setOnClickListener(view -> {
            String openCustomizationTestType = PrefManager.getInstance().getOpenCustomizationTestType();

            if (StringUtils2.isNullOrEmpty(openCustomizationTestType) || customizeListener == null || beverage) {
                onAddToCart();
            } else {
                if (openCustomizationTestType.equalsIgnoreCase("B") || openCustomizationTestType.equalsIgnoreCase("C")) {
                    customizeListener.onCustomizeRequested();
                } else {
                    onAddToCart();
                }

            }

        });

        addButton.setOnClickListener(view -> {
            // Example: after a click accepted at time t, a click at t+800 ms is dropped and a
            // click at t+1200 ms is accepted.
            if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                lastClickTime = System.currentTimeMillis();

                String openCustomizationTestType = PrefManager.getInstance().getOpenCustomizationTestType();

                // Beverages, a missing test type or a missing customize listener all lead to
                // incrementQuantity. "B" requests customization. "C" emits count+1 directly,
                // without the add-on check that incrementQuantity makes. Any other type also
                // increments.
                if (beverage)
                    incrementQuantity();
                else if (StringUtils2.isNullOrEmpty(openCustomizationTestType) || (customizeListener == null)) {
                    incrementQuantity();
                } else {
                    if (openCustomizationTestType.equalsIgnoreCase("B")) {
                        customizeListener.onCustomizeRequested();
                    } else if (openCustomizationTestType.equalsIgnoreCase("C")) {
                        quantitySubject.onNext(new Event<>(new QuantityChange(quantitySubject.getValue().peekContent().getQuantity() + 1, true)));
                    } else {
                        incrementQuantity();
                    }
                }
            }
        });

        removeButton.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                lastClickTime = System.currentTimeMillis();
                // Without the popup flag, a tap emits count minus one as a decrease, and nothing
                // happens at 0. With the flag set, the remove dialog opens with a listener that
                // holds this view.
                if (!showPopupOnRemoval) {
                    int oldQuantity = quantitySubject.getValue().peekContent().getQuantity() - 1;
                    if (oldQuantity >= 0) {
                        quantitySubject.onNext(new Event<>(new QuantityChange(oldQuantity, false)));
                    }
                } else {
                    DialogHelper.showRemoveItemDialog(getContext(), new AddToCartRemoveListener(this));
                }
            }
        });

        quantityEvent.getData();
    }

    /**
     * At 0 it returns to the add button. At 1 or below it shows the delete icon with 7dp padding.
     * Above 1 it shows the minus icon with 9dp padding.
     */
    public void updateRemoveButton(Event<QuantityChange> quantity) throws Exception {
        if (quantity.peekContent().getQuantity() == 0) {
            animateToAddButton();
        } else if (quantity.peekContent().getQuantity() <= 1) {
            removeButton.setPadding(UiUtilsKt.dpToPx(7, App.context), UiUtilsKt.dpToPx(7, App.context),
                    UiUtilsKt.dpToPx(7, App.context), UiUtilsKt.dpToPx(7, App.context));
            removeButton.setImageDrawable(ResourceProvider.Companion.get(App.context).getDrawable(R.drawable.ic_delete));
        } else {
            removeButton.setPadding(UiUtilsKt.dpToPx(9, App.context), UiUtilsKt.dpToPx(9, App.context),
                    UiUtilsKt.dpToPx(9, App.context), UiUtilsKt.dpToPx(9, App.context));
            removeButton.setImageDrawable(ResourceProvider.Companion.get(App.context).getDrawable(R.drawable.ic_negative));

        }
    }

    public interface CustomizeNavigationListener {
        void onCustomizeRequested();
    }

    public interface AddonDialogListener {
        void onAddonDialogRequested();
    }

    /**
     * Adds the first item. If DO_NOT_ASK is stored as true or no add-on is required, it shows the
     * stepper and emits 1. Otherwise it asks addonDialogListener, and does nothing if no listener
     * is set.
     */
    public final void onAddToCart() {

        if (PrefManager.getInstance().preferences.getBoolean("DO_NOT_ASK", false) || !addonRequired) {
            animateToStepper();
            quantitySubject.onNext(new Event<>(new QuantityChange(1, true)));
        } else if (addonDialogListener != null) {
            addonDialogListener.onAddonDialogRequested();
        }
    }

    /**
     * Uses the same check, then emits the current count plus one. This path has no upper limit on
     * the count.
     */
    public final void incrementQuantity() {

        if (PrefManager.getInstance().preferences.getBoolean("DO_NOT_ASK", false) || !addonRequired) {
            int oldQuantity = quantitySubject.getValue().peekContent().getQuantity();
            quantitySubject.onNext(new Event<>(new QuantityChange(oldQuantity + 1, true)));
        } else if (addonDialogListener != null) {
            addonDialogListener.onAddonDialogRequested();
        }
    }

    /**
     * Clears the container padding and applies the add-button constraints during a 250 ms bounds
     * transition.
     */
    public final void animateToAddButton() {
        Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(this, transition);
        container.setPadding(0, 0, 0, 0);
        addToCartLayout.applyTo(container);
    }

    /**
     * Sets 1 px of padding on each side and applies the stepper constraints during the same kind
     * of transition.
     */
    public final void animateToStepper() {
        Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(this, transition);
        container.setPadding(1, 1, 1, 1);
        quantityStepperLayout.applyTo(container);
    }
}
