package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.base2.BaseActivity;

import com.syledor.tapatalkpro.photo_selector.bean.Image;

import media.folders.MediaFolderLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import photo.selection.ImageEntry;

/** The photo picker's loader: the device's images, newest first, grouped by folder. */
@RunWith(RobolectricTestRunner.class)
public class MediaPhotoPickerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The device's media store: one row per picture file, as the picker asks for them. */
    public static class DeviceMedia extends ContentProvider {
        static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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

    private void picture(String folder, String name, long dateAdded) throws Exception {
        File dir = new File(storage.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        // _data, _display_name, date_added, mime_type, _size, _id
        DeviceMedia.rows.add(new Object[]{file.getPath(), name, dateAdded, "image/jpeg", 10, DeviceMedia.rows.size() + 1});
    }

    @Test
    public void picturesAreListedAndGroupedByFolder() throws Exception {
        DeviceMedia.rows.clear();
        picture("DCIM/Camera", "new.jpg", 300);
        picture("Pictures", "saved.jpg", 200);
        picture("DCIM/Camera", "old.jpg", 100);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();

        HashMap<String, ArrayList> data = new MediaFolderLoader(activity, false).loadInBackground();

        ArrayList<Image> images = data.get("images");
        ArrayList<ImageEntry> folders = data.get("folders");
        assertEquals(3, images.size());
        assertEquals(2, folders.size());
        ImageEntry camera = folders.get(0);
        assertEquals("Camera", camera.label);
        assertEquals(2, camera.items.size());
        // the folder's cover is its newest picture
        assertEquals("new.jpg", camera.image.getName());
        assertEquals("Pictures", folders.get(1).label);
    }
}
