package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import app.profile.ProfileFragment;
import app.profile.UserProfileViewHolder;
import app.sidemenu.SideMenuFragment;
import stubserver.Store;

/**
 * The avatar of bob's forum profile, from the forum home: the drawer's avatar opens his profile,
 * a tap on the profile's avatar offers to change it: Gallery uploads a picture to the forum's
 * upload script, Remove has the forum drop it.
 */
@RunWith(AppTestRunner.class)
public class MediaForumAvatarTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The forum home's drawer avatar: bob's own forum profile. */
    static ProfileFragment ownProfile(Map<String, Object> forumConfig) throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw", forumConfig);
        FromTheStart.waitFor("the drawer is there", () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.left_drawer) instanceof SideMenuFragment
                && ((SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer)).userIcon != null);
        SideMenuFragment drawer = (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        drawer.userIcon.performClick();
        ProfilesActivity screen = FromTheStart.next(home, ProfilesActivity.class).get();
        FromTheStart.waitFor("the profile is shown", () -> screen.fragmentStack.size() == 1
                && ((ProfileFragment) screen.fragmentStack.peek()).forumUser != null);
        return (ProfileFragment) screen.fragmentStack.peek();
    }

    /** The picker the profile's own avatar opens (the device's user let the app read pictures). */
    private static ListView avatarChoices(ProfileFragment profile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ((UserProfileViewHolder) MediaPhotoPickerTest.row(profile.getRecyclerView(), 0)).avatar.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        return picker.getListView();
    }

    @Test
    public void removeTheForumProfileAvatar() throws Exception {
        ProfileFragment profile = ownProfile(Collections.emptyMap());
        assertEquals("https://forum.example/avatars/2.png", Store.s(Store.get().find("members", "2"), "avatar"));
        ListView choices = avatarChoices(profile);
        assertEquals("Remove is offered (the forum's remove_avatar)", 3, choices.getAdapter().getCount());
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);

        FromTheStart.waitFor("the forum dropped the avatar", () -> Store.s(Store.get().find("members", "2"), "avatar").isEmpty());
    }

    /** Gallery: the picked picture, cropped, goes to the forum's upload.php, which keeps it as bob's avatar. */
    @Test
    public void uploadANewForumProfileAvatar() throws Exception {
        ProfileFragment profile = ownProfile(Collections.emptyMap());
        avatarChoices(profile);
        MediaPhotoPickerTest.pickAndCrop(profile.getActivity(), storage.getRoot());

        FromTheStart.waitFor("the forum keeps the new avatar", () -> Store.s(Store.get().find("members", "2"), "avatar")
                .startsWith("https://forum.example/avatars/2-"));
    }

    /** A forum whose config does not allow removing avatars offers only Camera and Gallery. */
    @Test
    public void noRemoveWhereTheForumDoesNotAllowIt() throws Exception {
        ProfileFragment profile = ownProfile(Collections.singletonMap("remove_avatar", false));
        assertEquals(2, avatarChoices(profile).getAdapter().getCount());
    }
}
