/*
 * ColorWheel calls it once per gesture, on ACTION_UP, with the nearest dot's colour.
 */
package unnamed;

/** Told of the colour under the finger when it lifts from the colour wheel. */
public interface ColorSelectListener {
    void onColorSelect(int color);
}
