/*
 * Adapts a thread's mixed item list for a RecyclerView. Posts, groups of ignored posts, a
 * page-bottom status row, a breadcrumb row and ad slots each get a view type code (0, 11, 2, 4,
 * 12) in getItemViewType, a matching holder in onCreateViewHolder and their content in
 * onBindViewHolder; other items fall through to PlaceholderAdapter. Binding reads state from the
 * host, cast to ThreadFragment: its topic, forum status, selected posts, last loaded position,
 * page count and breadcrumb list. A lazily created user cache keyed by forum user id and a
 * per-post AwardInfo map keyed by post id persist across binds.
 */
package app.thread;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DisplayIoAd;
import app.base2.ForumActivity;
import app.callbacks.BreadcrumbActions;
import app.callbacks.ListActionCallback;
import app.callback.ThreadHost;
import app.feed.PlaceholderAdapter;
import app.placement.AdPlacement;
import award.AwardInfo;
import app.post.ui.BreadcrumbClickListener;
import app.post.ui.BreadcrumbViewHolder;
import app.post.ui.PostIgnoredViewHolder;
import app.post.ui.PostViewHolder;
import app.post.ui.TextViewHolder;
import app.util.AppUtil;
import app.util.DebugLog;

import com.brandio.ads.Controller;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressWarnings("rawtypes")
public final class ThreadPostAdapter extends PlaceholderAdapter {
    public final ThreadHost host;
    /**
     * Obtained from the activity's layout inflater service in the constructor; every view type
     * built here except the ad slot inflates through it.
     */
    public final LayoutInflater inflater3;
    public final int pageSize;
    public final ListActionCallback itemListener2;
    /**
     * Keyed by String.valueOf of the forum user id. Post binds fill it with minimal users for
     * authors not yet present. It is read through getUserCache, which creates it on first use.
     */
    public HashMap<String, UserBean> userCache;
    /**
     * AwardInfo per post id, created on the first post bind. A missing entry passes null to
     * PostViewHolder.bind.
     */
    public HashMap<String, AwardInfo> postStates;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ThreadPostAdapter(ForumActivity activity,
                             ThreadHost host, ListActionCallback itemListener2) {
        super(activity, null);
        this.inflater3 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Posts per page: the host loads its thread in blocks of ten.
        this.pageSize = 10;
        this.host = host;
        this.itemListener2 = itemListener2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Checks run in order, so a PostData is always type 0. The two tags are matched by string
        // equality against the item itself, and an item matching none of the checks keeps the
        // PlaceholderAdapter type.
        if (getItem(position) instanceof PostData) return 0;
        else if (getItem(position) instanceof ThreadFragment.PostGroup) return 11; // ignored posts view type
        else if ("THREAD_PAGE_BOTTOM_TAG".equals(getItem(position))) return 2;
        else if ("THREAD_BREADCRUMB_TAG".equals(getItem(position))) return 4;
        else if (getItem(position) instanceof DisplayIoAd) return 12;
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // Any exception in a post bind is logged and swallowed, leaving the holder as it
                // was, so one malformed post does not stop the list from binding.
                try {
                    PostData postData = (PostData) getItem(position);
                    PostViewHolder postViewHolder = (PostViewHolder) holder;
                    UserBean user = getUserCache().get(String.valueOf(postData.user.getFuid()));
                    
                    // An author missing from the cache gets a UserBean built from the post's own
                    // author fields, with auid 0, not followed and profile disabled. It is cached,
                    // so later posts by the same fuid reuse it.
                    if (null == user) {
                        user = new UserBean();
                        user.setIsFollowing(false);
                        user.setAuid(0);
                        user.setFuid(postData.user.getFuid());
                        user.setForumProfileEnable(false);
                        user.setForumUserDisplayName(postData.user.getForumUserDisplayNameOrUserName());
                        user.setForumUsername(postData.user.getForumUsername());
                        user.setForumAvatarUrl(postData.user.getForumAvatarUrl());
                        getUserCache().put(String.valueOf(postData.user.getFuid()), user);
                    }

                    int version = postData.version;
                    Topic topic = ((ThreadFragment) host).topic;
                    ForumStatus forumStatus = ((ThreadFragment) host).forumStatus;
                    // A post counts as checked when any selected post has the same
                    // getPostIdOrEmpty value, so posts without an id all match each other as empty
                    // strings. The scan stops at the first match.
                    Iterator<PostData> iterator = ((ThreadFragment) host).selectedPosts.iterator();
                    boolean checked = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().getPostIdOrEmpty().equals(postData.getPostIdOrEmpty())) {
                            checked = true;
                            break;
                        }
                    }
                    // Created here on first use; the lookup below may still return null for posts
                    // without an entry.
                    if (postStates == null) postStates = new HashMap<>();
                    AwardInfo postState = postStates.get(postData.getPostIdOrEmpty());
                    postViewHolder.bind(postData, position, version, topic, forumStatus, user, checked, postState);
                } catch (Exception e) {
                    DebugLog.logDebug(e);
                }
                break;
            case 2:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                // The page-bottom and breadcrumb cases cast the host outside any try, so they rely
                // on the host being a ThreadFragment.
                ThreadFragment bottomHost = (ThreadFragment) host;
                Context bottomContext = textViewHolder.context;
                TextView bottomText = textViewHolder.textView;
                // The row follows the last loaded post, so its page is the page of that post.
                int bottomPage = bottomHost.lastLoadedPosition / pageSize;
                // A reply count of exactly 1 takes precedence over the paging checks.
                if (bottomHost.topic.getReplyCount() == 1) {
                    bottomText.setText(bottomContext.getResources().getString(R.string.thread_first_to_reply));
                } else if (bottomHost.getPageCount() > 1) {
                    // On the final page, where bottomPage equals the page count minus one, the
                    // end-of-thread text replaces the remaining-post count.
                    if (bottomPage == bottomHost.getPageCount() - 1) {
                        bottomText.setText(bottomContext.getResources().getString(R.string.thread_end));
                    } else {
                        // Remaining posts are reply count minus (bottomPage + 1) * pageSize; on
                        // page 3 (bottomPage 2) of 150 replies that is 150 - 30 = 120.
                        bottomText.setText(String.format(bottomContext.getResources().getString(R.string.thread_more_post),
                                bottomHost.topic.getReplyCount() - (bottomPage + 1) * pageSize));
                    }
                } else if (bottomPage == bottomHost.getPageCount() - 1) {
                    // With a single page, bottomPage 0 equals a page count of 1 minus one and the
                    // end text is shown; any other combination sets no text.
                    bottomText.setText(bottomContext.getResources().getString(R.string.thread_end));
                }
                break;
            case 4: // breadcrumb
                BreadcrumbViewHolder breadcrumbViewHolder = (BreadcrumbViewHolder) holder;
                ThreadFragment breadcrumbHost = (ThreadFragment) host;
                ForumStatus status = breadcrumbHost.forumStatus;
                // Lite mode hides the whole breadcrumb row; a null status takes the normal path.
                if (status != null && status.isLiteMode()) {
                    breadcrumbViewHolder.breadcrumbList.setVisibility(View.GONE);
                } else {
                    ArrayList<String> names = breadcrumbHost.pendingIds;
                    boolean empty = androidx.room.m_2.G(names);
                    LinearLayout breadcrumbLayout = breadcrumbViewHolder.breadcrumbList;
                    // When the check on the name list returns true, the breadcrumb row is hidden;
                    // otherwise it is shown and filled.
                    if (empty) {
                        breadcrumbLayout.setVisibility(View.GONE);
                    } else {
                        breadcrumbLayout.setVisibility(View.VISIBLE);
                        // Rows are rebuilt only when the child count differs from the list size. A
                        // list of the same size keeps the existing views and texts.
                        if (breadcrumbLayout.getChildCount() == 0 || breadcrumbLayout.getChildCount() != names.size()) {
                            breadcrumbLayout.removeAllViews();
                            for (int index = 0; index < names.size(); index++) {
                                LayoutInflater breadcrumbInflater = breadcrumbViewHolder.inflater;
                                View itemView;
                                // Display order is the reverse of the list. Display index 0 shows
                                // the list's last name with the forum-detail layout and a home
                                // icon, so names [a, b, c] read c, b, a.
                                if (index == 0) {
                                    itemView = breadcrumbInflater.inflate(
                                            com.melvodex.volvocarsclub.R.layout.thread_breadcrumb_forum_detail,
                                            breadcrumbLayout, false);
                                } else {
                                    itemView = breadcrumbInflater.inflate(
                                            com.melvodex.volvocarsclub.R.layout.thread_breadcrumb_detail,
                                            breadcrumbLayout, false);
                                }
                                TextView nameView = (TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.forum_describe);
                                nameView.setText(names.get(names.size() - index - 1));
                                int lastIndex = names.size() - 1;
                                Context breadcrumbContext = breadcrumbViewHolder.context;
                                // Every crumb but the last one shown, which holds names.get(0),
                                // gets the regular text colour. The last one gets a gray tone,
                                // each picked for the light or dark theme.
                                if (index != lastIndex) {
                                    nameView.setTextColor(AppUtil.isLightTheme(breadcrumbContext)
                                            ? breadcrumbContext.getResources().getColor(R.color.text_black)
                                            : breadcrumbContext.getResources().getColor(R.color.all_white));
                                } else {
                                    nameView.setTextColor(AppUtil.isLightTheme(breadcrumbContext)
                                            ? breadcrumbContext.getResources().getColor(R.color.text_gray_a8)
                                            : breadcrumbContext.getResources()
                                            .getColor(com.melvodex.volvocarsclub.R.color.text_gray_88));
                                }
                                ImageView navigationImage = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.navigation_image);
                                if (index == 0) {
                                    navigationImage.setImageResource(AppUtil.isLightTheme(breadcrumbContext)
                                            ? com.melvodex.volvocarsclub.R.drawable.bc_home
                                            : com.melvodex.volvocarsclub.R.drawable.bc_home_dark);
                                } else {
                                    navigationImage.setImageResource(AppUtil.isLightTheme(breadcrumbContext)
                                            ? com.melvodex.volvocarsclub.R.drawable.bc_arrow
                                            : com.melvodex.volvocarsclub.R.drawable.bc_arrow_dark);
                                }
                                // The click listener gets the list index, not the display index:
                                // display index 0 of three names passes 2.
                                int nameIndex = names.size() - index - 1;
                                // Clicks are wired only when the holder's listener is a
                                // BreadcrumbActions.
                                if (breadcrumbViewHolder.listener instanceof BreadcrumbActions) {
                                    nameView.setOnClickListener(new BreadcrumbClickListener(breadcrumbViewHolder, nameIndex));
                                }
                                breadcrumbLayout.addView(itemView);
                            }
                        }
                    }
                }
                break;
            case 11: // ignored posts view type
                PostIgnoredViewHolder ignoredHolder = (PostIgnoredViewHolder) holder;
                int count = ((ThreadFragment.PostGroup) getItem(position)).posts.size();
                // A group of zero or one post uses the singular text; a group of 3 formats the
                // plural string with 3.
                if (count <= 1)
                    ignoredHolder.ignoredText.setText(ignoredHolder.itemView.getContext().getString(R.string.ignored_post));
                else
                    ignoredHolder.ignoredText.setText(ignoredHolder.itemView.getContext().getString(R.string.ignored_posts, count));
                break;
            case 12: // Add native ID views here
                try {
                    DisplayIoAd ad = ((DisplayIoAd) getItem(position));
                    Controller controller = Controller.b();
                    ad.getClass();
                    ((AdPlacement) controller.d(null)).getAdRequest(null).getClass();
                    throw null;
                } catch (Exception e) {
                    // On failure the recycled container is emptied, so no earlier ad view stays in
                    // this slot, and the error is then logged.
                    if (((ViewGroup) holder.itemView).getChildCount() > 0) {
                        ((ViewGroup) holder.itemView).removeAllViews();
                    }
                    if (((ViewGroup) holder.itemView).getChildCount() == 0) {
                        DebugLog.logError(e);
                    }
                }
                break;
            default:
                // Types not handled above, such as placeholder rows, are bound by
                // PlaceholderAdapter.
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each inflation passes the parent with attachToRoot false, so layout params come from the
        // parent while RecyclerView attaches the view itself.
        switch (viewType) {
            case 0: // post view type "0"
                return new PostViewHolder(inflater3.inflate(com.melvodex.postlib.R.layout.new_postitem, parent, false), itemListener2);
            case 2: // page bottom view type "2"
                View viewBottom = inflater3.inflate(com.melvodex.volvocarsclub.R.layout.thread_pageview, parent, false);
                return new TextViewHolder(viewBottom);
            case 4: // the top view of breadcrumb view type "4"
                View view = inflater3.inflate(com.melvodex.volvocarsclub.R.layout.thread_breadcrumb, parent, false);
                return new BreadcrumbViewHolder(view, itemListener2);
            case 11: // ignored posts view type
                View ignoredView = inflater3.inflate(com.melvodex.volvocarsclub.R.layout.threadignored, parent, false);
                return new PostIgnoredViewHolder(ignoredView, itemListener2);
            case 12: // Add native ID views here
                // The ad slot has no layout file. An empty full-width, wrap-height RelativeLayout
                // is created, and the parent is kept in ErrorViewHolder.container.
                RelativeLayout relativeLayout = new RelativeLayout(activity);
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                ErrorViewHolder errorViewHolder = new ErrorViewHolder(relativeLayout);
                errorViewHolder.container = parent;
                return errorViewHolder;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Creates the map on the first call, so callers should use this method rather than the field,
     * which stays null until then.
     */
    public final HashMap<String, UserBean> getUserCache() {
        if(null == userCache){
            userCache = new HashMap<>();
        }
        return userCache;
    }

    // Add Native ID views here
    public static final class ErrorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set to the parent passed to onCreateViewHolder when the ad slot is created.
         */
        public ViewGroup container;
        public ErrorViewHolder(@NonNull RelativeLayout itemView) {
            super(itemView);
        }
    }
}
