/*
 * Helpers shared by the screen tests. writePng draws a two-colour picture of a given size and
 * saves it as a PNG, drag dispatches one down, move, up gesture to a view, and deleteCreations
 * empties the creations folder. Tests write creations into CREATIONS and call deleteCreations
 * afterwards, so each test starts with no saved files.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** What the screen tests share: pictures to load, touches, and the creations folder. */
final class Support {
    /**
     * The list-screen test expects files written here to appear in the grid, so this must be the
     * folder the app reads its creations from.
     */
    static final File CREATIONS = new File("/mnt/sdcard/PhotoFrame");

    /** A PNG whose left half is red and right half blue. */
    static File writePng(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Starting at width / 2 gives an odd width's extra column to blue: width 5 paints columns
        // 2 to 4 blue and 0 and 1 red.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Creates the folder on first use, since FileOutputStream throws FileNotFoundException
        // when the parent is missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixels read back exactly as
            // drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** One finger down at (x, y), moved by (dx, dy), and up. */
    static void drag(View view, float x, float y, float dx, float dy) {
        // All three events share downTime 0 and have rising event times of 0, 10 and 20, so the
        // view treats them as one gesture. The move and up events both sit at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void deleteCreations() {
        File[] files = CREATIONS.listFiles();
        // listFiles gives null when the folder does not exist, as after a test that wrote nothing,
        // and the loop then does nothing. Only direct children are deleted; a subfolder with files
        // in it would stay, and then CREATIONS.delete fails silently.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        CREATIONS.delete();
    }
}
