package app.api;

import android.content.Context;

/**
 * One search run over the user's forums: SearchPageMapper keeps the newest per-forum state here,
 * so a later run can cancel it.
 */
public final class SearchSession {

    public final Context context;
    public SearchState searchState;

    public SearchSession(Context context) {
        this.context = context;
    }
}
