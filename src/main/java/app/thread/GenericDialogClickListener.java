/*
 * Dialog button handler whose behaviour is fixed at construction: action 0 makes the click do
 * nothing, and any other action value dismisses the dialog.
 */
package app.thread;

import android.content.DialogInterface;

public final class GenericDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public GenericDialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                break;
            
            default:
                dialogInterface.dismiss();
                break;
        }

    }
}
