/*
 * Dialog button handler that closes the color picker dialog held by a ColorPickerHelper.
 */
package lannolor;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.forum.createforum.ColorPickerHelper;

public final class CreateForumDismissListener implements android.content.DialogInterface.OnClickListener {

    public final ColorPickerHelper host;

    public CreateForumDismissListener(ColorPickerHelper colorPickerHelper) {
        host = colorPickerHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog colorPickerDialog = host.dialog;
        // The helper's dialog may be unset, so dismiss is called only when one exists; the clicked
        // dialog itself is not used.
        if (colorPickerDialog != null)
            colorPickerDialog.dismiss();
    }
}
