/*
 * Draws one bitmap through a Matrix that maps bitmap coordinates onto the view, and every gesture
 * edits that matrix. Drags post translations; the bottom-right handle posts a scale and a rotation
 * about the photo's centre. Hit tests run through the inverted matrix, so they stay exact after a
 * rotation. A new bitmap or a size change resets the matrix to a centred fit.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A photo laid over the video, in a view as large as the layer. Dragging the photo moves it; in edit, a
 * frame with two handles is drawn around it: the delete handle at its top left, and at its bottom right
 * the handle that scales and rotates it about its centre. Touches off the photo and its handles are left
 * to the views beneath.
 */
public class StickerView extends View {

    /**
     * onTop comes on every touch-down on the photo, onEdit on such a touch only while not in edit,
     * and onDeleteClick on the delete handle.
     */
    public interface StickerOperationListener {
        void onTop(StickerView sticker);

        void onDeleteClick();

        void onEdit(StickerView sticker);
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int SCALE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16 dp in pixels; the drawn circles and the touch test both use this radius.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX;
    private float lastY;
    private StickerOperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 16 * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        place();
    }

    // Fits the photo into half the view, centred.
    private void place() {
        // Before layout the width is 0; onSizeChanged calls this again once the size is known.
        if (bitmap != null && getWidth() > 0) {
            // A 1000 x 800 view and a 400 x 200 photo give min(500/400, 400/200) = 1.25, so the
            // photo becomes 500 x 250 and is moved to (250, 275). setScale replaces the whole
            // matrix, so any earlier drag, scale or rotation is lost.
            float scale = Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The photo's corners on the view, clockwise from the top left.
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            // drawLines takes pairs of points, so these 16 values are the four edges, each from a
            // corner to the next one.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, paint);
        }
    }

    private boolean onHandle(float[] c, int i, float x, float y) {
        // i is the index of a corner's x in the corners array: 0 for the delete handle, 4 for the
        // scale handle. Outside edit no handle is ever hit.
        return inEdit && Math.hypot(x - c[i], y - c[i + 1]) <= handleRadius;
    }

    private boolean onPhoto(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Tested in bitmap coordinates, so a rotated photo is hit only inside its rotated outline,
        // not inside its bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so where it overlaps the photo's corner a
                // touch deletes instead of moving.
                if (onHandle(c, 0, x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (onHandle(c, 4, x, y)) {
                    mode = SCALE;
                } else if (onPhoto(x, y)) {
                    mode = MOVE;
                    operationListener.onTop(this);
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // A down that is not consumed gets no further events of the gesture here, so
                    // the views beneath receive them.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float centerX = (c[0] + c[4]) / 2;
                    float centerY = (c[1] + c[5]) / 2;
                    // Example: the finger moves from 100 px right of the centre to 200 px below
                    // it, which gives scale 2 and a 90 degree turn, clockwise because y grows
                    // downward.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(lastX - centerX, lastY - centerY));
                    double degrees = Math.toDegrees(Math.atan2(y - centerY, x - centerX) - Math.atan2(lastY - centerY, lastX - centerX));
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate((float) degrees, centerX, centerY);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the gesture.
                mode = NONE;
        }
        // Stored after every event, the down included, so each move is measured from the previous
        // position.
        lastX = x;
        lastY = y;
        return true;
    }
}
