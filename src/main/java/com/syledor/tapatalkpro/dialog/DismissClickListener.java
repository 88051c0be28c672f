/*
 * Dialog button listener that keeps a mode in a field; every branch of onClick ends by dismissing
 * the dialog, whatever button was pressed.
 */
package com.syledor.tapatalkpro.dialog;

import android.content.DialogInterface;

import app.inbox.InboxFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	public DismissClickListener(int mode) {
		this.mode = mode;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
		
			case 0:
				dialog.dismiss();
				break;
				
			default:
				int emptyFlag = InboxFragment.EMPTY_FLAG;
				dialog.dismiss();
		}
	}
	
	public final int mode;
}
