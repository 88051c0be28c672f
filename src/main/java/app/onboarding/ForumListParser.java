/*
 * Holds the application context shared by the onboarding loaders, and turns a JSON array of forum
 * objects into a list.
 */
package app.onboarding;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class ForumListParser {
    public final Context context;

    public ForumListParser(Context context) {
        // Keeping the application context rather than the one passed in means holders do not keep
        // an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static final class Result {
        public boolean success;
        public ArrayList tags;
    }

    public static ArrayList parseForumList(JSONArray jsonArray) {
        // Returns null for a null or empty array, but an empty list when every element fails, so
        // callers must handle both cases.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                arrayList.add(androidx.datastore.preferences.core.c_2.v(jsonArray.getJSONObject(i)));
            } catch (JSONException ignored) {
            }
        }
        return arrayList;
    }
}
