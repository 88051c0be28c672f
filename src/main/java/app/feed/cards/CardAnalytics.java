/*
 * Turns a card action into an analytics category and logs it, with a unite-action label, through
 * MelvodexTracker. Both methods work the same way: pick a category for the action, sometimes
 * replace the label, then log only when both strings pass the isNotEmpty check, so unmapped
 * actions log nothing. trackCardClick matches enum constants by name, while trackCardAction
 * matches raw ordinals.
 */
package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.analytics.MelvodexTracker;

import app.util.StringUtils;

public final class CardAnalytics {

    public static void trackCardClick(CardActionName action, String uniteAction) {
        String name;
        // A null action gets no category, so the final check below skips logging.
        if (null == action) {
            name = null;
        } else {
            switch (action){
                case TrendingCard_Global_TrendingHeadMore:
                case TrendingCard_Topic_NestedItem_Click:
                case TrendingCard_Feed_ForumTrendingHeadMore:
                case TrendingCard_Global_TrendingSeeMore:
                    name = "Trending";
                    break;

                case TrendingCard_Feed_NewArticlesHeadMore:
                case TrendingCard_Feed_NewArticlesSeeMore:
                case TrendingCard_Blog_NestedItem_Click:
                    name = "Blog";
                    break;

                case TrendingCard_Feed_ForumFeed_Gallery_MoreAction:
                case TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction:
                    name = "Gallery";
                    break;

                case FeedRecommendCategoryCard_ItemClickAction:
                    name = "Category";
                    break;

                case TrendingCard_Feed_Recommend_Forum_NestedItem_Click:
                    name = "RecommendForums";
                    break;

                // This case overrides the caller's label, so even when called with uniteAction
                // null it still logs ("Gallery", "Cell").
                case TrendingCard_Feed_ForumFeed_Gallery_NestedItem_Click:
                    name = "Gallery";
                    uniteAction = "Cell";
                    break;

                default:
                    name = null;
                    break;
            }
        }

        // Logging needs both values: a mapped action with an empty label, or a label with an
        // unmapped action, records nothing.
        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(uniteAction)) {
            MelvodexTracker.getInstance().logFeedCard(name, uniteAction);
        }
    }


    public static void trackCardAction(CardActionName action, String uniteAction) {
        if (null == action) {
            return;
        }
        String name;
        // 按枚举序号映射统计类别
        switch (action.ordinal()){
            // Ordinals follow the declaration order of the CardActionName constants, so inserting,
            // removing or reordering constants there silently shifts which actions land in each
            // category.
            case 51:
            case 52:
            case 85:
                name = "Trending";
                break;

            case 53:
            case 54:
            case 86:
                name = "Blog";
                break;

            case 73:
            case 84:
                name = "Gallery";
                break;

            // Like the nested gallery case in trackCardClick, this forces the label to "Cell"
            // whatever the caller passed.
            case 99:
                name = "Gallery";
                uniteAction = "Cell";
                break;

            case 121:
            case 122:
                name = "User";
                break;

            case 104:
                name = "User";
                uniteAction = "Cell";
                break;

            // Ordinals 104 and 105 share the User category but force different labels, "Cell" and
            // "Button", while 121 and 122 keep the caller's label.
            case 105:
                name = "User";
                uniteAction = "Button";
                break;

            case 27:
            case 76:
                name = "Timeline";
                break;

            case 29:
            case 74:
            case 77:
            case 100:
                name = "SubscribeTopic";
                break;

            case 28:
            case 78:
            case 79:
                name = "Unread";
                break;

            case 68:
            case 80:
            case 87:
                name = "Forum";
                break;

            case 69:
            case 81:
            case 89:
                name = "SubscribeSytaria";
                break;

            case 71:
            case 82:
            case 92:
                name = "Notification";
                break;

            case 72:
            case 83:
            case 96:
                name = "Inbox";
                break;

            // Any ordinal not listed falls here and is not logged.
            default:
                name = null;
                break;
        }

        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(uniteAction)) {
            MelvodexTracker.getInstance().logFeedCard(name, uniteAction);
        }
    }
}
