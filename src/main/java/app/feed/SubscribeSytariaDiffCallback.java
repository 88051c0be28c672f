package app.feed;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Diff callback comparing subscribed sytaria lists by equals().
 */
public final class SubscribeSytariaDiffCallback<K> extends androidx.recyclerview.widget.k_2.b_2 {
    public final List<K> oldList;
    public final List<K> newList;
    public final boolean forceChange;

    public SubscribeSytariaDiffCallback(ArrayList<K> oldList, List<K> newList, boolean forceChange) {
        DebugLog.logVerbose("-----------------bind subscribe sytaria data diff old  " + oldList.toString() + " new  " + newList.toString() );

        this.oldList = oldList;
        this.newList = newList;
        this.forceChange = forceChange;
    }

    public int c() {
        return oldList.size();
    }

    public int b() {
        return newList.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        DebugLog.logVerbose("-----------------bind subscribe sytaria data diff old size " + oldItemPosition +
                " new size " + newItemPosition);
        // forceChange makes every pair differ, so all rows rebind even when the data is equal.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition)) && !forceChange;
    }
}
