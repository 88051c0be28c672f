package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import app.callback3.InvokeHandler
import app.callback3.InvokeListener
import app.database.DatabaseManager
import consent3.GvlSnapshotSource
import java.util.UUID
import kotlin.reflect.q_2
import app.consent.config.ConsentSdk

/**
 * Handles the operations related to the addEventStatusListener, removeEventStatusListener and the logic related to notifying registered callbacks.
 */
internal class EventStatusListenerCommandHandler {

    companion object {
        // Registered listeners keyed by listener id, shared so that notify() reaches them.
        private var callbackList: MutableMap<String, InvokeHandler> = mutableMapOf()
        /**
         * Without a database manager or snapshot source, this returns before q_2 is called;
         * shouldExecuteCallbacks only decides whether listeners run.
         */
        suspend fun notify(shouldExecuteCallbacks: Boolean, dbManager: DatabaseManager?, gvlSnapshotSource: GvlSnapshotSource?) {
            dbManager ?: return
            gvlSnapshotSource ?: return
            q_2.logDebug(this, "__tcfapi: Event happened, callbacks notified")
            if (!shouldExecuteCallbacks) {
                return
            }
            callbackList.forEach {
                val tcData = TCDataHandler().getTcData(dbManager, gvlSnapshotSource).also {
                    data -> data?.listenerId = it.key
                }
                it.value(tcData, tcData != null)
            }
        }
    }

    suspend fun addListener(tcfApiVersion: Int, callback: Any?, obj: Any?) {
        // only TCF API versions up to 2 are supported
        if (tcfApiVersion > 2) {
            q_2.logWarning(this, "__tcfapi: version is not supported.")
            return
        }

        // A callback that is not an InvokeHandler is never invoked or registered. The empty let
        // makes the expression Unit so it can be returned.
        val eventStatusListener = (callback as? InvokeHandler) ?: return q_2.logWarning(this, "__tcfapi: getTCFData unexpected callback type.").let {}

        // ConsentSdk.context only gates creation; storage is opened through obj, which must then
        // be a Context.
        val gvlSnapshotSource = ConsentSdk.context?.let { GvlSnapshotSource(
            PreferenceManager.getDefaultSharedPreferences(obj as Context),
            (ConsentSdk.context?.applicationContext?.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE))
        ) }

        val dbManager = ConsentSdk.context?.let {
            DatabaseManager(obj as Context)
        }

        // The callback still runs once here, but it is not registered, so later events never reach
        // it.
        if (gvlSnapshotSource == null || dbManager == null) {
            eventStatusListener(null, false)
            return q_2.logWarning(this, "Unable to access local storage.")
        }

        // A fresh random UUID becomes the listener id and is the key under which the callback is
        // stored.
        val tcData = TCDataHandler().getTcData(dbManager, gvlSnapshotSource).also {
            it?.listenerId = UUID.randomUUID().toString()
        }
        callbackList[tcData?.listenerId!!] = eventStatusListener
        eventStatusListener(tcData, true)
    }

    /**
     * Removes the callback registered under the given listener id and invokes [callback].
     * The callback is also invoked when the listener id is missing or unknown.
     * @param tcfApiVersion: The API version being used, for validation.
     * @param callback: (InvokeListener) The callback to be executed.
     * @param obj: The listener id of the callback to remove.
     */
    fun removeListener(tcfApiVersion: Int, callback: Any?, obj: Any?) {
        if (tcfApiVersion > 2) {
            q_2.logWarning(this, "__tcfapi: version no supported.")
            return
        }

        // A callback of the wrong type is never invoked.
        val eventStatusListener = (callback as? InvokeListener) ?: return q_2.logWarning(this, "__tcfapi: removeEventListener unexpected callback type.").let {}
        val listenerId = obj as? String

        if (listenerId == null) {
            eventStatusListener()
            q_2.logWarning(this, "__tcfapi: key for event listener is null.")
            return
        }

        if (!callbackList.containsKey(listenerId)) {
            eventStatusListener()
            q_2.logWarning(this, "__tcfapi: callback with passed id doesn't exist.")
            return
        }
        callbackList.remove(listenerId)
        eventStatusListener()
    }
}
