package deeplink;

import com.melvodex.base.model.MelvodexForum;

/**
 * A resolved link: the forum it belongs to (if any) and its LinkParams; source and tracked let
 * the first open of a link be logged once.
 */
public class LinkInfo {
    public MelvodexForum forum;
    public LinkParams params;
    public String url;
    public String source;
    public boolean tracked;

    public String getLinkUrl() {
        if (url != null) {
            return url;
        }
        return params == null ? null : params.linkUrl;
    }
}
