/*
 * Bundles several unrelated callback interfaces into one object that holds a target and an integer
 * type. Each override casts target to the class it needs. call and call_2 branch on type to pick a
 * behaviour, so an instance must be built with a target matching whichever callback will be
 * invoked, or the cast throws ClassCastException.
 */
package com.applovin.exoplayer2.h

import android.util.Log
import android.view.View
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId as c0_2
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.GifSearchPresenter as TopicForumsLoader
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.model.MelvodexForum
import com.melvodex.postlib.view.TKCollapsingableLinearLayout
import app.avatar3.AvatarPickerPresenter as UploadPresenter
import newtopic.NewTopicView as UploadView
import rx.Emitter
import rx.functions.Action1
import rx.functions.Func1
import java.io.File

// Shared callback object; [type] selects which of the implemented callbacks an instance serves.
class KindCallbacks(@JvmField val target: Any?, @JvmField val type: Int) : s_2.a_2, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>,
    Action1<Any?>, TKCollapsingableLinearLayout.CollapsingListener {
    /**
     * Only switches between VISIBLE and GONE, so a view that is INVISIBLE stays as it is whichever
     * way the state changes.
     */
    override fun onCollapsingChanged(visible: Boolean) {
        var v: View = target as View
        if (visible && v.visibility == View.GONE) {
            v.visibility = View.VISIBLE
        }
        if (!visible && v.visibility == View.VISIBLE) {
            v.visibility = View.GONE
        }
    }

    /**
     * Type 4 returns whatever the activity's loadForum gives. Every other type returns false when
     * the presenter has no view or the view has no host context, and otherwise returns whether the
     * camera image file exists.
     */
    fun call_2(value: Any?): Any? {
        when (type) {
            4 -> {
                var ssa = target as SytaRiaActivity
                var f = value as MelvodexForum
                return ssa.loadForum(f)
            }
            else -> {
                var presenter = target as UploadPresenter
                var s: String = value as String
                var view: UploadView = presenter.getView() as UploadView? ?: return false
                val hostContext = view.hostContext ?: return false
                return File(presenter.cameraImagePath).exists()
            }
        }
    }

    override fun createProgressiveMediaExtractor(): s_2 {
        return u_2.a_2.b(target as com.applovin.exoplayer2.e.l_2)
    }

    /**
     * Runs as the guarded critical section and returns the result of cleanUp.
     */
    override fun execute(): Any? {
        var t = target as eventstore.EventStore
        return t.cleanUp()
    }

    /**
     * Turns the send task into a Boolean: true on success, even if the report file then cannot be
     * deleted, and false on failure, with the task's exception logged.
     */
    override fun then(task: Task<Any?>): Any? {
        var isEnqueued: Boolean
        if (task.isSuccessful) {
            var report = task.result as c0_2
            report.sessionId
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            var reportFile = report.reportFile
            if (reportFile.delete()) {
                reportFile.path
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + reportFile.path, null)
            }
            isEnqueued = true
        } else {
            var exception: Exception? = task.exception
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", exception)
            isEnqueued = false
        }
        return isEnqueued
    }

    /**
     * Type 5 appends the emitted file list to the topic's attachments. Type 6 receives an error
     * and passes null results to the loader. Any other type reads the forum's entries from the DAO
     * and emits them once.
     */
    override fun call(value: Any?) {
        when (type) {
            5 -> {
                var invokeAddPhoto = target as CreateTopicActivity
                var files = value as List<*>
                invokeAddPhoto.attachmentManager.addAttachmentList(files)
            }
            6 -> {
                var ot = target as TopicForumsLoader
                var e = value as Throwable
                ot.onResults(null)
            }
            else -> {
                var ca = target as GroupSearchSytariaToComposeTopicActivity
                var observer = value as Emitter<List<Sytaria>>
                var list = TkForumDaoCore.getSytariaDao().fetchNotSubonlyAndNotLinkData(ca.forumId.toString())
                // Turning a null DAO result into an empty list means subscribers always get
                // exactly one onNext before onCompleted.
                if (list == null) {
                    observer.onNext(emptyList())
                } else {
                    observer.onNext(list)
                }
                observer.onCompleted()
            }
        }
    }

}
