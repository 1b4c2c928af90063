/*
 * A quantity stepper view that shows a title, a count label and add and remove icons, all driven
 * by a BehaviorSubject of Event<Integer>. Clicks on the icons read the subject's current value and
 * emit a new Event one higher or lower, bounded by maxValue and zero. A subscription set up in
 * initViews redraws the label and swaps the remove icon on every emission. With
 * emptyDialogEnabled, removing the last unit opens a confirmation sheet, and onConfirm performs
 * that decrement. Only the two constructors that take attributes call initViews, so the
 * one-argument constructor leaves the child views null.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.kfc.jordan.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;

import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.ResourceProvider;

public class CartStepperView extends ConstraintLayout implements DialogHelper.ConfirmCallback {


    public AppCompatTextView titleView;
    public AppCompatImageView addButton, removeButton;
    public TextView quantityView;

    /**
     * Initial event and the seed of quantitySubject. setQuantity changes and re-emits this same
     * instance, while the click handlers emit new Event objects.
     */
    public Event<Integer> quantityEvent = new Event<>(0);

    /**
     * Because the subject starts with a default value, the subscription in initViews draws 0 at
     * once, and getValue() in the click handlers has a value from the start.
     */
    public BehaviorSubject<Event<Integer>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Upper bound applied only by the add button; setQuantity does not clamp.
     */
    public int maxValue = 1000;
    public boolean emptyDialogEnabled = false;
    public String productImage;


    public CartStepperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CartStepperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartStepperView(Context context) {
        super(context);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
    }

    /**
     * Writes into the shared quantityEvent and re-emits it, so every subscriber, including the
     * label subscription, sees the new value. No maxValue or zero check is made here.
     */
    public void setQuantity(int quantity) {
        quantityEvent.setData(quantity);
        quantitySubject.onNext(quantityEvent);
    }

    /**
     * Parses the label text instead of reading the subject, so it returns whatever the
     * subscription last drew. It throws NumberFormatException for non-numeric text and
     * NullPointerException if initViews never ran.
     */
    public int getQuantity() {
        return Integer.parseInt(quantityView.getText().toString().trim());
    }

    public BehaviorSubject<Event<Integer>> getQuantityObservable() {
        return quantitySubject;
    }

    public void setEmptyDialogEnabled(boolean emptyDialogEnabled) {
        this.emptyDialogEnabled = emptyDialogEnabled;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    /**
     * Each call inflates another copy of the layout and adds another subscription to disposables,
     * so it must run once per instance.
     */
    public void initViews(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.layout_stepper_quantity_view, this);

        titleView = findViewById(R.id.tv_title);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        ConstraintLayout container = findViewById(R.id.container);
        // doOnNext runs updateRemoveIcon before the label is set, so the icon updates on every
        // emission, including the initial default. Stream errors are logged, not rethrown.
        disposables.add(
                quantitySubject.doOnNext(this::updateRemoveIcon)
                       .doOnError(e -> {
                        })
                        .subscribe((item) -> quantityView.setText(item.peekContent().toString()),
                                (e) -> Log.e("AddToCartView", "initLocalListeners: ", e),
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()));
        titleView.setOnClickListener(v -> {
        });

        // Reads the subject instead of the label, so quick taps build on the latest emitted count.
        // Example: maxValue 3 and count 3 gives no emission; count 2 emits 3.
        addButton.setOnClickListener(view -> {
            int quantity = quantitySubject.getValue().peekContent();
            if (quantity < maxValue) {
                quantity++;
                quantitySubject.onNext(new Event<>(quantity));
            }
        });

        // At zero nothing happens, so this button never drives the count below 0. Example: count 1
        // with the dialog enabled opens the sheet and leaves the count at 1 until onConfirm.
        removeButton.setOnClickListener(view -> {
            int quantity = quantitySubject.getValue().peekContent();
            if (quantity > 0) {
                // Removing the last item asks for confirmation first when enabled
                if (quantity == 1 && emptyDialogEnabled) {
                    DialogHelper.showRemoveItemSheet(context, productImage, this);
                } else {
                    quantity--;
                    quantitySubject.onNext(new Event<>(quantity));
                }
            }
        });

        int quantity = quantityEvent.getData();


    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // Decrements from the subject's current value. The sheet opens only when that value is 1,
        // so a confirm from it emits 0.
        quantitySubject.onNext(new Event<>(quantitySubject.getValue().peekContent() - 1));
    }

    /**
     * At 1 or below it shows the delete icon with 7dp padding; above 1 it shows the minus icon
     * with 9dp padding. Example: 2 shows minus and 1 shows delete, so the icon marks the tap that
     * would empty the line.
     */
    public void updateRemoveIcon(Event<Integer> item) throws Exception {
        if (item.peekContent() <= 1) {
            removeButton.setPadding(UiUtilsKt.dpToPx(7, App.appContext),UiUtilsKt.dpToPx(7, App.appContext),UiUtilsKt.dpToPx(7, App.appContext),UiUtilsKt.dpToPx(7, App.appContext));
            removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_delete));
        } else {
            removeButton.setPadding(UiUtilsKt.dpToPx(9, App.appContext),UiUtilsKt.dpToPx(9, App.appContext),UiUtilsKt.dpToPx(9, App.appContext),UiUtilsKt.dpToPx(9, App.appContext));
            removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_negative));
        }
    }
}
