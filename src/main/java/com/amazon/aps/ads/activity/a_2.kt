/*
 * Adapts one object to many callback interfaces. Each callback casts target to the type it needs
 * and forwards to it, so an instance only works through the interface matching what target holds,
 * and a mismatched target throws ClassCastException. The type code is read only by call, which
 * uses it to pick a behaviour. Several callbacks pass work to other threads, through the main
 * looper or Rx schedulers.
 */
package com.amazon.aps.ads.activity

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.room.DeferredActionRunnable
import avatar.AvatarLoader
import app.feed.cards.OnCardActionListener
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.exoplayer2.a.c0_2
import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.e.b.c_2
import com.applovin.exoplayer2.i.d_2
import com.applovin.exoplayer2.i.k_2
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout
import com.smaato.sdk.core.network.Request
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.ForumInfoLoader
import com.melvodex.iap.R
import com.trello.rxlifecycle.android.ActivityEvent
import common.RouterLoader
import app.util.ToastUtils
import config.AppConfig
import eventstore.EventStore
import forumlist.ForumListFragment
import app.inbox.InboxFragment
import java.io.File
import java.io.OutputStream
import kotlin.text.StringComparisons
import messaging.MessagingTask
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import forum.reaction.ReactionPresenter
import rx.Emitter
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import task.MetricsUploader
import app.thread.ForumIntentBuilder

