package app.signature;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import app.prefs.SignaturePrefs;
import app.util.StringUtils;

/**
 * The signature the settings show for a forum: the text the user saved for it, else the forum's
 * own signature, else the app's default one.
 */
public final class SignatureHelper {

    public static String getSignature(Context context, ForumStatus forumStatus, int forumId, String aliasType) {
        String saved = context.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE)
                .getString(SignaturePrefs.getSignatureKey(forumId), null);
        if (saved != null) {
            return saved;
        }
        if (forumStatus != null && forumStatus.getRebrandingConfig() != null
                && !StringUtils.isEmpty(forumStatus.getRebrandingConfig().getSignatureString())) {
            return forumStatus.getRebrandingConfig().getSignatureString().trim();
        }
        return "Sent from my [device_name] using [url]Example Community mobile app[/url]";
    }
}
