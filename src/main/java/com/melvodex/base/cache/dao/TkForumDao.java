/*
 * Maps TkForum objects to rows of the SQLite table TK_FORUM through greenDAO's AbstractDao, with
 * the Long id as key. The Properties ordinals, the column order in createTable, the parameter
 * positions in bindValues and the cursor offsets in both readEntity methods all describe one
 * 60-column layout, so a column that is added or moved has to be changed in every one of them.
 * Writes run from the entity through bindValues into a prepared statement, reads run from a cursor
 * through readEntity, and after an insert updateKeyAfterInsert copies the SQLite row id back into
 * the entity. The static methods work on a SQLiteDatabase directly: createTable, dropTable and
 * clear manage the whole table, and each upgrade method uses ALTER TABLE to add columns that
 * createTable already declares for a new table.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.TkForum;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TK_FORUM".
*/
public class TkForumDao extends AbstractDao<TkForum, Long> {

    /**
     * Equals the number of Property constants below (ordinals 0 to 59) and the highest parameter
     * position bound in bindValues (60), so it has to grow by one for each new column.
     */
    public static final int PROPERTIES_COUNT = 60;
    /**
     * The same table name appears double-quoted in createTable and dropTable, unquoted in the
     * index statement and single-quoted in clear and the upgrade methods; all of these refer to
     * this one table.
     */
    public static final String TABLENAME = "TK_FORUM";

