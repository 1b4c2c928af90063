/*
 * Quantity stepper: a BehaviorSubject of Event<Integer> holds the count. The add and remove
 * buttons push new values into it, kept between 0 and maxValue, and a subscription made in
 * initLocalListeners writes each value into the quantity text. Other code reads the stream through
 * getQuantityObservable or the shown number through getQuantity, and pushes values with
 * setQuantity. When emptyDialogEnabled is set, removing the last item goes through a confirmation
 * sheet whose onConfirm does the decrement.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.data.model.Event;
import com.kfc.jordan.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;

import app.core.common.shared.support.misc.DialogHelper;

public class StepperView extends ConstraintLayout implements DialogHelper.ConfirmCallback {


    public AppCompatImageView addButton;
    public AppCompatImageView removeButton;
    public TextView quantityView;
    public AppCompatTextView titleView;
    public CompositeDisposable disposables;
    /**
     * Created with quantityEvent as its default, so the subscription receives 0 the moment it
     * subscribes.
     */
    public BehaviorSubject<Event<Integer>> quantitySubject;
    public Event<Integer> quantityEvent;
    /**
     * Upper bound for the add button: with 1000, a tap at 999 emits 1000 and later taps emit
     * nothing.
     */
    public int maxValue = 1000;
    public boolean emptyDialogEnabled = false;
    public String productImage;


    public StepperView(Context context) {
        super(context);
        quantityEvent = new Event<>(0);
        disposables = new CompositeDisposable();
        quantitySubject = BehaviorSubject.createDefault(quantityEvent);
    }

    public StepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        quantityEvent = new Event<>(0);
        disposables = new CompositeDisposable();
        quantitySubject = BehaviorSubject.createDefault(quantityEvent);
        initViews(context);
    }

    public StepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disposables = new CompositeDisposable();
        quantityEvent = new Event<>(0);
        quantitySubject = BehaviorSubject.createDefault(quantityEvent);
        initViews(context);
    }

    /**
     * Parses the text the subscriber last wrote, not the subject, and Integer.parseInt throws
     * NumberFormatException if that text is empty or not a number.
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

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    /**
     * Changes the shared default event and emits that same object again, while the buttons emit
     * new Event instances; the 0 and maxValue bounds are not applied on this path.
     */
    public void setQuantity(int quantity) {
        quantityEvent.setData(quantity);
        quantitySubject.onNext(quantityEvent);
    }

    public void setMinValue(int minValue) {

    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);
        titleView = findViewById(R.id.tv_title);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        ConstraintLayout wrapper = findViewById(R.id.container);
        // Listeners are attached after the lookups because each lambda uses these views.
        initLocalListeners(context);
    }

    private void initLocalListeners(Context context) {
        disposables.add(quantitySubject
                .doOnNext(e -> {
                })
                .doOnError(e -> {
                })
                .subscribe(quantity -> {
                    // Runs on each emission, including the current value replayed at subscription,
                    // so the text follows the subject.
                    quantityView.setText(quantity.peekContent().toString());
                }, e -> Log.e("AddToCartView", "initLocalListeners: ", e), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        titleView.setOnClickListener(v -> {

        });
        addButton.setOnClickListener(v -> {
            // Reads the latest value from the subject rather than from the text view.
            int number = quantitySubject.getValue().peekContent();
            if (number < maxValue) {
                quantitySubject.onNext(new Event<>(++number));
            }
        });
        removeButton.setOnClickListener(v -> {
            int number = quantitySubject.getValue().peekContent();
            if (number > 0) {
                // With the dialog enabled, a count of 1 is not decremented here: the sheet's
                // confirm callback does it, and cancel leaves the count at 1.
                if (emptyDialogEnabled && number == 1) {
                    DialogHelper.showRemoveItemSheet(context, productImage, this);
                } else {
                    quantitySubject.onNext(new Event<>(--number));
                }
            }
        });
        Integer quanitiyNumber = quantityEvent.getData();

    }

    @Override
    public void onConfirm() {
        // Has no lower bound check. Coming from the sheet opened at a count of 1, it yields 0.
        int number = quantitySubject.getValue().peekContent();
        quantitySubject.onNext(new Event<>(--number));
    }

    @Override
    public void onCancel() {

    }
}
