/*
 * Loads image files, plus video files when includeVideos is set, from the external MediaStore on a
 * background thread. The result is a map of two lists: "images" with one Image per row whose file
 * exists and has a name, newest first, and "folders" with one ImageEntry per parent directory.
 * Cancellation goes through a CancellationSignal shared under the instance lock. deliverResult
 * caches the map, onStartLoading redelivers it and reloads when empty or changed, and onReset
 * closes the kept cursor and drops the cache.
 */
package media.folders;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import app.base2.BaseActivity;
import app.util.StringUtils;
import com.syledor.tapatalkpro.photo_selector.bean.Image;
import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;
import photo.selection.ImageEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MediaFolderLoader extends AsyncTaskLoader<HashMap<String, ArrayList>> {
    /**
     * Column order matters: loadInBackground reads DATA, DISPLAY_NAME, DATE_ADDED and MIME_TYPE by
     * index 0 to 3 and sorts on index 2.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,  MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns._ID};


    public final String selectionWithVideos = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    public final String selectionImagesOnly = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

    public final boolean includeVideos;

    /**
     * Same map instance that was last delivered; onReset clears it in place, so clients still
     * holding it see it emptied.
     */
    public HashMap<String, ArrayList> cachedData;
    public CancellationSignal cancellationSignal;
    /**
     * Guarded by the instance lock, since loadInBackground sets it on a worker thread while
     * onReset closes it on the main thread.
     */
    private Cursor openCursor;

    public MediaFolderLoader(BaseActivity context, boolean includeVideos) {
        super(context);
        this.includeVideos = includeVideos;
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        // The lock pairs with the one in loadInBackground: either the signal already exists and is
        // cancelled here, or the load sees isLoadInBackgroundCanceled and returns null before
        // creating it.
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(final HashMap<String, ArrayList> data) {
        if (isReset()) {
            return;
        }

        cachedData = data;
        // While stopped the result is only cached; onStartLoading hands it over when the loader
        // starts again.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    // queries all images (and videos if requested), newest first, grouped by parent folder
    @Override
    public final HashMap<String, ArrayList> loadInBackground() {
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                return null;
            }

            cancellationSignal = new CancellationSignal();
        }
        HashMap<String, ArrayList> loaderData = new HashMap<>();
        try {
            Cursor cursor;
            if(includeVideos){
                cursor = ContentResolverCompat
                        .query(getContext().getContentResolver(),
                                MediaStore.Files.getContentUri("external"),
                                PROJECTION,
                                selectionWithVideos,
                                null,
                                PROJECTION[2] + " DESC",
                                cancellationSignal);
            }else{
                cursor = ContentResolverCompat
                        .query(getContext().getContentResolver(),
                                MediaStore.Files.getContentUri("external"),
                                PROJECTION,
                                selectionImagesOnly,
                                null,
                                PROJECTION[2] + " DESC",
                                cancellationSignal);
            }


            ArrayList<Image> media = new ArrayList<>();
            // Without this a reload would add every folder again after the ones from the previous
            // run.
            folders.clear();

            try {
                // A null or empty cursor throws into the catch below, so the returned map then
                // holds neither key rather than empty lists.
                if (cursor == null || cursor.getCount() <= 0) {
                    throw new RuntimeException("No Pics or Folders");
                }

                // The observer calls forceLoad when the media set changes; it is registered on the
                // cursor, which stays open until the next load replaces it or the loader is reset.
                cursor.registerContentObserver(changeObserver);
                synchronized (this) {
                    if (openCursor != null && !openCursor.isClosed()) {
                        openCursor.close();
                    }
                    openCursor = cursor;
                }
                Image img;
                cursor.moveToFirst();
                // do-while because moveToFirst already placed the cursor on a row; continue jumps
                // to moveToNext, so skipped rows still advance the cursor.
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[3]));

                    // Rows whose path is empty or no longer on disk appear in neither list.
                    if (StringUtils.isEmpty(path) || !new File(path).exists())
                        continue;

                    img = null;

                    if (!TextUtils.isEmpty(name)) {
                        img = new Image(path, name, dateTime,mimeType);
                        media.add(img);
                    }

                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null || !parentFile.exists()) {
                        continue;
                    }
                    String key = parentFile.getAbsolutePath();
                    // Grouped by absolute parent path: for /a/2.jpg then /a/1.jpg the first row
                    // creates an entry labelled a with 2.jpg as its image, and the second is only
                    // appended to its items, so given the DESC order each folder's image is its
                    // newest file.
                    ImageEntry imageEntry = getExistedEntity(key);
                    if (imageEntry != null) {
                        imageEntry.items.add(img);
                    } else {
                        ImageEntry entry = new ImageEntry();
                        entry.label = parentFile.getName();
                        entry.path = key;
                        entry.image = img;
                        ArrayList<Image> imgs = new ArrayList<>();
                        imgs.add(img);
                        entry.items = imgs;
                        // folders is a field, not a local; it is cleared at the start of each load
                        // and a copy is delivered.
                        folders.add(entry);
                    }
                } while (cursor.moveToNext());

                loaderData.put("images", media);
                // Copied so the delivered map does not change when the next load refills the
                // field.
                loaderData.put("folders", new ArrayList<>(folders));
            } catch (RuntimeException e) {
                // here the cursor is released when nothing could be loaded
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

        } finally {
            synchronized (this) {
                cancellationSignal = null;
            }
        }

        return loaderData;
    }

    public final ArrayList<ImageEntry> folders = new ArrayList<>();

    private ImageEntry getExistedEntity(String key) {
        // Linear scan over the entries built so far in this run; returns null when none match or
        // the list is empty.
        if (folders != null && !folders.isEmpty()) {
            for (ImageEntry entry : folders) {
                if (TextUtils.equals(entry.path, key)) {
                    return entry;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void onCanceled(HashMap<String, ArrayList> data) {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // ensure loader is stopped
        cancelLoad();
        synchronized (this) {
            if (openCursor != null && !openCursor.isClosed()) {
                openCursor.close();
            }
            openCursor = null;
        }
        // clear any cached data
        if (cachedData != null) {
            cachedData.clear();
        }
        cachedData = null;

    }

    @Override
    public void onStartLoading() {
        if (cachedData != null && !isReset()) {
            cachedData = cachedData;
            if (isStarted()) {
                super.deliverResult(cachedData);
            }
        }
        // A change flagged by changeObserver while stopped is picked up through takeContentChanged
        // and triggers a fresh load even when a cached map was just redelivered.
        if (takeContentChanged() || cachedData == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    /**
     * ForceLoadContentObserver calls onContentChanged, which reloads at once when started and
     * otherwise flags the change for onStartLoading.
     */
    public final Loader<HashMap<String, ArrayList>>.ForceLoadContentObserver changeObserver = new Loader.ForceLoadContentObserver();
}
