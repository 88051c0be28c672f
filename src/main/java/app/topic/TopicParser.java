/*
 * Turns a forum topic response, held as a raw HashMap, into a Topic with its posts and poll.
 * parseTopic wraps the map in a ResponseMap for typed reads and fills the topic's permission
 * flags, author names and state. It then walks the "posts" array to build one PostData per entry,
 * sending each body through a single BBcodeUtil. Last, it builds a Poll with its VoteOptions when
 * a "poll" entry exists. The post loop falls back on the topic's report permission, so the topic
 * fields must be set before the posts are parsed.
 */
package app.topic;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.util.Log;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.model.Attachment;
import com.melvodex.postlib.model.BBcodeUtil;
import com.melvodex.postlib.model.Poll;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.VoteOption;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.util.DebugLog;
import app.util.HtmlFormatUtils;
import app.util.ResponseMap;
import app.util.StringUtils;
import app.util.TimeUtils;

/**
 * Holds no state; its one static method builds a new Topic on every call.
 */
public final class TopicParser {

    /**
     *  Parse the topic, its posts and its poll from a response map
     * @param context for bbcodeUtil who need to get the context
     * @param topicMap the topic response map
     * @return a topic
     */
    @SuppressWarnings("unchecked")
    public static Topic parseTopic(Context context, ForumStatus forumStatus, HashMap topicMap) {
        Topic topic = new Topic();
        // Typed reads go through this wrapper, while the presence checks below (containsKey) ask
        // the raw topicMap directly.
        ResponseMap map = new ResponseMap(topicMap);

        topic.setForumId(map.getString("forum_id"));
        topic.setId(map.getString("topic_id"));

        topic.setTitle(HtmlFormatUtils.decode(map.getString("topic_title")));


        topic.setReplyCount(map.getInt("total_post_num"));
        topic.setSubscribe(map.getBoolean("is_subscribed"));
        // optBoolean takes the default first, so a response without can_subscribe leaves
        // subscribing allowed; can_upload works the same way, while can_report below defaults to
        // false.
        topic.setCanSubscribe(map.optBoolean(true, "can_subscribe"));
        topic.setIconUrl(map.optString("icon_url", ""));
        
        topic.setCanStick(map.getBoolean("can_sticky"));
        topic.setCanDelete(map.getBoolean("can_delete"));
        topic.setCanApprove(map.getBoolean("can_approve"));
        topic.setCanRename(map.getBoolean("can_rename"));
        topic.setCanClose(map.getBoolean("can_close"));
        topic.setCanBan(map.getBoolean("can_ban"));
        topic.setCanMove(map.getBoolean("can_move"));
        topic.setCanMerge(map.getBoolean("can_merge"));
        topic.setJumpToposition(map.getInt("position"));
        topic.setCanReply(map.getBoolean("can_reply"));
        topic.setCanUpload(map.optBoolean(true, "can_upload"));
        // This reads "can_stick" after "can_sticky" was read above, so when "can_stick" is present
        // it overwrites the earlier value.
        if (topicMap.containsKey("can_stick")) {
            topic.setCanStick(map.getBoolean("can_stick"));
        }
        topic.setDeleted(map.getBoolean("is_deleted"));

        topic.setAuthorId(map.getString("topic_author_id"));
        // An empty or missing topic_author_name falls back to the top-level post_author_name, so a
        // response carrying only the latter still gets an author name.
        if (StringUtils.isNotEmpty(map.getString("topic_author_name"))) {
            topic.setAuthorName(map.getString("topic_author_name"));
        } else {
            topic.setAuthorName(map.getString("post_author_name"));
        }
        topic.setAuthorDisplayName(map.getString("topic_author_display_name"));
        topic.setLastPosterDisplayName(map.getString("post_author_display_name"));
        topic.setLastPosterName(map.getString("last_reply_author_name"));
        
        // is_approve and is_approved are both accepted; when both are present, is_approved is read
        // second and wins. When neither is present, setApproved is never called and Topic keeps
        // its own default.
        if (topicMap.containsKey("is_approve")){
        	topic.setApproved(map.getBoolean("is_approve"));
        }
        
        if (topicMap.containsKey("is_approved")){
        	topic.setApproved(map.getBoolean("is_approved"));
        }
        
        topic.setBan(map.getBoolean("is_ban"));
        
        topic.setMoved(map.getBoolean("is_moved"));
        topic.setMerged(map.getBoolean("is_merged"));
        
        topic.setClosed(map.getBoolean("is_closed"));
        topic.setSticked(map.getBoolean("is_sticky"));
        topic.setCanReport(map.optBoolean(false, "can_report"));

        topic.setPrefix(map.getString("prefix"));
        topic.setCreateTimestamp(map.getString("timestamp"));

        // setPostDatas is only called when "posts" exists, so a response without it leaves the
        // topic's post list as Topic initialised it.
        if (topicMap.containsKey("posts")) {
            Object[] post_lists = (Object[])topicMap.get("posts");
            ArrayList<PostData> post_data_list = new ArrayList<PostData>();

            // One BBcodeUtil is built per topic and reused for every post in the loop.
            BBcodeUtil bbcodeUtil = new BBcodeUtil(context);
            for (int i = 0; i < post_lists.length; ++i) {
                HashMap postmap = (HashMap)post_lists[i];
                DebugLog.log(Log.VERBOSE, "BBCodeProcess", "Begin to process " + i + " post");
                PostData postData = new PostData();
                ResponseMap pMap = new ResponseMap(postmap);

                UserBean user = new UserBean();
                user.setFuid(pMap.getInt("post_author_id"));
                user.setForumUsername(pMap.getString("post_author_name"));
                user.setForumUserDisplayName(pMap.getString("post_author_display_name"));
                user.setFid(forumStatus.getId());
                // An empty icon_url makes the avatar URL come from the forum status and the author
                // id turned into a string, e.g. fuid 42 is passed as "42".
                String avataUrl = pMap.getString("icon_url");
                if (StringUtils.isEmpty(avataUrl)){
                	avataUrl = ImageLoader.getAvatarUrl(forumStatus, String.valueOf(user.getFuid()));
                }
                user.setForumAvatarUrl(avataUrl);
                postData.user = user;

                postData.postId = pMap.getString("post_id");
                // This raw value is replaced at the BBCode step whenever the post map holds
                // post_content.
                postData.postContent = pMap.getString("post_content");
                // A failure here is swallowed. If parseDate throws, timestamp is not read either
                // because it comes after it. A null date leaves postTime unset.
                try {
                    Date date = TimeUtils.parseDate(pMap.getObject("post_time"));
                    if (date != null)
                        postData.postTime = TimeUtils.formatSmartDate(date, context);
                    postData.timestamp = pMap.getInt("timestamp");
                }
                catch (Exception e) {
                }

                // Per-post approval defaults to true when the key is missing.
                postData.isApproved = pMap.optBoolean(true, "is_approved");
                postData.isDeleted = pMap.getBoolean("is_deleted");
                postData.smilieEnabled = pMap.getBoolean("allow_smilie");
                // Only HashMap elements become Attachments and anything else is skipped. The list
                // is only assigned when the key is non-null, so an empty array gives an empty list
                // rather than leaving the field untouched.
                if (postmap.get("attachments")!= null) {
                    Object[] imageAttachsMap = (Object[]) postmap.get("attachments");
                    ArrayList<Attachment> imgAs = new ArrayList<Attachment>();

                    for (Object o : imageAttachsMap) {
                        if (o instanceof HashMap) {
                            imgAs.add(new Attachment((HashMap)o));
                        }
                    }
                    postData.imgAttachsList = imgAs;
                }
                // Inline attachments follow the same rules into a separate list.
                if (postmap.get("inlineattachments")!= null) {
                    Object[] imageAttachsMap = (Object[]) postmap.get("inlineattachments");
                    ArrayList<Attachment> imgAttachArray = new ArrayList<Attachment>();

                    for (Object o : imageAttachsMap) {
                        if (o instanceof HashMap) {
                            imgAttachArray.add(new Attachment((HashMap)o));
                        }
                    }
                    postData.inlineAttachmentsList = imgAttachArray;
                }
                DebugLog.log(Log.VERBOSE, "BBCode Process", "Begin to process");
                // A String body is turned into bytes so that both forms go through the same
                // line-break normalisation before being decoded as UTF-8. A null or empty body
                // keeps content as "". If process throws, content keeps the decoded text while
                // bbElements gets the empty list made above.
                if (postmap.containsKey("post_content")) {
                    List bbcodeList = new ArrayList();
                    String content = "";
                    try {
                        Object rawContent = postmap.get("post_content");
                        byte[] byteContent = (rawContent instanceof String)?((String)rawContent).getBytes():(byte[])rawContent;
                        if (byteContent != null && byteContent.length > 0)
                            content = new String(StringUtils.normalizeLineBreaks(byteContent), "UTF-8");
                        // Smilie handling comes from the post's own flag and BBCode support from
                        // the forum; postData is passed in as well.
                        bbcodeList = bbcodeUtil.process(content, forumStatus, postData.smilieEnabled, forumStatus.isSupportBBCode(), false, 0, postData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    postData.postContent = content;
                    postData.bbElements = bbcodeList;
                }

                DebugLog.log(Log.VERBOSE, "BBCode Process", "End to process");
                
                postData.canEdit = pMap.getBoolean("can_edit");
                postData.canApprove = pMap.getBoolean("can_approve");
                postData.canDelete = pMap.getBoolean("can_delete");
                postData.online = pMap.getBoolean("is_online");
                postData.canBan = pMap.getBoolean("can_ban");
                postData.banned = pMap.getBoolean("is_ban");
                postData.postCount = pMap.getInt("post_count");
                postData.canMove = pMap.getBoolean("can_move");
                postData.canMerge = pMap.getBoolean("can_merge");
                postData.canMergePost = pMap.getBoolean("can_merge_post");
               
                postData.canLike = pMap.getBoolean("can_like");

                postData.canThank = pMap.getBoolean("can_thank");
                postData.haveLiked = pMap.getBoolean("is_liked");
                // Only the "dislike" and "like" entries are read, in that order, so a post with
                // both gets dislike first in its emotions list; values that are not maps are
                // ignored.
                if (pMap.has("emotion_data") && pMap.getObject("emotion_data") instanceof HashMap) {
                    HashMap emotion_data = (HashMap)pMap.getObject("emotion_data");

                    if (emotion_data.get("dislike") instanceof HashMap) {
                        HashMap data = (HashMap)emotion_data.get("dislike");
                        ResponseMap dataMap = new ResponseMap(data);
                        PostData.EmotionData emotionData = new PostData.EmotionData();
                        emotionData.setEmotionName("dislike");
                        emotionData.mCount = dataMap.getInt("count");
                        emotionData.mHighLight = dataMap.getBoolean("highlight");

                        postData.emotions.add(emotionData);
                    }

                    if (emotion_data.get("like") instanceof HashMap) {
                        HashMap data = (HashMap)emotion_data.get("like");
                        ResponseMap dataMap = new ResponseMap(data);
                        PostData.EmotionData emotionData = new PostData.EmotionData();
                        emotionData.setEmotionName("like");
                        emotionData.mCount = dataMap.getInt("count");
                        emotionData.mHighLight = dataMap.getBoolean("highlight");

                        postData.emotions.add(emotionData);
                    }
                }
                
                // A per-post can_report overrides; otherwise the topic-level value set earlier
                // from can_report (default false) is copied.
                if (pMap.has("can_report")){
               	 postData.canReport = pMap.getBoolean("can_report");
                }
                else{
               	 postData.canReport = topic.isCanReport();
                }
                // The post's menu (its moderate icon) is there when the reader may act on the post.
                postData.isEditing = postData.canEdit || postData.canDelete || postData.canApprove
                        || postData.canBan || postData.canMove || postData.canReport;
               

                // The list is only created for a non-empty array, so an empty thanks_info leaves
                // thanksInfo as PostData initialised it. Each element is cast to HashMap without a
                // check, so a non-map element throws out of parseTopic.
                if (postmap.containsKey("thanks_info")) {
                    Object[] thanks_info = (Object[])postmap.get("thanks_info");
                    if (thanks_info.length > 0) {
                        postData.thanksInfo = new ArrayList<HashMap>();
                        for (int j = 0; j < thanks_info.length; ++j) {
                            HashMap data = (HashMap)thanks_info[j];
                            postData.thanksInfo.add(data);
                        }
                    }

                }
                // Likes follow the same rules as thanks above.
                if (postmap.containsKey("likes_info")) {
                    Object[] like_info = (Object[])postmap.get("likes_info");
                    if (like_info.length > 0) {
                        postData.likesInfo = new ArrayList<HashMap>();
                        for (int j = 0; j < like_info.length; ++j) {
                            HashMap data = (HashMap)like_info[j];
                            postData.likesInfo.add(data);
                        }
                    }
                }
                
                pMap.getString("editor_id");
                postData.editorName = pMap.getString("editor_name");
                postData.mEditReason = pMap.getString("edit_reason");
                postData.editTime = pMap.getInt("edit_time");
                postData.clientType = pMap.getString("client_type");
                postData.disableUnlike = pMap.getBoolean("disable_unlike");

                // true when the current user is among the users who thanked this post
                boolean canThank = false;
                // Null here when the post had no thanks_info or an empty one, which skips the
                // search below.
                ArrayList<HashMap> list = postData.thanksInfo;
                // The current-user comparison only runs when melvodexForum is set. Otherwise
                // ifThankedUser stays false.
                if(forumStatus.melvodexForum != null
                        && list != null && list.size() != 0)
                {
                    for (int j = 0; j < list.size(); j++) {
                        ResponseMap reference = new ResponseMap(list.get(j));
                        String userid = reference.getString("userid");
                        // Each entry's "userid" string is compared with the current user's id, and
                        // the search stops at the first match. With thanks from users "7" and "12"
                        // and a current user "12", the second pass sets the flag.
                        if (forumStatus.getUserId().equals(userid)) {
                            canThank = true;
                            break;
                        }
                    }
                }
                postData.ifThankedUser = canThank;
                // A missing attachment_authority becomes 0 and a missing author user type becomes
                // "normal".
                postData.attachmentAuth = pMap.optInt("attachment_authority",0);
                postData.userType = pMap.optString("post_author_user_type","normal");
                // A user who already thanked keeps canThank true whatever can_thank said; the same
                // applies to liked posts and canLike just below.
                if (postData.ifThankedUser){
                	postData.canThank = true;
                }
                if (postData.haveLiked){
                	postData.canLike = true;
                }
                // Gold points are only read when goldpoint_data is a map; a missing highlight
                // counts as false.
                if (pMap.getObject("goldpoint_data") instanceof  HashMap){
                	HashMap map1 = (HashMap)pMap.getObject("goldpoint_data");
                	ResponseMap responMap = new ResponseMap(map1);
                	postData.pointSum = responMap.getInt("total");
                	postData.hasPointsHighlight = responMap.optBoolean(false, "highlight");
                }


                // post_data_list keeps the order of the "posts" array, one entry per element.
                post_data_list.add(postData);
                DebugLog.log(Log.VERBOSE, "BBCodeProcess", "End to process " + i + " post");
            }

            topic.setPostDatas(post_data_list);
        }

        // has_poll is stored from its flag whether or not a "poll" map follows.
        topic.setHasPoll(map.getBoolean("has_poll"));
        if (topicMap.containsKey("poll")){
            HashMap poll = (HashMap)topicMap.get("poll");
            ResponseMap poll_map =new ResponseMap(poll);
            Poll p = new Poll();

            // HTML entities are decoded first and tags stripped after, so an encoded tag such as
            // "&lt;b&gt;" is decoded and then removed.
            p.setTitle(StringUtils.stripHtml(HtmlFormatUtils.decode(poll_map.getString("title"))));
            p.setLength(poll_map.getInt("length"));
            p.setMaxOptions(poll_map.getInt("max_options"));
            p.setCanPublic(poll_map.getBoolean("can_public"));
            // Voting defaults to allowed and revoting to not allowed when these keys are missing.
            p.setCanVoting(poll_map.optBoolean(true, "can_voting"));
            p.setCanRevoting(poll_map.optBoolean(false, "can_revoting"));
            p.setCanViewBeforeVote(poll_map.getBoolean("can_view_before_vote"));

            // The vote list is only set when my_votes is non-empty, and each element is cast to
            // String.
            if (poll.containsKey("my_votes")){
                Object[] votes = (Object[])poll.get("my_votes");
                if (votes.length > 0){
                    ArrayList<String> votesList = new ArrayList<String>();
                    for (int i=0; i< votes.length; i++){
                        String s = (String)votes[i];
                        votesList.add(s);
                    }
                    p.setMyVotesList(votesList);
                }
            }

            Object[] options = (Object[]) poll.get("options");
            ArrayList<VoteOption> optionList = new ArrayList<VoteOption>();

            for (int i = 0; i < options.length; ++i){
                HashMap option = (HashMap) options[i];
                VoteOption option_object = new VoteOption();
                ResponseMap option_map = new ResponseMap(option);

                option_object.setId(option_map.getString("id"));
                option_object.setText(StringUtils.stripHtml(option_map.getString("text")));
                option_object.setVoteCount(option_map.getInt("vote_count"));
                // With no stored votes, setSelected is never called and each option keeps
                // VoteOption's default. Otherwise the match is on the id string: my_votes ["3"]
                // with options "2" and "3" selects only "3".
                List<String> myVoteList = p.getMyVotesList();
                if (myVoteList != null){
                    if (myVoteList.contains(option_object.getId())){
                        option_object.setSelected(true);
                    }
                    else{
                        option_object.setSelected(false);
                    }
                }
                optionList.add(option_object);
            }
            p.setOptionList(optionList);
            // The poll is only attached when the response has a "poll" entry.
            topic.setPoll(p);
        }

        return topic;
    }
}
