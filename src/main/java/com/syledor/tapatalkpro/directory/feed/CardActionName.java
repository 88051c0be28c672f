/*
 * Declares a flat set of named constants for user actions on feed cards, discussion cards, the
 * simple editor, trending and gallery cards, forum inbox and notification cards, profile settings
 * and a few shared actions. The enum has no fields or methods, so each constant is known only by
 * its name and its position. Enum.valueOf needs the exact spelling and case, and ordinal() and
 * values() follow the order written here, so inserting or reordering a constant shifts every later
 * ordinal.
 */
package com.syledor.tapatalkpro.directory.feed;

public enum  CardActionName {

    /**
     * Constants are grouped by the prefix before the first underscore, but that grouping exists
     * only in the names; the type itself treats every constant as a peer.
     */
    FindFriendCard_GetStartAction,

    FeedFollowForumCard_ItemClickAction,
    FeedFollowForumCard_MoreAction,
    FeedFollowForumCard_OpenPublicProfileAction,
    FeedFollowForumCard_FollowAction,

    FeedRecommendCategoryCard_ItemClickAction,

    FeedPersonalizeMelvodexCard_MoreAction,
    FeedPersonalizeMelvodexCard_PersonalizeAction,

    FeedLikePhotoCard_ItemClickAction,
    FeedLikePhotoCard_OpenPublicProfileAction,

    FeedSytaRiaCard_ItemClickAction,
    FeedSytaRiaCard_MoreAction,

    FeedXTActivity_MoreAction,

    @Deprecated
    FeedQuickAction_CreateMsg,
    @Deprecated
    FeedQuickAction_CreateTopic,
    @Deprecated
    FeedQuickAction_CreatePhoto,
    @Deprecated
    FeedQuickAction_CreateGroup,

    FeedTasksCard_TaskKinRewardsClicked,

    ForumFeedPersonalizeMelvodexCard_MoreAction,
    ForumFeedPersonalizeMelvodexCard_PersonalizeAction,

    ForumFeedCoverCard_LoginAction,
    ForumFeedCoverCard_RegisterAction,
    ForumFeedCoverCard_FollowAction,
    ForumFeedCoverCard_JoinAction,
    ForumFeedCoverCard_OpenProfileAction,

    /**
     * These two use a lowercase word after the underscore, unlike their neighbours; a valueOf
     * lookup or a switch label has to match this exact spelling.
     */
    ForumFeedCoverCard_editLogo,
    ForumFeedCoverCard_editGroup,

    ForumFeedMostRecentCard_MoreAction,

    ForumFeedUnreadDiscussionsCard_MoreAction,

    ForumFeedSubscribedDiscussionsCard_MoreAction,

    ForumFeedWelcomeMessageCard_MoreAction,

    ForumFeedForumUpdateCard_MoreAction,

    DiscussionCard_ItemClickAction,
    DiscussionCard_MoreAction,
    DiscussionCard_MarkRead,
    DiscussionCard_ForumHeaderIconClickAction,
    DiscussionCard_UserHeaderIconClickAction,
    DiscussionCard_ReplyArea_ClickAction,
    DiscussionCard_ReplyArea_OpenProfileAction,
    DiscussionCard_AnnOrTop_LongClickAction,

    SimpleModeEdit_PictureClick,
    SimpleModeEdit_FileClick,
    SimpleModeEdit_AddClick,
    SimpleModeEdit_UploadCancelClick,

    /**
     * A switch over this enum handles only the constants it lists; any constant without a matching
     * case falls to the default branch, or to nothing if there is none.
     */
    TrendingCard_Default,
    TrendingCard_Global_TrendingHeadMore,
    TrendingCard_Global_TrendingSeeMore,
    TrendingCard_Feed_ForumTrendingHeadMore,
    TrendingCard_Feed_ForumTrendingSeeMore,
    TrendingCard_Feed_NewArticlesHeadMore,
    TrendingCard_Feed_NewArticlesSeeMore,
    TrendingCard_Trending_Discussion_SeeMore,
    TrendingCard_Trending_Discussion_HeadMore,

    TrendingCard_ForumFeed_NewArticles_HeadMore,
    TrendingCard_ForumFeed_NewArticles_SeeMore,

    TrendingCard_HomeSearch_TrendingToday,
    TrendingCard_HomeSearch_NewArticles,

    TrendingCard_ExploreSearch_TrendingToday,
    TrendingCard_SeeMore_Trending,
    TrendingCard_SeeMore_Blog,


    TrendingCard_Group_Card_MoreAction,
    TrendingCard_Group_Card_ViewAll,
    TrendingCard_Group_Card_Open_MelvodexForum,
    TrendingCard_Group_Card_Add_More,
    TrendingCard_Group_Card_NUM_30_More,
    TrendingCard_Group_Card_Get_Started,


    GalleryCard_Group_Logo_Clicked,
    GalleryCard_MoreAction,

