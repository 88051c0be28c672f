/*
 * Handles clicks for several unrelated targets in one listener. The constructor's kind chooses a
 * branch, and the target is cast to that branch's type, throwing ClassCastException on a mismatch.
 * Kinds 0 to 6 match exactly, and any other kind treats the target as a ConfirmDialog.
 */
package com.selmemex.mobilesdk.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import app.card.UniversalCardView
import com.selmemex.mobilesdk.ui.fragment.VendorsDetailsScreen
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import privacy.dialog.ConfirmDialog
import app.directory.feed.TrendingForumViewHolder
import java.io.File
import app.forum.login.ForumLoginManager
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import app.thread.ThreadFragment
import app.thread.ThreadRefreshCallback

/**
 * Shared click listener; [kind] selects what is done with [target].
 */
class ItemClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as ParentHomeScreen).showDenyAllDialog()
            1 -> (target as VendorsDetailsScreen).onBackClick()
            2 -> {
                val t = target as TrendingForumViewHolder;
                val listener = t.listener
                // A missing listener makes the click a no-op; the card action gets no card data,
                // only the holder's adapter position.
                if (null != listener) listener.onCardAction(null, null, t.adapterPosition)
            }

            3 -> {
                val t = (target as ThreadFragment)
                // A logged-in user skips login, and so does a guest when guest replies are enabled
                // and the topic accepts them. A logged-in user on a topic that refuses replies
                // gets no action.
                if (t.forumStatus.isLogin || (t.forumStatus.isEnableGuestReplyPost && t.topic.isCanReply)) {
                    if (t.topic.isCanReply) {
                        t.openReplyEditor()
                    }
                    return
                }
                ForumLoginManager(t.activity).login(
                    t.forumStatus, ThreadRefreshCallback(
                        t
                    )
                )
            }

            4 -> {
                val t = (target as PreviewImageActivity)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(
                    Uri.fromFile(File(t.image.getPath())),
                    t.image.getMimeType()
                )
                // A chooser with no title lets the user pick which app views the file, identified
                // by its path and mime type.
                t.startActivity(Intent.createChooser(intent, null))
            }

            5 -> (target as UniversalCardView).openLink()
            6 -> PNAPIContentInfoView.b(target as PNAPIContentInfoView, v)
            else -> {
                val t = (target as ConfirmDialog);
                // The dialog is dismissed before the optional confirm callback runs.
                t.dismiss()
                val listener = t.listener
                if (null != listener) listener.onConfirm()
            }
        }
    }
}
