/*
 * Bundles many unrelated callbacks into n_2, whose kind and two untyped fields are read as
 * different types by whichever interface method is called. It handles VAST ad and creative parse
 * results and analytics listener events. It loads a batch of persisted events with their metadata,
 * records payload drops, reports avatar removal and upload-stream results, forwards a created
 * activity, and stores a downloaded model rule file. kind picks the branch only in accept, invoke
 * and call. call's default branch opens an upload item, may shrink and rotate it into a cached
 * JPEG, and hands the stream to an Rx emitter.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import app.iap.ForumResultPresenter as AvatarPresenter

import app.ui.presenter.PresenterView as AvatarView

import billing.Purchase as PurchaseResult

import com.applovin.exoplayer2.ak
import com.applovin.impl.mediation.debugger.ui.a.d_2
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.syledor.tools.uploadservice.UploadManager
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Ad
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.parser.AdParser
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.melvodex.iap.R

import guard.SyncGuard

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.HashMap

import eventstore.EventStore as LocalEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

import rx.Emitter
import app.task.RawAction1

import upload.Uploader as EventUploader

import app.util.DebugLog as ErrorLogger
import app.util.FileUtils as ImageUtil
import app.util.ToastUtils as ToastUtil

import com.google.android.datatransport.runtime.TransportContext as DeliveryContext

import app.base2.ForumActivity as AppActivity

import app.ads.UploadRequest as UploadItem

/**
 * kind 9 picks AdParser in accept, 0 picks g0 in invoke, and 6 and 7 pick branches in call. Every
 * other value takes each method's else branch.
 */
