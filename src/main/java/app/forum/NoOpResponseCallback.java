/*
 * Result callback that ignores every parsed response, for requests whose outcome the caller does
 * not use.
 */
package app.forum;

import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ParsedResponse;

public final class NoOpResponseCallback implements UrlRequester.EngineResultCallback {
    @Override
    public void onResult(ParsedResponse parsedResponse) {
    }
}
