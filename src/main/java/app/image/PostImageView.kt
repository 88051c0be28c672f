/*
 * A FrameLayout that shows one picture of a post, either an inline bbcode image or an attachment
 * card, and loads it through Glide at a size derived from the screen or the parent's width. The
 * constructor inflates one of two layouts, picks the image URL, marks known video thumbnails, and
 * appends an ImageBean for this view to the shared ImageBeanGroup so the gallery can list the
 * post's images in order. show() starts one load at a time, registering a progress callback with
 * ImageCache. GlideListener and ImageLoadCallback then update the progress bar on the UI thread
 * through weak references. hide() releases the image only after a successful load, and detaching
 * unregisters the progress callback.
 */
package app.image

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.avatar2.ImageCache
import app.click.PmClickListener
import app.GlideApp
import app.iap2.DialogClickListener
import app.topic2.DisplayableItem
import app.topic2.ImageBean
import app.topic2.ImageBeanGroup
import image.ImageRequest
import app.util.DebugLog
import app.util.DeviceInfo
import app.util.FileUtils
import app.util.StringUtils
import app.util.TimeFormatter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.melvodex.base.view.PercentWithTextPB
import com.melvodex.postlib.R
import com.melvodex.postlib.model.Attachment
import com.melvodex.postlib.model.BBcodeUtil
import com.melvodex.postlib.model.PostData
import com.selmemex.mobilesdk.ui.activity.ActionClickListener
import java.lang.ref.WeakReference

class PostImageView : FrameLayout, DisplayableItem {
    val bbElement: BBcodeUtil.BBElement?
    private val postData: ImageBeanGroup
    val forumId: Int
    private val container: View
    private val imageView: ImageView
    val progressBar: PercentWithTextPB
    val imageRequest: ImageRequest
    lateinit var imageInThread: ImageBean
    /**
     * Starts as a screen-based width and may be replaced in show() by the parent's content width.
     */
    private var imageWidth = 0
    /**
     * Fixed at construction as the screen height minus dimen_48.
     */
    private val imageHeight: Int
    var isDestroyed = false
    /**
     * Blocks duplicate Glide requests from repeated show() calls; both GlideListener callbacks
     * reset it.
     */
    var isLoading = false
    /**
     * Set only after a successful load. It decides whether show() resets the progress bar and
     * whether hide() clears the image.
     */
    private var isLoaded = false
    private var isVideo = false
    private val videoIcon: View

