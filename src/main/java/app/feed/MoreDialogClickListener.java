/*
 * Opens a confirm dialog for a recommendation card's more button. Its title and positive label
 * depend on whether the model names a forum. Confirming calls FeedConfirmCard.dismissRecommendCard
 * with the same owner, model and holder, and cancelling only closes the dialog.
 */
package app.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.melvodex.volvocarsclub.R;

import app.feed.cards.RecommendUsersHolder;
import app.util.StringUtils;

public final class MoreDialogClickListener implements View.OnClickListener {
    public final FeedConfirmCard owner;
    public final FeedRecommendDataModel model;
    public final RecommendUsersHolder callback;

    public MoreDialogClickListener(FeedConfirmCard owner, FeedRecommendDataModel model, RecommendUsersHolder callback) {
        this.owner = owner;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        FeedConfirmCard owner = this.owner;
        // The title layout is inflated with no parent because the dialog attaches it through
        // setCustomTitle.
        View dialogTitleView = LayoutInflater.from(owner.activity).inflate(R.layout.feedcard_dialog_title_textview, null);
        TextView titleText = (TextView)(dialogTitleView.findViewById(R.id.feedcard_dialog_title));
        FeedRecommendDataModel model = this.model;
        String forumName = model.getForumName();
        // A non-empty forum name selects the forum wording. For example, "Cars" gives a title
        // formatted with "\"Cars\"" and a dismiss button, while an empty name gives the show-less
        // title and a yes button.
        boolean isForum = !StringUtils.isEmpty(forumName);
        int buttonName = isForum ? com.melvodex.iap.R.string.dismiss : com.melvodex.iap.R.string.yes;
        Context context = owner.activity;
        String content;
        if (isForum) {
            // The char plus String concatenation yields a String, so the forum name is wrapped in
            // double quotes.
            content = context.getString(com.melvodex.iap.R.string.leftright_card_moredialog_title, '"' + forumName + '"');
        } else {
            content = context.getString(com.melvodex.iap.R.string.showless);
        }
        titleText.setText(content);
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        dialog.setCustomTitle(dialogTitleView);
        dialog.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                FeedConfirmCard.dismissRecommendCard(owner, model, callback);
            }
        });
        dialog.setNegativeButton(com.melvodex.iap.R.string.cancel, new CancelClickListener());
        dialog.create().show();
    }
}
