/*
 * Wraps a view supplied by a subclass in a frame that can be dragged, rotated and resized, with
 * four corner buttons and a translucent border. One OnTouchListener is attached to the frame, the
 * rotate button and the zoom button, and it acts on the touched view's tag. Dragging the frame
 * changes its X and Y, the rotate handle sets rotation from the touch angle around the frame's
 * centre, and the zoom handle grows or shrinks the layout width and height. Touching the frame
 * also selects it in the edit activity, moves it to the end of the activity's spareViews list and
 * opens the text dialog on a double tap. The delete and edit buttons hand off to
 * StickerDeleteListener and StickerEditListener. The rotation pivot and angle are kept in static
 * fields shared by every instance.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalladex.babyphotoeditor.ImageEditActivity;
import com.dalladex.babyphotoeditor.StickerOperationListener;
import com.dalladex.babyphotoeditor.R;

import app.util.TextBuilder;

import java.util.ArrayList;

public abstract class DraggableStickerView extends FrameLayout {
    /**
     * Set through setOperationListener. The touch code casts it to StickerOperationListener, so
     * any other implementation throws ClassCastException on the first touch of the frame.
     */
    public OperationListener operationListener;
    public interface OperationListener {
    }
    /**
     * Pivot in screen coordinates, written by the rotate and scale handlers. Because the fields
     * are static, every sticker shares one pivot, and it holds whatever the last gesture computed.
     */
    public static double centerX;
    public static double centerY;
    public OnTouchListener touchListener;

    public int borderPadding = 70;

    public BorderView borderView;
    public ImageView zoomButton;
    public ImageView deleteButton;
    public ImageView editButton;
    public ImageView rotateButton;

    /**
     * Display size in pixels. The constructor then lowers the height by 100 dp.
     */
    public int screenHeight;
    public int screenWidth;

    /**
     * Called from this class's constructor, before a subclass's own field initialisers and
     * constructor body have run. An implementation must not depend on state that the subclass sets
     * up.
     */
    public abstract View getMainView();

    public DraggableStickerView(Context c) {
        super(c);
        touchListener = new OnTouchListener() {
            @SuppressLint("LongLogTag")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // All three views that use this listener get a tag in the constructor. A view with
                // no tag would throw here.
                if (view.getTag().equals("DraggableViewGroup")) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.v("com.dalladex.babyphotoeditor", "sticker view action down");
                            // Raw coordinates are measured from the screen, so they stay steady
                            // while the frame moves under the finger. Coordinates local to the
                            // view would shift with every setX and setY.
                            dragRawX = event.getRawX();
                            dragRawY = event.getRawY();
                            // Selection: deselects the previous sticker and text, resets the
                            // activity's panels and makes this sticker's text current with its
                            // controls shown.
                            if (operationListener != null) {
                                // select this sticker and show the text tools
                                StickerOperationListener listener = (StickerOperationListener) operationListener;
                                ImageEditActivity activity = listener.addTextListener.editActivity;
                                if (activity.currentSticker != null) {
                                    activity.currentSticker.setInEdit(false);
                                }
                                if (ImageEditActivity.currentText != null) {
                                    ImageEditActivity.currentText.setControlItemsHidden(true);
                                }
                                activity.hideEditPanels();
                                activity.hideSubPanels();
                                activity.resetTopButtons();
                                activity.resetEditControls();
                                ImageEditActivity.currentText = listener.sticker;
                                ImageEditActivity.currentText.setControlItemsHidden(false);
                                TextView label = ImageEditActivity.iconLabel;
                                TextBuilder.setTextColor(activity, R.color.selected, label);
                                ImageEditActivity.modifyTextLayout.setVisibility(VISIBLE);
                            }
                            if (operationListener != null) {
                                // move this sticker to the end of the list
                                StickerOperationListener listener = (StickerOperationListener) operationListener;
                                // The sticker is expected in spareViews and must be a
                                // StickerTextView. Otherwise indexOf gives -1, and remove(-1)
                                // throws on a non-empty list.
                                ArrayList<View> stickers = listener.addTextListener.editActivity.spareViews;
                                int index = stickers.indexOf(listener.sticker);
                                if (index != stickers.size() - 1) {
                                    StickerTextView top = (StickerTextView) stickers.remove(index);
                                    stickers.add(stickers.size(), top);
                                }
                            }
                            // Two downs within 200 ms count as a double tap. lastTapTime is reset
                            // on a double tap, so a third quick down starts a new one.
                            long nowTime = System.currentTimeMillis();
                            Log.d("com.dalladex.babyphotoeditor", "" + (nowTime - lastTapTime));
                            if ((nowTime - lastTapTime) > 200) {
                                lastTapTime = nowTime;
                            } else {
                                // double tap opens the text editor
                                lastTapTime = 0;
                                if (operationListener != null) {
                                    StickerOperationListener listener = (StickerOperationListener) operationListener;
                                    ImageEditActivity activity = listener.addTextListener.editActivity;
                                    activity.textInputDialog.setTextSticker(listener.sticker);
                                    activity.textInputDialog.show();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            Log.v("com.dalladex.babyphotoeditor", "sticker view action move");
                            // Each MOVE adds only the distance since the previous event, then
                            // stores the new raw point. A drag of 5 px and then 3 px to the right
                            // moves the frame by 8 px in total.
                            float offsetX = event.getRawX() - dragRawX;
                            float offsetY = event.getRawY() - dragRawY;
                            System.out.println("offsetX  +++++++++++++++++++++++++++++ " + offsetX);
                            System.out.println("offsetY  ---------------------------- " + offsetY);
                            setX(getX() + offsetX);
                            setY(getY() + offsetY);
                            dragRawX = event.getRawX();
                            dragRawY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            Log.v("com.dalladex.babyphotoeditor", "sticker view action up");
                            break;
                        default:
                            break;
                    }
                } else if (view.getTag().equals("iv_rotate")) {
                    // Rotation reacts only to MOVE. DOWN and UP still return true, so the gesture
                    // stays with this handle.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float viewX = getX();
                        float panentViewX = ((View) getParent()).getX();
                        float newViewX1 = viewX + panentViewX;
                        // Centre X in the parent's frame: the frame's X plus the parent's X plus
                        // half the width.
                        centerX = (getWidth() / 2.0F) + newViewX1;
                        int statusBarHeight = 0;
                        // The status bar height is added to the parent-relative Y so that the
                        // centre can be compared with getRawY, which is measured from the top of
                        // the screen. If the resource is not found, the offset stays 0.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }
                        float viewY = getY();
                        float panentViewY = ((View) getParent()).getY();
                        double newViewY1 = viewY + panentViewY;
                        centerY = newViewY1 + statusBarHeight + (getHeight() / 2.0F);
                        // Despite the names, x holds the vertical offset and y the horizontal one,
                        // which matches atan2(dy, dx). Screen Y grows downward, so the angle in
                        // degrees, from -180 to 180, increases clockwise.
                        double x = event.getRawY() - centerY;
                        double y = event.getRawX() - centerX;
                        angle = Math.atan2(x, y) * 180.0D / Math.PI;
                        Log.v("com.dalladex.babyphotoeditor", "log angle: " + angle);
                        // The rotate handle sits at the bottom-left corner, which lies in the
                        // direction (-1, +1) from the centre, and atan2(1, -1) is 135°.
                        // Subtracting 135 gives 0 rotation while the finger is on that corner's
                        // direction.
                        setRotation((float) angle - 135);
                        Log.v("com.dalladex.babyphotoeditor", "getRotation(): " + getRotation());
                        touchRawX = event.getRawX();
                        touchRawY = event.getRawY();
                    }
                } else if (view.getTag().equals("iv_scale")) {
                    switch (event.getAction()) {
                        // DOWN records the starting touch and computes the reference point that
                        // the later MOVE events measure against.
                        case MotionEvent.ACTION_DOWN:
                            Log.v("com.dalladex.babyphotoeditor", "iv_scale action down");
                            touchRawX = event.getRawX();
                            touchRawY = event.getRawY();
                            float viewX = getX();
                            float panentViewX = ((View) getParent()).getX();
                            float newViewX1 = viewX + panentViewX;
                            // The reference point lies a quarter of the width and height in from
                            // the frame's top-left corner, not at the full centre.
                            centerX = newViewX1 + ((getWidth()) / 4.0F);
                            int statusBarHeight = 0;
                            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            if (resourceId > 0) {
                                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                            }
                            float viewY = getY();
                            float panentViewY = ((View) getParent()).getY();
                            double newViewY1 = viewY + panentViewY;
                            centerY = newViewY1 + statusBarHeight + ((getHeight() ) / 4.0F);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            Log.v("com.dalladex.babyphotoeditor", "iv_scale action move");

                            // Each pair compares the previous touch with the current one by
                            // distance from the reference point. Moving away from the point grows
                            // the frame, and moving toward it shrinks the frame.
                            double oldDistanceToCenterY = distanceToPoint(DraggableStickerView.this, centerX, centerY, touchRawX, touchRawY);
                            double newDistanceToCenterY = distanceToPoint(DraggableStickerView.this, centerX, centerY, event.getRawX(), event.getRawY());
                            double oldDistanceToCenterX = distanceToPointSwapped(DraggableStickerView.this, centerX, centerY, touchRawX, touchRawY);
                            double newDistanceToCenterX = distanceToPointSwapped(DraggableStickerView.this, centerX, centerY, event.getRawX(), event.getRawY());
                            // Shrinking stops at half the initial size: at 480 dpi dpToPx(150) is
                            // 400, so only sizes above 200 px shrink, and no step ends below 200.
                            int stockView = dpToPx(150, DraggableStickerView.this.getContext());
                            double distanceVertical, distanceHorizontal;


                            // Touches left of or above the reference point are not handled and
                            // return false, so this MOVE changes nothing.
                            if (event.getRawX() <= centerX || event.getRawY() <= centerY) {
                                return false;
                            }
                            // Growth adds the absolute vertical step to the height. The layout
                            // params are changed in place and applied by the requestLayout below.
                            if (newDistanceToCenterY > oldDistanceToCenterY) {
                                distanceVertical = Math.abs(event.getRawY() - touchRawY);
                                System.out.println("@@@@@@@@@@@");
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                double currentHeight = layoutParams.height;
                                double newHeight = currentHeight + distanceVertical;
                                layoutParams.height = (int) (newHeight);

                                onResize(false);
                            } else if (newDistanceToCenterY < oldDistanceToCenterY && getLayoutParams().height > stockView / 2) {
                                System.out.println("!!!!!!!");
                                distanceVertical = Math.abs(event.getRawY() - touchRawY);
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                double currentHeight = layoutParams.height;
                                double newHeight = currentHeight - distanceVertical;
                                layoutParams.height = (int) Math.max(newHeight, stockView / 2);
                                onResize(false);
                            }
                            // Width uses the same rule with the horizontal step. Only this growth
                            // branch calls onResize(true).
                            if (newDistanceToCenterX > oldDistanceToCenterX) {
                                System.out.println("^^^^^^^");
                                distanceHorizontal = Math.abs(event.getRawX() - touchRawX);
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                double currentWidth = layoutParams.width;
                                double newWidth = currentWidth + distanceHorizontal;
                                layoutParams.width = (int) newWidth;
                                onResize(true);
                            }
                            if (newDistanceToCenterX < oldDistanceToCenterX && getLayoutParams().width > stockView / 2) {
                                System.out.println("%%%%%%");
                                distanceHorizontal = Math.abs(event.getRawX() - touchRawX);
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                double currentWidth = layoutParams.width;
                                double newWidth = currentWidth - distanceHorizontal;
                                layoutParams.width = (int) Math.max(newWidth, stockView / 2);
                                onResize(false);
                            }
                            // Storing the point makes the next MOVE measure only its own step, not
                            // the total since DOWN.
                            touchRawX = event.getRawX();
                            touchRawY = event.getRawY();
                            // The layout params were edited in place, so a new layout pass is
                            // needed before the size change shows.
                            postInvalidate();
                            requestLayout();



                            break;
                        case MotionEvent.ACTION_UP:
                            Log.v("com.dalladex.babyphotoeditor", "iv_scale action up");
                            System.out.println("%%%%%%%%%%%%%%%%%%%%%%");

                            break;

                    }
                }
                // Returning true consumes the event, so this view keeps receiving the MOVE and UP
                // events of the gesture.
                return true;
            }


        };

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        System.out.println("hei--------------- " + screenWidth + "wei--------------------- " + screenHeight);
        // With a density of 3.0, this takes 300 px off the height.
        screenHeight -= (100 * getResources().getDisplayMetrics().density);

        this.borderView = new BorderView(c);
        this.zoomButton = new ImageView(c);
        this.deleteButton = new ImageView(c);
        this.editButton = new ImageView(c);
        this.rotateButton = new ImageView(c);

        zoomButton.setImageResource(R.drawable.zoom);
        deleteButton.setImageResource(R.drawable.remove);
        editButton.setImageResource(R.drawable.edit);
        rotateButton.setImageResource(R.drawable.rotate);

        this.setTag("DraggableViewGroup");
        borderView.setTag("iv_border");
        zoomButton.setTag("iv_scale");
        deleteButton.setTag("iv_delete");
        editButton.setTag("iv_edit");
        rotateButton.setTag("iv_rotate");

        // This translucent background is the visible border. The stroke drawn in BorderView.onDraw
        // uses a transparent colour.
        this.borderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_back));
        this.borderView.setAlpha(0.3f);
        // Half a button size. At 480 dpi, dpToPx(32) is 85, so the margin is 42.
        int margin = dpToPx(32, getContext()) / 2;

        int currentSticSize = dpToPx(150, getContext());

        final LayoutParams params = new LayoutParams(currentSticSize, currentSticSize);
        // The main view and the border are inset by half a button on every side, so the corner
        // buttons overlap their edges.
        final LayoutParams wrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wrapParams.setMargins(margin, margin, margin, margin);


        // set the borderview layout parameters
        LayoutParams lpBoarder = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpBoarder.setMargins(margin, margin, margin, margin);

        // set scale image layout
        LayoutParams mZoomParams = new LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        mZoomParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        // set delete button layout
        LayoutParams deleteParams = new LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        deleteParams.gravity = Gravity.RIGHT | Gravity.TOP;

        // set edit button layout
        LayoutParams editParams = new LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        editParams.gravity = Gravity.LEFT | Gravity.TOP;

        LayoutParams rotateParams = new LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        rotateParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

        // The scale handler later reads and edits these same params in place.
        setLayoutParams(params);
        // FrameLayout draws children in the order they are added. The main view is at the bottom,
        // the border is above it, and the buttons are on top, where they get touches first.
        addView(getMainView(), wrapParams);
        addView(borderView, lpBoarder);
        addView(zoomButton, mZoomParams);
        addView(deleteButton, deleteParams);
        addView(editButton, editParams);
        addView(rotateButton, rotateParams);

        // Drag, rotate and scale share one listener and are told apart by tag. Delete and edit use
        // click listeners instead.
        this.setOnTouchListener(touchListener);
        rotateButton.setOnTouchListener(touchListener);
        zoomButton.setOnTouchListener(touchListener);
        deleteButton.setOnClickListener(new StickerDeleteListener(this));
        editButton.setOnClickListener(new StickerEditListener(this));

    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * StickerEditListener uses this to choose the text that the input dialog edits.
     */
    public abstract StickerTextView getCurrentTextView();

    /**
     * Hook called after each resize step, with true only when the width grew. It is empty here,
     * and a subclass can override it.
     */
    public void onResize(boolean b) {
    }

    /**
     * INVISIBLE keeps the controls' layout space, so hiding or showing them does not move or
     * resize the main view.
     */
    public void setControlItemsHidden(boolean isHidden) {
        int visibility;
        if (isHidden) {
            visibility = INVISIBLE;
            borderView.setVisibility(visibility);
        } else {
            visibility = VISIBLE;
            borderView.setVisibility(visibility);
        }

        zoomButton.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
        editButton.setVisibility(visibility);
        rotateButton.setVisibility(visibility);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Last raw touch seen by the rotate and scale handlers. The scale handler compares it with the
     * current event to find the direction and size of each step.
     */
    public float touchRawX = -1;
    public float touchRawY = -1;
    public float rotateStartX = -1;
    public float rotateStartY = -1;
    public float dragRawX = -1;
    public float dragRawY = -1;
    /**
     * Time of the last single down on the frame. It starts at 0, so the first tap is never treated
     * as a double tap.
     */
    public long lastTapTime;

    /**
     * distance from point (x1,y1) to (x2,y2)
     */
    public static double distanceToPoint(DraggableStickerView DraggableStickerView, double x1, double y1, double x2, double y2) {
        // Euclidean distance between the two points.
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }
    public static double distanceToPointSwapped(DraggableStickerView DraggableStickerView, double x1, double y1, double x2, double y2) {
        // Gives the same Euclidean distance as distanceToPoint, with the squared terms summed in
        // the other order.
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    public static int dpToPx(float dpValue, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi / 180. At 480 dpi the factor is 2.667, so 150 dp becomes 400 px.
        // The cast truncates, so 32 dp becomes 85 px.
        float dpSticker = (float) metrics.densityDpi / 180;
        return (int) (dpValue * dpSticker);
    }

    /**
     * Last angle from atan2 in degrees. It is static and shared by every instance.
     */
    public static double angle;

    /**
     * An inner, non-static class, so it can read the outer view's borderPadding.
     */
    public class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LayoutParams params = (LayoutParams) getLayoutParams();
            Log.v("com.dalladex.babyphotoeditor", "params.leftMargin: " + params.leftMargin);
            // The padding only sets the starting inset. The four lines below replace every side
            // with the view's bounds minus its layout margins.
            Rect rect = new Rect(borderPadding, borderPadding, canvas.getWidth() - borderPadding, canvas.getHeight() - borderPadding);
            rect.left = (getLeft() - params.leftMargin);
            rect.top = (getTop() - params.topMargin);
            rect.right = (getRight() - params.rightMargin);
            rect.bottom = (getBottom() - params.bottomMargin);
            Paint rectPaint = new Paint();
            rectPaint.setStrokeWidth(7);
            rectPaint.setColor(Color.TRANSPARENT);
            rectPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, rectPaint);
        }
    }
}
