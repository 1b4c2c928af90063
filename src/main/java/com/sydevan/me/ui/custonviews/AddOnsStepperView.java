/*
 * Provides an add/remove stepper for add-ons, whose count lives in a BehaviorSubject of
 * Event<QuantityChange>. Clicks on the title, plus and minus buttons push new events into the
 * subject. The one subscription made in initViews first runs updateRemoveButton, which picks the
 * minus icon or returns to the full layout. It then writes the count into the quantity text. The
 * view switches between a full add-on layout and a compact stepper layout, using a 250 ms bounds
 * animation. An isAddOn value of 1 turns on the switch back to the full layout at zero and the
 * delete icon at one.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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

import app.core.common.shared.support.misc.AddOnsRemoveListener;
import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.UiUtilsKt;

public class AddOnsStepperView extends ConstraintLayout {
    public AppCompatTextView titleView;
    public TextView quantityView;
    public AppCompatImageView addButton, removeButton;
    public ConstraintLayout container;
    public ConstraintSetEditor quantityStepperLayout, addOnStepperLayout;
    public MenuViewHolder.ItemListener listener;
    public boolean showPopupOnRemoval;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts at quantity 0, and the subject begins with this event, so a new subscriber gets 0
     * immediately. setInitialQuantity and setQuantity change this same object and emit it again,
     * while clicks emit new events.
     */
    public Event<QuantityChange> quantityEvent = new Event<>(new QuantityChange(0, true));
    public BehaviorSubject<Event<QuantityChange>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);
    /**
     * Only compared with 1: a value of 1 means add-on mode, and any other value means plain
     * quantity mode.
     */
    public int isAddOn;

    /**
     * maxValue caps the plus button; minValue defaults to 0.
     */
    public int maxValue = 1000, minValue;

    public AddOnsStepperView(Context context) {
        super(context);
    }

    public AddOnsStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public AddOnsStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public int getIsAddOn() {
        return isAddOn;
    }

    public void setIsAddOn(int isAddOn) {
        this.isAddOn = isAddOn;
    }

    public void setShowPopupOnRemoval(boolean showPopupOnRemoval) {
        this.showPopupOnRemoval = showPopupOnRemoval;
    }

    public void setListener(MenuViewHolder.ItemListener listener) {
        this.listener = listener;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Parses the text that the subscription last wrote. It throws NumberFormatException if that
     * text is not a whole number.
     */
    public int getQuantity() {
        return Integer.parseInt(quantityView.getText().toString());
    }

    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
        return quantitySubject;
    }

    /**
     * Picks the layout before emitting. A positive quantity gets the compact stepper; zero or less
     * gets the full layout in add-on mode and the compact stepper otherwise. It then puts the
     * count into quantityEvent and emits it, which updates the text and the minus icon.
     */
    public void setInitialQuantity(int quantity) {

        if (quantity > 0) {
            animateToCompactSize();
        } else {
            if (isAddOn == 1) {
                animateToDefaultSize();
            } else {
                animateToCompactSize();
            }
        }

        quantityEvent.setData(new QuantityChange(quantity, true));
        quantitySubject.onNext(quantityEvent);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Emits without choosing a layout itself. updateRemoveButton can still switch to the full
     * layout when the count is 0 in add-on mode.
     */
    public void setQuantity(int quantity) {
        quantityEvent.setData(new QuantityChange(quantity, true));
        quantitySubject.onNext(quantityEvent);
    }

    public void initViews(Context context) {
        setSaveEnabled(true);
        // Inflates into this view itself, so the findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(R.layout.layout_add_on_stepper, this);
        titleView = findViewById(R.id.tv_title);
        titleView.setAllCaps(true);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(R.id.container);
        quantityStepperLayout = new ConstraintSetEditor();
        addOnStepperLayout = new ConstraintSetEditor();
        // Each editor holds the constraints read from one layout file. Applying one to the
        // container later moves the children into that arrangement. layout_add_on_stepper is both
        // inflated above and loaded here as the full-size set.
        quantityStepperLayout.load(getContext(), R.layout.layout_stepper_quantity_view);
        addOnStepperLayout.load(getContext(), R.layout.layout_add_on_stepper);

        // Because BehaviorSubject replays its current value, the text shows 0 at once. An error is
        // logged and, under Rx rules, ends this subscription, after which the text stops updating.
        disposables.add(quantitySubject.doOnNext(this::updateRemoveButton)
                .subscribe(quantity -> quantityView.setText(String.valueOf(quantity.peekContent().getQuantity())), e -> Log.e("AddToCartView", "initLocalListeners: ", e),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        // Enlarges the "+" in the title to 1.4 times its size. indexOf finds only the first "+",
        // so only that one gets the span.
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

        // A title tap switches to the compact stepper and emits quantity 1 as an increase.
        titleView.setOnClickListener(view -> {
            animateToCompactSize();
            quantitySubject.onNext(new Event<>(new QuantityChange(1, true)));
        });

        // Adds one only while the current value is below maxValue; with the default of 1000, the
        // count stops at 1000.
        addButton.setOnClickListener(view -> {
            if (quantitySubject.getValue().peekContent().getQuantity() < maxValue)
                quantitySubject.onNext(new Event<>(new QuantityChange(quantitySubject.getValue().peekContent().getQuantity() + 1, true)));
        });

        // Without the popup flag, a tap emits the count minus one as a decrease. At 0, oldQuantity
        // is -1 and nothing is emitted. With the flag set, the remove dialog opens instead, with a
        // listener that holds this view.
        removeButton.setOnClickListener(view -> {
            if (!showPopupOnRemoval) {
                int oldQuantity = quantitySubject.getValue().peekContent().getQuantity() - 1;
                if (oldQuantity >= 0) {
                    quantitySubject.onNext(new Event<>(new QuantityChange(oldQuantity, false)));
                }
            } else {
                DialogHelper.showRemoveItemDialog(getContext(), new AddOnsRemoveListener(this));
            }
        });

        quantityEvent.getData();
    }

    /**
     * Runs for each emission before the text is set. At 0 it returns to the full layout, in add-on
     * mode only. At 1 or below, add-on mode shows the delete icon with 7dp padding, and other
     * modes show the minus icon with 9dp padding. Above 1 it shows the minus icon with 9dp
     * padding.
     */
    public void updateRemoveButton(Event<QuantityChange> quantity) throws Exception {
        if (quantity.peekContent().getQuantity() == 0) {
            if (isAddOn == 1) {
                animateToDefaultSize();
            }
        } else if (quantity.peekContent().getQuantity() <= 1) {
            if (isAddOn == 1) {
                removeButton.setPadding(UiUtilsKt.dpToPx(7, App.context), UiUtilsKt.dpToPx(7, App.context),
                        UiUtilsKt.dpToPx(7, App.context), UiUtilsKt.dpToPx(7, App.context));
                removeButton.setImageDrawable(ResourceProvider.Companion.get(App.context).getDrawable(R.drawable.ic_delete));
            } else {
                removeButton.setPadding(UiUtilsKt.dpToPx(9, App.context), UiUtilsKt.dpToPx(9, App.context),
                        UiUtilsKt.dpToPx(9, App.context), UiUtilsKt.dpToPx(9, App.context));
                removeButton.setImageDrawable(ResourceProvider.Companion.get(App.context).getDrawable(R.drawable.ic_negative));

            }
        } else {
            removeButton.setPadding(UiUtilsKt.dpToPx(9, App.context), UiUtilsKt.dpToPx(9, App.context),
                    UiUtilsKt.dpToPx(9, App.context), UiUtilsKt.dpToPx(9, App.context));
            removeButton.setImageDrawable(ResourceProvider.Companion.get(App.context).getDrawable(R.drawable.ic_negative));

        }
    }

    /**
     * Applies the full add-on constraints during a 250 ms bounds transition. It sizes the
     * container to 130x40 dp when the Arabic preference is set, and 120x35 dp otherwise.
     */
    public final void animateToDefaultSize() {
        final Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(this, transition);
        addOnStepperLayout.applyTo(container);
        int width;
        int height;
        ViewGroup.LayoutParams llp = container.getLayoutParams();
        if (PrefManager.getInstance().isArabic()) {
            width = 130;
            height = 40;
        } else {
            width = 120;
            height = 35;
        }
        llp.width = UiUtilsKt.dpToPx(width, App.context);
        llp.height = UiUtilsKt.dpToPx(height, App.context);
        container.setLayoutParams(llp);
    }

    /**
     * Uses the same transition but applies the compact stepper constraints, always at 120x35 dp.
     */
    public final void animateToCompactSize() {
        final Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(this, transition);
        quantityStepperLayout.applyTo(container);
        int width;
        int height;
        width = 120;
        height = 35;
        ViewGroup.LayoutParams llp = container.getLayoutParams();
        llp.width = UiUtilsKt.dpToPx(width, App.context);
        llp.height = UiUtilsKt.dpToPx(height, App.context);

        container.setLayoutParams(llp);
    }
}
