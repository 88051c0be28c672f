/*
 * Turns the settings reply into one ForumSettings value on the Emitter, followed by completion. A
 * non-JSON reply or a false status becomes a TkRxException error, and request errors are passed on
 * unchanged.
 */
package app.social;

import com.syledor.tapatalkpro.bean.ForumSettings;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.util.TkRxException;
import app.util.JsonObjectReader;

import org.json.JSONObject;

import rx.Emitter;

public final class ForumSettingsCallback extends AjaxClient.ResultCallback {

    public final ForumSettingsFetcher loader;
    public final Emitter emitter;

    public ForumSettingsCallback(ForumSettingsFetcher loader, Emitter emitter) {
        super();
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object object) {
        if (object instanceof JSONObject) {
            JsonObjectReader reader = new JsonObjectReader((JSONObject) object);
            boolean status = reader.getBoolean("status");
            if (status) {
                JSONObject data = reader.getJsonObject("data");
                JsonObjectReader dataReader = new JsonObjectReader(data);
                ForumSettings forumSettings = new ForumSettings();
                // Missing fields fall back to defaults: empty strings for text, false for
                // can_delete and true for welcome_message_enable. A reply that lacks
                // welcome_message_enable therefore keeps the welcome message on.
                forumSettings.setLogo(dataReader.getStringOr("logo", ""));
                forumSettings.setCover(dataReader.getStringOr("header_img", ""));
                forumSettings.setName(dataReader.getStringOr("name", ""));
                forumSettings.setDescription(dataReader.getStringOr("description", ""));
                forumSettings.setCanDeleteGroup(dataReader.getBooleanOr(Boolean.FALSE, "can_delete"));
                forumSettings.setPrimaryColor(dataReader.getStringOr("color", ""));
                forumSettings.setEnableWelcomeMessage(dataReader.getBooleanOr(Boolean.TRUE, "welcome_message_enable"));
                forumSettings.setWelcomeMessage(dataReader.getStringOr("welcome_message", ""));
                // Exactly one value is emitted before completion, so subscribers see a single-item
                // stream.
                emitter.onNext(forumSettings);
                emitter.onCompleted();
            } else {
                // Both failure paths use the same message, so subscribers cannot tell a false
                // status from a non-JSON reply by its text.
                emitter.onError(new TkRxException("requesting failed"));
            }
        } else {
            emitter.onError(new TkRxException("requesting failed"));
        }
    }

    @Override
    public final void onError(Exception e) {
        emitter.onError(e);
    }
}
