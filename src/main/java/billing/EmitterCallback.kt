/*
 * Turns a callback outcome into one emitted Boolean, true or false, then completes. Failure
 * messages are dropped.
 */
package billing

import rx.Emitter

class EmitterCallback(private val emitter: Emitter<Boolean>) : PurchaseCallback {
    override fun onFailure(message: String) {
        emitter.onNext(false)
        emitter.onCompleted()
    }

    override fun onFinished() {
        emitter.onNext(true)
        emitter.onCompleted()
    }
}
