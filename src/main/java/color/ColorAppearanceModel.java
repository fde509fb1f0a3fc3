/*
 * Converts between ARGB colors and a perceptual appearance description made of hue angle, chroma,
 * lightness j, jStar and the aStar/bStar coordinates. fromArgb linearizes the RGB channels and
 * maps them through fixed matrices to XYZ and cone space. It then scales each channel by the rgbD
 * factors, applies a signed compressive response using ViewingConditions.DEFAULT, and derives hue,
 * j and chroma from the opponent signals. fromJch builds an instance straight from j, chroma and
 * hue under the same default conditions. toArgb reverses the chain using only hue, chroma and j
 * with whatever conditions it is given, then ends in ColorUtils.XYZToColor.
 */
package color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import color.ViewingConditions;

/**
 * Fields follow the constructor slots; q, m and s are not stored.
 */
public class ColorAppearanceModel {
    /**
     * Degrees. fromArgb wraps negative angles into [0, 360), while fromJch stores the caller's
     * value without wrapping.
     */
    public final float hue;
    public final float chroma;
    public final float j;
    /**
     * Always 1.7·j / (0.007·j + 1), which compresses high lightness values: j 50 gives 85 / 1.35 ≈
     * 63.
     */
    public final float jStar;
    /**
     * aStar and bStar are the cosine and sine projections of the log-compressed colorfulness mStar
     * onto the hue angle.
     */
    public final float aStar;
    public final float bStar;

