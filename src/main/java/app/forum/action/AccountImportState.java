/*
 * Holds the shared state of one batch account import: parallel lists that ByoAccountsCallback
 * reads at the same index, so the entries at index i describe one forum account, together with the
 * activity, the entry callback and the forum store.
 */
package app.forum.action;

import android.app.Activity;

import app.click.AccountEntryCallback;

import app.forum.ForumManager;

import java.util.ArrayList;

public final class AccountImportState {
    public final String channel;
    public final ArrayList<String> displayNames;
    public final ArrayList<String> forumUrls = new ArrayList();
    public String hint = "";
    public final AccountEntryCallback listener;
    public String selected = null;
    public final ArrayList<String> userIds;
    public final ArrayList<String> userNames;
    public String label = "";
    public final ForumManager store;
    public final ArrayList<String> passwords;
    public final Activity activity;

    public interface AccountImportListener {
    }

    public AccountImportState(Activity activity, AccountEntryCallback accountImportListener) {
        new ArrayList<>();
        this.userIds = new ArrayList();
        this.userNames = new ArrayList();
        this.displayNames = new ArrayList();
        this.passwords = new ArrayList();
        // The store is the single ForumManager instance from its holder, so saves made through
        // this state land in the same store the rest of the app reads.
        this.store = ForumManager.ForumManagerHolder.INSTANCE;
        this.activity = activity;
        // Channel tag that ByoAccountsCallback stamps on every forum it imports, through
        // setFromByoAccountChannel.
        this.channel = "byo";
        this.listener = accountImportListener;
    }
}
