package shortlink;

import com.syledor.tapatalkpro.link.LinkConfigCallback;

import deeplink.LinkParams;

/**
 * A short link of the app's link host: where it leads is asked from the redirect API
 * (UrlResolver), so it is marked needRedirect, and the URL the API answers is kept (keepUrl).
 */
public final class ShortLink implements LinkConfigCallback {
    public final String url;

    public ShortLink(String url) {
        this.url = url;
    }

    @Override
    public void apply(LinkParams params) {
        params.originUrl = url;
        params.linkUrl = url;
        params.needRedirect = true;
        params.keepUrl = true;
    }
}
