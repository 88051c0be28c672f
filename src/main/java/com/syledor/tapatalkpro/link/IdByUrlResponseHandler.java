/*
 * Classifies the reply to a get_id_by_url request as a post, topic or forum link and emits one
 * LinkResult describing it. The checks run in a fixed order, so a reply that enables post_id is
 * typed 2 even when topic_id and forum_id are also enabled; topic_id alone gives 1 and forum_id
 * alone gives 0.
 */
package com.syledor.tapatalkpro.link;

import app.util.ResponseMap;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;

public final class IdByUrlResponseHandler extends AbstractEngineCallback {
	public final IdByUrlLoader owner;
	public final Emitter emitter;

	public IdByUrlResponseHandler(IdByUrlLoader owner, Emitter emitter) {
		this.owner = owner;
		this.emitter = emitter;
	}

	@Override
	public final void onResult(EngineResponse response) {
		HashMap map = (HashMap) response.getResponse();
		ResponseMap responseMap = new ResponseMap(map);
		LinkSession.LinkResult result = new LinkSession.LinkResult();
		boolean hasPost = responseMap.isEnabled("post_id");
		IdByUrlLoader owner = this.owner;
		if (hasPost) {
			// Post and topic replies are both parsed into a Topic from the same flat map, so only
			// the type value tells them apart.
			result.type = 2;
			result.topic = kotlin.reflect.q_2.parseTopic(map, owner.holder.appContext);
		} else if (responseMap.isEnabled("topic_id")) {
			result.type = 1;
			result.topic = kotlin.reflect.q_2.parseTopic(map, owner.holder.appContext);
		} else if (responseMap.isEnabled("forum_id")) {
			// A forum link carries a Sytaria instead of a Topic, so consumers must check type
			// before reading either field.
			result.type = 0;
			// The sytaria is filled from flat response keys, with "forum_name" mapping to the
			// name.
			ResponseMap forumMap = new ResponseMap(map);
			Sytaria sytaria = new Sytaria();
			sytaria.setSubscribe(forumMap.getBoolean("is_subscribed"));
			sytaria.setSytariaId(forumMap.getString("forum_id"));
			sytaria.setCanCreatePoll(forumMap.getBoolean("can_create_poll"));
			sytaria.setIsSubOnly(forumMap.getBoolean("sub_only"));
			sytaria.setIsProtected(forumMap.getBoolean("is_protected"));
			sytaria.setParentForumId(forumMap.getString("parent_id"));
			sytaria.setCanSubscribe(forumMap.getBoolean("can_subscribe"));
			sytaria.setName(forumMap.getString("forum_name"));
			sytaria.setDescription(forumMap.getString("description"));
			result.sytaria = sytaria;
		}

		// If no id is enabled, the result is emitted with type -1 and neither a topic nor a
		// sytaria.
		Emitter emitter = this.emitter;
		emitter.onNext(result);
		emitter.onCompleted();
	}
}
