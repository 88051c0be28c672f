/*
 * Turns the search response into a list of UserBean for the emitter supplied by EmailSearchAction.
 * It only ever calls onNext, never onError or onCompleted, so subscribers get exactly one value
 * per response.
 */
package emailinvite;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Emitter;

import app.util.JsonObjectReader;

public final class UserSearchCallback extends AjaxClient.ResultCallback {
    public final EmailSearchAction action;
    public final Emitter emitter;

    public UserSearchCallback(EmailSearchAction action, Emitter emitter) {
        this.action = action;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object response) {
        ParsedResponse parsedResponse = ParsedResponse.parse(response);
        // A failed, unparsable or data-less response emits an empty list, while the branch below
        // can emit null. Subscribers must handle both.
        if (parsedResponse == null || !parsedResponse.success || parsedResponse.dataObject == null) {
            emitter.onNext(new ArrayList<>());
        } else {
            // an empty or unparsable "users" array is emitted as null
            ArrayList<UserBean> users;
            try {
                JSONArray array = new JsonObjectReader(parsedResponse.dataObject).optJsonArray("users");
                if (array != null && array.length() != 0) {
                    users = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object.
                        // That drops the whole result to null, even if earlier items parsed.
                        JsonObjectReader reader = new JsonObjectReader(array.getJSONObject(i));
                        UserBean bean = new UserBean();
                        // Response keys map to bean fields: au_id, email, username, is_following
                        // and avatar.
                        bean.setAuid(reader.optInt("au_id"));
                        bean.setEmail(reader.optString("email"));
                        bean.setTapaUsername(reader.optString("username"));
                        bean.setIsFollowing(reader.optBoolean("is_following"));
                        bean.setTapaAvatarUrl(reader.optString("avatar"));
                        users.add(bean);
                    }
                } else {
                    users = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                users = null;
            }
            emitter.onNext(users);
        }
    }
}
