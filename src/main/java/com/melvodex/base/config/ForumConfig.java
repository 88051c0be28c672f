/*
 * Holds one forum's capability flags and settings, built from a server configuration response and
 * persisted through Java serialization. fromResponse reads each key through a
 * ValueConverter.ValueGetter. The two parse overloads wrap either a JSONObject or a HashMap in a
 * matching reader and call fromResponse, so both response shapes map the same way. writeObject and
 * readObject store the fields as a fixed sequence of primitives and UTF strings in caught groups,
 * and the two sequences must stay in the same order. Callers then query the getters, and
 * copyPropertyToForum pushes four of the values onto a MelvodexForum.
 */
package com.melvodex.base.config;

import android.content.Context;

import androidx.room.m_2;

import com.google.gson.Gson;
import com.melvodex.base.model.MelvodexForum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.util.ResponseMap;
import app.util.JsonObjectReader;
import app.util.StringUtils;
import app.util.ValueConverter;

/**
 * Serializable with private readObject and writeObject hooks, so the stream holds only the
 * hand-written layout below, not the default field-by-field form. A field missing from both hooks
 * is not persisted at all.
 */
public class ForumConfig implements Serializable{

    /**
     * Kept constant so ObjectInputStream does not reject stored instances when fields are added;
     * compatibility between field layouts comes from readObject's separately caught groups.
     */
    private static final long serialVersionUID = -6763723533078751684L;
    /**
     * Set from the fid argument of fromResponse, and it is the first value in the serialized
     * stream.
     */
    private int mFid = 0;
    /**
     * fromResponse never sets this, so it stays 0 until setUpdateTimestamp is called or a stored
     * value is deserialized. It is persisted right after mFid.
     */
    private long mUpdateTimestamp = 0;
    /**
     * Forum setting below
     */
    private boolean mIsOpen = false;

    private boolean mIsGuestSearch = false;

    private boolean isSupportUnread = false;

    private boolean isAdvancedSearch = false;

    private boolean isSupportGoPost = false;

    private boolean isSubscribeLoad = false;

    private boolean isPmLoad = false;

    private boolean isSupportGetLatest = false;

    private boolean isAdvancedOnlineUsers = false;

    private boolean mIsSupportAvatar = false;

    /**
     * Filled from the mark_forum key.
     */
    private boolean markSytaRia = false;

    private boolean isSearchIDEnabled = false;

    private boolean isSupportAnonymous = false;

    private boolean noRefreshPost = false;

    private boolean advanceDelete = false;

    private boolean reportPost = false;

    private boolean reportPm = false;

    private boolean markPmUnread = false;

    private boolean markCsUnread = false;

    private boolean isSupportUserId = false;

    private boolean isMultiQuote = false;

    private boolean isAlert = false;

    /**
     * True only when the server's ban_delete_type string equals none, ignoring case.
     */
    private boolean banDeleteType = false;

    private boolean isSupportEmoji = false;

    private boolean isSupportGetContact = false;

    private boolean isMarkTopicRead = false;

    /**
     * These true defaults hold for objects made by new ForumConfig(), and fromResponse passes
     * matching TRUE fallbacks for the same keys. A deserialized object whose stream ends before
     * these fields gets false instead, because the initializers do not run during deserialization.
     */
    private boolean guestOkay = true;

    private boolean defaultSmilies = true;

    private boolean isSubscribeForum = true;

    private boolean announcement = true;

    private boolean canUnread = true;

    /**
     * fromResponse overwrites this with getInt("min_search_length"), which has no explicit
     * fallback, so the 3 survives only on objects that are not built by fromResponse.
     */
    private int minSearchLength = 3;

    /**
     * writeObject stores null as an empty string, so after a serialization round trip this reads
     * back as "" rather than null. The same holds for the other String fields.
     */
    private String regUrl = null;

    /**
     * Holds the raw lite_forum_id value. getLiteSytariaId maps empty and "0" to "", and isLiteMode
     * builds on that result.
     */
    private String liteSytariaId = "";

    private boolean isRegister = false;

    private boolean isSupportAppSignin = false;

    private boolean ssoLogin = false;

    private boolean ssoSign = false;

    private boolean ssoRegister = false;

    private boolean nativeRegister = false;

    private boolean loginWithEmail = true;

    private boolean modReport = false;

    private boolean modApprove = false;

    private boolean modDelete = false;

    /**
     * Gates modReport, modApprove and modDelete. fromResponse assigns those three only when this
     * is true; otherwise they keep their false initializers.
     */
    private boolean isVersionSupportMod = false;

    private boolean isSupportAdvanceMerge = false;

    private boolean isSupportAdvanceMove = false;

    private boolean deleteReason = false;

    private boolean isBanExpires = false;

    private boolean canEditPrefix = false;

    private boolean isMd5 = false;

    private String mVersion = "";

    private boolean isSupportConvation = false;

    /**
     * fromResponse never assigns this, so it stays true there. Only the initializer and readObject
     * set it.
     */
    private boolean isPmEnable = true;

    /**
     * The default of 3 matches the fallback fromResponse passes when api_level is missing.
     */
    private int mApiLevel = 3;

    private boolean isPush = false;

    private boolean disableBBCode = false;

    private boolean disableSearch = false;

    private boolean isUnBan = false;

    private boolean disableLatest = false;

    private String adsDisabledGroup;

    private String guestGroupId;

    private boolean guestWhosOnline = false;

    private boolean isSupportIgnoreUser = false;

    private boolean isIdToRedirect = false;

    private boolean getForum = false;

    private boolean isSupportPoll = false;

    /**
     * Falls back to 0 when poll_options_max_count is absent. isSupportPoll is set separately, from
     * isEnabled on the same key, so the count and the flag are not checked against each other.
     */
    private int maxPollOptions;

    /**
     * writeObject persists these through isGetUrlById and isGetIdByUrl, which return the fields
     * unchanged.
     */
    private boolean getUrlById = false, getIdByUrl = false;

    private boolean isSupportGetMemberList = false;

    private boolean isSupportGetInactiveUsers = false;

    private boolean isSupportApproveUser = false;

    /**
     * Guest upload limits. fromResponse gives the first three an explicit 0 fallback through
     * getIntOr, while the fourth is read with plain getInt.
     */
    private int maxNumOfAttahGuestCanUpload;
    private int maxJpegSizeGuestCanUpload;
    private int maxPngSizeGuestCanUpload;
    private int maxSizeOfAttachGuestCanUpload;

    private boolean enableGuestNewTopic;
    private boolean enableGuestReplyPost;

    private boolean enableSearchUser;
    private boolean markPmRead;
    private boolean enableRemoveAvatar;

    private String loginWebviewUrl;
    private String loginWebviewUrlEndpoint;
    private String loginWebviewCookieEndpoint;

