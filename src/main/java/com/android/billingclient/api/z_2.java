package com.android.billingclient.api;

import android.net.Uri;

import com.syledor.tapatalkpro.link.LinkConfigCallback;

import deeplink.LinkParams;

/**
 * Any other URL: the forum is looked up by the URL's host (UrlResolver) and the page inside it by
 * the forum's get_id_by_url (ForumLinkResolver); until then its type stays 0.
 */
public final class z_2 implements LinkConfigCallback {
    public final String url;

    public z_2(String url) {
        this.url = url;
    }

    @Override
    public void apply(LinkParams params) {
        params.originUrl = url;
        params.linkUrl = url;
        params.forumUrl = url;
        params.needRedirect = false;
        try {
            params.path = Uri.parse(url).getPath();
        } catch (Exception e) {
            params.path = null;
        }
    }
}