    /**
     * Properties of entity TkForum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity property name, the
         * primary-key flag and the column name. Id is the only one flagged as key. The ordinal is
         * the column's position in a cursor row (offset plus ordinal), and the ordinal plus one is
         * its parameter position in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * Integer-typed properties like this one are read with getInt and written with bindLong,
         * which widens the int to long, so a stored value such as -1 comes back as -1.
         */
        public final static Property SignatureType = new Property(4, Integer.class, "signatureType", false, "SIGNATURE_TYPE");
        public final static Property ApiLevel = new Property(5, Integer.class, "apiLevel", false, "API_LEVEL");
        public final static Property TotalThreads = new Property(6, Integer.class, "totalThreads", false, "TOTAL_THREADS");
        public final static Property MelvodexUserCount = new Property(7, Integer.class, "melvodexUserCount", false, "MELVODEX_USER_COUNT");
        public final static Property SiteType = new Property(8, Integer.class, "siteType", false, "SITE_TYPE");
        public final static Property ChatOption = new Property(9, Integer.class, "chatOption", false, "CHAT_OPTION");
        public final static Property ForumFollowStatus = new Property(10, Integer.class, "forumFollowStatus", false, "FORUM_FOLLOW_STATUS");
        public final static Property IconUrl = new Property(11, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Folder = new Property(12, String.class, "folder", false, "FOLDER");
        public final static Property Ext = new Property(13, String.class, "ext", false, "EXT");
        public final static Property Version = new Property(14, String.class, "version", false, "VERSION");
        public final static Property ProductUrl = new Property(15, String.class, "productUrl", false, "PRODUCT_URL");
        public final static Property CmsUrl = new Property(16, String.class, "cmsUrl", false, "CMS_URL");
        public final static Property Ga = new Property(17, String.class, "ga", false, "GA");
        public final static Property Type = new Property(18, String.class, "type", false, "TYPE");
        public final static Property IsFromByoAccountChannel = new Property(19, String.class, "isFromByoAccountChannel", false, "IS_FROM_BYO_ACCOUNT_CHANNEL");
        public final static Property Channel = new Property(20, String.class, "channel", false, "CHANNEL");
        public final static Property ForumTag = new Property(21, String.class, "forumTag", false, "FORUM_TAG");
        public final static Property HeaderImgUrl = new Property(22, String.class, "headerImgUrl", false, "HEADER_IMG_URL");
        public final static Property UserAgent = new Property(23, String.class, "userAgent", false, "USER_AGENT");
        public final static Property IgnoreStr = new Property(24, String.class, "ignoreStr", false, "IGNORE_STR");
        /**
         * From here on, Boolean-typed properties are stored in INTEGER columns as 1 or 0. A
         * missing value stays NULL, so the column can hold true, false or no value.
         */
        public final static Property IsFavoriteForum = new Property(25, Boolean.class, "isFavoriteForum", false, "IS_FAVORITE_FORUM");
        public final static Property IsSupportTkUpload = new Property(26, Boolean.class, "isSupportTkUpload", false, "IS_SUPPORT_TK_UPLOAD");
        public final static Property HasImage = new Property(27, Boolean.class, "hasImage", false, "HAS_IMAGE");
        public final static Property IsPush = new Property(28, Boolean.class, "isPush", false, "IS_PUSH");
        public final static Property IsSupportConversation = new Property(29, Boolean.class, "isSupportConversation", false, "IS_SUPPORT_CONVERSATION");
        public final static Property IsFeed = new Property(30, Boolean.class, "isFeed", false, "IS_FEED");
        public final static Property MediaSharing = new Property(31, Boolean.class, "mediaSharing", false, "MEDIA_SHARING");
        public final static Property IsSupportCometChat = new Property(32, Boolean.class, "isSupportCometChat", false, "IS_SUPPORT_COMET_CHAT");
        public final static Property IsUnpublished = new Property(33, Boolean.class, "isUnpublished", false, "IS_UNPUBLISHED");
        public final static Property GlobalPush = new Property(34, Boolean.class, "globalPush", false, "GLOBAL_PUSH");
        public final static Property IsDeleted = new Property(35, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property HasGroupChat = new Property(36, Boolean.class, "hasGroupChat", false, "HAS_GROUP_CHAT");
        public final static Property MemberOnlyChat = new Property(37, Boolean.class, "memberOnlyChat", false, "MEMBER_ONLY_CHAT");
        public final static Property HomeChat = new Property(38, Boolean.class, "homeChat", false, "HOME_CHAT");
        public final static Property ByoStoreUrl = new Property(39, String.class, "byoStoreUrl", false, "BYO_STORE_URL");
        public final static Property AppAndroidId = new Property(40, String.class, "appAndroidId", false, "APP_ANDROID_ID");
        public final static Property EnableRLink = new Property(41, Boolean.class, "enableRLink", false, "ENABLE_R_LINK");
        public final static Property Cipher = new Property(42, String.class, "cipher", false, "CIPHER");
        public final static Property ImagesJSONArrayString = new Property(43, String.class, "imagesJSONArrayString", false, "IMAGES_JSONARRAY_STRING");
        public final static Property VisitCounts = new Property(44, Integer.class, "visitCounts", false, "VISIT_COUNTS");
        /**
         * This is the one Long-typed field besides Id. It is read with getLong, so values beyond
         * the int range are kept, which the Integer fields read with getInt do not do.
         */
        public final static Property LastVisitTimestamp = new Property(45, Long.class, "lastVisitTimestamp", false, "LAST_VISIT_TIMESTAMP");
        public final static Property PiwikId = new Property(46, String.class, "piwikId", false, "PIWIK_ID");
        public final static Property Color = new Property(47, String.class, "color", false, "COLOR");
        public final static Property ForumSsoType = new Property(48, Integer.class, "forumSsoType", false, "FORUM_SSO_TYPE");
        public final static Property LiteForumId = new Property(49, Integer.class, "liteForumId", false, "LITE_FORUM_ID");
        /**
         * A String in Java but a BLOB column in the table: bindValues turns it into bytes and both
         * readEntity methods turn the bytes back into a String.
         */
        public final static Property WelcomeMessage = new Property(50, String.class, "welcomeMessage", false, "WELCOME_MESSAGE");
        public final static Property EnableWelcomeMessage = new Property(51, Boolean.class, "enableWelcomeMessage", false, "ENABLE_WELCOME_MESSAGE");
        /**
         * The constant is IsOwener, while the property name is isOwner and the column is IS_OWNER.
         * The entity accessors used for this field are getOwner and setOwner.
         */
        public final static Property IsOwener = new Property(52, Boolean.class, "isOwner", false, "IS_OWNER");
        public final static Property IsAdultForum = new Property(53, Boolean.class, "isAdultForum", false, "IS_ADULT_FORUM");
        public final static Property DonationEnable = new Property(54, Boolean.class, "donationEnable", false, "DONATION_ENABLE");
        public final static Property DonationMessage = new Property(55, String.class, "donationMessage", false, "DONATION_MESSAGE");
        public final static Property AdsStatus = new Property(56, String.class, "adsStatus", false, "ADS_STATUS");
        /**
         * Here the column name ADS_ALLOW_FALLBACK is shorter than the property name.
         * upgradeTKForumFrom35To36 adds the column under that same short name.
         */
        public final static Property AdsAllowFallbackToMelvodex = new Property(57, Boolean.class, "adsAllowFallbackToMelvodex", false, "ADS_ALLOW_FALLBACK");
        public final static Property NewTtgType = new Property(58, Integer.class, "newTtgType", false, "NEW_TTG_TYPE");
        /**
         * Last ordinal, 59. Its parameter position is 60 in bindValues, which matches
         * PROPERTIES_COUNT.
         */
        public final static Property CanRemoveAd = new Property(59, Boolean.class, "canRemoveAd", false, "CAN_REMOVE_AD");
    }


    /**
     * Both constructors only forward to AbstractDao. The DaoConfig carries the database and the
     * column metadata that the base class builds its statements from.
     */
    public TkForumDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the first constructor, but it also passes the session on to the base class.
     */
    public TkForumDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name when
        // concatenated. With ifNotExists false the prefix is empty, and SQLite throws if TK_FORUM
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and each trailing comment gives that ordinal. ID is
        // declared INTEGER PRIMARY KEY, so SQLite makes it the row id. Boolean fields use INTEGER,
        // and WELCOME_MESSAGE alone uses BLOB.
        db.execSQL("CREATE TABLE " + constraint + "\"TK_FORUM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"URL\" TEXT," + // 3: url
                "\"SIGNATURE_TYPE\" INTEGER," + // 4: signatureType
                "\"API_LEVEL\" INTEGER," + // 5: apiLevel
                "\"TOTAL_THREADS\" INTEGER," + // 6: totalThreads
                "\"MELVODEX_USER_COUNT\" INTEGER," + // 7: melvodexUserCount
                "\"SITE_TYPE\" INTEGER," + // 8: siteType
                "\"CHAT_OPTION\" INTEGER," + // 9: chatOption
                "\"FORUM_FOLLOW_STATUS\" INTEGER," + // 10: forumFollowStatus
                "\"ICON_URL\" TEXT," + // 11: iconUrl
                "\"FOLDER\" TEXT," + // 12: folder
                "\"EXT\" TEXT," + // 13: ext
                "\"VERSION\" TEXT," + // 14: version
                "\"PRODUCT_URL\" TEXT," + // 15: productUrl
                "\"CMS_URL\" TEXT," + // 16: cmsUrl
                "\"GA\" TEXT," + // 17: ga
                "\"TYPE\" TEXT," + // 18: type
                "\"IS_FROM_BYO_ACCOUNT_CHANNEL\" TEXT," + // 19: isFromByoAccountChannel
                "\"CHANNEL\" TEXT," + // 20: channel
                "\"FORUM_TAG\" TEXT," + // 21: forumTag
                "\"HEADER_IMG_URL\" TEXT," + // 22: headerImgUrl
                "\"USER_AGENT\" TEXT," + // 23: userAgent
                "\"IGNORE_STR\" TEXT," + // 24: ignoreStr
                "\"IS_FAVORITE_FORUM\" INTEGER," + // 25: isFavoriteForum
                "\"IS_SUPPORT_TK_UPLOAD\" INTEGER," + // 26: isSupportTkUpload
                "\"HAS_IMAGE\" INTEGER," + // 27: hasImage
                "\"IS_PUSH\" INTEGER," + // 28: isPush
                "\"IS_SUPPORT_CONVERSATION\" INTEGER," + // 29: isSupportConversation
                "\"IS_FEED\" INTEGER," + // 30: isFeed
                "\"MEDIA_SHARING\" INTEGER," + // 31: mediaSharing
                "\"IS_SUPPORT_COMET_CHAT\" INTEGER," + // 32: isSupportCometChat
                "\"IS_UNPUBLISHED\" INTEGER," + // 33: isUnpublished
                "\"GLOBAL_PUSH\" INTEGER," + // 34: globalPush
                "\"IS_DELETED\" INTEGER," + // 35: isDeleted
                "\"HAS_GROUP_CHAT\" INTEGER," + // 36: hasGroupChat
                "\"MEMBER_ONLY_CHAT\" INTEGER," + // 37: memberOnlyChat
                "\"HOME_CHAT\" INTEGER," + // 38: homeChat
                "\"BYO_STORE_URL\" TEXT," + // 39: byoStoreUrl
                "\"APP_ANDROID_ID\" TEXT," + // 40: appAndroidId
                "\"ENABLE_R_LINK\" INTEGER," + // 41: enableRLink
                "\"CIPHER\" TEXT," + // 42: cipher
                "\"IMAGES_JSONARRAY_STRING\" TEXT," + // 43: imagesJSONArrayString
                "\"VISIT_COUNTS\" INTEGER," + // 44: visitCounts
                "\"LAST_VISIT_TIMESTAMP\" INTEGER," + // 45: lastVisitTimestamp
                "\"PIWIK_ID\" TEXT," + // 46: piwikId
                "\"COLOR\" TEXT," + // 47: color
                "\"FORUM_SSO_TYPE\" INTEGER," + // 48: forumSsoType
                "\"LITE_FORUM_ID\" INTEGER," + // 49: liteForumId
                "\"WELCOME_MESSAGE\" BLOB," + // 50: welcomeMessage
                "\"ENABLE_WELCOME_MESSAGE\" INTEGER," + // 51: enableWelcomeMessage
                "\"IS_OWNER\" INTEGER," + // 52: isOwner
                "\"IS_ADULT_FORUM\" INTEGER," + // 53: isAdultForum
                "\"DONATION_ENABLE\" INTEGER," + // 54: donationEnable
                "\"DONATION_MESSAGE\" TEXT," + // 55: donationMessage
                "\"ADS_STATUS\" TEXT," + // 56: adsStatus
                "\"ADS_ALLOW_FALLBACK\" INTEGER," + // 57: adsAllowFallbackToMelvodex
                "\"NEW_TTG_TYPE\" INTEGER," + // 58: newTtgType
                "\"CAN_REMOVE_AD\" INTEGER);"); // 59: canRemoveAd
        // The index reuses the same prefix, so a repeat call with ifNotExists true passes over the
        // index as well as the table. With the flag set, the statement reads CREATE UNIQUE INDEX
        // IF NOT EXISTS IDX_TK_FORUM_ID ON TK_FORUM ("ID");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TK_FORUM_ID ON TK_FORUM" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "TK_FORUM", which does nothing when
        // the table is absent; with false, SQLite throws if the table is missing. The unique index
        // goes away together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TK_FORUM\"";
        db.execSQL(sql);
    }