    /**
     * Null until fromResponse sees an array value or readObject finds non-empty JSON.
     * getEmotionTypes replaces null with an empty list.
     */
    private ArrayList<String> emotionTypes;

    private boolean jsonSupport = false;
    /**
     * Read from the same remove_avatar key as enableRemoveAvatar, but through getBoolean instead
     * of getBooleanOr with a FALSE fallback.
     */
    private boolean canRemoveAvatar;

    /**
     * Starts from a fresh instance, so any field the code here never assigns keeps its
     * initializer, and then maps server keys onto setters one by one. The argument order differs
     * between getters: getBooleanOr takes the fallback first, while getStringOr and getIntOr take
     * the key first and the fallback second. Keys read with plain getBoolean, getInt or getString
     * carry no fallback of their own.
     */
    public static ForumConfig fromResponse(int fid, ValueConverter.ValueGetter valueGetter) {
        ForumConfig forumConfig = new ForumConfig();
        forumConfig.setFid(fid);

        forumConfig.setIsOpen(valueGetter.getBoolean("is_open"));
        forumConfig.setGuestOkay(valueGetter.getBooleanOr(Boolean.TRUE, "guest_okay"));
        forumConfig.setIsGuestSearch(valueGetter.getBoolean("guest_search"));
        forumConfig.setMinSearchLength(valueGetter.getInt("min_search_length"));
        forumConfig.setRegUrl(valueGetter.getString("reg_url"));
        forumConfig.setDefaultSmilies(valueGetter.getBooleanOr(Boolean.TRUE, "default_smilies"));
        forumConfig.setIsAdvancedSearch(valueGetter.getBoolean("advanced_search"));
        forumConfig.setIsSubscribeForum(valueGetter.getBooleanOr(Boolean.TRUE, "subscribe_forum"));
        forumConfig.setIsSubscribeLoad(valueGetter.getBoolean("subscribe_load"));
        forumConfig.setIsPmLoad(valueGetter.getBoolean("pm_load"));
        forumConfig.setIsSupportGetLatest(valueGetter.getBoolean("get_latest_topic"));
        forumConfig.setIsAdvancedOnlineUsers(valueGetter.getBoolean("advanced_online_users"));
        forumConfig.setIsSupportAvatar(valueGetter.getBoolean("avatar"));
        forumConfig.setMarkSytaRia(valueGetter.getBoolean("mark_forum"));
        forumConfig.setIsSearchIDEnabled(valueGetter.getBoolean("searchid"));
        forumConfig.setIsSupportAnonymous(valueGetter.getBoolean("anonymous"));
        forumConfig.setNoRefreshPost(valueGetter.getBoolean("no_refresh_on_post"));
        forumConfig.setAdvanceDelete(valueGetter.getBoolean("advanced_delete"));
        forumConfig.setReportPost(valueGetter.getBoolean("report_post"));
        forumConfig.setReportPm(valueGetter.getBoolean("report_pm"));
        forumConfig.setMarkPmUnread(valueGetter.getBooleanOr(Boolean.FALSE, "mark_pm_unread"));
        // Because both flags come from mark_pm_unread, markPmUnread and markCsUnread always hold
        // the same value after parsing.
        forumConfig.setMarkCsUnread(valueGetter.getBooleanOr(Boolean.FALSE, "mark_pm_unread"));// same
        forumConfig.setIsSupportUserId(valueGetter.getBoolean("user_id"));
        forumConfig.setAnnouncement(valueGetter.getBooleanOr(Boolean.TRUE, "announcement"));
        forumConfig.setCanUnread(valueGetter.getBooleanOr(Boolean.TRUE, "can_unread"));
        forumConfig.setIsMultiQuote(valueGetter.getBooleanOr(Boolean.FALSE, "multi_quote"));
        forumConfig.setIsAlert(valueGetter.getBooleanOr(Boolean.FALSE, "alert"));

        // Moderation support is on if isEnabled reports any of the six keys, in either the mod_ or
        // the m_ spelling. For example, a response with only m_delete enabled makes this true.
        boolean versionSupportMod = valueGetter.isEnabled("mod_delete")
                ||valueGetter.isEnabled("mod_approve")
                || valueGetter.isEnabled("mod_report")
                || valueGetter.isEnabled("m_delete")
                || valueGetter.isEnabled("m_approve")
                || valueGetter.isEnabled("m_report");
        forumConfig.setIsVersionSupportMod(versionSupportMod);

        // Each moderation flag is true if either spelling is true. For example, mod_report false
        // and m_report true gives modReport true. When the gate is false, the whole block is
        // skipped and all three flags stay false.
        if (forumConfig.isVersionSupportMod()) {
            boolean modReport =  valueGetter.getBooleanOr(Boolean.FALSE, "mod_report")
                    || valueGetter.getBooleanOr(Boolean.FALSE, "m_report");
            forumConfig.setModReport(modReport);

            boolean modApprove =  valueGetter.getBooleanOr(Boolean.FALSE, "mod_approve")
                    || valueGetter.getBooleanOr(Boolean.FALSE, "m_approve");
            forumConfig.setModApprove(modApprove);

            boolean modDelete =  valueGetter.getBooleanOr(Boolean.FALSE, "mod_delete")
                    || valueGetter.getBooleanOr(Boolean.FALSE, "m_delete");
            forumConfig.setModDelete(modDelete);
        }

        forumConfig.setIsSupportAdvanceMerge(valueGetter.getBooleanOr(Boolean.FALSE, "advanced_merge"));
        forumConfig.setIsSupportAdvanceMove(valueGetter.getBooleanOr(Boolean.FALSE, "advanced_move"));
        forumConfig.setDeleteReason(valueGetter.getBooleanOr(Boolean.FALSE, "delete_reason"));
        forumConfig.setIsRegister(valueGetter.getBooleanOr(Boolean.FALSE, "inappreg"));
        // This must run before the SSO block below, because its fallback branch copies the value
        // stored here.
        forumConfig.setIsSupportAppSignin(valueGetter.getBoolean("sign_in"));

        // Without SSO keys, fall back to the sign-in flag
        if(valueGetter.isEnabled("sso_login") || valueGetter.isEnabled("sso_signin")){
            forumConfig.setSsoLogin(valueGetter.getBoolean("sso_login"));
            forumConfig.setSsoSign(valueGetter.getBoolean("sso_signin"));
        }else {
            // For example, if neither SSO key is enabled and sign_in is true, then ssoLogin and
            // ssoSign both become true.
            forumConfig.setSsoLogin(forumConfig.isSupportAppSignin());
            forumConfig.setSsoSign(forumConfig.isSupportAppSignin());
        }

        // Without an enabled sso_register key, SSO registration is set to false rather than
        // borrowed from sign_in as the login flags are.
        if(valueGetter.isEnabled("sso_register"))
            forumConfig.setSsoRegister(valueGetter.getBoolean("sso_register"));
        else
            forumConfig.setSsoRegister(false);
            
        forumConfig.setNativeRegister(valueGetter.getBoolean("native_register"));

        // The "" fallback keeps equalsIgnoreCase from running on a null receiver when the key is
        // missing. For example, "None" gives true, while "soft" or a missing key gives false.
        forumConfig.setBanDeleteType(valueGetter.getStringOr("ban_delete_type", "")
                .equalsIgnoreCase("none"));
        forumConfig.setIsMarkTopicRead(valueGetter.getBooleanOr(Boolean.FALSE, "mark_topic_read"));
        forumConfig.setIsSupportEmoji(valueGetter.getBooleanOr(Boolean.FALSE, "emoji_support"));
        forumConfig.setIsSupportGetContact(valueGetter.getBoolean("get_contact"));
        forumConfig.setIsBanExpires(valueGetter.getBooleanOr(Boolean.FALSE, "ban_expires"));

        forumConfig.setAdsDisabledGroup(valueGetter.getString("ads_disabled_group"));
        forumConfig.setGuestGroupId(valueGetter.getString("guest_group_id"));
        forumConfig.setCanEditPrefix(valueGetter.getBooleanOr(Boolean.FALSE, "prefix_edit"));
        forumConfig.setIsSupportUnread(valueGetter.getBoolean("goto_unread"));
        forumConfig.setIsSupportGoPost(valueGetter.getBoolean("goto_post"));
        forumConfig.setIsMd5(valueGetter.getBoolean("support_md5"));
        forumConfig.setVersion(valueGetter.getString("version"));
        forumConfig.setIsSupportConvation(valueGetter.getBoolean("conversation"));
        // The key comes first and the fallback second here, the reverse of getBooleanOr; the
        // fallback 3 matches the field's initial value.
        forumConfig.setApiLevel(valueGetter.getIntOr("api_level", 3));
        forumConfig.setIsPush(valueGetter.getBoolean("push"));

        forumConfig.setGetForum(valueGetter.getBoolean("get_forum"));
        forumConfig.setDisableSearch(valueGetter.getBoolean("disable_search"));
        forumConfig.setIsUnBan(valueGetter.getBooleanOr(Boolean.FALSE, "unban"));
        forumConfig.setDisableLatest(valueGetter.getBoolean("disable_latest"));
        forumConfig.setDisableBBCode(valueGetter.getBoolean("disable_bbcode"));
        forumConfig.setGuestWhosOnline(valueGetter.getBooleanOr(Boolean.FALSE, "guest_whosonline"));
        forumConfig.setSupportIgnoreUser(valueGetter.getBooleanOr(Boolean.FALSE, "ignore_user"));
        forumConfig.setLoginWithEmail(valueGetter.getBooleanOr(Boolean.TRUE, "login_with_email"));

        forumConfig.setIdToRedirect(valueGetter.getBooleanOr(Boolean.FALSE, "id_to_url_redirect"));

        // Poll support depends only on whether isEnabled reports the count key, not on the count's
        // value. The count itself falls back to 0 on the next line.
        if (valueGetter.isEnabled("poll_options_max_count"))
            forumConfig.setSupportPoll(true);
        else
            forumConfig.setSupportPoll(false);
        forumConfig.setMaxPollOptions((int)valueGetter.getIntOr("poll_options_max_count", 0));

        forumConfig.setSupportGetMemberList(valueGetter.getBooleanOr(Boolean.FALSE, "get_member_list"));

        // Moderator user management
        forumConfig.setSupportGetInactiveUsers(valueGetter.getBooleanOr(Boolean.FALSE, "m_get_inactive_users"));
        forumConfig.setSupportApproveUser(valueGetter.getBooleanOr(Boolean.FALSE, "m_approve_user"));

        // A missing key stores "". getLiteSytariaId also treats "0" as no lite forum.
        forumConfig.setLiteSytariaId(valueGetter.getStringOr("lite_forum_id", ""));
        forumConfig.setGetUrlById(valueGetter.getBooleanOr(Boolean.FALSE, "get_url_by_id"));
        forumConfig.setGetIdByUrl(valueGetter.getBooleanOr(Boolean.FALSE, "get_id_by_url"));
        
            // The (int) casts narrow whatever getIntOr returns, and a missing key gives 0. The
            // attachment size on the following lines uses getInt with no explicit fallback.
            forumConfig.setMaxNumOfAttahGuestCanUpload((int) (valueGetter.getIntOr("guest_max_attachment", 0)));
        forumConfig.setMaxJpegSizeGuestCanUpload((int) (valueGetter.getIntOr("guest_max_jpg_size", 0)));
        forumConfig.setMaxPngSizeGuestCanUpload((int) (valueGetter.getIntOr("guest_max_png_size", 0)));
        forumConfig.setMaxSizeOfAttachGuestCanUpload(valueGetter.getInt("guest_max_attachment_size"));
        forumConfig.setEnableGuestNewTopic(valueGetter.getBooleanOr(Boolean.FALSE, "guest_new_topic"));
        forumConfig.setEnableGuestReplyPost(valueGetter.getBooleanOr(Boolean.FALSE, "guest_reply_post"));
        forumConfig.setEnableSearchUser(valueGetter.getBooleanOr(Boolean.FALSE, "search_user"));
        forumConfig.setMarkPmRead(valueGetter.getBooleanOr(Boolean.FALSE, "mark_pm_read"));
        forumConfig.setEnableRemoveAvatar(valueGetter.getBooleanOr(Boolean.FALSE, "remove_avatar"));

        forumConfig.setLoginWebviewUrl(valueGetter.getString("login_webview_url"));
        forumConfig.setLoginWebviewUrlEndpoint(valueGetter.getString("login_webview_url_endpoint"));
        forumConfig.setLoginWebviewCookieEndpoint(valueGetter.getString("login_webview_cookie_endpoint"));

        // Only an Object[] value is accepted; any other shape leaves emotionTypes unassigned, so
        // it stays null. Non-String entries are dropped, so ["like", 5, "thanks"] becomes ["like",
        // "thanks"].
        if (valueGetter.getObject("emotion_type") instanceof Object[]) {
            Object[] entries = (Object[]) valueGetter.getObject("emotion_type");
            ArrayList<String> emotionTypes = new ArrayList<String>();
            for (Object entry : entries)
                if (entry instanceof String)
                    emotionTypes.add((String) entry);

            forumConfig.setEmotionTypes(emotionTypes);
        }

        forumConfig.setJsonSupport(valueGetter.getBoolean("json_support"));
        // The same remove_avatar key also fed enableRemoveAvatar above, through a different
        // getter.
        forumConfig.setCanRemoveAvatar(valueGetter.getBoolean("remove_avatar"));
        return forumConfig;
    }

