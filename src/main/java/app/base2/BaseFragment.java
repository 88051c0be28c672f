package app.base2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.RequestParams;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's fragments: tells its Rx streams when it goes away (bindToLifecycle) and
 * receives the app's events (RequestParams posted on the event bus) in onEvent while it exists.
 * A page loads lazily: it sets activityCreated once its views are ready and calls lazyLoad(), which
 * runs setupTabs() once, as soon as the page is also shown (userVisible; a pager page is hidden
 * until it is selected).
 */
public class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /** The host screen, from the time the fragment is attached. */
    public BaseActivity activity;
    /** Whether the page is shown (a pager tells its hidden pages through setUserVisibleHint). */
    public boolean userVisible = true;
    /** Set by the page once its onActivityCreated has built its content. */
    public boolean activityCreated;
    public boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        lazyLoad();
    }

    /** Runs setupTabs() once, when the page is both ready and shown. */
    public void lazyLoad() {
        if (userVisible && activityCreated && !lazyLoaded) {
            lazyLoaded = true;
            setupTabs();
        }
    }

    /** The lazy first load of the page's content. */
    public void setupTabs() {
    }

    /** Reloads the page's content (the tab host's refresh). */
    public void refresh() {
    }

    public void scrollToTop() {
    }

    public void stopRefreshing() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // a new view is set up again by the next onActivityCreated
        activityCreated = false;
        lazyLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /** An app event; subclasses override it to react to the ones they care about. */
    @Subscribe
    public void onEvent(RequestParams params) {
    }
}
