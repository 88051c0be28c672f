/*
 * A Callable task that saves a store's user data to the session's "user-data" file, but only while
 * the data's mark says it changed. The mark is read and cleared under the reference's lock. The
 * data is then serialized and written in the file store's charset. Errors are logged rather than
 * thrown, and the task returns null.
 */
package crashlytics.metadata;

import android.util.Log;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

/**
 * Task that writes the pending user metadata of a store to its file.
 */
public final class UserMetadataWriter implements Callable<Void> {
    public final UserMetadataStore metadata;

    public UserMetadataWriter(UserMetadataStore metadata) {
        this.metadata = metadata;
    }

    @Override
    public Void call() {
        UserMetadataStore store = metadata;

        // Read user data information from store.
        boolean needsWrite;
        String userData = null;
        // Checking and clearing the mark in one synchronized block means a concurrent run of this
        // task finds it clear and skips. A change marked afterwards sets it again and gets written
        // by a later run.
        synchronized (store.userData) {
            needsWrite = store.userData.isMarked();
            if (needsWrite) {
                userData = store.userData.getReference();
                // Unmark before writing to disk.
                store.userData.set(userData, /* isMarked= */ false);
            }
        }

        // Write to disk only if the data is marked.
        if (needsWrite) {
            MetadataFileStore fileStore = store.fileStore;
            String sessionId = store.sessionId;
            File metadataFile = fileStore.markerDirectory.getSessionFile(sessionId, "user-data");

            BufferedWriter writer = null;
            // Any failure while serializing, opening or writing is only logged. The mark is
            // already cleared, so this data is not tried again until something marks it anew.
            try {
                UserMetadataSerializer serializer = new UserMetadataSerializer(userData);
                String serializedData = serializer.toString();
                writer =
                        new BufferedWriter(
                                new OutputStreamWriter(
                                        new FileOutputStream(metadataFile),
                                        MetadataFileStore.charset));
                writer.write(serializedData);
                writer.flush();
            } catch (Exception e) {
                Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
            } finally {
                // Runs whether the write succeeded or not; writer is still null here if
                // serializing or opening the file failed.
                CommonUtils.closeOrLog(writer, "Failed to close user metadata file.");
            }
        }

        return null;
    }
}
