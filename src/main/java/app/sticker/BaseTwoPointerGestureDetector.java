/*
 * Adds two-pointer state to the multi-touch detector: each update records the signed span from
 * pointer 0 to pointer 1 in the previous and current events, and isNearEdge tells whether either
 * pointer lies within the system edge slop of the screen border.
 */
package app.sticker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A gesture detector which tracks two pointers.
 */
public abstract class BaseTwoPointerGestureDetector extends MultiTouchDetector {

    public float initialSpanX;
    public float initialSpanY;
    public float currentSpanX;
    public float currentSpanY;
    public final float edgeSlop;
    public float maxX;
    public float maxY;

    public boolean isNearEdge(MotionEvent event) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        maxX = displayMetrics.widthPixels - edgeSlop;
        maxY = displayMetrics.heightPixels -edgeSlop;

        float p0x = event.getRawX();
        float p0y = event.getRawY();

        // Pointer 1's raw position is rebuilt by adding pointer 0's raw-minus-view offset to
        // pointer 1's view position; with a single pointer p1 stays at (0,0), inside the left-edge
        // slop whenever the slop is positive, so the result is then true.
        float p0xAdjust = event.getRawX() - event.getX();
        float p1x = event.getPointerCount() > 1 ? event.getX(1) + p0xAdjust : 0;
        float p0yAdjust = event.getRawY() - event.getY();
        float p1y = event.getPointerCount() > 1 ? event.getY(1) + p0yAdjust : 0;

        // Are we near any edge?
        boolean p0atLeftEdge =
                p0x < edgeSlop ||
                        p0y < edgeSlop ||
                p0x > maxX ||
                p0y > maxY;
        boolean p1atLeftEdge =
                p1x < edgeSlop ||
                        p1y < edgeSlop ||
                p1x > maxX ||
                p1y > maxY;
        // All three branches return true, so the result is simply whether either pointer is near
        // an edge.
        if (p0atLeftEdge && p1atLeftEdge) {
            return true;
        } else if (p0atLeftEdge) {
            return true;
        } else if (p1atLeftEdge) {
            return true;
        }



        return false;
    }

    public BaseTwoPointerGestureDetector(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public void updateTouchPoints(MotionEvent event) {
        super.updateTouchPoints(event);

        // Both previousEvent and event must carry at least two pointers, as index 1 is read from
        // each; pointers at (100,200) and (300,250) give a span of (200,50).
        MotionEvent prev = previousEvent;

        float p0x1 = prev.getX(0);
        float p0y1 = prev.getY(0);
        float p1x1 = prev.getX(1);
        float p1y1 = prev.getY(1);
        initialSpanX = p1x1 - p0x1;
        initialSpanY = p1y1 - p0y1;

        float p0x2 = event.getX(0);
        float p0y2 = event.getY(0);
        float p1x2 = event.getX(1);
        float p1y2 = event.getY(1);
        currentSpanX = p1x2 - p0x2;
        currentSpanY = p1y2 - p0y2;
    }
}
