/*
 * Holds the views of one home discussion card in a RecyclerView. The constructor inflates the
 * header and title stubs and looks up their child views. It then wires three click targets, and
 * each reports a card action with the holder's current adapter position to the supplied
 * CardActionListener. The fields are filled once here and read by whatever binds the card.
 */
package app.forum.userpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crashlytics.ReplyUserHelper;
import app.feed.CardActionListener;
import app.follow2.AppUtils;
import app.util.TimeUtils;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

public final class HomeCardViewHolder
extends RecyclerView.ViewHolder {
    public final TKAvatarImageView avatarView;
    /**
     * Built from the view's context and the key passed to the constructor.
     */
    public final ReplyUserHelper avatarLoader;
    public final Context context;
    public final boolean darkTheme;
    public final int defaultAvatarRes;
    public final boolean isPro;
    public final TextView nameView;
    public final TextView contentView;
    public final ImageView followIcon;
    public final TextView timeView;
    public final NewTitleTextView titleView;
    public final ImageView replyIcon;
    public final ImageView viewIcon;
    public final TextView replyCountView;
    public final TextView viewCountView;
    public final ImageView viewPointIcon;
    public final ImageView replyPointIcon;
    public final View unreadView;
    public final ImageView statusPointIcon;

    /**
     * key is used only to build avatarLoader. cardActionListener is captured by the three click
     * listeners below and may receive actions long after construction.
     */
    public HomeCardViewHolder(View view, boolean darkTheme, String key, CardActionListener cardActionListener) {
        super(view);
        Context viewContext = view.getContext();
        this.context = viewContext;
        this.darkTheme = darkTheme;
        // Read once at construction, so holders already created do not see a later change to the
        // setting.
        this.isPro = TimeUtils.isSmartTimeEnabled(viewContext);
        this.avatarLoader = new ReplyUserHelper(viewContext, key);
        ((ViewStub)view.findViewById(R.id.card_layout_header_homecard_viewstub)).inflate();
        this.avatarView = (TKAvatarImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_icon);
        this.nameView = (TextView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_name);
        this.timeView = (TextView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_time);
        // The more icon is not kept as a field; it is needed only to attach its click listener.
        ImageView imageView = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_moreicon);
        this.viewPointIcon = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_viewpoint);
        this.replyPointIcon = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_replypoint);
        this.viewCountView = (TextView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_viewnumber);
        this.replyCountView = (TextView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_reyplynumber);
        this.viewIcon = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_viewicon);
        this.replyIcon = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_replyicon);
        // This id comes from the app's own R class, while the neighbouring ids come from the iap R
        // class.
        this.unreadView = view.findViewById(R.id.card_title_content_layout_unreadview);
        this.followIcon = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_followicon);
        this.statusPointIcon = (ImageView)view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_statuspoint);
        ((ViewStub)view.findViewById(R.id.card_layout_title_content_viewstub)).inflate();
        this.titleView = (NewTitleTextView)view.findViewById(com.melvodex.iap.R.id.card_title_content_layout_titleview);
        this.contentView = (TextView)view.findViewById(com.melvodex.iap.R.id.card_title_content_layout_contentview);
        // Picked once from the darkTheme flag.
        this.defaultAvatarRes = darkTheme ? com.melvodex.iap.R.drawable.default_avatar : com.melvodex.iap.R.drawable.default_avatar_dark;
        // Passing the current typeface keeps its family and changes only
        // the weight.
        this.nameView.setTypeface(this.nameView.getTypeface(), Typeface.BOLD);
        // Each listener calls getAdapterPosition at click time instead of capturing a position, so
        // a card that moved after binding still reports its current index. During a pending layout
        // change this can be RecyclerView.NO_POSITION (-1).
        imageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                AppUtils.notifyCardAction(cardActionListener, HomeCardViewHolder.this.getAdapterPosition(), CardActionName.DiscussionCard_MoreAction);
            }
        });
        this.avatarView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                AppUtils.notifyCardAction(cardActionListener, HomeCardViewHolder.this.getAdapterPosition(), CardActionName.DiscussionCard_UserHeaderIconClickAction);
            }
        });
        // A tap anywhere else on the card reports the item click action. The avatar and the more
        // icon consume their own taps.
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                AppUtils.notifyCardAction(cardActionListener, HomeCardViewHolder.this.getAdapterPosition(), CardActionName.DiscussionCard_ItemClickAction);
            }
        });
    }

}
