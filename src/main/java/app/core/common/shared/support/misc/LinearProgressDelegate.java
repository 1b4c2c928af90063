/*
 * Draws a horizontal linear progress bar on a canvas. prepareCanvas centres the origin in the clip
 * bounds, applies mirroring and the grow offset, and stores the track length, scaled thickness and
 * corner radius. drawTrack and drawSegment then read those stored fields, so prepareCanvas must
 * run first in each frame.
 */
package app.core.common.shared.support.misc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearProgressDelegate extends DrawingDelegate<LinearProgressIndicatorSpec> {
    /**
     * prepareCanvas overwrites this with the clip width, so the starting 300 is only used if a
     * draw call comes before prepareCanvas.
     */
    public float trackLength = (float) 300;
    public float trackThickness;
    public float cornerRadius;

    public LinearProgressDelegate(LinearProgressIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public void prepareCanvas(Canvas canvas, float growFraction) {
        Rect bounds = canvas.getClipBounds();
        trackLength = bounds.width();
        float barHeight = ((LinearProgressIndicatorSpec) spec).trackThickness;
        // Puts the origin at the centre of the clip bounds, moved down by half of any height
        // beyond the track thickness; with height 20 and thickness 4 the centre moves down a
        // further (20 - 4) / 2 = 8.
        canvas.translate(
                ((float) bounds.left) + (((float) bounds.width()) / 2),
                ((float) bounds.top) + (((float) bounds.height()) / 2) + Math.max(0.0F, (bounds.height() - ((LinearProgressIndicatorSpec) spec).trackThickness) / 2.0F));
        if (((LinearProgressIndicatorSpec) spec).drawHorizontallyInverse) {
            canvas.scale(-1, 1);
        }
        // The vertical flip applies only while showing with showAnimationBehavior 1 or while
        // hiding with hideAnimationBehavior 2, and it also flips the direction of the offset
        // below.
        if ((drawable.isShowing() && ((LinearProgressIndicatorSpec) spec).showAnimationBehavior == 1)
                || (drawable.isHiding() && ((LinearProgressIndicatorSpec) spec).hideAnimationBehavior == 2)) {
            canvas.scale(1, -1);
        }
        if (drawable.isShowing() || drawable.isHiding()) {
            // With growFraction 1 there is no shift; with 0.5 and thickness 8 the bar moves by
            // (0.5 - 1) * 8 / 2 = -2, so one edge stays put while the bar thickens.
            canvas.translate(0, ((growFraction - 1) * ((LinearProgressIndicatorSpec) spec).trackThickness) / 2);
        }
        // The clip uses the full, unscaled thickness; only the rectangles drawn later use the
        // thickness scaled by growFraction.
        canvas.clipRect(
                -trackLength / 2,
                -barHeight / 2,
                trackLength / 2,
                barHeight / 2);
        trackThickness = ((LinearProgressIndicatorSpec) spec).trackThickness * growFraction;
        cornerRadius = ((LinearProgressIndicatorSpec) spec).trackCornerRadius * growFraction;
    }

    @Override
    public void drawTrack(Canvas canvas, Paint paint) {
        // The track colour is combined with the drawable's current alpha, so the track fades along
        // with the drawable.
        int trackColor = StringUtils2.compositeWithAlpha(((LinearProgressIndicatorSpec) spec).trackColor, drawable.alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(trackColor);

        RectF rect = new RectF(
                -trackLength / 2,
                -trackThickness / 2,
                trackLength / 2,
                trackThickness / 2);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void drawSegment(
            Canvas canvas, Paint paint,
            float startFraction, float endFraction, int color) {
        // Equal fractions mean an empty segment, so nothing is drawn and the paint is left
        // unchanged.
        if (startFraction == endFraction) {
            return;
        }

        // Fractions map onto the track minus two corner radii, and the right edge adds 2 *
        // cornerRadius back; with length 300 and radius 4, fractions 0 to 1 give left -150 and
        // right (300 - 8) - 150 + 8 = 150.
        float startX = startFraction * (trackLength - 2 * cornerRadius) - trackLength / 2;
        float endX = endFraction * (trackLength - 2 * cornerRadius) - trackLength / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        RectF rect = new RectF(
                startX,
                -trackThickness / 2,
                endX + 2 * cornerRadius,
                trackThickness / 2);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getPreferredHeight() {
        return ((LinearProgressIndicatorSpec) spec).trackThickness;
    }

    @Override
    public int getOpacity() {
        return -1;
    }
}
