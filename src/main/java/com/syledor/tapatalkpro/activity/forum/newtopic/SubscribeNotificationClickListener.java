/*
 * Holds the six values of one GIF search result that the grid and the composer read through
 * GifItem. All fields are final and set once in the constructor, so an instance never changes
 * after it is built.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

/**
 * One GIF search result, sized for the two-column grid: the thumbnail fits a column's width, the
 * portrait sizes fit the column measured along the screen's height.
 */
public final class SubscribeNotificationClickListener implements GifItem {

    public final String thumbnailUrl;
    public final String originalUrl;
    public final int width;
    public final int thumbnailHeight;
    public final int portraitWidth;
    public final int portraitHeight;

    /**
     * The argument order is width, thumbnail height, then the two portrait sizes; passing them in
     * a different order would silently swap sizes.
     */
    public SubscribeNotificationClickListener(String thumbnailUrl, String originalUrl, int width,
            int thumbnailHeight, int portraitWidth, int portraitHeight) {
        this.thumbnailUrl = thumbnailUrl;
        this.originalUrl = originalUrl;
        // One width serves as the thumbnail width.
        this.width = width;
        this.thumbnailHeight = thumbnailHeight;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
    }

    @Override
    public int getPortraitHeight() {
        return portraitHeight;
    }

    @Override
    public int getPortraitWidth() {
        return portraitWidth;
    }

    @Override
    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }
}
