/*
 * Sets up one greenDAO session over a SQLite database, holding a DAO for each cached entity table
 * used by the forum code. The constructor takes a shared map of DAO configs and handles each
 * entity the same way: it clones the config, gives the clone an identity scope of the requested
 * type, builds the DAO from the clone and this session, and registers the DAO under its entity
 * class. Callers get DAOs through the getters, or use the inherited generic entity methods, which
 * find the DAO from the entity's class. clear() empties the identity-scope caches it lists.
 */
package com.melvodex.base.cache.dao;

import android.database.sqlite.SQLiteDatabase;

import com.melvodex.base.cache.dao.entity.Announcement;
import com.melvodex.base.cache.dao.entity.FollowUser;
import com.melvodex.base.cache.dao.entity.ForumAccount;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.MessageStatus;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.cache.dao.entity.PushNotification;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.cache.dao.entity.TkForum;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.model.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class TkForumDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each copy carries the identity scope that clear()
     * later empties.
     */
    private final DaoConfig messageDaoConfig;
    private final DaoConfig sytariaDaoConfig;
    private final DaoConfig subscribeTopicDaoConfig;
    private final DaoConfig messageStatusDaoConfig;
    private final DaoConfig pushNotificationDaoConfig;
    private final DaoConfig pmBoxIdDaoConfig;
    private final DaoConfig followingUserDaoConfig;
    private final DaoConfig followUserDaoConfig;

    /**
     * One DAO per table, each built from its matching config and bound to this session.
     */
    private final MessageDao messageDao;
    private final SytariaDao sytariaDao;
    private final SubscribeTopicDao subscribeTopicDao;
    private final MessageStatusDao messageStatusDao;
    private final PushNotificationDao pushNotificationDao;
    private final PmBoxIdDao pmBoxIdDao;
    private final FollowingUserDao followingUserDao;
    private final FollowUserDao followUserDao;
    private final DaoConfig tkForumDaoConfig;
    private final DaoConfig forumAccountDaoConfig;
    private final DaoConfig tkforumAdDaoConfig;
    
    private final TkForumDao tkForumDao;
    private final ForumAccountDao forumAccountDao;
    private final TkForumAdDao tkForumAdDao;
    private final DaoConfig announcementDaoConfig;
    private final AnnouncementDao announcementDao;

	/**
	 * Every DAO class used below needs an entry in daoConfigMap; a missing entry makes get()
	 * return null, and the clone() call then throws NullPointerException.
	 */
	public TkForumDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared config in the map untouched, so this session's identity scope
        // (a cache of loaded entities keyed by primary key) belongs to it alone; the scope is
        // initialised before the DAO is built because the DAO takes it from the config.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        sytariaDaoConfig = daoConfigMap.get(SytariaDao.class).clone();
        sytariaDaoConfig.initIdentityScope(type);

        subscribeTopicDaoConfig = daoConfigMap.get(SubscribeTopicDao.class).clone();
        subscribeTopicDaoConfig.initIdentityScope(type);

        messageStatusDaoConfig = daoConfigMap.get(MessageStatusDao.class).clone();
        messageStatusDaoConfig.initIdentityScope(type);

        pushNotificationDaoConfig = daoConfigMap.get(PushNotificationDao.class).clone();
        pushNotificationDaoConfig.initIdentityScope(type);

        pmBoxIdDaoConfig = daoConfigMap.get(PmBoxIdDao.class).clone();
        pmBoxIdDaoConfig.initIdentityScope(type);

        followingUserDaoConfig = daoConfigMap.get(FollowingUserDao.class).clone();
        followingUserDaoConfig.initIdentityScope(type);

        followUserDaoConfig = daoConfigMap.get(FollowUserDao.class).clone();
        followUserDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        sytariaDao = new SytariaDao(sytariaDaoConfig, this);
        subscribeTopicDao = new SubscribeTopicDao(subscribeTopicDaoConfig, this);
        messageStatusDao = new MessageStatusDao(messageStatusDaoConfig, this);
        pushNotificationDao = new PushNotificationDao(pushNotificationDaoConfig, this);
        pmBoxIdDao = new PmBoxIdDao(pmBoxIdDaoConfig, this);
        followingUserDao = new FollowingUserDao(followingUserDaoConfig, this);
        followUserDao = new FollowUserDao(followUserDaoConfig, this);

        // Registration maps entity class to DAO for the inherited generic insert, update, delete
        // and load calls, which look the DAO up by the object's class.
        registerDao(Message.class, messageDao);
        registerDao(Sytaria.class, sytariaDao);
        registerDao(SubscribeTopic.class, subscribeTopicDao);
        registerDao(MessageStatus.class, messageStatusDao);
        registerDao(PushNotification.class, pushNotificationDao);
        registerDao(PmBoxId.class, pmBoxIdDao);
        // Plain UserBean objects go to FollowingUserDao, while FollowUser objects, although they
        // extend UserBean, are registered separately to FollowUserDao.
        registerDao(UserBean.class, followingUserDao);
        registerDao(FollowUser.class, followUserDao);



        // Forum, account and ad tables use the same clone, init, build and register sequence.
        tkForumDaoConfig = daoConfigMap.get(TkForumDao.class).clone();
        tkForumDaoConfig.initIdentityScope(type);

        forumAccountDaoConfig = daoConfigMap.get(ForumAccountDao.class).clone();
        forumAccountDaoConfig.initIdentityScope(type);
        
        tkforumAdDaoConfig = daoConfigMap.get(TkForumAdDao.class).clone();
        tkforumAdDaoConfig.initIdentityScope(type);
        
		tkForumDao = new TkForumDao(tkForumDaoConfig, this);
		forumAccountDao = new ForumAccountDao(forumAccountDaoConfig, this);
		tkForumAdDao = new TkForumAdDao(tkforumAdDaoConfig, this);
		
		registerDao(TkForum.class, tkForumDao);
		registerDao(ForumAccount.class, forumAccountDao);
		registerDao(TkForumAd.class, tkForumAdDao);
		


        // Announcements follow the same sequence, last in the constructor.
        this.announcementDaoConfig = daoConfigMap.get(AnnouncementDao.class).clone();
        this.announcementDaoConfig.initIdentityScope(type);

        this.announcementDao = new AnnouncementDao(announcementDaoConfig, this);
        registerDao(Announcement.class, announcementDao);


    }
    
    /**
     * Drops cached entities from the listed scopes so later loads read rows from the database
     * again; the MessageStatusDao and PmBoxIdDao scopes are not in this list and keep their
     * entries.
     */
    public void clear() {
    	messageDaoConfig.getIdentityScope().clear();
    	sytariaDaoConfig.getIdentityScope().clear();
    	subscribeTopicDaoConfig.getIdentityScope().clear();
    	pushNotificationDaoConfig.getIdentityScope().clear();
		tkForumDaoConfig.getIdentityScope().clear();
		forumAccountDaoConfig.getIdentityScope().clear();
		tkforumAdDaoConfig.getIdentityScope().clear();
        announcementDaoConfig.getIdentityScope().clear();

        followingUserDaoConfig.getIdentityScope().clear();
		followUserDaoConfig.getIdentityScope().clear();
    }

    public AnnouncementDao getAnnouncementDao() {
        return announcementDao;
    }

    public FollowUserDao getFollowUserDao() {
        return followUserDao;
    }

    public FollowingUserDao getFollowingUserDao() {
        return followingUserDao;
    }

	public ForumAccountDao getForumAccountDao() {
        return forumAccountDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public MessageStatusDao getMessageStatusDao() {
        return messageStatusDao;
    }

    public PmBoxIdDao getPmBoxIdDao() {
        return pmBoxIdDao;
    }

    public PushNotificationDao getPushNotificationDao() {
        return pushNotificationDao;
    }

    public SytariaDao getSytariaDao() {
        return sytariaDao;
    }

    public SubscribeTopicDao getSubscribeTopicDao() {
        return subscribeTopicDao;
    }

    public TkForumAdDao getTkForumAdDao() {
        return tkForumAdDao;
    }

    public TkForumDao getTkForumDao() {
        return tkForumDao;
    }

    /**
     * Passes straight to the base class, which picks the DAO registered for the entity's runtime
     * class and updates its row.
     */
    @Override
    public <T> void update(T entity){// 重写之
        super.update(entity);
    }

}
