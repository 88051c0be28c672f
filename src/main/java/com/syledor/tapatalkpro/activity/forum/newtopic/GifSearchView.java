package com.syledor.tapatalkpro.activity.forum.newtopic;

import java.util.List;

import app.base2.ForumActivity;
import app.host.HostContextProvider;

/**
 * View contract that the GIF presenter drives.
 */
public interface GifSearchView extends HostContextProvider<NewTopicResultDelegate, ForumActivity> {
    void clearItems();

    void setItems(List<GifItem> items);

    void addItems(List<GifItem> items);

    void showLoadMoreError();

    void hideRefreshing();

    void showRefreshing();

    void showNoResults();
}
