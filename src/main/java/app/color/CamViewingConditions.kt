package app.color

import kotlin.jvm.internal.n_2
import kotlin.math.cbrt
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Holds CAM viewing-condition parameters; defaultConditions derives one fixed set from the inputs
 * in n_2.
 */
class CamViewingConditions(
    /** ratio of background luminance to white point luminance, n = Yb / Yw  */
    val backgroundRatio: Float,

    /** achromatic response to the white point  */
    val aw: Float,

    /** background induction factor Nbb  */
    val nbb: Float,

    /** chromatic background induction factor Ncb  */
    val ncb: Float,

    /** surround exponential nonlinearity c  */
    val c: Float,

    /** chromatic induction factor Nc  */
    val nc: Float,

    /** per-channel degree-of-adaptation factors  */
    val rgbD: FloatArray,

    /** luminance-level adaptation factor FL  */
    val fl: Float,

    /** FL^0.25  */
    val fLRoot: Float,

    /** base exponential nonlinearity z  */
    val z: Float
) {
    companion object {
        /**
         * Assigned exactly once in the init block below, when the companion object is first
         * initialized.
         */
        val defaultConditions: CamViewingConditions

        /**
         * Order matters: L_A feeds both D and F_L, and rgbW feeds both the D factors and RGB_c.
         */
        init {
            // Adapting luminance
            // $$L_A = \frac{200}{\pi} \cdot \frac{Y_b}{100}$$
            val adaptingLuminance = (n_2.midGreyLuminance() * 63.66197723675813 / 100.0).toFloat()

            // White point XYZ
            val whitePoint =
                n_2.WHITE_POINT_D65

            // XYZ to RGB matrix
            val xyzToRgb = n_2.XYZ_TO_CAM16RGB

            // White point in RGB
            // $$rgbW = M W$$
            // $$rgbW_i = M_{i1}W_1 + M_{i2}W_2 + M_{i3}W_3$$
            val rW = whitePoint[0] * xyzToRgb[0][0] + whitePoint[1] * xyzToRgb[0][1] + whitePoint[2] * xyzToRgb[0][2]
            val gW = whitePoint[0] * xyzToRgb[1][0] + whitePoint[1] * xyzToRgb[1][1] + whitePoint[2] * xyzToRgb[1][2]
            val bW = whitePoint[0] * xyzToRgb[2][0] + whitePoint[1] * xyzToRgb[2][1] + whitePoint[2] * xyzToRgb[2][2]

            // Surround exponential nonlinearity c
            val chromaticInduction = 1.0f
            val surroundOffset: Float
            val surroundBase: Float
            // chromaticInduction is fixed at 1.0, so this branch always runs and c = 0.100000046 +
            // 0.59 ≈ 0.69; the other branch would give 0.655.
            if (chromaticInduction >= 0.9) {
                surroundOffset = 0.100000046f
                surroundBase = 0.59f
            } else {
                surroundOffset = 0.12999998f
                surroundBase = 0.525f
            }
            val surroundImpact = surroundOffset + surroundBase

            // Degree of adaptation, clamped to [0, 1]
            // $$D = F\left[1 - \frac{1}{3.6}e^{-\frac{L_A + 42}{92}}\right]$$
            var f = (1.0f - exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f
            val doubleValue = f.toDouble()
            f = if (doubleValue > 1.0) 1.0f else if (doubleValue < 0.0) 0.0f else f

            // $$D_{rgb_i} = \frac{100}{rgbW_i}D + 1 - D$$
            val rgbFactors = floatArrayOf(
                    100.0f / rW * f + 1.0f - f, 100.0f / gW * f + 1.0f - f, 100.0f / bW * f + 1.0f - f)

            // $$k =  \frac{1}{5L_A + 1}$$
            // $$k^4 =  k * k * k * k$$
            val k = 1.0f / (5.0f * adaptingLuminance + 1.0f)
            // At L_A = 0, k = 1, so k4F = 0 and F_L reduces to 0.
            val k4 = k * k * k * k
            val k4F = 1.0f - k4

            // $$F_{L} =  k^4 * L_A + 0.1 * (1 - k^4)^2 * (5L_A)^{\frac{1}{3}}$$
            // $$F_{L} =  [k^4] * L_A + 0.1 * [1 - k^4]^2 * [[5L_A]^{\frac{1}{3}}]$$
            val fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * cbrt(adaptingLuminance * 5.0).toFloat()

            // $$n = \frac{Y_b}{Y_w}$$
            val backgroundRatio = n_2.midGreyLuminance() / whitePoint[1]

            // $$z = 1.48 + \sqrt{n}$$
            val nl = 1.48f + sqrt(backgroundRatio.toDouble()).toFloat()

            //$$N_{bb} = N_{cb} = 0.725(\frac{1}{n})^{0.2}$$
            val nBb = 0.725f / backgroundRatio.toDouble().pow(0.2).toFloat()

            // $$RGB_c = \left(\frac{D_{rgb_i} F_L rgbW_i}{100}\right)^{0.42}$$
            val rgbCBase = FloatArray(3)
            // Computed in double, then narrowed to Float. A negative base would make pow return
            // NaN.
            rgbCBase[0] = (rgbFactors[0] * fl * rW / 100.0).pow(0.42)
                    .toFloat()
            rgbCBase[1] = (rgbFactors[1] * fl * gW / 100.0).pow(0.42)
                    .toFloat()
            rgbCBase[2] = (rgbFactors[2] * fl * bW / 100.0).pow(0.42)
                    .toFloat()

            // $$RGB_{a_i} =  \frac{400RGB_{c_i}}{RGB_{c_i} + 27.13}$$
            val rgbA = floatArrayOf(
                    400.0f * rgbCBase[0] / (rgbCBase[0] + 27.13f),
                    400.0f * rgbCBase[1] / (rgbCBase[1] + 27.13f),
                    400.0f * rgbCBase[2] / (rgbCBase[2] + 27.13f))

            // $$A_W =  (2RGB_{a_1} + RGB_{a_2} + \frac{1}{20}RGB_{a_3})N_{bb}$$
            val aW = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nBb
            // Nbb fills both induction slots. Example: n = 0.2 gives z ≈ 1.48 + 0.447 = 1.927 and
            // Nbb = 0.725 / 0.2^0.2 ≈ 1.0003.
            defaultConditions = CamViewingConditions(
                    /* backgroundRatio= */ backgroundRatio,
                    /* achromaticResponse= */ aW,
                    /* brightnessInduction= */ nBb,
                    /* chromaticBackgroundInduction= */ nBb,
                    /* surroundImpact= */ surroundImpact,
                    /* chromaticInduction= */ 1.0f,
                    /* rgbFactors= */ rgbFactors,
                    /* fourthRootLuminance= */ fl,
                    /* adaptingLuminance= */ fl.toDouble().pow(0.25).toFloat(),
                    /* nonlinearity= */ nl)
        }
    }
}