class n_2(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, com.applovin.impl.sdk.utils.b_2.a_2,
    FileDownloadTask.Callback, SyncGuard.CriticalSection<Any?>, LocalEventStore.Function<Any?, Any?>,
    RawAction1, NonNullConsumer<Any> {
    /**
     * kind 9 reads owner as an Ad.Builder for AdParser.e. Any other kind reads it as a
     * Creative.Builder for CreativeParser.d. extra and the parse result are passed to either one.
     */
    override fun accept(option: Any) {
        when (kind) {
            9 -> {
                AdParser.e(owner as Ad.Builder?, extra as List<Any?>?, option as ParseResult<Any?>?)
            }
            else -> {
                CreativeParser.d(owner as Creative.Builder?, extra as List<Any?>?, option as ParseResult<Any?>?)
            }
        }
    }

    /**
     * kind 0 reads extra as ak for a_2.g0. Otherwise extra is read as a String for a_2.c.
     */
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                a_2.g0(owner as AnalyticsListener.EventTime?, extra as ak?, p1 as AnalyticsListener?)
            }
            else -> {
                a_2.c(owner as AnalyticsListener.EventTime?, extra as String?, p1 as AnalyticsListener?)
            }
        }
    }

    /**
     * Returns up to loadBatchSize events, loading the context's own priority first. Each event
     * that has rows in event_metadata is then replaced by a copy that carries that metadata.
     */
    override fun apply(parameter: Any?): Any {
        with(owner as LocalEventStore) {
            val preferences = extra as DeliveryContext
            val database = parameter as SQLiteDatabase
            val infoList = loadEvents(database, preferences, config.loadBatchSize())
            // fill the remaining batch with events of the other priorities
            val events = Priority.values().iterator()
            while (events.hasNext()) {
                val priority = events.next()
                // The requested priority was already loaded above, so it is skipped here to avoid
                // loading its events twice.
                if (priority == preferences.getPriority()) {
                    continue
                }
                // With a batch size of 200 and 150 events already loaded, the next priority is
                // asked for at most 50. Once the list reaches 200 the loop stops.
                val remainLimit = config.loadBatchSize() - infoList.size
                if (remainLimit <= 0) {
                    break
                }
                loadEvents(database, preferences.withPriority(
                    priority
                ), remainLimit).let { infoList.addAll(it) }
            }
            val metadataMap = HashMap<Long, MutableSet<LocalEventStore.MetadataEntry>>()
            // The commas go only between ids, so ids 4, 7 and 9 produce "event_id IN (4,7,9)".
            StringBuilder("event_id IN (").let { s ->
                for (i in infoList.indices) {
                    s.append(infoList[i].getId())
                    if (i < infoList.size - 1) {
                        s.append(',')
                    }
                }
                s.append(')')
            }.also {
                // The metadata query's cursor is handed to c0_2 along with metadataMap, which the
                // loop below then reads by event id.
                LocalEventStore.tryWithCursor(
                    database.query("event_metadata", arrayOf("event_id", "name", "value"),
                it.toString(), null, null, null, null), c0_2(metadataMap, 1))
            }

            // ListIterator.set replaces entries in place, so list order and size stay the same.
            // Events with no metadata keep their original object.
            val listIterator = infoList.listIterator()
            while (listIterator.hasNext()) {
                val events = listIterator.next() as PersistedEvent
                if (!metadataMap.containsKey(events.getId())) {
                    continue
                }
                val builder = events.getEvent().toBuilder()
                for (metadata in metadataMap[events.getId()]!!) {
                    builder.addMetadata(metadata.key, metadata.value)
                }
                // The replacement keeps the original id and transport context, and only the event
                // payload is rebuilt with the added metadata.
                listIterator.set(PersistedEvent.create(events.getId(), events.transportContext, builder.build()))
            }

            return infoList
        }
    }

    /**
     * Each map entry records its value as that many INVALID_PAYLOD drops under the key's log
     * source, so {"a": 3} records 3 drops for "a". Returns null because the critical section has
     * no result.
     */
    override fun execute(): Any? {
        val uploader = owner as EventUploader
        val map = extra as Map<String, Int>
        for (entry in map.entries) {
            uploader.eventStore.recordDroppedEvent(entry.value, LogEventDropped.Reason.INVALID_PAYLOD, entry.key)
        }
        return null
    }

    override fun call(t: Any?) {
        when (kind) {
            6 -> {
                val presenter = owner as AvatarPresenter
                val context = extra as AppActivity
                val success = t as Boolean
                // The progress dialog is dismissed whatever the outcome. The view is only told to
                // show content on success, and only when it is not null.
                val progressDialog = presenter.progressHelper
                if (progressDialog != null) {
                    progressDialog.dismiss()
                }
                if (success) {
                    ToastUtil.show(context.getString(R.string.remove_avatar_success))
                    val view = presenter.getView() as AvatarView?
                    if (view != null) {
                        view.showContent()
                    }
                } else {
                    ToastUtil.show(context.getString(R.string.remove_avatar_failed))
                }
            }
            7 -> {
                val result = t as PurchaseResult
                if (result.purchased) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            else -> {
                // Emits a stream for the upload item. Images with a nonzero sizeChoice are
                // re-encoded to a JPEG file in the app's upload-cache directory; anything else is
                // opened directly.
                val manager = owner as UploadManager
                val item = extra as UploadItem
                val observer = t as Emitter<Any?>
                val isImage = UploadManager.isImageRequest(item)
                val context = manager.context
                var stream: InputStream?
                if (isImage && item.sizeChoice != 0) {
                    val contentResolver = context.contentResolver
                    var source = UploadManager.openStream(item, contentResolver)
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, decodeStream returns no bitmap but fills
                    // outWidth and outHeight, which the sample size loop needs.
                    options.inJustDecodeBounds = true
                    var output: FileOutputStream? = null
                    stream = null
                    BitmapFactory.decodeStream(source, null, options)
                    var outWidth = options.outWidth
                    var outHeight = options.outHeight
                    // halve the size until both sides are below 1024 px
                    var sampleSize = 1
                    // For example, 3000x2000 becomes 1500x1000 and then 750x500, giving sampleSize
                    // 4. sizeChoice 2 doubles it again to 8.
                    while (outWidth >= 1024 || outHeight >= 1024) {
                        outWidth /= 2
                        outHeight /= 2
                        sampleSize = sampleSize shl 1
                    }
                    // A sizeChoice other than 2 keeps the sample size from the loop.
                    if (2 == item.sizeChoice) {
                        sampleSize = sampleSize shl 1
                    }
                    options.inJustDecodeBounds = false
                    // inSampleSize stays 1, so the decode is full resolution, and the reduction is
                    // applied later through the matrix scale of 1/sampleSize.
                    options.inSampleSize = 1
                    // the bounds pass consumed the stream, so rewind or reopen it
                    try {
                        if (source.markSupported()) {
                            source.reset()
                        } else {
                            try {
                                source.close()
                            } catch (e: Exception) {
                            }
                            source = UploadManager.openStream(item, contentResolver)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                        if (source != null) {
                            try {
                                source.close()
                            } catch (e2: Exception) {
                            }
                        }
                        source = UploadManager.openStream(item, contentResolver)
                    }
                    val bitmap = BitmapFactory.decodeStream(source, null, options)
                    // The UUID keeps each cache file name distinct; uploads run at once can share a millisecond.
                    val file = File(context.getDir("upload-cache", 0), "upload-cache-image" + System.currentTimeMillis() + "-" + java.util.UUID.randomUUID())
                    // A failed createNewFile is only logged. The FileOutputStream below would then
                    // throw into the catch, leaving stream null.
                    if (!file.exists()) {
                        try {
                            file.createNewFile()
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                    try {
                        output = FileOutputStream(file)
                        val rotation = ImageUtil.getImageOrientation(context, item.uri)
                        val matrix = Matrix()
                        val width = bitmap.width
                        val height = bitmap.height
                        matrix.postRotate(rotation.toFloat())
                        // sampleSize 4 gives a scale of 0.25, so a 3000x2000 decode is written as
                        // 750x500 after rotation by the degrees from ImageUtil.getImageOrientation.
                        val scale = 1.0f / sampleSize
                        matrix.postScale(scale, scale)
                        // The filter flag is true, so the rotate-then-scale matrix is applied with
                        // smoothing to the whole decoded bitmap.
                        val scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                        // The scaled bitmap is written as JPEG at quality 100.
                        scaled.compress(Bitmap.CompressFormat.JPEG, 100, output)
                        try {
                            scaled.recycle()
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                        try {
                            // The output is closed before the file is reopened for reading. The
                            // finally block closes it again only as cleanup if an earlier step
                            // threw.
                            output.close()
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                        // stream is set only after a successful write. On any earlier exception it
                        // stays null, and the emitter gets the "Cannot read image" error.
                        stream = FileInputStream(file)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    } finally {
                        // The full-size decoded bitmap is recycled on both the success and failure
                        // paths.
                        if (bitmap != null && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                        if (output != null) {
                            try {
                                output.close()
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                        }
                    }
                } else {
                    stream = UploadManager.openStream(item, context.contentResolver)
                }
                try {
                    // A null stream or one reporting zero available bytes counts as unreadable.
                    // Otherwise the stream is emitted once, followed by completion.
                    if (stream != null && stream.available() != 0) {
                        observer.onNext(stream)
                        observer.onCompleted()
                    } else {
                        observer.onError(RuntimeException("Cannot read image"))
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity) {
        // owner and extra are passed with nullable casts, and the activity must be a
        // MaxDebuggerAdUnitWaterfallsListActivity or the cast throws.
        d_2.d(
            owner as com.applovin.impl.mediation.debugger.b.a.a_2?,
            extra as com.applovin.impl.sdk.o_2?,
            activity as MaxDebuggerAdUnitWaterfallsListActivity
        )
    }

    override fun onComplete(file: File) {
        (owner as ModelManager.TaskHandler).apply { model = extra as Model; ruleFile = file }
    }
}
