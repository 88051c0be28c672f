package com.syledor.tapatalkpro.view

import android.app.Activity

/** Holds the screen that a looked-up forum is opened from. */
class ForumViewHelper(@JvmField val activity: Activity)