    /**
     * Argument order matters because jStar, aStar and bStar come after the three discarded slots.
     * Passing them one place off would silently shift them into the ignored q, m and s positions.
     */
    public ColorAppearanceModel(float hue, float chroma, float j, float q, float m, float s,
            float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Only the red, green and blue bytes are read, so the alpha of the input has no effect on the
     * result.
     */
    public static ColorAppearanceModel fromArgb(int color) {
        // Always uses the shared ViewingConditions.DEFAULT conditions; toArgb only reverses this when it is given the
        // same conditions.
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        // linearized RGB components
        float red = CamUtils.linearized(Color.red(color));
        float green = CamUtils.linearized(Color.green(color));
        float blue = CamUtils.linearized(Color.blue(color));
        // RGB -> XYZ
        float[][] toXyz = CamUtils.SRGB_TO_XYZ;
        // Each of x, y and z is one row of the matrix dotted with the linear RGB vector; the
        // operand order in z does not change the sum.
        float x = toXyz[0][0] * red + toXyz[0][1] * green + toXyz[0][2] * blue;
        float y = toXyz[1][0] * red + toXyz[1][1] * green + toXyz[1][2] * blue;
        float z = red * toXyz[2][0] + green * toXyz[2][1] + blue * toXyz[2][2];
        // XYZ -> cone responses
        float[][] toCone = CamUtils.XYZ_TO_CAM16RGB;
        float rC = x * toCone[0][0] + y * toCone[0][1] + z * toCone[0][2];
        float gC = x * toCone[1][0] + y * toCone[1][1] + z * toCone[1][2];
        float bC = x * toCone[2][0] + y * toCone[2][1] + z * toCone[2][2];
        // These are per-channel factors from conditions.rgbD; toArgb divides by the same values.
        float[] rgbD = conditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float rAF = (float) Math.pow(Math.abs(rD) * conditions.fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * conditions.fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * conditions.fl / 100.0, 0.42);
        // The response saturates toward ±400. For example, rAF equal to 27.13 gives 400·27.13 /
        // 54.26 = 200.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // redGreen and yellowBlue are the opponent axes that set the hue. u and p2 are weighted
        // sums: u feeds the chroma denominator, and p2 is the achromatic signal behind j.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float yellowBlue = (float) ((rA + gA) - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 returns radians in [-π, π]. Converting to degrees and adding 360 to negatives maps
        // -90 to 270.
        float hueDegrees = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        if (hueDegrees < 0.0F) {
            hueDegrees += 360.0F;
        } else if (hueDegrees >= 360.0F) {
            hueDegrees -= 360.0F;
        }
        // Recomputed from the wrapped degrees and used only for aStar and bStar.
        float hueRadians = 3.1415927F * hueDegrees / 180.0F;
        // j is 100 exactly when p2·nbb equals aw, because the power of 1 is 1 for any exponent.
        float j = (float) Math.pow(p2 * conditions.nbb / conditions.aw, conditions.c * conditions.z) * 100.0F;
        float qBase = 4.0F / conditions.c * (float) Math.sqrt(j / 100.0F);
        float q = (conditions.aw + 4.0F) * qBase * conditions.flRoot;
        // Hues below 20.14 are shifted by 360, for example 10 becomes 370. Inside the cosine this
        // adds 2π, so the term is unchanged.
        double eccentricityHue = hueDegrees < 20.14 ? 360.0F + hueDegrees : hueDegrees;
        // t grows with the opponent magnitude sqrt(a² + b²) and shrinks as u grows. Gray input has
        // redGreen and yellowBlue of 0, which gives t 0 and later chroma 0.
        float t = (float) (Math.cos(eccentricityHue * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F * 3846.1538F
                * conditions.nc * conditions.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        // Chroma scales alpha by sqrt(j / 100), so j 100 gives chroma equal to alpha and j 0 gives
        // 0.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float m = chroma * conditions.flRoot;
        float s = (float) Math.sqrt(alpha * conditions.c / (conditions.aw + 4.0F)) * 50.0F;
        // Log compression of m: m 0 gives mStar 0, and larger m grows only logarithmically.
        float mStar = (float) Math.log(0.0228F * m + 1.0F) * 43.85965F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        // j of 100 gives 1.7 × 100 / 1.7 = 100 in the jStar slot; j of 0 gives 0.
        return new ColorAppearanceModel(hueDegrees, chroma, j, q, m, s, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * No range checks are made on the inputs. m, mStar, aStar and bStar use the same formulas as
     * fromArgb, so feeding it fromArgb's j, chroma and hue reproduces those coordinates up to
     * float rounding.
     */
    public static ColorAppearanceModel fromJch(float j, float chroma, float hue) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float qFactor = 4.0F / conditions.c;
        double jRatio = j / 100.0;
        float qBase = qFactor * (float) Math.sqrt(jRatio);
        float qPartial = (conditions.aw + 4.0F) * qBase;
        float flRoot = conditions.flRoot;
        float m = chroma * flRoot;
        float s = (float) Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.c / (conditions.aw + 4.0F)) * 50.0F;
        float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        // The hue is not wrapped here. Because cos and sin are periodic, 370 and 10 yield the same
        // aStar and bStar.
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new ColorAppearanceModel(hue, chroma, j, qPartial * flRoot, m, s, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * Works from hue, chroma and j alone. It reverses fromArgb only when conditions equal
     * ViewingConditions.DEFAULT, since those are what fromArgb used.
     */
    public int toArgb(ViewingConditions conditions) {
        float chromaRatio;
        // Zero chroma or j skips the division, so j 0 yields a ratio of 0 rather
        // than NaN.
        if (this.chroma != 0.0 && this.j != 0.0) {
            // Dividing chroma by sqrt(j / 100) undoes the scaling applied in fromArgb, recovering
            // alpha.
            chromaRatio = this.chroma / (float) Math.sqrt(this.j / 100.0);
        } else {
            chromaRatio = 0.0F;
        }

        // Divides out the condition-dependent factor and raises the result to 1/0.9, reversing the
        // 0.9 power applied to t in fromArgb.
        float t = (float) Math.pow(chromaRatio / Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        // No 20.14 shift is needed, because adding 360 degrees only adds 2π inside the cosine.
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts the j formula: j 100 gives ac equal to aw, and j 0 gives 0.
        float ac = conditions.aw * (float) Math.pow(this.j / 100.0, 1.0 / conditions.c / conditions.z);
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma solves for the opponent magnitude. Chroma 0 makes t and gamma 0, so rA, gA and bA
        // all equal p2·460/1403, which is a gray.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float redGreen = hueCos * gamma;
        float yellowBlue = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        // These three rows invert the opponent mixing from fromArgb, turning p2, redGreen and
        // yellowBlue back into the three channel responses.
        float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // This undoes the 400·x/(x+27.13) saturation. When |rA| exceeds 400 the denominator turns
        // negative, and max clamps the base to 0.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        // The 2.3809… power reverses the 0.42 power, and 100/fl reverses the fl/100 scaling, with
        // the sign of rA carried back.
        float rC = 100.0F / conditions.fl * Math.signum(rA) * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = 100.0F / conditions.fl * Math.signum(gA) * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = 100.0F / conditions.fl * Math.signum(bA) * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by rgbD reverses the per-channel multiplication in fromArgb.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        // cone responses -> XYZ
        float[][] toXyz = CamUtils.CAM16RGB_TO_XYZ;
        float x = toXyz[0][0] * rF + toXyz[0][1] * gF + toXyz[0][2] * bF;
        float y = toXyz[1][0] * rF + toXyz[1][1] * gF + toXyz[1][2] * bF;
        float z = rF * toXyz[2][0] + gF * toXyz[2][1] + bF * toXyz[2][2];
        // Hands the reconstructed XYZ to the library conversion to get the packed ARGB int.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
