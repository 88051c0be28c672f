/*
 * Shows a single picked image or video full screen and returns it, optionally cropped, to the
 * fragment that launched it. The Launcher companion packs the image, crop flag and mode into the
 * intent. onCreate reads them back, picks a video, crop or zoomable image view and shows or hides
 * the edit bar. The options menu built from the mode ends the screen with a result, and an
 * external edit comes back through onActivityResult, which updates the image and posts an event.
 */
package com.syledor.tapatalkpro.photo_selector

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base2.BaseActivity
import cache.CacheDirectories
import media.FilePathResolver
import app.follow2.ThemeUtil
import com.bumptech.glide.Glide
import app.util.RequestParams
import app.util.StringUtils
import app.util.ToastUtils
import com.github.chrisbanes.photoview.PhotoView
import com.syledor.tapatalkpro.activity.R
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream

class PreviewImageActivity : BaseActivity() {
    enum class Mode {
        PREVIEW, UPLOAD, DELETE,
    }

    /**
     * Read from the intent in onCreate, and cropping or editing changes its path and URIs in
     * place.
     */
    lateinit var image: Image
    /**
     * Cleared in onCreate on the image path when the crop view is skipped, and the send action
     * crops only while it is true.
     */
    var cropMode: Boolean = false
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Decides which menu action appears and whether editing is offered.
     */
    var mode = Mode.UPLOAD

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtil.applyActivityTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(com.melvodex.volvocarsclub.R.layout.activity_preview_image)

        setupToolbar(findViewById(com.melvodex.volvocarsclub.R.id.toolbar))
        toolbar.setBackgroundResource(com.melvodex.volvocarsclub.R.color.translucent_background_30)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        image = intent.getSerializableExtra("image") as Image
        mode = intent.getSerializableExtra("mode") as Mode
        cropMode = intent.getBooleanExtra("crop", false)

        // An image without a path cannot be shown or edited, so the screen closes with a message
        // before any view work.
        if (StringUtils.isEmpty(image.path)) {
            ToastUtils.show(this, getString(com.melvodex.iap.R.string.wrong_image_path))
            finish()
            return
        }

