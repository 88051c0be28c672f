/*
 * Turns one account object of the account server's answer into a bean, reading each key with the
 * fallback given beside it. The subforums array becomes Sytaria entries holding only an id and a
 * name.
 */
package com.melvodex.base.model;

import com.melvodex.base.cache.dao.entity.Sytaria;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.util.JsonObjectReader;

/**
 * One forum account of the app account, as the account server lists it ("accounts" of the user
 * info): the forum, the user there and the subforums the user subscribed to.
 */
public final class ForumAccountBean {
    public int fid;
    public String uid;
    public String username;
    public String displayName;
    public int postCount;
    public String use_au_email;
    public SsoStatus.ErrorStatus status;
    public int hide;
    public long donationTime;
    public ArrayList<Sytaria> mSubscribeSubfora;

    public static ForumAccountBean getDataByJson(JSONObject json) {
        JsonObjectReader reader = new JsonObjectReader(json);
        ForumAccountBean bean = new ForumAccountBean();
        bean.fid = reader.getIntOr("fid", 0);
        bean.uid = reader.getStringOr("uid", "0");
        bean.username = reader.getStringOr("username", "");
        bean.displayName = reader.getStringOr("display_name", "");
        bean.postCount = reader.getIntOr("post_count", 0);
        bean.use_au_email = reader.getStringOr("use_au_email", "0");
        // The numeric status is turned into the enum. A missing status is taken as the
        // success-member value.
        bean.status = SsoStatus.ErrorStatus.valueOf(reader.getIntOr("status", SsoStatus.ErrorStatus.SSO_SUCCESS_MEMBER.value()));
        bean.hide = reader.getIntOr("hide", 0);
        bean.donationTime = reader.getLongOr("donation_time", 0L);
        JSONArray subforums = reader.getJsonArray("subforums");
        bean.mSubscribeSubfora = new ArrayList<>();
        // A missing array leaves an empty list, and elements that are not objects are skipped.
        for (int i = 0; subforums != null && i < subforums.length(); i++) {
            JSONObject object = subforums.optJSONObject(i);
            if (object == null) continue;
            Sytaria sytaria = new Sytaria();
            // org.json's optString takes "sfid" when present and otherwise "forum_id". Example:
            // {"forum_id":"12","forum_name":"News"} gives id "12" and name "News".
            sytaria.setSytariaId(object.optString("sfid", object.optString("forum_id")));
            sytaria.setName(object.optString("name", object.optString("forum_name")));
            bean.mSubscribeSubfora.add(sytaria);
        }
        return bean;
    }
}
