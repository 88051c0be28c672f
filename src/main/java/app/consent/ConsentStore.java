/*
 * Builds an in-memory JSONObject of IAB TCF values from the default preferences, then keeps it
 * current by registering a ConsentChangeListener that rewrites single entries as keys change. The
 * constructor reads all eighteen keys in one pass and registers the listener. It then reads
 * consent-related entries from a separate private preferences file named com.brandio. Callers read
 * tcfValues directly; it is public, mutated in place and never replaced.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brandio.ads.consent.ConsentState;

import org.json.JSONException;
import org.json.JSONObject;

import tcf.ConsentReader;

public final class ConsentStore {
    public final SharedPreferences preferences;
    /**
     * Keyed by the IABTCF_ names themselves; filled in the constructor and later updated by the
     * listener, which holds a reference to this store.
     */
    public final JSONObject tcfValues = new JSONObject();
    /**
     * Held in a field because SharedPreferences keeps registered listeners only through weak
     * references; without this reference the listener could be garbage-collected and updates would
     * stop.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    public ConsentStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // All puts share one try, so a JSONException at, say, the fifth key skips the remaining
        // thirteen. Those entries stay absent until their own key changes and the listener adds
        // them.
        try {
            tcfValues.put("IABTCF_CmpSdkID", ConsentReader.readValue(context, "IABTCF_CmpSdkID"));
            tcfValues.put("IABTCF_CmpSdkVersion", ConsentReader.readValue(context, "IABTCF_CmpSdkVersion"));
            tcfValues.put("IABTCF_PolicyVersion", ConsentReader.readValue(context, "IABTCF_PolicyVersion"));
            tcfValues.put("IABTCF_gdprApplies", ConsentReader.readValue(context, "IABTCF_gdprApplies"));
            tcfValues.put("IABTCF_PublisherCC", ConsentReader.readValue(context, "IABTCF_PublisherCC"));
            tcfValues.put("IABTCF_PurposeOneTreatment", ConsentReader.readValue(context, "IABTCF_PurposeOneTreatment"));
            tcfValues.put("IABTCF_UseNonStandardStacks", ConsentReader.readValue(context, "IABTCF_UseNonStandardStacks"));
            tcfValues.put("IABTCF_TCString", ConsentReader.readValue(context, "IABTCF_TCString"));
            tcfValues.put("IABTCF_VendorConsents", ConsentReader.readValue(context, "IABTCF_VendorConsents"));
            tcfValues.put("IABTCF_VendorLegitimateInterests", ConsentReader.readValue(context, "IABTCF_VendorLegitimateInterests"));
            tcfValues.put("IABTCF_PurposeConsents", ConsentReader.readValue(context, "IABTCF_PurposeConsents"));
            tcfValues.put("IABTCF_PurposeLegitimateInterests", ConsentReader.readValue(context, "IABTCF_PurposeLegitimateInterests"));
            tcfValues.put("IABTCF_SpecialFeaturesOptIns", ConsentReader.readValue(context, "IABTCF_SpecialFeaturesOptIns"));
            tcfValues.put("IABTCF_PublisherRestrictions", ConsentReader.readValue(context, "IABTCF_PublisherRestrictions"));
            tcfValues.put("IABTCF_PublisherConsent", ConsentReader.readValue(context, "IABTCF_PublisherConsent"));
            tcfValues.put("IABTCF_PublisherLegitimateInterests", ConsentReader.readValue(context, "IABTCF_PublisherLegitimateInterests"));
            tcfValues.put("IABTCF_PublisherCustomPurposesConsents", ConsentReader.readValue(context, "IABTCF_PublisherCustomPurposesConsents"));
            tcfValues.put("IABTCF_PublisherCustomPurposesLegitimateInterests", ConsentReader.readValue(context, "IABTCF_PublisherCustomPurposesLegitimateInterests"));
        } catch (JSONException jsonException) {
            Log.e("com.brandio.ads.consent", jsonException.getLocalizedMessage());
        }

        // Registered after the initial pass has finished, so change callbacks only begin to
        // overwrite entries once the first read is done.
        changeListener = new ConsentChangeListener(this, preferences, context);
        preferences.registerOnSharedPreferenceChangeListener(changeListener);

        // A separate private file from the default preferences; the listener does not watch it, so
        // these values are read only here.
        SharedPreferences brandioPreferences = context.getSharedPreferences("com.brandio", Context.MODE_PRIVATE);
        // An absent entry defaults to UNKNOWN's name; valueOf throws IllegalArgumentException for
        // a stored name that matches no ConsentState constant, and the catch absorbs it.
        String consentStateName = brandioPreferences.getString("consentState", ConsentState.UNKNOWN.name());
        try {
            ConsentState.valueOf(consentStateName);
        } catch (IllegalArgumentException exception) {
            ConsentState consentState = ConsentState.UNKNOWN;
        }

        String gdprStateName = brandioPreferences.getString("gdpr", ConsentState.UNKNOWN.name());
        try {
            ConsentState.valueOf(gdprStateName);
        } catch (IllegalArgumentException exception) {
            ConsentState gdprState = ConsentState.UNKNOWN;
        }

        // Absent entries fall back to an empty string, 0 and false respectively.
        String consentWording = brandioPreferences.getString("consentWordingChanged", "");
        long consentLastChangeTs = brandioPreferences.getLong("consentLastChangeTs", 0);
        boolean consentChanged = brandioPreferences.getBoolean("consentChanged", false);
    }
}
