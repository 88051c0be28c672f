/*
 * Handles a dialog button click according to a type code. Code 0 dismisses the dialog and confirms
 * a purchase, and code 1 dismisses it and ends the thread fragment's action mode. Any other code
 * opens the link behind a post image. The target is cast to the class its type expects, so type
 * and target must be passed in matching pairs.
 */
package app.iap2

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.config.AppConfig
import app.image.PostImageView
import app.link.UrlParams
import app.thread.ThreadFragment
import app.util.DebugLog
import app.util.ForumRegistry
import java.net.URLEncoder

class DialogClickListener(
        val target: Any?,
        val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val confirmer = target as PurchaseConfirmer
                dialog.dismiss()
                confirmer.onConfirmed()
            }
            1 -> {
                val fragment = target as ThreadFragment
                dialog.dismiss()
                if (fragment.actionMode != null) {
                    fragment.actionMode!!.finish()
                }
            }
            else -> {
                val imageView = target as PostImageView
                // Nothing happens unless the registry has a status for the image's forum.
                if (ForumRegistry.InstanceHolder.INSTANCE.getForumStatus(imageView.forumId) != null) {
                    val url = imageView.imageInThread.path
                    if (!url.contains("/redirect.php?")) {
                        // All quotes are removed, and a leading = is removed before trimming, so
                        // in " =x" the = stays because the space comes first.
                        var url = Regex("\"").replace(url, "")
                        url = Regex("^=").replace(url, "")
                        var start = 0
                        var end = url.length - 1
                        var f = false
                        // Skips characters at or below space from the start, then from the end,
                        // like String.trim; an all-blank string leaves start past end and yields
                        // an empty string.
                        while (start <= end) {
                            val match = url[if (!f) start else end] <= ' '
                            if (!f) {
                                if (!match) {
                                    f = true
                                } else {
                                    start++
                                }
                            } else {
                                if (!match) {
                                    break
                                }
                                end--
                            }
                        }
                        url = url.subSequence(start, end + 1).toString()
                        val scheme = "http://"
                        if (!url.startsWith(scheme)) {
                            if (!url.startsWith("https://")) {
                                url = scheme + url
                            }
                        }
                        val params = UrlParams.parse(url)
                        val intent: Intent
                        // Links without a tid or pid query parameter go through a redirect address
                        // that carries the app id, the forum id and the URL-encoded link. Links
                        // with either parameter are opened directly and marked as coming from this
                        // app.
                        if (!params.containsKey("tid") && !params.containsKey("pid")) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                                    StringBuilder("http://links.example/redirect.php?app_id=")
                                            .append(AppConfig.instance.getAppId())
                                            .append("&fid=")
                                            .append(imageView.forumId)
                                            .append("&url=")
                                            .append(URLEncoder.encode(url)).toString()))
                        } else {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.putExtra("isfromourapp", true)
                        }
                        // If no activity can handle the intent, or any other error occurs, it is
                        // only logged.
                        try {
                            imageView.context.startActivity(intent)
                        } catch (e: Exception) {
                            DebugLog.logError(e)
                        }
                    } else {
                        // Paths that already contain the redirect script are passed on unchanged,
                        // together with the view's context.
                        kotlin.reflect.q_2.I(imageView.context, url)
                    }
                }
            }
        }
    }
}
