package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture to crop and the line a finger traces over it. The traced points, in the
 * picture's pixels, are kept in the static points list, which each new view starts empty.
 */
public class ImageCropView extends View {
    public static List<PointF> points = new ArrayList<>();
    /**
     * Half the side of the source square that the magnifier shows at twice its size.
     */
    public static final int MAGNIFIED_HALF = 40;

    public final Bitmap source;
    public final ImageView magnifier;
    public final RelativeLayout magnifierLayout;
    public final Path path = new Path();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageCropView(Context context, Bitmap source, ImageView magnifier, RelativeLayout magnifierLayout) {
        super(context);
        this.source = source;
        this.magnifier = magnifier;
        this.magnifierLayout = magnifierLayout;
        points = new ArrayList<>();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(Color.RED);
        magnifierLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (points.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                points.add(new PointF(x, y));
                showMagnifier((int) x, (int) y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                magnifierLayout.setVisibility(INVISIBLE);
                break;
        }
        return true;
    }

    /**
     * Shows the source around (x, y) enlarged twice.
     */
    public void showMagnifier(int x, int y) {
        Bitmap patch = Bitmap.createBitmap(4 * MAGNIFIED_HALF, 4 * MAGNIFIED_HALF, Bitmap.Config.ARGB_8888);
        Rect around = new Rect(x - MAGNIFIED_HALF, y - MAGNIFIED_HALF, x + MAGNIFIED_HALF, y + MAGNIFIED_HALF);
        new Canvas(patch).drawBitmap(source, around, new Rect(0, 0, patch.getWidth(), patch.getHeight()), null);
        magnifier.setImageBitmap(patch);
        magnifierLayout.setVisibility(VISIBLE);
    }
}
