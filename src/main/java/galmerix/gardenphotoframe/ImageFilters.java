package galmerix.gardenphotoframe;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's photo filters. Each one sets on the ImageView the colour filter its name says, in
 * place of the one before, so the view draws its picture through it.
 */
public class ImageFilters {

    /** The picture as it is: no filter. */
    public static void applyIdentity(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyGrayscale(ImageView view) {
        apply(view, gray(1f, 1f, 1f));
    }

    /** Most of the colour taken out, with a light sepia tint. */
    public static void applyDesaturateTint(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.3f);
        matrix.postConcat(channels(1.1f, 1f, 0.85f, 10f, 5f, 0f));
        apply(view, matrix);
    }

    /** Red takes green's value, green blue's and blue red's. */
    public static void applyColorShift(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public static void applyStrongContrast(ImageView view) {
        apply(view, contrast(2f));
    }

    public static void applyMildContrast(ImageView view) {
        apply(view, contrast(1.3f));
    }

    public static void applyDoubleBrightness(ImageView view) {
        apply(view, channels(2f, 2f, 2f, 0f, 0f, 0f));
    }

    public static void applyBrightContrast(ImageView view) {
        ColorMatrix matrix = contrast(1.5f);
        matrix.postConcat(channels(1f, 1f, 1f, 40f, 40f, 40f));
        apply(view, matrix);
    }

    /** A negative: each channel turned to 255 less its value. */
    public static void applyInvertLuminance(ImageView view) {
        apply(view, channels(-1f, -1f, -1f, 255f, 255f, 255f));
    }

    public static void applyDarkTone(ImageView view) {
        apply(view, channels(0.5f, 0.5f, 0.5f, 0f, 0f, 0f));
    }

    /** Grey, at 60% of its brightness. */
    public static void applyDarkLuminance(ImageView view) {
        apply(view, gray(0.6f, 0.6f, 0.6f));
    }

    /** A negative at 60% of its brightness. */
    public static void applyDarkInvertLuminance(ImageView view) {
        apply(view, channels(-0.6f, -0.6f, -0.6f, 153f, 153f, 153f));
    }

    /** Grey, tinted warm: more red, less blue. */
    public static void applyWarmLuminance(ImageView view) {
        apply(view, gray(1.2f, 1f, 0.75f));
    }

    /** Only the alpha channel stays: the picture's shape in black. */
    public static void applyAlphaOnly(ImageView view) {
        apply(view, channels(0f, 0f, 0f, 0f, 0f, 0f));
    }

    /** Warmer, with the contrast lowered towards a light grey. */
    public static void applyWarmFade(ImageView view) {
        apply(view, channels(0.8f, 0.75f, 0.6f, 60f, 45f, 30f));
    }

    public static void applyPeachTone(ImageView view) {
        apply(view, channels(1f, 0.85f, 0.7f, 40f, 25f, 15f));
    }

    public static void applyGreenTint(ImageView view) {
        apply(view, channels(0.8f, 1.25f, 0.8f, 0f, 10f, 0f));
    }

    /** Grey, tinted gold. */
    public static void applyGoldTone(ImageView view) {
        apply(view, gray(1.15f, 0.95f, 0.45f));
    }

    public static void applyPurpleTone(ImageView view) {
        apply(view, channels(1.1f, 0.7f, 1.2f, 10f, 0f, 20f));
    }

    /** Bluer, with the contrast lowered towards a light grey. */
    public static void applyBlueFade(ImageView view) {
        apply(view, channels(0.7f, 0.8f, 0.9f, 30f, 40f, 70f));
    }

    public static void applySoftWarm(ImageView view) {
        apply(view, channels(1.05f, 1f, 0.9f, 15f, 10f, 0f));
    }

    /** Cooler, with the contrast lowered towards a light grey. */
    public static void applyCoolFade(ImageView view) {
        apply(view, channels(0.8f, 0.85f, 0.9f, 20f, 30f, 50f));
    }

    /** As applyCoolFade, stronger. */
    public static void applyCoolFadeStrong(ImageView view) {
        apply(view, channels(0.6f, 0.75f, 0.85f, 30f, 50f, 90f));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Each channel multiplied by its scale, then its offset (0 to 255) added. */
    private static ColorMatrix channels(float red, float green, float blue,
                                        float redOffset, float greenOffset, float blueOffset) {
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, redOffset,
                0, green, 0, 0, greenOffset,
                0, 0, blue, 0, blueOffset,
                0, 0, 0, 1, 0});
    }

    /** Contrast about the middle grey, 128. */
    private static ColorMatrix contrast(float scale) {
        float offset = 128f * (1f - scale);
        return channels(scale, scale, scale, offset, offset, offset);
    }

    /** Grey, then each channel multiplied by its tint. */
    private static ColorMatrix gray(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        matrix.postConcat(channels(red, green, blue, 0f, 0f, 0f));
        return matrix;
    }
}
