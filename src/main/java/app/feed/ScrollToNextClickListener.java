/*
 * Click handler that hides the feed's unread tip, if one exists, and scrolls the feed list to the
 * first item after the header cards.
 */
package app.feed;

import android.view.View;

public final class ScrollToNextClickListener implements View.OnClickListener {

    public final FeedFragment fragment;

    public ScrollToNextClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View gotItBtn = fragment.accountActivity.feedUnreadTip;
        if (gotItBtn != null) {
            gotItBtn.setVisibility(View.GONE);
        }

        // The header list holds the welcome card, the VIP ads card, the recent-forum card and the
        // loader's forum list, found by equality in the adapter items. indexOf returns -1 for a
        // missing header, so only headers that are present can raise the maximum the loop finds.
        int[] headerList = {
                fragment.adapter.getItems().indexOf("item_welcome"),
                fragment.adapter.getItems().indexOf("item_vip_ads"),
                fragment.adapter.getItems().indexOf("feed_card_recent_forum"),
                fragment.adapter.getItems().indexOf(fragment.feedLoader.forumList)};
        // scroll to the item right after the last header card
        int offset = headerList[0];
        for (int i = 1; i < headerList.length; i++) {
            if (headerList[i] > offset) {
                offset = headerList[i];
            }
        }
        // For example, welcome at 0, recent forum at 2 and the rest missing gives offset 2, and
        // the list scrolls to 3. If all four are missing, it scrolls to 0. An offset of 0 puts
        // that item at the top edge.
        fragment.getLayoutManager().scrollToPositionWithOffset(++offset, 0);
    }
}