    /**
     * Copies every non-null field of the entity into the statement. The parameter position is
     * always the Property ordinal plus one, because SQLite parameters start at 1 while ordinals
     * start at 0.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, TkForum entity) {
        // The statement object is reused across entities. Clearing first makes every parameter
        // skipped below for a null field bind as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // With a null id the first parameter stays NULL, so on insert SQLite assigns a fresh row
        // id. updateKeyAfterInsert then writes that id into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // name has ordinal 1 and therefore goes to position 2. Every String field follows the
            // same ordinal-plus-one rule.
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Integer signatureType = entity.getSignatureType();
        if (signatureType != null) {
            // Integer fields are unboxed and widened for bindLong. A signatureType of 3 is bound
            // as 3L at position 5.
            stmt.bindLong(5, signatureType);
        }
 
        Integer apiLevel = entity.getApiLevel();
        if (apiLevel != null) {
            stmt.bindLong(6, apiLevel);
        }
 
        Integer totalThreads = entity.getTotalThreads();
        if (totalThreads != null) {
            stmt.bindLong(7, totalThreads);
        }
 
        Integer melvodexUserCount = entity.getMelvodexUserCount();
        if (melvodexUserCount != null) {
            stmt.bindLong(8, melvodexUserCount);
        }
 
        Integer siteType = entity.getSiteType();
        if (siteType != null) {
            stmt.bindLong(9, siteType);
        }
 
        Integer chatOption = entity.getChatOption();
        if (chatOption != null) {
            stmt.bindLong(10, chatOption);
        }
 
        Integer forumFollowStatus = entity.getForumFollowStatus();
        if (forumFollowStatus != null) {
            stmt.bindLong(11, forumFollowStatus);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(12, iconUrl);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(13, folder);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(14, ext);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
 
        String productUrl = entity.getProductUrl();
        if (productUrl != null) {
            stmt.bindString(16, productUrl);
        }
 
        String cmsUrl = entity.getCmsUrl();
        if (cmsUrl != null) {
            stmt.bindString(17, cmsUrl);
        }
 
        String ga = entity.getGa();
        if (ga != null) {
            stmt.bindString(18, ga);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(19, type);
        }
 
        String isFromByoAccountChannel = entity.getIsFromByoAccountChannel();
        if (isFromByoAccountChannel != null) {
            stmt.bindString(20, isFromByoAccountChannel);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(21, channel);
        }
 
        String forumTag = entity.getForumTag();
        if (forumTag != null) {
            stmt.bindString(22, forumTag);
        }
 
        String headerImgUrl = entity.getHeaderImgUrl();
        if (headerImgUrl != null) {
            stmt.bindString(23, headerImgUrl);
        }
 
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(24, userAgent);
        }
 
        String ignoreStr = entity.getIgnoreStr();
        if (ignoreStr != null) {
            stmt.bindString(25, ignoreStr);
        }
 
        Boolean isFavoriteForum = entity.getIsFavoriteForum();
        if (isFavoriteForum != null) {
            // Booleans are stored as 1L or 0L. A null Boolean is skipped and stays NULL, so the
            // read side can return null instead of false.
            stmt.bindLong(26, isFavoriteForum ? 1L: 0L);
        }
 
        Boolean isSupportTkUpload = entity.getIsSupportTkUpload();
        if (isSupportTkUpload != null) {
            stmt.bindLong(27, isSupportTkUpload ? 1L: 0L);
        }
 
        Boolean hasImage = entity.getHasImage();
        if (hasImage != null) {
            stmt.bindLong(28, hasImage ? 1L: 0L);
        }
 
        Boolean isPush = entity.getIsPush();
        if (isPush != null) {
            stmt.bindLong(29, isPush ? 1L: 0L);
        }
 
        Boolean isSupportConversation = entity.getIsSupportConversation();
        if (isSupportConversation != null) {
            stmt.bindLong(30, isSupportConversation ? 1L: 0L);
        }
 
        Boolean isFeed = entity.getIsFeed();
        if (isFeed != null) {
            stmt.bindLong(31, isFeed ? 1L: 0L);
        }
 
        Boolean mediaSharing = entity.getMediaSharing();
        if (mediaSharing != null) {
            stmt.bindLong(32, mediaSharing ? 1L: 0L);
        }
 
        Boolean isSupportCometChat = entity.getIsSupportCometChat();
        if (isSupportCometChat != null) {
            stmt.bindLong(33, isSupportCometChat ? 1L: 0L);
        }
 
        Boolean isUnpublished = entity.getIsUnpublished();
        if (isUnpublished != null) {
            stmt.bindLong(34, isUnpublished ? 1L: 0L);
        }
 
        Boolean globalPush = entity.getGlobalPush();
        if (globalPush != null) {
            stmt.bindLong(35, globalPush ? 1L: 0L);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(36, isDeleted ? 1L: 0L);
        }
 
        Boolean hasGroupChat = entity.getHasGroupChat();
        if (hasGroupChat != null) {
            stmt.bindLong(37, hasGroupChat ? 1L: 0L);
        }
 
        Boolean memberOnlyChat = entity.getMemberOnlyChat();
        if (memberOnlyChat != null) {
            stmt.bindLong(38, memberOnlyChat ? 1L: 0L);
        }
 
        Boolean homeChat = entity.getHomeChat();
        if (homeChat != null) {
            stmt.bindLong(39, homeChat ? 1L: 0L);
        }
 
        String byoStoreUrl = entity.getByoStoreUrl();
        if (byoStoreUrl != null) {
            stmt.bindString(40, byoStoreUrl);
        }
 
        String appAndroidId = entity.getAppAndroidId();
        if (appAndroidId != null) {
            stmt.bindString(41, appAndroidId);
        }
 
        Boolean enableRLink = entity.getEnableRLink();
        if (enableRLink != null) {
            // enableRLink has ordinal 41, so it sits at position 42 between the two String fields
            // appAndroidId (41) and cipher (43), mirroring the column order in createTable.
            stmt.bindLong(42, enableRLink ? 1L: 0L);
        }
 
        String cipher = entity.getCipher();
        if (cipher != null) {
            stmt.bindString(43, cipher);
        }
 
        String imagesJSONArrayString = entity.getImagesJSONArrayString();
        if (imagesJSONArrayString != null) {
            stmt.bindString(44, imagesJSONArrayString);
        }
 
        Integer visitCounts = entity.getVisitCounts();
        if (visitCounts != null) {
            stmt.bindLong(45, visitCounts);
        }
 
        Long lastVisitTimestamp = entity.getLastVisitTimestamp();
        if (lastVisitTimestamp != null) {
            // The Long timestamp is bound without narrowing, so the full 64-bit value is stored.
            stmt.bindLong(46, lastVisitTimestamp);
        }
 
        String piwikId = entity.getPiwikId();
        if (piwikId != null) {
            stmt.bindString(47, piwikId);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(48, color);
        }
 
        Integer forumSsoType = entity.getForumSsoType();
        if (forumSsoType != null) {
            stmt.bindLong(49, forumSsoType);
        }
 
        Integer liteForumId = entity.getLiteForumId();
        if (liteForumId != null) {
            stmt.bindLong(50, liteForumId);
        }
 
        String welcomeMessage = entity.getWelcomeMessage();
        if (welcomeMessage != null) {
            // The String is turned into bytes with the platform default charset, and both
            // readEntity methods decode them with new String, which uses the same default charset.
            // For example, "Hi" is stored as the two bytes 0x48 0x69.
            stmt.bindBlob(51, welcomeMessage.getBytes());
        }
 
        Boolean enableWelcomeMessage = entity.getEnableWelcomeMessage();
        if (enableWelcomeMessage != null) {
            stmt.bindLong(52, enableWelcomeMessage ? 1L: 0L);
        }
 
        // The getter here is getOwner, not a name built from IsOwener. Ordinal 52 gives position
        // 53.
        Boolean isOwener = entity.getOwner();
        if (isOwener != null) {
            stmt.bindLong(53, isOwener ? 1L: 0L);
        }
 
        Boolean adultForum = entity.getAdultForum();
        if (adultForum != null) {
            stmt.bindLong(54, adultForum ? 1L: 0L);
        }
 
        Boolean donationEnable = entity.getDonationEnable();
        if (donationEnable != null) {
            stmt.bindLong(55, donationEnable ? 1L: 0L);
        }
 
        String donationMessage = entity.getDonationMessage();
        if (donationMessage != null) {
            stmt.bindString(56, donationMessage);
        }
 
        String adsStatus = entity.getAdsStatus();
        if (adsStatus != null) {
            stmt.bindString(57, adsStatus);
        }
 
        // This getter starts with "is" but returns a Boolean object, so null is possible and is
        // handled like the other nullable flags. Ordinal 57 gives position 58.
        Boolean adsAllowFallbackToMelvodex = entity.isAdsAllowFallbackToMelvodex();
        if (adsAllowFallbackToMelvodex != null) {
            stmt.bindLong(58, adsAllowFallbackToMelvodex ? 1L: 0L);
        }
 
        Integer newTtgType = entity.getNewTtgType();
        if (newTtgType != null) {
            stmt.bindLong(59, newTtgType);
        }
 
        Boolean canRemoveAd = entity.getCanRemoveAd();
        if (canRemoveAd != null) {
            // Position 60 is the last parameter and equals PROPERTIES_COUNT.
            stmt.bindLong(60, canRemoveAd ? 1L: 0L);
        }
    }

    @Override
    public Long getKey(TkForum entity) {
        // A null entity gives a null key instead of throwing. An entity not yet inserted also
        // gives null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity and refresh an
        // existing instance in place through the second readEntity.
        return true;
    }
    
    @Override
    public TkForum readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the positional constructor. The argument order has to match
        // that constructor's parameters exactly, because a swap between two String or two Integer
        // arguments would still compile. The column for ordinal k is read at offset + k, so with
        // offset 0 the name comes from column 1, and with offset 5 (five other columns first in
        // the row) it comes from column 6.
        TkForum entity = new TkForum( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // signatureType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // apiLevel
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // totalThreads
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // melvodexUserCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // siteType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // chatOption
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // forumFollowStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iconUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // folder
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ext
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // version
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // productUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cmsUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ga
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // isFromByoAccountChannel
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // channel
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // forumTag
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // headerImgUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // userAgent
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ignoreStr
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isFavoriteForum
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isSupportTkUpload
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // hasImage
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isPush
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // isSupportConversation
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // isFeed
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // mediaSharing
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // isSupportCometChat
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // isUnpublished
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // globalPush
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // isDeleted
            cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0, // hasGroupChat
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // memberOnlyChat
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // homeChat
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // byoStoreUrl
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // appAndroidId
            cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0, // enableRLink
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // cipher
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // imagesJSONArrayString
            cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44), // visitCounts
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // lastVisitTimestamp
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // piwikId
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // color
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // forumSsoType
            cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49), // liteForumId
            cursor.isNull(offset + 50) ? null : new String(cursor.getBlob(offset + 50)), // welcomeMessage
            cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51) != 0, // enableWelcomeMessage
            cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52) != 0, // isOwener
            cursor.isNull(offset + 53) ? null : cursor.getLong(offset + 53) != 0, // adultForum
            cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0, // donationEnable
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // donationMessage
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // adsStatus
            cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57) != 0, // adsAllowFallbackToMelvodex
            cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58), // newTtgType
            cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0 // canRemoveAd
        );
        // Every SQL NULL becomes a Java null, never 0 or false. A Boolean column is true for any
        // non-zero value, so a stored 2 reads as true.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the cursor row, including setting fields
     * to null where the row holds NULL. The offsets and conversions are the same as in the
     * constructor-based readEntity above, so the two methods have to be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, TkForum entity, int offset) {
        // An id that is NULL in the row clears the entity's id instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignatureType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setApiLevel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotalThreads(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMelvodexUserCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSiteType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setChatOption(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setForumFollowStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIconUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFolder(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProductUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCmsUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGa(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsFromByoAccountChannel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setChannel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setForumTag(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHeaderImgUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUserAgent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIgnoreStr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Boolean flags read with getShort and compared with 0: a stored 1 gives true, a stored 0
        // gives false and NULL gives null.
        entity.setIsFavoriteForum(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setIsSupportTkUpload(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setHasImage(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setIsPush(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setIsSupportConversation(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setIsFeed(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setMediaSharing(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setIsSupportCometChat(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setIsUnpublished(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setGlobalPush(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setIsDeleted(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setHasGroupChat(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        entity.setMemberOnlyChat(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        entity.setHomeChat(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setByoStoreUrl(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setAppAndroidId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setEnableRLink(cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0);
        entity.setCipher(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setImagesJSONArrayString(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setVisitCounts(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        entity.setLastVisitTimestamp(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setPiwikId(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setColor(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setForumSsoType(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setLiteForumId(cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49));
        // The BLOB is decoded with the platform default charset, the same one bindValues used in
        // getBytes.
        entity.setWelcomeMessage(cursor.isNull(offset + 50) ? null : new String(cursor.getBlob(offset + 50)));
        // These three flags are read with getLong instead of getShort. For the stored values 0 and
        // 1 the result is the same, since only the comparison with 0 decides it.
        entity.setEnableWelcomeMessage(cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51) != 0);
        entity.setOwner(cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52) != 0);
        entity.setAdultForum(cursor.isNull(offset + 53) ? null : cursor.getLong(offset + 53) != 0);
        entity.setDonationEnable(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setDonationMessage(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setAdsStatus(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // This flag is read with getInt; for 0 and 1 it gives the same true or false as the
        // getShort reads.
        entity.setAdsAllowFallbackToMelvodex(cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57) != 0);
        entity.setNewTtgType(cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58));
        // Ordinal 59 is the last column this DAO reads. Its position equals PROPERTIES_COUNT minus
        // one.
        entity.setCanRemoveAd(cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0);
     }
    
    @Override
    public Long updateKeyAfterInsert(TkForum entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the SQLite row id of the inserted row is its ID. For
        // example, inserting an entity with a null id that gets row id 7 sets the entity's id to 7
        // and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's part of the row. A NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Adds the ENABLE_R_LINK column. Existing rows get NULL in it, which readEntity turns into a
     * null enableRLink. Running this on a table that already has the column makes SQLite throw a
     * duplicate-column error, and the same holds for every upgrade method below.
     */
    public static void upgradeTkForumFrom14Or15To16(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'ENABLE_R_LINK' INTEGER");
    }

