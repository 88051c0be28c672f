package ads;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import app.follow2.AdvertisingIdHolder;
import app.util.DeviceInfo;
import app.util.StringUtils;

import cache.CacheDirectories;

import java.util.ArrayList;

/**
 * Builds the ad request URL for the ad server.
 *
 * Handles device params, ad unit params,
 * forum restrictions, and tracking IDs via {@link #buildAdUrl}.
 */
public final class AdUrlBuilder {

    public final Context context;

    /**
     * The application context is kept so this builder does not hold the activity after it is
     * destroyed.
     */
    public AdUrlBuilder(BaseActivity activity) {
        // Store the application context instead of the Activity context.
        this.context = activity.getApplicationContext();
    }
    /**
     * Builds the ad request URL for the ad server.
     *
     * @param forumStatus The forum for which the ad is requested; its id is sent as {@code tfid}
     * @param place      The ad placement string; sent as {@code fid}.
     * @param from       Sent as {@code from} for banner ads when not empty.
     * @param postsInPage The number of posts in the current page; added for banner ads.
     * @param adType     The type of ad to request; used to append type-specific query params,
     *                   e.g., {@code ad_type_banner} adds banner format parameters,
     *                   {@code ad_type_native} adds native ad format parameter.
     *
     * @return The complete ad request URL as a {@code String}.
     */
    public final String buildAdUrl(ForumStatus forumStatus, String place, String from, int postsInPage, String adType) {
        // The place is URL-encoded; from and group values are appended as given, with only spaces
        // escaped at the end.
        String baseUrl = "https://pt.forumapp.example/pt_get_ad.php?tfid=" + forumStatus.getId() + "&fid=" + StringUtils.urlEncode(place);

        // Parameters sent with every request
        baseUrl = baseUrl + "&can_gemini=1";
        baseUrl = baseUrl + "&can_dfp=1";
        baseUrl = baseUrl + "&can_admob=1";

        // Conditional parameter for adding Banner ads.
        if (adType.equals("ad_type_banner")) {
            baseUrl += "&can_300x250=1" + "&can_300x100=1";
            if (!StringUtils.isEmpty(from))
                baseUrl = baseUrl + "&from=" + from;
            baseUrl = baseUrl + "&posts_in_page=" + postsInPage;
        } else if (adType.equals("ad_type_native")) {
            baseUrl += "&can_native=1";
        }

        if (!StringUtils.isEmpty(forumStatus.getAdsDisabledGroup()))
            baseUrl = baseUrl + "&no_ad_usergroup=" + forumStatus.getAdsDisabledGroup();

        // The group list is cloned before joining; if cloning fails it stays null.
        ArrayList<String> userGroupId = null;
        try {
            if (forumStatus.getUserGroupId() != null) userGroupId = (ArrayList<String>) forumStatus.getUserGroupId().clone();
        } catch (Exception ignored) {}

        String in_usergroup;
        // Logged-in users send their group ids and guests the guest group id; an empty result adds
        // nothing.
        if (forumStatus.isLogin()) {
            in_usergroup = StringUtils.join(userGroupId);
        } else {
            in_usergroup = forumStatus.getGuestGroupId();
        }

        if (!StringUtils.isEmpty(in_usergroup))
            baseUrl = baseUrl + "&in_usergroup=" + in_usergroup;

        int ts_uid = UserPrefs.getInstance().getAuid();

        // -1 means no account id, in which case the parameter is left out.
        if (ts_uid != -1)
            baseUrl = baseUrl + "&au_id=" + ts_uid;

        //third party device id
        if (AdvertisingIdHolder.advertisingId != null) {
            baseUrl = baseUrl + "&device_id=" + AdvertisingIdHolder.advertisingId;
        } else {
            String deviceId = CacheDirectories.formatDeviceId(DeviceInfo.getDeviceId(context));
            baseUrl = baseUrl + "&device_id=" + deviceId;
        }
        baseUrl = baseUrl + "&" + EngineUrlBuilder.appCredentialsParams();
        baseUrl = baseUrl + "&locale=" + DeviceInfo.getLocaleName(context);
        baseUrl = baseUrl + "&build=2023072501";
        baseUrl = baseUrl + "&build_time=1692774730";
        // Only spaces are encoded, as %20; other characters are sent unescaped.
        return baseUrl.replaceAll(" ", "%20");
    }

    /**
     * Requests a native ad for the given forum and place.
     *
     * @param forumStatus the current forum; nothing is requested when it is null
     * @param place the place identifier for which the ad is requested
     */
    public final void requestNativeAd(ForumStatus forumStatus, String place) {
        if (forumStatus == null) return;
        String url = buildAdUrl(forumStatus, place, null, 0, "ad_type_native");
        // The response is not handled, so the call only sends the request.
        new OkTkAjaxAction(context).fetch(url, null);
    }
}
