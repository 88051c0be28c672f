package com.selmemex.mobilesdk

import app.consent.config.ConsentSdk
import app.consent.config.updateDataSilently
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * A [LifecycleObserver] that refreshes the sdk data when the app returns to the foreground,
 * provided the sdk is ready and its UI is not being presented.
 */
@Suppress("unused")
internal class LRBackgroundObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Refresh only once the sdk is ready, and never while its UI is presented.
        if (ConsentSdk.sdkReady && !ConsentSdk.uiPresented) {
            ConsentSdk.updateDataSilently()
        }
    }

    /**
     * Nothing happens on background; only the return to the foreground triggers a refresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }
}
