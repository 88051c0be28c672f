/*
 * Reacts to each change of the member-search text. It shows or hides the clear button and records
 * the text on the member fragment. It then either redisplays the fragment's cached users or starts
 * a paged user search. That search's results pass through exclusion, the follow-status lookup and
 * typed-name insertion before SearchListSubscriber updates the list.
 */
package app.forum.userpicker;

import android.view.View;

import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;

import app.pm.SearchUserPagedAction;
import app.pm.UserParser;
import app.util.StringUtils;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MemberSearchTextSubscriber extends Subscriber {
    public final GroupSelectMemberToMessageActivity activity;

    public MemberSearchTextSubscriber(GroupSelectMemberToMessageActivity groupSelectMemberToMessageActivity) {
        this.activity = groupSelectMemberToMessageActivity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        // GONE is used for empty text, so the hidden button takes no layout space.
        if (charSequence.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        UserPickerFragment fragment = activity.memberFragment;
        String keyword = charSequence.toString();
        fragment.username = keyword;
        // Nothing is searched until the fragment has its parser and adapter, though the text is
        // already stored in username.
        if (fragment.parser != null && fragment.adapter != null) {
            Subscription subscription = fragment.subscription;
            // Cancelling the previous search first stops results for an older keyword from
            // reaching the list after newer ones.
            if (subscription != null && !subscription.isUnsubscribed()) {
                fragment.subscription.unsubscribe();
            }
            if (StringUtils.isEmpty(keyword)) {
                // No keyword: show the cached users again instead of searching
                Observable.just(fragment.origin).map(new FollowingUsersFunc(fragment)).map(new ExcludeNamesFilter(fragment))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.bindToLifecycle()).subscribe(new SearchResultsSubscriber(fragment));
            } else {
                // The list is cleared and the loading row shown before subscribing, so the user
                // sees feedback while the search runs on the io scheduler.
                fragment.adapter.getItems().clear();
                fragment.adapter.showLoading();
                UserParser parser = fragment.parser;
                // The subscription is stored so that the next text change can cancel this search.
                // bindToLifecycle also ends it with the fragment.
                fragment.subscription = Observable.create(new SearchUserPagedAction(parser, keyword), Emitter.BackpressureMode.BUFFER)
                        .map(new ExcludeExistingUsersFunc(fragment)).flatMap(new SearchResultFilterFunc(fragment))
                        .map(new SearchUserInsertFunc(fragment, keyword)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).compose(fragment.bindToLifecycle())
                        .subscribe(new SearchListSubscriber(fragment));
            }
        }
    }
}
