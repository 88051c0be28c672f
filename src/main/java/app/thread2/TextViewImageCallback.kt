/*
 * Receives a loaded image for a TextView held through TextViewRef. If the view still exists, it
 * posts a ReplaceImageSpansTask with the drawable and its URL to that view. onError does nothing.
 */
package app.thread2

import android.graphics.drawable.Drawable
import com.facebook.appevents.ondeviceprocessing.ReplaceImageSpansTask
import app.avatar2.ImageLoadCallback

class TextViewImageCallback(
        private val textViewRef: TextViewRef
        ): ImageLoadCallback<Any> {

    override fun onError(targetUrl: String) {
    }
    override fun onSuccess(result: Any, targetUrl: String) {
        // A result that is not a Drawable throws ClassCastException here.
        val drawable  = result as Drawable
        // Returns without effect once the view has been garbage collected.
        val textView = textViewRef.textView.get() ?: return
        // deliver the drawable on the view's thread
        val task =  ReplaceImageSpansTask(textView, targetUrl, drawable, 2)
        textView.post(task)
    }

}
