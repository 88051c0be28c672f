/*
 * Makes a clickable, underlined text span that resolves its URL into a LinkInfo when tapped and
 * routes to it. The tap shows a cancelable loading dialog, resolves on an I/O thread and routes on
 * the main thread. The subscription is bound to the activity lifecycle, and the dialog is
 * dismissed when the stream completes or fails.
 */
package com.syledor.tapatalkpro.link

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.base2.BaseActivity
import deeplink.LinkInfo
import com.melvodex.iap.R
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class MyClickSpan(val url: String, val activity: BaseActivity, val label: String, val linkColor: Int) :
    URLSpan(url) {
    @SuppressLint("CheckResult")
    override fun onClick(view: View) {
        var myProgress = ProgressDialog(activity)
        myProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        myProgress.setMessage(activity.getResources().getString(R.string.loading))
        myProgress.setCancelable(true)
        myProgress.setIndeterminate(true)
        myProgress.show()
        kotlin.jvm.internal.n_2.toIntOrZero(label)
        ShareLinkResolver.resolve(activity, url, null, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle<LinkInfo>())
            .subscribe(object : Subscriber<LinkInfo>() {
                override fun onCompleted() {
                    myProgress.dismiss()
                }

                override fun onError(e: Throwable) {
                    myProgress.dismiss()
                }

                // Routing happens for each emitted result, while the dialog is closed only in
                // onCompleted or onError.
                override fun onNext(forumResult: LinkInfo) {
                    LinkRouter.routeLink(activity, forumResult)
                }
            })
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // Zero keeps the color set by the superclass, and the underline is applied in both cases.
        if (linkColor != 0) {
            paint.setColor(linkColor)
        }
        paint.setUnderlineText(true)
    }
}
