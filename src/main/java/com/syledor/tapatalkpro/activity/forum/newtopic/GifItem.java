/*
 * Dimensions and URLs that GifAdapter and GifSearchPresenter read from each GIF result.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

public interface GifItem {
    int getPortraitHeight();

    int getPortraitWidth();

    int getThumbnailHeight();

    String getThumbnailUrl();

    int getWidth();

    String getOriginalUrl();
}
