/*
 * Handles a pick in a page dialog by scrolling the ThreadFragment to the clicked index as a page.
 */
package app.thread;

import android.content.DialogInterface;

public final class ThreadDialogClickListener implements DialogInterface.OnClickListener {
    public final ThreadFragment owner;

    public ThreadDialogClickListener(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is skipped once the fragment's activity is gone or finishing; the scroll
        // still happens.
        if (dialog != null && owner.getActivity() != null && !owner.getActivity().isFinishing())
            dialog.dismiss();
        int pos = ThreadFragment.EMPTY_INT;
        owner.scrollToPage(which);
    }
}
