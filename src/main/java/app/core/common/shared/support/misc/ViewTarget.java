package app.core.common.shared.support.misc;

import android.view.View;

/**
 * Marker interface typed by a view class.
 */
public interface ViewTarget<T extends View> {
}
