/*
 * Holds the application context and a result cap for suggestion searches.
 */
package app.forum.action;

import android.content.Context;

public final class SearchRequest {
    /**
     * MAX_VALUE means no cap; SuggestCallback takes the smaller of this and the returned count.
     */
    public int maxResults = Integer.MAX_VALUE;

    public SearchRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public final Context context;
}
