/*
 * Serves as the body of an Observable and sends one get_user_info request through a new engine.
 * UserInfoCallback later turns the reply into a UserInfoResult on the same emitter. The name is
 * always the first parameter, sent as bytes. The user id follows only when the forum supports it
 * and the id is non-empty.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;
import app.util.StringUtils;

public final class GetUserInfoAction implements Action1 {
    public final ForumRequest forum;
    public final String userName;
    public final String userId;

    public GetUserInfoAction(ForumRequest forumRequest, String userName, String userId) {
        this.forum = forumRequest;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        String userName = this.userName;
        byte[] bytes = null;
        MelvodexEngine melvodexEngine = new MelvodexEngine(new UserInfoCallback(this, emitter), this.forum.forumStatus, this.forum.context, null);
        ArrayList params = new ArrayList();
        // If UTF-8 encoding throws, as it does for a null name, the default charset is tried. If
        // that also throws, bytes stays null.
        try {
            bytes = userName.getBytes(StandardCharsets.UTF_8);
        } catch (Exception unused) {
            try {
                bytes = userName.getBytes();
            } catch (Exception ignored) {
            }
        }
        // A null or empty result is sent as an empty byte array, so the name slot is never
        // missing.
        if (bytes != null && bytes.length != 0) {
            params.add(bytes);
        } else {
            params.add("".getBytes());
        }
        if (this.forum.forumStatus.isSupportUserId() && !StringUtils.isEmpty(this.userId)) {
            params.add(this.userId);
        }
        melvodexEngine.sendAsyncList("get_user_info", params);
    }
}
