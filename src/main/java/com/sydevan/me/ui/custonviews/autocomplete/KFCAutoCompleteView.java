/*
 * Input field with a searchable drop-down. It inflates an edit text, a drop-down arrow and an
 * optional flag image, reads its look from XML attributes, and builds an AutoCompleteController
 * around the edit text with a default item source and presenter. Items are PickupLocation or Store
 * objects: setAutoCompleteList stores them, enables or disables typing, and hands them to the
 * presenter. setSelectedItem writes a chosen item into the field and reports it to the listener
 * with viewId. Programmatic text changes set the controller's suppressed flag before the change
 * and clear it after.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.kfc.jordan.R;

import java.util.ArrayList;

import app.core.common.shared.support.misc.AutoCompleteController;
import app.core.common.shared.support.misc.DefaultItemSource;
import app.core.common.shared.support.misc.DefaultResultPresenter;
import app.core.common.shared.support.misc.ItemSource;
import app.core.common.shared.support.misc.ResultPresenter;

public class KFCAutoCompleteView extends ConstraintLayout implements View.OnClickListener {


    public EditText editText;
    public ImageView dropDownArrow, flagView;

    public AutoCompleteController<Object> controller;
    public ItemSource<Object> itemSource;
    public ResultPresenter<Object> presenter;
    public AutoCompleteListener listener;
    /**
     * Held by reference: selectByLocationId scans it, and refreshAdapter passes it to the
     * presenter again.
     */
    public ArrayList<Object> autoCompleteList;
    /**
     * Copied into the controller builder only during init, so changing it later does not reach the
     * controller.
     */
    public boolean clearOnSelect;
    public boolean showFlag;
    public boolean enabledByDefault;
    /**
     * Passed unchanged as the id argument of onItemSelected; release resets it to 0.
     */
    public int viewId;

    public KFCAutoCompleteView(Context context) {
        super(context);
        init(context, null);
    }

    public KFCAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KFCAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Static entry point for {@link #setSelectedItem(Editable, Object)}.
     */
    public static void selectItem(KFCAutoCompleteView view, Editable text, Object item) {
        view.setSelectedItem(text, item);
    }

    public final void init(Context context, AttributeSet attrs) {
        View view = ViewGroup.inflate(getContext(), R.layout.layout_autocomplete_view, null);
        addView(view);
        editText = view.findViewById(R.id.et_auto_complete);
        dropDownArrow = view.findViewById(R.id.iv_drop_down_arrow);
        flagView = view.findViewById(R.id.iv_flag);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KFCAutoCompleteView);
            // Indices are positions in the KFCAutoCompleteView styleable array. A missing text
            // size reads as 0, which keeps the layout's own size.
            int textSize = ta.getDimensionPixelSize(6, 0);
            String hintText = ta.getString(1);
            clearOnSelect = ta.getBoolean(4, false);
            showFlag = ta.getBoolean(3, false);
            enabledByDefault = ta.getBoolean(0, false);
            int hintColor = ta.getInteger(2, ContextCompat.getColor(context, R.color.c_drop_down_hint));
            int color = ta.getInteger(5, ContextCompat.getColor(context, R.color.black));
            if (textSize != 0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


            editText.setHint(hintText);
            editText.setHintTextColor(hintColor);
            editText.setTextColor(color);

            // The TypedArray is recycled only after every attribute has been read.
            ta.recycle();
        }
        dropDownArrow.setOnClickListener(this);
        itemSource = new DefaultItemSource(this);
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        presenter = new DefaultResultPresenter(getContext());
        AutoCompleteController.Builder builder = AutoCompleteController.builder(editText);
        builder.verticalOffset = 6.0F;
        builder.background = background;
        // The chained assignment stores the presenter in the builder and keeps a local copy of the
        // reference for the null check below.
        ResultPresenter resultPresenter = builder.presenter = presenter;
        builder.itemSource = itemSource;
        builder.clearOnSelect = clearOnSelect;
        // a source and a presenter are required, the policy falls back to the default one
        if (builder.source == null) {
            throw new RuntimeException("Autocomplete needs a source!");
        }
        if (resultPresenter == null) {
            throw new RuntimeException("Autocomplete needs a presenter!");
        }
        if (builder.policy == null) {
            builder.policy = new AutoCompleteController.DefaultPolicy();
        }
        controller = new AutoCompleteController<>(builder, null);
        if (flagView != null) {
            if (showFlag)
                flagView.setVisibility(VISIBLE);
            else
                flagView.setVisibility(GONE);
        }
        // A field not enabled by default stays uneditable until setAutoCompleteList supplies a
        // non-empty list.
        if (enabledByDefault) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
        updateDropDownWidth();
    }

    public void setCountryFlag(String url) {
        // Glide gets the application context, so the load is tied to the application rather than
        // to an activity.
        Glide.with(flagView.getContext().getApplicationContext()).load(url).into(flagView);
    }

    public void setText(String text) {
        setSuppressed(true);
        editText.setText(text);
        editText.setSelection(editText.length());
        setSuppressed(false);
    }

    public final void setSuppressed(boolean suppressed) {
        if (controller != null)
            controller.suppressed = suppressed;
    }

    public void clearText() {
        editText.setText("");
    }

    /**
     * Clears the typed text, shows the item's localized name and moves the cursor to the end. The
     * listener gets the current viewId, not an id taken from the item.
     */
    public final void setSelectedItem(Editable text, Object item) {
        // Clears the given Editable first. When that is the field's own text, an item that is
        // neither a PickupLocation nor a Store leaves the field empty but still reaches the
        // listener.
        if (text != null)
            text.clear();
        if (item instanceof PickupLocation) {
            if (editText != null)
                editText.setText(((PickupLocation) item).getLocalizedName());
        } else if (item instanceof Store) {
            if (editText != null)
                editText.setText(((Store) item).getLocalizedName());
        }
        if (editText != null)
            editText.setSelection(editText.length());
        if (listener != null)
            listener.onItemSelected(item, viewId);
    }

    public void selectByLocationId(int id) {
        if (autoCompleteList != null) {
            for (Object object : autoCompleteList) {
                if (object instanceof PickupLocation) {
                    // Cities match on cityId and stores on areaId. The loop does not stop at a
                    // match, so with two stores of area 5 the listener is called twice and the
                    // field shows the second one.
                    if (((PickupLocation) object).getCityId() == id) {
                        setSuppressed(true);
                        setSelectedItem(editText.getEditableText(), object);
                        setSuppressed(false);
                    }
                } else if (object instanceof Store) {
                    if (((Store) object).getAreaId() == id) {
                        setSuppressed(true);
                        setSelectedItem(editText.getEditableText(), object);
                        setSuppressed(false);
                    }
                }
            }
        }
    }

    public void updateDropDownWidth() {
        // Posting waits until the edit text has been measured. For example, a 300px field with
        // _20dp at 40px gives a drop-down width of 340px, with _10dp passed as the second size.
        if (editText != null)
            editText.post(() -> {
                if (controller != null) {
                    controller.setDropDownSize(editText.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen._20dp), getResources().getDimensionPixelSize(R.dimen._10dp));
                }
            });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_drop_down_arrow) {
            // With an empty, enabled field, the arrow toggles using the edit text's tag as state:
            // with no tag it sets 1 and runs an empty search, and with a tag it removes it and
            // calls controller.clear.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                if (editText.isEnabled()) {
                    if (editText.getTag() != null) {
                        editText.setTag(null);
                        controller.clear();
                    } else {
                        editText.setTag(1);
                        controller.search("");
                    }
                }
            } else {
                // With text present, the arrow empties the field instead and leaves the tag
                // unchanged.
                editText.setText("");
            }
        }
    }

    public void setAutoCompleteList(ArrayList<Object> autoCompleteList) {
        this.autoCompleteList = autoCompleteList;
        // Null and empty lists disable typing unless enabledByDefault is set, and a non-empty list
        // always enables it.
        if (autoCompleteList != null && autoCompleteList.size() > 0) {
            editText.setEnabled(true);
        } else {
            if (!enabledByDefault)
                editText.setEnabled(false);
        }
        if (presenter != null)
            presenter.setItems(this.autoCompleteList);
    }

    public void release() {
        // The drop-down is cleared only while it is showing, and the presenter is detached before
        // the controller's reference to it is dropped.
        if (controller != null && controller.isShowing()) {
            controller.clear();
        }
        if (controller != null) {
            ResultPresenter presenter = controller.presenter;
            if (presenter != null) {
                presenter.detach();
            }
            controller.presenter = null;
        }
        // Afterwards setText, onClick and setAutoCompleteList would dereference null fields, so
        // release must be the last call on the view.
        listener = null;
        presenter = null;
        editText = null;
        dropDownArrow = null;
        itemSource = null;
        controller = null;
        viewId = 0;
    }

    public interface AutoCompleteListener {
        void onIdChanged(int id);

        void onItemSelected(Object object, int id);

        default void onCleared() {
        }

        /** The list was given to the field (onDataLoaded) or taken away (onDataCleared). */
        default void onDataLoaded() {
            onRefresh();
        }

        /**
         * Forwards to onPresenterReady, so an implementation that overrides only onPresenterReady
         * is reached from both onDataLoaded and onRefresh.
         */
        default void onRefresh() {
            onPresenterReady();
        }

        default void onPresenterReady() {
        }

        default void onDataCleared() {
            onReset();
        }

        default void onReset() {
        }

        /** The field's country flag: the screen offers to change the country. */
        default void onChangeCountryClicked() {
        }
    }

    /** Forgets the chosen item: the field is emptied without opening the drop-down. */
    public void clearSelection() {
        // Returns early once release has set editText to null.
        if (editText == null) {
            return;
        }
        setSuppressed(true);
        editText.setText("");
        setSuppressed(false);
    }

    /** Hands the presenter the current list again (after its items changed). */
    public void refreshAdapter() {
        if (presenter != null) {
            // Passes the stored list as it is, even when it is null.
            presenter.setItems(autoCompleteList);
        }
    }

    /** Selects the city (or store area) with this id; see selectByLocationId. */
    public void selectById(int id) {
        selectByLocationId(id);
    }

    // The drive-thru screen's names for the three above.
    public void clear() {
        clearSelection();
    }

    /** The carhop screen's name for refresh. */
    public void reset() {
        refresh();
    }

    public void refresh() {
        refreshAdapter();
    }

    public void setSelectedId(int id) {
        selectByLocationId(id);
    }

    // The dine-in screen's names for clearSelection and refreshAdapter.
    public void clearInput() {
        clearSelection();
    }

    public void refreshInput() {
        refreshAdapter();
    }
}
