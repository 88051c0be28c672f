/*
 * Loader.load can show a ProgressHelper, then runs an Observable built from a source in
 * androidx.room on io threads and delivers its results on the main thread. The progress is held in
 * a Ref.ObjectRef shared with the error handler and ProgressDismissAction, so it is dismissed on
 * either error or completion. With showProgress false the ref stays null, and those dismiss calls
 * do nothing.
 */
package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.app.AlertDialog
import kotlin.jvm.internal.Ref
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import app.util.ProgressHelper

class RxDialogHelper(val activity: Activity) {
    var dialog: AlertDialog? = null

    object Loader {
        @JvmStatic
        fun load(
            context: Activity,
            showProgress: Boolean,
        ) {
            val progressRef = Ref.ObjectRef<ProgressHelper>()
            if (showProgress) {
                progressRef.element = ProgressHelper(context)
                progressRef.element?.show()
            }
            Observable
                .create(
                    androidx.room.f_2(4, context, progressRef) as Action1<Emitter<Any?>>,
                    Emitter.BackpressureMode.BUFFER,
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    androidx.room.g_2(12),
                    Action1<Throwable> { progressRef.element?.dismiss() },
                    ProgressDismissAction(progressRef),
                )
        }
    }
}
