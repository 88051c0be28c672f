/*
 * Opens PreviewImageActivity for a chosen image, using the presenter's gallery request code, and
 * separately forwards analytics arguments to a_2.r.
 */
package com.applovin.exoplayer2.a

import android.content.Intent

import androidx.fragment.app.Fragment

import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image

import app.avatar3.AvatarPickerPresenter

import newtopic.NewTopicView

import rx.functions.Action1

import app.base2.BaseActivity

class PreviewImageCallback(val view: Any?, val presenter: Any?, val activity: Any?) :
    com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, Action1<Any?> {
    override fun call(t: Any?) {
        val view = this.view as NewTopicView
        val presenter = this.presenter as AvatarPickerPresenter
        val activity = this.activity as BaseActivity
        val image = t as Image
        val requestCode = presenter.galleryRequestCode
        // Fragment views go through PreviewImageActivity.start with crop set to true. Other views
        // get an explicit intent with the same image and crop flag plus mode UPLOAD, started for
        // result from the activity.
        if (view is Fragment) {
            PreviewImageActivity.start((view as Fragment), image, requestCode, true)
        } else {
            val mode = PreviewImageActivity.Mode.UPLOAD
            val intent = Intent()
            intent.setClass(activity, PreviewImageActivity::class.java)
            intent.putExtra("image", image)
            intent.putExtra("crop", true)
            intent.putExtra("mode", mode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun invoke(p1: Any?) {
        // The casts are nullable, so null fields are passed to a_2.r as null.
        a_2.r(view as AnalyticsListener.EventTime?, presenter as com.applovin.exoplayer2.h.j_2?, activity as com.applovin.exoplayer2.h.m_2?, p1 as AnalyticsListener?)
    }
}
