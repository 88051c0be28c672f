/*
 * Dispatches a view click to one of several screens, with the int type choosing how data is cast
 * and what runs. The type and data must be paired when the listener is built; a mismatched pair
 * fails with a ClassCastException at click time. The screens cover vendor disclosures, new topic
 * creation, GIF search, onboarding login, attachments, a forum follow tip and publisher switching.
 */
package app.listener

import android.app.AlertDialog
import android.view.View
import app.consent.ui.PublisherListener
import app.forum.actions2.FeedMoreActionAdapter
import app.onboarding3.OnboardingFragment
import app.sytaria.DialogItemAction
import app.sytaria.SytariaFragment
import app.thread.ThreadFragment
import com.selmemex.mobilesdk.ui.fragment.VendorsDetailsScreen
import com.syledor.tapatalkpro.activity.forum.newtopic.SearchGifActivity
import com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp
import com.melvodex.base.analytics.MelvodexTracker
import app.util.DeviceInfo

class ClickDispatcher(
    @JvmField val data: Any?,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Types 0 to 5 select fixed branches, and every other value falls through to the publisher
        // branch.
        when (type) {
            0 -> (data as VendorsDetailsScreen).toggleDisclosureList()
            1 -> {
                val fragment = data as SytariaFragment
                // When polls are allowed, a dialog lists the topic actions and hands each tap to
                // DialogItemAction with code 0; otherwise new topic handling starts directly.
                if (fragment.canCreatePoll) {
                    val newTopicActions = FeedMoreActionAdapter(fragment.activity)
                    val dialog = AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.sytaria.getName())
                        .setAdapter(newTopicActions, DialogItemAction(fragment, newTopicActions, 0))
                        .create()
                    dialog.show()
                } else {
                    fragment.handleNewTopic()
                }
            }
            2 -> (data as SearchGifActivity).searchInput.setText("")
            3 -> {
                val fragment = data as OnboardingFragment

                // The analytics event is logged before login starts, so it is recorded even if
                // login then fails.
                MelvodexTracker.getInstance().logEventValue("ob_welcome_click_start", "Type", "LoginGG")
                fragment.resultHandler.startGoogleLogin()
            }
            4 -> (data as AttachmentViewImp).presenter.handleClick()
            5 -> {
                val fragment = data as ThreadFragment
                fragment.followForumCardView.setVisibility(View.GONE)
                fragment.topShadow.setVisibility(View.GONE)
                // Builds the key from the forum id, so each forum keeps its own dismissal time.
                DeviceInfo.saveTimeMillis(
                    fragment.activity,
                    "last_dismiss_forum_follow_tip_time_mills_" + fragment.forumStatus.getId()
                )
                // Turning the tip off after hiding the card and shadow keeps the tip from showing
                // again on this screen.
                fragment.followTipBehavior.isTipEnabled = false
            }
            else -> (data as PublisherListener).onPublisherSwitchClick()
        }
    }
}
