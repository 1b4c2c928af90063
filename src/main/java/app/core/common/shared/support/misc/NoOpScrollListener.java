package app.core.common.shared.support.misc;

import androidx.core.widget.NestedScrollView;

public class NoOpScrollListener implements NestedScrollView.b {

    public NoOpScrollListener(TouchHandler touchHandler) {

    }


    /**
     * Scroll changes are ignored; no state is kept or updated.
     */
    @Override
    public void a(NestedScrollView v, int scrollx, int scrolly, int oldx, int oldy) {

    }
}
