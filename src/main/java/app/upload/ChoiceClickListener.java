/*
 * Handles a pick from the three-item size dialog that ImageUploadPresenter shows. It dismisses the
 * dialog and uploads the held attachment with a size choice taken from the picked index.
 */
package app.upload;

import android.content.DialogInterface;

import app.ads.UploadRequest;
import app.base2.ForumActivity;
import config.AppConfig;
import account.session.UserPrefs;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final ImageUploadPresenter presenter;
    public final UploadRequest attachment;

    public ChoiceClickListener(ImageUploadPresenter presenter, ForumActivity activity, UploadRequest attachment) {
        this.presenter = presenter;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageUploadPresenter presenter = this.presenter;
        presenter.getClass();
        dialog.dismiss();
        // Index 0 is the original size, 1 the medium size and 2 the small size, matching the order
        // of the dialog items; any other index also maps to 2.
        switch (which) {
            case 0: {
                if (!UserPrefs.getInstance().isAnyVip()) {
                    AppConfig.unlimitCondition.getClass();
                }

                presenter.uploadAttachment(attachment, 0);
                break;
            }

            case 1: {
                presenter.uploadAttachment(attachment, 1);
                break;
            }

            default: {
                presenter.uploadAttachment(attachment, 2);
                break;
            }
        }
    }
}