    /**
     * Null input gives null instead of a config. Otherwise the JSON object is wrapped in a
     * JsonObjectReader so that fromResponse sees the same getter interface it gets for map
     * responses.
     */
    public static ForumConfig parse(Context context, int fid, JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        return fromResponse(fid, new JsonObjectReader(jsonObject));
    }

    /**
     * Works like the JSON overload but for a decoded map response, which it wraps in ResponseMap.
     * A null map gives null.
     */
    public static ForumConfig parse(Context context, int fid, HashMap hashMap) {
        if (hashMap == null)
            return null;
        return fromResponse(fid, new ResponseMap(hashMap));
    }

    /**
     * Reads the exact sequence writeObject produced. Because this class extends Object directly,
     * deserialization runs no field initializers, so a field whose group fails to read keeps
     * false, 0 or null instead of its declared default. For example, guestOkay would then be
     * false.
     */
    private void readObject(ObjectInputStream inputStream)
            throws IOException, ClassNotFoundException {

        // Each group has its own catch. When the stream ends early, the group that hits the end
        // and the groups after it throw, and their exceptions are swallowed, so those fields keep
        // Java defaults.
        try {
            mFid = inputStream.readInt();
            mUpdateTimestamp = inputStream.readLong();
            mIsOpen = inputStream.readBoolean();
            mIsGuestSearch = inputStream.readBoolean();
            isSupportUnread = inputStream.readBoolean();
            isAdvancedSearch = inputStream.readBoolean();
            isSupportGoPost = inputStream.readBoolean();
            isSubscribeLoad = inputStream.readBoolean();
            isPmLoad = inputStream.readBoolean();
            isSupportGetLatest = inputStream.readBoolean();
            isAdvancedOnlineUsers = inputStream.readBoolean();
            mIsSupportAvatar = inputStream.readBoolean();
            markSytaRia = inputStream.readBoolean();
            isSearchIDEnabled = inputStream.readBoolean();
            isSupportAnonymous = inputStream.readBoolean();
            noRefreshPost = inputStream.readBoolean();
            advanceDelete = inputStream.readBoolean();
            reportPost = inputStream.readBoolean();
            reportPm = inputStream.readBoolean();
            markPmUnread = inputStream.readBoolean();
            markCsUnread = inputStream.readBoolean();
            isSupportUserId = inputStream.readBoolean();
            isMultiQuote = inputStream.readBoolean();
            isAlert = inputStream.readBoolean();
            banDeleteType = inputStream.readBoolean();
            isSupportEmoji = inputStream.readBoolean();
            isSupportGetContact = inputStream.readBoolean();
            isMarkTopicRead = inputStream.readBoolean();
            guestOkay = inputStream.readBoolean();
            defaultSmilies = inputStream.readBoolean();
            isSubscribeForum = inputStream.readBoolean();
            announcement = inputStream.readBoolean();
            canUnread = inputStream.readBoolean();
            isRegister = inputStream.readBoolean();
            isSupportAppSignin = inputStream.readBoolean();
            ssoLogin = inputStream.readBoolean();
            ssoSign = inputStream.readBoolean();
            ssoRegister = inputStream.readBoolean();
            nativeRegister = inputStream.readBoolean();
            modReport = inputStream.readBoolean();
            modApprove = inputStream.readBoolean();
            modDelete = inputStream.readBoolean();
            isVersionSupportMod = inputStream.readBoolean();
            isSupportAdvanceMerge = inputStream.readBoolean();
            isSupportAdvanceMove = inputStream.readBoolean();
            deleteReason = inputStream.readBoolean();
            isBanExpires = inputStream.readBoolean();
            canEditPrefix = inputStream.readBoolean();
            minSearchLength = inputStream.readInt();
        } catch (Exception e) {

        }
        try {
            // Where writeObject stored a null String as "", these strings come back as "", since
            // readUTF never yields null.
            regUrl = inputStream.readUTF();
            adsDisabledGroup = inputStream.readUTF();
            guestGroupId = inputStream.readUTF();
        } catch (Exception e) {}
        try {
            isMd5 = inputStream.readBoolean();
            mVersion = inputStream.readUTF();
            isSupportConvation = inputStream.readBoolean();
            isPmEnable = inputStream.readBoolean();
            mApiLevel = inputStream.readInt();
            isPush = inputStream.readBoolean();
            disableBBCode = inputStream.readBoolean();
            disableSearch = inputStream.readBoolean();
            isUnBan = inputStream.readBoolean();
            disableLatest = inputStream.readBoolean();
            guestWhosOnline = inputStream.readBoolean();
            isSupportIgnoreUser = inputStream.readBoolean();
            loginWithEmail = inputStream.readBoolean();
        } catch (Exception e) {}
        try {
            isIdToRedirect = inputStream.readBoolean();
        } catch (IOException e) {}
        try {
            getForum = inputStream.readBoolean();

        } catch (IOException e) {}
        // These three were written as one group, so they are read together in the same order. A
        // group must never be split between differently ordered reads.
        try {
            isSupportPoll = inputStream.readBoolean();
            maxPollOptions = inputStream.readInt();
            liteSytariaId = inputStream.readUTF();
        } catch (IOException e) {}
        try {
            getUrlById = inputStream.readBoolean();
            getIdByUrl = inputStream.readBoolean();
        } catch (IOException e) {}

        try {
            isSupportGetMemberList = inputStream.readBoolean();
            isSupportGetInactiveUsers = inputStream.readBoolean();
            isSupportApproveUser = inputStream.readBoolean();
        } catch (IOException e) {}

        try {
            maxNumOfAttahGuestCanUpload = inputStream.readInt();
            maxJpegSizeGuestCanUpload = inputStream.readInt();
            maxPngSizeGuestCanUpload = inputStream.readInt();
            maxSizeOfAttachGuestCanUpload = inputStream.readInt();
        } catch (IOException e) {}

        try {
            enableGuestNewTopic = inputStream.readBoolean();
            enableGuestReplyPost = inputStream.readBoolean();
        } catch (IOException e) {}

        // This is the only group that logs its failure. A stream that ends here prints a stack
        // trace, while every other group fails silently.
        try {
            enableSearchUser = inputStream.readBoolean();
            markPmRead = inputStream.readBoolean();
            enableRemoveAvatar = inputStream.readBoolean();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            loginWebviewUrl = inputStream.readUTF();
        } catch (Exception e) {}

        try {
            loginWebviewUrlEndpoint = inputStream.readUTF();
        } catch (Exception e) {}

        try {
            loginWebviewCookieEndpoint = inputStream.readUTF();
        } catch (Exception e) {}

        // An empty string means no list was saved and leaves emotionTypes as it is. Otherwise the
        // JSON is parsed with the generic type from EmotionTypeListToken, and the parsed list
        // replaces any existing one.
        try {
            String emotionType = inputStream.readUTF();
            if (!StringUtils.isEmpty(emotionType)) {
                Gson gson = new Gson();

                if (emotionTypes == null)
                    emotionTypes = new ArrayList<>();
                emotionTypes = gson.fromJson(emotionType, new EmotionTypeListToken().runtimeType);
            }
        } catch (Exception e) {}

        // This is the last group in the stream, so a matching read for any new field has to come
        // after it.
        try {
            jsonSupport = inputStream.readBoolean();
            canRemoveAvatar = inputStream.readBoolean();
        } catch (Exception e) {}
    }

