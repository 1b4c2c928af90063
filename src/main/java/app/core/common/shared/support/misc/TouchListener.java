/*
 * Forwards every touch on a menu item to MenuViewHolder.onItemTouch with the held item listener.
 * Returning true consumes each event, so the view's own touch and click handling never receives
 * it.
 */
package app.core.common.shared.support.misc;

import android.view.MotionEvent;
import android.view.View;

import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;

public final class TouchListener implements View.OnTouchListener {
    public final MenuViewHolder.ItemListener holder;

    public TouchListener(MenuViewHolder.ItemListener holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MenuViewHolder.onItemTouch(holder, view, event);
        return true;
    }
}
