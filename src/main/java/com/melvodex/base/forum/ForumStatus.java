/*
 * Keeps one forum's state for the current user in a single serializable object: the directory
 * forum, the engine config and what the login answer granted. setConfig puts in a config that is
 * never null and pushes its properties onto the forum, so the forum should be set first.
 * setLoginResult turns the login map into user fields and permission flags, and setLogout goes
 * back to a guest. Many permission getters combine both sources: the config must allow a feature,
 * and a signed-in user also needs the login flag, while a guest falls back to the config's guest
 * flags.
 */
package com.melvodex.base.forum;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.model.MelvodexForum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The state of one forum for the signed-in user: the forum itself, its engine config (get_config)
 * and the user the login answer returned. Config getters read the config; user getters read what
 * login sent. Until setConfig runs the config is empty and every feature reads as off.
 */
public class ForumStatus implements Serializable {

    /**
     * Null until set. The forum getters here then fall back to 0, "", null or false.
     */
    public MelvodexForum melvodexForum;
    /**
     * Public and replaceable. setLogout assigns a new empty map instead of clearing this one, so a
     * map obtained earlier from getCookies keeps its old entries.
     */
    public HashMap<String, String> cookies = new HashMap<>();
    /** Set when the forum says the session has ended; a new login clears it. */
    public boolean loginExpire;

    /**
     * Transient, so it is not serialized and is null after the object is read back. The
     * constructor keeps the application context rather than the one passed in, so an Activity
     * handed in is not held.
     */
    private transient Context context;
    /**
     * Never null: it starts empty, and setConfig replaces a null argument with an empty config.
     */
    private ForumConfig config = new ForumConfig();
    private RebrandingConfig rebrandingConfig;

    private boolean login;
    private String userId;
    private String userName;
    private String displayName;
    private String userType;
    /**
     * Rebuilt as a new list on every login and logout, so a list taken earlier from getUserGroupId
     * is not updated.
     */
    private ArrayList<String> userGroupId = new ArrayList<>();
    private String avatarUrl;
    private String registerEmail;
    private int postCount;
    /**
     * If the login answer omits them, canPm, canSendPm, canSearch and canWhoOnline default to
     * true, and canModerate and canUploadAvatar default to false.
     */
    private boolean canPm;
    private boolean canSendPm;
    private boolean canModerate;
    private boolean canSearch;
    private boolean canWhoOnline;
    private boolean canUploadAvatar;
    private int maxJpgSize;
    /**
     * Filled from the comma-separated ignored_uids of the login answer, trimmed, with empty
     * entries dropped.
     */
    private ArrayList<String> ignoredUidList = new ArrayList<>();

    /**
     * Written only through setTtgBindUser and cleared by setDataLeaved.
     * isTtgUnfollowNeedDeleteAccount and isHasBindTid both read it.
     */
    private boolean ttgBindUser;
    private boolean ttgUserLeft;
    private boolean ttgUserInactive;
    private boolean ttInvite;
    private boolean useZip;
    /**
     * Ids of subforums marked as having new posts. The field is final, so the marks are changed
     * only through add, remove and clean.
     */
    private final HashSet<String> newPostForums = new HashSet<>();
    private final HashSet<String> readTopics = new HashSet<>();

