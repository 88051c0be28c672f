/*
 * Keeps one process-wide instance, created when the nested holder class is first touched, that
 * owns two RecyclerView view pools and the last id seen. getFlagsFor hands out the second pool.
 * Whenever the id changes, it empties that pool and reapplies the per-view-type limits, so views
 * pooled under one id are never offered under another.
 */
package app.feed.cards;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 单例对象，持有共享的RecyclerView.RecycledViewPool。
 */
public final class ActionFlagsHolder {

    /** 静态实例 */
    public static final class ActionFlagsHolderInstance {
        public static final ActionFlagsHolder instance = new ActionFlagsHolder();
    }

    public final RecyclerView.RecycledViewPool selectedFlags = new RecyclerView.RecycledViewPool();
    public final RecyclerView.RecycledViewPool flagsBuffer = new RecyclerView.RecycledViewPool();
    public int lastId;

    /** id 变化时清空{@link #flagsBuffer}，并重新设置各视图类型的最大缓存数。 */
    public final RecyclerView.RecycledViewPool getFlagsFor(int id) {
        // lastId starts at 0, so a first call with id 0 skips this reset.
        if (lastId != id) {
            flagsBuffer.clear();

            flagsBuffer.setMaxRecycledViews(16777479, 2);
            flagsBuffer.setMaxRecycledViews(16777475, 2);
            flagsBuffer.setMaxRecycledViews(16777217, 5);
            flagsBuffer.setMaxRecycledViews(16777218, 5);
            flagsBuffer.setMaxRecycledViews(16777221, 5);
            flagsBuffer.setMaxRecycledViews(16777222, 5);
            flagsBuffer.setMaxRecycledViews(16777223, 5);
            flagsBuffer.setMaxRecycledViews(16777231, 5);

            lastId = id;
        }

        return flagsBuffer;
    }

}
