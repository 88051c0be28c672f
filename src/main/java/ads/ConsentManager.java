package ads;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.base.network.action.ProfileUpdateAction;

import java.util.HashMap;

/**
 * Helper class for managing GDPR consent for the current user.
 */
public final class ConsentManager {
    /**
     * Applies the given consent decision to the ad SDKs.
     *
     * @param context Used to set ad network properties.
     * @param consentStatus The consent decision: 1 for personalized, 0 for non-personalized, -1 for unknown
     */
    public static void applyConsent(final Context context, int consentStatus) {
        HashMap<String, String> extras = new HashMap<String, String>();
        // This map is filled but never passed on, so it has no effect on the SDKs.
        extras.put("IAB", "");

        // Values other than 1, 0 and -1 change nothing.
        if (consentStatus == 1) {
            AppLovinPrivacySettings.setHasUserConsent(true, context);
            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED,"programmatic");
        } else if (consentStatus == 0){
            AppLovinPrivacySettings.setHasUserConsent(false, context);
            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED,"programmatic");
        } else if (consentStatus == -1){
            // For -1 the AppLovin consent flag is left as it was; only the consent library status
            // is reset.
            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.UNKNOWN,"programmatic");
        }
    }

    /**
     * Sends the given consent decision to the server.
     *
     * Consent value is persisted on the device and applied to the SDKs after
     * the network request completes in a callback.
     *
     * @param activity The given settings activity to provide context for SDKs.
     * @param report The consent status of the user
     */
    public static void saveConsent(MelvodexAccountSettingsActivity activity, int report) {
        // AppLovin is updated before the server replies; the callback later confirms the value or
        // resets it to 0 on failure.
        if (1 == report) {
            AppLovinPrivacySettings.setHasUserConsent(true, activity);
        } else if (report == 0) {
            AppLovinPrivacySettings.setHasUserConsent(false, activity);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The status is sent as its decimal string, for example 1 becomes "1".
        params.put("gdpr", report + "");
        ProfileUpdateAction updateAction = new ProfileUpdateAction(activity);
        updateAction.updateProfile(params, new GdprConsentCallback(activity, report));
    }
}
