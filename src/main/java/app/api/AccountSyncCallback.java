/*
 * Parses an account-list response and, for the forum held in the shared SyncState, copies the
 * matching account's identity fields into that forum and saves it. parse returns false when the
 * response can't be read or has no data, and true otherwise. onSuccess reports success only when
 * the result equals Boolean.TRUE. It hands that outcome to the Observer wrapped by the state's
 * listener and then completes it. The forum is filled in only while it has no user id yet.
 */
package app.api;

import app.forum.ForumManager;
import app.sync.ObserverSyncListener;
import app.util.JsonObjectReader;

import com.melvodex.base.model.ForumAccountBean;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

public final class AccountSyncCallback extends AjaxClient.ResultCallback {

    public final SyncState state;

    public AccountSyncCallback(SyncState state) {
        this.state = state;
    }

    @Override
    public Object parse(Object result) {
        ParsedResponse response = ParsedResponse.parse(result);
        // An unreadable response or one without data returns false instead of throwing.
        if (response == null) return false;
        if (!ParsedResponse.hasData(response)) return false;

        JsonObjectReader reader = new JsonObjectReader(response.dataObject);
        JSONArray accounts = reader.getJsonArray("accounts");
        // An absent or empty accounts array still counts as a successful parse and falls through
        // to return true.
        if (accounts != null && accounts.length() > 0) {
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject object = accounts.optJSONObject(i);
                if (object != null) {
                    ForumAccountBean accountBean = ForumAccountBean.getDataByJson(object);
                    // Entries that fail to convert are skipped without ending the loop.
                    if (accountBean == null) continue;
                    // Only an account whose fid equals this forum's id is applied, and only while
                    // getUserIdInt is 0 or less, so a forum that already has a user id is left as
                    // it is.
                    if (accountBean.fid == state.forum.getId().intValue() && state.forum.getUserIdInt() <= 0) {
                        state.forum.setUserId(accountBean.uid);
                        state.forum.setUserName(accountBean.username);
                        state.forum.setDisplayName(accountBean.displayName);
                        state.forum.setPostCount(accountBean.postCount);
                        state.forum.setmUseEmail(accountBean.use_au_email);
                        state.forum.setSsoStatus(accountBean.status);
                        // Persists the updated forum through the shared manager so the copied
                        // fields are kept beyond this callback.
                        ForumManager.Holder.INSTANCE.saveForum(state.forum);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onSuccess(Object result) {
        SyncState.SyncListener listener = state.listener;
        // With no listener set, the result is dropped.
        if (listener == null) return;
        // Any result other than Boolean.TRUE, including false, is reported as a failure.
        boolean success = result.equals(Boolean.TRUE);
        // The listener must be an ObserverSyncListener; any other implementation makes this cast
        // throw ClassCastException.
        ObserverSyncListener observerListener = (ObserverSyncListener) listener;
        Observer observer = observerListener.observer;
        // Emits one Boolean and then completes the observer.
        observer.onNext(Boolean.valueOf(success));
        observer.onCompleted();
    }

}
