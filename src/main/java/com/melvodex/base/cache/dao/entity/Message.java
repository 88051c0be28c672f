package com.melvodex.base.cache.dao.entity;

import android.text.Spanned;

import com.melvodex.base.model.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.util.StringUtils;

public class Message {

    /**
     * Message type
     */
    public static class Type {
        public static final int CONVERSATION = 0;
        public static final int PM = 1;

        @Deprecated
        public static final int CHAT = 2;

        public static final int PM_SEND = 3;
    }

    private Long id;
    private String tid;
    private String fid;
    private String fuid;

    private String msg_id;
    private Integer msg_type;

    private String title;
    private String content;
    private String shortContent;
    private Spanned contentSpanned;
    private Date timeStamp;

    private Integer pm_state;

    private String pm_from_user_name;
    private String pm_from_display_name;
    private String pm_from_uid;
    private String pm_sender_avatar;

    private byte[] pm_recipent_usernames;
    private byte[] pm_recipent_displaynames;
    private byte[] pm_recipent_uids;
    @Deprecated
    private String pm_inbox_id;

    private Integer conv_reply_count;
    private Integer conv_participant_count;
    private String conv_last_uid;
    private Integer conv_unread_count;
    private Boolean conv_new_post;
    private byte[] conv_participants;
    private Boolean conv_can_invite;
    private Boolean conv_can_upload;
    private Boolean conv_can_close;
    private Boolean conv_is_close;
    private Boolean conv_is_deleted;

    private String forum_name;

    private String chat_room_logo;
    private String chat_room_name;
    private Boolean is_chat_unread;
    private Boolean is_chat_room_deleted;
    private Integer chat_room_visible_status;

    @Deprecated
    private boolean isChatRoomMuted;

    //variable fields that does not saved in db
    private boolean isUnread;
    private String newChatMsgId;
    private String displayedUserNameStr;
    private String displayedAvatarUri;
    private int avatarPlaceHolderUri;
    private HashMap<String, HashMap> participants;
    private ArrayList<UserInfo> userInfos;

    public Message() {
    }

    public Message(Long id) {
        this.id = id;
    }

    public int getAuthorCount(){
        return getUserInfos().size();
    }
    public int getAvatarPlaceHolderUri() {
        return avatarPlaceHolderUri;
    }

    public String getChat_room_logo() {
        return chat_room_logo;
    }

    public String getChat_room_name() {
        return chat_room_name;
    }

