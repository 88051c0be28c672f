/*
 * Receives each new search text and drives the forum search screen. It stores the keyword and
 * starts a buffered suggestion request for non-empty text, unless the change came from a picked
 * suggestion. Results of that request go to SearchResultSubscriber. Non-empty text also shows the
 * clear button and runs searchForums, while empty text hides the button. Errors and completion are
 * ignored.
 */
package app.onboarding2;

import android.view.View;

import app.forum.action.SearchOnSubscribe;
import app.forum.action.SearchRequest;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.StringUtils;

public final class SearchQuerySubscriber extends Subscriber {
    public final ObForumSearchActivity activity;

    public SearchQuerySubscriber(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object obj) {
        // Each item must be a CharSequence; any other type fails the cast.
        CharSequence charSequence = (CharSequence) obj;
        String keyword = charSequence.toString();
        this.activity.keyword = keyword;
        // A text change caused by picking a suggestion does not start a new search
        if (StringUtils.isEmpty(keyword) || this.activity.searchSubmitted) {
            // The flag is reset here, so only the one text change that follows a pick is skipped.
            this.activity.searchSubmitted = false;
        } else {
            // A loading row appears before the request. SearchResultSubscriber removes it when a
            // result arrives.
            this.activity.adapter.addMelvodexLoading();
            // Each qualifying emission starts its own request, which is stored on the activity and
            // bound to its lifecycle. BUFFER keeps every emitted result if delivery falls behind,
            // and results arrive on the main thread.
            this.activity.searchSubscription = Observable.create(new SearchOnSubscribe(new SearchRequest(activity), keyword), Emitter.BackpressureMode.BUFFER).compose(this.activity.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchResultSubscriber(activity));
        }
        // Empty text returns here, before searchForums, so clearing the input starts no forum
        // search.
        if (StringUtils.isEmptyChars(charSequence)) {
            this.activity.clearButton.setVisibility(View.GONE);
            return;
        }
        this.activity.clearButton.setVisibility(View.VISIBLE);
        this.activity.searchForums();
    }
}
