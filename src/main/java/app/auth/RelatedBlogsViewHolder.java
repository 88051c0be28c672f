/*
 * Shows a titled row holding a horizontal, snapping carousel of related blog cards. The
 * constructor styles the row once and resolves the theme-dependent colour and drawables into final
 * fields. The inner BlogAdapter and BlogCardHolder read those fields and the shared blogs list
 * directly, so blogs must be assigned before the adapter is asked for a count or a binding. With
 * more than two blogs the adapter reports an almost unbounded count and maps each position back
 * into the list with a modulo, so the carousel keeps cycling through the same blogs.
 */
package app.auth;

import app.forum.action.ImageLoader;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.StringUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.room.m_2;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

/**
 * Row holder for the related-blogs carousel; its inner holders depend on the fields set here.
 */
public final class RelatedBlogsViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;
    public BlogAdapter adapter;
    public final ImageView moreIcon;
    public final View topDivider;
    public final View divider;
    public final boolean isDarkTheme;
    public final int defaultImageRes;
    public final int placeholderIconRes;
    public final int backgroundColor;
    /**
     * Shared by BlogAdapter and every BlogCardHolder; getItemCount calls size() on it, so it must
     * be non-null once the adapter is attached.
     */
    public ArrayList<BlogListItem> blogs;

    public RelatedBlogsViewHolder(View itemView) {
        super(itemView);
        // No bottom margin, 12dp top margin
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = DimenUtils.dpToPx(itemView.getContext(), 12.0F);
        }
        recyclerView = itemView.findViewById(R.id.google_trending_group_recyclerview);
        topDivider = itemView.findViewById(com.melvodex.postlib.R.id.top_divider);
        topDivider.setVisibility(View.VISIBLE);
        boolean isActivatedDarkTheme = AppUtil.isDarkThemeEnabled(itemView.getContext());
        // The top divider takes the light gray in light theme and the dark background colour in
        // dark theme, so it blends with the surrounding page.
        if (!isActivatedDarkTheme) {
            topDivider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.background_gray_l));
        } else {
            topDivider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.dark_bg_color));
        }

        // Title with 12dp top padding
        TextView title = itemView.findViewById(R.id.google_trending_group_title);
        title.setVisibility(View.VISIBLE);
        title.setText(itemView.getContext().getResources().getString(com.melvodex.iap.R.string.upper_related_discussions));
        title.setPadding(0, DimenUtils.dpToPx(itemView.getContext(), 12.0F), 0, 0);
        moreIcon = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        divider = itemView.findViewById(R.id.google_trending_group_divider);
        divider.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The snap helper settles the nearest card into place after a fling instead of leaving it
        // part-scrolled.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setOnFlingListener(snapHelper);
        // Adds the outer and inner card gaps computed by SpacingDecoration.
        recyclerView.addItemDecoration(new SpacingDecoration(itemView));
        isDarkTheme = AppUtil.isDarkThemeEnabled(itemView.getContext());
        moreIcon.setVisibility(View.VISIBLE);
        // Each pair below lists the light choice first, and the three fields stay keyed on the same
        // isDarkTheme value.
        placeholderIconRes = !isDarkTheme ? com.melvodex.iap.R.drawable.melvodex_icon_gray :
                com.melvodex.iap.R.drawable.melvodex_icon_gray_dark;
        // Resolved once here and applied by each BlogCardHolder to its CardView, so a theme change
        // only takes effect for newly created row holders.
        backgroundColor = itemView.getContext().getResources().getColor(!isDarkTheme ? com.melvodex.iap.R.color.background_white_l : com.melvodex.iap.R.color.color_383b3e);
        defaultImageRes = !isDarkTheme ? R.drawable.trending_def_image : R.drawable.trending_def_image_dark;
    }

    public final class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated root must be a CardView, because BlogCardHolder casts it to one.
            return new BlogCardHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_trending_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BlogCardHolder) holder).bindData(blogs.get(m_2.G(blogs) ? 0 : position % blogs.size()));
        }

        @Override
        public int getItemCount() {
            // Up to two blogs are shown once each; three or more report Integer.MAX_VALUE
            // positions, which the modulo above folds back onto the list so scrolling never
            // reaches an end.
            if (blogs.size() <= 2) {
                return blogs.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }
    }

    public final class BlogCardHolder extends RecyclerView.ViewHolder {
        //blog image of horizontal card view
        public final ImageView image;
        //logo of the forum the blog belongs to
        public final ImageView forumIcon;
        //name of the forum the blog belongs to
        public final TextView forumName;
        // blog title
        public final TextView title;
        // trending category tag
        public final TextView tag;
        // trending icon
        public final ImageView trendingIcon;
        /**
         * Chosen once in the constructor from isDarkTheme and loaded on each bind when the card
         * has a keyword.
         */
        public final int trendingIconRes;

        public BlogCardHolder(@NonNull View itemView) {
            super(itemView);
            ((CardView) itemView).setCardBackgroundColor(backgroundColor);
            this.forumIcon = itemView.findViewById(com.melvodex.iap.R.id.forum_icon);
            this.forumName = itemView.findViewById(com.melvodex.iap.R.id.forum_name);
            this.image = itemView.findViewById(com.facebook.R.id.image);
            this.title = itemView.findViewById(com.facebook.R.id.title);
            this.tag = itemView.findViewById(R.id.tag);
            this.trendingIcon = itemView.findViewById(R.id.trending_icon);
            if (!isDarkTheme) {
                trendingIconRes = R.drawable.cardview_trendingicon;
                forumName.setTextColor(MelvodexApp.instance.getApplicationContext().getResources().getColor(com.melvodex.iap.R.color.text_black));
                title.setTextColor(MelvodexApp.instance.getApplicationContext().getResources().getColor(com.melvodex.iap.R.color.text_black));
            } else {
                trendingIconRes = R.drawable.cardview_trendingicon_dark;
                forumName.setTextColor(MelvodexApp.instance.getApplicationContext().getResources().getColor(com.melvodex.iap.R.color.text_white));
                title.setTextColor(MelvodexApp.instance.getApplicationContext().getResources().getColor(com.melvodex.iap.R.color.text_white));
            }

            // The click maps its position with the same modulo as onBindViewHolder, so the blog
            // opened is the one shown on the card; the view's context must be an Activity for the
            // cast to succeed.
            itemView.setOnClickListener(v -> {
                int position = this.getAdapterPosition();
                // NO_POSITION is reported while the holder is detached or its
                // data is being changed; the click is then ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MelvodexTracker.getInstance().logEvent("click_related_bogs");
                blogs.get(m_2.G(blogs) ? 0 : position % blogs.size()).openBlog((Activity) v.getContext(), false);
            });

        }

        /**
         * Fills one card from a blog; every view is reset on each call, so recycled cards never
         * show data from a previous blog.
         */
        private void bindData(BlogListItem blog) {
            String description = blog.getForumName();
            forumName.setText(description);
            title.setText(blog.getBlogTitle());
            //set forum icon
            ImageLoader.loadLogo(blog.getForumLogo(), forumIcon, placeholderIconRes);
            // set image holder as blog's preview image
            ImageLoader.loadImage(blog.getPreviewImage(), image, defaultImageRes);
            // set trending category tag
            tag.setText(blog.getKeyword());
            // only show trending label when keyword is non-empty
            if (StringUtils.isNotEmpty(blog.getKeyword())) {
                trendingIcon.setVisibility(View.VISIBLE);
                tag.setVisibility(View.VISIBLE);
                tag.setText(blog.getKeyword());
                ImageLoader.loadResource(itemView.getContext(), trendingIconRes, 0, trendingIcon);
            } else {
                trendingIcon.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
            }


        }
    }
}
