/*
 * Array adapter that draws ChoiceItem entries as single TextView rows of the forummenuitem layout.
 * Each row takes its text from a string resource or from plain text, and may show a start icon.
 */
package app.forum.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.forum.actions2.AlertDialogs;
import app.util.DimenUtils;
import app.util.StringUtils;

public final class ForumMenuAdapter extends ArrayAdapter<AlertDialogs.ChoiceItem> {
    public final ForumLoginManager presenter;

    public ForumMenuAdapter(ForumLoginManager forumLoginManager, Activity activity, ArrayList arrayList) {
        super(activity, R.layout.forummenuitem, arrayList);
        this.presenter = forumLoginManager;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // The cast relies on the forummenuitem layout's root being a TextView, which ArrayAdapter
        // requires when no text field id is given.
        TextView textView = (TextView) super.getView(position, view, viewGroup);
        AlertDialogs.ChoiceItem item = getItem(position);
        if (item != null) {
            int textRes = item.index;
            // A positive index is used as a string resource id and wins over text. Otherwise,
            // non-empty text replaces the text ArrayAdapter already set from the item, and empty
            // text leaves that text in place.
            if (textRes > 0) {
                textView.setText(textRes);
            } else {
                String text = item.text;
                if (!StringUtils.isEmpty(text)) {
                    textView.setText(text);
                }
            }
            // count is used as a drawable resource id, where 0 means no icon; the 10dp padding is
            // added only when an icon is present.
            int iconRes = item.count;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
            textView.setCompoundDrawablePadding(iconRes > 0 ? DimenUtils.dpToPx(this.presenter.activity, 10.0f) : 0);
        }
        return textView;
    }
}
