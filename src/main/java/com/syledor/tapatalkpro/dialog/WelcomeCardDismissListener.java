/*
 * When the welcome card dialog is dismissed, records the current time under
 * feed_welcomecard_close_time in the private per_prefs preferences, through
 * PrefsHelper.putCurrentTime on a fresh editor.
 */
package com.syledor.tapatalkpro.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

public final class WelcomeCardDismissListener implements DialogInterface.OnDismissListener {

	public final Activity activity;

	/**
	 * Keeps the entry activity only as a plain Activity, used to reach its preferences.
	 */
	public WelcomeCardDismissListener(AccountEntryActivity accountEntryActivity) {

		activity = accountEntryActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {

		final SharedPreferences perPrefs = activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perPrefs.edit();
		androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(editor, "feed_welcomecard_close_time");
	
	}
}
