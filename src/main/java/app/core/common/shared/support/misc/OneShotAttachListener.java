/*
 * On the first attach after registration it removes itself, then requests window insets for the
 * view, so insets are requested once per registration. Detaching does nothing.
 */
package app.core.common.shared.support.misc;

import android.view.View;

public final class OneShotAttachListener
        implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        androidx.core.view.ViewCompat.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {/* unused */}
}
