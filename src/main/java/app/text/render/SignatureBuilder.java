/*
 * Builds the post signature text for a forum. buildSignature first checks the global and per-forum
 * switches in the sig_prefs preferences, then starts from getSignature's default. It may then swap
 * in the user's custom signature, and on rebranded builds it fills in the device name and rewrites
 * [URL] tags. getSendSignature is the entry point for signatures about to be sent, and the
 * aliasType string decides which of these steps run.
 */
package app.text.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.AppConfig;
import app.prefs.ForumCleaner;
import app.base2.BaseActivity;
import app.util.ForumRegistry;
import app.util.StringUtils;

public final class SignatureBuilder {
    /**
     * Rebranded builds use the forum's rebranding signature, looking the forum up by id when none
     * is passed. An empty value falls back to the built-in default. Other builds format
     * melvodex_singature_2 with the device model.
     */
    public static String getSignature(BaseActivity activity, ForumStatus forumStatus, int tapaForumId) {
        String signature;
        if (AppConfig.instance.rebranded) {
            if(forumStatus == null)
                forumStatus = ForumRegistry.Holder.INSTANCE.getStatus(tapaForumId);
            signature = (forumStatus != null
                && forumStatus.getRebrandingConfig() != null)
                ? forumStatus.getRebrandingConfig().getSignatureString().trim()
                : null;
            if (StringUtils.isEmpty(signature)) {
                signature = "Sent from my [device_name] using [url]Example Community mobile app[/url]";
            }
        } else {
            signature = activity.getString(R.string.melvodex_singature_2, Build.MODEL);
        }
        return signature;
    }

    /**
     * Takes the id from the forum itself, so forumStatus must not be null here.
     */
    public static String getSendSignature(BaseActivity activity, ForumStatus forumStatus) {
        int tapaForumId = forumStatus.getId();
        return buildSignature(activity, forumStatus, tapaForumId, "send_signature");
    }

    public static String buildSignature(BaseActivity activity, ForumStatus forumStatus,
         int tapaForumId, String aliasType) {
        // original_signature and settings_signature skip both preference switches, so they still
        // return text when signatures are turned off.
        boolean isMelvodexRequest = "original_signature".equals(aliasType)
                || "settings_signature".equals(aliasType);
        if (!isMelvodexRequest) {
            SharedPreferences ps = activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE);
            // Both the global switch and the per-forum switch count as on when no value has been
            // stored.
            boolean mainOn = ps.getBoolean("main_switch", true);
            if (!mainOn) {
                return null;
            }
        }

        if (!isMelvodexRequest) {
            SharedPreferences ps = activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE);
            boolean siteOn = ps.getBoolean(ForumCleaner.signatureSwitchKey(tapaForumId), true);
            if (!siteOn) {
                return null;
            }
        }

        String signature = getSignature(activity, forumStatus, tapaForumId);
        // Without a forum or its melvodexForum, the default from getSignature is returned
        // unchanged, skipping custom signatures and placeholder rewriting.
        if (forumStatus == null || forumStatus.melvodexForum == null) {
            return signature;
        }

        // settings_signature returns the custom signature, or the default when there is none,
        // before sig type and placeholder handling.
        if ("settings_signature".equals(aliasType)) {
            String sig = ForumCleaner.getCustomSignature(activity, tapaForumId);
            return sig == null ? getSignature(activity, forumStatus, tapaForumId) : sig;
        }

        // Sig type 1 prefers the custom signature and falls back to the default. Type 0 and every
        // other value keep the default.
        int type = forumStatus.getSigType(activity);
        if(type == 0) {

        } else if (type == 1) {
            signature = ForumCleaner.getCustomSignature(activity, tapaForumId);
            if (signature == null) {
                signature = getSignature(activity, forumStatus, tapaForumId);
            }
        }

        // Placeholder rewriting applies only on rebranded builds and never to display_signature.
        if (AppConfig.instance.rebranded && !aliasType.equals("display_signature")
                && !aliasType.equals("settings_signature")) {
            // Only send_signature keeps a link. Other types reduce each [URL]...[/URL] pair to its
            // inner text.
            boolean showShortUrl = "send_signature".equals(aliasType);
            if (!StringUtils.isEmpty(signature)) {
                // Every [device_name], in any letter case, becomes Build.MODEL.
                signature = Pattern.compile("\\[device_name\\]", Pattern.CASE_INSENSITIVE).matcher(signature)
                        .replaceAll(android.os.Build.MODEL);
                // The lazy (.*?) makes each tag pair match separately. For a type other than send,
                // [url]a[/url] x [url]b[/url] gives a x b.
                Matcher urlMatch = Pattern.compile("\\[URL\\](.*?)\\[/URL\\]", Pattern.CASE_INSENSITIVE)
                        .matcher(signature);
                // find() only checks that a match exists; replaceAll resets the matcher and
                // replaces every pair, not only the first one found.
                if (urlMatch.find())
                    signature = !showShortUrl ? urlMatch.replaceAll("$1") : urlMatch.replaceAll("[URL=https://r.example/byo?rid=00000]$1[/URL]");
            }
        }

        return signature;
    }
}
