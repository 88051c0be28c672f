/*
 * Adapter for the member list that shows UserBean items as person rows (view type 3) and leaves
 * loading and empty items to PlaceholderAdapter. Its mode, set by the fragment, picks how rows are
 * bound and whether the row button acts as an approve button. Clicks go through memberListener,
 * which is cast to MemberActionHandler to reach both the action and the owning fragment.
 */
package app.online;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.ForumActivity;
import app.feed.PlaceholderAdapter;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

public final class MemberListAdapter extends PlaceholderAdapter {

    public final ForumStatus forumStatus;
    public int mode;
    /**
     * Must be a MemberActionHandler, since both click handlers cast it; while it is null, clicks
     * do nothing.
     */
    public OnMemberActionListener memberListener;
    /**
     * Empty-state item set by the fragment's showMessage.
     */
    public app.feed.BaseFeedAdapter.EmptyItem emptyItem;

    public MemberListAdapter(ForumActivity activity, ForumStatus forumStatus) {
        super(activity, null);
        this.forumStatus = forumStatus;
    }

    /**
     * UserBean items get type 3, matched in onCreateViewHolder; every other item falls back to the
     * base adapter's types.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof UserBean) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonViewHolder) {
            // Modes map to bind's third argument: mode 0 passes 2, mode 1 passes 1 with the flag
            // true, mode 2 passes 3; any other mode skips binding.
            if (mode == 0) {
                ((PersonViewHolder) holder).bind((UserBean) getItems().get(position), forumStatus, 2, false);
            } else if (mode == 1) {
                ((PersonViewHolder) holder).bind((UserBean) getItems().get(position), forumStatus, 1, true);
            } else if (mode == 2) {
                ((PersonViewHolder) holder).bind((UserBean) getItems().get(position), forumStatus, 3, false);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (3 == viewType) {
            PersonViewHolder holder = new PersonViewHolder(inflater.inflate(R.layout.layout_person_item, parent, false));
            // Approve mode makes the button text only: no icon, APPROVE before the action and
            // APPROVED after it.
            if (mode == 1) {
                holder.followButton.showIcon = false;
                holder.followButton.iconView.setVisibility(View.GONE);
                holder.followButton.setDoneText("APPROVED");
                holder.followButton.setInitText("APPROVE");
            }
            // Listeners are attached once per created holder and read the position at click time,
            // so they follow the row the holder is bound to when tapped.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative position means the holder has left the adapter; the click is then
                    // ignored, as it is when no listener is set.
                    if (holder.getAdapterPosition() >= 0 && memberListener != null) {
                        if (mode == 1) { //approve
                            // In approve mode a button already in its done state (following true,
                            // shown as APPROVED) does nothing, so an approved user is not sent
                            // again.
                            if (!holder.followButton.following) {
                                UserBean item = (UserBean) getItem(holder.getAdapterPosition());
                                ((MemberActionHandler) memberListener).performAction(item);
                            }
                        } else {
                            UserBean item = (UserBean) getItem(holder.getAdapterPosition());
                            ((MemberActionHandler) memberListener).performAction(item);
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() >= 0 && memberListener != null) {
                        UserBean item = (UserBean) getItem(holder.getAdapterPosition());
                        MemberListFragment fragment = ((MemberActionHandler) memberListener).fragment;
                        // pending users in the moderation list get the approve dialog, others open the profile
                        if (fragment.type == 1 && !item.isApproved()) {
                            MemberListFragment.showApproveDialog(fragment, item);
                        } else {
                            MemberListFragment.openProfile(fragment, item);
                        }
                    }
                }
            });
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Has no methods; the adapter gets its behavior by casting to MemberActionHandler.
     */
    public interface OnMemberActionListener {
    }
}
