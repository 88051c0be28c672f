/*
 * Drives the app from a signed-in forum home down to a thread and checks that tapping a post's
 * attachment downloads it and that a second tap opens it. openThread chains the screens: it waits
 * for the Forums tab, finds the subforum by name among the browse adapter's children, fires its
 * click handler, then finds the topic row by title and dispatches the card action. It returns the
 * thread fragment once a post is listed. topicRow and postRow map a title or a post ordinal to an
 * adapter position and give -1 until the item is there, so they also serve as wait conditions.
 */
package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

import com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp;
import app.attachment.DownloadTask;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import app.forum.sytaria.ForumHomeFragment;
import app.forum.sytaria.SytariaBrowseFragment;
import app.forum.sytaria.SytariaClickHandler;
import app.post.ui.PostViewHolder;
import app.sytaria.SytariaFragment;
import app.thread.ThreadFragment;

/**
 * A post's attachment, from the forum home: Forums, General Discussion, "Summer meetup"; a tap
 * on the attachment under alice's post downloads it from the forum into the app's files, with a
 * notification that tells when it is done.
 */
@RunWith(AppTestRunner.class)
public class MediaAttachmentTest {

    /** Forum home, Forums tab, a subforum, a topic in it: the thread screen. */
    static ThreadFragment openThread(String subforum, String title) throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        // The tab's fragment is attached later, so findFragmentById can return null or another
        // fragment at first; instanceof is false on null, so both cases keep the wait going.
        FromTheStart.waitFor("the Forums tab", () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.tab_content) instanceof ForumHomeFragment);
        ForumHomeFragment forums = (ForumHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        // The && order matters: get(0) and the adapter are only touched once the list is non-empty
        // and the adapter is set.
        FromTheStart.waitFor("the subforums", () -> !forums.fragments.isEmpty() && forums.fragments.get(0).adapter != null
                && !forums.fragments.get(0).adapter.data.groups.isEmpty());
        SytariaBrowseFragment all = forums.fragments.get(0);
        Sytaria chosen = null;
        // The subforums are the children of every group, so each child list is searched; if
        // several children share the name, the last one wins.
        for (List<Sytaria> children : all.adapter.data.childMap.values()) {
            for (Sytaria child : children) {
                if (subforum.equals(child.getName())) chosen = child;
            }
        }
        ((SytariaClickHandler) all.adapter.clickListener).onSytariaClick(chosen);
        // next returns an ActivityController for the screen the click started, and get() gives the
        // activity.
        SytaRiaActivity page = FromTheStart.next(home, SytaRiaActivity.class).get();
        // The subforum page's first fragment is taken to be its topic list.
        SytariaFragment topics = (SytariaFragment) page.getSupportFragmentManager().getFragments().get(0);
        FromTheStart.waitFor("the topics", () -> topicRow(topics, title) >= 0);
        // the topic row's tap (CardClickListener) as the subforum page handles it
        int row = topicRow(topics, title);
        topics.handleCardAction(CardActionName.DiscussionCard_ItemClickAction, topics.adapter.getItems().get(row), row);
        ThreadFragment thread = FromTheStart.next(page, ThreadActivity.class).get().threadFragment;
        // The adapter null check must come first, because postRow reads thread.adapter without
        // checking it.
        FromTheStart.waitFor("the posts", () -> thread.adapter != null && postRow(thread, 0) >= 0);
        return thread;
    }

    private static int topicRow(SytariaFragment topics, String title) {
        List<Object> items = topics.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Only Topic items can match; other row types are skipped by the instanceof test.
            if (items.get(i) instanceof Topic && title.equals(((Topic) items.get(i)).getTitle())) return i;
        }
        return -1;
    }

    /** The adapter row of the thread's n-th post, or -1. */
    static int postRow(ThreadFragment thread, int n) {
        List<Object> items = thread.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // n counts down over PostData rows only: for n = 1 and items [header, post, post], the
            // first post sees 1 (n becomes 0), and the second sees 0 and returns index 2.
            if (items.get(i) instanceof PostData && n-- == 0) return i;
        }
        return -1;
    }

    @Test
    public void downloadAPostsAttachment() throws Exception {
        ThreadFragment thread = openThread("General Discussion", "Summer meetup");
        // Post ordinal 1 is the second post, the one carrying the attachment.
        FromTheStart.waitFor("alice's post", () -> postRow(thread, 1) >= 0);
        // row() lays the list out tall enough that this post has a view holder.
        PostViewHolder post = (PostViewHolder) MediaPhotoPickerTest.row(thread.recyclerView, postRow(thread, 1));
        AttachmentViewImp attachment = (AttachmentViewImp) ((android.view.ViewGroup) post.getPostAttach().getChildAt(0)).getChildAt(0);
        assertEquals("route-map.png", attachment.nameView.getText().toString());
        // The first tap starts the download.
        attachment.performClick();

        // The target file is read from the task before the wait, so the check below does not
        // depend on when the download ends.
        DownloadTask task = (DownloadTask) attachment.presenter;
        File saved = task.getLocalFile(thread.getActivity());
        NotificationManager notifications = (NotificationManager) thread.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The download counts as finished only when the task's notification shows the success
        // string; String.valueOf turns a missing text into "null", which fails the match instead
        // of throwing.
        FromTheStart.waitFor("the download ended", () -> {
            Notification shown = shadowOf(notifications).getNotification(task.getNotificationId());
            return shown != null && thread.getString(R.string.download_successful)
                    .equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        assertTrue(saved.exists());
        // The same 70 bytes are checked again through the content uri below.
        assertEquals(70, saved.length());

        // a second tap hands the saved file to a viewer app, by a uri it is allowed to read
        attachment.performClick();
        Intent open = shadowOf(thread.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A content uri means the file is served through a provider rather than by its path.
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The query runs through the app's own resolver, and try-with-resources closes the cursor.
        try (android.database.Cursor file = thread.getActivity().getContentResolver().query(open.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(70, file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }
}