    /**
     * Adds CIPHER as TEXT. Rows that existed before the upgrade read back a null cipher.
     */
    public static void upgradeTkForumFrom16or17To18(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'CIPHER' TEXT");
    }

    /**
     * Adds IMAGES_JSONARRAY_STRING as TEXT, the column behind the imagesJSONArrayString property.
     */
    public static void upgradeTkForumFrom19To20(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'IMAGES_JSONARRAY_STRING' TEXT");
    }

    /**
     * Adds both visit columns in two statements. If the second one fails, the first stays added
     * unless the caller wraps the call in a transaction.
     */
    public static void upgradeTkForumFrom20To21(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'VISIT_COUNTS' INTEGER");
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'LAST_VISIT_TIMESTAMP' INTEGER");
    }

    /**
     * Adds PIWIK_ID as TEXT. Older rows read back a null piwikId.
     */
    public static void upgradeTkForumFrom21To22(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'PIWIK_ID' TEXT");
    }
    /**
     * Adds COLOR as TEXT, which readEntity reads with getString.
     */
    public static void upgradeTkForumFrom23To24(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'COLOR' TEXT");
    }

    /**
     * Adds FORUM_SSO_TYPE as INTEGER. Older rows give a null forumSsoType, not 0.
     */
    public static void upgradeTkForumFrom26To27(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'FORUM_SSO_TYPE' INTEGER");
    }
    /**
     * Adds LITE_FORUM_ID as INTEGER, which readEntity reads with getInt.
     */
    public static void upgradeTkForumFrom28To29(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'LITE_FORUM_ID' INTEGER");
    }

