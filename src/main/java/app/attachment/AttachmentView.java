/*
 * Screen contract that an AttachmentTask drives: loading state, file icon, name and description
 * text, error display, plus access to the host context.
 */
package app.attachment;

import android.content.Context;

import app.host.HostContextProvider;

public interface AttachmentView extends HostContextProvider<AttachmentTask, Context> {

    void setAttachmentDescription(String desc);

    void showLoading();

    void hideLoading();

    void setFileTypeIcon(int iconRes);

    void setAttachmentNameText(String text);

    void showErrorMessage(int errorType, String errorMsg);

    void setPresenter(AttachmentTask presenter);

}
