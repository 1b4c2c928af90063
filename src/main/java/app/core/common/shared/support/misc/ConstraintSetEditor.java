/*
 * Extends ConstraintSet with more names for its clone calls and a connect that takes a float
 * margin. A filled set is applied with ConstraintSet's own applyTo.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A ConstraintSet that screens fill from a layout file or a laid-out view, change, and apply to a
 * ConstraintLayout (to switch a view between two arrangements).
 */
public class ConstraintSetEditor extends ConstraintSet {

    /** Takes the constraints of the layout file's views. */
    @Override
    public void load(Context context, int layoutRes) {
        // This overrides ConstraintSet.load, which reads a constraint-set XML resource. Here
        // layoutRes must be an ordinary layout, whose views' constraints are copied instead.
        clone(context, layoutRes);
    }

    /** The same as {@link #load(Context, int)}. */
    public void loadLayout(Context context, int layoutRes) {
        clone(context, layoutRes);
    }

    /** Takes the constraints of the laid-out ConstraintLayout. */
    public void cloneFrom(ConstraintLayout layout) {
        clone(layout);
    }

    /** Takes the constraints of the view, which must be a ConstraintLayout. */
    public void clone(View view) {
        // Any view that is not a ConstraintLayout makes the cast throw ClassCastException.
        clone((ConstraintLayout) view);
    }

    /** {@link #connect(int, int, int, int, int)} with a margin in (fractional) pixels. */
    public void connect(int startId, int startSide, int endId, int endSide, float margin) {
        // The cast truncates toward zero: a margin of 12.9f becomes 12 px, and -0.5f becomes 0.
        connect(startId, startSide, endId, endSide, (int) margin);
    }
}
