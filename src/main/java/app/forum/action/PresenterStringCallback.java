package app.forum.action;

/**
 * Forwards a string response to the dispatcher's listener.
 */
public final class PresenterStringCallback implements WebRequest.StringResultListener {
    public final ResponseDispatcher owner;

    public PresenterStringCallback(ResponseDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String result) {
        ResponseDispatcher.dispatchResult(owner, result);
    }
}
