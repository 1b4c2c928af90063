/*
 * Piecewise curve fit for 2-D motion: each interval between consecutive time breaks becomes a
 * Segment that is either a straight line or a quarter-ellipse arc joining two points. The
 * constructor maps per-interval mode codes to segment types. Each getPos and getSlope overload
 * clamps the time into the covered range, takes the first segment whose end is at or past it, and
 * reads a position or a velocity from it. Arc segments keep the last sine and cosine in fields, so
 * concurrent queries on one instance share that state.
 */
package app.core.common.shared.support.misc;

import java.util.Arrays;

public class ArcPath extends androidx.constraintlayout.motion.utils.CurveFit {
    /**
     * Segment i spans breaks[i] to breaks[i+1], so n breaks give n-1 segments.
     */
    public final double[] breaks;
    public Segment[] segments;

    /**
     * With a single point the segments array is empty and every query throws on segments[0]. The
     * lookup assumes ascending points, at least points.length-1 mode codes, and an x,y pair per
     * point.
     */
    public ArcPath(int[] ints, double[] points, double[][]  coordinates) {
        this.breaks = points;
        segments = new Segment[points.length - 1];
        int j = 1;
        int k = 1;

        // j remembers the last arc direction, k is the type handed to the segment
        for(int i = 0; i < segments.length; i++) {
            // Mode 0 gives a straight segment (type 3) and leaves j alone. Modes 1 and 2 set the
            // arc orientation directly. Mode 3 flips the previous orientation, so codes {3,3,3}
            // give types 2,1,2 because j starts at 1. Any other code reuses the previous type.
            int item = ints[i];
            switch(item) {
                case 0:
                    k = 3;
                    break;
                case 1:
                    k = 1;
                    j = 1;
                    break;
                case 2:
                    j = 2;
                    k = 2;
                    break;
                case 3:
                    k = j == 1 ? 2 : 1;
                    j = k;
                    break;
            }

            segments[i] = new Segment(k, points[i], points[i + 1], coordinates[i][0], coordinates[i][1], coordinates[i + 1][0], coordinates[i + 1][1]);
        }

    }

    @Override
    public double getPos(double x, int valueType) {
        if(x < segments[0].start)
            x = this.segments[0].start;
        else if(x > segments[segments.length - 1].end)
            x = this.segments[this.segments.length - 1].end;

        for(int i = 0; i < this.segments.length; i++) {
            if(x <= segments[i].end) {
                if(segments[i].circular) {
                    if(valueType == 0)
                        return segments[i].xAt(x);
                    else
                        return segments[i].yAt(x);
                } else {
                    segments[i].update(x);
                    if(valueType == 0)
                        return segments[i].currentX();
                    else
                        return segments[i].currentY();
                }
            }
        }

        // Reached only for a NaN time, which passes both clamps and matches no segment end.
        return Double.NaN;
    }

    @Override
    public void getPos(double t, double[] dstArr) {
        if(t < segments[0].start)
            t = this.segments[0].start;
        if(t > segments[segments.length - 1].end)
            t = this.segments[this.segments.length - 1].end;

        // For a NaN time no segment matches and dstArr is left unchanged.
        for(int i = 0; i < this.segments.length; i++) {
            if(t <= segments[i].end) {
                if(segments[i].circular) {
                    dstArr[0] = segments[i].xAt(t);
                    dstArr[1] = segments[i].yAt(t);
                } else {
                    segments[i].update(t);
                    dstArr[0] = segments[i].currentX();
                    dstArr[1] = segments[i].currentY();
                }
                break;
            }
        }
    }

    @Override
    public void getPos(double x, float[] dstArr) {
        if(x < segments[0].start)
            x = this.segments[0].start;
        else if(x > segments[segments.length - 1].end)
            x = this.segments[this.segments.length - 1].end;

        for(int i = 0; i < this.segments.length; i++) {
            if(x <= segments[i].end) {
                if(segments[i].circular) {
                    dstArr[0] = (float) segments[i].xAt(x);
                    dstArr[1] = (float) segments[i].yAt(x);
                } else {
                    segments[i].update(x);
                    dstArr[0] = (float) segments[i].currentX();
                    dstArr[1] = (float) segments[i].currentY();
                }
                break;
            }
        }
    }

