package app.forum.action;

/**
 * Forwards a string response to the dispatcher's listener.
 */
public final class ResultStringCallback implements WebRequest.StringResultListener {
    public final ResponseDispatcher owner;

    public ResultStringCallback(ResponseDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String result) {
        ResponseDispatcher.dispatchResult(owner, result);
    }
}
