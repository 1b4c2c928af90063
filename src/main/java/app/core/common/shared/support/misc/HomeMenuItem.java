/*
 * Wraps ActionMenuItem for the toolbar home button.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import androidx.appcompat.view.menu.ActionMenuItem;

/**
 * The menu item a toolbar's home button stands for.
 */
public class HomeMenuItem extends ActionMenuItem {
    public HomeMenuItem(Context context, int group, int id, int ordering, CharSequence title) {
        // The category order is fixed at 0.
        super(context, group, id, 0, ordering, title);
    }
}
