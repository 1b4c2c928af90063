/*
 * Callback that hands a Bundle to its one method, onBundle.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

public interface BundleListener {
    void onBundle(Bundle bundle);
}
