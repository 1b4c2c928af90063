/*
 * NestedScrollView scroll listener that ignores its TouchHandler argument and does nothing on
 * scroll.
 */
package app.core.common.shared.support.misc;

import androidx.core.widget.NestedScrollView;

public class NoOpScrollListener implements NestedScrollView.OnScrollChangeListener {

    public NoOpScrollListener(TouchHandler touchHandler) {

    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollx, int scrolly, int oldx, int oldy) {

    }
}
