/*
 * Static colour-space matrices and scalar helpers for the CAM16 arithmetic in ViewingConditions.
 * The class holds no state and cannot be instantiated.
 */
package color;

/**
 * The colour-space tables and helpers of androidx.core's CAM16 code (CamUtils; package-private
 * there, and not in the served core 1.6.0), used by ColorAppearanceModel.
 */
final class CamUtils {
    static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    private CamUtils() {
    }

    /**
     * Linear interpolation: amount 0 gives start and 1 gives stop, and amounts outside that range
     * extrapolate.
     */
    static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    /** Relative luminance Y (0-100) of an L* value. */
    static float yFromLStar(float lStar) {
        float ke = 8.0f;
        // Above L* 8 the cube curve applies: L* 50 gives ((50 + 16) / 116)^3 × 100 ≈ 18.42. At or
        // below 8 the linear segment is used instead.
        if (lStar > ke) {
            return (float) Math.pow((lStar + 16.0) / 116.0, 3.0) * 100f;
        } else {
            return lStar / (24389f / 27f) * 100f;
        }
    }

    /** An sRGB channel (0-255) made linear, on a 0-100 scale. */
    static float linearized(int rgbComponent) {
        float normalized = rgbComponent / 255.0f;
        // 255 maps to 100 and 0 maps to 0. A small channel such as 10 (0.039, under the threshold)
        // takes the linear branch, giving about 0.30.
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        } else {
            return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
        }
    }
}
