/*
 * Wraps EdgeEffect calls that can throw on some platform levels, with a fallback for each.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public class EdgeEffectCompat {

    public static EdgeEffect create(Context context, AttributeSet attributeSet) {
        try {
            return new EdgeEffect(context, attributeSet);
        } catch (Throwable th) {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable th) {
            // When the distance cannot be read, it is reported as zero.
            return 0.0f;
        }
    }

    public static float pullDistance(EdgeEffect edgeEffect, float f, float f2) {
        try {
            return edgeEffect.onPullDistance(f, f2);
        } catch (Throwable th) {
            // The fallback still applies the pull through onPull, but reports zero as the distance
            // consumed.
            edgeEffect.onPull(f, f2);
            return 0.0f;
        }
    }
}
