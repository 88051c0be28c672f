/*
 * Action menu for one favorites row, shown as an AlertDialog whose rows come from menuItems. The
 * caller sets item, listener, position, context and view before the dialog is created.
 * onCreateDialog decides which action keys apply, MenuAdapter renders each key as an icon and
 * title, and onClick maps the chosen index back to the same key. Unfollowing goes through a second
 * confirmation dialog whose Yes button hands the row to MenuActionClickListener.
 */
package app.favorites;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.follow2.ThemeUtil;
import app.util.DimenUtils;
import app.util.ForumRegistry;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.util.ArrayList;

public class ForumMenuDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {



    /**
     * The row's data; share, unfollow and the move actions act only when it is a MelvodexForum.
     */
    public Object item;
    /**
     * Receives the chosen actions. Actions that need ForumListCallbacks are skipped when it is
     * only an ItemActionCallbacks.
     */
    public ItemActionCallbacks listener;
    public int position;
    /**
     * Used to build both dialogs, look up strings and start the share chooser, so it must be set
     * before onCreateDialog runs.
     */
    public Context context;

    static final String ACTION_UNFOLLOW = "delete";
    private static final String ACTION_ADD_MORE = "addmore";
    static final String ACTION_MOVE_TO_TOP = "move_to_top";
    static final String ACTION_MOVE_TO_END = "move_to_end";
    static final String ACTION_SHARE = "share";
    static final String ACTION_EXPAND = "expand";
    static final String ACTION_COLLAPSE = "collapse";
    static final String ACTION_LEAVE_GROUP = "leave";
    /**
     * Passed unchanged to onItemRemoved when an unfollow is confirmed.
     */
    public View view;

