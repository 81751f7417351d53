/*
 * Keeps its own copy of the image matrix: each gesture start copies a base into startMatrix, and
 * each move rebuilds matrix from that base plus the drag or pinch so far, then sets it on the
 * view. A second finger switches from dragging to zooming. Lifting a finger returns to dragging
 * from the finger that stays, based on the matrix as it stands then.
 */
package galmerix.gardenphotoframe.MyTouch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves and zooms the picture of an ImageView whose scale type is matrix: one finger drags it,
 * two fingers pinch-scale it about the point between them.
 */
public class TouchListener implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    /**
     * The matrix every move starts again from, so each move replaces the last change rather than
     * adding to it.
     */
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startSpacing;
    private boolean zooming;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the view already has, so a new drag continues from where
                // the last gesture left the picture.
                matrix.set(imageView.getImageMatrix());
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startMatrix.set(matrix);
                // A spacing of 0 would make the scale in ACTION_MOVE a division by zero, so
                // zooming stays off and moves fall to dragging.
                zooming = startSpacing > 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                // The finger that stays goes on dragging from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(stays);
                startY = event.getY(stays);
                startMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(startMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    float scale = spacing(event) / startSpacing;
                    // Scale is the ratio of the spacing now to the spacing when the second finger
                    // touched: 100 px then and 150 now gives 1.5, about the midpoint of pointers 0
                    // and 1.
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                } else if (!zooming) {
                    // getX() reads pointer index 0. With two fingers down, the one left after
                    // ACTION_POINTER_UP is index 0 in later events, matching the start point taken
                    // there.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                imageView.setImageMatrix(matrix);
                break;
        }
        // Returning true keeps the gesture's later events coming to this listener.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
