/*
 * Searches cached sytarias by keyword across the forums read once when the searcher is built. Each
 * search is a SytariaSearchTask queued on searchRunner. The task's run fills its subforums from
 * the local sytaria DAO, and when the queue reports it finished, the forum and matches are
 * forwarded. cancel marks the runner paused under the TaskQueue class lock.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import app.forum.ForumManager;
import messaging.BaseTask;
import messaging.TaskQueue;

public final class SytariaSearcher {
    public final ArrayList<MelvodexForum> forums;
    public final SytariaSearchRunner searchRunner;

    public final class SytariaSearchRunner extends TaskQueue {
        @Override
        public final void onTaskFinished(BaseTask baseTask, boolean completed) {
            // Only SytariaSearchTask results are forwarded, each with its forum; other tasks
            // finishing on this queue are ignored.
            if (baseTask instanceof SytariaSearchTask) {
                SytariaSearchTask sytariaSearchTask = (SytariaSearchTask) baseTask;
                kotlin.reflect.q_2.postSubforumsLoaded(sytariaSearchTask.forum, sytariaSearchTask.subforums);
            }
        }
    }

    public final class SytariaSearchTask extends BaseTask {
        public final MelvodexForum forum;
        public final String keyword;
        /**
         * Null until run completes; it then holds whatever the DAO returned for this forum and
         * keyword.
         */
        public ArrayList<Sytaria> subforums;

        public SytariaSearchTask(String keyword, MelvodexForum melvodexForum) {
            this.keyword = keyword;
            this.forum = melvodexForum;
        }

        @Override
        public final void run() {
            // The forum id is converted to a string for the DAO query.
            this.subforums = TkForumDaoCore.getSytariaDao().fetchDataWithKeywordNotSubonly(String.valueOf(this.forum.getId()), this.keyword);
        }
    }

    public SytariaSearcher(CreateTopicActivity createTopicActivity) {
        Context applicationContext = createTopicActivity.getApplicationContext();
        // The application context is preferred, with the activity as fallback, and is used only to
        // read the forum list.
        if (applicationContext == null) {
            applicationContext = createTopicActivity;
        }
        SytariaSearchRunner sytariaSearchRunner = new SytariaSearchRunner();
        this.searchRunner = sytariaSearchRunner;
        this.forums = ForumManager.ForumManagerHolder.ForumFollowChecker.getForums(applicationContext);
    }

    public final void cancel() {
        TaskQueue taskQueue = this.searchRunner;
        if (taskQueue != null) {
            synchronized (TaskQueue.class) {
                taskQueue.paused = true;
            }
        }
    }
}
