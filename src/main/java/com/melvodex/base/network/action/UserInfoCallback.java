/*
 * Turns a get_user_info engine reply into a UserInfoResult, emits it, then completes. On success
 * it fills a ForumUser from the response map, decoding custom-field byte arrays as UTF-8 and
 * parsing the editable fields. On failure it copies the reason, error message and URL into fields
 * inherited from RequestParams. flag always mirrors engineResponse.isSuccess().
 */
package com.melvodex.base.network.action;

import com.melvodex.base.R;
import com.melvodex.base.model.CustomRegisterField;
import com.melvodex.base.model.ForumUser;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Emitter;
import app.util.ResponseMap;
import app.util.StringUtils;

public final class UserInfoCallback extends AbstractEngineCallback {
    public final GetUserInfoAction action;
    public final Emitter emitter;

    public UserInfoCallback(GetUserInfoAction getUserInfoAction, Emitter emitter) {
        this.action = getUserInfoAction;
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ForumRequest.UserInfoResult userInfoResult = new ForumRequest.UserInfoResult();
        userInfoResult.flag = engineResponse.isSuccess();
        if (engineResponse.isSuccess()) {
            ActionContext forum = this.action.forum;
            HashMap hashMap = (HashMap) engineResponse.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            ForumUser user = new ForumUser();
            // username is preferred, and user_name is read only when username is absent or empty.
            user.setName(responseMap.optString("username", ""));
            if (StringUtils.isEmpty(user.getName())) {
                user.setName(responseMap.optString("user_name", ""));
            }
            user.setIconUrl(responseMap.optString("icon_url", ""));
            user.setId(responseMap.optString("user_id", ""));
            user.setCurrentActivity(responseMap.optString("current_activity", ""));
            user.setDisplayText(responseMap.optString("display_text", ""));
            Boolean defaultFlag = Boolean.FALSE;
            // This optBoolean takes the default first and the key second, so a missing can_ban
            // gives false.
            user.setCanBan(responseMap.optBoolean(defaultFlag, "can_ban"));
            user.setBan(responseMap.optBoolean(defaultFlag, "is_ban"));
            user.setPostCount(responseMap.optInt("post_count", 0));
            user.setIconUrl(responseMap.getString("icon_url"));
            user.setDisplayName(responseMap.optString("display_name", ""));
            user.setIgnoreUser(responseMap.optBoolean(defaultFlag, "is_ignored"));
            user.setOnline(responseMap.getBoolean("is_online"));
            try {
                // Each date is cast in its own try, so a non-Date value leaves only that field
                // unset.
                user.setRegTime((Date) hashMap.get("reg_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                user.setLastActivity((Date) hashMap.get("last_activity_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            user.setOnline(responseMap.optBoolean(Boolean.FALSE, "is_online"));
            // Each entry has its own try, so one bad entry is skipped without stopping the rest of
            // the list.
            if (hashMap.containsKey("custom_fields_list")) {
                Object[] customFields = (Object[]) hashMap.get("custom_fields_list");
                int length = customFields.length;
                for (int i = 0; i < length; i++) {
                    HashMap field = (HashMap) customFields[i];
                    try {
                        // Only byte[] values are decoded and added; empty values are skipped
                        if (field.get("value") instanceof byte[]) {
                            byte[] value = (byte[]) field.get("value");
                            // name is cast to byte[] as well. If it is another type, the cast
                            // throws and the catch below drops the entry.
                            field.put("name", new String((byte[]) field.get("name"), "utf-8"));
                            if (value != null && value.length > 0) {
                                field.put("value", new String((byte[]) field.get("value"), "utf-8"));
                                user.AddCustomField(field);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The extra entry built from display_text, labelled with the localized other
                // string, is added only when custom_fields_list exists, after all server fields,
                // so it always comes last.
                if (StringUtils.isNotEmpty(user.getDisplayText())) {
                    HashMap<String, String> otherField = new HashMap<>();
                    try {
                        otherField.put("name", forum.context.getString(R.string.other));
                        // Encodes with the default charset and decodes as UTF-8. With a UTF-8
                        // default, this leaves the text unchanged.
                        otherField.put("value", new String(user.getDisplayText().getBytes(), "utf-8"));
                        user.AddCustomField(otherField);
                    } catch (Exception e) {
                    }
                }
            }
            user.setUserIdentity(responseMap.optString("user_type", "normal"));
            // editFields is assigned only for a non-empty Object[]. Otherwise it keeps ForumUser's
            // own value.
            if (hashMap.containsKey("update_fields_list") && hashMap.get("update_fields_list") instanceof Object[]) {
                Object[] updateFields = (Object[]) hashMap.get("update_fields_list");
                if (updateFields != null && updateFields.length > 0) {
                    ArrayList<CustomRegisterField> list = new ArrayList<>();
                    for (int i = 0; i < updateFields.length; i++) {
                        // The server's order is kept in the list.
                        list.add(CustomRegisterField.parse((HashMap) updateFields[i]));
                    }
                    user.editFields = list;
                }
            }
            userInfoResult.user = user;
        } else {
            // No user is set on failure. The reason, error message and result URL go into the
            // count, name and value fields inherited from RequestParams.
            userInfoResult.count = engineResponse.getResultReason();
            userInfoResult.name = engineResponse.getErrorMessage();
            userInfoResult.value = engineResponse.getResultUrl();
        }
        // Both branches reach this point, so a subscriber sees one onNext followed by onCompleted.
        this.emitter.onNext(userInfoResult);
        this.emitter.onCompleted();
    }
}
