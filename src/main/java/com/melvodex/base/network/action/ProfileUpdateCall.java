/*
 * Rx form of ProfileUpdateAction.updateProfile: it builds the same base map, adds the given
 * entries and posts them with AjaxClient.postForm, so the emitter gets the parsed reply then
 * completion, or the error.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.ParsedResponse;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class ProfileUpdateCall implements Action1 {
    public ProfileUpdateCall(ProfileUpdateAction owner, HashMap params) {
        this.owner = owner;
        this.map = params;
    }

    public final ProfileUpdateAction owner;
    public final HashMap map;

    @Override
    public void call(Object o) {
        Emitter<ParsedResponse> emitter = (Emitter<ParsedResponse>) o;
        ProfileUpdateAction owner = this.owner;
        androidx.room.u_2 builder = androidx.room.u_2.b(owner.context);
        builder.c(true, true);
        HashMap<String, Object> params = builder.a();
        // Values stay objects, without the string conversion the callback version applies;
        // same-key entries replace base ones.
        params.putAll(this.map);
        new AjaxClient(owner.context).postForm(
                "https://api.service.example/api/user/profile/update",
                params,
                new EmitterResponseHandler(emitter));
    }
}
