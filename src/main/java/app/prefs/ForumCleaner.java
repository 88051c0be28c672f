package app.prefs;

import android.content.Context;

/**
 * A forum's own signature settings in the "sig_prefs" file (keys from SignaturePrefs), and their
 * removal when the forum leaves the account.
 */
public final class ForumCleaner {

    public static String signatureSwitchKey(int forumId) {
        return SignaturePrefs.getShowSignatureKey(forumId);
    }

    /** The signature the user set for the forum, or null. */
    public static String getCustomSignature(Context context, int forumId) {
        return context.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE).getString(SignaturePrefs.getSignatureKey(forumId), null);
    }

    public static void clear(Context context, int forumId) {
        context.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE).edit()
                .remove(SignaturePrefs.getShowSignatureKey(forumId))
                .remove(SignaturePrefs.getSignatureKey(forumId))
                .apply();
    }
}
