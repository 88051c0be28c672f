/*
 * On click, shows a yes/cancel dialog with the showless message on the host's activity. Only the
 * positive answer hands the host, model and listener to FeedConfirmCard.dismissRecommendCard,
 * while cancel just dismisses the dialog through DismissDialogListener.
 */
package app.feed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.feed.cards.RecommendUsersHolder;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.melvodex.iap.R;

public final class HideConfirmClickListener implements View.OnClickListener {
    public final FeedConfirmCard host;
    public final FeedRecommendDataModel model;
    public final RecommendUsersHolder listener;

    public HideConfirmClickListener(FeedConfirmCard host, FeedRecommendDataModel model, RecommendUsersHolder listener) {
        this.host = host;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad = new AlertDialog.Builder(host.activity);
        ad.setMessage(R.string.showless);
        ad.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // perform hide
                FeedConfirmCard.dismissRecommendCard(host, model, listener);
            }
        });
        ad.setNegativeButton(R.string.cancel, new DismissDialogListener());
        // A new dialog is built and shown on every click, and no reference to it is kept.
        ad.create().show();
    }
}
