/*
 * Callback pair for changes in a view's window attachment, each call receiving the affected view.
 */
package app.core.common.shared.support.misc;

import android.view.View;

/**
 * Told when a view is attached to or detached from its window.
 */
public interface ViewAttachListener {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
