package com.android.billingclient.api;

import android.net.Uri;

import com.syledor.tapatalkpro.link.LinkConfigCallback;

import deeplink.LinkParams;

/**
 * Any other URL: a web page (65536) until the forum is looked up by the URL's host (UrlResolver)
 * and the page inside it by the forum's get_id_by_url (ForumLinkResolver).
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
        params.type = 65536;
        try {
            params.path = Uri.parse(url).getPath();
        } catch (Exception e) {
            params.path = null;
        }
    }
}
