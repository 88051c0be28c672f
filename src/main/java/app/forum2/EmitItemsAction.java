/*
 * An rx emission step. It replaces the owning fragment's notification card list with this batch of
 * slots. It then emits only the slots whose key is in the owner's selected ids, pausing after each
 * one, and completes.
 */
package app.forum2;

import java.util.List;

import app.ads.Slot;

import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.functions.Action1;

public final class EmitItemsAction implements Action1<Emitter<Slot<List<Topic>>>> {
  public final List<Slot<List<Topic>>> items;
  public final ForumFeedFragment.ItemsFunc owner;

  public EmitItemsAction(ForumFeedFragment.ItemsFunc owner, List<Slot<List<Topic>>> items1) {
    this.owner = owner;
    this.items = items1;
  }

  @Override
  public final void call(Emitter<Slot<List<Topic>>> emitter) {
    ForumFeedFragment.ItemsFunc func = owner;

    // Clearing before addAll leaves the fragment list holding exactly this batch, with no cards
    // left over from an earlier run.
    func.fragment.notificationCards.clear();

    func.fragment.notificationCards.addAll(items);

    for (Slot<List<Topic>> slot : items) {
      if (func.selectedIds.contains(slot.key)) {

        emitter.onNext(slot);

        // Blocks the emitting thread for 500 ms after each emitted slot. An interrupt is only
        // printed, and emission goes on.
        try {
          Thread.sleep(500L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

      }
    }
    emitter.onCompleted();
  }
}
