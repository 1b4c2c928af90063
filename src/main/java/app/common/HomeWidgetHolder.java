/*
 * A slider callback that also takes onDetached and release calls from whatever hosts the row.
 */
package app.common;

import lib.common.shared.util.core.internal.SliderCallback;

/**
 * A home row that holds a media slider: it is told when it leaves the screen and when its player
 * must be let go.
 */
public interface HomeWidgetHolder extends SliderCallback {

    void onDetached();

    void release();
}
