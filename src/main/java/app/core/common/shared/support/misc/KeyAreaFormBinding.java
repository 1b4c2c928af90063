/*
 * Holds view references for the key-area section, all passed in once at construction and exposed
 * as final fields. rootView is the section's ConstraintLayout. The others are the feedback edit
 * text, a RelativeLayout container, the RecyclerView of areas, the title and the character-count
 * text.
 */
package app.core.common.shared.support.misc;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The key-area part of the deletion feedback form: the areas, the free text and its count. */
public final class KeyAreaFormBinding {

    public final ConstraintLayout rootView;
    public final AppCompatEditText etDeleteFeedback;
    public final RelativeLayout placeSearchCont;
    public final RecyclerView rvKeyArea;
    public final AppCompatTextView tvKeyAreaTitle;
    public final TextView tvMaxChar;

    /**
     * Stores references only; it neither inflates views nor checks them for null.
     */
    public KeyAreaFormBinding(ConstraintLayout rootView, AppCompatEditText etDeleteFeedback, RelativeLayout placeSearchCont,
                              RecyclerView rvKeyArea, AppCompatTextView tvKeyAreaTitle, TextView tvMaxChar) {
        this.rootView = rootView;
        this.etDeleteFeedback = etDeleteFeedback;
        this.placeSearchCont = placeSearchCont;
        this.rvKeyArea = rvKeyArea;
        this.tvKeyAreaTitle = tvKeyAreaTitle;
        this.tvMaxChar = tvMaxChar;
    }
}
