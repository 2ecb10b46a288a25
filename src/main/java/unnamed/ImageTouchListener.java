/*
 * Keeps the last raw position, finger spacing and pointer count between events. A MOVE changes the
 * view only when its pointer count equals the previous event's; any other event just records a new
 * baseline. One finger adds the raw-coordinate change to the translation. Two or more multiply the
 * scale by the current spacing over the previous one.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two. A change in the number of
 * fingers starts a new gesture, so the view does not jump.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan;
    private int lastPointers;

    /** The fingers' distance on screen; event coordinates are in the view's own, scaled, units. */
    private static float span(View view, MotionEvent event) {
        // Local coordinates shrink as the view scales. At scale 2, fingers 100 apart in local
        // units are 200 apart on screen.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Counting POINTER_UP as 0 means the next MOVE, with fewer fingers, starts a new baseline
        // instead of comparing against the lifted finger.
        int pointers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : event.getPointerCount();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointers == lastPointers) {
            if (pointers > 1) {
                float factor = span(view, event) / lastSpan;
                view.setScaleX(view.getScaleX() * factor);
                view.setScaleY(view.getScaleY() * factor);
            } else {
                // Raw coordinates are screen coordinates, so the view's own movement does not feed
                // back into the change.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
        }
        lastPointers = pointers;
        lastX = event.getRawX();
        lastY = event.getRawY();
        if (pointers > 1) {
            // lastSpan is used only when the previous event also had this many fingers, and that
            // event set it here.
            lastSpan = span(view, event);
        }
        return true;
    }
}