    public ForumStatus(Context context) {
        // A null context is accepted and stored as null.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** A status for a forum before get_config has answered. */
    public static ForumStatus initialForumStatus(Context context, MelvodexForum forum, String userName) {
        // The name is set before any login, so getUserName returns it while login is still false.
        ForumStatus status = new ForumStatus(context);
        status.melvodexForum = forum;
        status.userName = userName;
        return status;
    }

    /** A post author is a guest of a Ttg forum when no id is given or it is "0". */
    public static boolean isTtgGuest(MelvodexForum forum, String authorId) {
        // Example: with sso type 2, author id "0" gives true. With sso type 1 the result is false
        // for any id, because isTtgStageOver1 needs a type above 1.
        return forum != null && forum.isTtgStageOver1() && (authorId == null || authorId.isEmpty() || "0".equals(authorId));
    }

    // ---- the forum ----

    public Integer getId() {
        // Gives 0 when there is no forum, so getForumId then returns "0".
        return melvodexForum == null ? Integer.valueOf(0) : melvodexForum.getId();
    }

    public String getForumId() {
        return String.valueOf(getId());
    }

    /** The forum's plugin lives under its url; the engine adds the folder and script. */
    public String getPluginUrl() {
        return melvodexForum == null ? null : melvodexForum.getUrl();
    }

    /** The engine method that signs the user in. */
    public String getAuthroizeUserFunction() {
        return "login";
    }

    /** Requests go out with the app's own user agent. */
    public boolean isAgent() {
        return true;
    }

    /** Requests are not sent zipped unless the forum asks for it. */
    public boolean isRequestZip() {
        return getUseZip();
    }

    public boolean getUseZip() {
        return useZip;
    }

    public void setUseZip(boolean useZip) {
        this.useZip = useZip;
    }

    public String getUrl() {
        return melvodexForum == null ? "" : melvodexForum.getUrl();
    }

    public String getCmsUrl(Context context) {
        return melvodexForum == null ? null : melvodexForum.getCms_url();
    }

    /** The engine's upload script, beside mobiquo.&lt;ext&gt; in the forum's plugin folder. */
    public String getFullUploadUrl() {
        return getUrl() + "/" + melvodexForum.getFolder() + "/upload." + melvodexForum.getExt();
    }

    public boolean isLiteMode() {
        return config.isLiteMode();
    }

    public boolean isSsoStageEnable() {
        // The sso type comes from the stored forum row. Any type above 0 counts here; isTtgStage1
        // matches exactly 1.
        return melvodexForum != null && melvodexForum.getTkForum().getForumSsoType() > 0;
    }

    public boolean isTtgStage1() {
        return melvodexForum != null && melvodexForum.getTkForum().getForumSsoType() == 1;
    }

    public boolean isTtgStageOver1() {
        return melvodexForum != null && melvodexForum.isTtgStageOver1();
    }

    public boolean isNewTtgType() {
        return melvodexForum != null && melvodexForum.getTkForum().getNewTtgType() == 1;
    }

    public boolean isTtgUnfollowNeedDeleteAccount() {
        // True only when the forum's sso type is above 1 and the user is bound.
        return isTtgStageOver1() && ttgBindUser;
    }

    public boolean isTtgBindUser() {
        return ttgBindUser;
    }

    public void setTtgBindUser(boolean ttgBindUser) {
        this.ttgBindUser = ttgBindUser;
    }

    public boolean isHasBindTid() {
        // Reads the same flag as isTtgBindUser.
        return ttgBindUser;
    }

    public boolean isTtgUserLeft() {
        return ttgUserLeft;
    }

    public boolean isTtgUserInactive() {
        return ttgUserInactive;
    }

    public void setTtInvite(boolean ttInvite) {
        this.ttInvite = ttInvite;
    }

    /** The user left the forum: the login and the bind are gone. */
    public void setDataLeaved() {
        // Marks the user as gone, drops the bind and the login, then empties the forum's account
        // row as well.
        ttgUserLeft = true;
        ttgBindUser = false;
        login = false;
        if (melvodexForum != null) melvodexForum.setDataLeaved();
    }

    public boolean enableMelvodexHosting() {
        // A null support flag on the forum row counts as off.
        return melvodexForum != null && Boolean.TRUE.equals(melvodexForum.getTkForum().getIsSupportTkUpload());
    }

    public RebrandingConfig getRebrandingConfig() {
        return rebrandingConfig;
    }

    public void setRebrandingConfig(RebrandingConfig rebrandingConfig) {
        this.rebrandingConfig = rebrandingConfig;
    }

    public Sytaria getForumById(Context context, String sytariaId) {
        return null;
    }

    // ---- the config (get_config) ----

    public ForumConfig getConfig() {
        return config;
    }

    public void setConfig(ForumConfig config) {
        // A null config becomes an empty one, so the config getters never meet null.
        this.config = config == null ? new ForumConfig() : config;
        // With no forum yet nothing is copied, so set melvodexForum before calling this.
        if (melvodexForum != null) this.config.copyPropertyToForum(melvodexForum);
    }

    public String getVersion() {
        // Returns "" for a missing version, so versionStarts never lowercases a null.
        return config.getVersion() == null ? "" : config.getVersion();
    }

    public int getApiLevel() {
        return config.getApiLevel();
    }

    public boolean isJsonSupport(Context context) {
        return config.isJsonSupport();
    }

    public boolean isSupportBBCode() {
        // The config stores the opposite flag, so BBCode counts as supported unless the forum
        // disables it.
        return !config.isDisableBBCode();
    }

    public boolean isSubscribeForum() {
        return config.isSubscribeForum();
    }

    public boolean isSubscribeLoad() {
        return config.isSubscribeLoad();
    }

    public boolean isGuestOkay() {
        return config.isGuestOkay();
    }

    public void setIsOpen(boolean open) {
        config.setIsOpen(open);
    }

    public boolean isSsoLogin() {
        return config.isSsoLogin();
    }

    public boolean isSsoSign() {
        return config.isSsoSign();
    }

    public boolean isSsoRegister() {
        return config.isSsoRegister();
    }

    public boolean isRegister() {
        return config.isRegister();
    }

    public boolean isAdvancedOnlineUsers() {
        return config.isAdvancedOnlineUsers();
    }

    public boolean isGuestWhosOnline() {
        return config.isGuestWhosOnline();
    }

    public boolean isAdvancedSearch() {
        return config.isAdvancedSearch();
    }

    public boolean isGuestSearch() {
        return config.isGuestSearch();
    }

    public boolean isSearchIDEnabled() {
        return config.isSearchIDEnabled();
    }

    public boolean isMarkTopicRead() {
        return config.isMarkTopicRead();
    }

    public boolean isDeleteReason() {
        return config.isDeleteReason();
    }

    public boolean isAdvanceDelete() {
        return config.isAdvanceDelete();
    }

    public boolean isBanExpires() {
        return config.isBanExpires();
    }

    public boolean isSupportUserId() {
        return config.isSupportUserId();
    }

    public boolean isSupportConversation() {
        // Read from the stored forum row, not from the config.
        return melvodexForum != null && melvodexForum.isSupportConve();
    }

    public boolean isSupportMd5() {
        return config.isMd5();
    }

    public boolean isSupportGetMemberList() {
        return config.isSupportGetMemberList();
    }

    public boolean isSupportGetInactiveUsers() {
        return config.isSupportGetInactiveUsers();
    }

    public boolean isSupportIgnoreUser() {
        return config.isSupportIgnoreUser();
    }

    public boolean isGetIdByUrl() {
        return config.isGetIdByUrl();
    }

    public boolean isGetUrlById() {
        return config.isGetUrlById();
    }

    public boolean isIdToRedirect() {
        return config.isIdToRedirect();
    }

    public boolean isEnableGuestNewTopic() {
        return config.isEnableGuestNewTopic();
    }

    public boolean isEnableGuestReplyPost() {
        return config.isEnableGuestReplyPost();
    }

    public boolean canRemoveAvatar() {
        return config.isCanRemoveAvatar();
    }

    /** The forum answers get_forum. */
    public boolean getForum() {
        return config.isGetForum();
    }

    public int getMaxPollOptions() {
        return config.getMaxPollOptions();
    }

    public String getAdsDisabledGroup() {
        return config.getAdsDisabledGroup();
    }

    public String getGuestGroupId() {
        return config.getGuestGroupId();
    }

    public String getLoginWebviewUrl() {
        return config.getLoginWebviewUrl();
    }

    public ArrayList<String> getEmotionTypes() {
        return config.getEmotionTypes();
    }

    /** The user may send private messages: the forum loads them and the login allows it. */
    public boolean isCanSendPm() {
        // Example: when signed in with pm loading on and can_send_pm absent (default true), the
        // result is true. After setLogout it is false whatever the flags say.
        return isLogin() && config.isPmLoad() && canSendPm;
    }

    public boolean isPmEnable() {
        // Does not check the login, and setLogout leaves canPm as it was.
        return config.isPmLoad() && canPm;
    }

    public boolean isCanSearch() {
        // Example: if search is not disabled, a signed-in user gets the login's can_search and a
        // guest gets the config's guest search flag. If search is disabled, the result is false
        // for both.
        return !config.isDisableSearch() && (isLogin() ? canSearch : config.isGuestSearch());
    }

    public boolean isCanWhoOnline() {
        // A signed-in user gets the login flag; a guest gets the config's guest flag.
        return isLogin() ? canWhoOnline : config.isGuestWhosOnline();
    }

    public boolean isSupportUploadAvatar() {
        // Needs both the config's avatar support and the login's can_upload_avatar, which defaults
        // to false.
        return config.isSupportAvatar() && canUploadAvatar;
    }

    /** Topics open at the first unread post. */
    public boolean isGoUnread() {
        return config.isSupportUnread();
    }

    /** The forum's signature kind (directory): 0 the app's, 1 the user's own. */
    public int getSigType(Context context) {
        Integer type = melvodexForum == null ? null : melvodexForum.getTkForum().getSignatureType();
        // A missing forum or a null signature type counts as 0.
        return type == null ? 0 : type;
    }

    /** Forgets the saved status and config, so the next load asks the forum again. */
    public void clearForumCache(Context context) {
        store.AccountOrderStore.delete(kf.ForumDataHelper.statusKey(context, getId()));
        store.AccountOrderStore.delete(kf.ForumDataHelper.configKey(context, getId()));
    }

    public boolean isCanUnread() {
        return config.isCanUnread();
    }

    // ---- the forum software, from the plugin version ("vb40_2.1.5": vBulletin 4) ----

    private boolean versionStarts(String prefix) {
        // Lowercased, so "VB40_2.1.5" also starts with "vb4". isVB is then true as well, because
        // it matches every "vb" version.
        return getVersion().toLowerCase().startsWith(prefix);
    }

    public boolean isVB() {
        return versionStarts("vb");
    }

    public boolean isVB3() {
        return versionStarts("vb3");
    }

    public boolean isVB4() {
        return versionStarts("vb4");
    }

    public boolean isPB() {
        return versionStarts("pb");
    }

    public boolean isBB() {
        return versionStarts("bb");
    }

    public boolean isMB() {
        return versionStarts("mb");
    }

    public boolean isXF() {
        return versionStarts("xf");
    }

    public boolean isIP() {
        return versionStarts("ip");
    }

    public boolean isKN4() {
        return versionStarts("kn4");
    }

    public boolean isSMF() {
        // Matches any "sm" version, so it is also true wherever isSMF1 or isSMF2 is.
        return versionStarts("sm");
    }

    public boolean isSMF1() {
        // Accepts both the dashed form ("sm-1...") and the plain form ("sm1...").
        return versionStarts("sm-1") || versionStarts("sm1");
    }

    public boolean isSMF2() {
        return versionStarts("sm-2") || versionStarts("sm2");
    }

    public boolean isYUKU() {
        return versionStarts("yuku");
    }

    /** ProBoards forums are told by the directory's type, not the plugin version. */
    public boolean isPBS() {
        // Compares the directory type exactly and case-sensitively with "proboards".
        return melvodexForum != null && "proboards".equals(melvodexForum.getType());
    }

    // ---- the user (login answer) ----

    public boolean isLogin() {
        return login;
    }

    /**
     * Takes a successful login answer of the engine: the user and what the user may do. The keys
     * are those the engine sends (user_id, username, usergroup_id, user_type, can_send_pm, ...).
     */
    public void setLoginResult(Map<?, ?> result) {
        // Sets the login first and clears any earlier expiry, whatever the map holds.
        login = true;
        loginExpire = false;
        userId = str(result.get("user_id"));
        userName = str(result.get("username"));
        // When username is missing or empty, login_name is used instead.
        if (userName == null || userName.isEmpty()) userName = str(result.get("login_name"));
        displayName = str(result.get("display_name"));
        userType = str(result.get("user_type"));
        avatarUrl = str(result.get("icon_url"));
        String email = str(result.get("email"));
        // A missing or empty email keeps the address already held.
        if (email != null && !email.isEmpty()) registerEmail = email;
        // Accepts an array, any Iterable or a single value. Example: {2, 5} gives ["2","5"], and 7
        // gives ["7"]. A missing key leaves the list empty.
        userGroupId = new ArrayList<>();
        Object groups = result.get("usergroup_id");
        if (groups instanceof Object[]) {
            for (Object g : (Object[]) groups) userGroupId.add(String.valueOf(g));
        } else if (groups instanceof Iterable) {
            for (Object g : (Iterable<?>) groups) userGroupId.add(String.valueOf(g));
        } else if (groups != null) {
            userGroupId.add(String.valueOf(groups));
        }
        // post_count and max_jpg_size fall back to 0 when missing or not a whole number.
        postCount = num(result.get("post_count"), 0);
        canPm = bool(result.get("can_pm"), true);
        canSendPm = bool(result.get("can_send_pm"), true);
        canModerate = bool(result.get("can_moderate"), false);
        canSearch = bool(result.get("can_search"), true);
        canWhoOnline = bool(result.get("can_whosonline"), true);
        canUploadAvatar = bool(result.get("can_upload_avatar"), false);
        maxJpgSize = num(result.get("max_jpg_size"), 0);
        ignoredUidList = new ArrayList<>();
        // Example: "3, 8,,12" gives ["3","8","12"].
        String ignored = str(result.get("ignored_uids"));
        if (ignored != null) {
            for (String uid : ignored.split(",")) if (!uid.trim().isEmpty()) ignoredUidList.add(uid.trim());
        }
    }

    /** Logged out: back to a guest. */
    public void setLogout() {
        // Only the login, ids, groups and cookies are reset. The user name, display name, avatar,
        // counts and permission flags keep their last values.
        login = false;
        userId = null;
        userType = null;
        userGroupId = new ArrayList<>();
        cookies = new HashMap<>();
    }

    /** Signed in to the forum with the account: the forum keeps the account's user as its user. */
    public void setSignInForumUser(Context context) {
        if (melvodexForum != null) {
            // The forum parses the id into a number; a missing or non-numeric id is stored as 0.
            melvodexForum.setUserId(userId);
            melvodexForum.setUserName(userName);
            melvodexForum.setDisplayName(displayName);
        }
    }

    public boolean isNormalLoginUser() {
        // A user who has left the forum is not a normal user even while login is still set.
        return isLogin() && !ttgUserLeft;
    }

    public boolean isCanModerate() {
        return isLogin() && canModerate;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        // Gives "" instead of null, so getCurrentUserName never returns null.
        return userName == null ? "" : userName;
    }

    public String getCurrentUserName() {
        if (displayName != null && !displayName.isEmpty()) return displayName;
        return getUserName();
    }

    public String getUserType() {
        return userType;
    }

    public ArrayList<String> getUserGroupId() {
        return userGroupId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRegisterEmail() {
        return registerEmail;
    }

    public void setRegisterEmail(String registerEmail) {
        this.registerEmail = registerEmail;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getMaxJpgSize() {
        return maxJpgSize;
    }

    public ArrayList<String> getIgnoredUidList() {
        return ignoredUidList;
    }

    // ---- the HTTP session ----

    public HashMap<String, String> getCookies() {
        return cookies;
    }

    /** The cookies as one Cookie header value. */
    public String getCookie() {
        // Joins the entries as "name=value" with "; " between them. Example: {a=1, b=2} gives
        // "a=1; b=2", in HashMap iteration order. Null or empty cookies give "".
        StringBuilder sb = new StringBuilder();
        if (cookies != null) {
            for (Map.Entry<String, String> e : cookies.entrySet()) {
                if (sb.length() > 0) sb.append("; ");
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    // ---- unread marks ----

    public boolean checkNewPost(String sytariaId) {
        // Exact string match on the subforum id.
        return newPostForums.contains(sytariaId);
    }

    public void addNewPostForForum(String sytariaId) {
        newPostForums.add(sytariaId);
    }

    public void removeNewpost(String sytariaId) {
        newPostForums.remove(sytariaId);
    }

    public void cleanNewPost() {
        newPostForums.clear();
    }

    public void addReadTopicMark(String topicId) {
        readTopics.add(topicId);
    }

    private static String str(Object o) {
        if (o == null) return null;
        // byte[] values are decoded with the platform's default charset.
        if (o instanceof byte[]) return new String((byte[]) o);
        return String.valueOf(o);
    }

    private static int num(Object o, int def) {
        // Numbers are truncated to int. Strings are parsed, so "12" gives 12, and "abc" or "1.5"
        // gives the default.
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? def : Integer.parseInt(String.valueOf(o));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean bool(Object o, boolean def) {
        // Only "1" or "true" in any case counts as true. Any other present value, such as "0" or
        // "yes", is false; only a missing value gets the default.
        if (o instanceof Boolean) return (Boolean) o;
        if (o == null) return def;
        String s = String.valueOf(o);
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }
}
