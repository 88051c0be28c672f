package kotlin.jvm.internal;

import androidx.core.graphics.ColorUtils;
import app.consent.config.ConsentRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.internal.PlatformKt;

/**
 * Number parsing of ids sent as strings, the colour-appearance constants (sRGB, XYZ, CAM16, D65
 * white point) with their conversions, the consent screen's selected ids per category type,
 * serializer lookup, and the billing client's log lines.
 */
public final class n_2 {

    // ---- ids sent as strings ----------------------------------------------------------------

    /** The string as an int; null, blank or not a number gives 0. */
    public static int toIntOrZero(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The string as an int; a decimal is cut to its whole part, anything else gives 0. */
    public static int toIntTruncatingDecimals(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    // ---- exceptions and serializers ---------------------------------------------------------

    /** Adds the exception as suppressed to the wrapper. */
    public static void addSuppressed(Throwable wrapper, Throwable exception) {
        if (wrapper != exception) {
            wrapper.addSuppressed(exception);
        }
    }

    /** The serializer of the class (built with the element serializers of a generic class), or null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static KSerializer<?> serializerOrNull(KClass kClass, KSerializer... typeArgumentSerializers) {
        if (typeArgumentSerializers.length == 0) {
            return SerializersKt.serializerOrNull(kClass);
        }
        return PlatformKt.constructSerializerForGivenTypeArgs(kClass, typeArgumentSerializers);
    }

    // ---- consent selections -----------------------------------------------------------------

    private static final HashMap<Integer, List<Integer>> selectedIds = new HashMap<>();

    /**
     * The ids switched on for a category type, where the consent screens read them back and the
     * save takes them: a purpose's consent (96, 98) and special purposes and features (97, 100)
     * live in ConsentRules; other types keep a list of their own.
     */
    public static synchronized Collection<Integer> selectedIdsOfType(int type) {
        switch (type) {
            case 96:
            case 98:
                return ConsentRules.INSTANCE.getVendorIds();
            case 97:
            case 100:
                return ConsentRules.INSTANCE.getLegIntPurposeIds();
        }
        List<Integer> ids = selectedIds.get(type);
        if (ids == null) {
            ids = new ArrayList<>();
            selectedIds.put(type, ids);
        }
        return ids;
    }

    // ---- colour science ---------------------------------------------------------------------

    /** CAM16 RGB to XYZ. */
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    /** XYZ to CAM16 RGB. */
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** Linear sRGB to XYZ. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    /** The D65 white point in XYZ. */
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /** An sRGB component 0..255 made linear, on a 0..100 scale. */
    public static float linearized(int component) {
        float normalized = component / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Relative luminance Y of L* = 50, the mid-grey background. */
    public static float midGreyLuminance() {
        return yFromLStar(50.0f);
    }

    public static float yFromLStar(float lStar) {
        if (lStar > 8.0f) {
            return (float) Math.pow((lStar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        return lStar / (24389.0f / 27.0f) * 100.0f;
    }

    /** The grey of the L* lightness as ARGB. */
    public static int intFromLStar(float lStar) {
        if (lStar < 1.0f) {
            return 0xff000000;
        } else if (lStar > 99.0f) {
            return 0xffffffff;
        }
        float fy = (lStar + 16.0f) / 116.0f;
        float kappa = 24389.0f / 27.0f;
        float epsilon = 216.0f / 24389.0f;
        float yT = lStar > 8.0f ? fy * fy * fy : lStar / kappa;
        boolean cubeExceedsEpsilon = fy * fy * fy > epsilon;
        float xT = cubeExceedsEpsilon ? fy * fy * fy : lStar / kappa;
        float zT = cubeExceedsEpsilon ? fy * fy * fy : lStar / kappa;
        return ColorUtils.XYZToColor(xT * WHITE_POINT_D65[0], yT * WHITE_POINT_D65[1], zT * WHITE_POINT_D65[2]);
    }

    // ---- billing log events -----------------------------------------------------------------

    /** The billing log line for a failed call: why it failed, which billing call it was, and its result. */
    public static String C(int reason, int operation, com.android.billingclient.api.f_2 result) {
        return "reason " + reason + ", operation " + operation + ", response " + result.a + ": " + result.b;
    }
}
