/*
 * A callback with one method that receives a Play services Status result.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.common.api.Status;

public interface StatusCallback {
    void onResult(Status status);
}
