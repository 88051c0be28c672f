package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import account.session.UserPrefs;
import app.util.ToastUtils;

import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.base.network.action.ProfileUpdateAction;
import com.melvodex.base.network.engine.ParsedResponse;

/**
 * Callback invoked after the GDPR consent save request completes.
 *
 * If the save succeeds, the consent value is persisted in {@link UserPrefs} and applied to the
 * ad SDKs. If the save fails, consent is reset to {@code 0}.
 *
 * When {@code openSettingsOnSave} is true, the user is also navigated to the settings screen
 * after a successful save.
 */
public final class GdprConsentCallback implements ProfileUpdateAction.ProfileUpdateCallback {

    public final int consentStatus;
    public final boolean openSettingsOnSave;
    public final Context context;

    /**
     * Creates a new callback instance to handle the result of an API call
     * to save the user's GDPR consent status.
     *
     * @param activity The settings activity that triggered the request;
     *                 used as the context for the follow-up work.
     * @param report The user's GDPR consent status (1 for personalized, 0 for declined)
     */
    public GdprConsentCallback(MelvodexAccountSettingsActivity activity, int report) {
        this.consentStatus = report;
        this.context = activity;
        this.openSettingsOnSave = false; // Always false
    }

    @Override
    public void onProfileUpdated(ParsedResponse profileResponse) {
        // Only a non-null response with success set counts as saved; a null response takes the
        // failure path.
        if (profileResponse != null && profileResponse.success) {
            SharedPreferences.Editor editor = UserPrefs.getInstance().prefs.edit();
            editor.putInt("gdpr", consentStatus);
            // commit() writes synchronously, so the stored value is in place before the SDKs are
            // updated below.
            editor.commit();
            ConsentManager.applyConsent(context, consentStatus);

            // The constructor sets this to false, so the navigation below never runs for instances
            // built here.
            if (openSettingsOnSave) {
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("channel", "settings");
                intent.putExtra("from_manage_settings", true);
                ((Activity)context).startActivityForResult(intent, 10);
            }

        } else {
            // On any failure, including a null response, consent falls back to 0 rather than
            // keeping the requested value.
            SharedPreferences.Editor editor = UserPrefs.getInstance().prefs.edit();
            editor.putInt("gdpr", 0);
            editor.commit();
            ConsentManager.applyConsent(context, 0);

            // A null response gets no toast; only a real response has a description to show.
            if (profileResponse != null) {
                ToastUtils.show(context, profileResponse.description);
            }
        }
    }

}
