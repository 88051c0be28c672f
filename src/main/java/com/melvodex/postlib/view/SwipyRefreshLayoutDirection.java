/*
 * Lists the directions a swipe-to-refresh layout can take, each with an int code. getFromInt maps
 * a code back to its direction and returns BOTH for any unknown code, such as 7.
 */
package com.melvodex.postlib.view;

public enum SwipyRefreshLayoutDirection {
    TOP(0x0),
    BOTTOM(0x1),
    BOTH(0x2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
