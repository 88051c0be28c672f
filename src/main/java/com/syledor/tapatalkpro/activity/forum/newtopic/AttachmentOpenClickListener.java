/*
 * Opens the attachment chosen in FileAttachActivity in an app that handles its MIME type. It does
 * nothing until both fileUri and attachment are set. If the view intent fails, for example because
 * no app matches, the error is logged and a toast is shown instead of crashing.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.postlib.model.MyAttachmentBean;

import app.util.DebugLog;
import app.util.ToastUtils;

public final class AttachmentOpenClickListener implements View.OnClickListener {
    public final FileAttachActivity activity;

    public AttachmentOpenClickListener(FileAttachActivity fileAttachActivity) {
        this.activity = fileAttachActivity;
    }

    @Override
    public final void onClick(View view) {
        FileAttachActivity fileAttachActivity = this.activity;
        Uri uri = fileAttachActivity.fileUri;
        MyAttachmentBean myAttachmentBean = fileAttachActivity.attachment;
        if (!(uri == null || myAttachmentBean == null)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The attachment's own MIME type goes into the intent so the system offers viewers
                // for that kind of file, not just for the URI.
                intent.setDataAndType(fileAttachActivity.fileUri, fileAttachActivity.attachment.getMime());
                fileAttachActivity.startActivity(intent);
            } catch (Exception e) {
                DebugLog.logError(e);
                ToastUtils.showToast(fileAttachActivity, R.string.no_app_to_handle_intent);
            }
        }
    }
}
