/*
 * A drawable that draws nothing and reports itself translucent, plus static helpers that widen a
 * dimension to make room for a shadow.
 */
package app.core.common.shared.support.misc;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {

    /**
     * About 0.7071, so 1 - COS_45 is about 0.2929.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));

    /**
     * Adjusts dimens so that the child has correct dimensions according to the given padding.
     */
    public static float adjustDimension(float dimen, float shadowSize,
                                        boolean addPadding) {
        if (addPadding) {
            // With shadowSize 10, a dimen of 100 becomes about 102.93.
            dimen += (1 - COS_45) * shadowSize;
        }
        return dimen;
    }

    public static float adjustDimensionWithPadding(float dimen, float shadowSize,
                                                   boolean addPadding) {
        float shadowSizeRatio = 1.5f;
        if (addPadding) {
            // For example, dimen 20 and shadowSize 10 give 30 + 2.93, about 32.93; without padding
            // the result is just 30.
            dimen = (float) (dimen * shadowSizeRatio + (1 - COS_45) * shadowSize);
        } else {
            dimen = dimen * shadowSizeRatio;
        }
        return dimen;
    }

    @Override
    public void draw(final Canvas canvas) {

    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