    constructor(
        context: Context,
        forumId: Int,
        bbElement: BBcodeUtil.BBElement?,
        attachment: Attachment?,
        pData: ImageBeanGroup,
    ) : super(context) {
        this.forumId = forumId
        this.bbElement = bbElement
        this.postData = pData
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Both layouts must provide the image, progress, videoIcon and container ids. Only the
        // attachment layout adds the name and size labels.
        if (attachment == null) {
            layoutInflater.inflate(R.layout.layout_post_image, this)
            imageView = findViewById(R.id.image)
            progressBar =
                findViewById(R.id.progress)
            videoIcon = findViewById(R.id.videoIcon)
            container = findViewById(R.id.container)
        } else {
            layoutInflater.inflate(R.layout.layout_post_attachment_image, this)
            imageView = findViewById(R.id.image)
            progressBar =
                findViewById(R.id.progress)
            videoIcon = findViewById(R.id.videoIcon)
            container = findViewById(R.id.container)
            val attachmenName = findViewById<TextView>(R.id.attachmenName)
            val attachmentSize = findViewById<TextView>(R.id.attachmentSize)
            // IMAGELINK attachments show the file name underlined in link colour with the size
            // hidden, and clicks on the name go to PmClickListener.
            if (null != bbElement && "IMAGELINK".equals(bbElement.type, ignoreCase = true)) {
                attachmentSize.visibility = GONE
                attachmenName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.link_blue
                    )
                )
                attachmenName.text = Html.fromHtml(
                    "<u>" + attachment.fileName + "</u>"
                )
                attachmenName.setOnClickListener(
                    PmClickListener(2, context, this)
                )
            } else {
                attachmenName.text = attachment.getFileName()
                attachmentSize.text = TimeFormatter.formatFileSize(
                    attachment.getFilesize().toLong()
                )
            }
        }
        if (parent is LinearLayout) {
            setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else if (parent is RelativeLayout) {
            setLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else if (parent is FrameLayout) {
            setLayoutParams(LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // These 800 px fallbacks apply when the context is not an Activity, so the screen size
        // cannot be read.
        var defaultScreenWidth = 800
        var defaultScreenHeight = 800
        if (context is Activity) {
            val screenSize = DeviceInfo.getScreenSize(context)
            defaultScreenWidth = screenSize[0]
            defaultScreenHeight = screenSize[1]
        }
        // Three horizontal dimensions are subtracted from the screen width; for example, a 1080 px
        // screen with dimensions of 30, 30 and 20 px gives 1000 px.
        imageWidth = defaultScreenWidth - context.resources.getDimensionPixelSize(R.dimen.dimen_14) - context.resources.getDimensionPixelSize(
            R.dimen.dimen_15
        ) - context.resources.getDimensionPixelSize(
            R.dimen.activity_lone_horizontal_margin
        )
        imageHeight =
            defaultScreenHeight - context.resources.getDimensionPixelSize(R.dimen.dimen_48)
        var imageUri = ""
        if (attachment != null) {
            // When the full image may be viewed, the full URL is preferred and the thumbnail is
            // the fallback; otherwise the order is reversed. If both are empty, the URI stays
            // empty.
            imageUri = if (attachment.isCanViewFullImage) {
                if (attachment.getUrl().isNotEmpty()) attachment.getUrl()
                else attachment.getThumbnail_url()
            } else {
                if (attachment.getThumbnail_url().isNotEmpty()) attachment.getThumbnail_url()
                else attachment.getUrl()
            }
        } else if (bbElement != null) {
            // IMAGELINK elements show their video thumbnail, while other elements use the element
            // value as the image URL.
            imageUri = if ("IMAGELINK".equals(bbElement.type, ignoreCase = true)) bbElement.youtubeThumbnail else bbElement.value
        }
        // Thumbnails of embedded videos are shown with a video icon
        if (imageUri
                .contains("pt.forumhost.example/vimeo.php?id=") || imageUri.contains("dailymotion.com/thumbnail/video") || imageUri.contains(
                "img.youtube.com/vi/"
            )
        ) {
            if (!imageUri.startsWith("http://") && !imageUri.startsWith("https://")) {
                imageUri = "http://$imageUri"
            }
            // Read only when the image is ready, to show the video icon over it.
            isVideo = true
        }
        imageRequest = ImageRequest(imageUri, forumId)
        imageInThread = ImageBean().apply {
            displayable = this@PostImageView
        }
        var otherBeanCount = 0
        for (bean in pData.imageBeansFinished) {
            if (imageInThread.displayable !is PostImageView) {
                otherBeanCount++
            }
        }
        if (bbElement != null && bbElement.description.isNotEmpty()) {
            // The alt text later becomes the message of showLinkDialog.
            imageInThread.alt = bbElement.description.replace("postimg.org", "postimg.cc")
        }
        imageInThread.path = imageRequest.url
        // The order is the number of beans already finished, less otherBeanCount. It is computed
        // before this bean is added, so the first image in a group gets 0.
        imageInThread.order = pData.imageBeansFinished.size - otherBeanCount
        pData.addImageBeanToFinished(imageInThread)
        imageView.setOnClickListener(ActionClickListener(this, 7))
    }

    override fun getDisplayedView(): View = this

    override fun show() {
        // A destroyed view never loads, and a load already in flight is not started twice.
        if (isDestroyed || isLoading) {
            return
        }
        isLoading = true
        // Only the first load shows the bar at 0%. After a hide of a loaded image, a new show
        // keeps the bar hidden.
        if (!isLoaded) {
            progressBar.visibility = VISIBLE
            progressBar.setPercent(0)
        }
        // The parent's width minus its horizontal padding is used only when positive, so before
        // layout (measured width 0) the screen-based width stays. For example, 1000 px with 20 px
        // padding on each side gives 960.
        val parentView = parent as? View
        parentView?.let { view ->
            val availableWidth = view.measuredWidth - view.paddingStart - view.paddingEnd
            if (availableWidth > 0) {
                imageWidth = availableWidth
            }
        }
        // The callback is keyed by the URL and this view's hashCode. ImageLoadCallback filters on
        // the same hash, and it is removed on failure or detach.
        ImageCache.registerCallback(imageRequest.url, hashCode(), ImageLoadCallback(this))
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                return
            }
        }
        // The decode size is capped at imageWidth by imageHeight, and a broken-image drawable is
        // shown if the load fails.
        GlideApp.with(this).load(imageRequest)
            .apply(
                RequestOptions().override(
                    imageWidth,
                    imageHeight
                )
            ).listener(GlideListener(this))
            .error(R.drawable.image_broken).into(imageView)
    }

    fun openGallery() {
        val intent = Intent()
        val bigImageList = ArrayList<String>()
        // Defaults to the bean's order, but becomes the position in the filtered list once this
        // view's own bean is found.
        var newIndex: Int = imageInThread.order
        for (i in 0 until postData.imageBeansFinished.size) {
            // Beans with no view or an empty path are skipped, so the position counts only listed
            // images. For example, beans [empty path, B, this] give the list [B, this] and
            // position 1.
            if (postData.imageBeansFinished[i].displayable == null || !StringUtils.isNotEmpty(postData.imageBeansFinished[i].path)) {
                continue
            }
            if (postData.imageBeansFinished[i].displayable == this) newIndex =
                bigImageList.size
            bigImageList.add(postData.imageBeansFinished[i].path)
        }
        intent.putExtra("data", bigImageList)
        intent.putExtra("melvodex_forum_id", forumId)
        intent.putExtra("position", newIndex)
        // The author's name is sent only when the group is a PostData.
        if (postData is PostData) {
            intent.putExtra(
                "auther_name", (postData as PostData).user.forumUserDisplayNameOrUserName
            )
        }
        // The intent is routed by a URI built from the package name plus the gallery host and path
        // strings.
        intent.data = Uri.parse(
            context.applicationContext.packageName + "://" + context.getString(
                R.string.router_gallery_host
            ) + context.getString(R.string.router_gallery_view_image_path)
        )
        context.startActivity(intent)
    }

    override fun hide() {
        // Clearing frees the loaded drawable. Because isLoaded stays true, a later show() reloads
        // without resetting the progress bar.
        if (isLoaded) {
            GlideApp.with(
                context
            ).clear(
                imageView
            )
        }
    }

    /**
     * The alt text is shown with two choices: follow the link, or view the image in the gallery.
     * Both listeners receive this view and code 2.
     */
    fun showLinkDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(imageInThread.alt).setPositiveButton(
            context.getString(R.string.image_follow_link), DialogClickListener(
                this, 2
            )
        ).setNegativeButton(
            context.getString(R.string.image_view_in_gallery),
            com.facebook.login.ViewInGalleryClickListener(
                this, 2
            )
        ).create().show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters by the same hashCode and URL used in show() so ImageCache stops calling back
        // into a detached view.
        ImageCache.CallbackRegistry.removeListener(hashCode(), imageRequest.url)
    }

    /**
     * Holds the view weakly so a pending Glide request does not keep it alive. If the view is
     * gone, both callbacks just return false.
     */
    private class GlideListener(postImageView: PostImageView) : RequestListener<Drawable> {
        private val viewRef: WeakReference<PostImageView> =
            WeakReference<PostImageView>(postImageView)

        override fun onLoadFailed(
            exception: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            val postImageView = viewRef.get()
            return if (postImageView != null) {
                val imageRequest = postImageView.imageRequest
                try {
                    // The cached file for this URL is deleted so a later attempt fetches it again.
                    // Any error here is only logged.
                    val file = FileUtils.getDiskCacheFile(postImageView.context, imageRequest.url)
                    file?.delete()
                } catch (e: Exception) {
                    DebugLog.logError(e)
                }
                // Cleared so that a later show() can retry the load.
                postImageView.isLoading = false
                val finalPostImageView: PostImageView = postImageView
                postImageView.post { finalPostImageView.progressBar.visibility = GONE }
                ImageCache.CallbackRegistry.removeListener(postImageView.hashCode(), imageRequest.url)
                // Returning false lets Glide go on to display the error drawable.
                false
            } else {
                false
            }
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            val postImageView = viewRef.get()
            return if (postImageView != null) {
                postImageView.isLoading = false
                // The state and visibility changes run on the view's UI thread, and the video icon
                // appears only for video thumbnails.
                postImageView.post {
                    postImageView.isLoaded = true
                    postImageView.progressBar.visibility = GONE
                    if (postImageView.isVideo) {
                        postImageView.videoIcon.visibility = VISIBLE
                    }
                }
                // Returning false lets Glide place the drawable into imageView itself.
                false
            } else {
                false
            }
        }
    }

    /**
     * Receives download progress from ImageCache, holding the view weakly in the same way
     * GlideListener does.
     */
    private class ImageLoadCallback(postImageView: PostImageView) : ImageCache.ImageCallback {
        private val viewRef: WeakReference<PostImageView> =
            WeakReference<PostImageView>(postImageView)

        override fun onProgress(hashCode: Int, progress: Int) {
            val postImageView = viewRef.get()
            if (postImageView != null) {
                val actualHashCode: Int = postImageView.hashCode()
                // Progress reported for another view registered under the same URL is ignored.
                if (actualHashCode == hashCode) {
                    postImageView.post {
                        // Values from 1 to 99 show the bar with that percent, while 0, 100 or more
                        // hide it. For example, 45 shows 45% and 100 hides the bar.
                        if (progress in 1..<100) {
                            postImageView.progressBar.visibility = VISIBLE
                            postImageView.progressBar.setPercent(progress)
                        } else {
                            postImageView.progressBar.visibility = GONE
                        }
                    }
                    return
                }
                return
            }
            return
        }
    }

    companion object {
        const val NO_INDEX = 0x0
    }
}
