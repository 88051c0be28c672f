package app.consent2;

import android.app.Activity;
import android.util.Log;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

/**
 * Shared helpers: the JSON instances the consent database converters use, the forums picked during
 * onboarding, and the measurement log's level check.
 */
public final class IabBinder {

    /** The forums picked during onboarding (filled by the sign-in flow). */
    public static ArrayList<MelvodexForum> forums;

    public static final IabBinder instance = new IabBinder();

    private static final String TAG = "FA";

    private IabBinder() {
    }

    /**
     * A Json instance configured by builderAction.
     */
    public static Json createJson(Function1<? super JsonBuilder, Unit> builderAction) {
        return JsonKt.Json(Json.Default, builderAction);
    }

    /**
     * The forums picked during onboarding, as a new list (empty when none were picked).
     */
    public static ArrayList<MelvodexForum> getMelvodexForums(Activity activity) {
        return forums == null ? new ArrayList<>() : new ArrayList<>(forums);
    }

    /**
     * Same list as getMelvodexForums: the forums the user selected.
     */
    public static ArrayList<MelvodexForum> getSelectedForums(Activity activity) {
        return getMelvodexForums(activity);
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
