/*
 * Stand-in for the Android Image Cropper library's CropImageView, which no registry here serves:
 * a small working view written from the app's calls. It shows the bitmap with its crop window
 * drawn over it: the whole image, or with a fixed aspect ratio the largest centred square.
 * getCroppedImage returns the pixels inside the window. The window does not move or resize.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    private final Paint windowPaint = new Paint();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        windowPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** With true, the crop window is a square (1:1). */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    /** The pixels of the bitmap inside the crop window, or null when there is no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect window = cropWindow();
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    /** Loads the image at uri off the main thread, then shows it; a null uri is ignored. */
    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    final Bitmap loaded = BitmapFactory.decodeStream(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(loaded);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** The crop window in the bitmap's pixels. */
    private Rect cropWindow() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!fixedAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF window = new RectF(cropWindow());
            getImageMatrix().mapRect(window);
            window.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(window, windowPaint);
        }
    }
}
