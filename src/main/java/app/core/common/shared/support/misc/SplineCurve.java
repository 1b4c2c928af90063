/*
 * CurveBase implementation that sends every query to a CurveFit built once in the constructor:
 * positions through getPos and slopes through getSlope.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.motion.utils.CurveFit;

/**
 * Monotonic spline through the given points, computed by the ConstraintLayout curve fit.
 */
public class SplineCurve extends CurveBase {
    public final CurveFit fit;

    public SplineCurve(double[] xs, double[][] values) {
        this(CurveFit.SPLINE, xs, values);
    }

    /** A curve of another CurveFit type through the same points. */
    protected SplineCurve(int type, double[] xs, double[][] values) {
        // xs are the sample positions, and values[k] holds the values at xs[k], one entry per
        // dimension i.
        this.fit = CurveFit.get(type, xs, values);
    }

    @Override
    public double valueAt(double x, int i) {
        return fit.getPos(x, i);
    }

    @Override
    public void fillValues(double x, double[] v) {
        fit.getPos(x, v);
    }

    @Override
    public void fillFloatValues(double x, float[] v) {
        // These are the same positions, narrowed to float by the fit.
        fit.getPos(x, v);
    }

    @Override
    public double derivativeAt(double x, int i) {
        return fit.getSlope(x, i);
    }

    @Override
    public void fillDerivatives(double x, double[] v) {
        fit.getSlope(x, v);
    }

    @Override
    public double[] getCoefficients() {
        // This returns the fit's time points, the x positions it was built on.
        return fit.getTimePoints();
    }
}
