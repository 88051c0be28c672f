/*
 * Groups a label, a file path, an Image and a list of items, and defines equality by path alone.
 */
package photo.selection;

import android.text.TextUtils;

import com.syledor.tapatalkpro.photo_selector.bean.Image;

import java.util.ArrayList;

public final class ImageEntry {
    public String label;
    public String path;
    public Image image;
    public ArrayList items;

    // Two entries are equal when their paths match.
    @Override
    public final boolean equals(Object obj) {
        // TextUtils.equals counts two null paths as equal, so two entries without paths are equal.
        try {
            final ImageEntry other = (ImageEntry) obj;
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            // A non-ImageEntry argument makes the cast throw; the stack trace is printed and the
            // result falls back to Object identity equality.
            e.printStackTrace();
            return super.equals(obj);
        }
    }
}
