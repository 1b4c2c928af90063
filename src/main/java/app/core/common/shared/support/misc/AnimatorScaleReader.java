/*
 * Reads the system animator duration scale from global settings, returning 1.0 when the setting is
 * not defined.
 */
package app.core.common.shared.support.misc;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Abstraction for reading Settings.Global.ANIMATOR_DURATION_SCALE.
 */
public class AnimatorScaleReader {

    public float getAnimatorDurationScale(ContentResolver cr) {
        return Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }
}
