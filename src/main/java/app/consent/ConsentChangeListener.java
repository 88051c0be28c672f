/*
 * Keeps the store's JSON cache of IAB TCF values in step with the default preferences. The store
 * builds this listener with itself, its preferences and a context, then registers it. On each
 * change callback the listener checks the source and the key, re-reads just that key through
 * ConsentReader, and overwrites the matching entry in the store's tcfValues. Store and listener
 * share that one JSONObject, so anything reading it through the store sees the refreshed value
 * once the callback returns.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;

import tcf.ConsentReader;

public final class ConsentChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Owner of the shared tcfValues cache that each handled change writes into.
     */
    public final ConsentStore store;

    /**
     * The only preferences instance whose changes count; callbacks from any other instance are
     * dropped.
     */
    public final SharedPreferences preferences;

    /**
     * Handed to each ConsentReader.readValue call made on a change.
     */
    public final Context context;

    public ConsentChangeListener(final ConsentStore store,
                                 final SharedPreferences preferences,
                                 final Context context) {
        this.store = store;
        this.preferences = preferences;
        this.context = context;
    }

    // Re-reads a changed IAB TCF value into the store's cached values.
    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPrefs,
                                                final String tcfKey) {
        // Compares with equals, so if this listener is also registered on another preferences
        // file, its events are ignored here.
        if (!sharedPrefs.equals(this.preferences)) {
            return;
        }
        // Android passes a null key when the preferences are cleared; there is no single entry to
        // refresh, so the cache is left as it is.
        if (tcfKey == null) {
            return;
        }
        try {
            // Only the eighteen IABTCF_ keys that the store loads at construction are handled; any
            // other key matches no case and leaves the cache untouched. Each case reads its key
            // afresh and puts it back under the same name, so a write of IABTCF_gdprApplies
            // replaces that one entry and no other.
            switch (tcfKey) {
                case "IABTCF_CmpSdkID":
                    // With Android's org.json, a null result from the read makes put remove the
                    // entry rather than store a null.
                    this.store.tcfValues.put("IABTCF_CmpSdkID", ConsentReader.readValue(this.context, "IABTCF_CmpSdkID"));
                    break;
                case "IABTCF_CmpSdkVersion":
                    this.store.tcfValues.put("IABTCF_CmpSdkVersion", ConsentReader.readValue(this.context, "IABTCF_CmpSdkVersion"));
                    break;
                case "IABTCF_PolicyVersion":
                    this.store.tcfValues.put("IABTCF_PolicyVersion", ConsentReader.readValue(this.context, "IABTCF_PolicyVersion"));
                    break;
                case "IABTCF_gdprApplies":
                    this.store.tcfValues.put("IABTCF_gdprApplies", ConsentReader.readValue(this.context, "IABTCF_gdprApplies"));
                    break;
                case "IABTCF_PublisherCC":
                    this.store.tcfValues.put("IABTCF_PublisherCC", ConsentReader.readValue(this.context, "IABTCF_PublisherCC"));
                    break;
                case "IABTCF_PurposeOneTreatment":
                    this.store.tcfValues.put("IABTCF_PurposeOneTreatment", ConsentReader.readValue(this.context, "IABTCF_PurposeOneTreatment"));
                    break;
                case "IABTCF_UseNonStandardStacks":
                    this.store.tcfValues.put("IABTCF_UseNonStandardStacks", ConsentReader.readValue(this.context, "IABTCF_UseNonStandardStacks"));
                    break;
                case "IABTCF_TCString":
                    this.store.tcfValues.put("IABTCF_TCString", ConsentReader.readValue(this.context, "IABTCF_TCString"));
                    break;
                case "IABTCF_VendorConsents":
                    this.store.tcfValues.put("IABTCF_VendorConsents", ConsentReader.readValue(this.context, "IABTCF_VendorConsents"));
                    break;
                case "IABTCF_VendorLegitimateInterests":
                    this.store.tcfValues.put("IABTCF_VendorLegitimateInterests", ConsentReader.readValue(this.context, "IABTCF_VendorLegitimateInterests"));
                    break;
                case "IABTCF_PurposeConsents":
                    this.store.tcfValues.put("IABTCF_PurposeConsents", ConsentReader.readValue(this.context, "IABTCF_PurposeConsents"));
                    break;
                case "IABTCF_PurposeLegitimateInterests":
                    this.store.tcfValues.put("IABTCF_PurposeLegitimateInterests", ConsentReader.readValue(this.context, "IABTCF_PurposeLegitimateInterests"));
                    break;
                case "IABTCF_SpecialFeaturesOptIns":
                    this.store.tcfValues.put("IABTCF_SpecialFeaturesOptIns", ConsentReader.readValue(this.context, "IABTCF_SpecialFeaturesOptIns"));
                    break;
                case "IABTCF_PublisherRestrictions":
                    this.store.tcfValues.put("IABTCF_PublisherRestrictions", ConsentReader.readValue(this.context, "IABTCF_PublisherRestrictions"));
                    break;
                case "IABTCF_PublisherConsent":
                    this.store.tcfValues.put("IABTCF_PublisherConsent", ConsentReader.readValue(this.context, "IABTCF_PublisherConsent"));
                    break;
                case "IABTCF_PublisherLegitimateInterests":
                    this.store.tcfValues.put("IABTCF_PublisherLegitimateInterests", ConsentReader.readValue(this.context, "IABTCF_PublisherLegitimateInterests"));
                    break;
                case "IABTCF_PublisherCustomPurposesConsents":
                    this.store.tcfValues.put("IABTCF_PublisherCustomPurposesConsents", ConsentReader.readValue(this.context, "IABTCF_PublisherCustomPurposesConsents"));
                    break;
                case "IABTCF_PublisherCustomPurposesLegitimateInterests":
                    this.store.tcfValues.put("IABTCF_PublisherCustomPurposesLegitimateInterests", ConsentReader.readValue(this.context, "IABTCF_PublisherCustomPurposesLegitimateInterests"));
                    break;
            }
        } catch (JSONException jsonException) {
            // A failed read or put is only logged; the entry keeps whatever value it held before
            // this change.
            Log.e("com.brandio.ads.consent", jsonException.getLocalizedMessage());
        }
    }
}
