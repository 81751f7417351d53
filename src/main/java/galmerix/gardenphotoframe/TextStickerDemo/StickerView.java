/*
 * Builds itself as a frame: the picture is inset by half a control's size, with the delete button
 * at the top start corner and the handle at the bottom end, so each control's centre sits on a
 * corner of the picture. Dragging and the handle both work through the view's translation, scale
 * and rotation, not its layout. The body's drag and the handle's gesture keep separate start
 * fields.
 */
package galmerix.gardenphotoframe.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A picture laid over the photo. A finger drags it; a tap without a drag performs its click, which
 * the editors answer by showing its controls: a border, a delete button that takes the sticker off
 * its parent, and a handle that scales and rotates it about its centre. Every touch first asks the
 * callback to hide the controls of all stickers.
 */
public class StickerView extends FrameLayout {

    private final StickerCallback.HideControlsCallback callback;
    private final ImageView picture;
    private final TextView deleteButton;
    private final TextView handle;
    private final Paint borderPaint = new Paint();
    /**
     * Distance in pixels a finger must travel before a touch counts as a drag and not a tap.
     */
    private final int touchSlop;
    /**
     * Starts false, so a new sticker shows its border and controls until they are hidden.
     */
    private boolean controlsHidden;

    private float downX, downY, startTranslationX, startTranslationY;
    private boolean dragged;

    private float startAngle, startDistance, startScale, startRotation;

    public StickerView(Context context, StickerCallback.HideControlsCallback callback) {
        super(context);
        this.callback = callback;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 24 dp in pixels, the side of each control: at density 2 this is 48, so the picture's
        // margin is 24 and the border 4 px wide.
        int control = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setWillNotDraw(false);

        picture = new ImageView(context);
        LayoutParams pictureParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pictureParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(picture, pictureParams);

        deleteButton = addControl("X", Color.rgb(198, 40, 40), Gravity.TOP | Gravity.START, control);
        // Takes the whole sticker off the ViewGroup that holds it, so the sticker must still be
        // attached when tapped.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        handle = addControl("\u21BB", Color.rgb(21, 101, 192), Gravity.BOTTOM | Gravity.END, control);
        // The handle consumes its own touches, so the body's onTouchEvent never sees a handle
        // drag.
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scaleAndRotate(event);
            }
        });

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(control / 12f);
        borderPaint.setColor(Color.WHITE);
    }

    private TextView addControl(String word, int colour, int gravity, int size) {
        TextView control = new TextView(getContext());
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(colour);
        control.setGravity(Gravity.CENTER);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    public void setImageResource(int resId) {
        picture.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        picture.setImageBitmap(bitmap);
    }

    /** Hides or shows the border, the delete button and the handle. */
    public void setControlItemsHidden(boolean hidden) {
        // dispatchDraw reads this flag; invalidate redraws so the border goes or comes at once.
        controlsHidden = hidden;
        deleteButton.setVisibility(hidden ? GONE : VISIBLE);
        handle.setVisibility(hidden ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the border lies on top of the picture along its laid-out
        // edges.
        super.dispatchDraw(canvas);
        if (!controlsHidden) {
            canvas.drawRect(picture.getLeft(), picture.getTop(), picture.getRight(), picture.getBottom(),
                    borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback.onHideControls();
                // Raw screen positions are used because the view itself moves under the finger,
                // and its own coordinates would shift with each translation.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop the touch stays a drag, even if the finger comes back. With a
                // slop of 16 px, a 10 px move does nothing, and at 20 px the view jumps by the
                // full 20.
                dragged |= Math.hypot(dx, dy) > touchSlop;
                if (dragged) {
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        return true;
    }

    /**
     * The handle's drag: the sticker grows with the finger's distance from its centre and turns
     * with the finger's angle about it.
     */
    private boolean scaleAndRotate(MotionEvent event) {
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        // The sticker's centre on the screen: the parent's screen position plus getX/getY, which
        // include the translation, plus half the width and height. The default pivot is the
        // centre, so scaling and rotating leave this point in place.
        float dx = event.getRawX() - (parentOnScreen[0] + getX() + getWidth() / 2f);
        float dy = event.getRawY() - (parentOnScreen[1] + getY() + getHeight() / 2f);
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDistance = distance;
                startAngle = angle;
                startScale = getScaleX();
                startRotation = getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards the division when the handle goes down exactly on the centre: 100 px away
                // at the start and 150 now, from a scale of 1, gives 1.5 on both axes.
                if (startDistance > 0) {
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(startScale * distance / startDistance);
                }
                // Turns by the change in the finger's angle: from 0 to 90 degrees about the centre
                // adds 90 to the start rotation.
                setRotation(startRotation + angle - startAngle);
                break;
        }
        return true;
    }
}
