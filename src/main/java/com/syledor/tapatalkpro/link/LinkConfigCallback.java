package com.syledor.tapatalkpro.link;

import model.LinkClick;

/**
 * Fills a LinkClick with the type and target parsed from a url.
 */
public interface LinkConfigCallback {
	void apply(LinkClick linkClick);
}
