package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Diff callback comparing subscribed sytaria lists by equals().
 */
public final class SubscribeSytariaDiffCallback<K> extends DiffUtil.Callback {
    public final List<K> oldList;
    public final List<K> newList;
    /**
     * When true, every matched pair is reported as changed, so DiffUtil issues change updates for
     * all retained items.
     */
    public final boolean forceChange;

    public SubscribeSytariaDiffCallback(ArrayList<K> oldList, List<K> newList, boolean forceChange) {
        // Builds the log text from both lists' toString each time a callback is constructed.
        DebugLog.logVerbose("-----------------bind subscribe sytaria data diff old  " + oldList.toString() + " new  " + newList.toString() );

        this.oldList = oldList;
        this.newList = newList;
        this.forceChange = forceChange;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity and content both use equals, so matching items also count as same-content
        // unless forceChange is set.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DebugLog.logVerbose("-----------------bind subscribe sytaria data diff old size " + oldItemPosition +
                " new size " + newItemPosition);
        // Example: equal items with forceChange true return false here, so DiffUtil rebinds that
        // row in place without moving it.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition)) && !forceChange;
    }
}
