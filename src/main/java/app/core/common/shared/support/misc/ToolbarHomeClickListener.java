/*
 * Click listener that forwards a toolbar home tap to the window callback as a selection of an
 * android.R.id.home menu item.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.Window;

public class ToolbarHomeClickListener implements View.OnClickListener {
    public final HomeMenuItem homeItem;
    public final ToolbarDelegate toolbar;

    public ToolbarHomeClickListener(ToolbarDelegate toolbar) {
        this.toolbar = toolbar;
        // Built once, so it keeps the toolbar title as it was when this listener was made.
        this.homeItem = new HomeMenuItem(toolbar.view.getContext(), 0, android.R.id.home, 0, toolbar.title);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ToolbarDelegate toolbarDelegate = this.toolbar;
        Window.Callback windowCallback = toolbarDelegate.windowCallback;
        // Taps are ignored when no window callback is set or the menu is disabled.
        if (windowCallback == null || !toolbarDelegate.menuEnabled) {
            return;
        }
        windowCallback.onMenuItemSelected(0, this.homeItem);
    }
}
