/*
 * Runnable that logs the captured percent and sets it on the holder view's progress bar.
 */
package app.image

import app.util.DebugLog

class ProgressReporter(
    val percent: Int,
    val holder: PostImageView
) : Runnable {

    override fun run() {
        val view = holder
        DebugLog.log(2, "PostImageView", "progress: $percent")
        view.progressBar.setPercent(percent)
    }
}
