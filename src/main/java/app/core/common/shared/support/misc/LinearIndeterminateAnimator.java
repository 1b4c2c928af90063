/*
 * Drives the indeterminate mode of a linear progress indicator. startAnimator runs an endless
 * ObjectAnimator that moves animationFraction from 0 to 1 every 1800 ms through fractionProperty.
 * Each update turns the fraction into four segment positions (the head and tail of two lines),
 * refreshes segment colors when flagged, and redraws the drawable. startFinishAnimation stops that
 * loop and plays the rest of the current cycle once. segmentPositions, segmentColors and drawable
 * come from IndicatorAnimator.
 */
package app.core.common.shared.support.misc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateAnimator
        extends IndicatorAnimator<ObjectAnimator> {

    // The associated LinearProgressIndicatorSpec.
    public final IndicatorSpec spec;

    /**
     * Both animators stay null until the first startAnimator call and are reused after that.
     */
    public ObjectAnimator indeterminateAnimator;
    public ObjectAnimator finishAnimator;
    /**
     * Index into spec.indicatorColors for the color now applied to the segments. resetColors sets
     * it back to 0.
     */
    public int currentColorIndex = 0;

    public StateListener animatorCallback = null;

    /**
     * When true, the next fraction update fills every segment color with the current color and
     * then clears the flag.
     */
    public boolean colorsNeedUpdate;

    // Fraction (range from 0 to 1) of the whole linear indeterminate animation.
    public float animationFraction;

    // Interpolators for linear indeterminate animation.
    public final Interpolator[] interpolators;

    // Animation duration of each cycle of the indeterminate animation.
    private static final int ANIMATION_DURATION = 1800;

    // Delay for each line of the linear indeterminate animation.
    public static final int[] lineDelays = new int[] {533, 567, 850, 750};

    // Offset for each line of the linear indeterminate animation.
    public static final int[] lineOffsets = new int[] {1267, 1000, 333, 0};


    public LinearIndeterminateAnimator(Context context, LinearProgressIndicatorSpec spec) {
        super(2);
        this.spec = spec;
        interpolators =
                new Interpolator[] {
                        AnimationUtils.loadInterpolator(
                                context, IndicatorAnims.linear_indeterminate_line1_head_interpolator),
                        AnimationUtils.loadInterpolator(
                                context, IndicatorAnims.linear_indeterminate_line1_tail_interpolator),
                        AnimationUtils.loadInterpolator(
                                context, IndicatorAnims.linear_indeterminate_line2_head_interpolator),
                        AnimationUtils.loadInterpolator(
                                context, IndicatorAnims.linear_indeterminate_line2_tail_interpolator)
                };
    }

    // ****Indeterminate animation related****//

    public static final Property<LinearIndeterminateAnimator, Float> fractionProperty =
            new Property<LinearIndeterminateAnimator, Float>(Float.class, "animationFraction") {
                @Override
                public Float get(LinearIndeterminateAnimator object) {
                    return object.animationFraction;
                }

                @Override
                public void set(LinearIndeterminateAnimator object, Float value) {
                    object.animationFraction = value;
                    int fullDuration = (int) (ANIMATION_DURATION * value);
                    // Each head/tail position is derived from the line's offset and delay.
                    for (int index = 0; index < 4; index++) {
                        float position =
                                object.getFractionInRange(
                                        fullDuration,
                                        lineOffsets[index],
                                        lineDelays[index]);
                        // Use clamp to throttle the value into a range between 0 and 1.
                        position = object.interpolators[index].getInterpolation(position);
                        object.segmentPositions[index] = Math.max(0, Math.min(1, position));
                    }

                    if (object.colorsNeedUpdate) {
                        // The color is composited with the drawable's current alpha, and the whole
                        // segmentColors array is filled. resetColors, by contrast, sets only
                        // entries 0 and 1.
                        Arrays.fill(
                                object.segmentColors,
                                PermissionUtils.compositeWithAlpha(
                                        object.spec.indicatorColors[object.currentColorIndex],
                                        object.drawable.totalAlpha));
                        object.colorsNeedUpdate = false;
                    }
                    object.drawable.invalidateSelf();
                }
            };

    @Override
    public void startAnimator() {
        if (indeterminateAnimator == null) {
            indeterminateAnimator = ObjectAnimator.ofFloat(this, fractionProperty, 0f, 1f);
            indeterminateAnimator.setDuration(ANIMATION_DURATION);
            // A null interpolator makes the animator run linearly, so animationFraction tracks
            // elapsed time and only the four line interpolators shape the motion.
            indeterminateAnimator.setInterpolator(null);
            indeterminateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            indeterminateAnimator.addListener(new IndeterminateCycleListener(this));
        }

        if (finishAnimator == null) {
            // Only the end value is set here; startFinishAnimation later sets the start to the
            // current fraction.
            finishAnimator = ObjectAnimator.ofFloat(this, fractionProperty, 1f);
            finishAnimator.setDuration(ANIMATION_DURATION);
            finishAnimator.setInterpolator(null);
            finishAnimator.addListener(new FinishAnimationListener(this));
        }

        // Colors are reset before starting so the first frame uses color index 0.
        resetColors();
        indeterminateAnimator.start();
    }

    @Override
    public void reset() {
        resetColors();
    }

    @Override
    public void registerAnimatorsCompleteCallback(StateListener animatorCallback) {
        this.animatorCallback = animatorCallback;
    }

    @Override
    public void unregisterAnimatorsCompleteCallback() {
        animatorCallback = null;
    }

    @Override
    public void cancelAnimator() {
        if (indeterminateAnimator != null) {
            indeterminateAnimator.cancel();
        }
    }

    @Override
    public void startFinishAnimation() {
        // Also returns when startAnimator has never run, because finishAnimator is created there.
        if (finishAnimator == null || finishAnimator.isRunning()) {
            // Skips the process if there is no finish animation or it is already started.
            return;
        }

        // The looping animator is canceled first so the two animators never both write
        // animationFraction.
        cancelAnimator();

        // If the drawable is hidden, the loop stays canceled and no finish animation plays.
        if (drawable.isVisible()) {
            finishAnimator.setFloatValues(animationFraction, 1f);
            // The duration covers only what remains of the cycle: at fraction 0.75 it runs (1 -
            // 0.75) * 1800 = 450 ms.
            finishAnimator.setDuration((long) ((1 - animationFraction) * ANIMATION_DURATION));
            finishAnimator.start();
        }
    }

    public void resetColors() {
        currentColorIndex = 0;
        int color =
                PermissionUtils.compositeWithAlpha(
                        spec.indicatorColors[0], drawable.totalAlpha);
        segmentColors[0] = color;
        segmentColors[1] = color;
    }
}
