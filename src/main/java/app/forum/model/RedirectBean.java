/*
 * Holds redirect targets and picks the URL to open from them.
 */
package app.forum.model;

import com.melvodex.base.model.MelvodexForum;

import app.util.StringUtils;

public final class RedirectBean {

    public String url;
    public MelvodexForum melvodexForum;
    public LinkOpenModeBean linkOpenModeBean;

    /**
     * Tries url, then openLinkUrl, then siteUrl of the linked bean, taking the first non-empty
     * one; e.g. url empty and openLinkUrl set returns openLinkUrl, and with nothing set it returns
     * an empty string, never null.
     */
    public final String getRedirectUrl(){
        if(!StringUtils.isEmpty(url)) {
            return url;
        }
        if(linkOpenModeBean != null){
            if(!StringUtils.isEmpty(linkOpenModeBean.openLinkUrl)){
                return linkOpenModeBean.openLinkUrl;
            }
            if(!StringUtils.isEmpty(linkOpenModeBean.siteUrl)){
                return linkOpenModeBean.siteUrl;
            }
        }
        return "";
    }

    @Override
    public String toString() {
        // Prints the forum id, or fallback text when no forum is attached; linkOpenModeBean is
        // shown through its own toString.
        return "RedirectBean{" +
                "mUrl='" + url + '\'' +
                "mMelvodexForumId=" + (melvodexForum != null ? melvodexForum.getId() : "not forum fund") +
                ", mLinkOpenModeBean=" + linkOpenModeBean +
                '}';
    }
}
