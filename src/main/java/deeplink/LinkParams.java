package deeplink;

/**
 * What a link points at, filled in while it is resolved (UrlParser, UrlResolver, TopicIdResolver,
 * ThreadTypeResolver) and read by LinkRouter. type: 1–9 a page of the account home, 16 a member,
 * 17 a topic, 18 a forum, 19 a blog (links on the app's own site), 256 a forum home, 257 a
 * subforum, 258 a topic, 259 a post, 260 a private message, 261 a conversation, 262 a blog,
 * 263 a profile (links to a forum's pages), 65536 a web page; 0 while unknown.
 */
public class LinkParams {
    public int type;
    public String originUrl;
    public String linkUrl;
    public String path;
    public String forumUrl;
    public String forumName;
    public String forumId;
    public String topicId;
    public String postId;
    public String blogId;
    public String userId;
    public String msgId;
    public String convId;
    public String profileUrl;
    public String fallbackUrl;
    public String source;
    public String sourceId;
    public boolean needRedirect;
    public boolean keepUrl;
    public boolean isVip;
    public boolean openMode;
    public int intentBackTo;
    public int page;
    public int perPage;
    /** 16 when the link's forum is one the account already has, else 1. */
    public int forumStatus;
}
