package com.melvodex.postlib.model;

import androidx.room.m_2;

import com.melvodex.base.forum.ForumStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.reflect.q_2;

import rx.Subscriber;

import app.topic2.ImageBeanGroup;
import app.topic2.PostContent;

/**
 * Receives candidate links from LinkExtractor and sorts each into resultLinks or inlineLinks.
 * Errors are ignored.
 */
public final class LinkFilterSubscriber extends Subscriber {
    public final HashSet $resultLinks;
    public final ImageBeanGroup $source;
    public final Set $inlineLinks;
    public final String $domain;
    public final boolean $isVbMode;
    public final HashMap $linkMap;
    public final BBcodeUtil $domainLink;
    public final ForumStatus $forumStatus;
    public final String $message;

    public LinkFilterSubscriber(BBcodeUtil bBcodeUtil, HashSet hashSet, ImageBeanGroup imageBeanGroup, HashSet hashSet2, String string, boolean bl, HashMap hashMap, ForumStatus forumStatus, String string2) {
        this.$domainLink = bBcodeUtil;
        this.$resultLinks = hashSet;
        this.$source = imageBeanGroup;
        this.$inlineLinks = hashSet2;
        this.$domain = string;
        this.$isVbMode = bl;
        this.$linkMap = hashMap;
        this.$forumStatus = forumStatus;
        this.$message = string2;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onNext(Object o) {
        String string = (String) o;
        // Values starting with "[" are kept as result links without any domain or position checks.
        if (string.startsWith("[")) {
            this.$resultLinks.add(string);
        } else {
            if (this.$source instanceof PostContent) {
                PostContent postContent = (PostContent)this.$source;
                if (!m_2.G(postContent.getInLineAttachments())) {
                    for (Attachment attachment : postContent.getInLineAttachments()) {
                        // A link that matches an inline attachment's url or thumbnail is recorded
                        // as inline and skipped for everything else.
                        if (!q_2.areEqual(string, attachment.getUrl()) && !q_2.areEqual(attachment.getThumbnail_url(), string)) continue;
                        this.$inlineLinks.add(string);
                        return;
                    }
                }
            }
            boolean matchesDomain = this.$domainLink.ucDomainPattern.matcher(string).find();
            // Only links on the forum's own domain that are not plain image files (.jpg, .jpeg,
            // .gif, .png) continue.
            if ((matchesDomain || string.contains(this.$domain)) && !string.toLowerCase().endsWith(".jpg") && !string.toLowerCase().endsWith(".jpeg") && !string.toLowerCase().endsWith(".gif") && !string.toLowerCase().endsWith(".png")) {
                // on vb40 forums a link whose anchor opens the message is skipped
                if (this.$isVbMode && !string.equals(this.$linkMap.get(string)) && this.$forumStatus.getVersion().startsWith("vb40") && string.contains(this.$domain)) {
                    // Pattern.quote keeps regex characters in the url literal; flag 2 is
                    // CASE_INSENSITIVE.
                    String anchorRegex = "^<a[^>]*?\\s*?href\\s*?=?[\"']?" + Pattern.quote(string) + ".*";
                    boolean bl = Pattern.compile(anchorRegex, 2).matcher(this.$message).find();
                    if (bl) {
                        return;
                    }
                }
                // The link counts only when it stands alone: at a line start or end, around a br,
                // or next to a quote, spoiler, hide or img tag.
                String string2 = "(^\\s*?|(<|&lt;)br\\s*?/?\\s*?(>|&gt;)\\s*|\\[/?(quote|spoiler|hide|img)[^]]*?]|\n\\s*)<a[^>]*?\\s*?href\\s*?=?[\"']?" + Pattern.quote(string) + "[\"']?>(.*?)</a>(\\s*?$|\\s*(<|&lt;)br\\s*?/?\\s*?(>|&gt;)|\\[/?(quote|spoiler|hide|img)[^]]*?]|\\s*\n)";
                boolean bl = Pattern.compile(string2, 2).matcher(this.$message).find()
                        || Pattern.compile(Pattern.quote(string) + "(\\s*\n|\\s*$)", 2).matcher(this.$message).find()
                        || Pattern.compile("(\n\\s*|^\\s*)" + Pattern.quote(string), 2).matcher(this.$message).find();
                if (bl) {
                    this.$resultLinks.add(string);
                }
            }
        }
    }
}