    /**
     * Writes the fields in groups whose order readObject mirrors exactly. Inserting or reordering
     * a write without the matching read shifts every later value. Null strings are written as ""
     * because writeUTF throws on null.
     */
    private void writeObject(ObjectOutputStream outputStream)
            throws IOException {

        // An exception in a group is swallowed, and writing continues with the next group.
        try {
            outputStream.writeInt(mFid);
            outputStream.writeLong(mUpdateTimestamp);
            outputStream.writeBoolean(mIsOpen);
            outputStream.writeBoolean(mIsGuestSearch);
            outputStream.writeBoolean(isSupportUnread);
            outputStream.writeBoolean(isAdvancedSearch);
            outputStream.writeBoolean(isSupportGoPost);
            outputStream.writeBoolean(isSubscribeLoad);
            outputStream.writeBoolean(isPmLoad);
            outputStream.writeBoolean(isSupportGetLatest);
            outputStream.writeBoolean(isAdvancedOnlineUsers);
            outputStream.writeBoolean(mIsSupportAvatar);
            outputStream.writeBoolean(markSytaRia);
            outputStream.writeBoolean(isSearchIDEnabled);
            outputStream.writeBoolean(isSupportAnonymous);
            outputStream.writeBoolean(noRefreshPost);
            outputStream.writeBoolean(advanceDelete);
            outputStream.writeBoolean(reportPost);
            outputStream.writeBoolean(reportPm);
            outputStream.writeBoolean(markPmUnread);
            outputStream.writeBoolean(markCsUnread);
            outputStream.writeBoolean(isSupportUserId);
            outputStream.writeBoolean(isMultiQuote);
            outputStream.writeBoolean(isAlert);
            outputStream.writeBoolean(banDeleteType);
            outputStream.writeBoolean(isSupportEmoji);
            outputStream.writeBoolean(isSupportGetContact);
            outputStream.writeBoolean(isMarkTopicRead);
            outputStream.writeBoolean(guestOkay);
            outputStream.writeBoolean(defaultSmilies);
            outputStream.writeBoolean(isSubscribeForum);
            outputStream.writeBoolean(announcement);
            outputStream.writeBoolean(canUnread);
            outputStream.writeBoolean(isRegister);
            outputStream.writeBoolean(isSupportAppSignin);
            outputStream.writeBoolean(ssoLogin);
            outputStream.writeBoolean(ssoSign);
            outputStream.writeBoolean(ssoRegister);
            outputStream.writeBoolean(nativeRegister);
            outputStream.writeBoolean(modReport);
            outputStream.writeBoolean(modApprove);
            outputStream.writeBoolean(modDelete);
            outputStream.writeBoolean(isVersionSupportMod);
            outputStream.writeBoolean(isSupportAdvanceMerge);
            outputStream.writeBoolean(isSupportAdvanceMove);
            outputStream.writeBoolean(deleteReason);
            outputStream.writeBoolean(isBanExpires);
            outputStream.writeBoolean(canEditPrefix);
            outputStream.writeInt(minSearchLength);

        } catch (Exception e) {

        }
        try {
            outputStream.writeUTF(regUrl == null ? "" : regUrl);
            outputStream.writeUTF(adsDisabledGroup == null ? "" : adsDisabledGroup);
            outputStream.writeUTF(guestGroupId == null ? "" : guestGroupId);
        } catch (Exception e) {}
        try {
            outputStream.writeBoolean(isMd5);
            outputStream.writeUTF(mVersion == null ? "" : mVersion);
            outputStream.writeBoolean(isSupportConvation);
            outputStream.writeBoolean(isPmEnable);
            outputStream.writeInt(mApiLevel);
            outputStream.writeBoolean(isPush);
            outputStream.writeBoolean(disableBBCode);
            outputStream.writeBoolean(disableSearch);
            outputStream.writeBoolean(isUnBan);
            outputStream.writeBoolean(disableLatest);
            outputStream.writeBoolean(guestWhosOnline);
            outputStream.writeBoolean(isSupportIgnoreUser);
            outputStream.writeBoolean(loginWithEmail);
        } catch (Exception e) {}
        try {
            outputStream.writeBoolean(isIdToRedirect);
        } catch (IOException e) {}

        try {
            outputStream.writeBoolean(getForum);
        } catch (IOException e) {}

        try {
            outputStream.writeBoolean(isSupportPoll);
            outputStream.writeInt(maxPollOptions);
            outputStream.writeUTF(liteSytariaId);
        } catch (IOException e) {}

        try {
            // Uses the getters, which return the same two fields directly.
            outputStream.writeBoolean(isGetUrlById());
            outputStream.writeBoolean(isGetIdByUrl());
        } catch (IOException e) {}

        try {
            outputStream.writeBoolean(isSupportGetMemberList);
            outputStream.writeBoolean(isSupportGetInactiveUsers);
            outputStream.writeBoolean(isSupportApproveUser);
        } catch (IOException e) {}

        try {
            outputStream.writeInt(maxNumOfAttahGuestCanUpload);
            outputStream.writeInt(maxJpegSizeGuestCanUpload);
            outputStream.writeInt(maxPngSizeGuestCanUpload);
            outputStream.writeInt(maxSizeOfAttachGuestCanUpload);
        } catch (IOException e) {}

        try {
            outputStream.writeBoolean(enableGuestNewTopic);
            outputStream.writeBoolean(enableGuestReplyPost);
        } catch (IOException e) {}

        try {
            outputStream.writeBoolean(enableSearchUser);
            outputStream.writeBoolean(markPmRead);
            outputStream.writeBoolean(enableRemoveAvatar);
        } catch (IOException e) {}

        try {
            outputStream.writeUTF(loginWebviewUrl == null ? "" : loginWebviewUrl);
        } catch (Exception e) {}

        try {
            outputStream.writeUTF(loginWebviewUrlEndpoint == null ? "" : loginWebviewUrlEndpoint);
        } catch (Exception e) {}

        try {
            outputStream.writeUTF(loginWebviewCookieEndpoint == null ? "" : loginWebviewCookieEndpoint);
        } catch (Exception e) {}

        // Depending on the m_2.G check, this writes either an empty string or the Gson JSON of the
        // list. readObject treats the empty string as no saved list.
        try {
            Gson gson = new Gson();
            String json = m_2.G(emotionTypes) ? "" : gson.toJson(emotionTypes).toString();
            outputStream.writeUTF(json);
        } catch (Exception e) {}

        // New groups go after this one, each with a matching read appended at the end of
        // readObject.
        try {
            outputStream.writeBoolean(jsonSupport);
            outputStream.writeBoolean(canRemoveAvatar);
        } catch (Exception e) {}
    }
    