    @Override
    public double getSlope(double x, int valueType) {
        if(x < segments[0].start)
            x = this.segments[0].start;
        if(x > segments[segments.length - 1].end)
            x = this.segments[this.segments.length - 1].end;

        for(int i = 0; i < this.segments.length; i++) {
            if(x <= segments[i].end) {
                // Straight segments move at constant velocity, which their constructor stores in
                // startX and startY.
                if(segments[i].circular) {
                    if(valueType == 0)
                        return segments[i].startX;
                    else
                        return segments[i].startY;
                } else {
                    // For arcs the velocity is the tangent at the current angle, scaled to the
                    // segment's average speed.
                    segments[i].update(x);
                    if(valueType == 0)
                        return segments[i].getX();
                    else
                        return segments[i].getY();
                }
            }
        }

        return Double.NaN;
    }

    @Override
    public void getSlope(double x, double[] out) {
        if(x < segments[0].start)
            x = this.segments[0].start;
        else if(x > segments[segments.length - 1].end)
            x = this.segments[this.segments.length - 1].end;

        for(int i = 0; i < this.segments.length; i++) {
            if(x <= segments[i].end) {
                if(segments[i].circular) {
                    out[0] = segments[i].startX;
                    out[1] = segments[i].startY;
                } else {
                    segments[i].update(x);
                    out[0] = segments[i].getX();
                    out[1] = segments[i].getY();
                }
                break;
            }
        }
    }

    @Override
    public double[] getTimePoints() {
        // Returns the array given to the constructor, not a copy.
        return breaks;
    }

    /**
     * One piece of the path over [start, end]: a straight line, or a quarter ellipse with axes dx
     * and dy. The ellipse is traversed at uniform arc-length speed through a lookup table.
     */
    public static class Segment {
        public boolean circular = false;
        /**
         * Type 1 sets reversed: the arc is traced backwards from the end time, so it leaves its
         * start point moving along y instead of x.
         */
        public boolean reversed;

        public double start;
        public double end;
        /**
         * 1/(end - start) turns a time into a 0..1 fraction. Equal start and end make it infinite.
         */
        public double invRange;

        // Pre-computed
        public double scale;
        /**
         * These signed axis lengths are chosen so that currentX and currentY give (fromX, fromY)
         * at start and (toX, toY) at end in both orientations.
         */
        public double dxScale;
        public double dyScale;
        /**
         * For arcs this pair is the ellipse centre, (fromX, toY) when not reversed. For straight
         * segments the constructor overwrites it with the velocity dx and dy per unit time.
         */
        public double startX;
        public double startY;

        /**
         * This is the arc length for curves and the straight distance otherwise. scale is this
         * length times invRange, the average speed.
         */
        public double length;
        public double[] arcTable; // unused for circular segments

        /**
         * These endpoints are kept only for straight segments and are read by xAt and yAt.
         */
        public double fromX;
        public double toX;
        public double fromY;
        public double toY;

        /**
         * Static scratch table shared by every segment, holding the normalized cumulative arc
         * length at each whole degree from 0 to 90. Each arc constructor overwrites it and reads
         * it only right after filling it.
         */
        public static double[] sampleTable = new double[91];
        /**
         * Written by update and read by currentX, currentY, getX and getY.
         */
        public double sinValue;
        public double cosValue;

