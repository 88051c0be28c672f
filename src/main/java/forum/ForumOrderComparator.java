package forum;

import com.melvodex.base.model.MelvodexForum;

import java.util.Comparator;

/**
 * Sorts forums as the forum list is ordered: "recent" by the last visit, "visited" by the visit
 * count, "name" by name, anything else by the account's list order; the first ones first.
 */
public final class ForumOrderComparator implements Comparator<MelvodexForum> {
    public final String type;

    public ForumOrderComparator(String type) {
        this.type = type == null ? "" : type;
    }

    @Override
    public int compare(MelvodexForum a, MelvodexForum b) {
        switch (type) {
            case "recent":
                return Long.compare(b.getLastVisitTimestamp(), a.getLastVisitTimestamp());
            case "visited":
                return Integer.compare(counts(b), counts(a));
            case "name":
                return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
            default:
                return Long.compare(b.getListOrder(), a.getListOrder());
        }
    }

    private static int counts(MelvodexForum forum) {
        return forum.getVisitCounts() == null ? 0 : forum.getVisitCounts();
    }
}
