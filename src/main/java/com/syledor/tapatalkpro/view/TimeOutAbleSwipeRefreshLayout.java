/*
 * Adds an optional timeout to SwipeRefreshLayout's refreshing state. setRefreshing(true) schedules
 * a RefreshTimeoutTask on the caller-supplied refreshTimer. When the task fires on the timer's
 * thread, it posts MSG_TIMEOUT to a handler on the main looper, which calls setRefreshing(false),
 * so the view is only touched on the UI thread. Both the task and the handler hold the layout
 * weakly, so once the layout is collected they do nothing.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A refresh layout whose refreshing state can time out.
 * The default time out is 10 secs.
 * It only times out when time out is enabled and a refresh timer is set.
 */
public class TimeOutAbleSwipeRefreshLayout extends SwipeRefreshLayout {
    public long timeOutMillis = 10000;
    public boolean timeOutEnabled;

    public TimeOutAbleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null by default, in which case no timeout is scheduled even when timeOutEnabled is true.
     */
    public Timer refreshTimer;

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Every call with true schedules a separate task after timeOutMillis; the false call
        // coming from the handler schedules nothing.
        if (refreshing && timeOutEnabled) {
            if (refreshTimer != null) {
                refreshTimer.schedule(new RefreshTimeoutTask(this), timeOutMillis);
            }
        }
    }

    /**
     * Affects only tasks scheduled after this call.
     */
    public void setRefreshingTimeOut(long refreshTimeOut) {
        this.timeOutMillis = refreshTimeOut;
    }

    public static final class RefreshTimeoutTask extends TimerTask {
        public final WeakReference<TimeOutAbleSwipeRefreshLayout> layoutRef;

        public RefreshTimeoutTask(TimeOutAbleSwipeRefreshLayout refreshLayout) {
            layoutRef = new WeakReference<>(refreshLayout);
        }

        @Override
        public final void run() {
            if (layoutRef != null && layoutRef.get() != null) {
                TimeOutAbleSwipeRefreshLayout refreshLayout = layoutRef.get();
                // A new handler for each firing carries the weak reference across to the main
                // thread.
                Handler handler = new RefreshTimeoutHandler(Looper.getMainLooper(), refreshLayout);
                handler.sendEmptyMessage(MSG_TIMEOUT);
            }
        }
    }

    private static final int MSG_TIMEOUT = 0;

    public static final class RefreshTimeoutHandler extends Handler {
        public final WeakReference<TimeOutAbleSwipeRefreshLayout> layoutRef;

        public RefreshTimeoutHandler(Looper looper, TimeOutAbleSwipeRefreshLayout timeOutAbleSwipeRefreshLayout) {
            super(looper);
            layoutRef = new WeakReference<>(timeOutAbleSwipeRefreshLayout);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (layoutRef != null && layoutRef.get() != null && msg.what == MSG_TIMEOUT) {
                    TimeOutAbleSwipeRefreshLayout mRefreshLayout = layoutRef.get();
                    mRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
