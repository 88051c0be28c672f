/*
 * Walks the account settings to the profile-picture dialog and drives its Gallery and Remove
 * choices. DeviceMedia is a content provider that answers every query with the rows in its static
 * list; picture() fills that list with real JPEG files written under the test's temporary folder.
 * pickAndCrop chains the screens by hand. The preview's result goes to the picker, and the
 * picker's result goes to the settings screen, each through receiveResult with the intent that
 * started it. Each test then waits on the server's stored avatar, AvatarManager's value or the
 * latest toast. row() and tapMeRow are also used by other tests.
 */
package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;
import com.syledor.tapatalkpro.directory.profile.ProfileAdapter;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.syledor.tapatalkpro.photo_selector.PhotoSelectorActivity;
import com.syledor.tapatalkpro.photo_selector.PhotoSelectorFragment;
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.forum.model.AvatarManager;
import stubserver.Store;

/**
 * The app account's avatar from the account home: Me tab, My account, Profile picture. Gallery
 * opens the photo picker on the device's pictures (newest first, grouped by folder); the picked
 * one is previewed, cropped and uploaded as the new avatar. Remove clears it.
 */
@RunWith(AppTestRunner.class)
public class MediaPhotoPickerTest {

    /**
     * A fresh folder per test holds the picture files that DeviceMedia's rows point to.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The device's media store: one row per picture file, as the picker asks for them. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * The list is static, so it outlives provider instances and earlier tests; every filler
         * clears it first.
         */
        static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // uri, selection and order are ignored; MatrixCursor takes the caller's projection as
            // its columns and rejects rows of another length, so values line up only if the
            // projection names the six columns in the order picture() stores them.
            MatrixCursor cursor = new MatrixCursor(projection);
            // rows are kept newest first, the order the picker asks for (date_added DESC)
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each call appends one row, so ids follow insertion order: three calls give ids 1, 2 and 3.
     */
    private static void picture(File root, String folder, String name, long dateAdded) throws Exception {
        File dir = new File(root, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // A 40x30 RGB image is written as a real JPEG, so the file has a real length for the _size
        // column.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // _data, _display_name, date_added, mime_type, _size, _id
        DeviceMedia.rows.add(new Object[]{file.getPath(), name, dateAdded, "image/jpeg", file.length(), DeviceMedia.rows.size() + 1});
    }

    /** A list's row as the list shows it (laid out tall enough to hold every row). */
    static RecyclerView.ViewHolder row(RecyclerView list, int row) {
        // Pending main-looper work such as adapter updates runs before layout, so the holder
        // reflects the current items.
        ShadowLooper.idleMainLooper();
        // A height of 20000 lays out every row; findViewHolderForAdapterPosition returns null for
        // rows that were not laid out or positions that are absent.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(row);
    }

    /** The account home's Me tab, then a tap on its row of the given type. */
    static void tapMeRow(AccountEntryActivity home, EntryProfileItem.ItemType type) {
        home.findViewById(R.id.account_tab_me).performClick();
        EntryProfileFragment me = home.profileFragment;
        // Waiting for laid-out children as well as the adapter means the item list below is
        // populated.
        FromTheStart.waitFor("the Me tab shows its rows", () -> me.adapter != null && me.recyclerView.getChildCount() > 0);
        int row = -1;
        // The last row of the type wins; row stays -1 when none matches, which the assertion
        // reports.
        for (int i = 0; i < me.items.size(); i++) {
            if (me.items.get(i).type == type) row = i;
        }
        assertTrue("the Me tab offers " + type, row >= 0);
        ((ProfileAdapter.ImageTextViewHolder) row(me.recyclerView, row)).contentLayout.performClick();
    }

    /** Account home, Me tab, My account, Profile picture: the picker's dialog. */
    private static MelvodexAccountSettingsActivity openAvatarPicker() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.MyAccount);
        MelvodexAccountSettingsActivity settings = FromTheStart.next(home, MelvodexAccountSettingsActivity.class).get();
        // The adapter's items are string keys, and the row to click is found by its key.
        row(settings.findViewById(R.id.recyclerview), settings.accountSettingsAdapter.items.indexOf("profile_picture")).itemView.performClick();
        return settings;
    }

    /**
     * Clicks entry item of the latest dialog's list through a view freshly built by its adapter,
     * with position and id both set to item.
     */
    private static void choose(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = ((AlertDialog) dialog).getListView();
        choices.performItemClick(choices.getAdapter().getView(item, null, choices), item, item);
    }

    /** Gallery in the picker's dialog: the newest of the device's pictures, cropped, handed back to the screen. */
    static void pickAndCrop(Activity settings, File storage) throws Exception {
        // Rows from an earlier fill are dropped first, since the list is static.
        DeviceMedia.rows.clear();
        // Added with date_added 300, 200, 100 in that order, so the rows are already newest first
        // and position 0 is new.jpg, in two folders.
        picture(storage, "DCIM/Camera", "new.jpg", 300);
        picture(storage, "Pictures", "saved.jpg", 200);
        picture(storage, "DCIM/Camera", "old.jpg", 100);
        // Registers the provider under the authority "media", the one used by media store content
        // uris.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        choose(1); // Gallery
        ActivityController<PhotoSelectorActivity> pickerScreen = FromTheStart.next(settings, PhotoSelectorActivity.class);
        // The starting intent is kept so the picker's result can be delivered as the answer to it.
        Intent pickerIntent = pickerScreen.getIntent();
        PhotoSelectorActivity picker = pickerScreen.get();
        PhotoSelectorFragment grid = null;
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoSelectorFragment) grid = (PhotoSelectorFragment) f;
        }
        // A final copy of grid, because the lambda below can only capture effectively final
        // locals.
        PhotoSelectorFragment photos = grid;
        // The folder count is at least two because the pictures sit in two folders; >= leaves room
        // for extra album entries.
        FromTheStart.waitFor("the device's pictures are listed", () -> photos.imageAdapter.getCount() == 3
                && photos.folderAdapter.getCount() >= 2);
        View newest = photos.imageAdapter.getView(0, null, photos.gridView);
        photos.gridView.performItemClick(newest, 0, 0);

        // the preview crops the picture and hands it back
        ActivityController<PreviewImageActivity> previewScreen = FromTheStart.next(picker, PreviewImageActivity.class);
        PreviewImageActivity preview = previewScreen.get();
        assertTrue(preview.getCropMode());
        // Selecting the menu item with id 110 finishes the preview with a result, as the next
        // assertion checks.
        preview.onOptionsItemSelected(new RoboMenuItem(110));
        assertTrue(preview.isFinishing());
        // The preview's result must reach the picker before the picker finishes with its own
        // result.
        shadowOf(picker).receiveResult(previewScreen.getIntent(), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickCropAndUploadANewAvatar() throws Exception {
        MelvodexAccountSettingsActivity settings = openAvatarPicker();
        // Read before the pick, so the wait can tell a new avatar from the old one.
        String before = Store.s(Store.get().account(), "avatar");
        pickAndCrop(settings, storage.getRoot());

        // Both conditions are needed: the manager must hold a new value and the success toast must
        // be showing.
        FromTheStart.waitFor("the avatar is uploaded", () -> !before.equals(AvatarManager.AvatarManagerHolder.INSTANCE.getAvatar())
                && settings.getString(R.string.avatar_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        String uploaded = Store.s(Store.get().account(), "avatar");
        // The new address carries the account id 4242 that the sign-in stores.
        assertTrue(uploaded, uploaded.startsWith("https://forum.example/avatars/4242-"));
        assertEquals(uploaded, AvatarManager.AvatarManagerHolder.INSTANCE.getAvatar());
    }

    /** An upload the server refuses (the account's session ended meanwhile) shows the server's message. */
    @Test
    public void aRefusedUploadShowsTheServersMessage() throws Exception {
        MelvodexAccountSettingsActivity settings = openAvatarPicker();
        // The server's record now holds a different token from the one the app signed in with, so
        // the upload is refused.
        Store.get().account().put("token", "another-session");
        pickAndCrop(settings, storage.getRoot());

        FromTheStart.waitFor("the refusal is shown", () -> "Please log in.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused upload leaves the stored avatar as it was.
        assertEquals("https://forum.example/avatars/2.png", Store.s(Store.get().account(), "avatar"));
    }

    /** The device's pictures change while the picker is open: its reload lists each picture once. */
    @Test
    public void aReloadListsEachPictureOnce() throws Exception {
        // Unlike pickAndCrop, this test keeps the picker open so it can trigger a reload.
        MelvodexAccountSettingsActivity settings = openAvatarPicker();
        DeviceMedia.rows.clear();
        picture(storage.getRoot(), "DCIM/Camera", "new.jpg", 300);
        picture(storage.getRoot(), "Pictures", "saved.jpg", 200);
        picture(storage.getRoot(), "DCIM/Camera", "old.jpg", 100);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        choose(1); // Gallery
        PhotoSelectorActivity picker = FromTheStart.next(settings, PhotoSelectorActivity.class).get();
        PhotoSelectorFragment photos = (PhotoSelectorFragment) picker.getSupportFragmentManager().getFragments().get(0);
        FromTheStart.waitFor("the device's pictures are listed", () -> photos.imageAdapter.getCount() == 3);
        // Kept by reference, so the wait below can detect a replaced list by identity.
        Object firstList = photos.imageAdapter.images;

        // Marks loader 0's content as changed, which makes it load again.
        picker.getSupportLoaderManager().getLoader(0).onContentChanged(); // as the media store's change notice does
        FromTheStart.waitFor("the pictures are listed again", () -> photos.imageAdapter.images != firstList);
        assertEquals(3, photos.imageAdapter.getCount());
        // Exactly two albums and three listed pictures in total, so the reload added no
        // duplicates.
        assertEquals(2, photos.folderAdapter.albums.size());
        int listed = 0;
        for (photo.selection.ImageEntry folder : photos.folderAdapter.albums) listed += folder.items.size();
        assertEquals(3, listed);
    }

    @Test
    public void removeTheAvatar() throws Exception {
        MelvodexAccountSettingsActivity settings = openAvatarPicker();
        // Item 2 is Remove.
        choose(2); // Remove

        FromTheStart.waitFor("the removal is answered", () ->
                settings.getString(R.string.remove_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        // Both the server and AvatarManager end up with an empty avatar.
        assertEquals("", Store.s(Store.get().account(), "avatar"));
        assertEquals("", AvatarManager.AvatarManagerHolder.INSTANCE.getAvatar());
    }
}
