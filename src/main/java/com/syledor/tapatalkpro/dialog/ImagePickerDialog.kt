/*
 * Shows a list dialog for picking an image source: camera, gallery and, when showRemove is set, a
 * remove entry. show2 builds the Item list, renders it through DialogAdapter and routes taps to
 * ImagePickerClickListener, which calls the ImagePickerListener held in listener. listener,
 * showRemove and title are read when show2 runs, so they must be set before calling it. Each call
 * builds and shows a new dialog.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.melvodex.postlib.view.TtfTypeTextView
import com.melvodex.volvocarsclub.R
import app.follow2.ThemeUtil
import app.util.DimenUtils
import app.util.StringUtils

class ImagePickerDialog(val context: Context) {
    var listener: ImagePickerListener? = null
    var showRemove = false
    /**
     * When StringUtils.isEmpty reports this empty, show2 uses the upload_from string as the title
     * instead.
     */
    var title = ""

    class DialogAdapter(val context: Context, val items: List<Item>) : BaseAdapter() {
        val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled convertView is reused. Otherwise forummenuitem is inflated without
            // attaching it to parent, since the list view adds the row itself.
            val view: View = convertView ?: inflater.inflate(R.layout.forummenuitem, parent, false)
            val holder: ViewHolder
            // The holder is looked up from the tag but never stored there, so it is rebuilt each time
            if (view.tag !is ViewHolder) {
                // The 10 dp gap between icon and text is set whenever no holder is found in the
                // tag.
                view.findViewById<TtfTypeTextView>(com.syledor.tapatalkpro.activity.R.id.entryitem)
                    .compoundDrawablePadding = DimenUtils.dpToPx(context, 10f)
                holder = ViewHolder(view.findViewById<TtfTypeTextView>(com.syledor.tapatalkpro.activity.R.id.entryitem))
            } else {
                holder = view.tag as ViewHolder
            }
            holder.name.text = items[position].name
            // The icon goes in the left slot only, and a drawableResId of 0 leaves the row without
            // an icon.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(
                items[position].drawableResId,
                0,
                0,
                0,
            )

            return view
        }

        data class ViewHolder(
            val name: TextView,
        )
    }

    data class Item(
        @DrawableRes val drawableResId: Int,
        val name: String,
        val actionType: ActionType,
    )

    enum class ActionType {
        CAMERA,
        GALLERY,
        REMOVE,
    }

    fun show2() {
        // Camera is always row 0 and gallery row 1; remove, if added, is row 2. These are the
        // positions the click listener receives.
        val list = arrayListOf<Item>()
        list.add(
            Item(
                ThemeUtil.selectByTheme(context, R.drawable.camera_photo, R.drawable.camera_photo_dark),
                context.getString(com.melvodex.iap.R.string.upload_by_camera),
                ActionType.CAMERA,
            ),
        )
        list.add(
            Item(
                ThemeUtil.selectByTheme(context, R.drawable.gallery, R.drawable.gallery_dark),
                context.getString(com.melvodex.iap.R.string.upload_by_gallery),
                ActionType.GALLERY,
            ),
        )
        if (showRemove) {
            list.add(
                Item(
                    ThemeUtil.selectByTheme(context, R.drawable.bubble_delete, R.drawable.bubble_delete_dark),
                    context.getString(com.melvodex.iap.R.string.remove),
                    ActionType.REMOVE,
                ),
            )
        }
        AlertDialog.Builder(context)
            .setTitle(
                title.takeIf {
                    !StringUtils.isEmpty(title)
                } ?: context.getString(com.melvodex.iap.R.string.upload_from),
            )
            .setAdapter(
                DialogAdapter(context, list),
                ImagePickerClickListener(list, this),
            )
            .show()
    }

    interface ImagePickerListener {
        fun onCameraSelected()

        fun onGallerySelected()

        fun remove()
    }
}
