/*
 * Shows a paged list of feed cards in a RecyclerView, drawn from one of three sources picked by
 * the "type" argument: this forum's trending feed (0), a blog listing fetched from the cms URL
 * (1), or the general trending feed (2). onActivityCreated reads the arguments, builds the
 * adapter, attaches LoadMoreScrollListener and loads the first page; that listener calls loadBlogs
 * again for later pages. Both callback classes hold the fragment weakly, clear the loading flag,
 * append results to the adapter's items and advance page, so page holds the next page to request.
 * Taps and "more" actions on cards come back through onCardAction.
 */
package app.blog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import app.ads.ForumSnapshot;
import app.feed.FeedCardMenu;
import app.feed.HomeFeedAdapter;
import app.feed.cards.CardActionListener;
import app.forum.action.SubscribedFeedCallback;
import app.forum.action.TrendingFeedParser;
import app.forum.action.FeedResultCallback;
import app.social.BlogDataSource;
import app.thread2.ForumThreadOpener;
import app.util.ForumRegistry;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.view.MelvoDexLoading;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import app.forum.ForumManager;

import app.analytics.Analytics;

import app.base2.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BlogListFragment extends BaseFragment implements CardActionListener {
	public FragmentActivity activity;
	public RecyclerView recyclerView;
	public MelvoDexLoading loadingView;
	public HomeFeedAdapter adapter;
	public int page;
	public int perPage;
	public int forumId;
	public int type;
	public MelvodexForum forum;
	public boolean loading;
	public String cmsUrl;

	@Override
	public void onCardAction(CardActionName action, Object data, int position) {
		switch (action) {
			case DiscussionCard_ItemClickAction:
				if (data instanceof BlogListItem) {
					((BlogListItem) data).openBlog(activity, forum, true);
				} else if (data instanceof Topic) {
					ForumThreadOpener.openTopicFromFeed(1, activity, (Topic) data, "account");
				}
				break;
			case DiscussionCard_MoreAction:
				// The menu starts from the fragment's forum, but forumName is then taken from the
				// item itself rather than from that forum.
				FeedCardMenu feedCardMenu = new FeedCardMenu(activity, forum);
				if (data instanceof BlogListItem) {
					BlogListItem blogListItem = (BlogListItem) data;
					feedCardMenu.forumName = blogListItem.getForumName();
					feedCardMenu.setBlog(blogListItem, adapter);
				} else if (data instanceof Topic) {
					Topic topic = (Topic) data;
					feedCardMenu.forumName = topic.getMelvodexForumName();
					feedCardMenu.setTopic(topic, adapter, true);
				}
				break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cached here because loadBlogs, onCardAction and the loaders all read this field later.
		activity = getActivity();
		Bundle bundle = getArguments();
		// Without arguments, forumId and type stay 0 and cmsUrl stays null, so the forum trending
		// feed is requested with fid 0 and forum stays null.
		if (bundle != null) {
			forumId = bundle.getInt("melvodex_forum_id");
			forum = ForumManager.Holder.INSTANCE.getForum(forumId);
			type = bundle.getInt("type");
			cmsUrl = bundle.getString("cmsurl", "");
		}
		// page restarts at 1 each time the activity is created; perPage is only sent by the blog
		// listing request.
		page = 1;
		perPage = 10;
		// The indicator stays visible until the first callback hides it.
		loadingView.setVisibility(View.VISIBLE);
		// The adapter must exist before loadBlogs runs, because both callbacks append to its item
		// list.
		adapter = new HomeFeedAdapter(activity, null);
		adapter.feedCardListener = this;
		recyclerView.setAdapter(adapter);
		CustomizeLinearLayoutManager linearLayoutManager = new CustomizeLinearLayoutManager();
		recyclerView.setLayoutManager(linearLayoutManager);
		// The listener gets the same layout manager as the list, so its position counts describe
		// this list.
		recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
		loadBlogs();

		// forum is null when no forum was found for forumId, and the screen is then not logged.
		if (forum != null) {
			Analytics.logForumScreen(ForumRegistry.Holder.INSTANCE.getForumById(forum.getId()), "forum_blog_list", false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (recyclerView != null) {
			// The dimension is read again on each configuration change, so the padding follows the
			// resource value for the current configuration.
			int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
			recyclerView.setPadding(padding, 0, padding, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Both views are looked up here because onActivityCreated uses them right away.
		View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.seemore_popular_fragment, container, false);
		recyclerView = view.findViewById(com.melvodex.volvocarsclub.R.id.recyclerview);
		loadingView = view.findViewById(R.id.progress);
		return view;
	}

	/**
	 * Dispatches on type; any value other than 0, 1 or 2 starts no request.
	 */
	public final void loadBlogs() {
		if (type == 0) {
			loadTrending(false);
		} else if (type == 1) {
			BlogDataSource blogLoader = new BlogDataSource(activity, ForumRegistry.Holder.INSTANCE.getForumById(forumId));
			String url;
			// Avoids a doubled slash: cmsUrl "site/" and "site" both give
			// "site/index.php?…&page=2&perpage=10" when page is 2.
			if (cmsUrl != null && cmsUrl.endsWith("/")){
				url = cmsUrl + "index.php?melvodex=blogs&page=" + page + "&perpage=" + perPage;
			}else {
				url = cmsUrl + "/index.php?melvodex=blogs&page=" + page + "&perpage=" + perPage;
			}
			// The inner callback holds this fragment weakly; app.social.BlogListCallback, a
			// different class with the same simple name, receives the response together with
			// blogLoader and this callback.
			BlogListCallback callback = new BlogListCallback(this);
			OkTkAjaxAction ajaxAction = new OkTkAjaxAction(blogLoader.appContext);
			// 60000 ms, a one-minute timeout for this request only.
			ajaxAction.timeout = 60000L;
			ajaxAction.execute(url, new app.social.BlogListCallback(blogLoader, callback));
			// Pagination is logged only for pages after the first and only when a forum id is set.
			if (forumId != 0 && page > 1) {
				Analytics.logForumScreen(ForumRegistry.Holder.INSTANCE.getForumById(forumId), "forum_blog_list_pagination", false);
			}
		}else if (type == 2){
			loadTrending(true);
		}
	}

	/**
	 * The weak reference lets a fragment that is gone be collected while a request is pending; its
	 * result is then dropped.
	 */
	public static final class BlogListCallback implements BlogDataSource.BlogListListener {
		public final WeakReference<BlogListFragment> fragmentRef;

		public BlogListCallback(BlogListFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public final void onBlogListLoaded(ArrayList<BlogListItem> blogs) {
			if (fragmentRef == null || fragmentRef.get() == null)
				return;

			BlogListFragment fragment = fragmentRef.get();
			// loading is cleared on every result, empty or not, so the scroll listener can ask
			// again.
			fragment.loading = false;
			fragment.loadingView.setVisibility(View.GONE);
			// Removes the footer that LoadMoreScrollListener adds before it calls loadBlogs.
			fragment.adapter.removeMelvodexLoading();
			if (blogs != null && blogs.size() > 0) {
				for (BlogListItem blogListItem : blogs) {
					// Items with a null or empty forum name take the fragment's forum name, but
					// only when that forum is known.
					if (blogListItem.getForumName() == null || "".equals(blogListItem.getForumName())){
						if (fragment.forum != null){
							blogListItem.setForumName(fragment.forum.getName());
						}
					}
					blogListItem.setFeedType("seemore_blog");
				}
				ArrayList<Object> copy = new ArrayList<>();
				copy.addAll(blogs);
				fragment.adapter.getItems().addAll(copy);
				// page advances only on a non-empty result, so a later scroll asks for the same
				// page again.
				fragment.page++;
			} else if (fragment.page == 1 && m_2.G(fragment.adapter.getItems())) {
				// The empty-state message is only considered on the first page; an empty later
				// page just leaves the list as it is.
				fragment.adapter.showEmptyMessage("page_blog_tag");
			}
			// Runs in every branch, so removal of the loading footer is shown even when nothing
			// was added.
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * true asks for the general trending feed by page alone; false adds fid so the feed is scoped
	 * to forumId. Both share TrendingCallback, with different response handlers.
	 */
	public final void loadTrending(boolean isTabForum) {
		TrendingFeedParser trendingLoader = new TrendingFeedParser(activity);
		if (isTabForum) {
			FeedResultCallback trendingPageHandler = new FeedResultCallback(trendingLoader, new TrendingCallback(this));
			String baseUrl = "https://api.forumhost.example/api/getTrending?" + "page=" + page;
			String url = EngineUrlBuilder.buildUrl(trendingLoader.context, baseUrl, true, true, true);
			new OkTkAjaxAction(trendingLoader.context).execute(url, trendingPageHandler);
		} else {
			SubscribedFeedCallback trendingForumHandler = new SubscribedFeedCallback(trendingLoader, new TrendingCallback(this));
			String baseUrl = "https://api.forumhost.example/api/getTrending?" + "fid=" + forumId + "&page=" + page;
			String url = EngineUrlBuilder.buildUrl(trendingLoader.context, baseUrl, true, true, true);
			new OkTkAjaxAction(trendingLoader.context).execute(url, trendingForumHandler);
		}
	}

	/**
	 * Follows the same weak-reference pattern as BlogListCallback, with the items read from
	 * data.extras.
	 */
	public static final class TrendingCallback implements TrendingFeedParser.Listener {
		public final WeakReference<BlogListFragment> fragmentRef;

		public TrendingCallback(BlogListFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		public final void onTrendingLoaded(ForumSnapshot data) {
			if (fragmentRef == null || fragmentRef.get() == null)
				return;

			BlogListFragment fragment = fragmentRef.get();
			fragment.loading = false;
			fragment.loadingView.setVisibility(View.GONE);
			fragment.adapter.removeMelvodexLoading();
			// When data is non-null its extras list is read directly, so it must not be null.
			if (data != null && data.extras.size() > 0) {
				ArrayList<Object> objects = data.extras;
				for (Object o : objects) {
					// Blog items and topics get different feed type tags; objects of other classes
					// are added untagged.
					if (o instanceof BlogListItem) {
						((BlogListItem) o).setFeedType("seemore_blog");
					}else if (o instanceof Topic) {
						((Topic) o).setFeedType("seemore_trending");
					}
				}
				// The extras list itself is appended, with no copy made first.
				fragment.adapter.getItems().addAll(objects);
				fragment.page++;
			} else if (fragment.page == 1 && m_2.G(fragment.adapter.getItems())) {
				fragment.adapter.showEmptyMessage("page_topic_tab");
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
