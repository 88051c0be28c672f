/*
 * Decides once, at construction, how ads may load for a forum and placement. It reads the matching
 * ad rows from the local ad table or from lists cached on the forum, and it creates and tracks the
 * controllers for individual ad slots. The constructor computes loadState from the user's
 * preferences and the forum's group settings. addHolder then hands that value to each new
 * controller, so the state is settled before any holder exists. Static helpers pick ads by place
 * and group repeating ads by loop number, and getAdFrequency caches the spacing it derives from
 * them.
 */
package ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.melvodex.base.cache.dao.TkForumAdDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import account.session.UserPrefs;
import app.util.StringUtils;

import androidx.annotation.NonNull;
import androidx.room.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the ad configuration of a forum and placement and keeps the
 * {@link ForumAdController} instances created for its ad slots.
 *
 * <p>The load state handed to each controller is:
 * <ul>
 *   <li>1 for VIP users and for users without email who registered
 *       within the last 30 days;</li>
 *   <li>-1 when the forum status has no forum;</li>
 *   <li>2 when the forum allows ad removal and either no ads-disabled
 *       groups are configured or the user is in one of them;</li>
 *   <li>3 otherwise.</li>
 * </ul>
 */
public final class AdSlotManager {
    public final Context context;
    public final String place;

    public final ForumStatus forumStatus;

    /**
     * Zero means not yet computed; getAdFrequency fills it on its first call and returns it
     * afterwards.
     */
    public int frequency = 0;
    /**
     * Result of the constructor's checks; addHolder reads it for every controller it creates.
     */
    public int loadState;

    /**
     * Every controller made by addHolder is kept here until clearHolders empties the list.
     */
    public ArrayList<ForumAdController> adHolders = new ArrayList<>();

    /**
     * @param place See {@link TkForumAdDao.Properties#Place}
     *              for supported values.
     */
    public AdSlotManager(Activity context, ForumStatus forumStatus, String place) {
        // Delegates to the full constructor, so both constructors compute loadState the same way.
        this(context,forumStatus,null,null,place);
    }


    /**
     * @param place See {@link TkForumAdDao.Properties#Place}
     *              for supported values.
     */
    public AdSlotManager(Activity context, ForumStatus forumStatus, ArrayList<Sytaria> subforums,
                         Topic topic, String place) {
        loadState = -1;
        this.context = context;
        this.forumStatus = forumStatus;
        this.place = place;
        processSubforums(new ArrayList<>());
        FunctionConfig.getFunctionConfig(context);

        UserPrefs p = UserPrefs.getInstance();
        boolean vip = p.isVipStatus();
        boolean legacyVip = p.isLegacyVip();
        boolean vipPlus = p.isVipPlus();
        boolean hasEmail = p.hasEmail();
        // The stored time is treated as seconds, since it is multiplied by 1000 below; a missing
        // key reads as 0.
        long regTime = p.prefs.getLong("tid_register_time", 0L);

        // True when registration was more than 30 days ago: 30 × 86,400,000 ms = 2,592,000,000 ms.
        // With regTime 0 the difference is the whole current epoch time, so a user with no stored
        // time counts as older than a month.
        boolean kMonthAgo = System.currentTimeMillis() - regTime * 1000 > AlarmManager.INTERVAL_DAY * 30;

        // VIP users, and users without email who registered within the last 30 days, get state 1
        if (vip || legacyVip || vipPlus || (!hasEmail && !kMonthAgo)) {
            loadState = 1;
            return;
        }

        // A null forum status skips every forum check and falls through to state 3.
        if (forumStatus != null) {
            MelvodexForum forum = forumStatus.melvodexForum;
            if (forum == null) {
                loadState = -1;
                return;
            }
            boolean canRemoveAd = forum.getTkForum().getCanRemoveAd();
            if (!canRemoveAd) {
                // Forum does not allow removing ads
                loadState = 3;
            } else {
                // Check whether the user is outside the configured ads-disabled groups
                boolean outsideDisabledGroups = false;
                // With no ads-disabled groups configured, outsideDisabledGroups stays false and
                // the result is state 2.
                if (!StringUtils.isEmpty(forumStatus.getAdsDisabledGroup())) {
                    ArrayList<String> adsDisabledGroups = StringUtils.splitToList(forumStatus.getAdsDisabledGroup());
                    // Once groups are configured, the user is assumed to be outside them until one
                    // of their group ids matches.
                    outsideDisabledGroups = true;
                    // Logged-in users are matched by each of their group ids, and guests by the
                    // single guest group id.
                    if (forumStatus.isLogin() && !m_2.G(forumStatus.getUserGroupId())) {
                        for (String gId : forumStatus.getUserGroupId()) {
                            // For example, if the configured groups split into "5" and "7" and the
                            // user has "3" and "7", the match on "7" ends the loop and gives state
                            // 2.
                            if (adsDisabledGroups.contains(gId)) {
                                outsideDisabledGroups = false;
                                break;
                            }
                        }
                    } else if (!forumStatus.isLogin() && !StringUtils.isEmpty(forumStatus.getGuestGroupId())) {
                        if (adsDisabledGroups.contains(forumStatus.getGuestGroupId())) {
                            outsideDisabledGroups = false;
                        }
                    }
                }

                if (!outsideDisabledGroups) {
                    loadState = 2;
                } else {
                    loadState = 3;
                }
            }
        } else {
            loadState = 3;
        }
    }

