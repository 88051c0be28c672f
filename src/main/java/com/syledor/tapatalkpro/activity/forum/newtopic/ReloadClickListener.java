/*
 * Asks CreateTopicActivity to reload when its dialog button is pressed. The button index is
 * ignored, so every button using this listener triggers the same reload.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

public final class ReloadClickListener implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;

    public ReloadClickListener(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = CreateTopicActivity.REQUEST_CODE;
        this.activity.reload();
    }
}
