/*
 * Shows the signed-in account's private messages and conversations from the local message table,
 * and refreshes them by queuing one message task per signed-in forum. Swiping (onRefresh), the
 * 30-minute staleness check and scrolling to the last row all end in fetchAllForums, which passes
 * the current pageOffset to every task. The tasks report back through onEvent, which reloads the
 * list from the database with loadMessagesFromDb. When every task is done, onEvent moves
 * pageOffset on by 10 and clears isLoading and isLoadingMore. Notification cleanup and
 * mark-all-read run off the main thread, and mark-all-read reports back through InboxHandler.
 */
package app.inbox;

import account.session.UserPrefs;
import app.forum.action.MessageSender;
import app.analytics.Analytics;
import app.base2.BaseActivity;
import app.forum.ForumManager;
import app.base2.BaseFragment;
import messaging.BaseTask;
import messaging.PmSyncTask;
import messaging.SilentTaskQueue;
import messaging.TaskQueue;
import app.follow2.ThemeUtil;
import app.util.DebugLog;
import app.util.DimenUtils;
import app.util.ExecutorUtil;
import app.util.PriorityRunnable;
import app.util.PriorityThreadPool;
import app.util.ProgressHelper;
import app.util.RequestParams;
import app.util.StringUtils;
import app.util.TimeUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.PrefsHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.UiUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.window.core.LoginChecker;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.syledor.tapatalkpro.forum.pm.PmTaskManager;
import com.syledor.tapatalkpro.view.DividerItemDecoration;
import com.syledor.tapatalkpro.view.TimeOutAbleSwipeRefreshLayout;
import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.PushNotificationDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PushNotification;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.RunnableFuture;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InboxFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, InboxActionListener, AccountEntryActivity.InboxListener {

    public static final int EMPTY_FLAG = 0;
    /**
     * Never filled in this class.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Progress indicator dismissed by InboxHandler when it receives what 2, after MessageLoader
     * has marked messages read.
     */
    public ProgressHelper callback;

    public TimeOutAbleSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public InboxAdapter adapter;
    public InboxScrollListener scrollListener;
    /**
     * First page requested by the next fetchAllForums call. onRefresh resets it to 0, and each
     * "all tasks finished" event adds 10, so the following load-more asks for page 10. Partial
     * reloads in onEvent only happen while it is 0.
     */
    public int pageOffset = 0;

    /**
     * Filled lazily by MessageLoader when empty, from the forum manager.
     */
    public List<MelvodexForum> forums;
    public final ForumManager forumManager = ForumManager.Holder.INSTANCE;
    public PmTaskManager pmTaskManager;
    public MessageSender taskSender;
    public View TabLayout;
    public InboxHandler handler;
    public BaseActivity activity;
    /**
     * While false, onRefresh only hides the indicator and shows the placeholder, and the scroll
     * listener never loads more. It starts as the host activity's flag and is set to true by the
     * account-info event.
     */
    public boolean canLoadMore = false;
    /**
     * Set by onRefresh and cleared by the "all finished" event, or by fetchAllForums when it
     * queues nothing on an empty first page. While set, a second refresh and load-more are
     * refused.
     */
    public volatile boolean isLoading;
    /**
     * Set by the scroll listener when the last row comes into view. While it is set, swiping stays
     * disabled and each database reload appends a loading row.
     */
    public volatile boolean isLoadingMore;
    public View root_view;
    public View mark_read;
    /**
     * Makes the first database load happen once, whichever of onActivityCreated or
     * setUserVisibleHint first sees an empty adapter.
     */
    public boolean initialLoadStarted = false;
    /**
     * Remembers that lockSwipeRefresh disabled swiping, so resetSwipeState knows to feed the
     * layout a fresh touch-down.
     */
    public boolean swipeLocked = false;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached because most methods here dereference it. setUserVisibleHint may replace it.
        activity = (BaseActivity) getActivity();
        handler = new InboxHandler(this);
        // When opened from a push, the stored inbox push records are removed right away.
        if (activity.getIntent().getBooleanExtra("isFromPush", false)) {
            TkForumDaoCore.getPushNotificationDao().delAllInboxPushData();
        }

        // The adapter must exist before the handler or any load delivers rows into getItems().
        adapter = new InboxAdapter(activity, this);
        adapter.showFullTime = TimeUtils.shouldShowFullTime(activity);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setAdapter(adapter);

        pmTaskManager = new PmTaskManager(activity);
        taskSender = new MessageSender(activity);

        // Only an AccountEntryActivity host supplies the flag; otherwise loading stays disabled
        // until the account-info event.
        if (activity instanceof AccountEntryActivity) {
            canLoadMore = ((AccountEntryActivity) activity).canLoadMore;
        }

        // Cleanup notifications
        cleanNotifications();

        // Refresh unread counts in background
        startBackgroundRefresh();

        // The first database load only runs here if the tab is visible; setUserVisibleHint covers
        // the invisible case.
        if (getUserVisibleHint() && activity != null && !initialLoadStarted && adapter.getItemCount() <= 0) {
            initialLoadStarted = true;
            loadMessagesFromDb();
        }

        // Full refresh when the last one is older than 30 minutes
        loadInitialIfStale();

        // Runs the same cleanup as cleanNotifications on the shared priority pool. The cast relies
        // on the pool's newTaskFor returning a PriorityFutureTask.
        RunnableFuture<?> f = ExecutorUtil.getInstance().executor.newTaskFor(new NotificationCleanupTask(activity), null);
        ExecutorUtil.getInstance().execute((PriorityThreadPool.PriorityFutureTask) f);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The margin dimension can differ per configuration, so the list and the tab bar get it
        // again on each change, keeping their own vertical padding.
        super.onConfigurationChanged(newConfig);
        if (null != recyclerView) {
            int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            recyclerView.setPadding(padding, 0, padding, 0);
        }

        if (TabLayout!=null){
            int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            TabLayout.setPadding(padding,TabLayout.getPaddingTop(),padding,TabLayout.getPaddingBottom());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.tab_layout_message, container, false);
        TabLayout = root_view.findViewById(com.melvodex.volvocarsclub.R.id.message_tab_layout);
        swipeRefreshLayout = root_view.findViewById(com.melvodex.volvocarsclub.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // With the timeout enabled the layout uses refreshTimer, which is created only once so a
        // re-created view keeps any existing timer.
        swipeRefreshLayout.timeOutEnabled = true;
        if (swipeRefreshLayout.refreshTimer == null) {
            swipeRefreshLayout.refreshTimer = new Timer();
        }
        swipeRefreshLayout.setColorSchemeResources(ThemeUtil.getSwipeColors());
        recyclerView = root_view.findViewById(com.melvodex.volvocarsclub.R.id.list_view);
        scrollListener = new InboxScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        mark_read = root_view.findViewById(com.melvodex.volvocarsclub.R.id.mark_read);
        // Mark-all-read does database and queue work, so MessageLoader runs on a new thread and
        // reports back through the handler.
        mark_read.setOnClickListener(view -> new Thread(new MessageLoader(this)).start());
        return root_view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending handler messages would otherwise reach the adapter and callback after the
            // fragment is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onEvent(RequestParams params) {
        if (params == null) return;

        String query = params.getQuery();

        switch (query) {
            // After account info arrives, notifications are cleared. The first time, loading is
            // enabled and the staleness check may start a full refresh.
            case "com.syledor.tapatalkpro.activity|update_msg_tab_after_auinfo":
                cleanNotifications();
                if (!canLoadMore) {
                    canLoadMore = true;
                    loadInitialIfStale();
                }
                break;

            case "com.syledor.tapatalkpro.activity|leave_delete_conversation":
                // Type 0 is a conversation and type 1 a private message, as in MessageLoader's
                // flag handling.
                deleteMessage(0,
                        (String) params.getParams().get("conversation_id"),
                        (String) params.getParams().get("forumid"));
                break;

            case "com.syledor.tapatalkpro.activity|delete_pm":
                deleteMessage(1,
                        (String) params.getParams().get("pm_id"),
                        (String) params.getParams().get("forumid"));
                break;

            case "com.syledor.tapatalkpro.activity|del_or_logout_forum":
                // The rows of the removed forum are deleted for the current user, and the list is
                // rebuilt from what remains.
                if (params.getParams().get("forumid") instanceof String) {
                    cleanNotifications();

                    String forumid = (String) params.getParams().get("forumid");
                    MessageDao dao = TkForumDaoCore.getMessageDao();
                    dao.queryBuilder()
                            .where(MessageDao.Properties.Tid.eq(String.valueOf(UserPrefs.getInstance().getAuid())),
                                    MessageDao.Properties.Fid.eq(forumid))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    loadMessagesFromDb();
                }
                break;

            case "refresh_inbox":
                loadMessagesFromDb();
                break;

            case "time_format_changed":
                boolean showFull = TimeUtils.shouldShowFullTime(activity);
                // The list is only redrawn when the setting actually changed.
                if (adapter.showFullTime != showFull) {
                    adapter.showFullTime = TimeUtils.shouldShowFullTime(activity);
                    adapter.notifyDataSetChanged();
                }
                break;

            case "com.syledor.tapatalkpro.activity|refresh_home_tab_msg":
                boolean isTotalFinished = (boolean) params.getParams().get("app_home_message_task_finished");
                // While the first page is still loading, each forum task that stored sent items
                // triggers a reload, so the list fills forum by forum instead of waiting for all
                // of them.
                if (!isTotalFinished && pageOffset == 0) {
                    int per_forum_sendbox_list_size = (int) params.getParams().get("key_sendbox_list_size_per_forum");
                    if (per_forum_sendbox_list_size > 0) {
                        loadMessagesFromDb();
                    }
                }

                // All forum tasks are done. The next page is 10 further on, the loading flags are
                // cleared and swiping works again. The event comes on the task's thread, so the
                // layout is changed on its own thread.
                if (isTotalFinished) {
                    DebugLog.logDebug("Total finished,before clear,page:" + pageOffset);
                    DebugLog.logDebug("Total finished,before clear,list size+" + adapter.getItemCount());
                    pageOffset += 10;
                    swipeRefreshLayout.post(() -> {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                    });
                    isLoading = false;
                    isLoadingMore = false;
                    loadMessagesFromDb();
                }
                break;

            case "com.syledor.tapatalkpro.activity|update_message_list":
                Object messageValue = params.getValue("message");
                int refreshType = params.getInt("message_list_update_type");
                // Finds the first adapter row with the same forum id and message id. Update type 0
                // removes that row; any other type copies the new pm_state onto it and redraws it.
                if (messageValue instanceof Message) {
                    Message mainMessage = (Message) messageValue;
                    String sytaRiaId = mainMessage.getFid();
                    String msg_id = mainMessage.getMsg_id();
                    int state = mainMessage.getPm_state();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i) instanceof Message) {
                            Message message = (Message) adapter.getItem(i);
                            if (!message.getFid().equals(sytaRiaId)) continue;
                            if (msg_id.equals(message.getMsg_id())) {
                                if (refreshType == 0) {
                                    adapter.getItems().remove(i);
                                    adapter.notifyItemRemoved(i);
                                } else {
                                    message.setPm_state(state);
                                    adapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }

                // Unread counts are recomputed after every list update, whether or not a matching
                // row was found.
                startBackgroundRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (activity != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // Comma-separated forum ids left in preferences are read and cleared at once, so each
            // id is handled by only one resume.
            String fid = sp.getString("TKInboxFragment_fid", "");
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("TKInboxFragment_fid", "").apply();
            String[] fids = fid.split(",");
            // Each known forum gets its own MessageTask through a fresh ReloadHandler queue,
            // drained right after every enqueue; ids with no matching forum are skipped.
            TaskQueue taskQueue = new ReloadHandler(this);
            for (String id : fids) {
                MelvodexForum melvodexForum = forumManager.getForumById(id);
                if (melvodexForum != null) {
                    ForumStatus forumStatus = new ForumStatus(activity);
                    forumStatus.melvodexForum = melvodexForum;
                    BaseTask task = new MessageTask(forumStatus, activity);
                    taskQueue.enqueue(task);
                    taskQueue.drain();
                }
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getActivity() != null) {
            // This can be called before onActivityCreated, so the host is fetched again here.
            activity = (BaseActivity) getActivity();
        }
        if (isVisibleToUser && activity != null) {
            RunnableFuture<?> f = ExecutorUtil.getInstance().executor.newTaskFor(new NotificationCleanupTask(activity), null);
            ExecutorUtil.getInstance().execute((PriorityThreadPool.PriorityFutureTask) f);
        }

        // Unlike onActivityCreated, this first load does not wait for the tab to be visible.
        if (activity != null && !initialLoadStarted && adapter.getItemCount() <= 0) {
            initialLoadStarted = true;
            loadMessagesFromDb();
        }

        if (isVisibleToUser) {
            Analytics.trackTabVisible("message", true);
        }
    }

    /**
     * Full refresh: records the refresh time, shows the refresh indicator and
     * queues message tasks for every forum from the first page.
     */
    @Override
    public final void onRefresh() {
        if (!canLoadMore) {
            // When loading is disabled the indicator is hidden by a posted call, so it also clears
            // a pull that has only just started.
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
        }
        // Offline, or already loading: the placeholder appears only if the list is empty, and the
        // indicator stops.
        if (!LoginChecker.isNetworkConnected(activity)) {
            showEmptyMessage();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (!canLoadMore || isLoading) {
            showEmptyMessage();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        cleanNotifications();
        // Stores the current time under the key that loadInitialIfStale compares against.
        PrefsHelper.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(),
                "com.syledor.tapatalkpro.activityTKInboxFragment_last_initial_name");
        isLoading = true;
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        this.pageOffset = 0;
        fetchAllForums();
    }

    /**
     * Queues a message task for each forum the user is signed in to,
     * skipping forums of site type 3.
     */
    public final void fetchAllForums() {
        PmTaskManager manager = pmTaskManager;
        int page = pageOffset;
        ForumManager allForums = ForumManager.Holder.INSTANCE;
        // The manager holds its context weakly; if it has been collected, nothing is queued and
        // count stays 0.
        Reference<?> contextRef = manager.contextRef;
        int count;
        if (contextRef.get() != null) {
            Iterator<MelvodexForum> iterator = allForums.getForums((Context) contextRef.get()).iterator();
            count = 0;
            TaskQueue taskQueue = manager.taskQueue;
            while (iterator.hasNext()) {
                MelvodexForum forum = iterator.next();
                try {
                    // Only forums with a user or display name are queried. An exception from one
                    // forum is printed and skipped, so the rest are still queued.
                    if (forum.getSiteType() != 3 && !StringUtils.isEmpty(forum.getUserNameOrDisplayName())) {
                        ForumStatus forumStatus = new ForumStatus((Context) contextRef.get());
                        forumStatus.melvodexForum = forum;
                        // Each task gets the manager's listener, whose events reach onEvent, and
                        // the same page offset.
                        BaseTask task = new MessageTask(forumStatus, (Activity) contextRef.get(), manager.listener, page);
                        task.tag = forum.getName();
                        taskQueue.enqueue(task);
                        count++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The queue is drained once, after every task is enqueued.
            taskQueue.drain();
        } else {
            count = 0;
        }
        // Nothing queued for the first page: the indicator stops, and on an empty list the loading
        // flag clears and the placeholder shows. Load-more pages skip this.
        if (count == 0 && pageOffset == 0) {
            swipeRefreshLayout.setRefreshing(false);
            if (adapter.getItemCount() == 0) {
                isLoading = false;
                showEmptyMessage();
            }
        }
    }

    public final void cleanNotifications() {
        // Runs on the io scheduler and emits nothing; the subscriber only starts it. Any exception
        // inside is swallowed.
        Observable.<Object>create(emitter -> {
            try {
                if (activity == null) return;
                NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm == null) return;
                PushNotificationDao pushNotificationDao = TkForumDaoCore.getPushNotificationDao();
                ArrayList<String> types = new ArrayList<>();
                types.add("pm");
                types.add("conv");
                List<PushNotification> pushDataByTypes = pushNotificationDao.getSubPushDataByTypes(types);
                if (pushDataByTypes != null) {
                    for (int i = 0; i < pushDataByTypes.size(); i++) {
                        PushNotification pushNotification = pushDataByTypes.get(i);
                        // For each pm or conv push record, three notification ids are cancelled.
                        // Each is the hashCode of a concatenation: chat id, did and type; chat id,
                        // room type and type; and chat id, did, push id and type. The record is
                        // then deleted.
                        int oldCode = (pushNotification.getForum_chat_id()
                                + pushNotification.getDid() + pushNotification.getType()).hashCode();
                        nm.cancel(oldCode);
                        oldCode = (pushNotification.getForum_chat_id()
                                + pushNotification.getRoom_type() + pushNotification.getType()).hashCode();
                        nm.cancel(oldCode);
                        oldCode = (pushNotification.getForum_chat_id()
                                + pushNotification.getDid()
                                + pushNotification.getPushId() + pushNotification.getType()).hashCode();
                        nm.cancel(oldCode);
                        pushNotificationDao.delSubPushDataById(pushNotification.getId());
                    }
                }
                // After the per-record pass, every inbox push record is deleted as well.
                pushNotificationDao.delAllInboxPushData();
            } catch (Exception ignored) {
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { });
    }

    /**
     * Starts a background thread that refreshes the unread counts.
     */
    public final void startBackgroundRefresh() {
        // The cast requires an AccountEntryActivity host; UnreadCountLoader runs on its own
        // thread.
        new Thread(new UnreadCountLoader((AccountEntryActivity) activity)).start();
    }

    /**
     * Runs a full refresh unless the last one happened within the last 30 minutes.
     */
    public final void loadInitialIfStale() {
        long current = System.currentTimeMillis();
        long lastLoadTime = PreferenceManager.getDefaultSharedPreferences(activity)
                .getLong("com.syledor.tapatalkpro.activityTKInboxFragment_last_initial_name", 0L);
        // Example: a refresh 1000 s ago gives 1000 <= 1800, so nothing happens, while 2000 s ago
        // refreshes. The seconds are truncated, so 1800999 ms still counts as 1800. A never-set
        // (0) or future timestamp always refreshes.
        if (lastLoadTime != 0L && lastLoadTime <= current
                && (current - lastLoadTime) / 1000L <= 1800L) {
            return;
        }
        onRefresh();
    }

    public final void loadMessagesFromDb() {
        Observable.<Object>create(emitter -> {
            // All of the current user's messages, newest first, are read on the io scheduler and
            // delivered on the main thread. The subscription is bound to the activity lifecycle.
            List<Message> messages = TkForumDaoCore.getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Tid.eq(UserPrefs.getInstance().getAuid()))
                    .orderDesc(MessageDao.Properties.TimeStamp)
                    .list();
            emitter.onNext(messages);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The placeholder row is shown after completion or failure if no messages
                        // were delivered.
                        showEmptyMessage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmptyMessage();
                    }

                    @Override
                    public void onNext(Object o) {
                        List<Message> mes = (List<Message>) o;
                        if (mes == null) mes = new ArrayList<>();
                        // Adapter contents are replaced wholesale rather than merged, so rows
                        // deleted from the database disappear.
                        adapter.getItems().clear();
                        adapter.getItems().addAll(mes);
                        adapter.notifyDataSetChanged();
                        if (isLoadingMore) {
                            removeLoadingFooter(InboxFragment.this);
                        }
                    }
                });
    }

    @Override
    public final void resetSwipeState() {
        // Swiping is always re-enabled here.
        swipeRefreshLayout.setEnabled(true);
        if (swipeLocked) {
            swipeLocked = false;
            long now = SystemClock.uptimeMillis();
            // After a lock, a synthetic ACTION_DOWN at (0,0) is fed to the layout so it starts
            // from a fresh touch sequence. The event is recycled back to the pool afterwards.
            MotionEvent touchEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_DOWN, 0, 0, 0);
            swipeRefreshLayout.onTouchEvent(touchEvent);
            touchEvent.recycle();
        }
    }

    @Override
    public final void lockSwipeRefresh() {
        swipeRefreshLayout.setEnabled(false);
        swipeLocked = true;
    }

    /**
     * Despite the name, this asks the adapter to add its loading row, but only when the last row
     * is a Message. On an empty adapter getItem(-1) throws, and the exception is printed.
     */
    public static void removeLoadingFooter(InboxFragment vg) {
        try {
            if (vg.adapter.getItem(vg.adapter.getItemCount()-1) instanceof Message) {
                vg.adapter.addMelvodexLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showEmptyMessage() {
        // The placeholder row is shown only when the adapter holds nothing.
        if (UiUtils.isCollectionEmpty(adapter.getItems())) {
            // The placeholder is a plain string item, the adapter's marker for the empty row.
            adapter.getItems().clear();
            adapter.getItems().add("no_private_messages");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the current user's rows matching forum, type (0 conversation, 1 private message) and
     * id, then rebuilds the list. Failures are only printed.
     */
    public final void deleteMessage(int convMessage, String messageId, String forumid) {
        try {
            MessageDao messageDao = TkForumDaoCore.getMessageDao();
            messageDao.queryBuilder()
                    .where(MessageDao.Properties.Tid.eq(UserPrefs.getInstance().getAuid()),
                            MessageDao.Properties.Fid.eq(forumid),
                            MessageDao.Properties.Msg_type.eq(convMessage),
                            MessageDao.Properties.Msg_id.eq(messageId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            loadMessagesFromDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread handler holding the fragment weakly, so queued messages don't keep it alive. It
     * ignores messages once the fragment is gone.
     */
    public static final class InboxHandler extends Handler {

        public final WeakReference<InboxFragment> fragmentRef;

        public InboxHandler(InboxFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                if (fragmentRef == null || fragmentRef.get() == null) return;
                InboxFragment fragment = fragmentRef.get();
                switch (msg.what) {
                    case 1:
                        // what 1 carries a Long unread count, narrowed to int for the activity
                        // badge.
                        long unreadCount = (Long) msg.obj;
                        ((AccountEntryActivity) fragment.activity).updateUnreadCount((int) unreadCount);
                        break;
                    case 0:
                        // what 0 carries a message list that replaces the rows, followed by the
                        // placeholder check.
                        List<Message> data = (List<Message>) msg.obj;
                        fragment.adapter.getItems().clear();
                        fragment.adapter.getItems().addAll(data);
                        if (fragment.isLoadingMore) {
                            removeLoadingFooter(fragment);
                        }
                        fragment.adapter.notifyDataSetChanged();
                        fragment.showEmptyMessage();
                        break;
                    case 2:
                        // what 2 follows mark-all-read: reload the rows and close the progress
                        // indicator.
                        fragment.loadMessagesFromDb();
                        fragment.callback.dismiss();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the unread conversations and private messages as read, locally and on their forums.
     */
    public static final class MessageLoader implements Runnable {

        public final WeakReference<InboxFragment> fragmentRef;

        public MessageLoader(InboxFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void run() {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            InboxFragment fragment = fragmentRef.get();
            // Collects each forum's user id, stopping at 956 ids. With the other four bound
            // values, this keeps the query under SQLite's default limit of 999 variables.
            ArrayList<Object> forum_auids = new ArrayList<>();
            if (UiUtils.isCollectionEmpty(fragment.forums)) {
                fragment.forums = fragment.forumManager.loadForums(fragment.activity);
            }
            for (MelvodexForum f : fragment.forums) {
                forum_auids.add(f.getUserId());
                if (forum_auids.size() > 955) break;
            }
            MessageDao messageDao = TkForumDaoCore.getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            WhereCondition tidCon = MessageDao.Properties.Tid.eq(UserPrefs.getInstance().getAuid());
            WhereCondition fuidCon = MessageDao.Properties.Fuid.in(forum_auids);
            WhereCondition msgTypeCon = MessageDao.Properties.Msg_type.in(0, 1);
            // Unread means a conversation with a new post or a private message in state 1. The
            // query also keeps only types 0 and 1, the current user and the collected forum users.
            WhereCondition newTopicConversationCon = queryBuilder.or(
                    MessageDao.Properties.Conv_new_post.eq(Boolean.TRUE),
                    MessageDao.Properties.Pm_state.eq(1));
            queryBuilder.where(queryBuilder.and(tidCon, fuidCon, msgTypeCon, newTopicConversationCon));
            List<Message> conversationMessages = queryBuilder.orderDesc(MessageDao.Properties.TimeStamp).list();
            for (Message mess : conversationMessages) {
                // Clears the unread marker locally: conv_new_post for type 0, pm_state for type 1.
                switch (mess.getMsg_type()) {
                    case 0:
                        mess.setConv_new_post(Boolean.FALSE);
                        break;
                    case 1:
                        mess.setPm_state(0);
                        break;
                }
                MessageSender sender = fragment.taskSender;
                MelvodexForum forum = ForumManager.Holder.INSTANCE.getForumById(mess.getFid());
                // For each message whose forum is still known, a PmSyncTask is queued on the
                // sender's silent queue and drained at once to sync its state with the forum.
                if (forum != null) {
                    Context context = (Context) sender.context;
                    ForumStatus forumStatus = new ForumStatus(context);
                    forumStatus.melvodexForum = forum;
                    PmSyncTask task = new PmSyncTask(context, forumStatus, mess);
                    TaskQueue queue = (SilentTaskQueue) sender.cache;
                    queue.enqueue(task);
                    queue.drain();
                }
            }
            MessageDao messageDao1 = TkForumDaoCore.getMessageDao();
            // The cleared flags are saved in one transaction before the handler is told to reload,
            // so the reload sees the read state.
            messageDao1.insertOrReplaceInTx(conversationMessages);
            fragment.handler.sendEmptyMessage(2);
        }
    }

    public static final class InboxScrollListener extends RecyclerView.OnScrollListener {
        public final WeakReference<InboxFragment> fragmentRef;

        public InboxScrollListener(InboxFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (fragmentRef.get() == null) return;
            InboxFragment vg = fragmentRef.get();

            // Scroll offset is estimated only while row 0 is attached, as its height times the
            // first visible position, plus its hidden part, plus 46 dp.
            View v = vg.layoutManager.findViewByPosition(0);
            int scrollY = 0;
            if (v != null) {
                int firstPosition = vg.layoutManager.findFirstVisibleItemPosition();
                int top = -v.getTop();
                scrollY = firstPosition * v.getHeight() + top;
                scrollY += DimenUtils.dpToPx(vg.activity, 46.0f);
            }

            if (scrollY == 0) {
                // Swiping comes back only at offset 0 and when no load-more is running.
                if (!vg.isLoadingMore)
                    vg.swipeRefreshLayout.setEnabled(true);
            }
            // Load-more needs a downward scroll, loading enabled, no full refresh, at least 10
            // rows and the last row visible. It then sets isLoadingMore, disables swiping, adds
            // the loading row and fetches the page at pageOffset.
            if (dy <= 0) return;

            if (!vg.canLoadMore) return;
            if (vg.isLoading) return;
            if (vg.adapter != null && vg.adapter.getItemCount() >= 10) {
                int lastVisibleItemPosition = vg.layoutManager.findLastVisibleItemPosition();
                if (vg.isLoadingMore) return;
                if (lastVisibleItemPosition == vg.adapter.getItemCount() - 1) {
                    vg.isLoadingMore = true;
                    vg.swipeRefreshLayout.setEnabled(false);
                    removeLoadingFooter(vg);
                    vg.fetchAllForums();
                }
            }
        }
    }

    /**
     * Pool task at priority 2 that does the same cancel-and-delete pass as cleanNotifications. It
     * holds the activity weakly and stops once it is gone; exceptions are swallowed.
     */
    public static final class NotificationCleanupTask extends PriorityRunnable {
        public final WeakReference<Activity> activityRef;

        public NotificationCleanupTask(BaseActivity activity) {
            super(2);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void run() {
            super.run();
            if (activityRef.get() == null) return;
            try {
                NotificationManager nm = (NotificationManager) activityRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm == null) return;
                PushNotificationDao pushNotificationDao = TkForumDaoCore.getPushNotificationDao();
                ArrayList<String> types = new ArrayList<>();
                types.add("pm");
                types.add("conv");
                ArrayList<PushNotification> pushDataByTypes = pushNotificationDao.getSubPushDataByTypes(types);
                if (pushDataByTypes != null) {
                    for (int i = 0; i < pushDataByTypes.size(); i++) {
                        PushNotification pushNotification = pushDataByTypes.get(i);
                        int oldCode = (pushNotification.getForum_chat_id()
                                + pushNotification.getDid() + pushNotification.getType()).hashCode();
                        nm.cancel(oldCode);
                        oldCode = (pushNotification.getForum_chat_id()
                                + pushNotification.getRoom_type() + pushNotification.getType()).hashCode();
                        nm.cancel(oldCode);
                        oldCode = (pushNotification.getForum_chat_id()
                                + pushNotification.getDid()
                                + pushNotification.getPushId() + pushNotification.getType()).hashCode();
                        nm.cancel(oldCode);
                        pushNotificationDao.delSubPushDataById(pushNotification.getId());
                    }
                }
                pushNotificationDao.delAllInboxPushData();
            } catch (Exception ignored) {
            }
        }
    }
}
