/*
 * A touch listener, not a decoration. It records where each gesture starts and, on every move that
 * has gone farther across than down, asks the parent of the row's list not to intercept. It never
 * consumes the events itself.
 */
package app.common.core.base.shared.support;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;

/**
 * Keeps a sideways drag on the what's-new row with the row: once the finger moves more across than
 * down, the home list around it is asked not to take the gesture over.
 */
public class WhatsNewItemDecoration extends RecyclerView.SimpleOnItemTouchListener {

    public final WhatsNewViewHolder holder;
    public float startX;
    public float startY;

    public WhatsNewItemDecoration(WhatsNewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Both distances are measured from the ACTION_DOWN point. For example, 30 px
                // across and 10 down claims the gesture, while 10 across and 30 down leaves it to
                // the parent.
                if (rv.getParent() != null && Math.abs(e.getX() - startX) > Math.abs(e.getY() - startY)) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
