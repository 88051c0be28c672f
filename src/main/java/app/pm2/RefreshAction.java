/*
 * Reacts to a refreshed message list by marking the forum's private messages read and redrawing
 * the adapter.
 */
package app.pm2;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.List;

import rx.functions.Action1;

import app.autocomplete.MessageStateUpdater;

public final class RefreshAction implements Action1 {

    public final PmListFragment owner;

    public RefreshAction(PmListFragment owner) {this.owner = owner;}

    @Override
    public final void call(Object msgItems) {
        List<PrivateMessage> list = (List<PrivateMessage>) msgItems;
        MessageStateUpdater.markPmStateRead(owner.forumStatus);
        owner.adapter.notifyDataSetChanged();
    }
}
