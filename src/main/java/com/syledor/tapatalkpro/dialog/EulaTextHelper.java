/*
 * Fills a TextView with a localized consent sentence that links to the EULA and the privacy
 * policy. It uses the forum's addresses when a ForumStatus is given and built-in defaults
 * otherwise, and routes link taps to q_2.I.
 */
package com.syledor.tapatalkpro.dialog;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import app.follow2.AppUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import kotlin.reflect.q_2;

import app.text.LinkClickHandler;

public final class EulaTextHelper {
    public static void setupEulaText(Activity activity, TextView eulaTextView, ForumStatus forumStatus) {
        // Without an activity there are no resources to read, so the view is left untouched.
        if (activity == null) return;

        final String by_st = activity.getResources().getString(R.string.ob_bycontinuing);
        final String eula_st = activity.getResources().getString(R.string.ob_eula);
        final String and_st = activity.getResources().getString(R.string.ob_and);
        final String privacy_st = activity.getResources().getString(R.string.settings_policy);
        final String eulaUrl, privacyUrl;
        if (forumStatus == null)
            eulaUrl = "https://www.forumapp.example/end_user_license_agreement?from=app";
        else eulaUrl = AppUtils.getEulaUrlOrDefault(forumStatus);
        if (forumStatus == null)
            privacyUrl = "https://www.forumapp.example/privacy_policy?from=app";
        else privacyUrl = AppUtils.getPrivacyPolicyUrlOrDefault(forumStatus);

        // Builds HTML in the order prefix, EULA link, joiner, privacy link; the strings are
        // concatenated directly, so any spacing between words must come from the resources
        // themselves.
        String by_continue = by_st + "<a href='"
                + eulaUrl + "'>" + eula_st +
                "</a>" + and_st + "<a href='"
                + privacyUrl + "'>" + 
                privacy_st + "</a>";
        eulaTextView.setText(Html.fromHtml(by_continue));
        // This movement method takes over link handling, so every tapped URL reaches onUrlClicked;
        // both the EULA branch and the other branch pass it to q_2.I with the activity.
        eulaTextView.setMovementMethod(new LinkClickHandler() {
            @Override
            public void onUrlClicked(String url) {
                if (url.equalsIgnoreCase(eulaUrl)) {
                    q_2.I(activity, url);
                } else {
                    q_2.I(activity, url);
                }
            }
        });
    }
}
