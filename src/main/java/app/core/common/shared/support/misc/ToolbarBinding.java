/*
 * Immutable holder of a toolbar's views: the root, the back icon, the toolbar itself and its title
 * text, all set once through the constructor.
 */
package app.core.common.shared.support.misc;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

/** The views of a screen's toolbar: back and title. */
public final class ToolbarBinding {

    /**
     * Root of the bound layout; held apart from toolbar, though both have the Toolbar type.
     */
    public final Toolbar rootView;
    public final AppCompatImageView ivBack;
    public final Toolbar toolbar;
    public final AppCompatTextView tvToolbarTitle;

    public ToolbarBinding(Toolbar rootView, AppCompatImageView ivBack, Toolbar toolbar, AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
    }
}
