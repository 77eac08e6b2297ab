package app.graphics.curve.util;

import app.imaging.filters.curve.CurvePoint;

public class CurveUtils {

    /**
     * Returns the 256 levels of the natural cubic spline through the points, which must be sorted
     * by x, clamped to 0..255. Levels left of the first point or right of the last keep that
     * point's y. Null gives null.
     */
    public static int[] generateLookupTable(CurvePoint[] points) {
        if (points == null) {
            return null;
        }
        int n = points.length;
        // Second derivatives of the spline, solved by the tridiagonal sweep.
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (points[i].x - points[i - 1].x) / (points[i + 1].x - points[i - 1].x);
            double p = sig * second[i - 1] + 2;
            second[i] = (sig - 1) / p;
            double slopes = (points[i + 1].y - points[i].y) / (points[i + 1].x - points[i].x)
                    - (points[i].y - points[i - 1].y) / (points[i].x - points[i - 1].x);
            u[i] = (6 * slopes / (points[i + 1].x - points[i - 1].x) - sig * u[i - 1]) / p;
        }
        for (int k = n - 2; k >= 0; k--) {
            second[k] = second[k] * second[k + 1] + u[k];
        }
        int[] table = new int[256];
        int k = 0;
        for (int x = 0; x < 256; x++) {
            double y;
            if (x <= points[0].x) {
                y = points[0].y;
            } else if (x >= points[n - 1].x) {
                y = points[n - 1].y;
            } else {
                while (x > points[k + 1].x) {
                    k++;
                }
                double h = points[k + 1].x - points[k].x;
                double a = (points[k + 1].x - x) / h;
                double b = (x - points[k].x) / h;
                y = a * points[k].y + b * points[k + 1].y
                        + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6;
            }
            table[x] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }
}
