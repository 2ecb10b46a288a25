/*
 * Lets a finger clear parts of the editor's photo. onCreate copies
 * GANESH_MainActivity.sourceBitmap, which must already be set, and every touch event clears a disc
 * of that copy under the finger. Done makes the copy the new sourceBitmap; leaving any other way
 * drops the copy, so the shared photo stays as it was.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * Erase screen. A finger makes a small round area of a copy of the editor's photo transparent
 * wherever it moves; Done puts the copy back into GANESH_MainActivity.sourceBitmap, and back leaves
 * the photo as it was.
 */
public class GANESH_EraseActivity extends BaseActivity {
    public Bitmap erasedBitmap;
    public ImageView eraseImage;
    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganesh_activity_erase);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The copy must be mutable, because a Canvas cannot draw into an immutable bitmap.
        // ARGB_8888 keeps an alpha channel for the cleared pixels.
        erasedBitmap = GANESH_MainActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseImage = (ImageView) findViewById(R.id.erase_image);
        eraseImage.setImageBitmap(erasedBitmap);
        eraseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The touch is mapped from the view onto the bitmap, and the radius is 20 pixels
                // on screen.
                Matrix toBitmap = new Matrix();
                eraseImage.getImageMatrix().invert(toBitmap);
                // The image matrix starts inside the padding, so the padding comes off first: with
                // a left padding of 10, a touch at x 110 becomes 100.
                float[] point = {event.getX() - eraseImage.getPaddingLeft(), event.getY() - eraseImage.getPaddingTop()};
                toBitmap.mapPoints(point);
                // mapRadius turns the 20 on-screen pixels into bitmap pixels. A photo shown at
                // half size gives 40, so the disc looks the same at any zoom. A tap alone, with
                // DOWN and UP, also erases.
                new Canvas(erasedBitmap).drawCircle(point[0], point[1], toBitmap.mapRadius(20), erasePaint);
                eraseImage.invalidate();
                return true;
            }
        });
        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor now holds this same bitmap object. No result is set, so the caller
                // receives RESULT_CANCELED.
                GANESH_MainActivity.sourceBitmap = erasedBitmap;
                finish();
            }
        });
    }
}
