/*
 * Reads and removes a poll draft kept in the private poll_draft preferences file. The draft is
 * bound to the forum position given at construction, and loads for any other id return empty
 * results without reading preferences.
 */
package poll;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Loads and clears a saved poll draft.
 */
public final class PollDraftStore {

    private static final String POLL_DRAFT = "poll_draft";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_SUBMIT = "submit";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_ITEM_SIZE = "item_size";
    private static final String KEY_ITEM = "item";

    public final Context context;
    public final int position;

    public PollDraftStore(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    /** @return A list of poll options, or empty if it was for a different forum */
    public ArrayList loadItems(int loadForId) {
        if (loadForId != position) {
            return new ArrayList();
        }

        SharedPreferences saved = context.getSharedPreferences(POLL_DRAFT, Context.MODE_PRIVATE);

        // Options are stored as item_0, item_1 and so on, with item_size as the count. A size of 2
        // reads item_0 and item_1, and a missing entry becomes an empty string.
        int size = saved.getInt(KEY_ITEM_SIZE, 0);
        ArrayList items = new ArrayList();
        for (int i = 0; i < size; i++) {
            items.add(saved.getString(KEY_ITEM + "_" + i, ""));
        }
        return items;
    }

    public String loadSubject(int forumId) {
        if (forumId != position) {
            return "";

        }

        return context.getSharedPreferences(POLL_DRAFT, Context.MODE_PRIVATE)
                .getString(KEY_SUBJECT, "");
    }

    public void clear() {
        SharedPreferences.Editor editor = context.getSharedPreferences(POLL_DRAFT, Context.MODE_PRIVATE).edit();
        // Removes only the fixed keys. Numbered item_N entries stay, but with item_size gone
        // loadItems reads none of them. apply writes in the background.
        editor.remove(KEY_FORUM_ID);
        editor.remove(KEY_SUBMIT);
        editor.remove(KEY_SUBJECT);
        editor.remove(KEY_ITEM_SIZE);
        editor.remove(KEY_ITEM);
        editor.apply();
    }
}
