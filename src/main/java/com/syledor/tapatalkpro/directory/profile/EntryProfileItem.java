/*
 * A profile-screen row that carries nothing but its kind. The fragment builds a list of these from
 * a sequence of item types, and the handler switches on that type when a row is tapped. Rows that
 * are only spacers or dividers share the same class with the rows that act.
 */
package com.syledor.tapatalkpro.directory.profile;

public final class EntryProfileItem {

    /**
     * Mixes tappable entries with pure layout rows such as Space, NarrowSpace, MiddleSpace and the
     * divider kinds; the click handler gives those layout rows no case, so a tap on them does
     * nothing.
     */
    public enum ItemType {
        Vip_Top,
        Profile,
        UnConfirmEmail,
        SilentTid,
        FollowList,
        Space,
        NarrowSpace,
        MiddleSpace,
        Setting,
        ConnectUs,
        Vip,
        PushSetting,
        FeedSetting,
        EditProfile,
        Groups,
        AppVer,
        SignOut,
        @Deprecated CreateProboardForum,
        DividerOuter,
        DividerInner,
        SectionCPF,
        MyPosts,
        MyHistory,
        MyResourse,
        AppVersion,
        SilentTidCard,
        TellFriends,
        MyAccount,
        ;
    }

    /**
     * The only state; an item with a null type would throw in the handler's switch.
     */
    public final ItemType type;

    public EntryProfileItem(ItemType type) {
        this.type = type;
    }
}
