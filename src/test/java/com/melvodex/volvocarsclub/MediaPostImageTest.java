/*
 * Robolectric tests drive the reply editor and the thread view against the Store's records,
 * checking how pictures get into posts and what a tap on a post image opens. `replyEditor` builds
 * the editor from the intent the thread's reply menu started. `pickPictures` fills the device
 * media provider, opens the picker from the editor's image menu, checks every cell and hands the
 * picker's result back to the editor. The editor then uploads each picture and writes
 * `[IMG]url[/IMG]` into its body, which the tests read from the editor and from the Store's
 * `hosted_images` list. `postImage` rewrites a stored post before the thread opens, so the
 * rendered post holds an image view.
 */
package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.photo_selector.PhotoSelectorActivity;
import com.syledor.tapatalkpro.photo_selector.PhotoSelectorFragment;
import com.syledor.tools.SyledorGalleryActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import account.session.UserPrefs;
import app.image.PostImageView;
import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * Images in posts, from the forum home as bob/pw: Forums tab -> General Discussion -> Summer
 * meetup. The thread's reply, the editor's image menu, the photo picker on the device's pictures:
 * the picked picture is uploaded to the image host (bob's app account signed in too) and the sent
 * reply carries it. A post's image opens the gallery, a video's thumbnail the video's page.
 */
@RunWith(AppTestRunner.class)
public class MediaPostImageTest {

    /**
     * Gives each test a fresh directory for its picture files. `TemporaryFolder.newFile` throws if
     * the name already exists, so `pickAPicture` (always "flag.jpg") can run only once per test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The thread's reply editor, as bob (his app account signed in too) on a forum that hosts images. */
    private static CreateTopicActivity replyEditor() throws Exception {
        // Signs in to the forum home first; the thread and its reply menu are reached from there.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        // Stores the app account's id and token before the editor exists, so the editor starts
        // with the app account signed in, which the class comment ties to image hosting.
        UserPrefs.getInstance().saveFromJson(new JSONObject().put("au_id", 4242).put("token", "stub-token-bob"), true);
        ThreadFragment fragment = ForumTests.openThread(home, "General Discussion", "Summer meetup");
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_reply));
        // Robolectric records started activities instead of launching them, so the editor is built
        // below from the intent the reply menu started for a result.
        Intent compose = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        // `setup()` runs create, start, resume and the rest of the lifecycle, so the editor's
        // views and option handlers are ready when the tests use them.
        return Robolectric.buildActivity(CreateTopicActivity.class, compose).setup().get();
    }

    /** One picture of this size on the device, picked. */
    private File pickAPicture(CreateTopicActivity editor, int width, int height) throws Exception {
        // Picks a single picture, so every call reuses the same file name; see the rule on
        // `storage`.
        File picture = storage.newFile("flag.jpg");
        // Writes an all-black RGB image of the given size as JPEG, so a larger size gives a larger
        // file; the two-picture test relies on the two sizes giving different byte counts.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Returns only after the editor has received the picker's result, so a size prompt for a
        // large picture is already showing.
        pickPictures(editor, picture);
        return picture;
    }

    /** The editor's image menu opens the picker on the device's pictures; all are checked and sent back. */
    private void pickPictures(CreateTopicActivity editor, File... pictures) throws Exception {
        // The rows list is static and shared, so it is cleared first; otherwise pictures from an
        // earlier call would also be listed and the count wait below would never be met.
        MediaPhotoPickerTest.DeviceMedia.rows.clear();
        for (File picture : pictures) {
            // Each row gives path, name, a fixed 100, MIME type, file length and a 1-based id
            // taken from the list size before the add, so ids run 1, 2, … in picking order.
            MediaPhotoPickerTest.DeviceMedia.rows.add(new Object[]{picture.getPath(), picture.getName(), 100L, "image/jpeg", picture.length(), MediaPhotoPickerTest.DeviceMedia.rows.size() + 1});
        }
        // Registers the provider under the "media" authority (the one `MediaStore` queries use),
        // so the picker's query reads exactly these rows.
        Robolectric.setupContentProvider(MediaPhotoPickerTest.DeviceMedia.class, "media");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_image));
        // The image menu starts the picker for a result; its controller is kept because its intent
        // later identifies the request the result answers.
        ActivityController<PhotoSelectorActivity> pickerScreen = FromTheStart.next(editor, PhotoSelectorActivity.class);
        PhotoSelectorActivity picker = pickerScreen.get();
        PhotoSelectorFragment photos = null;
        // Scans every fragment of the picker; if several are `PhotoSelectorFragment`s the last one
        // wins, and if none is, the wait below fails on null.
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoSelectorFragment) photos = (PhotoSelectorFragment) f;
        }
        // Copied into a variable that is never reassigned, because the lambda below may only
        // capture effectively final locals.
        PhotoSelectorFragment grid = photos;
        // The picker loads the provider rows asynchronously; cells exist only once the adapter
        // count equals the number of pictures given.
        waitFor("the device's pictures are listed", () -> grid.imageAdapter.getCount() == pictures.length);
        for (int i = 0; i < pictures.length; i++) {
            View cell = grid.imageAdapter.getView(i, null, grid.gridView);
            // Builds each cell and clicks its position with the checkmark view, position and id
            // all `i`, which checks that picture.
            grid.gridView.performItemClick(cell.findViewById(R.id.checkmark), i, i);
        }
        // `Menu.FIRST` is the picker's confirm item here: the assertion below shows it finishes
        // the picker.
        grid.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
        assertTrue(picker.isFinishing());
        // Delivers the picker's result intent to the editor as `RESULT_OK` for the request started
        // with the picker's intent, which is how the editor learns the picked paths.
        shadowOf(editor).receiveResult(pickerScreen.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * Reply text typed first, then one 40×30 picture; the upload must land in the body and the
     * sent reply must carry the hosted URL.
     */
    @Test
    public void attachAnImageToAReply() throws Exception {
        CreateTopicActivity editor = replyEditor();
        ((EditText) editor.findViewById(R.id.compose_content)).setText("The flag: ");
        File picture = pickAPicture(editor, 40, 30);

        // uploaded to the image host, then in the body
        waitFor("the image is in the body", () -> editor.contentInput.getText().toString().contains("[IMG]"));
        List<Map<String, Object>> hosted = Store.get().list("hosted_images");
        assertEquals(1, hosted.size());
        // 40×30 stays under the size prompt threshold, so the file is hosted as is and the hosted
        // byte count equals the file's length.
        assertEquals(picture.length(), ((Number) hosted.get(0).get("bytes")).longValue());
        String url = (String) hosted.get(0).get("url");
        // Sending posts the reply and closes the editor; the Store is read only after
        // `isFinishing` turns true.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor("the editor closed", editor::isFinishing);
        boolean stored = false;
        // Any stored post of topic 102 whose content holds the exact tag with the hosted URL sets
        // the flag; `|=` keeps it true once one matches.
        for (Map<String, Object> p : Store.get().filter("posts", "topic_id", "102")) {
            stored |= String.valueOf(p.get("content")).contains("[IMG]" + url + "[/IMG]");
        }
        assertTrue("the reply on the server carries the image", stored);
    }

    /** Two pictures picked together are both hosted, each its own file, and both are in the reply. */
    @Test
    public void twoPicturesPickedTogetherAreBothHosted() throws Exception {
        // Two pictures of different sizes, picked in one pass, must each be hosted and each appear
        // in the body.
        CreateTopicActivity editor = replyEditor();
        File small = storage.newFile("small.jpg"), large = storage.newFile("large.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", small);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", large);
        pickPictures(editor, small, large);

        // Two tags split the body into three parts: "a[IMG]u1[/IMG][IMG]u2[/IMG]" gives "a",
        // "u1[/IMG]" and "u2[/IMG]". A leading tag still gives three, the first part being empty.
        waitFor("both images are in the body", () -> editor.contentInput.getText().toString().split("\\[IMG]").length == 3);
        List<Map<String, Object>> hosted = Store.get().list("hosted_images");
        assertEquals(2, hosted.size());
        // Unequal byte counts show that two distinct files were uploaded, not the same one twice.
        assertTrue("two different files were hosted: " + hosted, !hosted.get(0).get("bytes").equals(hosted.get(1).get("bytes")));
        // Each hosted URL must appear in its own complete `[IMG]` tag in the body.
        for (Map<String, Object> image : hosted) {
            assertTrue(editor.contentInput.getText().toString().contains("[IMG]" + image.get("url") + "[/IMG]"));
        }
    }

    /**
     * A picture larger than 1024 px asks for its size first; a member who is not VIP sees the
     * original size marked VIP. The small size is uploaded smaller than the picture.
     */
    @Test
    public void aLargePictureAsksForItsSize() throws Exception {
        // A 2400×1600 picture exceeds the 1024 px threshold, so picking it leaves a size dialog
        // open instead of uploading at once.
        CreateTopicActivity editor = replyEditor();
        File picture = pickAPicture(editor, 2400, 1600);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = sizes.getListView();
        // The first choice is the original size with the VIP marking, formatted with the picture's
        // own 2400×1600.
        assertEquals(editor.getString(R.string.upload_choice_original_vip_prompt, 2400, 1600), choices.getAdapter().getItem(0));
        // The medium and small choices keep the 3:2 ratio: 2400×1600 gives 600×400 and then
        // 300×200.
        assertEquals(editor.getString(R.string.upload_choice_medium, 600, 400), choices.getAdapter().getItem(1));
        assertEquals(editor.getString(R.string.upload_choice_small, 300, 200), choices.getAdapter().getItem(2));
        // Taps choice 2, the small size; the upload starts only after a choice.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);

        waitFor("the image is in the body", () -> editor.contentInput.getText().toString().contains("[IMG]"));
        long uploaded = ((Number) Store.get().list("hosted_images").get(0).get("bytes")).longValue();
        // The small upload must be fewer bytes than the original file, which shows the picture was
        // scaled down before hosting.
        assertTrue(uploaded + " < " + picture.length(), uploaded < picture.length());
    }

    /** Alice's post in Summer meetup with this image, loaded (a tap on an image that is loading does nothing). */
    private static PostImageView postImage(ThreadFragment[] thread, String url) throws Exception {
        // `thread` is an out parameter: slot 0 receives the opened fragment so callers can read
        // its activity's started intents.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        // The post's content is rewritten before the thread opens, so the first load already
        // renders the image tag.
        Store.get().find("posts", "1003").put("content", "Count me in. [IMG]" + url + "[/IMG]");
        ThreadFragment fragment = thread[0] = ForumTests.openThread(home, "General Discussion", "Summer meetup");
        // Waits for both posts; the one at index 1 is the post whose content was rewritten above.
        waitFor("both posts", () -> ForumTests.posts(fragment).size() == 2);
        PostData alices = ForumTests.posts(fragment).get(1);
        // Brings that post's row on screen through the shared helper before its content layout is
        // searched for the image view.
        MediaPhotoPickerTest.row(fragment.recyclerView, fragment.adapter.getItems().indexOf(alices));
        PostImageView image = null;
        // Keeps the last `PostImageView` child; a post with several images would yield the last
        // one.
        for (int i = 0; i < alices.postContentLayout.getChildCount(); i++) {
            if (alices.postContentLayout.getChildAt(i) instanceof PostImageView) image = (PostImageView) alices.postContentLayout.getChildAt(i);
        }
        PostImageView shown = image;
        // Waits until loading ends, because a tap on a loading image does nothing and the click
        // tests would see no started activity.
        waitFor("the image loaded", () -> !shown.isLoading());
        return image;
    }

    /**
     * A tap on a plain image opens the gallery on that single URL.
     */
    @Test
    public void aPostsImageOpensTheGallery() throws Exception {
        ThreadFragment[] thread = new ThreadFragment[1];
        String url = "https://forum.example/images/route.jpg";
        postImage(thread, url).findViewById(R.id.image).performClick();

        SyledorGalleryActivity gallery = FromTheStart.next(thread[0].getActivity(), SyledorGalleryActivity.class).get();
        // The gallery holds exactly the tapped image's URL and starts at page 0.
        assertEquals(java.util.Collections.singletonList(url), gallery.images);
        assertEquals(0, gallery.viewPager.getCurrentItem());
    }

    /** A video's thumbnail opens the video's page. */
    @Test
    public void aVideoThumbnailOpensTheVideo() throws Exception {
        ThreadFragment[] thread = new ThreadFragment[1];
        // The URL is a video thumbnail (`/vi/abc123/0.jpg`), so the tap opens the video's page
        // instead of the gallery.
        postImage(thread, "https://img.youtube.com/vi/abc123/0.jpg").findViewById(R.id.image).performClick();

        Intent video = shadowOf(thread[0].getActivity()).getNextStartedActivity();
        // The id `abc123` from the thumbnail path becomes the `v` parameter of the watch page URL
        // opened with `ACTION_VIEW`.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123", video.getDataString());
    }
}
