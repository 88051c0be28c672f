/*
 * Opens the user's choice of email app with a feedback message prefilled. The body starts with
 * blank lines, followed by a device section. That section holds device ID, model, Android and app
 * versions, fixed build strings, account fields and the Google Play services version. A list of
 * followed forum URLs comes last. Recipient, subject and body all go into one ACTION_SEND intent,
 * which is wrapped in a chooser.
 */
package app.forum.actions2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.util.ArrayList;

import account.session.UserPrefs;
import app.util.AppUtil;
import app.util.DeviceInfo;
import app.util.StringUtils;
import cache.CacheDirectories;
import app.forum.ForumManager;

public final class FeedbackEmailSender {
    public static void sendFeedbackEmail(Activity activity) {
        UserPrefs userPrefs = UserPrefs.getInstance();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BYO Feedback");
        // The leading blank lines leave room above the diagnostics for the user's own text.
        String msg = "\n\n\n------Device------\n";
        msg = msg + "Device ID : " + CacheDirectories.formatId(DeviceInfo.getDeviceId(activity));
        msg = msg + "\nBuild.MODEL : " + Build.MODEL;
        msg = msg + "\nAndroid Version : " + Build.VERSION.RELEASE;
        msg = msg + "\nApp Version : " + AppUtil.getAppVersionName(activity);
        msg = msg + "\nBuild version : 21600038";
        msg = msg + "\nCode base : 2023072501";
        msg = msg + "\nTT ID : " + userPrefs.getAuid();
        msg = msg + "\nTT Username : " + userPrefs.getUsername();
        // The two account booleans are reported as words: silent or normal login, confirmed or
        // unconfirmed status.
        msg = msg + "\nTT LoginType : " + (userPrefs.isLoggedInWithoutEmail() ? "silent" : "normal");
        msg = msg + "\nTT Status : " + (userPrefs.isStatusActive() ? "confirmed" : "unconfirmed");
        if (!StringUtils.isEmpty(null)) {
            msg = msg + "\nMobile Operator : null";
        }
        int playServicesVersion = 0;
        try {
            // Reads the versionCode of the Google Play services package; the literal name must
            // match that installed package exactly.
            playServicesVersion = activity.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (Exception e) {
            // version stays 0 when Google Play services is not installed
        }
        msg = msg + "\nGoogle Play services Version : " + playServicesVersion;
        msg = msg + "\n \n \n ";
        msg = msg + "\n ------Forum URLs------";
        // Each followed forum adds one line indented by two spaces; an empty list leaves the URL
        // header with no entries.
        ArrayList<MelvodexForum> followList = ForumManager.ForumManagerHolder.ForumFollowChecker.getFollowList(activity);
        for (int i = 0; i < followList.size(); i++) {
            msg = msg + "\n  " + followList.get(i).getUrl();
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // The chooser title comes from resources, and the user picks which app sends the message.
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.choose_email_client)));
    }
}
