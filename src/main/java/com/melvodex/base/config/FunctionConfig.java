/*
 * Holds server-supplied feature flags, limits and defaults, fetches them in the background, and
 * keeps the result in a FunctionConfigCache under the key from AccountOrderStore.getCacheKey.
 * getFunctionConfig returns the cached copy when the key is valid and a cache entry exists;
 * otherwise it returns a fresh default instance and calls fetchFunctionConfig. That method runs
 * FunctionConfigFetcher on an IO thread and saves any non-null result with a one-day lifetime.
 * When the object is serialized, writeObject and readObject define the stream by hand, so both
 * must list the same fields in the same order with matching primitive or object calls. Getters for
 * several nullable fields substitute defaults when the value is absent.
 */
package com.melvodex.base.config;

import android.content.Context;

import com.melvodex.base.cache.file.FunctionConfigCache;
import com.melvodex.base.network.action.FunctionConfigFetcher;

import store.AccountOrderStore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import kotlin.reflect.q_2;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.util.RequestParams;

public class FunctionConfig implements Serializable {
    private static final long serialVersionUID = -1024453345674621370L;
    /**
     * One comma-separated list split over two literals; the leading comma of the second literal is
     * what separates twitter.com from instagram.com, so dropping it would merge them into one
     * entry.
     */
    public static final String DEFAULT_UNIVERSAL_CARD_DOMAIN = "youtube.com,youtu.be,facebook.com,melvodex.com,twitter.com" +
            ",instagram.com,ebay.com,vimeo.com,dailymotion.com";
    public static final String DEFAULT_UNIVERSAL_CARD_BBCODE = "fb,facebook,tw,twitter,instagram,tweet,u2b,media";
    /**
     * On deserialization the field initializers below do not run, so any field that readObject
     * fails to read keeps the Java default (false, 0 or null), not the value shown here; for
     * example mIgnoreForumIsOpen would come back false.
     */
    private boolean mShouldSkipRegister = false;
    private Integer mTidRegPush = null;
    private Integer mSsoTokenExpireDay;
    private Integer mOpenCrash = 0;
    private String backUpUserAgent;
    private String fileUploadExt = "";
    /**
     * Stays null until set or read as null from the stream; getFileUploadExtSize reports that case
     * as 0.
     */
    private Integer fileUploadExtSize;
    // user can post even if the forum is closed. default is yes
    private boolean mIgnoreForumIsOpen = true;
    private boolean mVideoUploadEnabled = false;
    //Universal card independent domain name,used to match url
    private String mUniversalCardDomain;
    //Universal card independent bbcode
    private String mUniversalCardBBCode;

    // Enable automatic popping of purchase dialog. Default is true(show).
    private boolean mEnableAutoLaunchPurchaseDialog = true;

    private int ppVersion = 1;

    private boolean insertFbAdsIfNoFbApp;
    /**
     * Boxed, so a null can arrive from the stream; the getter turns that back into 6.
     */
    private Integer minFollowingGroupCountToShowGroupTab = 6;

    private Integer dioAdsFreqency = 0;
    private Integer mExchangeView = 0;


    private boolean forceHideGroupTab = true;// set true by default
    private int adsShowingTimesFirstTargetNum = -1;

    private boolean pluginByJson = true;
    private boolean ttmPluginByJson = true;

    private boolean onboardingShowSkip = false;

    private boolean onboardingShowForumsVerical = false;

    private int maxFreeDownloadableImageWidth = 720;
    private int maxFreeDownloadableImageHeight = 720;

    private boolean onboardingAutoFollowForums = false;

    private boolean blackFriday = false;
    private boolean independenceDay = false;

    private boolean newYear = false;

    private boolean aprilFools =false;

