// Stand-in for the image cropper library's CropImageView (outside code, not served here): shows the
// picture with a crop window that a finger moves and, with multi-touch on, two fingers resize.
// Guidelines.ON draws the thirds grid.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * Only OFF and ON here, with OFF as the start value; the library also has ON_TOUCH, which is
     * its default.
     */
    public enum Guidelines { OFF, ON }

    private Guidelines guidelines = Guidelines.OFF;
    private boolean multiTouchEnabled;
    private Bitmap bitmap;
    /** The crop window in the bitmap's pixels. */
    private final RectF window = new RectF();
    private final Paint paint = new Paint();
    private float lastX, lastY, lastSpan;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    /** The window starts a tenth of the picture in from each edge. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        window.set(w / 10, h / 10, w - w / 10, h - h / 10);
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, Math.round(window.left), Math.round(window.top),
                Math.round(window.width()), Math.round(window.height()));
    }

    private float scale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean twoFingers = multiTouchEnabled && event.getPointerCount() > 1;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && bitmap != null) {
            if (twoFingers) {
                float span = span(event), factor = span / lastSpan;
                float cx = window.centerX(), cy = window.centerY();
                float halfW = Math.min(window.width() * factor, bitmap.getWidth()) / 2;
                float halfH = Math.min(window.height() * factor, bitmap.getHeight()) / 2;
                window.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
                window.offset(Math.max(0, -window.left) - Math.max(0, window.right - bitmap.getWidth()),
                        Math.max(0, -window.top) - Math.max(0, window.bottom - bitmap.getHeight()));
            } else {
                // Any one-finger drag moves the whole window, whereas the library resizes the
                // window from its corners and edges and moves it only from inside.
                float scale = scale(), dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
                window.offset(Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx)),
                        Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy)));
            }
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        if (twoFingers) {
            lastSpan = span(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF();
        getImageMatrix().mapRect(shown, window);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }
}
