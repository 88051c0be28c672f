/*
 * Handles clicks on the welcome card's more-action icon. In a ForumActivity whose forum the user
 * owns or administers, it opens a popup with dismiss and edit items. Dismiss reports
 * ForumFeedWelcomeMessageCard_MoreAction to the FeedActionHandler, and edit opens
 * ManageGroupActivity for the forum. In every other case that MoreAction report is sent at once
 * without a menu.
 */
package app.feed.cards;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.ForumActivity;
import app.feed.FeedActionHandler;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.createforum.ManageGroupActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

public final class WelcomeMoreClickListener implements View.OnClickListener {;
    public final WelcomeMessageViewHolder holder;
    public final View anchorView;
    public final FeedActionTarget callback;

    public WelcomeMoreClickListener(WelcomeMessageViewHolder viewHolder, View view, FeedActionHandler feedActionHandler) {
        this.holder = viewHolder;
        this.anchorView = view;
        this.callback = feedActionHandler;
    }

    @Override
    public final void onClick(View view) {
            WelcomeMessageViewHolder viewHolder = this.holder;
            View anchorView = this.anchorView;
            // A holder with no adapter position is no longer bound to an item, so the click is
            // ignored.
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
                    if (anchorView.getContext() instanceof ForumActivity) {
                final ForumStatus forumStatus = ((ForumActivity)anchorView.getContext()).getForumStatus();
                // && binds tighter than ||, so the menu opens for the forum owner or for a
                // logged-in user whose type is "admin" in any letter case; a null forumStatus
                // skips the menu.
                if (forumStatus != null && ("admin".equalsIgnoreCase(forumStatus.getUserType()) && forumStatus.isLogin() || forumStatus.melvodexForum.isOwner())) {
                    // The popup anchors on the holder's moreActionIcon, while the permission check
                    // reads the anchor view's context.
                    PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), viewHolder.moreActionIcon);
                    popupMenu.getMenuInflater().inflate(R.menu.welcome_message_pop_up, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem menuItem) {
                            int i = menuItem.getItemId();
                            if (i == R.id.dismiss) {
                                FeedActionTarget callback = WelcomeMoreClickListener.this.callback;
                                if (callback != null) {
                                    FeedActionHandler recyclerAdapter = (FeedActionHandler)callback;
                                    CardActionName forumfeedwelcomemessage_MoreAction = CardActionName.ForumFeedWelcomeMessageCard_MoreAction;
                                    // The position is read when the menu item is chosen, not when
                                    // the icon was clicked.
                                    int n = holder.getAdapterPosition();
                                    recyclerAdapter.onItemAction(forumfeedwelcomemessage_MoreAction, n);
                                }
                            } else if (i == R.id.edit_welcome_message) {
                                Activity activity = (Activity)anchorView.getContext();
                                // forumStatus is captured from the enclosing click, so the id
                                // belongs to the forum checked above.
                                Integer melvodexForumId = forumStatus.getId();
                                int[] itemIds = ManageGroupActivity.itemIds;
                                Intent intent = new Intent(activity, ManageGroupActivity.class);
                                // ManageGroupActivity receives the forum id under
                                // "melvodex_forum_id".
                                intent.putExtra("melvodex_forum_id", melvodexForumId);
                                activity.startActivity(intent);
                            }
                            // Returning true marks every menu click as handled, including items
                            // matching neither id.
                            return true;
                        }
                    });
                    popupMenu.show();
                    return;
                }
            }
            // Reached when the context is not a ForumActivity, forumStatus is null, or the user is
            // neither owner nor admin; the same MoreAction is reported without a menu.
            FeedActionTarget callback = this.callback;
            if (callback != null) {
                FeedActionHandler recyclerAdapter = (FeedActionHandler)callback;
                CardActionName forumfeedwelcomemessage_MoreAction = CardActionName.ForumFeedWelcomeMessageCard_MoreAction;
                int n = holder.getAdapterPosition();
                recyclerAdapter.onItemAction(forumfeedwelcomemessage_MoreAction, n);
            }
        }
}
