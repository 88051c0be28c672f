/*
 * Lets a parsed url write its targets into a LinkParams; the default applyTo runs this on fresh
 * params and copies the link and site urls, the ids and the paging into an open-mode bean.
 */
package com.syledor.tapatalkpro.link;

import app.forum.model.LinkOpenModeBean;
import deeplink.LinkParams;

public interface LinkConfigCallback {
	void apply(LinkParams params);

	/** Fills an open-mode bean with the targets parsed from the url. */
	default void applyTo(LinkOpenModeBean bean) {
		LinkParams params = new LinkParams();
		apply(params);
		bean.openLinkUrl = params.linkUrl;
		bean.siteUrl = params.forumUrl;
		bean.melvodexForumId = params.forumId;
		bean.topicId = params.topicId;
		bean.postId = params.postId;
		bean.pmId = params.msgId;
		bean.cid = params.convId;
		bean.blogId = params.blogId;
		bean.forumUserId = params.userId;
		bean.page = params.page;
		bean.perPage = params.perPage;
	}
}
