/*
 * Upload callback that passes the string result to ResponseDispatcher.dispatchResult for its
 * owner, where it is parsed before the owner's listener gets it.
 */
package app.forum.action;

public final class PresenterStringCallback implements AvatarUploader.UploadCallback {
    public final ResponseDispatcher owner;

    public PresenterStringCallback(ResponseDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onUploadResult(String result) {
        ResponseDispatcher.dispatchResult(owner, result);
    }
}
