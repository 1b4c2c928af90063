/*
 * Mutable slot for the next animation; it is null until set and has no behaviour of its own.
 */
package app.core.common.shared.support.misc;

import android.view.animation.Animation;

/**
 * Holds the animation a chain listener starts when the current one ends.
 */
public class AnimationHolder {
    public Animation nextAnimation;
}
