/*
 * Fetches remote images for Glide over OkHttp, with request headers chosen by the forum the image
 * belongs to. loadData looks up the forum status by id and calls fetchResponse. It follows up to
 * three redirects by hand, then gives Glide the final body's byte stream. fetchResponse cleans up
 * the URL text and picks the Cookie, Referer, Accept and User-Agent headers, using isForumHost to
 * decide whether the forum cookie is sent. A shared set of avatar URLs that returned a 4xx makes
 * later loads of those URLs fail without a network call.
 */
package image

import app.consent.config.AppCheck
import app.config.AppConfig
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.melvodex.base.forum.ForumStatus
import prefs.Prefs
import app.util.AppUtil
import app.util.DeviceInfo
import app.util.ForumRegistry
import app.util.StringUtils
import app.util.UserAgentHelper
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.util.Collections
import java.util.HashSet
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OkHttpImageFetcher(private val client: OkHttpClient, private val model: ImageRequest) : DataFetcher<InputStream> {

    /**
     * Kept so that cleanup can close the body behind the stream handed to Glide, and then clear
     * it.
     */
    private var responseBody: ResponseBody? = null

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cleanup() {
        responseBody?.close()
        responseBody = null
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }


    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val originUrl = model.imageUrl
        val url = model.imageUrl

        // This class adds to the set only avatar.php URLs that got a 4xx, so those fail at once on
        // later loads.
        if (failedUrls.contains(originUrl)) {
            callback.onLoadFailed(RuntimeException("avatar not exist!"))
            return
        }

        // May be null; fetchResponse then sends no cookie or referer and takes the null branches
        // of the user agent choice.
        val forumStatus = ForumRegistry.Holder.INSTANCE.getStatus(model.melvodexForumId)

        try {
            var response: Response = fetchResponse(url, forumStatus, client)
            var tryCount = 0
            // At most three redirects are followed; a redirect without a Location header, or a
            // fourth one, is delivered as the final response.
            while (response.isRedirect && tryCount < 3) {
                var location = response.header("Location") ?: break

                try {
                    URL(location)
                } catch (ex: MalformedURLException) {
                    val scheme = response.request.url.scheme
                    val host = response.request.url.host
                    if (location.startsWith("/") || location.startsWith("?")) {
                        location = scheme + "://" + host + location
                    }
                } catch (e: Exception) {
                }

                // Each intermediate response is closed before the next request is sent.
                response.close()
                response = fetchResponse(location, forumStatus, client)
                tryCount++
            }

            // Checked against the original URL, not the redirect target, so the link that was
            // asked for is the one that gets blocked.
            if (response.code / 100 == 4 && originUrl.contains("avatar.php?")) {
                failedUrls.add(originUrl)
            }
            responseBody = response.body
            callback.onDataReady(responseBody?.byteStream())
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cancel() {

    }

    @Throws(IOException::class)
    private fun fetchResponse(url: String, forumStatus: ForumStatus?, client: OkHttpClient): Response {
        var url = url
        url = url.replace("postimg.org", "postimg.cc")
                .replace("&amp;", "&")
                .replace(" ", "%20")

        if (!url.startsWith("http")) {
            url = "http://$url"
        }

        val request = Request.Builder().url(url)

        if (forumStatus != null) {
            val cookie = forumStatus.getCookie()
            // The forum cookie goes only to the forum host or its subdomains, and never to URLs
            // containing the cloud host string.
            if (!url.contains("cloud.forumhub.example") && isForumHost(url, forumStatus.getUrl())) {
                request.addHeader("Cookie", cookie)
            }

            // The Referer is the forum URL, except for imgur, which gets none, and photobucket,
            // which gets its own site plus an authority header with the URL host.
            if (!url.contains("imgur.com")
                    && !url.contains("photobucket.com"))
                request.addHeader("Referer", forumStatus.getUrl())

            if (url.contains("photobucket.com")) {
                request.addHeader("Referer", "http://www.photobucket.com/")
                try {
                    val uri = URI.create(url)
                    if (!uri.host.isEmpty()) {
                        request.addHeader("authority", uri.host)
                    }
                } catch (e: Exception) {
                } // no authority header when the host can't be read
            }

            if (forumStatus.isRequestZip) {
                request.addHeader("Content-Encoding", "gzip")
            }
        }
        if(url.contains("monosnap.com")) {
            request.addHeader("Accept", "*/*")
        }else {
            request.addHeader("Accept", "image/*")
        }
        request.addHeader("Accept-Language", DeviceInfo.getDeviceLocal(AppConfig.instance.applicationContext))
        request.addHeader("Accept-Encoding", "identify")
        request.tag(model.imageUrl)
        val context = AppConfig.instance.applicationContext
        val versionName = AppUtil.getAppVersionName(context)
        // The order is: a user agent preference other than "0" wins; otherwise BYO builds choose
        // by forum status; otherwise a forum's own non-empty agent is used, then the helper's
        // agent or a desktop string, and only this last fallback can add the fromapp header.
        if (!Prefs.getUserAgentSetting(context).equals("0")) {
            request.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 6.0.1; Nexus 6 Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.83 Mobile Safari/537.36 ForumHub/$versionName")
        }else if (AppConfig.instance.isByo) {
            if (forumStatus == null) {
                request.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_1_3 like Mac OS X; fr-fr) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7E18 Safari/528.16")
            } else if (forumStatus.isAgent) {
                request.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_1_3 like Mac OS X; fr-fr) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7E18 Safari/528.16 BYO-4/$versionName")
            } else {
                request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36 BYO-4/$versionName")
            }
        } else if (forumStatus == null) request.addHeader(
            "User-Agent",
            "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_1_3 like Mac OS X; fr-fr) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7E18 Safari/528.16"
        ) else {
            val forum = forumStatus.melvodexForum
            if (forum != null && !StringUtils.isEmpty(forum.userAgent)) {
                request.addHeader("User-Agent", forum.userAgent)
            } else {
                if (forumStatus.isAgent) request.addHeader(
                    "User-Agent",
                    UserAgentHelper.getUserAgent(context)
                ) else request.addHeader(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36 ForumHub/$versionName"
                )
                if (AppCheck.isProboardsSite(context)) {
                    request.addHeader("fromapp", "forumhub")
                }
            }
        }

        // execute() blocks until the response arrives, and the caller must close the response.
        return client.newCall(request.build()).execute()
    }

    private fun isForumHost(url: String, forumUrl: String?): Boolean {
        val host = url.toHttpUrlOrNull()?.host ?: return false
        if (forumUrl.isNullOrEmpty()) return false
        val base = if (forumUrl.startsWith("http")) forumUrl else "http://$forumUrl"
        val forumHost = base.toHttpUrlOrNull()?.host?.removePrefix("www.") ?: return false
        return host == forumHost || host.endsWith(".$forumHost")
    }

    companion object {
        /**
         * Shared by every fetcher and synchronized for concurrent loads; this class never removes
         * entries.
         */
        val failedUrls: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    }
}
