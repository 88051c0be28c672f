/*
 * View contract the GIF search presenter drives. It covers listing, appending and clearing
 * results, the refresh indicator, and the empty and load-more error states.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import java.util.List;

import newtopic.NewTopicView;

public interface GifSearchView extends NewTopicView {
    void clearItems();

    void setItems(List<GifItem> items);

    void addItems(List<GifItem> items);

    void showLoadMoreError();

    void hideRefreshing();

    void showRefreshing();

    void showNoResults();
}
