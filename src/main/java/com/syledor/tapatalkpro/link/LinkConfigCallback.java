package com.syledor.tapatalkpro.link;

import deeplink.LinkParams;

/**
 * Fills a LinkClick with the type and target parsed from a url.
 */
public interface LinkConfigCallback {
	void apply(LinkParams params);
}
