/*
 * Completion action for Loader.load that dismisses the shared progress; when none was shown, the
 * element is null and nothing happens.
 */
package com.syledor.tapatalkpro.dialog

import kotlin.jvm.internal.Ref
import rx.functions.Action0
import app.util.ProgressHelper

internal class ProgressDismissAction(private val progressRef: Ref.ObjectRef<ProgressHelper>) : Action0 {

    override fun call() {
        progressRef.element?.dismiss()
    }
}
