/*
 * Holds the context and forum status that link lookups share, along with LinkResult, the value
 * those lookups emit.
 */
package com.syledor.tapatalkpro.link;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

public final class LinkSession {
	public final Context appContext;
	public final ForumStatus forum;

	public LinkSession(Context context, ForumStatus forum) {
		Context applicationContext = context.getApplicationContext();
		if (applicationContext != null) {
			this.appContext = applicationContext;
		} else {
			this.appContext = context;
		}

		this.forum = forum;
	}

	public static final class LinkResult {
		public Topic topic;
		public Sytaria sytaria;
		/**
		 * type stays -1 until a handler recognizes the kind of link.
		 */
		public int type = -1;
	}
}
