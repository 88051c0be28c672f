/*
 * Turns link parameters into a LinkInfo for an RxJava subscriber along one of four paths. A link
 * that needs a redirect is sent to a redirect endpoint. Otherwise a known forum id is looked up in
 * ForumManager or fetched by id, and a forum URL is reduced to a host key and fetched by host.
 * Anything else is emitted unchanged at once. The first three paths hand their results to callback
 * objects built with the subscriber.
 */
package com.syledor.tapatalkpro.link

import app.forum.ForumManager
import deeplink.LinkInfo
import deeplink.LinkParams
import app.util.StringUtils
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.action.ForumListAction
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLEncoder
import java.util.ArrayList
import rx.Observable
import rx.Subscriber

class UrlResolver(@JvmField val linkSource: ShareLinkResolver, @JvmField val params: LinkParams) :
    Observable.OnSubscribe<LinkInfo> {
    override fun call(subscriber: Subscriber<in LinkInfo>) {
        val context = ForumLinkContext(linkSource.context)
        val appContext = linkSource.context
        if (params.needRedirect) {
            val url = params.linkUrl
            // A null forum id counts as 0, which leaves the fid parameter off the request.
            val forumId = if (params.forumId == null) 0 else kotlin.jvm.internal.n_2.toIntOrZero(params.forumId)
            val callback = ResolveCallback(this, subscriber)
            // The link is URL-encoded into the url parameter, and an empty link or an encoding
            // failure falls back to the bare endpoint; with link a b and forum 7 the query becomes
            // url=a+b&fid=7.
            val redirectUrl = if (!StringUtils.isEmpty(url)) {
                try {
                    "https://apis.forumhub.example/api/redirect?url=" + URLEncoder.encode(url, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    "https://apis.forumhub.example/api/redirect"
                }
            } else {
                "https://apis.forumhub.example/api/redirect"
            }
            // The fid is appended with "&" when the base URL already has a query, else with "?".
            val requestUrl = if (forumId != 0) redirectUrl + (if (redirectUrl.contains("?")) "&" else "?") + "fid=" + forumId else redirectUrl
            OkTkAjaxAction(context.appContext).request(requestUrl, ForumLookupCallback(context, callback))
        } else {
            if (!StringUtils.isEmpty(params.forumId)) {
                val result = LinkInfo()
                appContext.getApplicationContext()
                val forumId = params.forumId
                val callback = ForumResultForwarder(this, result, subscriber)
                val idList = android.support.v4.media.session.f_2.listOf(forumId) as ArrayList<String>
                // A cached forum is forwarded directly, skipping the network fetch by id.
                val forum: MelvodexForum? = ForumManager.ForumManagerHolder.instance.getForum(forumId)
                if (forum != null) {
                    callback.onForumResult(forum)
                } else {
                    ForumListAction(appContext).fetchForums(idList, null, FirstForumResultB(callback))
                }
            } else if (!StringUtils.isEmpty(params.forumUrl) && params.type != 9) {
                // Type 9 skips this host lookup and falls through to the unchanged emit below.
                val result = LinkInfo()
                val applicationContext = appContext.getApplicationContext()
                var url = params.forumUrl
                val callback = ForumFallbackForwarder(this, result, subscriber)
                if (url.startsWith("forumhub://")) {
                    url = url.replace("com.syledor.tapatalkpro.activity", "").replace("forumhub://", "http://")
                        .replace("\\s*".toRegex(), "")
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url
                }
                val hosts: ArrayList<String?>
                try {
                    val uri = URI.create(url)
                    val host = uri.host
                    // For URLs containing the hub domain, the key is host plus path rather than
                    // host alone.
                    val forumHost = if (url.contains("www.forumhub.example")) uri.host + uri.path else host
                    hosts = ArrayList()
                    hosts.add(forumHost)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onForumResult(null)
                    return
                }
                ForumListAction(applicationContext).fetchForums(null, hosts, FirstForumResultA(callback))
            } else {
                // Emits the params unchanged and completes synchronously.
                val result = LinkInfo()
                result.params = params
                subscriber.onNext(result)
                subscriber.onCompleted()
            }
        }
    }
}
