/*
 * Handles a link tap in a RelatedBlogAdapter row by comparing the post title with the blog's
 * stored postId. When postId is empty, a "?p=" address built from the CMS URL and replyText takes
 * its place. If they differ, it shows a cancellable spinner and resolves the title with
 * ShareLinkResolver on the io scheduler. The result goes to ShareLinkSubscriber on the main
 * thread, bound to the context's lifecycle. If they match, the title goes to q_2.I.
 */
package app.auth

import android.app.ProgressDialog
import app.ads.PostContentBuilder
import com.syledor.tapatalkpro.link.ShareLinkResolver
import com.melvodex.iap.R
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.util.ProgressHelper
import app.util.StringUtils
import app.text.LinkClickHandler

class ForumLinkClickListener(
    val owner: RelatedBlogAdapter,
    val item: PostContentBuilder
) : LinkClickHandler() {

    override fun onUrlClicked(url: String) {
        val token = item.postTitle
        var id = owner.blogData?.postId
        if (owner.blogData != null && StringUtils.isEmpty(id)) {
            // no stored link: build one from the CMS url
            val cmsUrl = owner.forumStatus.getCmsUrl(owner.context)
            val sb = StringBuilder("$cmsUrl")
            // A CMS URL ending in "/" gets "?p=42"; otherwise it gets "/?p=42".
            sb.append(if (cmsUrl.endsWith("/")) "?p=" else "/?p=")
            sb.append(owner.blogData?.replyText)
            id = sb.toString()
        }
        // The comparison ignores case, and an empty id always takes the resolver path.
        if (StringUtils.isEmpty(id) || !id!!.equals(token, ignoreCase = true)) {
            val progress = owner.context.resources.getString(R.string.loading)
            val progressId = ProgressHelper.connectingMessageId
            // The dialog is handed to ShareLinkSubscriber along with the owner.
            val dialog = ProgressDialog(owner.context)
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog.setMessage(progress)
            dialog.setCancelable(true)
            dialog.isIndeterminate = true
            dialog.show()
            kotlin.jvm.internal.n_2.toIntOrZero(owner.forumStatus.forumId)
            ShareLinkResolver.resolve(owner.context, token, null, true).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).compose(owner.context.bindToLifecycle())
                .subscribe(ShareLinkSubscriber(owner, dialog))
        } else {
            kotlin.reflect.q_2.I(owner.context, token)
        }
    }
}