        public Segment(int type, double start, double end, double fromX, double fromY, double toX, double toY) {
            reversed = type == 1;

            this.start = start;
            this.end = end;
            invRange = 1.0 / (end - start);

            if(3 == type) { // 3 == circular
                circular = true;
            }

            double dx = toX - fromX;
            double dy = toY - fromY;

            // Build the arc-length lookup table for curved segments
            if(!circular && !(Math.abs(dx) < 0.001) && !(Math.abs(dy) < 0.001)) {
                arcTable = new double[101];
                dxScale = (reversed ? -1 : 1) * dx;
                dyScale = (reversed ? 1 : -1) * dy;
                startX = reversed ? toX : fromX;
                startY = reversed ? fromY : toY;

                double distance = 0;
                double lastX = 0;
                double lastY = 0;
                double fromToY = fromY - toY; // negated value of toY - fromY

                for(int i = 0; i < sampleTable.length; i++) {
                    final double degrees = 90.0; // all curves will be scaled to 90 degrees
                    // i runs from 0 to 90, so the angle steps one degree at a time along the
                    // quarter ellipse, measured from its centre.
                    double angle = Math.toRadians((i * degrees) / (sampleTable.length - 1));
                    double sinTemp = Math.sin(angle);
                    double cosTemp = Math.cos(angle);

                    double curX = sinTemp * dx;
                    double curY = cosTemp * fromToY;

                    if(i > 0) {
                        distance += Math.hypot(curX - lastX, curY - lastY);
                        // Each entry is the chord length summed up to that degree. Entry 0 stays
                        // 0.
                        sampleTable[i] = distance;
                    }

                    lastX = curX;
                    lastY = curY;
                }

                length = distance;

                // Normalize table
                for(int i = 0; i < sampleTable.length; i++) {
                    // After this the last entry is 1 and the entries rise monotonically.
                    sampleTable[i] /= distance;
                }

                // This inverts the table: arcTable[i] is the fraction of the 90-degree sweep at
                // which i/100 of the arc length has been covered.
                for(int i = 0; i < arcTable.length; i++) {
                    double value = i / (double) (arcTable.length - 1);
                    int index = Arrays.binarySearch(sampleTable, value);

                    if(index >= 0) {
                        arcTable[i] = index / (sampleTable.length - 1);
                    } else if(index == -1) {
                        arcTable[i] = 0;
                    } else {
                        // Example: a value between sampleTable[45] and sampleTable[46] gives
                        // insertion point 46, so index becomes 47 and prev 45. The result is 45
                        // plus the linear fraction between those two entries, all divided by 90.
                        index = -index; // binarySearch returns -(insertion point) - 1
                        int prev = index - 2;

                        double o = (((value - sampleTable[prev]) / (sampleTable[index - 1] - sampleTable[prev])) + prev) / (sampleTable.length - 1);
                        arcTable[i] = o;
                    }
                }
            } else {
                circular = true;
                this.fromX = fromX;
                this.toX = toX;
                this.fromY = fromY;
                this.toY = toY;
            }

            if(circular) {
                // For straight segments, length becomes the straight distance and startX/startY
                // are replaced by the velocity, which getSlope then reads back.
                scale = (length = Math.hypot(dy, dx)) * invRange;

                startX = dx / (end - start);
                startY = dy / (end - start);
            } else {
                scale = length * invRange;
            }
        }

        /**
         * Tangent of the ellipse at the current angle, rescaled to magnitude scale. Reversed flips
         * the sign because the angle shrinks as time grows.
         */
        public double getX() {
            double x = (dxScale * cosValue);
            double y = (-dyScale * sinValue);

            double scale = this.scale / Math.hypot(x, y);

            return (reversed ? -x : x) * scale;
        }

        public double getY() {
            double x = (dxScale * cosValue);
            double y = (-dyScale * sinValue);

            double scale = this.scale / Math.hypot(x, y);

            return (reversed ? -y : y) * scale;
        }

        /**
         * Linear interpolation. A t outside [start, end] extrapolates, though ArcPath clamps
         * before calling.
         */
        public double xAt(double t) {
            double mix = (t - start) * invRange;

            return fromX + mix * (toX - fromX);
        }

        public double yAt(double t) {
            double mix = (t - start) * invRange;

            return fromY + mix * (toY - fromY);
        }

        public double currentX() {
            return startX + (dxScale * sinValue);
        }

        public double currentY() {
            return startY + (dyScale * cosValue);
        }

        /**
         * The time fraction is measured back from end when reversed and clamped to 0..1. It is
         * then mapped through arcTable and scaled to an angle in 0..π/2.
         */
        public void update(double t) {
            double curveValue = reversed ? end - t : t - start;

            curveValue *= invRange;

            if(curveValue <= 0) {
                curveValue = 0;
            } else if(curveValue >= 1) {
                curveValue = 1;
            } else {
                // Interpolate between neighbouring table entries
                double pos = curveValue * (arcTable.length - 1);
                int index = (int) pos;
                curveValue = (arcTable[index + 1] - arcTable[index]) * (pos - index) + arcTable[index];
            }

            double angle = curveValue * (Math.PI / 2);
            sinValue = Math.sin(angle);
            cosValue = Math.cos(angle);
        }
    }
}