    /**
     * For "feed" the local table is queried for rows with forum id 0 regardless of the forum
     * status, so it works even when forumStatus is null. Every other place goes through loadAds
     * and yields an empty list for a null forum status.
     */
    public static List<TkForumAd> getAds(ForumStatus forumStatus, String place) {

        List<TkForumAd> ads = new ArrayList<>();
        if ("feed".equals(place)) {
            ads = TkForumDaoCore.getTkForumAdDao().queryBuilder()
                    .where(TkForumAdDao.Properties.ForumId.eq(0L),
                            TkForumAdDao.Properties.Place.eq("feed"))
                    .list();
        } else {
            if (forumStatus == null) {
                return ads;
            }
            ArrayList<TkForumAd> tkAds = loadAds(forumStatus, place);
            if (m_2.L(tkAds)) {
                ads.addAll(tkAds);
            }
        }
        return ads;
    }

    /**
     * Only "topic_detail" and "topic_list" are handled; any other place returns an empty list. For
     * those two places, the forum's cached list is either copied or replaced by a table query on
     * forum id and place, with the query result stored back on the forum. Both the forum status
     * and its forum must be non-null.
     */
    @NonNull
    public static ArrayList<TkForumAd> loadAds(ForumStatus forumStatus, String place) {
        int forumId = forumStatus.getId();
        ArrayList<TkForumAd> tkForumAds = new ArrayList<>();
        if ("topic_detail".equals(place)) {
            if (m_2.G(forumStatus.melvodexForum.mTkForumTopicDetailAdList)) {
                ArrayList<TkForumAd> queriedAds = (ArrayList<TkForumAd>) TkForumDaoCore.getTkForumAdDao().queryBuilder()
                        .where(TkForumAdDao.Properties.ForumId.eq(forumId),
                                TkForumAdDao.Properties.Place.eq("topic_detail"))
                        .list();
                if (m_2.L(queriedAds)) {
                    tkForumAds.addAll(queriedAds);
                    // Here the cache and the returned list are the same object, so a caller that
                    // changes the result also changes the cache.
                    forumStatus.melvodexForum.mTkForumTopicDetailAdList = tkForumAds;
                }
            } else {
                // The cached entries are copied into a new list, so the caller's list is separate
                // from the cache.
                tkForumAds.addAll(forumStatus.melvodexForum.mTkForumTopicDetailAdList);
            }

        } else if ("topic_list".equals(place)) {
            if (m_2.G(forumStatus.melvodexForum.mForumTopicAdList)) {
                ArrayList<TkForumAd> queriedAds = (ArrayList<TkForumAd>) TkForumDaoCore.getTkForumAdDao().queryBuilder()
                        .where(TkForumAdDao.Properties.ForumId.eq(forumId),
                                TkForumAdDao.Properties.Place.eq("topic_list"))
                        .list();
                if (m_2.L(queriedAds)) {
                    tkForumAds.addAll(queriedAds);
                    // Here the queried list itself is cached, and the caller gets a separate copy.
                    forumStatus.melvodexForum.mForumTopicAdList = queriedAds;
                }
            } else {
                tkForumAds.addAll(forumStatus.melvodexForum.mForumTopicAdList);
            }

        }
        return tkForumAds;
    }

