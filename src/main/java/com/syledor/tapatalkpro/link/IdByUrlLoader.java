/*
 * Runs as the emitter action of an Observable: it sends a synchronous get_id_by_url request for
 * the session's forum with the caller's parameter list, and leaves emitting to
 * IdByUrlResponseHandler.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class IdByUrlLoader implements Action1 {
	public final LinkSession holder;
	public final ArrayList params;

	public IdByUrlLoader(LinkSession holder, ArrayList params) {
		this.holder = holder;
		this.params = params;
	}

	@Override
	public final void call(Object o) {
		Emitter emitter = (Emitter) o;
		LinkSession holder = this.holder;
		IdByUrlResponseHandler handler = new IdByUrlResponseHandler(this, emitter);
		MelvodexEngine engine = new MelvodexEngine(handler, holder.forum, holder.appContext, null);
		engine.sendSyncList("get_id_by_url", this.params);
	}
}
