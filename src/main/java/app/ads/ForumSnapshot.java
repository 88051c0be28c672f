/*
 * Plain mutable holder for loaded topics, forums and extra items, with a loaded flag and a
 * timestamp; it has no logic.
 */
package app.ads;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

public final class ForumSnapshot {
    public ArrayList<Object> extras;
    public boolean loaded;
    public long timestamp;
    public ArrayList<Topic> topics;
    public ArrayList<MelvodexForum> forums;
}
