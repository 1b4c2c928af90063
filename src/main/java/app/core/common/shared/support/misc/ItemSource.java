/*
 * A generic listener, typed by the row item T, that an autocomplete controller calls back into for
 * picks, dropdown visibility and user edits.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;

/**
 * The callback side of an AutoCompleteController: told when the user picks a row of the dropdown,
 * when the dropdown shows or hides, and when the user edits the text.
 */
public interface ItemSource<T> {

    /** A row was picked; true closes the dropdown. */
    boolean onPopupItemClicked(Editable editable, T item);

    /**
     * shown is true when the dropdown appears and false when it is dismissed.
     */
    void onPopupVisibilityChanged(boolean shown);

    /** The user changed the text (programmatic text set while suppressed is not reported). */
    void onTextChanged(Editable text);
}
