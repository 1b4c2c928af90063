/*
 * A SplineCurve fixed to CurveFit.LINEAR; xs holds the positions and values holds the point values
 * at each position, both passed unchanged to the parent.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.motion.utils.CurveFit;

/**
 * Straight lines between the given points, computed by the ConstraintLayout curve fit.
 */
public class LinearCurve extends SplineCurve {

    public LinearCurve(double[] xs, double[][] values) {
        super(CurveFit.LINEAR, xs, values);
    }
}
