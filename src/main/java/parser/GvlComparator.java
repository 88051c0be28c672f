package parser;

import com.syledor.tapatalkpro.bean.Notification;
import com.syledor.tapatalkpro.bean.NotificationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.notification.NotificationListFragment;

/**
 * Reads notifications out of the answers that carry them: one entry, or the data object of a
 * notification list ({list: [...]}), in the fields the notification list reads.
 */
public final class GvlComparator {

    private GvlComparator() {
    }

    /** One notification entry; null when there is none. */
    public static NotificationData parseNotificationData(JSONObject entry) {
        if (entry == null) return null;
        ArrayList<NotificationData> list = parse(new JSONArray().put(entry));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The data object of a notification list; null when there is none. */
    public static Notification parseNotification(JSONObject data) {
        if (data == null) return null;
        Notification notification = new Notification();
        JSONArray list = data.optJSONArray("list");
        if (list != null) notification.getNotificationDatas().addAll(parse(list));
        return notification;
    }

    /** An answer's data object, read as a notification list. */
    public static Notification fromJson(JSONObject data) {
        return parseNotification(data);
    }

    private static ArrayList<NotificationData> parse(JSONArray list) {
        try {
            return NotificationListFragment.parseList(new JSONObject().put("data", new JSONObject().put("list", list)));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }
}
