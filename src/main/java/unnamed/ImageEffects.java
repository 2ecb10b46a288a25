/*
 * Every effect builds a 4×5 ColorMatrix and sets it on the view as a filter. The rows give output
 * R, G, B and A; the columns are R, G, B, A and an offset in 0–255 units; results are clamped to
 * 0–255. then chains two matrices, applying the first and then the second. A new filter replaces
 * the old one, so only the last effect chosen shows.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's filters. Each sets a colour-matrix filter on the view, so the bitmap under it is
 * left as it is and the effect stays when the view's bitmap is replaced; Original clears it.
 */
public final class ImageEffects {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives grey by luminance, 1 changes nothing, and 2 pushes colours away from
        // grey.
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha is scaled by 1, so transparency is kept. For example, scale(1.2, 1, 0.8) turns
        // (200, 100, 100) into (240, 100, 80).
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /** Multiplies each channel by contrast about the middle grey, then adds offset. */
    private static ColorMatrix levels(float contrast, float offset) {
        // For contrast 1.5 and offset 0, shift = −64: 128 stays 128, 200 becomes 236 and 60
        // becomes 26. For contrast 1 and offset 40, every channel gains 40.
        float shift = 128 * (1 - contrast) + offset;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }

    /** Turns the hues about the grey axis by the given degrees. */
    private static ColorMatrix hue(float degrees) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        // The weights sum to 1 and every row of the matrix sums to 1, so grey stays grey at any
        // angle. At 0°, cos 1 and sin 0 give the identity.
        float lr = 0.213F, lg = 0.715F, lb = 0.072F;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143F, lg + cos * (1 - lg) + sin * 0.140F, lb + cos * -lb + sin * -0.283F, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        // postConcat changes first so that it applies first and then second, and the changed first
        // matrix is returned.
        first.postConcat(second);
        return first;
    }

    private static ColorMatrix sepia() {
        // Grey first, then scaled: a grey of 200 becomes (200, 170, 130).
        return then(saturation(0), scale(1.0F, 0.85F, 0.65F));
    }

    public static void applyOriginal(ImageView view) {
        // After clearing, getColorFilter returns null.
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    public static void applyEffect2(ImageView view) {
        apply(view, sepia());
    }

    /** Invert. */
    public static void applyEffect3(ImageView view) {
        // Every colour channel becomes 255 minus itself, so 30 becomes 225. Alpha is kept.
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Warm. */
    public static void applyEffect4(ImageView view) {
        apply(view, scale(1.2F, 1.0F, 0.8F));
    }

    /** Cool. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.8F, 1.0F, 1.2F));
    }

    /** Vivid. */
    public static void applyEffect6(ImageView view) {
        apply(view, saturation(2));
    }

    /** Faded. */
    public static void applyEffect7(ImageView view) {
        apply(view, saturation(0.4F));
    }

    /** Bright. */
    public static void applyEffect8(ImageView view) {
        apply(view, levels(1, 40));
    }

    /** Dark. */
    public static void applyEffect9(ImageView view) {
        apply(view, levels(1, -40));
    }

    /** High contrast. */
    public static void applyEffect10(ImageView view) {
        // As in levels: 200 becomes 236, 60 becomes 26, and middle grey stays.
        apply(view, levels(1.5F, 0));
    }

    /** Low contrast. */
    public static void applyEffect11(ImageView view) {
        apply(view, levels(0.6F, 0));
    }

    /** Red tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, scale(1.3F, 0.9F, 0.9F));
    }

    /** Green tint. */
    public static void applyEffect13(ImageView view) {
        apply(view, scale(0.9F, 1.3F, 0.9F));
    }

    /** Blue tint. */
    public static void applyEffect14(ImageView view) {
        apply(view, scale(0.9F, 0.9F, 1.3F));
    }

    /** Hue turned by 60 degrees. */
    public static void applyEffect15(ImageView view) {
        apply(view, hue(60));
    }

    /** Hue turned by 180 degrees. */
    public static void applyEffect16(ImageView view) {
        apply(view, hue(180));
    }

    /** Hue turned by 300 degrees. */
    public static void applyEffect17(ImageView view) {
        apply(view, hue(300));
    }

    /** Red, green and blue swapped round. */
    public static void applyEffect18(ImageView view) {
        // Output red takes blue, green takes red and blue takes green, so pure red (255, 0, 0)
        // becomes green (0, 255, 0).
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Vintage: faded sepia. */
    public static void applyEffect19(ImageView view) {
        // levels(0.8, 10) shifts by 35.6, so the sepia (200, 170, 130) becomes (195.6, 171.6,
        // 139.6).
        apply(view, then(sepia(), levels(0.8F, 10)));
    }

    /** Hard black and white. */
    public static void applyEffect20(ImageView view) {
        // levels(2, 0) shifts by −128, so greys of 192 and above clip to 255, greys of 64 and
        // below clip to 0, and 128 stays 128.
        apply(view, then(saturation(0), levels(2, 0)));
    }

    /** Night: dark and blue. */
    public static void applyEffect21(ImageView view) {
        // White becomes (127.5, 153, 229.5).
        apply(view, scale(0.5F, 0.6F, 0.9F));
    }

    /** Golden. */
    public static void applyEffect22(ImageView view) {
        apply(view, then(saturation(1.3F), scale(1.2F, 1.1F, 0.7F)));
    }
}
