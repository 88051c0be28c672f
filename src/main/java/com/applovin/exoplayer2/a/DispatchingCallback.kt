/*
 * Turns a cursor of dropped-event rows into client metrics, opens topic composing for a chosen
 * sytaria, forwards a URL check result, and forwards analytics listener events. Each interface
 * method reads the three untyped fields as different types: event store, result map and stats
 * builder in apply; activity, forum status and sytaria in call; feedback view, activity and URL in
 * isValidURL. A caller must build the object with the types the invoked method expects, or the
 * casts throw. Only invoke reads kind.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.database.Cursor

import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.j.h_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus

import java.util.ArrayList
import java.util.Collections

import logging.Logging

import metrics.ClientStats
import metrics.GlobalStats
import metrics.SourceStats
import metrics.StorageStats
import metrics.TimeRange

import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.utils.URLValidator

import eventstore.EventStore as LocalEventStore
import eventstore.EventStore.Config as StoreConfig

import rx.functions.Action1

/**
 * invoke reads kind: 0 selects a_2.N, and any other value selects a_2.L; no other method looks at
 * it.
 */
class DispatchingCallback(val owner: Any?, val extra: Any?, val holder: Any?, val kind: Int) :
    com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, LocalEventStore.Function<Any?, Any?>, Action1<Any?>,
    URLValidator.URLValidatorListener {
    /**
     * The cursor must hold the backend name, the integer reason code and the dropped count in
     * columns 0 to 2. Rows are grouped into the passed map, which is not cleared, so entries
     * already in it are reported too. Each map key then yields one SourceStats, and the window,
     * storage size and app name are filled in before the result is built.
     */
    override fun apply(parameter: Any?): Any? {
        val map = extra as MutableMap<String, MutableList<LogEventDropped>>
        val metricsBuilder = holder as ClientStats.Builder
        val cursor = parameter as Cursor
        while (cursor.moveToNext()) {
            val backendName = cursor.getString(0)
            val dropEventCode = cursor.getInt(1)
            // The default lets an unmatched code still be recorded: code 99 logs the warning and
            // is stored as REASON_UNKNOWN with its count.
            var dropEvent = LogEventDropped.Reason.REASON_UNKNOWN
            if (dropEventCode == LogEventDropped.Reason.REASON_UNKNOWN.number
            ) {
                dropEvent = LogEventDropped.Reason.REASON_UNKNOWN
            } else if (dropEventCode == LogEventDropped.Reason.MESSAGE_TOO_OLD.number) {
                dropEvent = LogEventDropped.Reason.MESSAGE_TOO_OLD
            } else if (dropEventCode == LogEventDropped.Reason.CACHE_FULL.number) {
                dropEvent = LogEventDropped.Reason.CACHE_FULL
            } else if (dropEventCode == LogEventDropped.Reason.PAYLOAD_TOO_BIG.number) {
                dropEvent = LogEventDropped.Reason.PAYLOAD_TOO_BIG
            } else if (dropEventCode == LogEventDropped.Reason.MAX_RETRIES_REACHED.number) {
                dropEvent = LogEventDropped.Reason.MAX_RETRIES_REACHED
            } else if (dropEventCode == LogEventDropped.Reason.INVALID_PAYLOD.number) {
                dropEvent = LogEventDropped.Reason.INVALID_PAYLOD
            } else if (dropEventCode == LogEventDropped.Reason.SERVER_ERROR.number) {
                dropEvent = LogEventDropped.Reason.SERVER_ERROR
            } else {
                Logging.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", dropEventCode)
            }
            val events = cursor.getLong(2)
            // Rows sharing a backend name append to one list, so rows ("b", CACHE_FULL, 3) and
            // ("b", SERVER_ERROR, 1) give one SourceStats for "b" holding two entries.
            if (!map.containsKey(backendName)) {
                map[backendName] = ArrayList()
            }
            map[backendName]!!.add(LogEventDropped.newBuilder().setEventsDroppedCount(events).setReason(dropEvent).build())
        }
        for (mutableMapEntry in map.entries) {
            val logEventDropped = ArrayList<Any>()
            val backendName = mutableMapEntry.key
            val listLogEventDropped = mutableMapEntry.value
            // unmodifiableList wraps the map's list as a read-only view rather than copying it.
            val immutableListLogEventDropped = Collections.unmodifiableList(listLogEventDropped)
            val logSourceMetrics = SourceStats(backendName, immutableListLogEventDropped)
            metricsBuilder.sourceStats.add(logSourceMetrics)
        }
        val millis = (owner as LocalEventStore).clock.getTime()
        val database = (owner as LocalEventStore).getDatabase()
        // The read runs in a transaction that is marked successful only after the TimeRange is
        // built, and endTransaction runs in finally even if the query throws. The query expects
        // global_log_event_state to hold a row, and the window runs from its stored time to the
        // current clock time.
        database.beginTransaction()
        val window = try {
            database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf()).use {
                it.moveToNext()
                TimeRange(it.getLong(0), millis)
            }.also {
                database.setTransactionSuccessful()
            }
        } finally {
            database.endTransaction()
        }
        metricsBuilder.window = window
        val pageCount = (owner as LocalEventStore).getPageCount()
        val pageSize = (owner as LocalEventStore).getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()
        // Size in bytes is page count times page size, so 250 pages of 4096 bytes give 1,024,000.
        // It is reported against the maxStorageBytes of StoreConfig.DEFAULT.
        val byteCount = pageCount * pageSize
        metricsBuilder.globalStats = GlobalStats(StorageStats(byteCount, StoreConfig.DEFAULT.maxStorageBytes))
        metricsBuilder.appName = (owner as LocalEventStore).appNameProvider.get()
        // The source stats list is wrapped read-only in the returned ClientStats.
        return ClientStats(metricsBuilder.window, Collections.unmodifiableList(metricsBuilder.sourceStats), metricsBuilder.globalStats, metricsBuilder.appName)
    }

    /**
     * t is ignored. The progress indicator is hidden before composing opens for the chosen
     * sytaria.
     */
    override fun call(t: Any?) {
        val activity = owner as GroupSearchSytariaToComposeTopicActivity
        val forumStatus = extra as ForumStatus
        val sytaria = holder as Sytaria
        activity.hideProgress()
        // The activity's compose channel and share mode are passed through unchanged, and the
        // third argument is always null here.
        val fromShare = activity.shareMode
        GroupSearchSytariaToComposeTopicActivity.ComposeNavigator.checkAndCompose(
            activity.composeChannel,
            activity,
            null,
            sytaria,
            forumStatus,
            fromShare
        )
    }

    override fun isValidURL(isValid: Boolean) {
        // The casts are nullable, so null fields reach AdFeedbackView.b as null together with the
        // validation result.
        AdFeedbackView.b(owner as AdFeedbackView?, extra as Activity?, holder as String?, isValid)
    }

    override fun invoke(p1: Any?) {
        // kind 0 reads extra and holder as ad_2 and h_2. Any other kind reads them as j_2 and m_2.
        // The listener argument is cast the same way in both branches.
        when(kind) {
            0 -> {
                a_2.N(owner as AnalyticsListener.EventTime?, extra as ad_2?, holder as h_2?, p1 as AnalyticsListener?)
            }
            else -> {
                a_2.L(owner as AnalyticsListener.EventTime?, extra as com.applovin.exoplayer2.h.j_2?, holder as com.applovin.exoplayer2.h.m_2?, p1 as AnalyticsListener?)
            }
        }
    }
}