    /**
     * Action keys in display order. The adapter and onClick both index into this list, so a dialog
     * row resolves to the key added at that index.
     */
    public ArrayList<String> menuItems = new ArrayList<>();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked row's index in MenuAdapter, which is also the key's index in
        // menuItems.
        switch (menuItems.get(which)) {
            // Move to top reports through onForumAdded and move to end through onForumUpdated,
            // each with the row position.
            case ACTION_MOVE_TO_TOP:
                if (listener instanceof ForumListCallbacks) {
                    if (item instanceof MelvodexForum) {
                        ((ForumListCallbacks) listener).onForumAdded((MelvodexForum) item, position);
                    }
                }
                break;
            case ACTION_MOVE_TO_END:
                if (listener instanceof ForumListCallbacks) {
                    if (item instanceof MelvodexForum) {
                        ((ForumListCallbacks) listener).onForumUpdated((MelvodexForum) item, position);
                    }
                }
                break;
            case ACTION_SHARE:
                if (item instanceof MelvodexForum) {
                    // The shared text is a forum link ending in this forum's numeric id, and the
                    // chooser is titled with the share string.
                    String forumId = String.valueOf(((MelvodexForum) item).getId());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://www.forumhub.example/forum/" + forumId);
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
                }
                break;
            // Both keys make the same onGroupClick call with position and item, so the call itself
            // does not carry which direction was chosen.
            case ACTION_EXPAND:
            case ACTION_COLLAPSE:
                if (listener instanceof ForumListCallbacks) {
                    ((ForumListCallbacks) listener).onGroupClick(position, item);
                }
                break;
            case ACTION_ADD_MORE:
                listener.openSearch();
                break;
            case ACTION_UNFOLLOW:
            // Leave and unfollow both go through the same confirmation dialog.
            case ACTION_LEAVE_GROUP:
                if (item instanceof MelvodexForum) {
                    unFollow((MelvodexForum) item);
                }
                break;

        }
    }

    /**
     * Asks for confirmation with the forum name in the title. Yes hands the row to
     * MenuActionClickListener, which calls onItemRemoved; No only dismisses.
     */
    private void unFollow(MelvodexForum forum) {
        Context context = this.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = context.getString(R.string.unfollow_title, forum.getName());
        builder.setTitle(message);
        builder.setPositiveButton(context.getString(R.string.yes), new MenuActionClickListener(this));
        builder.setNegativeButton(context.getString(R.string.no), new DismissClickListener());

        ForumStatus forumStatus = ForumRegistry.Holder.INSTANCE.getStatus(forum.getId());
        // The extra leave message appears only when isTtgStageOver1 holds and the registry has a
        // logged-in status for this forum. A missing status skips it.
        if (forum.isTtgStageOver1() && (null != forumStatus && forumStatus.isLogin())) {
            //show leave tip
            builder.setMessage(context.getString(R.string.leave_forum_tip));
        }
        builder.create().show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-forum item leaves the title empty and rules out the unfollow action.
        MelvodexForum melvodexForum = item instanceof MelvodexForum ? ((MelvodexForum) item) : null;
        String title = melvodexForum == null ? "" : melvodexForum.getName();

        if (listener instanceof ForumListCallbacks) {
            // Move to top is offered only when isFirstItem is false, and move to end only when
            // isLastItem is false.
            if (!((ForumListCallbacks) listener).isFirstItem(position)) {
                menuItems.add(ACTION_MOVE_TO_TOP);
            }
            if (!((ForumListCallbacks) listener).isLastItem(position)) {
                menuItems.add(ACTION_MOVE_TO_END);
            }

            // Only draggable rows get a toggle, and it offers the opposite of the group's current
            // state.
            if (((ForumListCallbacks) listener).canDrag(position)) {
                if (((ForumListCallbacks) listener).isGroupExpanded(position)) {
                    menuItems.add(ACTION_COLLAPSE);
                } else {
                    menuItems.add(ACTION_EXPAND);
                }
            }
        }
        menuItems.add(ACTION_SHARE);


        // && binds tighter than ||, so isTtm alone qualifies; otherwise the user must be neither
        // owner nor SSO admin and isTtgStageOver1 must hold. Example: a forum at position 0 that
        // is not last, draggable and collapsed, with a non-owner, non-admin user past stage 1,
        // yields move_to_end, expand, share, delete.
        if (melvodexForum != null &&
                (!melvodexForum.isOwner()//not the forum owner
                        && melvodexForum.getSsoStatus() != SsoStatus.ErrorStatus.SSO_SUCCESS_ADMIN//not a forum admin
                        && melvodexForum.isTtgStageOver1()
                        || melvodexForum.isTtm())) {
            menuItems.add(ACTION_UNFOLLOW);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        MenuAdapter adapter = new MenuAdapter();
        // Passing this as the listener routes the selected row's index to onClick.
        builder.setAdapter(adapter, this);

        return builder.create();
    }

    public final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // A single view type means every recycled convertView carries a MenuViewHolder.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuViewHolder holder;
            // Rows are inflated once and their holder is kept in the view's tag; recycled views
            // reuse it.
            if (convertView == null) {
                Context context = ForumMenuDialog.this.getActivity();
                View view = LayoutInflater.from(context).inflate(com.melvodex.volvocarsclub.R.layout.forummenuitem, parent, false);
                holder = new MenuViewHolder((TextView) view);

                view.setTag(holder);
                convertView = view;
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }
            String item = getItem(position) != null ? menuItems.get(position) : "";
            // Keys without a case keep icon -1 and an empty title.
            int icon = -1;
            String title = "";
            switch (item) {
                case ACTION_UNFOLLOW:
                    // Each case passes a light and a dark drawable to ThemeUtil.selectByTheme
                    // along with the matching title string.
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.menu_unfollow, com.melvodex.volvocarsclub.R.drawable.menu_unfollow_dark);
                    title = getResources().getString(R.string.feedcard_dialog_unfollow);
                    break;
                case ACTION_MOVE_TO_TOP:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.move_to_top, com.melvodex.volvocarsclub.R.drawable.move_to_top_dark);
                    title = getResources().getString(R.string.move_to_top);
                    break;
                case ACTION_MOVE_TO_END:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.move_to_end, com.melvodex.volvocarsclub.R.drawable.move_to_end_dark);
                    title = getResources().getString(R.string.move_to_end);
                    break;
                case ACTION_EXPAND:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.ic_menu_expand, com.melvodex.volvocarsclub.R.drawable.ic_menu_expand_dark);
                    title = getResources().getString(R.string.teldara_dialog_expand_subscribe);
                    break;
                case ACTION_COLLAPSE:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.ic_menu_collapse, com.melvodex.volvocarsclub.R.drawable.ic_menu_collapse_dark);
                    title = getResources().getString(R.string.teldara_dialog_collapse_subscribe);
                    break;
                case ACTION_ADD_MORE:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.menu_add_more, com.melvodex.volvocarsclub.R.drawable.menu_add_more_dark);
                    title = getResources().getString(R.string.teldara_add_more);
                    break;
                case ACTION_SHARE:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.menu_share, com.melvodex.volvocarsclub.R.drawable.menu_share_dark);
                    title = getResources().getString(R.string.share);
                    break;
                case ACTION_LEAVE_GROUP:
                    icon = ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.menu_unfollow, com.melvodex.volvocarsclub.R.drawable.menu_unfollow_dark);
                    title = getResources().getString(R.string.leave);
                    break;
            }

            TextView titleView = holder.titleView;

            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
            // The 20 dp gap between icon and text is converted to pixels for the current display.
            titleView.setCompoundDrawablePadding(DimenUtils.dpToPx(context, 20.0F));

            titleView.setText(title);

            return convertView;
        }

        public final class MenuViewHolder {
            public final TextView titleView;

            public MenuViewHolder(TextView titleView) {
                this.titleView = titleView;
            }
        }

    }
}