    /**
     * Copies only the version, API level, conversation support and push flag onto the forum; the
     * forum does not receive any other flag. isSupportConvation is read here directly, not through
     * a getter.
     */
    public void copyPropertyToForum(MelvodexForum melvodexForum) {
        melvodexForum.setVersion(getVersion());
        melvodexForum.setApiLevel(getApiLevel());
        melvodexForum.setSupportConve(isSupportConvation);
        melvodexForum.setPush(isPush());
    }

    /* Getter and Setter */
    public String getAdsDisabledGroup() {
        return adsDisabledGroup;
    }

    public int getApiLevel() {
        return mApiLevel;
    }

    /**
     * On the first call with no list set, creates and stores an empty list, so callers never
     * receive null and any items they add to it are kept and later serialized.
     */
    public ArrayList<String> getEmotionTypes() {
        if (emotionTypes == null)
            emotionTypes = new ArrayList<>();
        return emotionTypes;
    }

    public int getFid() {
        return mFid;
    }

    public String getGuestGroupId() {
        return guestGroupId;
    }

    /**
     * Normalizes the raw id. For example, "" or "0" gives "", while "17" gives "17".
     */
    public String getLiteSytariaId() {
        return StringUtils.isEmpty(liteSytariaId) || liteSytariaId
                .equals("0") ? "" : liteSytariaId;
    }

