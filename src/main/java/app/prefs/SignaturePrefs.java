package app.prefs;

/** Keys of a forum's signature settings in the "sig_prefs" file. */
public final class SignaturePrefs {

    /** Whether the signature is added to posts in the forum (default on). */
    public static String getShowSignatureKey(int forumId) {
        return "show_signature_" + forumId;
    }

    /** The signature text the user set for the forum. */
    public static String getSignatureKey(int forumId) {
        return "signature_" + forumId;
    }
}
