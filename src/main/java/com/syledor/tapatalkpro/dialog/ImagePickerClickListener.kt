/*
 * Maps the tapped row of the image picker to the listener method for its action type, after
 * dismissing the dialog.
 */
package com.syledor.tapatalkpro.dialog

import android.content.DialogInterface

class ImagePickerClickListener(
    private val list: ArrayList<ImagePickerDialog.Item>,
    private val dialog: ImagePickerDialog,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
        // which indexes the same list given to the dialog's adapter, so rows and actions line up.
        // With no listener set, a tap only closes the dialog.
        when (list[which].actionType) {
            ImagePickerDialog.ActionType.CAMERA -> {
                // this.dialog is the ImagePickerDialog, because the parameter named dialog shadows
                // it.
                this.dialog.listener?.onCameraSelected()
            }
            ImagePickerDialog.ActionType.GALLERY -> {
                this.dialog.listener?.onGallerySelected()
            }
            ImagePickerDialog.ActionType.REMOVE -> {
                this.dialog.listener?.remove()
            }
        }
    }
}
