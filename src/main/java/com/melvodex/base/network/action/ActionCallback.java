/*
 * Reads one forum-config response into a MelvodexForum and a RebrandingConfig, then calls the
 * receiver once at the end of onResult whenever a receiver is set. The forum is filled field by
 * field from the response's data object. The same JSON is then parsed into the config. When the
 * config carries a custom color, that color is normalized onto the forum and also written to the
 * default shared preferences through contextHolder's context.
 */
package com.melvodex.base.network.action;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.datastore.preferences.core.AdListParser;

import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ParsedResponse;

import app.util.JsonObjectReader;
import app.util.StringUtils;

import org.json.JSONObject;

/**
 * Turns a forum-config response into a MelvodexForum and RebrandingConfig and hands both to the
 * receiver; both are null when the response failed or had no data.
 */
public final class ActionCallback implements UrlRequester.EngineResultCallback {

    /**
     * Supplies the Context used to open the default shared preferences when a config is found.
     */
    public final ActionContextHolder contextHolder;
    public final String colorMarker;
    public final ActionContextHolder.ContextCallback callback;

    /**
     * The receiver is stored under the ContextCallback type and cast back to ForumConfigReceiver
     * in onResult; this constructor is the only place the field is set, so that cast holds.
     */
    public ActionCallback(ActionContextHolder contextHolder, ForumConfigReceiver callback) {
        this.contextHolder = contextHolder;
        this.callback = callback;
        colorMarker = "92498";
    }

    @Override
    public void onResult(ParsedResponse response) {
        // With no receiver the response is dropped entirely, so no preferences are written either.
        if (callback == null) {
            return;
        }
        MelvodexForum forum = null;
        RebrandingConfig config = null;
        // All three conditions must hold; otherwise forum and config both stay null and are
        // delivered that way.
        if (response != null && response.dataObject != null
            && response.success) {
            forum = new MelvodexForum();
            JSONObject responseJson = response.dataObject;
            // An exception from any field stops reading at that field, leaving the rest of the
            // forum at its defaults. The partly filled forum still goes through the config step
            // and on to the receiver.
            try {
                JsonObjectReader reader = new JsonObjectReader(responseJson);
                forum.setId(reader.getInt("forum_id", 0));
                forum.setName(reader.getString("forum_name", ""));
                forum.setDescription(reader.getOptionalString("forum_description"));
                forum.setIconUrl(reader.getString("forum_logo", ""));
                forum.setFeed(reader.getBoolean("feed"));
                forum.setCms_url(reader.getOptionalString("cms_url"));
                forum.setExt(reader.getOptionalString("ext"));
                forum.setFolder(reader.getOptionalString("mobiquo_dir"));
                forum.setUrl(reader.getOptionalString("url"));
                forum.setMelvodexUserCount(reader.getInt("melvodex_user_count", 0));
                // Missing keys fall back to fixed values: forum_id 0, site_type 1, and empty
                // strings for name and logo.
                forum.setSiteType(reader.getInt("site_type", 1));
                // The ads are tied to the id set a few lines above, so setId has to run before
                // this call.
                forum.setForumAdList(AdListParser.parseAds(reader.getJsonArray("ads"), forum.getId(), false, true));
                forum.setPiwikId(reader.getOptionalString("piwik_id"));

                forum.setChatOption(reader.getInt("chat_option"));
                forum.setIgnoreStr(reader.getOptionalString("ignore_path"));

                // The one "type" value is stored as both the forum type and its version.
                if (reader.hasKey("type")) {
                    forum.setType(reader.getOptionalString("type"));
                    forum.setVersion(reader.getOptionalString("type"));
                }

                forum.setColor(reader.getOptionalString("color"));
            } catch (Exception e) {
            }
            // The config is parsed from the whole response JSON, whether or not the forum fields
            // above threw.
            config = RebrandingConfig.parse(responseJson);
            if (config != null) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                    contextHolder.context);
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                // A color without a leading '#' gets one added, so "1A2B3C" becomes "#1A2B3C" and
                // "#1A2B3C" is kept. The preference always stores the raw value as received.
                if (!StringUtils.isEmpty(config.getByoColor())) {
                    if ("77694".equals(colorMarker)) {
                        forum.setColor("#095984");
                    } else if (!config.getByoColor().startsWith("#")) {
                        forum.setColor("#" + config.getByoColor());
                    } else {
                        forum.setColor(config.getByoColor());
                    }
                    edit.putString("prefernece.debug.byo.colorstyle_value",
                                   config.getByoColor());
                }
                // apply is called whenever a config exists, even if nothing was put into the
                // editor.
                edit.apply();
            }
        }
        ((ForumConfigReceiver) callback).onConfigReceived(forum, config);
    }

}
