package app.ads;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import app.util.StringUtils;

/**
 * HTML tag handler to handle &lt;ul&gt; and &lt;ol&gt; tags.
 */
public final class ListTagHandler implements Html.TagHandler {

    /**
     * Counts calls for each li, reacting on every other one; it assumes each item sends one open
     * and one close call.
     */
    public boolean evenItem = true;
    public String listType = null;
    public int itemNumber = 1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }

        // listType keeps the last list tag seen, so nested lists of mixed type follow the latest
        // one, and the number starts again at 1 when an ordered list opens.
        if (tag.equals("ul")) {
            listType = "ul";
        } else if (tag.equals("ol")) {
            listType = "ol";
            if (opening) {
                itemNumber = 1;
            }
        }
        if (listType == null) {
            return;
        }

        if (tag.equals("li")) {
            if (listType.equals("ul")) {
                if (evenItem) {
                    output.append("\n\t");
                    evenItem = false;
                } else {
                    evenItem = true;
                }
            } else {
                if (evenItem) {
                    // Numbers items from 1, e.g. the third item gets "\n\t3. ".
                    output.append("\n\t" + itemNumber + ". ");
                    evenItem = false;
                    itemNumber += 1;
                } else {
                    evenItem = true;
                }
            }
        }
    }
}
