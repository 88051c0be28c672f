/*
 * Sends a profile update: it merges the caller's fields into the map that u_2.a() returns,
 * converts each value to a string, posts the result and reports the parsed reply, or null on
 * failure, to a ProfileUpdateCallback.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.network.engine.ParsedResponse;

import java.util.HashMap;
import java.util.Map;

public final class ProfileUpdateAction {
    public ProfileUpdateAction(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface ProfileUpdateCallback {
        void onProfileUpdated(ParsedResponse parsedResponse);
    }

    // fields
    public final Context context;
    public ProfileUpdateCallback callback;

    public void updateProfile(HashMap<String, String> updatedFields, ProfileUpdateCallback callback) {

        Context context = this.context;
        // With a null context nothing is sent and the callback is not stored.
        if (context == null) return;
        // Kept in a field rather than captured, so a reply goes to whatever callback the latest
        // call stored.
        this.callback = callback;

        androidx.room.u_2 builder = androidx.room.u_2.b(context);
        builder.c(true, true);

        HashMap<String, Object> requestParams = builder.a();
        // putAll runs after the base map is built, so a caller field with the same key replaces
        // the base value.
        requestParams.putAll(updatedFields);

        // the request takes string values only; entries that cannot be converted are skipped
        HashMap<String, String> stringParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            try {
                stringParams.put(entry.getKey(), entry.getValue().toString());
            } catch (Exception ignored) {}
        }

        new OkTkAjaxAction(context).post(
                "https://api.service.example/api/user/profile/update",
                stringParams,
                new AjaxClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Read at reply time, so a callback cleared before the reply arrives means
                        // the result is dropped.
                        if (ProfileUpdateAction.this.callback == null) return;
                        // parse response
                        ParsedResponse response = ParsedResponse.parse(result);
                        // forward response
                        ProfileUpdateAction.this.callback.onProfileUpdated(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failure forwards null to a set callback, once.
                        if (ProfileUpdateAction.this.callback == null) return;
                        ProfileUpdateAction.this.callback.onProfileUpdated(null);
                    }
                });
    }
}