    /**
     * Adds WELCOME_MESSAGE with the same BLOB type as createTable, so old and new tables store the
     * message as bytes in the same way.
     */
    public static void upgradeTKForumFrom29To30(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'WELCOME_MESSAGE' BLOB");
    }

    /**
     * Adds ENABLE_WELCOME_MESSAGE as INTEGER. Older rows read back a null flag, not false.
     */
    public static void upgradeTKForumFrom31To32(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'ENABLE_WELCOME_MESSAGE' INTEGER");
    }

    /**
     * Adds IS_OWNER, the column behind the IsOwener property and the getOwner and setOwner
     * accessors.
     */
    public static void upgradeTKForumFrom32To33(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'IS_OWNER' INTEGER");
    }

    /**
     * Adds IS_ADULT_FORUM as INTEGER. The entity reads and writes it through getAdultForum and
     * setAdultForum.
     */
    public static void upgradeTKForumFrom33To34(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'IS_ADULT_FORUM' INTEGER");
    }

    /**
     * Adds four columns one statement at a time: DONATION_ENABLE, DONATION_MESSAGE, ADS_STATUS and
     * ADS_ALLOW_FALLBACK. A failure part-way leaves the earlier ones in place unless the caller
     * uses a transaction.
     */
    public static void upgradeTKForumFrom35To36(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN  'DONATION_ENABLE' INTEGER");
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'DONATION_MESSAGE' TEXT");
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'ADS_STATUS' TEXT");
        // The column is named ADS_ALLOW_FALLBACK, the same as in createTable and the Property for
        // adsAllowFallbackToMelvodex, so reads and writes find it after the upgrade.
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'ADS_ALLOW_FALLBACK' INTEGER");
    }
    /**
     * Adds NEW_TTG_TYPE as INTEGER, read with getInt at ordinal 58.
     */
    public static void upgradeTKForumFrom36To37(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'NEW_TTG_TYPE' INTEGER");
    }

    /**
     * Adds CAN_REMOVE_AD, the last column in createTable's layout. Ordinal 59 and parameter
     * position 60 depend on it.
     */
    public static void upgradeTKForumFrom38To39(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'TK_FORUM' ADD COLUMN 'CAN_REMOVE_AD' INTEGER");
    }

    /**
     * Removes every row but keeps the table and its unique index, unlike dropTable. ID has no
     * AUTOINCREMENT, so after the table is emptied the next insert with a null id gets row id 1
     * again.
     */
    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM '"+TABLENAME+"'");
    }
}
