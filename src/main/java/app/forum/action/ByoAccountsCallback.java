/*
 * Handles the server reply to a batch account import. For each forum URL in the shared
 * AccountImportState, it builds a forum object from the matching JSON entry, copies the non-empty
 * credential fields at the same index, syncs it and saves it. If the store then holds no accounts,
 * it opens the onboarding entry screen and finishes the current activity. The same check also runs
 * after a non-JSON reply and after an exception.
 */
package app.forum.action;

import android.content.Intent;

import app.follow2.AppUtils;
import app.util.StringUtils;

import app.click.AccountEntryCallback;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class ByoAccountsCallback extends AjaxClient.ResultCallback<Object> {
    public final AccountImportState state;

    public ByoAccountsCallback(AccountImportState accountImportState) {
        this.state = accountImportState;
    }

    @Override
    public final void onSuccess(Object obj) {
        AccountImportState accountImportState = this.state;
        // A reply that is null or not a JSONObject skips the import and goes straight to the
        // empty-store check at the end.
        if (obj != null && (obj instanceof JSONObject)) {
            JSONObject jSONObject = (JSONObject) obj;
            try {
                MelvodexForum melvodexForum;
                // forumUrls drives the loop, and each other list is read at the same index i. A
                // list that is non-empty but shorter than forumUrls throws
                // IndexOutOfBoundsException, which the catch below absorbs after the earlier
                // forums are already saved.
                for (int i = 0; i < accountImportState.forumUrls.size(); i++) {
                    // Each URL is used as a key into the reply. A missing key makes JSONObject.get
                    // throw JSONException, which ends the loop through the catch.
                    melvodexForum = androidx.datastore.preferences.core.c_2.v((JSONObject) jSONObject.get(accountImportState.forumUrls.get(i)));
                    melvodexForum.setFromByoAccountChannel(accountImportState.channel);
                    // User names and display names arrive URL-encoded and are decoded as UTF-8.
                    // Null or empty entries are skipped, so the setter is not called.
                    if (!(accountImportState.userNames == null || accountImportState.userNames.size() <= 0 || accountImportState.userNames.get(i) == null || ((String) accountImportState.userNames.get(i)).equals(""))) {
                        melvodexForum.setUserName(URLDecoder.decode((String) accountImportState.userNames.get(i), "utf-8"));
                    }
                    if (!(accountImportState.displayNames == null || accountImportState.displayNames.size() <= 0 || accountImportState.displayNames.get(i) == null || ((String) accountImportState.displayNames.get(i)).equals(""))) {
                        melvodexForum.setDisplayName(URLDecoder.decode((String) accountImportState.displayNames.get(i), "utf-8"));
                    }
                    if (!(accountImportState.passwords == null || accountImportState.passwords.size() <= 0 || accountImportState.passwords.get(i) == null || ((String) accountImportState.passwords.get(i)).equals(""))) {
                        // The stored password string goes through StringUtils.toUtf8Bytes before being
                        // set as the raw password.
                        melvodexForum.setRawPassword(new String(StringUtils.toUtf8Bytes((String) accountImportState.passwords.get(i))));
                    }
                    // The user ID is copied as it is, with no URL decoding.
                    if (!(accountImportState.userIds == null || accountImportState.userIds.size() <= 0 || accountImportState.userIds.get(i) == null || ((String) accountImportState.userIds.get(i)).equals(""))) {
                        melvodexForum.setUserId((String) accountImportState.userIds.get(i));
                    }
                    // Each forum is synced and saved before the next index is read, so a failure
                    // part-way through keeps the forums already processed.
                    AppUtils.syncForumAccount(accountImportState.activity, melvodexForum);
                    accountImportState.store.saveForum(melvodexForum);
                }
                // After the loop, an empty store sends the user to onboarding instead of leaving
                // them on the current screen.
                if (accountImportState.store.getAccounts(accountImportState.activity).size() <= 0) {
                    Intent intent = new Intent(accountImportState.activity, ObEntryActivity.class);
                    accountImportState.activity.startActivity(intent);
                    accountImportState.activity.finish();
                    return;
                }
                AccountEntryActivity entryActivity = (AccountEntryActivity) ((AccountEntryCallback) accountImportState.listener).activity;
                return;
            } catch (Exception e) {
                // A failure inside the loop falls back to the same empty-store check. When
                // accounts exist, it returns without any message.
                if (accountImportState.store.getAccounts(accountImportState.activity).size() <= 0) {
                    Intent intent = new Intent(accountImportState.activity, ObEntryActivity.class);
                    accountImportState.activity.startActivity(intent);
                    accountImportState.activity.finish();
                    return;
                }
                return;
            }
        }
        if (accountImportState.store.getAccounts(accountImportState.activity).size() <= 0) {
            Intent intent2 = new Intent(accountImportState.activity, ObEntryActivity.class);
            accountImportState.activity.startActivity(intent2);
            accountImportState.activity.finish();
        }
    }
}