    /**
     * Fire-and-forget: nothing is returned, and callers see the result only through a later
     * getFunctionConfig call.
     */
    public static void fetchFunctionConfig(final Context context) {
        final FunctionConfigFetcher fetcher = new FunctionConfigFetcher(context);
        Observable
                .create(new Action1<Emitter<FunctionConfig>>() {
                    @Override
                    public void call(Emitter<FunctionConfig> emitter) {
                        // Runs on a Schedulers.io() thread because of subscribeOn below, so the
                        // network fetch never blocks the caller; the emitter never signals
                        // completion.
                        FunctionConfig config = fetcher.getFunctionConfig();
                        emitter.onNext(config);
                    }
                }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FunctionConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FunctionConfig config) {
                        // RxJava 1 lets a null value through onNext; a null config means nothing
                        // is saved and no event is posted. This callback also runs on the IO
                        // thread, since there is no observeOn.
                        if (config != null) {
                            saveFunctionConfig(context, config);
                            // Posted only after saveFunctionConfig has returned.
                            q_2.postEvent(new RequestParams("update_onboarding_first_ui"));
                        }
                    }
                });

    }

    // caches the config for one day
    private static void saveFunctionConfig(Context context, FunctionConfig functionConfig) {
        if (functionConfig != null) {
            FunctionConfigCache cache = new FunctionConfigCache();
            cache.writeTime = System.currentTimeMillis();
            // The lifetime in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
            cache.saveForTime = 86400000L;
            cache.functionConfig = functionConfig;
            // Written under the same key that getFunctionConfig reads, so the next lookup for this
            // context finds this entry.
            AccountOrderStore.writeCache(cache, AccountOrderStore.getCacheKey(context));
        }
    }


    /**
     * Starts a fetch whether or not a cached copy exists.
     */
    public static void refreshFunctionConfig(Context mContext) {
        fetchFunctionConfig(mContext);
    }

    /**
     * On a cache hit this returns the stored object. On a miss it returns a default instance, so
     * getSsoTokenExpireDay gives 6 and getSafeUniversalCardDomain gives the default list, while
     * the real values arrive only on a later call.
     */
    public static FunctionConfig getFunctionConfig(Context context) {
        FunctionConfig config = null;
        String cacheKey = AccountOrderStore.getCacheKey(context);
        // An invalid key skips the cache lookup entirely and is treated like a miss.
        if (AccountOrderStore.isValidKey(cacheKey)){
            FunctionConfigCache functionConfigCache = FunctionConfigCache.getFunctionConfigCache(cacheKey);
            if (functionConfigCache != null){
                config = functionConfigCache.functionConfig;
            }
        }
        if (config == null) {
            config = new FunctionConfig();
            // Each miss starts another fetch, so repeated calls before the first fetch saves can
            // run several fetches in parallel.
            fetchFunctionConfig(context);
        }
        return config;
    }

    public Integer getImageAdultScore() {
        return mImageAdultScore;
    }

    public void setImageAdultScore(Integer imageAdultScore) {
        this.mImageAdultScore = imageAdultScore;
    }

    /**
     * The adult score is written with writeInt, so a null value is cached and read back as 0.
     */
    private Integer mImageAdultScore;

    public boolean getShouldSkipRegister() {
        return mShouldSkipRegister;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setShouldSkipRegister(Boolean shouldSkipRegister) {
        this.mShouldSkipRegister = shouldSkipRegister;
    }

    public Integer getTidRegPush() {
        return mTidRegPush;
    }

    public void setTidRegPush(Integer tidRegPush) {
        this.mTidRegPush = tidRegPush;
    }

    public Integer getSsoTokenExpireDay() {
        // A null value, whether never sent or read back as null, is reported as 6.
        return mSsoTokenExpireDay != null ? mSsoTokenExpireDay : 6;
    }

    public void setSsoTokenExpireDay(Integer ssoTokenExpireDay) {
        this.mSsoTokenExpireDay = ssoTokenExpireDay;
    }

    public String getBackUpUserAgent() {
        return backUpUserAgent;
    }

    public void setBackUpUserAgent(String backUpUserAgent) {
        this.backUpUserAgent = backUpUserAgent;
    }

    public String getFileUploadExt() {
        return fileUploadExt;
    }

    public void setFileUploadExt(String fileUploadExt) {
        this.fileUploadExt = fileUploadExt;
    }

    /**
     * Takes an int, so after this call the field can no longer be null.
     */
    public void setFileUploadExtSize(int size){
        fileUploadExtSize = size;
    }

    public Integer getFileUploadExtSize() {
        return fileUploadExtSize == null ? 0 : fileUploadExtSize;
    }


    public boolean isIgnoreForumIsOpen() {
        return mIgnoreForumIsOpen;
    }

    public void setIgnoreForumIsOpen(boolean mIgnoreForumIsOpen) {
        this.mIgnoreForumIsOpen = mIgnoreForumIsOpen;
    }

    public boolean isVideoUploadEnabled() {
        return mVideoUploadEnabled;
    }

    public void setVideoUploadEnabled(boolean mVideoUploadEnabled) {
        this.mVideoUploadEnabled = mVideoUploadEnabled;
    }

    public Integer getOpenCrash() {
        return mOpenCrash;
    }

    public void setOpenCrash(Integer mOpenCrash) {
        this.mOpenCrash = mOpenCrash;
    }

    /**
     * Only null falls back to the default list; an empty string set by the server is returned
     * unchanged.
     */
    public String getSafeUniversalCardDomain() {
        return mUniversalCardDomain == null ? DEFAULT_UNIVERSAL_CARD_DOMAIN : mUniversalCardDomain;
    }

    public void setUniversalCardDomain(String mUniversalCardDomain) {
        this.mUniversalCardDomain = mUniversalCardDomain;
    }

    /**
     * Same rule as the domain list: only null selects DEFAULT_UNIVERSAL_CARD_BBCODE.
     */
    public String getSafeUniversalCardBBCode() {
        return mUniversalCardBBCode == null ? DEFAULT_UNIVERSAL_CARD_BBCODE : mUniversalCardBBCode;
    }

    public void setUniversalCardBBCode(String mUniversalCardBBCode) {
        this.mUniversalCardBBCode = mUniversalCardBBCode;
    }

    public boolean enableAutoLaunchPurchaseDialog() {
        return mEnableAutoLaunchPurchaseDialog;
    }

    public void setEnableAutoLaunchPurchaseDialog(boolean mEnableAutoLaunchPurchaseDialog) {
        this.mEnableAutoLaunchPurchaseDialog = mEnableAutoLaunchPurchaseDialog;
    }

    public int getPpVersion() {
        return ppVersion;
    }

    public void setPpVersion(int ppVersion) {
        this.ppVersion = ppVersion;
    }

    public void setInsertFbAdsIfNoFbApp(boolean insertFbAdsIfNoFbApp) {
        this.insertFbAdsIfNoFbApp = insertFbAdsIfNoFbApp;
    }

    public boolean isInsertFbAdsIfNoFbApp() {
        return insertFbAdsIfNoFbApp;
    }

    public Integer getMinFollowingGroupCountToShowGroupTab() {
        // Repairs the field in place, so after the first call on a null value the object itself
        // holds 6.
        if (minFollowingGroupCountToShowGroupTab == null) {
            minFollowingGroupCountToShowGroupTab = 6;
        }
        return minFollowingGroupCountToShowGroupTab;
    }

    public void setMinFollowingGroupCountToShowGroupTab(int minFollowingGroupCountToShowGroupTab) {
        this.minFollowingGroupCountToShowGroupTab = minFollowingGroupCountToShowGroupTab;
    }

    public Integer getDioAdsFreqency() {
        return dioAdsFreqency;
    }

    public void setDioAdsFreqency(Integer dioAdsFreqency) {
        this.dioAdsFreqency = dioAdsFreqency;
    }

    public Integer getmExchangeView() {
        return mExchangeView;
    }

    public void setmExchangeView(Integer mExchangeView) {
        this.mExchangeView = mExchangeView;
    }

    public void setForceHideGroupTab(boolean forceHideGroupTab) {
        this.forceHideGroupTab = forceHideGroupTab;
    }

    public boolean getForceHideGroupTab() {
        return forceHideGroupTab;
    }

    public int getAdsShowingTimesFirstTargetNum() {
        return adsShowingTimesFirstTargetNum;
    }

    public void setAdsShowingTimesFirstTargetNum(int adsShowingTimesFirstTargetNum) {
        this.adsShowingTimesFirstTargetNum = adsShowingTimesFirstTargetNum;
    }

    public boolean isPluginByJson() {
        return pluginByJson;
    }

    public void setPluginByJson(boolean pluginByJson) {
        this.pluginByJson = pluginByJson;
    }


    public boolean isTtmPluginByJson() {
        return ttmPluginByJson;
    }

    public void setTtmPluginByJson(boolean ttmPluginByJson) {
        this.ttmPluginByJson = ttmPluginByJson;
    }

    public boolean isOnboardingShowSkip() {
        return onboardingShowSkip;
    }

    public void setOnboardingShowSkip(boolean onboardingShowSkip) {
        this.onboardingShowSkip = onboardingShowSkip;
    }

    public boolean isOnboardingShowForumsVerical() {
        return onboardingShowForumsVerical;
    }

    public void setOnboardingShowForumsVerical(boolean onboardingShowForumsVerical) {
        this.onboardingShowForumsVerical = onboardingShowForumsVerical;
    }

    public int getMaxFreeDownloadableImageWidth() {
        return maxFreeDownloadableImageWidth;
    }

    public void setMaxFreeDownloadableImageWidth(int maxFreeDownloadableImageWidth) {
        this.maxFreeDownloadableImageWidth = maxFreeDownloadableImageWidth;
    }

    public int getMaxFreeDownloadableImageHeight() {
        return maxFreeDownloadableImageHeight;
    }

    public void setMaxFreeDownloadableImageHeight(int maxFreeDownloadableImageHeight) {
        this.maxFreeDownloadableImageHeight = maxFreeDownloadableImageHeight;
    }

    public boolean isOnboardingAutoFollowForums() {
        return onboardingAutoFollowForums;
    }

    public void setOnboardingAutoFollowForums(boolean onboardingAutoFollowForums) {
        this.onboardingAutoFollowForums = onboardingAutoFollowForums;
    }

    public boolean isBlackFriday() {
        return blackFriday;
    }

    public void setBlackFriday(boolean blackFriday) {
        this.blackFriday = blackFriday;
    }

    public boolean isIndependenceDay() {
        return independenceDay;
    }

    public void setIndependenceDay(boolean independenceDay) {
        this.independenceDay = independenceDay;
    }

    public boolean isNewYear() {
        return newYear;
    }

    public void setNewYear(boolean newYear) {
        this.newYear = newYear;
    }

    public boolean isAprilFools() {
        return aprilFools;
    }

    public void setAprilFools(boolean aprilFools) {
        this.aprilFools = aprilFools;
    }

    /**
     * Each value is written in its own try block, so most write failures skip a single field. The
     * exceptions are the first group here and the nested block below, which stop writing
     * altogether.
     */
    private void writeObject(ObjectOutputStream out) {
        // A failure in this first group returns before anything else is written; readObject
        // mirrors this by returning after its own first group.
        try {
            out.writeObject(mTidRegPush);

            out.writeObject(mSsoTokenExpireDay);

            // The primitive boolean is autoboxed and written as an object, which is why readObject
            // reads it with readObject and a Boolean cast.
            out.writeObject(mShouldSkipRegister);
        } catch (Exception e) {
            return;
        }
        try {
            out.writeObject(backUpUserAgent);

            out.writeObject(mOpenCrash);
        } catch (Exception e) {
        }
        try {
            out.writeObject(fileUploadExt);
        } catch (Exception e) {
        }
        try {
            out.writeObject(fileUploadExtSize);
        } catch (Exception e) {
        }

        try {
            try {
                out.writeBoolean(mIgnoreForumIsOpen);
            } catch (IOException e) {
                //ignore
            }
            try {
                out.writeBoolean(mVideoUploadEnabled);
            } catch (IOException e) {
                //ignore
            }
            try {
                out.writeInt(mImageAdultScore == null ? 0 : mImageAdultScore);
            } catch (IOException e) {
                //ignore
            }
            try {
                out.writeObject(mUniversalCardDomain);
            } catch (IOException e) {
                //ignore
            }
            try {
                out.writeObject(mUniversalCardBBCode);
            } catch (IOException e) {
                //ignore
            }
        } catch (Exception e) {
            // an unchecked exception stops writing here
            return;
        }
        try {
            out.writeBoolean(mEnableAutoLaunchPurchaseDialog);
        } catch (Exception e) {
        }
        try {
            out.writeInt(ppVersion);
        } catch (IOException e) {
            //ignore
        }
        try {
            out.writeBoolean(insertFbAdsIfNoFbApp);
        } catch (IOException e) {
            //ignore
        }
        try {
            out.writeObject(minFollowingGroupCountToShowGroupTab);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.writeBoolean(forceHideGroupTab);
        } catch (Exception e) {
        }
        try {
            out.writeInt(adsShowingTimesFirstTargetNum);
        } catch (IOException e) {
            //ignore
        }
        // Both flags share one try block, so a failure on the first skips the second; readObject
        // groups them the same way.
        try {
            out.writeBoolean(pluginByJson);
            out.writeBoolean(ttmPluginByJson);
        } catch (Exception e) {
        }

        try {
            out.writeBoolean(onboardingShowSkip);
            out.writeBoolean(onboardingShowForumsVerical);
            out.writeBoolean(onboardingAutoFollowForums);

            // The write order here (blackFriday, newYear, independenceDay) differs from the
            // declaration order, and readObject follows this write order, not the declarations.
            out.writeBoolean(blackFriday);
            out.writeBoolean(newYear);
            out.writeBoolean(independenceDay);
            out.writeBoolean(aprilFools);
        } catch (Exception e) {
        }

        try {
            // These two values are the last in the stream; a new field belongs after them here and
            // at the matching end of readObject, otherwise later reads pick up the wrong values.
            out.writeObject(mExchangeView);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.writeObject(dioAdsFreqency);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads values in exactly the order writeObject produced them. A failed read does not rewind
     * the stream, so the following reads continue from wherever the stream stopped.
     */
    private void readObject(ObjectInputStream in) {
        try {
            mTidRegPush = (Integer) in.readObject();

            mSsoTokenExpireDay = (Integer) in.readObject();

            // The cast gives a Boolean that is unboxed into the primitive field; a null here
            // throws, and that aborts the rest of deserialization through the return below.
            mShouldSkipRegister = (Boolean) in.readObject();
        } catch (Exception e) {
            return;
        }
        try {
            backUpUserAgent = (String) in.readObject();

            // Shares a try block with backUpUserAgent, so if that read fails this field keeps its
            // Java default of null rather than 0.
            mOpenCrash = (Integer) in.readObject();
        } catch (Exception e) {
        }
        try {
            fileUploadExt = (String) in.readObject();
        } catch (Exception e) {
        }
        try { fileUploadExtSize = (Integer) in.readObject();
        } catch (Exception e) {
        }

        try {
            mIgnoreForumIsOpen = in.readBoolean();
        } catch (IOException e) {
            //ignore
        }
        try {
            mVideoUploadEnabled = in.readBoolean();
        } catch (IOException e) {
            //ignore
        }
        try {
            // readInt autoboxes into the Integer field, so after a successful read this field is
            // never null.
            mImageAdultScore = in.readInt();
        } catch (IOException e) {
            //ignore
        }
        try {
            mUniversalCardDomain = (String) in.readObject();
        } catch (Exception e) {
        }
        try {
            mUniversalCardBBCode = (String) in.readObject();
        } catch (Exception e) {
            //ignore
        }
        try {
            mEnableAutoLaunchPurchaseDialog = in.readBoolean();
        } catch (Exception e) {
            //ignore
        }
        try {
            ppVersion = in.readInt();
        } catch (IOException e) {
            //ignore
        }
        try {
            insertFbAdsIfNoFbApp = in.readBoolean();
        } catch (IOException e) {
            //ignore
        }
        try {
            // May be null if null was written; getMinFollowingGroupCountToShowGroupTab substitutes
            // 6 in that case.
            minFollowingGroupCountToShowGroupTab = (Integer) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            forceHideGroupTab = in.readBoolean();
        } catch (Exception e) {
        }
        try {
            // If this read fails, the field is 0, not the initializer value of -1.
            adsShowingTimesFirstTargetNum = in.readInt();
        } catch (Exception e) {
        }
        try {
            pluginByJson = in.readBoolean();
            ttmPluginByJson = in.readBoolean();
        } catch (Exception e) {
        }

        try {
            // A failure partway through this block leaves the remaining flags in it at false.
            onboardingShowSkip = in.readBoolean();
            onboardingShowForumsVerical = in.readBoolean();
            onboardingAutoFollowForums = in.readBoolean();
            blackFriday = in.readBoolean();
            // newYear is read before independenceDay to match the order in writeObject.
            newYear = in.readBoolean();
            independenceDay = in.readBoolean();
            aprilFools = in.readBoolean();
        } catch (Exception e) {
        }

        try {
            // Boxed values read here can be null; unlike several other getters, getmExchangeView
            // and getDioAdsFreqency return the value as is.
            mExchangeView = (Integer) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dioAdsFreqency = (Integer) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
