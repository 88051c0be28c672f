/*
 * Routes touch events by type code: 0 finishes target as an ApsInterstitialActivity on touch-down,
 * and any other value hands the view and event to DTBAdMRAIDController.c with target as its
 * controller.
 */
package com.amazon.aps.ads.activity

import android.view.MotionEvent
import android.view.View
import com.amazon.device.ads.DTBAdMRAIDController

class AdTouchListener(
    val target: Any?,
    val type: Int,
) : View.OnTouchListener {
  override fun onTouch(
      view: View,
      motionEvent: MotionEvent,
  ): Boolean {
    when (this.type) {
      0 -> {
        val apsInterstitialActivity = this.target as ApsInterstitialActivity
        // A touch-down closes the activity and consumes the event, and every other
        // action passes through.
        return if (motionEvent.action == MotionEvent.ACTION_DOWN) {
          apsInterstitialActivity.finish()
          true
        } else {
          false
        }
      }
      else -> {
        // Whatever c returns decides whether the event is consumed.
        return DTBAdMRAIDController.c(this.target as DTBAdMRAIDController, view, motionEvent)
      }
    }
  }
}
