package teldara;

import java.util.HashMap;

/**
 * What another app shared into this one (TkShareActivity): the text under "text", the image Uri
 * under "img_url" or the Uris under "img_urls", and their file infos under "image_file_info",
 * kept until the share is used or dropped. One store for the app.
 */
public final class DraftStore {

    public static final DraftStore INSTANCE = new DraftStore();

    public final HashMap<String, Object> values = new HashMap<>();
    public boolean isEmpty = true;
    public String trackEventValue;

    public static DraftStore getInstance() {
        return INSTANCE;
    }

    public void clear() {
        values.clear();
        isEmpty = true;
        trackEventValue = null;
    }
}