class a_2(
    val target: Any?,
    val type: Int,
) :
    DTBMRAIDCloseButtonListener,
    i_2.a_2,
    FileDownloadTask.Callback,
    MetricsUploader.Listener,
    EventStore.DatabaseFunction,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    Action1<Any?>,
    ForumInfoLoader.ForumCacheCallback,
    MultiSwipeRefreshLayout.ChildScrollUpCallback,
    OnCardActionListener,
    Request.Body,
    HyBidAdvertisingId.Listener,
    MRAIDView.OnExpandCreativeFailListener,
    OnDatabaseResetListener {
  /**
   * Runs the loader's worker directly on the calling thread and returns null as the function
   * result.
   */
  override fun execute(): Any? {
    (target as AvatarLoader).worker.run()
    return null
  }

  /**
   * Posts the follow-up work to the main looper, so it runs on the UI thread whichever thread
   * reports the button change.
   */
  override fun useCustomButtonUpdated() {
    val apsInterstitialActivity = target as ApsInterstitialActivity
    Handler(Looper.getMainLooper()).post(DeferredActionRunnable(apsInterstitialActivity, 1))
  }

  /**
   * Forwards the released buffer to target's a method; the buffer must be a k_2 or the cast fails.
   */
  override fun releaseOutputBuffer(decoderOutputBuffer: i_2) {
    (target as d_2).a(decoderOutputBuffer as k_2)
  }

  override fun onComplete(file: File) {
    ModelManager.TaskHandler.Companion.a(target as List<ModelManager.TaskHandler>, file)
  }

  override fun writeTo(stream: OutputStream) {
    LoggingInterceptor.a(target as ByteArray, stream)
  }

  /**
   * Clears every row of log_event_dropped first, then records the clock's current time as
   * last_metrics_upload_ms; the time is concatenated into the SQL text as a number.
   */
  override fun apply(obj: Any?): Any? {
    val eventStore = target as EventStore
    val database = obj as SQLiteDatabase
    database.compileStatement("DELETE FROM log_event_dropped").execute()
    database.compileStatement(
        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now(),
    ).execute()
    return null
  }

  /**
   * An empty adapter reports false even if the list view could scroll, so the refresh layout
   * treats an empty list as being at the top; -1 asks about upward scrolling.
   */
  override fun canScrollUp(): Boolean {
    val forumListFragment = target as ForumListFragment
    return forumListFragment.adapter.itemCount != 0 &&
        forumListFragment.listView.canScrollVertically(-1)
  }

  /**
   * Picks behaviour by type: 8 opens and reports a saved file, 10 emits fetched forums, 13 adds
   * attachments, and every other value reloads reactions.
   */
  override fun call(obj: Any?) {
    val i = this.type
    val obj2 = this.target
    when (i) {
      8 -> {
        val infoAvatarPreviewActivity = obj2 as AvatarPreviewActivity
        val file = obj as File?
        if (file != null) {
          val intent = Intent("android.intent.action.VIEW")
          if (Build.VERSION.SDK_INT >= 24) {
            intent.flags = 1
            intent.setDataAndType(
                Uri.fromFile(file),
                if (StringComparisons.endsWith(file.name, ".gif")) {
                  "image/gif"
                } else {
                  "image/*"
                },
            )
          } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive",
            )
            intent.flags = 268435456
          }
          infoAvatarPreviewActivity.startActivity(
              Intent.createChooser(
                  intent,
                  infoAvatarPreviewActivity.getString(R.string.open_with),
              ),
          )
          ToastUtils.show(
              AppConfig.app.applicationContext,
              infoAvatarPreviewActivity.getString(
                  R.string.saved_in_path,
                  file.absolutePath,
              ),
          )
        }
      }
      10 -> {
        // Emits the fetched forums as a single onNext; no completion or error is signalled here.
        val inboxFragment = obj2 as InboxFragment
        (obj as Emitter<Any?>).onNext(
            inboxFragment.forumManager.fetchForums(
                inboxFragment.activity,
            ),
        )
      }
      13 -> {
        val createMessageActivity = obj2 as CreateMessageActivity
        createMessageActivity.uploadController.addAttachments(obj as List<*>)
      }
      else -> {
        // obj is ignored; the presenter reloads with null and two false flags.
        val reactionPresenter = obj2 as ReactionPresenter
        reactionPresenter.onPageLoaded(null, false, false)
      }
    }
  }

  override fun onExpandFailed() {
    AdFeedbackActivity.b(target as AdFeedbackActivity)
  }

  override fun onHyBidAdvertisingIdFinish(str: String?, z: Boolean?) {
    DeviceInfo.a(target as DeviceInfo, str, z)
  }

  override fun onMoreAction(
      cardActionName: CardActionName,
      obj: Any?,
      i: Int,
  ) {
    // Only the position i is used: it is mapped to an expandable position whose group index picks
    // the forum, while cardActionName and obj are ignored.
    val tKSelectForumToComposeTopicActivity = target as TKSelectForumToComposeTopicActivity
    val packedPositionGroup =
        RecyclerViewExpandableItemManager.getPackedPositionGroup(
            tKSelectForumToComposeTopicActivity.expandableItemManager.getExpandablePosition(
                i,
            ),
        )
    val tKComposeTopicTargetAdapter = tKSelectForumToComposeTopicActivity.adapter
    // Nothing happens when the adapter or the group's forum is null.
    if (tKComposeTopicTargetAdapter != null) {
      val forum = tKComposeTopicTargetAdapter.groups[packedPositionGroup].forum
      if (forum != null) {
        tKSelectForumToComposeTopicActivity.showProgress(
            tKSelectForumToComposeTopicActivity.getString(
                R.string.processing,
            ),
        )
        // The forum is opened on an io thread, results arrive on the main thread, and the
        // subscription ends when the activity is destroyed; c_2 receives each emitted value and
        // c0_2 any error.
        RouterLoader.RouterLoaderImpl.INSTANCE.openForum(
            tKSelectForumToComposeTopicActivity,
            forum,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                tKSelectForumToComposeTopicActivity
                    .bindUntilEvent(ActivityEvent.DESTROY),
            )
            .subscribe(
                c_2(tKSelectForumToComposeTopicActivity, 9),
                c0_2(tKSelectForumToComposeTopicActivity, 6),
            )
      }
    }
  }

  override fun onDatabaseReset() {
    (target as SessionImpressionPrefs).nukePrefs()
  }

  override fun onForumsCached(list: ArrayList<*>) {
    val activity = target as Activity
    // Only the first cached forum is opened; an empty list does nothing.
    if (list.size > 0) {
      val forum = list[0] as MelvodexForum
      ForumIntentBuilder(activity, forum).open()
    }
  }

  override fun onSuccess(obj: Any?) {
    val firebaseMessaging = target as FirebaseMessaging
    val fcmInstanceId = obj as MessagingTask
    // A new fetch with 0 starts only when g() is true, the token store holds a value and the task
    // is not already complete; isComplete is read while holding the task's lock.
    if (firebaseMessaging.g() && fcmInstanceId.tokenStore.peek() != null) {
      val isComplete = synchronized(fcmInstanceId) { fcmInstanceId.isComplete }
      if (!isComplete) {
        fcmInstanceId.fetch(0L)
      }
    }
  }

  /**
   * Copies the task's outcome into the completion source: its result on success, its exception on
   * failure. A failed task with no exception leaves the source unset, and the trySet calls do
   * nothing if the source already completed. The continuation always returns null.
   */
  override fun then(task: Task<Any?>): Any? {
    val taskCompletionSource = target as TaskCompletionSource<Any?>
    if (task.isSuccessful) {
      taskCompletionSource.trySetResult(task.result)
      return null
    }
    if (task.exception == null) {
      return null
    }
    taskCompletionSource.trySetException(task.exception!!)
    return null
  }

  /**
   * Belongs to none of the implemented interfaces; loads the forum through the activity and
   * returns its result.
   */
  fun resolveForum(obj: Any?): Any? {
    return (target as PostReactListContainerActivity).loadForum(obj as MelvodexForum)
  }
}
