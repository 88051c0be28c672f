package app.forum.action;


import com.melvodex.base.network.engine.ParsedResponse;

/**
 * Parses the upload response and passes it, or null when parsing yields nothing, to the
 * dispatcher's listener.
 */
public final class AvatarUploadCallback implements AvatarUploader.UploadCallback {

    public final ResponseDispatcher callback;

    public AvatarUploadCallback(ResponseDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public void onUploadResult(String responseBody) {
        ResponseDispatcher holder = callback;
        // A null body from a failed upload goes straight to parsing here.
        ParsedResponse response = ParsedResponse.parse(responseBody);
        if (response == null) {
            holder.listener.onResult(null);
        } else {
            holder.listener.onResult(response);
        }
    }
}