    TrendingCard_ForumFeed_SytaRia_MoreAction,
    TrendingCard_ForumFeed_Subscribed_SytaRia_MoreAction,

    TrendingCard_Feed_Recommend_Forum_MoreAction,
    TrendingCard_ForumFeed_Notification_MoreAction,
    TrendingCard_ForumFeed_Inbox_MoreAction,
    TrendingCard_Feed_ForumFeed_Gallery_MoreAction,

    /**
     * This run mixes the Forum_Feed_ and ForumFeed prefixes; these are separate constants, so
     * names that differ only in underscores never match each other through valueOf.
     */
    Forum_Feed_Subscribe_DiscussionCard_HeadMoreAction,
    ForumFeedGalleryCard_SeeMoreAction,
    Forum_Feed_Most_RecentCard_SeeMoreAction,
    Forum_Feed_Subscribe_DiscussionCard_SeeMoreAction,
    Forum_Feed_Unread_DiscussionCard_SeeMoreAction,
    Forum_Feed_Unread_DiscussionCard_NestedItem_Click,

    TrendingCard_ForumFeed_SytaRia_SeeMoreAction,
    TrendingCard_ForumFeed_Subscribed_SytaRia_SeeMoreAction,
    TrendingCard_ForumFeed_Notification_SeeMoreAction,
    TrendingCard_ForumFeed_Inbox_SeeMoreAction,
    TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction,

    TrendingCard_Topic_NestedItem_Click,
    TrendingCard_Blog_NestedItem_Click,
    TrendingCard_ForumFeed_SytaRia_NestedItem_Click,
    TrendingCard_ForumFeed_SytaRia_NestedItem_LongClick,
    TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_Click,
    TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_LongClick,
    TrendingCard_Feed_Recommend_Forum_NestedItem_Click,
    TrendingCard_ForumFeed_Notification_Item_Click,
    TrendingCard_ForumFeed_Notification_Item_LongClick,
    TrendingCard_ForumFeed_Notification_Avatar_Click,
    TrendingCard_ForumFeed_Notification_NestedItem_Click,
    TrendingCard_ForumFeed_Inbox_NestedItem_Click,
    TrendingCard_ForumFeed_Ann_Stick_NestedItem_Click,
    TrendingCard_ForumFeed_Ann_Stick_NestedItem_LongClick,
    TrendingCard_Feed_ForumFeed_Gallery_NestedItem_Click,
    Forum_Feed_Subscribe_DiscussionCard_NestedItem_Click,
    Forum_Feed_MostRent_DiscussionCard_NestedItem_Click,
    TrendingCard_Feed_Recommend_Forum_NestedButton_Click,

    ForumFeedGalleryCard_MoreAction,
    Forum_Feed_OnlineUser_ItemClickAction,
    Forum_Feed_OnlineUser_FollowClickAction,

    ForumInboxCard_MoreAction,
    ForumInboxCard_ItemClickAction,
    ForumInboxCard_ViewAllAction,
    ForumInboxCard_ItemLongClickAction,
    ForumNotificationCard_MoreAction,
    ForumNotificationCard_SeeMoreAction,
    FeedGalleryCard_SeeMoreAction,
    FeedGalleryCard_ItemClickAction,
    ForumFeedNextStep_AddLogo,
    ForumFeedNextStep_AddCover,
    ForumFeedNextStep_AddDescp,
    ForumFeedNextStep_AddWelcome,
    ForumFeedNextStep_NewTopic,
    ForumFeedNextStep_ShareContacts,

    ForumCurrentlyOnlineCard_HeadIconAction,
    ForumCurrentlyOnlineCard_SeeMoreAction,
    ForumCurrentlyOnlineCard_HeadMoreAction,

    // TTID edit profile
    TTIDSettings_ProfilePicture_ItemClickAction, //ProfilePicture Change click
    TTIDSettings_Username_ItemClickAction, //Username Change click
    TTIDSettings_Birth_ItemClickAction, // birth select click
    TTIDSettings_Password_ItemClickAction, //Password click
    TTIDSettings_Email_ItemClickAction, // Email click
    /**
     * Opening and closing personalized ads are two separate constants rather than one toggle, so a
     * handler tells the direction apart by which constant it receives.
     */
    TTIDSettings_PersonalizedAds_OpenAction, // open Personalized Ads
    TTIDSettings_PersonalizedAds_CloseAction, // close Personalized Ads

    //common

    COMMON_USER_ITEM_CLICKED,
    COMMON_VIEW_ALL,


    Forum_Feed_Donation_Action,
    Forum_Feed_Donation_MoreAction,
    /**
     * The last constant has no trailing semicolon, which the enum syntax allows only because no
     * body follows; adding a field or method would need a semicolon after this constant.
     */
    Forum_Feed_XT_PROMTE_MoreAction
}