        // Videos load into the photo view with zoom off and get a play icon that opens an external
        // viewer with read access to the local URI.
        if (kotlin.text.StringComparisons.startsWith(image.mimeType, "video", false)) {
            Glide.with(this).load(image.localUri)
                .into(findCachedView(R.id.imageView) as PhotoView)
            (findCachedView(R.id.imageView) as PhotoView).setZoomable(false)
            (findCachedView(R.id.videoIcon) as ImageView).setVisibility(View.VISIBLE)
            (findCachedView(R.id.videoIcon) as ImageView).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(image.localUri, image.mimeType)
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        } else {

            (findCachedView(R.id.videoIcon) as ImageView).setVisibility(View.GONE)

            // The edit intent targets the file path, and the bottom bar is shown only if some
            // installed app can handle it.
            val shareIntent = Intent(Intent.ACTION_EDIT)
            shareIntent.setDataAndType(Uri.fromFile(File(image.path)), "image/*")
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            (findCachedView(R.id.bottomBar) as FrameLayout).setVisibility(
                if (shareIntent.resolveActivity(packageManager) != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )



            (findCachedView(R.id.edit) as TextView).setOnClickListener {
                startActivityForResult(shareIntent, 1)
            }

            // The edit button and bottom bar are hidden in UPLOAD and PREVIEW modes and for GIFs;
            // otherwise they keep the state set above.
            if (mode == Mode.UPLOAD || mode == Mode.PREVIEW) {
                (findCachedView(R.id.edit) as TextView).setVisibility(View.GONE);
                (findCachedView(R.id.bottomBar) as FrameLayout).setVisibility(View.GONE);
            } else if (kotlin.text.StringComparisons.startsWith(image.mimeType, "image/gif", false)) {
                (findCachedView(R.id.edit) as TextView).setVisibility(View.GONE);
                (findCachedView(R.id.bottomBar) as FrameLayout).setVisibility(View.GONE);
            }

            // Cropping needs both the crop flag and UPLOAD mode and skips GIFs. The crop view gets
            // a fixed 1:1 frame, the photo view is hidden, and onCreate returns with the crop view
            // showing.
            if (cropMode && mode == Mode.UPLOAD) {
                if (!kotlin.text.StringComparisons.startsWith(image.mimeType, "image/gif", false)) {
                    (findCachedView(R.id.cropImageView) as CropImageView).apply {
                        setAspectRatio(1, 1)
                        setFixedAspectRatio(true)
                        (findCachedView(R.id.imageView) as PhotoView).setVisibility(View.GONE)
                        (findCachedView(R.id.cropImageView) as CropImageView).setImageUriAsync(image.localUri)
                    }
                    return
                }
            }
            (findCachedView(R.id.cropImageView) as CropImageView).setVisibility(View.GONE)
            Glide.with(this).load(image.localUri)
                .into(findCachedView(R.id.imageView) as PhotoView)
            cropMode = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item 110 (send) appears only in UPLOAD mode and item 6 (delete) only in DELETE mode,
        // while PREVIEW adds no action.
        when (mode) {
            Mode.UPLOAD -> {
                menu.add(110, 110, 0, com.melvodex.iap.R.string.conversation_send_button)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            Mode.DELETE -> {
                menu.add(110, 6, 0, com.melvodex.iap.R.string.delete_reason_dialog_title)
                    .setIcon(com.melvodex.volvocarsclub.R.drawable.bubble_delete_dark)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            else -> {}
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            110 -> {
                val intent = Intent()
                // A crop view with no cropped bitmap makes the tap a no-op and leaves the screen
                // open.
                if (cropMode) {
                    val cropImageView =
                        findCachedView(R.id.cropImageView) as CropImageView?
                    val croppedImage =
                        cropImageView!!.croppedImage ?: return true
                    // The output format follows the MIME type: png gives PNG, webp gives WEBP and
                    // anything else JPEG, written at quality 100.
                    var format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG;
                    if (kotlin.text.SubstringSearch.contains(image.mimeType, "png", true)) {
                        format = Bitmap.CompressFormat.PNG
                    } else if (kotlin.text.SubstringSearch.contains(image.mimeType, "webp", true)) {
                        format = Bitmap.CompressFormat.WEBP
                    }
                    val file: File =
                        CacheDirectories.getCacheDirectory(
                            CacheDirectories.instance,
                            this,
                            "upload_caches"
                        )
                    // The name is upload_ plus the int hash of the current time in milliseconds,
                    // placed in the upload_caches cache directory.
                    val file1 = File(file, "upload_" + System.currentTimeMillis().hashCode())
                    file1.createNewFile()
                    val fout = FileOutputStream(file1)
                    croppedImage.compress(format, 100, fout)
                    fout.close()
                    croppedImage.recycle()
                    // All four location fields point at the new file, so the caller receives the
                    // cropped copy rather than the source.
                    image.uri = Uri.fromFile(file1).toString()
                    image.localUri = Uri.fromFile(file1)
                    image.path = file1.path
                    image.loadPath = "file://${file1.path}"
                    intent.putExtra("image", image)
                } else {
                    intent.putExtra("image", image)
                }
                setResult(RESULT_OK, intent)
                finish()
            }

            // Delete returns RESULT_OK with no image extra.
            6 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the edit intent started from the edit button, and the returned data
        // URI is resolved to a file path.
        if (requestCode == 1 && data != null) {
            val originImage = image
            var uri = data.data
            val path = FilePathResolver.getPath(this, uri)
            image.path = (path)
            image.loadPath = ("file://$path")
            // A media scan broadcast for the new path lets other apps see the edited file.
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = Uri.fromFile(File(path))
            this.sendBroadcast(intent);
            Glide.with(this)
                .load(uri).into(findCachedView(R.id.imageView) as PhotoView)

            // The event carries the image object and a clone taken after the path update.
            val editImage = image.clone()
            val requestParams = RequestParams("eventname_edit_image")
            requestParams.put(originImage, "origin_image")
            requestParams.put(editImage, "edit_image")
            kotlin.reflect.q_2.postEvent(requestParams)
        }
    }

    /**
     * Returns the view for an id and stores each one found; a missing view is not stored, so it is
     * searched again on the next call.
     */
    fun findCachedView(i: Int): View? {
        var currentView = viewCache[i];
        if (currentView == null) {
            currentView = findViewById(i);
            if (currentView != null) {
                viewCache[i] = currentView;
            }
        }
        return currentView;
    }


    /**
     * Entry points for opening the screen from a fragment. The extras written here are the ones
     * onCreate reads, and the result comes back to the fragment under the given request code.
     */
    companion object Launcher {
        /**
         * Both four-argument entry points end in UPLOAD mode.
         */
        @JvmStatic
        fun start(fragment: Fragment, image: Image, requestCode: Int, crop: Boolean) {
            Launcher.launch(
                fragment,
                image,
                requestCode,
                crop
            )
        }

        @JvmStatic
        fun launch(fragment: Fragment, image: Image, requestCode: Int, crop: Boolean) {
            Launcher.launch(
                fragment,
                image,
                requestCode,
                crop,
                Mode.UPLOAD
            )
        }

        @JvmStatic
        fun launch(
            fragment: Fragment,
            image: Image,
            requestCode: Int,
            crop: Boolean,
            mode: Mode
        ) {
            // Throws if the fragment is not attached to an activity.
            val activity = fragment.activity!!
            val intent = Intent()
            intent.setClass(activity, PreviewImageActivity::class.java)
            intent.putExtra("image", image)
            intent.putExtra("crop", crop)
            intent.putExtra("mode", mode)
            fragment.startActivityForResult(intent, requestCode)
        }
    }




}
