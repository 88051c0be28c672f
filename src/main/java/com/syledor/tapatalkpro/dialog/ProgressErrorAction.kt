package com.syledor.tapatalkpro.dialog

import kotlin.jvm.internal.Ref
import rx.functions.Action1
import app.util.ProgressHelper

/**
 * Error callback of RxDialogHelper.Loader.load: the stream failed, so the progress it showed (if
 * any) is closed.
 */
internal class ProgressErrorAction(private val progressRef: Ref.ObjectRef<ProgressHelper>) : Action1<Throwable> {

    override fun call(error: Throwable?) {
        progressRef.element?.dismiss()
    }
}
