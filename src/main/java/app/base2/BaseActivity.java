package app.base2;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.follow2.ThemeUtil;
import app.util.RequestParams;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's screens: an AppCompat activity that tells its Rx streams when it goes away
 * (bindToLifecycle), sets up its toolbar, shows a progress dialog and receives the app's events
 * (RequestParams posted on the event bus) in onEvent while it exists.
 */
public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /** The activity itself, for the listeners that read it from here. */
    public BaseActivity activity;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    /** Set while an error dialog of this screen is showing, so a second one is not stacked. */
    public boolean wasStopped;
    /**
     * Cleared before onCreate by screens that set their own theme (a transparent status bar);
     * otherwise the base applies the app's theme (ThemeUtil.applyActivityTheme).
     */
    public boolean applyDefaultTheme = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        if (applyDefaultTheme) {
            ThemeUtil.applyActivityTheme(this);
        }
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    /** True between onResume and onPause: error dialogs are only shown on a screen in front. */
    public boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        resumed = false;
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        hideProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** An app event; subclasses override it to react to the ones they care about. */
    @Subscribe
    public void onEvent(RequestParams params) {
    }

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /** Makes the toolbar the action bar, with the up arrow shown. */
    public void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideSpinner() {
        hideProgress();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
