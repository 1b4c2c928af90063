/*
 * Interpolation curve over sampled x positions, with a factory that picks the implementation.
 * create(...) returns SplineCurve for order 0, ScalarCurve for order 2 or whenever xs holds a
 * single sample, and LinearCurve for any other order. ScalarCurve returns the same value vector
 * for every x, with every derivative zero.
 */
package app.core.common.shared.support.misc;

public abstract class CurveBase {

    public static CurveBase create(int orders, double xs[], double values[][]) {
        // a single point always gets a constant curve
        if (xs.length == 1) {
            // A single sample forces order 2. For example, create(0, {0.5}, {{3, 4}}) returns a
            // ScalarCurve with value 0.5 and values {3, 4}, not a spline.
            orders = 2;
        }
        switch (orders) {
            case 0:
                return new SplineCurve(xs, values);
            case 2:
                return new ScalarCurve(xs[0], values[0]);
            default:
                return new LinearCurve(xs, values);
        }
    }

    public abstract double valueAt(double x, int i);
    public abstract void fillValues(double x, double[] v);
    public abstract void fillFloatValues(double x, float[] v);
    public abstract double derivativeAt(double x, int i);
    public abstract void fillDerivatives(double x, double[] v);
    public abstract double[] getCoefficients();

    public static class ScalarCurve extends CurveBase {
        public double[] values;
        /**
         * value holds the sample's x, not a curve output. getCoefficients returns it as a
         * one-element array.
         */
        public double value;

        public ScalarCurve(double time, double[] v) {
            value = time;
            values = v;
        }

        @Override
        public double valueAt(double time, int which) {
            return values[which];
        }

        @Override
        public void fillValues(double time, double[] values_) {
            // This copies values.length entries, so the destination array must be at least that
            // long. The x argument is ignored.
            System.arraycopy(values, 0, values_, 0, values.length);
        }

        @Override
        public void fillFloatValues(double time, float[] v) {
            for (int i = 0; i < values.length; i++) {
                v[i] = (float) values[i];
            }
        }

        @Override
        public double derivativeAt(double time, int which) {
            return 0;
        }

        @Override
        public void fillDerivatives(double time, double[] derivatives) {
            for (int j = 0; j < values.length; j++) {
                derivatives[j] = 0;
            }
        }

        @Override
        public double[] getCoefficients() {
            return new double[]{value};
        }
    }
}
