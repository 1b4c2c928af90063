/*
 * Holds the three views of one row as final fields set once in the constructor: the row's root
 * FrameLayout, an inner FrameLayout and the text view tvKeyArea.
 */
package app.core.common.shared.support.misc;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/** The views of a key-area row of the deletion feedback form (row_inflate_delete_account_key_area). */
public final class KeyAreaItemBinding {

    public final FrameLayout rootView;
    public final FrameLayout keyAreaLayout;
    public final AppCompatTextView tvKeyArea;

    public KeyAreaItemBinding(FrameLayout rootView, FrameLayout keyAreaLayout, AppCompatTextView tvKeyArea) {
        this.rootView = rootView;
        this.keyAreaLayout = keyAreaLayout;
        this.tvKeyArea = tvKeyArea;
    }
}
