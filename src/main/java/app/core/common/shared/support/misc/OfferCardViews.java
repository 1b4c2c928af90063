/*
 * Holds an offer card's root frame, apply button and footer frame, which are set once in the
 * constructor and never reassigned.
 */
package app.core.common.shared.support.misc;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

public final class OfferCardViews {

    public final FrameLayout footer;
    public final AppCompatButton applyButton;
    public final FrameLayout root;

    public OfferCardViews(FrameLayout root, AppCompatButton applyButton, FrameLayout footer) {
        this.root = root;
        this.applyButton = applyButton;
        this.footer = footer;
    }
}
