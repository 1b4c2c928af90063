/*
 * Equality key for a view's window: the WindowId is captured when the holder is built, and two
 * holders are equal, with the same hash, exactly when their WindowIds are equal.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.WindowId;

public class WindowIdHolder implements WindowIdentity {
    public final WindowId windowId;

    public WindowIdHolder(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object obj) {
        // A holder never equals an object of another class, even one wrapping the same WindowId.
        return (obj instanceof WindowIdHolder) && ((WindowIdHolder) obj).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