    /**
     * Returns the map's own list for that loop, not a copy, or a new empty list when that loop
     * number has no ads.
     */
    public static List<TkForumAd> getAdsForLoop(ForumStatus forumStatus, String place, int loop) {
        List<TkForumAd> result = new ArrayList<>();
        HashMap<Integer, List> groupLoop = groupAdsByLoop(forumStatus, place);
        if (groupLoop.get(loop) == null) {
            return result;
        }
        result = groupLoop.get(loop);
        return result;
    }

    /**
     * Keeps only ads whose location is "iterate" and buckets them by loop number in load order.
     * For ads with loops 0, 0 and 2, the map is {0: [first, second], 2: [third]}. A null forum
     * status yields an empty map, and an ad with a null location throws.
     */
    public static HashMap<Integer, List> groupAdsByLoop(ForumStatus forumStatus, String place) {
        HashMap<Integer, List> groupLoop = new HashMap<>();
        if (forumStatus == null) {
            return groupLoop;
        }
        ArrayList<TkForumAd> ads = loadAds(forumStatus, place);
        if (m_2.L(ads)) {
            new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                TkForumAd ad = ads.get(i);
                if (ad.getLocation().equals("iterate")) {
                    if (groupLoop.get(ad.getLoop()) == null) {
                        ArrayList<TkForumAd> loopTkForumAd = new ArrayList<>();
                        loopTkForumAd.add(ad);
                        groupLoop.put(ad.getLoop(), loopTkForumAd);
                    } else {
                        List<TkForumAd> loopTkForumAd  = groupLoop.get(ad.getLoop());
                        loopTkForumAd.add(ad);
                        groupLoop.put(ad.getLoop(), loopTkForumAd);
                    }

                }
            }
        }
        return groupLoop;
    }

    /**
     * Detaches each controller's view and then empties the list. An exception on one controller is
     * swallowed, so the remaining controllers are still processed.
     */
    public final void clearHolders() {
        if (adHolders != null) {
            for (ForumAdController item : adHolders) {
                try {
                    BaseAdViewHolder viewHolder = item.adCallback;
                    if (item.adView != null) {
                        item.adView = null;
                    }
                } catch (Exception ignored) {}
            }
            adHolders.clear();
        }
    }


    /**
     * The loop-0 ads decide the spacing for topic_detail, and all ads for the place decide it
     * otherwise. The first ad's frequency is used, and 0 or no ads falls back to 5. Because the
     * result is never 0, the first call always fills the cache, and later calls return it without
     * reading ads again.
     */
    public final int getAdFrequency() {
        if (frequency != 0) {
            return frequency;
        }
        List<TkForumAd> modelAds = new ArrayList<>();
        if (place.equals("topic_detail")) {
            modelAds = getAdsForLoop(forumStatus, place, 0);
        } else {
            modelAds = getAds(forumStatus, place);
        }
        int result = 0;
        if (m_2.L(modelAds)) {
            result = modelAds.get(0).getFrequency();
        }
        if (result == 0) {
            result = 5;
        }
        frequency = result;
        return frequency;
    }

    /**
     * Walks a copy of the given subforums and the current ad holders;
     * nothing is changed.
     */
    public final void processSubforums(ArrayList<Sytaria> subforums) {
        if (m_2.G(subforums)) return;

        boolean isFirst = true;
        ArrayList<Sytaria> data = new ArrayList<>(subforums);
        for (Sytaria sytaria : data) {
            if (isFirst)  isFirst = false;

            sytaria.getSytariaId();
            sytaria.getSytariaId();
            sytaria.getName();
        }

        if (!m_2.G(adHolders)) {
            for (ForumAdController item : adHolders) {
                item.getClass();
            }
        }
    }

    /**
     * Each controller gets the load state as it stands now, so the constructor's result is fixed
     * into the slot when the slot is created.
     */
    public final ForumAdController addHolder(String adPlacement){
        if (adHolders == null) {
            adHolders = new ArrayList<>();
        }
        ForumAdController item = new ForumAdController(
                context,
                this.forumStatus,
                this.place,
                adPlacement,
                loadState,0);

        adHolders.add(item);
        return item;
    }


}
