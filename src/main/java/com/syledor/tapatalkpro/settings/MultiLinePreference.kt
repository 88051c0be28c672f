/*
 * A Preference whose title may wrap over several lines instead of one.
 */
package com.syledor.tapatalkpro.settings

import android.content.Context
import android.preference.Preference
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class MultiLinePreference(context: Context, attrs: AttributeSet, defStyle: Int):
    Preference(context, attrs, defStyle) {

    override fun getView(convertView: View?, parent: ViewGroup?): View {
        val view = super.getView(convertView, parent)
        // The ?. skips a row that has no title view, and any exception is dropped so the view is
        // still returned.
        try {
            val title = view.findViewById<TextView>(android.R.id.title)
            title?.isSingleLine = false
        }catch (e: Exception){
        }
        return view
    }
}