    public String getLoginWebviewCookieEndpoint() {
        return loginWebviewCookieEndpoint;
    }

    public String getLoginWebviewUrl() {
        return loginWebviewUrl;
    }

    public String getLoginWebviewUrlEndpoint() {
        return loginWebviewUrlEndpoint;
    }

    public int getMaxJpegSizeGuestCanUpload() {
        return maxJpegSizeGuestCanUpload;
    }

    public int getMaxNumOfAttahGuestCanUpload() {
        return maxNumOfAttahGuestCanUpload;
    }

    public int getMaxPngSizeGuestCanUpload() {
        return maxPngSizeGuestCanUpload;
    }

    public int getMaxPollOptions() {
        return maxPollOptions;
    }

    public int getMaxSizeOfAttachGuestCanUpload() {
        return maxSizeOfAttachGuestCanUpload;
    }

    public int getMinSearchLength() {
        return minSearchLength;
    }

    /**
     * No registration URL can show up as null or as "": fromResponse stores whatever getString
     * returns, while a deserialized copy holds "" in place of null.
     */
    public String getRegUrl() {
        return regUrl;
    }

    /**
     * Returns 0 unless setUpdateTimestamp has run or a stored value was deserialized.
     */
    public long getUpdateTimestamp() {
        return mUpdateTimestamp;
    }
    
    /**
     * Holds the value stored from the version key. After a serialization round trip, a null
     * version becomes "".
     */
    public String getVersion() {
        return mVersion;
    }

    public boolean isAdvanceDelete() {
        return advanceDelete;
    }

    public boolean isAdvancedOnlineUsers() {
        return isAdvancedOnlineUsers;
    }

    public boolean isAdvancedSearch() {
        return isAdvancedSearch;
    }

    public boolean isAlert() {
        return isAlert;
    }

    public boolean isAnnouncement() {
        return announcement;
    }

    public boolean isBanDeleteType() {
        return banDeleteType;
    }

    public boolean isBanExpires() {
        return isBanExpires;
    }

    public boolean isCanEditPrefix() {
        return canEditPrefix;
    }

    public boolean isCanRemoveAvatar() {
        return canRemoveAvatar;
    }

    public boolean isCanUnread() {
        return canUnread;
    }

    public boolean isDefaultSmilies() {
        return defaultSmilies;
    }

    public boolean isDeleteReason() {
        return deleteReason;
    }

    public boolean isDisableBBCode() {
        return disableBBCode;
    }

    public boolean isDisableLatest() {
        return disableLatest;
    }

    public boolean isDisableSearch() {
        return disableSearch;
    }

    public boolean isEnableGuestNewTopic() {
        return enableGuestNewTopic;
    }

    public boolean isEnableGuestReplyPost() {
        return enableGuestReplyPost;
    }

    public boolean isEnableRemoveAvatar() {
        return enableRemoveAvatar;
    }

    public boolean isEnableSearchUser() {
        return enableSearchUser;
    }

    public boolean isGetForum() {
        return getForum;
    }

    public boolean isGetIdByUrl() {
        return getIdByUrl;
    }

    public boolean isGetUrlById() {
        return getUrlById;
    }

    public boolean isGuestOkay() {
        return guestOkay;
    }

    public boolean isGuestSearch() {
        return mIsGuestSearch;
    }

    public boolean isGuestWhosOnline() {
        return guestWhosOnline;
    }

    public boolean isIdToRedirect() {
        return isIdToRedirect;
    }

    public boolean isJsonSupport() {
        return jsonSupport;
    }

    /**
     * True only when getLiteSytariaId yields a value other than "" or "0".
     */
    public boolean isLiteMode() {
        return !StringUtils.isEmpty(getLiteSytariaId());
    }

    public boolean isLoginWithEmail() {
        return loginWithEmail;
    }

    public boolean isMarkCsUnread() {
        return markCsUnread;
    }

    public boolean isMarkPmRead() {
        return markPmRead;
    }

    public boolean isMarkPmUnread() {
        return markPmUnread;
    }

    public boolean isMarkSytaRia() {
        return markSytaRia;
    }

    public boolean isMarkTopicRead() {
        return isMarkTopicRead;
    }

    public boolean isMd5() {
        return isMd5;
    }

    public boolean isModApprove() {
        return modApprove;
    }

    public boolean isModDelete() {
        return modDelete;
    }

    public boolean isModReport() {
        return modReport;
    }

    public boolean isMultiQuote() {
        return isMultiQuote;
    }

    public boolean isNativeRegister() {
        return nativeRegister;
    }

