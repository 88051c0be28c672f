/*
 * Builds its screen in code rather than from a layout. A vertical LinearLayout that fills the
 * window holds a full-width text field and a button labelled "test". Clicks on that button go to a
 * TestClickListener, which is given 1, the text field and this activity.
 */
package com.syledor.tapatalkpro.push.test

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.base2.BaseActivity
import app.inbox.ActionClickListener as TestClickListener

class PushTestActivity: BaseActivity() {
    
    companion object {
        const val initialValue = 0
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val edittext = EditText(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        container.addView(edittext)
        val button = Button(this).apply {
            text = "test"
            // Inside apply, this is the Button, so the activity must be passed with its qualified
            // this.
            setOnClickListener(TestClickListener(1, edittext, this@PushTestActivity))
        }
        container.addView(button)
        setContentView(container)
    }
}
