/*
 * Checks whether a CMS config response contains result.version and reports the outcome through the
 * owner's listener, which it casts to ForumCallback. On a match it records 1 under the owner's
 * sharedName preference. On a miss it retries once with /index.php appended to the CMS URL, then
 * reports failure.
 */
package app.forum.action;

import android.support.v4.media.StringConcat;

import org.json.JSONObject;

import com.melvodex.base.network.action.AjaxClient;

public final class VersionCheckCallback extends AjaxClient.ResultCallback {
    public VersionCheckCallback(ForumCmsLink owner, AjaxClient ajax) {
        this.owner = owner;
        this.ajax = ajax;
    }

    public final ForumCmsLink owner;
    public final AjaxClient ajax;

    @Override
    public void onSuccess(Object result) {
        boolean hasConfig = false;
        try {
            if (result != null) {
                JSONObject json = (JSONObject) result;
                if (json.has("result")) {
                    JSONObject cfg = ((JSONObject) json.opt("result"));
                    if (cfg.has("version")) {
                        hasConfig = true;
                        // commit stores the flag synchronously, before the listener is notified.
                        owner.prefs.edit().putInt(owner.sharedName, 1).commit();
                    }
                }
            }
        } catch (Exception e) {
            // Any cast or lookup failure counts as no config.
            hasConfig = false;
        }

        if (hasConfig) {  // melvodex forum
            ((ForumCallback) owner.listener).onResult(true);
        } else {
            // With retryCount starting below 1, one retry runs, and the next miss reports false.
            if (owner.retryCount < 1) {
                owner.retryCount += 1;
                // Example: a cmsUrl X becomes X/index.php on the owner, and the retry targets
                // X/index.php/?melvodex=config.
                owner.cmsUrl = StringConcat.appendAndToString(new StringBuilder(), owner.cmsUrl, "/index.php");
                String curl = StringConcat.appendAndToString(new StringBuilder(), owner.cmsUrl, "/?melvodex=config");
                // Passing this callback again sends the retry's response back through onSuccess.
                ajax.ajaxAction.ajaxGet(curl, this);
            } else {
                ((ForumCallback) owner.listener).onResult(false);
            }
        }
    }
}
