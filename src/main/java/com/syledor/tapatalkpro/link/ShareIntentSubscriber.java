/*
 * Receives a link string and opens the system share sheet for it, offering a view intent for the
 * same link as an extra first choice.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvodex.iap.R;

import rx.Subscriber;

public final class ShareIntentSubscriber extends Subscriber {
	public final Context context;

	public ShareIntentSubscriber(Activity activity) {
		this.context = activity;
	}

	@Override
	public final void onCompleted() {
	}

	/**
	 * Errors and completion are ignored, so only onNext has any effect.
	 */
	@Override
	public final void onError(Throwable e) {
	}

	@Override
	public final void onNext(Object o) {
		String text = (String) o;
		Intent sendIntent = new Intent();
		sendIntent.setAction("android.intent.action.SEND");
		sendIntent.setType("text/plain");
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.putExtra("android.intent.extra.TEXT", text.toString());
		Uri uri = Uri.parse(text);
		Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
		Context context = this.context;
		Intent chooser = Intent.createChooser(sendIntent, context.getString(R.string.share));
		// The initial-intents extra places a VIEW action for the parsed URI ahead of the send
		// targets in the chooser.
		chooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{viewIntent});
		context.startActivity(chooser);
	}
}
