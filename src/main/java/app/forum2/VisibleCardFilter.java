/*
 * A flatMap step that passes on only slots with key 13. Every other slot becomes an empty
 * observable and is dropped.
 */
package app.forum2;

import java.util.List;

import app.ads.Slot;

import com.melvodex.postlib.model.Topic;

import rx.Observable;
import rx.functions.Func1;

public final class VisibleCardFilter implements Func1<Slot<List<Topic>>, Observable<Slot<List<Topic>>>> {
  @Override
  public final Observable<Slot<List<Topic>>> call(Slot<List<Topic>> slot) {
    return (slot.key == 13)
        ? Observable.just(slot)
        : Observable.empty();
  }
}
