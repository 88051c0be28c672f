/*
 * Maps an incoming URL string to a topic URL: when the string is empty, LinkLoader.buildTopicUrl
 * builds one from the topic's id, title, forum id and announcement flag. The result is then
 * URL-decoded.
 */
package com.syledor.tapatalkpro.link;

import app.util.StringUtils;

import com.melvodex.postlib.model.Topic;

import java.net.URLDecoder;

import rx.functions.Func1;

public final class TopicUrlBuilder implements Func1 {
	public final LinkLoader holder;
	public final String baseUrl;
	public final Topic topic;

	public TopicUrlBuilder(LinkLoader holder, String baseUrl, Topic topic) {
		this.holder = holder;
		this.baseUrl = baseUrl;
		this.topic = topic;
	}

	@Override
	public final Object call(Object o) {
		String url = (String) o;
		if (StringUtils.isEmpty(url)) {
			LinkLoader loader = this.holder;
			String baseUrl = this.baseUrl;
			Topic topic = this.topic;
			url = loader.buildTopicUrl(baseUrl, topic.getId(), topic.getTitle(), topic.getForumId(), topic.isAnn());
		}

		StringBuffer buffer = new StringBuffer();

		// If decoding throws, the raw URL is kept.
		try {
			buffer.append(URLDecoder.decode(url, "utf-8"));
		} catch (Exception e) {
			buffer.append(url);
		}

		return buffer.toString();
	}
}
