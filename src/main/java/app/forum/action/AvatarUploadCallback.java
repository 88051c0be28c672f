package app.forum.action;

import app.signin.JsonCallback;

import com.melvodex.base.network.engine.ParsedResponse;

/**
 * Parses the upload response and passes it, or null when parsing yields nothing, to a listener
 * that must be a JsonCallback.
 */
public final class AvatarUploadCallback implements AvatarUploader.UploadCallback {

    public final ForumCallbackHolder callback;

    public AvatarUploadCallback(ForumCallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onUploadResult(String responseBody) {
        ForumCallbackHolder holder = callback;
        // A null body from a failed upload goes straight to parsing here.
        ParsedResponse response = ParsedResponse.parse(responseBody);
        if (response == null) {
            ((JsonCallback) holder.listener).onResult(null);
        } else {
            ((JsonCallback) holder.listener).onResult(response);
        }
    }
}