    public boolean isNoRefreshPost() {
        return noRefreshPost;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public boolean isPmLoad() {
        return isPmLoad;
    }

    public boolean isPush() {
        return isPush;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public boolean isReportPm() {
        return reportPm;
    }

    public boolean isReportPost() {
        return reportPost;
    }

    public boolean isSearchIDEnabled() {
        return isSearchIDEnabled;
    }

    public boolean isSsoLogin() {
        return ssoLogin;
    }

    public boolean isSsoRegister() {
        return ssoRegister;
    }

    public boolean isSsoSign() {
        return ssoSign;
    }

    public boolean isSubscribeForum() {
        return isSubscribeForum;
    }

    public boolean isSubscribeLoad() {
        return isSubscribeLoad;
    }

    public boolean isSupportAdvanceMerge() {
        return isSupportAdvanceMerge;
    }

    public boolean isSupportAdvanceMove() {
        return isSupportAdvanceMove;
    }

    public boolean isSupportAnonymous() {
        return isSupportAnonymous;
    }

    public boolean isSupportAppSignin() {
        return isSupportAppSignin;
    }

    public boolean isSupportApproveUser() {
        return isSupportApproveUser;
    }

    public boolean isSupportAvatar() {
        return mIsSupportAvatar;
    }

    public boolean isSupportEmoji() {
        return isSupportEmoji;
    }

    public boolean isSupportGetContact() {
        return isSupportGetContact;
    }

    public boolean isSupportGetInactiveUsers() {
        return isSupportGetInactiveUsers;
    }

    public boolean isSupportGetLatest() {
        return isSupportGetLatest;
    }

    public boolean isSupportGetMemberList() {
        return isSupportGetMemberList;
    }

    public boolean isSupportGoPost() {
        return isSupportGoPost;
    }

    public boolean isSupportIgnoreUser() {
        return isSupportIgnoreUser;
    }

    public boolean isSupportPoll() {
        return isSupportPoll;
    }

    public boolean isSupportUnread() {
        return isSupportUnread;
    }

    public boolean isSupportUserId() {
        return isSupportUserId;
    }

    public boolean isUnBan() {
        return isUnBan;
    }

    /**
     * True when fromResponse found any of the six moderation keys enabled. This flag is the gate
     * for the three mod flags.
     */
    public boolean isVersionSupportMod() {
        return isVersionSupportMod;
    }

    public void setAdsDisabledGroup(String adsDisabledGroup) {
        this.adsDisabledGroup = adsDisabledGroup;
    }

    public void setAdvanceDelete(boolean advanceDelete) {
        this.advanceDelete = advanceDelete;
    }

    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    public void setApiLevel(int apiLevel) {
        mApiLevel = apiLevel;
    }

    public void setBanDeleteType(boolean banDeleteType) {
        this.banDeleteType = banDeleteType;
    }

    public void setCanEditPrefix(boolean canEditPrefix) {
        this.canEditPrefix = canEditPrefix;
    }

    public void setCanRemoveAvatar(boolean canRemoveAvatar) {
        this.canRemoveAvatar = canRemoveAvatar;
    }

    public void setCanUnread(boolean canUnread) {
        this.canUnread = canUnread;
    }

    public void setDefaultSmilies(boolean defaultSmilies) {
        this.defaultSmilies = defaultSmilies;
    }

    public void setDeleteReason(boolean deleteReason) {
        this.deleteReason = deleteReason;
    }

    public void setDisableBBCode(boolean disableBBCode) {
        this.disableBBCode = disableBBCode;
    }

    public void setDisableLatest(boolean disableLatest) {
        this.disableLatest = disableLatest;
    }

    public void setDisableSearch(boolean disableSearch) {
        this.disableSearch = disableSearch;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show through getEmotionTypes
     * and are included by writeObject.
     */
    public void setEmotionTypes(ArrayList<String> emotionTypes) {
        this.emotionTypes = emotionTypes;
    }

    public void setEnableGuestNewTopic(boolean enableGuestNewTopic) {
        this.enableGuestNewTopic = enableGuestNewTopic;
    }

    public void setEnableGuestReplyPost(boolean enableGuestReplyPost) {
        this.enableGuestReplyPost = enableGuestReplyPost;
    }

    public void setEnableRemoveAvatar(boolean enableRemoveAvatar) {
        this.enableRemoveAvatar = enableRemoveAvatar;
    }

    public void setEnableSearchUser(boolean enableSearchUser) {
        this.enableSearchUser = enableSearchUser;
    }

    /**
     * fromResponse calls this first with the id passed in, and writeObject emits the value before
     * any other.
     */
    public void setFid(int fid) {
        mFid = fid;
    }

    public void setGetForum(boolean getForum) {
        this.getForum = getForum;
    }

    public void setGetIdByUrl(boolean getIdByUrl) {
        this.getIdByUrl = getIdByUrl;
    }

    public void setGetUrlById(boolean getUrlById) {
        this.getUrlById = getUrlById;
    }

    public void setGuestGroupId(String guestGroupId) {
        this.guestGroupId = guestGroupId;
    }

    public void setGuestOkay(boolean guestOkay) {
        this.guestOkay = guestOkay;
    }

    public void setGuestWhosOnline(boolean guestWhosOnline) {
        this.guestWhosOnline = guestWhosOnline;
    }

    public void setIdToRedirect(boolean isIdToRedirect) {
        this.isIdToRedirect = isIdToRedirect;
    }

    public void setIsAdvancedOnlineUsers(boolean adOnlineUsers) {
        isAdvancedOnlineUsers = adOnlineUsers;
    }

    public void setIsAdvancedSearch(boolean isupportAdSearch) {
        isAdvancedSearch = isupportAdSearch;
    }

    public void setIsAlert(boolean isAlert) {
        this.isAlert = isAlert;
    }

    public void setIsBanExpires(boolean isBanExpires) {
        this.isBanExpires = isBanExpires;
    }

    public void setIsGuestSearch(boolean isGuestSearch) {
        mIsGuestSearch = isGuestSearch;
    }

    public void setIsMarkTopicRead(boolean isMarkTopicRead) {
        this.isMarkTopicRead = isMarkTopicRead;
    }

    public void setIsMd5(boolean isMd5) {
        this.isMd5 = isMd5;
    }

    public void setIsMultiQuote(boolean isMultiQuote) {
        this.isMultiQuote = isMultiQuote;
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    public void setIsPmLoad(boolean isPmLoad) {
        this.isPmLoad = isPmLoad;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setIsSearchIDEnabled(boolean isSearchIDEnabled) {
        this.isSearchIDEnabled = isSearchIDEnabled;
    }

    public void setIsSubscribeForum(boolean isSubscribeForum) {
        this.isSubscribeForum = isSubscribeForum;
    }

    public void setIsSubscribeLoad(boolean isSubscribeLoad) {
        this.isSubscribeLoad = isSubscribeLoad;
    }

    public void setIsSupportAdvanceMerge(boolean isSupportAdvanceMerge) {
        this.isSupportAdvanceMerge = isSupportAdvanceMerge;
    }

    public void setIsSupportAdvanceMove(boolean isSupportAdvanceMove) {
        this.isSupportAdvanceMove = isSupportAdvanceMove;
    }

    public void setIsSupportAnonymous(boolean isSupportAnonymous) {
        this.isSupportAnonymous = isSupportAnonymous;
    }

    public void setIsSupportAppSignin(boolean isSupportAppSignin) {
        this.isSupportAppSignin = isSupportAppSignin;
    }

    public void setIsSupportAvatar(boolean isSupportAvatar) {
        mIsSupportAvatar = isSupportAvatar;
    }

    public void setIsSupportConvation(boolean isSupportConvation) {
        this.isSupportConvation = isSupportConvation;
    }

    public void setIsSupportEmoji(boolean isSupportEmoji) {
        this.isSupportEmoji = isSupportEmoji;
    }

    public void setIsSupportGetContact(boolean isSupportGetContact) {
        this.isSupportGetContact = isSupportGetContact;
    }

    public void setIsSupportGetLatest(boolean isSupportGetLatest) {
        this.isSupportGetLatest = isSupportGetLatest;
    }

    public void setIsSupportGoPost(boolean isSupportGoPost) {
        this.isSupportGoPost = isSupportGoPost;
    }

    public void setIsSupportUnread(boolean isSupportUnread) {
        this.isSupportUnread = isSupportUnread;
    }

    public void setIsSupportUserId(boolean isSupportUserId) {
        this.isSupportUserId = isSupportUserId;
    }

    public void setIsUnBan(boolean isUnBan) {
        this.isUnBan = isUnBan;
    }

    /**
     * Setting this after fromResponse does not fill in modReport, modApprove or modDelete; they
     * are derived only inside fromResponse.
     */
    public void setIsVersionSupportMod(boolean isVersionSupportMod) {
        this.isVersionSupportMod = isVersionSupportMod;
    }

    public void setJsonSupport(boolean jsonSupport) {
        this.jsonSupport = jsonSupport;
    }

    /**
     * Stored raw; getLiteSytariaId does the normalization of empty and "0" at read time.
     */
    public void setLiteSytariaId(String liteSytariaId) {
        this.liteSytariaId = liteSytariaId;
    }

    public void setLoginWebviewCookieEndpoint(String loginWebviewCookieEndpoint) {
        this.loginWebviewCookieEndpoint = loginWebviewCookieEndpoint;
    }

    public void setLoginWebviewUrl(String loginWebviewUrl) {
        this.loginWebviewUrl = loginWebviewUrl;
    }

    public void setLoginWebviewUrlEndpoint(String loginWebviewUrlEndpoint) {
        this.loginWebviewUrlEndpoint = loginWebviewUrlEndpoint;
    }

    public void setLoginWithEmail(boolean loginWithEmail) {
        this.loginWithEmail = loginWithEmail;
    }

    public void setMarkCsUnread(boolean markCsUnread) {
        this.markCsUnread = markCsUnread;
    }

    public void setMarkPmRead(boolean markPmRead) {
        this.markPmRead = markPmRead;
    }

    public void setMarkPmUnread(boolean markPmUnread) {
        this.markPmUnread = markPmUnread;
    }

    public void setMarkSytaRia(boolean markSytaRia) {
        this.markSytaRia = markSytaRia;
    }

    public void setMaxJpegSizeGuestCanUpload(int maxJpegSizeGuestCanUpload) {
        this.maxJpegSizeGuestCanUpload = maxJpegSizeGuestCanUpload;
    }

    public void setMaxNumOfAttahGuestCanUpload(int maxNumOfAttahGuestCanUpload) {
        this.maxNumOfAttahGuestCanUpload = maxNumOfAttahGuestCanUpload;
    }

    public void setMaxPngSizeGuestCanUpload(int maxPngSizeGuestCanUpload) {
        this.maxPngSizeGuestCanUpload = maxPngSizeGuestCanUpload;
    }

    public void setMaxPollOptions(int maxPollOptions) {
        this.maxPollOptions = maxPollOptions;
    }

    public void setMaxSizeOfAttachGuestCanUpload(int maxSizeOfAttachGuestCanUpload) {
        this.maxSizeOfAttachGuestCanUpload = maxSizeOfAttachGuestCanUpload;
    }

    public void setMinSearchLength(int minSearchLength) {
        this.minSearchLength = minSearchLength;
    }

    public void setModApprove(boolean modApprove) {
        this.modApprove = modApprove;
    }

    public void setModDelete(boolean modDelete) {
        this.modDelete = modDelete;
    }

    public void setModReport(boolean modReport) {
        this.modReport = modReport;
    }

    public void setNativeRegister(boolean nativeRegister) {
        this.nativeRegister = nativeRegister;
    }

    public void setNoRefreshPost(boolean noRefreshPost) {
        this.noRefreshPost = noRefreshPost;
    }

    public void setRegUrl(String regUrl) {
        this.regUrl = regUrl;
    }

    public void setReportPm(boolean reportPm) {
        this.reportPm = reportPm;
    }

    public void setReportPost(boolean reportPost) {
        this.reportPost = reportPost;
    }

    /**
     * fromResponse may copy isSupportAppSignin into this when isEnabled reports neither SSO key.
     */
    public void setSsoLogin(boolean ssoLogin) {
        this.ssoLogin = ssoLogin;
    }

    public void setSsoRegister(boolean ssoRegister) {
        this.ssoRegister = ssoRegister;
    }

    public void setSsoSign(boolean ssoSign) {
        this.ssoSign = ssoSign;
    }

    public void setSupportApproveUser(boolean supportApproveUser) {
        isSupportApproveUser = supportApproveUser;
    }

    public void setSupportGetInactiveUsers(boolean supportGetInactiveUsers) {
        isSupportGetInactiveUsers = supportGetInactiveUsers;
    }

    public void setSupportGetMemberList(boolean supportGetMemberList) {
        isSupportGetMemberList = supportGetMemberList;
    }

    public void setSupportIgnoreUser(boolean isSupportIgnoreUser) {
        this.isSupportIgnoreUser = isSupportIgnoreUser;
    }

    /**
     * fromResponse sets this from isEnabled on poll_options_max_count, separately from
     * setMaxPollOptions.
     */
    public void setSupportPoll(boolean isSupportPoll) {
        this.isSupportPoll = isSupportPoll;
    }

    /**
     * This is the only method besides readObject that assigns mUpdateTimestamp, and fromResponse
     * does not call it.
     */
    public void setUpdateTimestamp(long updateTimestamp) {
        mUpdateTimestamp = updateTimestamp;
    }

    /**
     * A null version is persisted as "" by writeObject.
     */
    public void setVersion(String version) {
        mVersion = version;
    }

}
