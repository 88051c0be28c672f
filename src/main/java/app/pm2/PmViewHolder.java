package app.pm2;

import app.forum.action.ImageLoader;
import app.ads.ListTagHandler;
import app.feed.cards.CardActionCallback;
import app.follow2.OnIndexSelectedListener;
import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;
import app.text.render.HtmlImageGetter;
import app.util.AppUtil;
import app.util.HtmlFormatUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.UiUtils;

import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;

import java.util.ArrayList;

/**
 * Row for one private message; built either with item click and long-click listeners or with a
 * card action callback.
 */
public final class PmViewHolder extends RecyclerView.ViewHolder {

  public Context context;
  public TKAvatarImageView avatar;
  public TextView userName;
  public TextView time;
  public TextView title;
  public TextView content;
  public View unreadIcon;
  public ImageView onlineStatus;
  public int defaultAvatarRes;
  public boolean darkMode;
  public PrivateMessage message;

  public PmViewHolder(View view, OnItemClickListener clickListener, OnIndexSelectedListener longClickListener) {
    super(view);
    findViews();
    if (clickListener != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View clickedView) {
          // NO_POSITION means the holder is no longer bound to a position, so the click is ignored.
          if (PmViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          clickListener.onItemClick(PmViewHolder.this.getAdapterPosition(), clickedView);
        }
      });
    }
    if (longClickListener != null) {
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View clickedView) {
          if (PmViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
            // Returning false leaves the long press unconsumed when the holder has no position.
            return false;
          }
          longClickListener.onIndexSelected(PmViewHolder.this.getAdapterPosition());
          return true;
        }
      });
    }
  }

  public PmViewHolder(final View v, final CardActionCallback callback) {
    super(v);
    findViews();
    if (callback != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          if (PmViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          callback.onCardAction(CardActionName.TrendingCard_ForumFeed_Inbox_NestedItem_Click,
              PmViewHolder.this.message, PmViewHolder.this.getAdapterPosition());
        }
      });
    }
  }

  /**
   * Keeps up to three distinct names, or two names plus a count of the others. Example: five names
   * gives name0, name1 and an "others" entry with 3. Duplicates among the first two are dropped,
   * but the third-slot check uses the full list size.
   */
  public final ArrayList<String> condenseNames(ArrayList<String> names) {
    ArrayList<String> result = new ArrayList();
    if (UiUtils.isCollectionEmpty(names)) {
      return result;
    } else {
      for(int index = 0; index < names.size(); index++) {
        if (index >= 2) {
          // A third name is kept as is; beyond that the rest is shown as a count
          if (names.size() == 3) {
            result.add(names.get(index));
          } else if (names.size() > 3) {
            // The count is size - 2, so it includes any duplicate that was dropped earlier.
            result.add(String.format(this.itemView.getContext().getString(R.string.notificationmsg_others), Integer.valueOf(names.size() - 2)));
          }
          break;
        }

        if (!result.contains(names.get(index))) {
          result.add(names.get(index));
        }
      }

      return result;
    }
  }

  /**
   * Must run before bind, which uses every view found here, and before setNamesText, whose text
   * view comes from here.
   */
  public final void findViews() {
    this.context = this.itemView.getContext();
    this.avatar = (TKAvatarImageView)this.itemView.findViewById(com.melvodex.volvocarsclub.R.id.notificationmessage_usericon);
    this.userName = (TextView)this.itemView.findViewById(com.melvodex.volvocarsclub.R.id.notificationmessage_username);
    this.time = (TextView)this.itemView.findViewById(com.melvodex.volvocarsclub.R.id.notificationmessage_time);
    this.title = (TextView)this.itemView.findViewById(com.melvodex.volvocarsclub.R.id.notificationmessage_title);
    this.content = (TextView)this.itemView.findViewById(com.melvodex.volvocarsclub.R.id.notificationmessage_content);
    this.unreadIcon = this.itemView.findViewById(com.melvodex.volvocarsclub.R.id.notification_unreadicon);
    this.onlineStatus = (ImageView)this.itemView.findViewById(com.melvodex.postlib.R.id.onlineStatus);
    this.userName.setSingleLine();
    this.darkMode = AppUtil.isDarkThemeEnabled(this.itemView.getContext());
    this.userName.setTextColor(ThemeDrawables.resolveColor(this.itemView.getContext(), R.color.text_black_3b, R.color.text_white));
    this.title.setTextColor(ThemeDrawables.resolveColor(this.itemView.getContext(), R.color.text_black_3b, R.color.text_white));
    this.content.setTextColor(ThemeDrawables.resolveColor(this.itemView.getContext(), R.color.all_gray, R.color.text_gray_cc));
    this.content.setTextSize(15.0F);
    this.content.setLineSpacing(0.0F, 1.1F);
    // Light mode picks default_avatar and dark mode picks default_avatar_dark.
    if (!this.darkMode) {
      this.defaultAvatarRes = R.drawable.default_avatar;
    } else {
      this.defaultAvatarRes = R.drawable.default_avatar_dark;
    }

    this.title.setPadding(0, 0, 0, 0);
  }

  /**
   * Joins up to three names with the localized "and". With three entries the format is "a, b and
   * c". A null or empty list leaves the text view unchanged.
   */
  public final void setNamesText(TextView textView, ArrayList<String> names) {
    if (!UiUtils.isCollectionEmpty(names)) {
      // Casting the item view context to Activity fails if the row was inflated with any other
      // context.
      Context activityContext = (Activity)this.itemView.getContext();
      String text;
      // This branch cannot run, because the outer check already rules out an empty list.
      if (UiUtils.isCollectionEmpty(names)) {
        text = "";
      } else {
        StringBuilder builder = new StringBuilder();
        if (names.size() == 1) {
          builder.append(names.get(0));
        } else if (names.size() == 2) {
          builder.append(names.get(0));
          builder.append(activityContext.getString(R.string.notificationmsg_and));
          builder.append(names.get(1));
        } else {
          builder.append(names.get(0));
          builder.append(", ");
          builder.append(names.get(1));
          builder.append(activityContext.getString(R.string.notificationmsg_and));
          builder.append(names.get(2));
        }

        text = builder.toString();
      }

      if (!StringUtils.isEmpty(text)) {
        textView.setText(text);
      }

    }
  }

  /**
   * Inbox rows show the sender's avatar. Sent rows with several recipients show the group image.
   * Other sent rows show the first recipient's avatar, or user id "0" when there are none.
   */
  public final void bind(ForumStatus status, boolean isInbox, PrivateMessage pm) {
    this.avatar.setCircle(true);
    this.message = pm;
    // Stored so the card callback can pass the bound message on click.
    if (isInbox) {
      String iconUrl = pm.getIconUrl();
      ImageLoader.loadUserAvatar(status.getId(), String.valueOf(pm.getMsgFromUserId()), iconUrl, this.avatar, this.defaultAvatarRes);
    } else if (!UiUtils.isCollectionEmpty(pm.getMsgTo()) && pm.getMsgTo().size() != 1) {
      // Several recipients: show the group avatar instead of a user one
      this.avatar.setCircle(false);
      // The circle is only turned off on this path, and the call at the top turns it back on when
      // the row is rebound.
      this.avatar.setCornerRadius(this.context.getResources().getDimension(R.dimen.cardview_forumicon_radius));
      ImageLoader.loadResource(this.itemView.getContext(), com.melvodex.volvocarsclub.R.drawable.group_detail_avatar, this.defaultAvatarRes, this.avatar);
    } else {
      String iconUrl = pm.getIconUrl();
      String userId;
      if (pm.getMsgToUserid() == null || pm.getMsgToUserid().size() == 0) {
        userId = "0";
      } else {
        userId = pm.getMsgToUserid().get(0);
      }

      ImageLoader.loadUserAvatar(status.getId(), userId, iconUrl, this.avatar, this.defaultAvatarRes);
    }

    if (TimeUtils.useRelativeTime(this.itemView.getContext())) {
      this.time.setText(TimeFormatter.formatRelativeTime(this.itemView.getContext(), pm.getTimeStamp()));
    } else {
      this.time.setText(TimeFormatter.formatDateTime(this.itemView.getContext(), pm.getTimeStamp()));
    }

    this.title.setText(pm.getMsgSubject());
    // When short content is null the previous text stays, so a recycled row can show another
    // message's content.
    if (pm.getShortContent() != null) {
      // Unescapes &quot; first, then normalizes, adapts the markup to the forum version and cleans
      // it up before parsing the HTML.
      String shortContent = pm.getShortContent().replaceAll("&quot;", "\"");
      HtmlImageGetter imageGetter = new HtmlImageGetter(this.itemView.getContext());
      String version = status.getVersion();
      this.content.setText(Html.fromHtml(HtmlFormatUtils.cleanUp(HtmlFormatUtils.adaptToVersion(HtmlFormatUtils.normalize(shortContent), version)), imageGetter, new ListTagHandler()));
    }

    if (pm.getMsgState() == 1) {
      ThemeDrawables.applyUnreadIconStyle(this.context, this.unreadIcon);
      this.unreadIcon.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the layout width the same for read and unread rows.
      this.unreadIcon.setVisibility(View.INVISIBLE);
    }

    if (isInbox) {
      if (pm.getMsgFrom() != null) {
        ArrayList<String> senderNames = new ArrayList();
        // The display name wins over the raw sender name.
        if (pm.getMsgFromDisplay() != null) {
          senderNames.add(pm.getMsgFromDisplay());
        } else {
          senderNames.add(pm.getMsgFrom());
        }

        this.setNamesText(this.userName, this.condenseNames(senderNames));
      }
    } else if (pm.getMsgToString() != null) {
      this.setNamesText(this.userName, this.condenseNames(pm.getMsgTo()));
    }

    if (pm.isSelected()) {
      ThemeUtil.setThemeBackground((Activity)this.itemView.getContext(), this.itemView);
    } else {
      this.itemView.setBackgroundColor(ThemeDrawables.resolveColor(this.itemView.getContext(), com.melvodex.volvocarsclub.R.color.white_f8f8f8, R.color.black_2nd_bg_dark_1c1c1f));
    }

    if (pm.isOnline()) {
      this.onlineStatus.setVisibility(View.VISIBLE);
      this.onlineStatus.setImageResource(R.drawable.online);
    } else {
      this.onlineStatus.setVisibility(View.GONE);
    }

  }
}
