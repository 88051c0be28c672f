/*
 * Downloads one attachment URL to a local file on the calling thread and reports through an RxJava
 * Emitter passed in as the untyped argument of call. It first builds request headers from the
 * forum state: a cookie only for same-host files, a referer, and a User-Agent picked from device,
 * build and forum settings. It then streams the response body to disk in 1024-byte chunks,
 * emitting integer percentages, and ends with onCompleted or onError. Streams are closed in
 * finally on every path.
 */
package app.attachment

import android.content.Context
import app.consent.config.AppCheck
import app.follow2.AppUtils
import app.util.AppUtil
import app.util.DebugLog
import app.util.StringUtils
import app.util.UserAgentHelper
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.engine.OkHttpClientWrapper
import com.zhy.http.okhttp.request.GetRequest
import app.config.AppConfig
import app.util.DeviceInfo
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.text.StringComparisons
import rx.Emitter
import rx.functions.Action1

class AttachmentDownloader(
    val fileUrl: String,
    val forumStatus: ForumStatus,
    val context: Context,
    val localUri: String,
    val minSize: Long
) : Action1<Any?> {

    /**
     * The argument must be an rx Emitter, as Observable.create supplies; anything else fails this
     * cast before any request is made.
     */
    override fun call(emitter: Any?) {
        val emitter = emitter as Emitter<Any?>
        val tag = "Download attach by custom downloader $fileUrl"
        val headers = HashMap<String?, String?>()
        // The headers map is passed here empty and filled in below; the request is only built and
        // executed later, inside the try block.
        val getRequest = GetRequest(fileUrl, tag, HashMap(), headers)

        // The forum cookie is attached only when the file's host matches the forum's host, so it
        // is not sent to other hosts.
        if (StringComparisons.areEqual(AppUtils.extractHost(forumStatus.url), AppUtils.extractHost(fileUrl))) {
            headers["Cookie"] = forumStatus.cookie
        }

        headers["Referer"] = AppUtils.normalizeHostUrl(forumStatus.url)
        val systemVersionRelease = AppUtil.getAppVersionName(context)

        // User-Agent priority: a device id other than "0" wins; otherwise a BYO build picks by
        // isAgent; otherwise the forum's own non-empty user agent; otherwise isAgent picks between
        // the helper's value and a desktop string. The fixed strings end with the app version
        // name.
        if (!DeviceInfo.getId(context).equals("0")) {
            headers["User-Agent"] = "Mozilla/5.0 (Linux; Android 6.0.1; Nexus 6 Build/MMB29K) AppleWebKit/537.36" +
                    " (KHTML, like Gecko) Chrome/47.0.2526.83 Mobile Safari/537.36 Melvodex/" + systemVersionRelease
        } else if (AppConfig.instance.isByo) {
            if (forumStatus.isAgent) {
                headers["User-Agent"] = "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_1_3 like Mac OS X;" +
                        " fr-fr) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7E18 Safari/528.16 BYO-4/" + systemVersionRelease
            } else {
                headers["User-Agent"] = "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) " +
                        "Chrome/46.0.2490.86 Safari/537.36 BYO-4/" + systemVersionRelease
            }
        } else {
            val melvodexForum = forumStatus.melvodexForum
            if (melvodexForum != null && !StringUtils.isEmpty(melvodexForum.userAgent)) {
                headers["User-Agent"] = melvodexForum.userAgent
            } else {
                headers["User-Agent"] = if (forumStatus.isAgent) {
                    UserAgentHelper.getUserAgent(context)
                } else {
                    "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) " +
                            "Chrome/46.0.2490.86 Safari/537.36 Melvodex/" + systemVersionRelease
                }
                // The fromapp header is added only in the fallback branch, where the forum has no
                // user agent of its own.
                if (AppCheck.isProboardsSite(context)) {
                    headers["fromapp"] = "melvodex"
                }
            }
        }

        var input: InputStream? = null
        var bis: FileOutputStream? = null

        try {
            val okHttpClient = OkHttpClientWrapper()
            val response = getRequest.build().execute(okHttpClient)

            // A missing body or a status outside 200–299 ends with onError before any file is
            // touched.
            if (response.body == null || !response.isSuccessful) {
                emitter.onError(RuntimeException("Network error"))
                return
            }

            val body = response.body
            val file = File(localUri)

            // An existing file is reused; FileOutputStream below truncates it before writing.
            if (!file.exists() && !file.createNewFile()) {
                emitter.onError(RuntimeException("Unknown error"))
                return
            }

            val originalSize = body!!.contentLength()
            input = body.byteStream()
            bis = FileOutputStream(file)
            var totalReadSize = 0L
            val bytesArray = ByteArray(1024)
            var bytesRead = 1
            // contentLength is -1 when unknown, so minSize is the floor for the percentage base.
            // Example: length 10000 and minSize 4096 give max 10000, and 2048 bytes read gives
            // progress 20.
            val max = originalSize.coerceAtLeast(minSize)
            var downloadProgress = 0

            while (input.read(bytesArray).also { bytesRead = it } != -1) {
                bis.write(bytesArray, 0, bytesRead)
                totalReadSize += bytesRead
                val progress = (totalReadSize * 100 / max).toInt()

                // Only jumps of more than 5 points are emitted: with max 10000, 1024-byte reads
                // give 10, 20, 30 and each is emitted, while a 512-byte read gives 5, which is
                // skipped.
                if (progress - downloadProgress > 5) {
                    downloadProgress = progress
                    emitter.onNext(downloadProgress)
                }
            }

            try {
                Thread.sleep(200)
            } catch (e: Exception) {
                DebugLog.logError(e)
            }

            // An empty body counts as failure: the created or truncated file is deleted and
            // onError is sent.
            if (totalReadSize > 0) {
                emitter.onCompleted()
            } else {
                file.delete()
                emitter.onError(RuntimeException("Network error"))
            }

            return
        } catch (e: Exception) {
            // Any exception from the request, the file or the stream is forwarded as onError.
            emitter.onError(e)
        } finally {
            // Each close has its own try, so a failure closing the input still lets the output
            // stream close.
            try {
                input?.close()
            } catch (e: Exception) {
                DebugLog.logError(e)
            }

            try {
                bis?.close()
            } catch (e: Exception) {
                DebugLog.logError(e)
            }
        }
    }
}
