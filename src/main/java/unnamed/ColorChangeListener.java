/*
 * ColorWheel calls it on every touch event, with the colour of the nearest dot.
 */
package unnamed;

/** Told of each colour the finger passes over on the colour wheel. */
public interface ColorChangeListener {
    void onColorChange(int color);
}
