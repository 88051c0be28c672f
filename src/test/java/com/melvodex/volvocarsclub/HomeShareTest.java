package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import com.syledor.tapatalkpro.share.TkShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import teldara.DraftStore;
import teldara.TeldaRaFragment;

/**
 * Sharing into the app: another app sends a text (ACTION_SEND, text/plain) and Android starts the
 * share screen the manifest names for it, whose groups tab offers the account's forums.
 */
@RunWith(AppTestRunner.class)
public class HomeShareTest {

    private static final String LINK = "Look at this: https://forum.example/showthread.php?t=102";

    @Before
    public void setUp() {
        HomeTests.freshAccount();
        DraftStore.getInstance().clear();
    }

    /** The share screen as Android starts it for a text another app shares (storage readable). */
    private static TkShareActivity shareText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK);
        assertEquals(TkShareActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(send, 0).activityInfo.name);
        return Robolectric.buildActivity(TkShareActivity.class, send).setup().get();
    }

    private static Fragment tab(TkShareActivity share, int position) {
        share.tabLayout.getTabAt(position).select();
        HomeTests.waitFor("tab shown", () -> share.viewPager.getCurrentItem() == position);
        return share.fragments.get(position);
    }

    /**
     * The groups tab lists the account's forums; the forum's "start topic" opens the topic
     * composer's subforum step as a share, the shared text kept for it.
     */
    @Test
    public void sharedTextStartsATopicInAGroup() throws Exception {
        FromTheStart.forumHome("bob", "pw");
        FromTheStart.accountHomeAfterForumHome();
        TkShareActivity share = shareText();
        assertEquals(LINK, DraftStore.getInstance().values.get("text"));
        TeldaRaFragment groups = (TeldaRaFragment) tab(share, 1);
        HomeTests.waitFor("the groups are listed", () -> groups.adapter != null && groups.adapter.getItemCount() > 0);
        int position = -1;
        for (int i = 0; i < groups.adapter.forums.size(); i++) {
            if (((com.melvodex.base.model.MelvodexForum) groups.adapter.forums.get(i)).getId() == FromTheStart.FORUM_ID) position = i;
        }
        HomeTests.row(groups.recyclerView, position).performClick();
        AlertDialog choice = (AlertDialog) HomeTests.dialog();
        shadowOf(choice).clickOnItem(0);
        HomeTests.waitFor("the composer opens", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent compose = shadowOf(share).peekNextStartedActivity();
        FromTheStart.next(share, GroupSearchSytariaToComposeTopicActivity.class);
        assertTrue(compose.getBooleanExtra("isShare", false));
        assertEquals(FromTheStart.FORUM_ID, compose.getIntExtra("melvodex_forum_id", 0));
        assertEquals(LINK, DraftStore.getInstance().values.get("text"));
    }

    /** Shared while signed out: the onboarding entry opens instead and the share screen closes. */
    @Test
    public void sharingSignedOutOpensTheOnboarding() throws Exception {
        FromTheStart.licenceChecked();
        TkShareActivity share = shareText();
        FromTheStart.next(share, ObEntryActivity.class);
        assertTrue(share.isFinishing());
    }
}
