/*
 * Text watcher that owns a popup window and connects the EditText it listens to, a ResultPresenter
 * that filters and renders rows, and an ItemSource that is told of text, picks and popup
 * visibility. Text flows from afterTextChanged through the Policy to search, which shows or closes
 * the popup by match count. A click flows from the presenter's clickListener to onItemClicked. The
 * suppressed flag guards text the controller itself writes, so clearing the field after a pick
 * does not reopen the dropdown.
 */
package app.core.common.shared.support.misc;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Drives a dropdown of suggestions under an EditText: typed text (unless suppressed) is reported to
 * the item source and, as the policy decides, filters the presenter's items in a popup below the
 * field; a picked row goes to the item source, and the popup closes when it accepts it.
 */
public class AutoCompleteController<T> implements TextWatcher {

    public final EditText source;
    public ResultPresenter<T> presenter;
    public final ItemSource<T> itemSource;
    public final Policy policy;
    public final PopupWindow popup;
    public final float verticalOffset;
    public final boolean clearOnSelect;
    /** While set, text changes are neither reported nor searched (programmatic text). */
    public boolean suppressed;
    public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int dropDownOffset;

    /**
     * Unchecked because the Builder holds raw types; the caller must give a presenter and item
     * source of the same element type.
     */
    @SuppressWarnings("unchecked")
    public AutoCompleteController(Builder builder, PopupWindow popup) {
        this.source = builder.source;
        this.presenter = builder.presenter;
        this.itemSource = builder.itemSource;
        this.policy = builder.policy != null ? builder.policy : new DefaultPolicy();
        this.verticalOffset = builder.verticalOffset;
        this.clearOnSelect = builder.clearOnSelect;
        // A null popup gets a fresh one on the field's context.
        this.popup = popup != null ? popup : new PopupWindow(source.getContext());
        this.popup.setBackgroundDrawable(builder.background);
        this.popup.setOutsideTouchable(true);
        // Not focusable, so the EditText keeps focus and keyboard input while the dropdown is
        // open; outside touches still dismiss it.
        this.popup.setFocusable(false);
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Fires on every dismissal, whether from clear or an outside touch, so the item source
        // always hears that the popup closed.
        this.popup.setOnDismissListener(() -> {
            if (itemSource != null) {
                itemSource.onPopupVisibilityChanged(false);
            }
        });
        if (presenter != null) {
            // Wired only here; a presenter assigned later through the public field gets no click
            // listener from this class.
            presenter.clickListener = this::onItemClicked;
        }
        // Registered last, after every field is set, since afterTextChanged reads them.
        source.addTextChangedListener(this);
    }

    public static Builder builder(EditText source) {
        Builder builder = new Builder();
        builder.source = source;
        return builder;
    }

    /** Filters by the query and shows the dropdown when anything matches, else closes it. */
    public void search(CharSequence query) {
        if (presenter == null) {
            return;
        }
        presenter.onQuery(query);
        // Zero matches close an open popup instead of showing an empty one.
        if (presenter.getMatchCount() == 0) {
            clear();
            return;
        }
        // When the popup is already showing, only the presenter's filtered content changes and
        // size and position stay. Without a window token the field is not attached, so showing is
        // skipped.
        if (!popup.isShowing() && source.getWindowToken() != null) {
            popup.setContentView(presenter.getView());
            popup.setWidth(dropDownWidth);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The x offset is negated, so a positive dropDownOffset of 16 moves the popup 16 px to
            // the left of the field's left edge. The float vertical offset is truncated, so 7.9
            // becomes 7.
            popup.showAsDropDown(source, -dropDownOffset, (int) verticalOffset);
            if (itemSource != null) {
                itemSource.onPopupVisibilityChanged(true);
            }
        }
    }

    public void clear() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** The dropdown's width, and how far it reaches out past the field's start edge. */
    public void setDropDownSize(int width, int offset) {
        dropDownWidth = width;
        dropDownOffset = offset;
        // Only a visible popup is updated; otherwise the new size applies on the next show.
        if (popup.isShowing()) {
            popup.update(source, -dropDownOffset, (int) verticalOffset, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void onItemClicked(T item) {
        if (itemSource == null) {
            return;
        }
        // Set before the item source runs and before the field is cleared, so text written by
        // either is neither reported nor searched.
        suppressed = true;
        // The item source gets the text as it was before clearOnSelect empties it.
        boolean accepted = itemSource.onPopupItemClicked(source.getText(), item);
        if (clearOnSelect) {
            source.setText("");
        }
        suppressed = false;
        // A rejected pick leaves the popup open so another row can be chosen.
        if (accepted) {
            clear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (suppressed) {
            return;
        }
        if (itemSource != null) {
            itemSource.onTextChanged(s);
        }
        // Dismiss is checked first, so text that matches both rules closes the popup.
        if (policy.shouldDismiss(s)) {
            clear();
        } else if (policy.shouldShow(s)) {
            // Search receives the policy's query, not the raw text; with DefaultPolicy, " ab "
            // searches "ab".
            search(policy.query(s));
        }
    }

    public static final class Builder {
        public EditText source;
        public ResultPresenter presenter;
        public ItemSource itemSource;
        public Policy policy;
        public Drawable background;
        public float verticalOffset;
        public boolean clearOnSelect;
    }

    /** When typed text opens or closes the dropdown, and what part of it is the query. */
    public interface Policy {
        boolean shouldShow(CharSequence text);

        boolean shouldDismiss(CharSequence text);

        CharSequence query(CharSequence text);
    }

    /** Any text searches for itself; empty text closes the dropdown. */
    public static class DefaultPolicy implements Policy {
        @Override
        public boolean shouldShow(CharSequence text) {
            return text.length() > 0;
        }

        @Override
        public boolean shouldDismiss(CharSequence text) {
            return text.length() == 0;
        }

        @Override
        public CharSequence query(CharSequence text) {
            // Whitespace-only text is non-empty, so " " still shows and searches with the trimmed
            // empty query.
            return text.toString().trim();
        }
    }
}
