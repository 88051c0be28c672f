package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static com.melvodex.volvocarsclub.ForumTests.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity;
import com.syledor.tapatalkpro.forum.likeOrThank.LikeAndThankActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

import app.profile.ProfileFragment;
import app.react.ReactListFragment;
import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * Inside forum 1704 as bob/pw, from the forum home: Forums tab -> General Discussion -> Summer
 * meetup; read the thread, reply to it from the thread's menu.
 */
@RunWith(AppTestRunner.class)
public class ForumThreadTest {

    @Test
    public void readAThreadAndReplyToIt() throws Exception {
        ThreadFragment fragment = ForumTests.meetup("bob", "pw");
        assertEquals("Who is coming to the meetup in July?", posts(fragment).get(0).postContent);
        assertEquals("Count me in.", posts(fragment).get(1).postContent);
        // Below the last post the page-bottom row says the topic ends there.
        waitFor("the end of the topic shows", () -> ForumTests.row(fragment.recyclerView, fragment.getString(R.string.thread_end)) != null);

        // Reply: the thread's menu opens the editor, the editor sends reply_post.
        Activity thread = fragment.getActivity();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_reply));
        Intent compose = shadowOf(thread).getNextStartedActivityForResult().intent;
        ActivityController<CreateTopicActivity> editor =
                Robolectric.buildActivity(CreateTopicActivity.class, compose).setup();
        ((EditText) editor.get().findViewById(R.id.compose_content)).setText("I will bring the flag.");
        editor.get().onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor("the editor closed", () -> editor.get().isFinishing());

        // The reply carries the forum's signature (SignatureBuilder, on unless switched off).
        String sent = "I will bring the flag.\n\nSent from my " + android.os.Build.MODEL
                + " using [URL=https://r.example/byo?rid=00000]Example Community mobile app[/URL]";
        boolean stored = false;
        for (Map<String, Object> p : Store.get().filter("posts", "topic_id", "102")) {
            stored |= sent.equals(p.get("content")) && "2".equals(p.get("author_id"));
        }
        assertTrue("the reply is in the thread on the server", stored);

        // Back in the thread the new post shows.
        shadowOf(thread).receiveResult(compose, Activity.RESULT_OK, new Intent());
        waitFor("the new post shows", () -> posts(fragment).size() == 3);
        assertTrue(posts(fragment).get(2).postContent.startsWith("I will bring the flag."));
    }

    /** The thread's menu subscribes carol to the topic on the server. */
    @Test
    public void subscribeToATopic() throws Exception {
        ThreadFragment fragment = ForumTests.openThread(FromTheStart.forumHome("carol", "carol-pw"), "General Discussion", "Summer meetup");
        assertFalse(fragment.topic.isSubscribe());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_subscribe));
        waitFor("the server keeps the subscription", () -> Store.get().relation("subscribed_topics", "3").contains("102"));
        assertTrue(fragment.topic.isSubscribe());
    }

    /** The post's like and thank buttons (actions 1 and 3): the server counts them, the post shows them, its likers list bob. */
    @Test
    public void likeAndThankAPost() throws Exception {
        ThreadFragment fragment = ForumTests.meetup("bob", "pw");
        PostData alices = posts(fragment).get(1);
        fragment.onAction(1, fragment.adapter.getItems().indexOf(alices));
        waitFor("the like is stored", () -> Store.get().relation("post_likes", "1003").contains("2"));
        fragment.onAction(3, fragment.adapter.getItems().indexOf(alices));
        waitFor("the thanks is stored", () -> Store.get().relation("post_thanks", "1003").contains("2"));
        waitFor("the post shows both", () -> alices.haveLiked && alices.ifThankedUser);

        // The like count (action 5) lists who liked the post.
        fragment.onAction(5, fragment.adapter.getItems().indexOf(alices));
        LikeAndThankActivity likers = FromTheStart.next(fragment.getActivity(), LikeAndThankActivity.class).get();
        assertEquals(1, ((ListView) likers.findViewById(R.id.like_thank_list)).getAdapter().getCount());
        assertEquals("bob", likers.userMap.get(0).get("username"));
    }

    /** An admin's post menu (action 13): delete marks the post deleted on the server and in the thread. */
    @Test
    public void anAdminDeletesAPostFromItsMenu() throws Exception {
        ThreadFragment fragment = ForumTests.meetup("alice", "alice-pw");
        PostData bobs = posts(fragment).get(0);
        fragment.onAction(13, fragment.adapter.getItems().indexOf(bobs));
        ForumTests.pick(fragment.getString(R.string.ThreadActivity_dlgitem_delete));
        waitFor("the post is deleted on the server", () -> Boolean.TRUE.equals(Store.get().find("posts", "1002").get("deleted")));
        waitFor("the thread marks it deleted", () -> bobs.isDeleted);
    }

    /** The thread's menu shares the topic's link (get_url_by_id): a chooser with the topic's address and title. */
    @Test
    public void shareATopicLink() throws Exception {
        ThreadFragment fragment = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_share));
        waitFor("the chooser opened", () -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://forum.example/viewtopic.php?t=102\r\n\nSummer meetup", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A member's post menu reports alice's post with the reason typed; the server keeps the report. */
    @Test
    public void reportAPostFromItsMenu() throws Exception {
        ThreadFragment fragment = pickFromPostMenu(1, R.string.report_pm);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("spam");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the server keeps the report", () -> Store.get().list("reports").stream()
                .anyMatch(r -> "1003".equals(r.get("post_id")) && "2".equals(r.get("user_id")) && "spam".equals(r.get("reason"))));
    }

    /**
     * The post menu's Edit on bob's own post loads its raw text (get_raw_post) into the editor;
     * sending changes that post on the server (save_raw_post), no reply is added.
     */
    @Test
    public void editAPostFromItsMenu() throws Exception {
        ThreadFragment fragment = pickFromPostMenu(0, R.string.QuickAction_Edit);
        waitFor("the editor opened", () -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        CreateTopicActivity editor = FromTheStart.next(fragment.getActivity(), CreateTopicActivity.class).get();
        EditText content = editor.findViewById(R.id.compose_content);
        assertEquals("Who is coming to the meetup in July?", content.getText().toString());
        content.setText("Who is coming to the meetup in August?");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor("the editor closed", editor::isFinishing);
        assertEquals("Who is coming to the meetup in August?", Store.get().find("posts", "1002").get("content"));
        assertEquals(2, Store.get().filter("posts", "topic_id", "102").size());
    }

    /** A tap on the author's name of alice's post opens her profile. */
    @Test
    public void tapAPostAuthorToOpenTheProfile() throws Exception {
        ThreadFragment fragment = ForumTests.meetup("bob", "pw");
        ForumTests.row(fragment.recyclerView, "Count me in.").findViewById(R.id.post_author_name).performClick();
        ProfileFragment profile = (ProfileFragment) FromTheStart.next(fragment.getActivity(), ProfilesActivity.class).get().fragmentStack.get(0);
        waitFor("the profile loaded", () -> profile.forumUser != null);
        assertEquals("alice", profile.forumUser.getName());
    }

    /** The award count of a post bob gave an award to lists him on the awards page of the post's reactions. */
    @Test
    public void seeWhoAwardedAPost() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        Store.get().add("vip_awards", new HashMap<>(Map.of("au_id", "4242", "pid", "1003", "title", "award_one_month_vip")));
        ThreadFragment fragment = ForumTests.openThread(home, "General Discussion", "Summer meetup");
        waitFor("both posts", () -> posts(fragment).size() == 2);
        View count = ForumTests.row(fragment.recyclerView, "Count me in.").findViewById(R.id.award_count_text);
        assertEquals("1", ((TextView) count).getText().toString());
        count.performClick();
        PostReactListContainerActivity reacts = FromTheStart.next(fragment.getActivity(), PostReactListContainerActivity.class).get();
        waitFor("the awards page lists bob", () -> reacts.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof ReactListFragment && f.getView() != null
                        && ForumTests.row(f.getView().findViewById(R.id.recyclerView), "bob") != null));
    }

    /** Alice's post quotes a quote: the outer quote ends at its own closing tag, her reply after it shows alone. */
    @Test
    public void readAPostWithANestedQuote() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        Store.get().find("posts", "1003").put("content", "[quote=bob][quote=alice]In July?[/quote]Who else is coming?[/quote]Count me in.");
        ThreadFragment fragment = ForumTests.openThread(home, "General Discussion", "Summer meetup");
        waitFor("both posts", () -> posts(fragment).size() == 2);
        assertTrue("the reply shows apart from the quote", ForumTests.row(fragment.recyclerView, "Count me in.") != null);
    }

    /** Bob opens "Summer meetup" from the forum home and picks an item of the menu (its icon) of its post at index post. */
    static ThreadFragment pickFromPostMenu(int post, int item) throws Exception {
        ThreadFragment fragment = ForumTests.meetup("bob", "pw");
        View icon = ForumTests.row(fragment.recyclerView, posts(fragment).get(post).postContent).findViewById(R.id.moderate_action);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        ForumTests.pick(fragment.getString(item));
        return fragment;
    }
}
