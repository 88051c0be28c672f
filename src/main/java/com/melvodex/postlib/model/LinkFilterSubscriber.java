/*
 * For each link string it receives, decides whether the post shows it as a standalone link and
 * sorts it into the caller's sets. Links starting with "[" go straight to resultLinks, and links
 * matching an inline attachment of a PostContent source go to inlineLinks. Other links on the
 * forum's own domain that are not image files go to resultLinks only when the message sets them
 * apart on their own line or between break or quote-style tags. Completion and errors are ignored.
 */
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

    public LinkFilterSubscriber(BBcodeUtil domainLink, HashSet resultLinks, ImageBeanGroup source, HashSet inlineLinks, String domain, boolean isVbMode, HashMap linkMap, ForumStatus forumStatus, String message) {
        this.$domainLink = domainLink;
        this.$resultLinks = resultLinks;
        this.$source = source;
        this.$inlineLinks = inlineLinks;
        this.$domain = domain;
        this.$isVbMode = isVbMode;
        this.$linkMap = linkMap;
        this.$forumStatus = forumStatus;
        this.$message = message;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onNext(Object o) {
        String link = (String) o;
        if (link.startsWith("[")) {
            this.$resultLinks.add(link);
        } else {
            if (this.$source instanceof PostContent) {
                PostContent postContent = (PostContent)this.$source;
                // Attachments are checked only when m_2.G is false for the list. The first
                // attachment for which either q_2.areEqual check holds claims the link, and no
                // domain test follows.
                if (!m_2.G(postContent.getInLineAttachments())) {
                    for (Attachment attachment : postContent.getInLineAttachments()) {
                        if (!q_2.areEqual(link, attachment.getUrl()) && !q_2.areEqual(attachment.getThumbnail_url(), link)) continue;
                        this.$inlineLinks.add(link);
                        return;
                    }
                }
            }
            boolean matchesDomain = this.$domainLink.ucDomainPattern.matcher(link).find();
            if ((matchesDomain || link.contains(this.$domain)) && !link.toLowerCase().endsWith(".jpg") && !link.toLowerCase().endsWith(".jpeg") && !link.toLowerCase().endsWith(".gif") && !link.toLowerCase().endsWith(".png")) {
                // on vb40 forums a link whose anchor opens the message is skipped
                if (this.$isVbMode && !link.equals(this.$linkMap.get(link)) && this.$forumStatus.getVersion().startsWith("vb40") && link.contains(this.$domain)) {
                    String anchorRegex = "^<a[^>]*?\\s*?href\\s*?=?[\"']?" + Pattern.quote(link) + ".*";
                    // Flag 2 is Pattern.CASE_INSENSITIVE. Without MULTILINE, ^ means only an
                    // anchor at the very start of the whole message counts, and Pattern.quote
                    // keeps dots and question marks in the url literal.
                    boolean opensMessage = Pattern.compile(anchorRegex, 2).matcher(this.$message).find();
                    if (opensMessage) {
                        return;
                    }
                }
                String standaloneRegex = "(^\\s*?|(<|&lt;)br\\s*?/?\\s*?(>|&gt;)\\s*|\\[/?(quote|spoiler|hide|img)[^]]*?]|\n\\s*)<a[^>]*?\\s*?href\\s*?=?[\"']?" + Pattern.quote(link) + "[\"']?>(.*?)</a>(\\s*?$|\\s*(<|&lt;)br\\s*?/?\\s*?(>|&gt;)|\\[/?(quote|spoiler|hide|img)[^]]*?]|\\s*\n)";
                // Any of three shapes counts. The first is an anchor to the link bounded on both
                // sides by a string edge, <br>, &lt;br&gt;, a quote, spoiler, hide or img tag, or
                // a newline. The second is the raw url followed by a newline or the message end,
                // and the third is the raw url preceded by a newline or the message start.
                boolean standsAlone = Pattern.compile(standaloneRegex, 2).matcher(this.$message).find()
                        || Pattern.compile(Pattern.quote(link) + "(\\s*\n|\\s*$)", 2).matcher(this.$message).find()
                        || Pattern.compile("(\n\\s*|^\\s*)" + Pattern.quote(link), 2).matcher(this.$message).find();
                if (standsAlone) {
                    this.$resultLinks.add(link);
                }
            }
        }
    }
}
