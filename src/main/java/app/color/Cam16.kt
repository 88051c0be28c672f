package app.color

import androidx.core.graphics.ColorUtils
import kotlin.jvm.internal.n_2
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

class Cam16(
    val hue: Float,
    val chroma: Float,
    val lightness: Float,
    val brightness: Float,
    val aStar: Float,
    val bStar: Float
) {
    fun toInt(
        viewingConditions: CamViewingConditions
    ): Int {
        // The zero check avoids dividing by sqrt(0). Zero chroma gives alpha 0, then t 0, then
        // gamma, a and b all 0, an achromatic color.
        val alpha = if (chroma == 0.0f || lightness == 0.0f) {
            0.0f
        } else {
            chroma / sqrt((lightness / 100.0)).toFloat()
        }
        // Inverts fromInt's alpha = t^0.9 * (1.64 - 0.29^backgroundRatio)^0.73 to recover t.
        val t = (alpha / (1.64 - 0.29.pow(viewingConditions.backgroundRatio.toDouble())).pow(0.73)).pow(1.0 / 0.9).toFloat()
        val hRad = hue * Math.PI.toFloat() / 180.0f
        // Uses the same hue eccentricity term as fromInt, from cos(h + 2) + 3.8 scaled by 0.25.
        val eHue = (cos(hRad + 2.0) + 3.8).toFloat() * 0.25f
        val ac =
            viewingConditions.aw * (lightness / 100.0).pow(1.0 / viewingConditions.c / viewingConditions.z).toFloat()
        val p1 = eHue * (50000.0f / 13.0f) * viewingConditions.nc * viewingConditions.ncb
        val p2 = ac / viewingConditions.nbb
        val hSin = sin(hRad)
        val hCos = cos(hRad)
        // gamma scales the unit hue direction (cos h, sin h) into the a and b opponent values.
        val gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin)
        val a = gamma * hCos
        val b = gamma * hSin
        // Recombines p2, a and b into the three compressed channel responses that fromInt computes
        // at rA, gA and bA.
        val rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f
        val gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f
        val bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f
        // Undoes fromInt's 400x/(x+27.13) compression on the absolute value, and sign() restores
        // the sign. If abs(rA) reaches 400 the quotient turns non-positive, and max clamps it to
        // 0.
        val rCBase = max(0.0, (27.13 * abs(rA)) / (400.0 - abs(rA))).toFloat()
        val rC = sign(rA) * (100.0f / viewingConditions.fl) * rCBase.toDouble().pow(1.0 / 0.42).toFloat()
        val gCBase = max(0.0, (27.13 * abs(gA)) / (400.0 - abs(gA))).toFloat()
        val gC = sign(gA) * (100.0f / viewingConditions.fl) * gCBase.toDouble().pow(1.0 / 0.42).toFloat()
        val bCBase = max(0.0, (27.13 * abs(bA)) / (400.0 - abs(bA))).toFloat()
        val bC = sign(bA) * (100.0f / viewingConditions.fl) * bCBase.toDouble().pow(1.0 / 0.42).toFloat()
        // Divides out the per-channel rgbD factor that fromInt multiplied in.
        val rF = rC / viewingConditions.rgbD[0]
        val gF = gC / viewingConditions.rgbD[1]
        val bF = bC / viewingConditions.rgbD[2]
        val x = n_2.CAM16RGB_TO_XYZ[0][0] * rF + n_2.CAM16RGB_TO_XYZ[0][1] * gF + n_2.CAM16RGB_TO_XYZ[0][2] * bF
        val y = n_2.CAM16RGB_TO_XYZ[1][0] * rF + n_2.CAM16RGB_TO_XYZ[1][1] * gF + n_2.CAM16RGB_TO_XYZ[1][2] * bF
        val z = n_2.CAM16RGB_TO_XYZ[2][0] * rF + n_2.CAM16RGB_TO_XYZ[2][1] * gF + n_2.CAM16RGB_TO_XYZ[2][2] * bF
        // XYZToColor returns an opaque color, so any alpha must be reapplied by the caller, as
        // ColorStateListInflater does.
        return ColorUtils.XYZToColor(x.toDouble(), y.toDouble(), z.toDouble())
    }

    companion object {
        @JvmStatic
        fun fromInt(
            argb: Int
        ): Cam16 {
            // Always uses the default conditions, so toInt reverses fromInt only when it is given
            // those same conditions.
            val viewingConditions =
                CamViewingConditions.defaultConditions
            // Only the RGB bytes are read, and the alpha byte of argb is ignored.
            val red = n_2.linearized((argb shr 16 and 0xff))
            val green = n_2.linearized((argb shr 8 and 0xff))
            val blue = n_2.linearized((argb and 0xff))
            val rX = n_2.SRGB_TO_XYZ[0][0]*red + n_2.SRGB_TO_XYZ[0][1]*green + n_2.SRGB_TO_XYZ[0][2]*blue
            val rY = n_2.SRGB_TO_XYZ[1][0]*red + n_2.SRGB_TO_XYZ[1][1]*green + n_2.SRGB_TO_XYZ[1][2]*blue
            val rZ = n_2.SRGB_TO_XYZ[2][0]*red + n_2.SRGB_TO_XYZ[2][1]*green + n_2.SRGB_TO_XYZ[2][2]*blue

            val rSc = (rX * n_2.XYZ_TO_CAM16RGB[0][0] + rY * n_2.XYZ_TO_CAM16RGB[0][1] + rZ * n_2.XYZ_TO_CAM16RGB[0][2]) * (viewingConditions.rgbD[0])
            val gSc = (rX * n_2.XYZ_TO_CAM16RGB[1][0] + rY * n_2.XYZ_TO_CAM16RGB[1][1] + rZ * n_2.XYZ_TO_CAM16RGB[1][2]) * (viewingConditions.rgbD[1])
            val bSc = (rX * n_2.XYZ_TO_CAM16RGB[2][0] + rY * n_2.XYZ_TO_CAM16RGB[2][1] + rZ * n_2.XYZ_TO_CAM16RGB[2][2]) * (viewingConditions.rgbD[2])
            // abs keeps pow away from negative bases, and the sign is restored on the next lines.
            val rAFlare = (viewingConditions.fl * abs(rSc) / 100.0).pow(0.42).toFloat()
            val gAFlare = (viewingConditions.fl * abs(gSc) / 100.0).pow(0.42).toFloat()
            val bAFlare = (viewingConditions.fl * abs(bSc) / 100.0).pow(0.42).toFloat()
            val rA = sign(rSc) * 400.0f * rAFlare / (rAFlare + 27.13f)
            val gA = sign(gSc) * 400.0f * gAFlare / (gAFlare + 27.13f)
            val bA = sign(bSc) * 400.0f * bAFlare / (bAFlare + 27.13f)
            // a and b are the opponent coordinates whose angle gives hue and whose length feeds t.
            val a = (11.0 * rA + -12.0 * gA + bA).toFloat() / 11.0f
            val b = (rA + gA - 2.0 * bA).toFloat() / 9.0f
            val u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f
            val p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f
            val atanDegrees = atan2(b, a) * 180.0f / Math.PI.toFloat()
            // atan2 gives -180..180 degrees, so a negative angle is wrapped. For example, -90
            // becomes 270.
            val hue = when {
                atanDegrees < 0.0 -> atanDegrees + 360.0f
                atanDegrees >= 360.0 -> atanDegrees - 360.0f
                else -> atanDegrees
            }
            val hueRadians = hue * Math.PI.toFloat() / 180.0f
            val ac = p2 * viewingConditions.nbb
            // J is derived from the achromatic response ac relative to the white's response.
            val j = 100.0f * (ac / viewingConditions.aw).pow(viewingConditions.c * viewingConditions.z)
            val q = (4.0 / viewingConditions.c) * sqrt((j / 100.0f)) * (viewingConditions.aw + 4.0)
            val huePrime = if (hue < 20.14) hue + 360 else hue
            val eHue = (cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8).toFloat() * 0.25f
            val p1 = (eHue * (50000.0f / 13.0f) * viewingConditions.nc) * viewingConditions.ncb
            // t divides the scaled opponent magnitude sqrt(a² + b²) by u + 0.305. toInt inverts
            // the same relation through gamma.
            val t = (p1 * sqrt((a * a + b * b))) / (u + 0.305f)
            val alpha =
                (1.64 - 0.29.pow(viewingConditions.backgroundRatio.toDouble())).pow(0.73).toFloat() * t.toDouble().pow(0.9).toFloat()
            // Chroma is alpha * sqrt(J/100). For J = 25 it is half of alpha.
            val c = alpha * sqrt((j / 100.0)).toFloat()
            val colorfulness = viewingConditions.fLRoot * c
            // M compresses colorfulness logarithmically, and aStar and bStar are M projected onto
            // the hue angle.
            val m = 43.85965f * ln(1.0f + 0.0228f * colorfulness)

            val aStar = m * cos(hueRadians)
            val bStar = m * sin(hueRadians)
            // This J-derived value is what the brightness field holds.
            val s = 1.7f * j / (1.0f + 0.007f * j)
            return Cam16(hue, c, j, s, aStar, bStar)
        }

        /**
         * Builds an instance from J, chroma and hue without any color conversion, under the
         * default conditions. Nothing checks that the triple is reachable in sRGB, so toInt
         * returns whatever XYZToColor produces for it.
         */
        @JvmStatic
        fun fromLch(
            lightness: Float, chroma: Float, hue: Float
        ): Cam16 {
            val viewingConditions =
                CamViewingConditions.defaultConditions
            val alpha = chroma / sqrt((lightness / 100.0f))
            // Colorfulness, M and the brightness value are computed with the same formulas as
            // fromInt, so the two agree for the same J, chroma and hue.
            val colorfulness = viewingConditions.fLRoot * chroma
            val m = ln(colorfulness * 0.0228 + 1.0).toFloat() * 43.85965f
            val hueRadians = hue * Math.PI.toFloat() / 180.0f
            val aStar = m * cos(hueRadians)
            val bStar = m * sin(hueRadians)
            val s = 1.7f * lightness / (1.0f + 0.007f * lightness)
            return Cam16(hue, chroma, lightness, s, aStar, bStar)
        }
    }
}
