/*
 * Routes the autocomplete view's popup and text callbacks back into that same view's fields. A
 * click hands selection to the view's static selectItem, popup visibility drives the arrow and the
 * field's tag, and each text change is reported to the view's listener.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;

import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;

/**
 * The item source of a KFCAutoCompleteView: a picked row becomes the view's selection, the arrow
 * follows the dropdown, and each user edit tells the view's listener that its selection no longer
 * holds (and that the field was cleared, when it was).
 */
public class DefaultItemSource implements ItemSource<Object> {
    public final KFCAutoCompleteView view;

    public DefaultItemSource(KFCAutoCompleteView view) {
        this.view = view;
    }

    @Override
    public boolean onPopupItemClicked(Editable editable, Object item) {
        KFCAutoCompleteView.selectItem(view, editable, item);
        return true;
    }

    @Override
    public void onPopupVisibilityChanged(boolean shown) {
        if (view.dropDownArrow != null) {
            // 180 degrees turns the arrow over while the dropdown is open; 0 puts it back when the
            // dropdown closes.
            view.dropDownArrow.setRotation(shown ? 180f : 0f);
        }
        if (!shown && view.editText != null) {
            // The edit text's tag is cleared every time the popup closes, so whatever it held does
            // not outlive the dropdown.
            view.editText.setTag(null);
        }
    }

    @Override
    public void onTextChanged(Editable text) {
        if (view.listener != null) {
            // onIdChanged fires on every edit, including the one that empties the field, which
            // then also fires onCleared. With no listener, nothing is reported.
            view.listener.onIdChanged(view.viewId);
            if (text.length() == 0) {
                view.listener.onCleared();
            }
        }
    }
}
