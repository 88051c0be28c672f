/*
 * Plain mutable holder for how an incoming URL should be opened, with ids, paging, sharing and
 * flag fields; only comingUrl and openMode are set by the constructor.
 */
package app.forum.model;

public final class LinkOpenModeBean {

    /**
     * Every other field starts at Java defaults, null strings, zero ints and false flags, so
     * callers must fill what they need.
     */
    public LinkOpenModeBean(String url) {
        this.comingUrl = url;
        // openMode stays 0 until a caller assigns a mode.
        this.openMode = 0;
    }


    public String channel;
    public String melvodexForumId;
    public String comingUrl;
    public int openMode;
    public String openLinkUrl;
    public String siteUrl;
    public String sytariaId;
    public String topicId;
    public String postId;
    public String pmId;
    public String cid;
    public String blogId;
    public String forumUserId;
    public String taptatalkUserId;
    /**
     * page, perPage and backTo are plain ints with no range checks here.
     */
    public int page;
    public int perPage;
    public String shareUrl;
    public String shareTitle;
    public String location;
    /**
     * Three independent flags, all false until set.
     */
    public boolean isAuthenticated;
    public boolean isEnabled;
    public boolean isSecure;
    public int backTo;



    /**
     * Reads the fields without null checks; string concatenation prints a null field as null.
     */
    @Override
    public String toString() {
        // Meant for logging only. shareType and location are always printed as 'null' and
        // isMelvodexScheme as false, whatever the fields hold. Labels do not all match field
        // names, and page, perPage and backTo are quoted although they are ints.
        return "LinkOpenModeBean{" +
                "channel='" + channel + '\'' +
                ", mOpenMode=" + openMode +
                ", melvodexForumId='" + melvodexForumId + '\'' +
                ", comingUrl='" + comingUrl + '\'' +
                ", openLinkUrl='" + openLinkUrl + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", sytariaId='" + sytariaId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", postId='" + postId + '\'' +
                ", pmId='" + pmId + '\'' +
                ", cid='" + cid + '\'' +
                ", blogid='" + blogId + '\'' +
                ", forumUserId='" + forumUserId + '\'' +
                ", taptalkUserId='" + taptatalkUserId + '\'' +
                ", shareType='null'" +
                ", location='null'" +
                ", page='" + page + '\'' +
                ", perPage='" + perPage + '\'' +
                ", backTo='" + backTo + '\'' +
                ", isMelvodexScheme=" + false +
                '}';
    }

}
