/*
 * The TouchHandler given to the constructor is not stored, and each touch event is left to the
 * view's own handling.
 */
package app.core.common.shared.support.misc;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes touch events.
 */
public class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(TouchHandler handler) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

}
