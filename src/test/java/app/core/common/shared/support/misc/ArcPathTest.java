/*
 * Builds an ArcPath and the motion library's CurveFit.getArc from the same modes, times and 2-D
 * points, then compares them. The path must pass exactly through the knot at time 0.7. Positions
 * in both dimensions and the slope of the second dimension must match every 0.05.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.motion.utils.CurveFit;

import org.junit.Test;

/** The arc path runs through its points and matches the motion library's own arc fit. */
public class ArcPathTest {

    @Test
    public void followsTheLibraryArcFit() {
        // There is one mode per segment, so three modes for the four knots.
        int[] modes = {1, 3, 0};
        double[] times = {0, 0.4, 0.7, 1};
        double[][] points = {{0, 0}, {2, 1}, {3, 3}, {5, 4}};
        ArcPath path = new ArcPath(modes, times, points);
        CurveFit library = CurveFit.getArc(modes, times, points);

        double[] end = new double[2];
        path.getPos(0.7, end);
        assertArrayEquals(new double[] {3, 3}, end, 1e-9);
        // The bound of 1.0001 keeps the last step inside the loop, because t accumulated in steps
        // of 0.05 lands just off 1.
        for (double t = 0; t <= 1.0001; t += 0.05) {
            assertEquals(library.getPos(t, 0), path.getPos(t, 0), 1e-6);
            assertEquals(library.getPos(t, 1), path.getPos(t, 1), 1e-6);
            assertEquals(library.getSlope(t, 1), path.getSlope(t, 1), 1e-6);
        }
    }
}
