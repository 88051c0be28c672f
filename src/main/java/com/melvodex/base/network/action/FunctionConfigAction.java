/*
 * Turns the server's function-config JSON into a FunctionConfig, hands it to an Rx Emitter and
 * then completes the emitter. onSuccess reads each key through a JsonObjectReader and gives
 * optional keys a fallback value. It also joins two string arrays into comma lists. When the
 * group-tab threshold changes, it may clear a stored preference. The fetcher supplies the
 * application context, which is used for that preference and for reading the stored config.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melvodex.base.config.FunctionConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Emitter;

import app.util.DebugLog;
import app.util.JsonObjectReader;
import app.util.StringUtils;

/**
 * Result callback for one config request; the fetcher and emitter are fixed at construction and
 * used on every call to onSuccess.
 */
public final class FunctionConfigAction extends AjaxClient.ResultCallback {

    public final FunctionConfigFetcher fetcher;
    public final Emitter emitter;

    public FunctionConfigAction(FunctionConfigFetcher fetcher, Emitter emitter) {
        this.fetcher = fetcher;
        this.emitter = emitter;
    }

    /**
     * A result that is not a JSONObject, including null, emits null. An exception while parsing is
     * logged and the config built so far is still emitted, so keys read before the failing one
     * keep their values and later ones stay at FunctionConfig's defaults.
     */
    @Override
    public final void onSuccess(Object result) {

        if (result instanceof JSONObject) {
            JSONObject configJson = (JSONObject) result;
            Context context = fetcher.appContext;
            FunctionConfig config = null;
            // Always true after the instanceof check, so a JSON result always leads to a non-null
            // config being emitted.
            if (configJson != null) {
                config = new FunctionConfig();
                try {
                    JsonObjectReader reader = new JsonObjectReader(configJson);

                    config.setTidRegPush(reader.getInteger("tid_reg_push"));
                    config.setSsoTokenExpireDay(reader.getInteger("new_invitaion_display_period"));

                    config.setShouldSkipRegister(reader.getBoolean("should_auto_skip_register"));
                    config.setBackUpUserAgent(reader.getString("Agent"));
                    config.setOpenCrash(reader.getInteger("open_crash"));
                    config.setFileUploadExt(reader.getString("FileUploadExt"));
                    config.setFileUploadExtSize(reader.getInteger("FileUploadMaxSize"));
                    config.setIgnoreForumIsOpen(reader.getBoolean("IgnoreIsOpenEnabled"));
                    config.setVideoUploadEnabled(reader.getBoolean("VideoUploadEnabled"));
                    // The opt* calls pass a fallback value, e.g. pp_version falls back to 1, the
                    // group-tab threshold to 6 and adult_score to null.
                    config.setmExchangeView(reader.optInteger("ExchangeView",0));
                    config.setDioAdsFreqency(reader.optInteger("dio_ads_freqency",0));
                    config.setImageAdultScore(reader.optInteger("adult_score", null));
                    config.setEnableAutoLaunchPurchaseDialog(reader.optBoolean(Boolean.TRUE, "enable_auto_launch_purchase_dialog"));
                    config.setPpVersion(reader.optInteger("pp_version",1));
                    config.setInsertFbAdsIfNoFbApp(reader.optBoolean(Boolean.FALSE, "insertFbAdsIfNoFbApp"));
                    config.setIndependenceDay(reader.optBoolean(Boolean.FALSE, "IndependenceVIPEnabledAndroid"));
                    config.setNewYear(reader.optBoolean(Boolean.FALSE, "NewYearVIPEnabled"));
                    config.setBlackFriday(reader.optBoolean(Boolean.FALSE, "BlackFridayVIPEnabledAndroid"));
                    config.setAprilFools(reader.optBoolean(Boolean.FALSE, "AprilFoolsVIPEnabled"));
                    config.setMinFollowingGroupCountToShowGroupTab(reader.optInteger("minFollowingGroupCountToShowGroupTab", 6));
                    // clear the stored groups tab flag if the min value changed
                    if (reader.has("minFollowingGroupCountToShowGroupTab")) {
                        FunctionConfig oldFuncConfig = FunctionConfig.getFunctionConfig(context);
                        if (!oldFuncConfig.getMinFollowingGroupCountToShowGroupTab().equals(config.getMinFollowingGroupCountToShowGroupTab())) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("tk_following_groups_should_display_groups_tab").apply();
                        }
                    }
                    config.setForceHideGroupTab(reader.optBoolean(Boolean.TRUE, "force_hide_group_tab"));
                    JSONArray universalBBCodeJsonArray = reader.optJSONArray("UniversalCardDomain");

                    // A missing key gives -1 rather than the 120 fallback, so a missing setting
                    // can be told apart from one the server sent.
                    if (reader.has("AdsShowingTimesFirstTargetNum")) {
                        config.setAdsShowingTimesFirstTargetNum(reader.optInteger("AdsShowingTimesFirstTargetNum", 120));
                    } else {
                        config.setAdsShowingTimesFirstTargetNum(-1);
                    }
                    config.setMaxFreeDownloadableImageWidth(reader.optInteger("max_free_downloadable_image_width", 720));
                    config.setMaxFreeDownloadableImageHeight(reader.optInteger("max_free_downloadable_image_height", 720));

                    config.setOnboardingShowSkip(reader.optBoolean(Boolean.FALSE, "onboarding_show_skip"));
                    config.setOnboardingShowForumsVerical(reader.optBoolean(Boolean.FALSE, "onboarding_show_forum_verical"));
                    config.setOnboardingAutoFollowForums(reader.optBoolean(Boolean.FALSE, "onboarding_forum_auto_follow"));
                    config.setPluginByJson(reader.optBoolean(Boolean.FALSE, "pluginByJson"));
                    config.setTtmPluginByJson(reader.optBoolean(Boolean.FALSE, "ttmPluginByJson"));


                    // Non-empty entries are joined with commas and the trailing comma is dropped,
                    // e.g. ["a.com", "", "b.org"] gives "a.com,b.org". When the array is missing
                    // or holds only empty strings, the setter is never called and the field keeps
                    // its default.
                    StringBuilder domains = new StringBuilder();
                    if (universalBBCodeJsonArray != null && universalBBCodeJsonArray.length() > 0) {
                        for (int i = 0; i < universalBBCodeJsonArray.length(); i++) {
                            String domain =  universalBBCodeJsonArray.optString(i);
                            if (StringUtils.isNotEmpty(domain)) {
                                domains.append(domain);
                                domains.append(",");
                            }
                        }
                        if (domains.length() > 0) {
                            domains.deleteCharAt(domains.length() - 1);
                            config.setUniversalCardDomain(domains.toString());
                        }
                    }
                    // Same join as UniversalCardDomain, applied to the BBCode list.
                    JSONArray universelBBCodeJsonArray = reader.optJSONArray("UniversalCardBBCode");
                    StringBuilder bbcodes = new StringBuilder();
                    if (universelBBCodeJsonArray != null && universelBBCodeJsonArray.length() > 0) {
                        for (int i = 0; i < universelBBCodeJsonArray.length(); i++) {
                            String bbcode = universelBBCodeJsonArray.optString(i);
                            if (StringUtils.isNotEmpty(bbcode)) {
                                bbcodes.append(bbcode);
                                bbcodes.append(",");
                            }
                        }
                        if (bbcodes.length() > 0) {
                            bbcodes.deleteCharAt(bbcodes.length() - 1);
                            config.setUniversalCardBBCode(bbcodes.toString());
                        }
                    }
                } catch (Exception e) {
                    DebugLog.log(1, "FunctionConfigAction", "Exception occured: " + e.getMessage());
                }
            }
            // Also reached after a caught exception, with the partly filled config.
            emitter.onNext(config);
        } else {
            emitter.onNext(null);
        }

        // Runs after either onNext branch, so each call gives the subscriber one value followed by
        // completion.
        emitter.onCompleted();
    }
}