    public Integer getChat_room_visible_status() {
        return chat_room_visible_status == null ? 0 : chat_room_visible_status ;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public Spanned getContentSpanned() {
        return contentSpanned;
    }

    public Boolean getConv_can_close() {
        return conv_can_close;
    }

    public Boolean getConv_can_invite() {
        return conv_can_invite;
    }

    public Boolean getConv_can_upload() {
        return conv_can_upload;
    }

    public Boolean getConv_is_close() {
        return conv_is_close;
    }

    public Boolean getConv_is_deleted() {
        return conv_is_deleted;
    }

    public String getConv_last_uid() {
        return conv_last_uid;
    }

    public Boolean getConv_new_post() {
        return conv_new_post == null ? false : conv_new_post;
    }

    public Integer getConv_participant_count() {
        return conv_participant_count;
    }

    public byte[] getConv_participants() {
        return conv_participants;
    }

    public Integer getConv_reply_count() {
        return conv_reply_count;
    }

    public Integer getConv_unread_count() {
        return conv_unread_count;
    }

    public String getDisplayedAvatarUri() {
        return displayedAvatarUri;
    }

    public String getDisplayedUserNameStr() {
        return displayedUserNameStr;
    }

    public String getFid() {
        return fid;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getFuid() {
        return fuid;
    }

    public Long getId() {
        return id;
    }

    public int getIntFid() {
        try {
            return Integer.parseInt(getFid());
        }catch (NumberFormatException e){
        }
        return 0;
    }

    public Boolean getIs_chat_room_deleted() {
        return is_chat_room_deleted;
    }

    public Boolean getIs_chat_unread() {
        return is_chat_unread == null ? false : is_chat_unread;
    }
    public String getMsg_id() {
        return msg_id == null ? "" : msg_id;
    }

    public Integer getMsg_type() {
        return msg_type == null ? Type.PM : msg_type;
    }

    public String getNewChatMsgId() {
        return newChatMsgId;
    }

    public HashMap<String, HashMap> getParticipants() {
        if (participants == null) {
            ByteArrayInputStream in = null;
            ObjectInputStream objectInputStream = null;
            try {
                in = new ByteArrayInputStream(getConv_participants());
                objectInputStream = new ObjectInputStream(in);
                HashMap<String,HashMap> result = (HashMap<String, HashMap>) objectInputStream.readObject();
                setParticipants(result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return participants;
    }

    public String getPm_from_display_name() {
        return pm_from_display_name;
    }

    public String getPm_from_uid() {
        return pm_from_uid;
    }

    public String getPm_from_user_name() {
        return pm_from_user_name;
    }

    @Deprecated
    public String getPm_inbox_id() {
        return pm_inbox_id;
    }

    public byte[] getPm_recipent_displaynames() {
        return pm_recipent_displaynames;
    }

    public byte[] getPm_recipent_uids() {
        return pm_recipent_uids;
    }

    public byte[] getPm_recipent_usernames() {
        return pm_recipent_usernames;
    }

    public String getPm_sender_avatar() {
        return pm_sender_avatar;
    }

    public Integer getPm_state() {
        return pm_state == null ? 0 : pm_state;
    }

    public String getShortContent() {
        return shortContent == null ? "" : shortContent;
    }

    public String getTid() {
        return tid;
    }

    public Date getTimeStamp() {
        return timeStamp == null ? new Date(0) : timeStamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds the author list from the PM sender or from the conversation's last poster.
     */
    public ArrayList<UserInfo> getUserInfos() {
        if (userInfos == null){
            userInfos = new ArrayList<>();
            if (getMsg_type() == Type.PM){
                UserInfo userInfo = new UserInfo();
                if (!StringUtils.isEmpty(getPm_from_display_name())){
                    userInfo.setUsername(getPm_from_display_name());
                }else{
                    userInfo.setUsername(getPm_from_user_name());
                }
                userInfo.setUserid(getPm_from_uid());
                userInfo.setUserAvatarUrl(getPm_sender_avatar());
                userInfos.add(userInfo);
            }else if (getMsg_type() == Type.CONVERSATION){
                if (getParticipants() != null){
                    HashMap hashMap = getParticipants().get(getConv_last_uid());
                    UserInfo userInfo = new UserInfo();
                    try {
                        userInfo.setUserid(getConv_last_uid());
                        userInfo.setUsername(new String((byte[]) hashMap.get("username")));
                        userInfo.setUserAvatarUrl((String) hashMap.get("icon_url"));
                        userInfos.add(userInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }
        return userInfos;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setAvatarPlaceHolderUri(int avatarPlaceHolderUri) {
        this.avatarPlaceHolderUri = avatarPlaceHolderUri;
    }

    public void setChat_room_logo(String chat_room_logo) {
        this.chat_room_logo = chat_room_logo;
    }

    public void setChat_room_name(String chat_room_name) {
        this.chat_room_name = chat_room_name;
    }

    public void setChat_room_visible_status(Integer chat_room_visible_status) {
        this.chat_room_visible_status = chat_room_visible_status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentSpanned(Spanned contentSpanned) {
        this.contentSpanned = contentSpanned;
    }

    public void setConv_can_close(Boolean conv_can_close) {
        this.conv_can_close = conv_can_close;
    }

    public void setConv_can_invite(Boolean conv_can_invite) {
        this.conv_can_invite = conv_can_invite;
    }

    public void setConv_can_upload(Boolean conv_can_upload) {
        this.conv_can_upload = conv_can_upload;
    }

    public void setConv_is_close(Boolean conv_is_close) {
        this.conv_is_close = conv_is_close;
    }

    public void setConv_is_deleted(Boolean conv_is_deleted) {
        this.conv_is_deleted = conv_is_deleted;
    }

    public void setConv_last_uid(String conv_last_uid) {
        this.conv_last_uid = conv_last_uid;
    }

    public void setConv_new_post(Boolean conv_new_post) {
        this.conv_new_post = conv_new_post;
    }

    public void setConv_participant_count(Integer conv_participant_count) {
        this.conv_participant_count = conv_participant_count;
    }

    public void setConv_participants(byte[] conv_participants) {
        this.conv_participants = conv_participants;
    }

    public void setConv_reply_count(Integer conv_reply_count) {
        this.conv_reply_count = conv_reply_count;
    }

    public void setConv_unread_count(Integer conv_unread_count) {
        this.conv_unread_count = conv_unread_count;
    }

    public void setDisplayedAvatarUri(String displayedAvatarUri) {
        this.displayedAvatarUri = displayedAvatarUri;
    }

    public void setDisplayedUserNameStr(String displayedUserNameStr) {
        this.displayedUserNameStr = displayedUserNameStr;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_chat_room_deleted(Boolean is_chat_room_deleted) {
        this.is_chat_room_deleted = is_chat_room_deleted;
    }

    public void setIs_chat_unread(Boolean is_chat_unread) {
        this.is_chat_unread = is_chat_unread;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    public void setNewChatMsgId(String newChatMsgId) {
        this.newChatMsgId = newChatMsgId;
    }

    public void setParticipants(HashMap<String, HashMap> participants) {
        this.participants = participants;
    }

    public void setPm_from_display_name(String pm_from_display_name) {
        this.pm_from_display_name = pm_from_display_name;
    }

    public void setPm_from_uid(String pm_from_uid) {
        this.pm_from_uid = pm_from_uid;
    }

    public void setPm_from_user_name(String pm_from_user_name) {
        this.pm_from_user_name = pm_from_user_name;
    }

    @Deprecated
    public void setPm_inbox_id(String pm_inbox_id) {
        this.pm_inbox_id = pm_inbox_id;
    }

    public void setPm_recipent_displaynames(byte[] pm_recipent_displaynames) {
        this.pm_recipent_displaynames = pm_recipent_displaynames;
    }

    public void setPm_recipent_uids(byte[] pm_recipent_uids) {
        this.pm_recipent_uids = pm_recipent_uids;
    }

    public void setPm_recipent_usernames(byte[] pm_recipent_usernames) {
        this.pm_recipent_usernames = pm_recipent_usernames;
    }

    public void setPm_sender_avatar(String pm_sender_avatar) {
        this.pm_sender_avatar = pm_sender_avatar;
    }

    public void setPm_state(Integer pm_state) {
        this.pm_state = pm_state;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public Message(Long id, String tid, String fid, String fuid, String msg_id, Integer msg_type, String title, String content, Integer pm_state, Date timeStamp, String pm_inbox_id, String pm_from_user_name, String pm_from_display_name, String pm_from_uid, String pm_sender_avatar, Integer conv_reply_count, Integer conv_participant_count, String conv_last_uid, Integer conv_unread_count, Boolean conv_new_post, byte[] conv_participants, Boolean conv_can_invite, Boolean conv_can_upload, Boolean conv_can_close, Boolean conv_is_close, Boolean conv_is_deleted, String forum_name, String chat_room_logo, String chat_room_name, Boolean is_chat_unread, Boolean is_chat_room_deleted, Integer chat_room_visible_status, byte[] pm_recipent_usernames, byte[] pm_recipent_displaynames, byte[] pm_recipent_uids, String shortContent) {
        this.id = id;
        this.tid = tid;
        this.fid = fid;
        this.fuid = fuid;
        this.msg_id = msg_id;
        this.msg_type = msg_type;
        this.title = title;
        this.content = content;
        this.pm_state = pm_state;
        this.timeStamp = timeStamp;
        this.pm_inbox_id = pm_inbox_id;
        this.pm_from_user_name = pm_from_user_name;
        this.pm_from_display_name = pm_from_display_name;
        this.pm_from_uid = pm_from_uid;
        this.pm_sender_avatar = pm_sender_avatar;
        this.conv_reply_count = conv_reply_count;
        this.conv_participant_count = conv_participant_count;
        this.conv_last_uid = conv_last_uid;
        this.conv_unread_count = conv_unread_count;
        this.conv_new_post = conv_new_post;
        this.conv_participants = conv_participants;
        this.conv_can_invite = conv_can_invite;
        this.conv_can_upload = conv_can_upload;
        this.conv_can_close = conv_can_close;
        this.conv_is_close = conv_is_close;
        this.conv_is_deleted = conv_is_deleted;
        this.forum_name = forum_name;
        this.chat_room_logo = chat_room_logo;
        this.chat_room_name = chat_room_name;
        this.is_chat_unread = is_chat_unread;
        this.is_chat_room_deleted = is_chat_room_deleted;
        this.chat_room_visible_status = chat_room_visible_status;
        this.pm_recipent_usernames = pm_recipent_usernames;
        this.pm_recipent_displaynames = pm_recipent_displaynames;
        this.pm_recipent_uids = pm_recipent_uids;
        this.shortContent = shortContent;
    }

}
