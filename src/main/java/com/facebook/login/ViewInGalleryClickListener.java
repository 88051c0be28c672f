package com.facebook.login;

import android.content.DialogInterface;

import app.image.PostImageView;

/**
 * Dialog button listener whose kind names the owner; 2: the "view in gallery" button of a post
 * image's link dialog (the dialog closes and the gallery opens on that image).
 */
public final class ViewInGalleryClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewInGalleryClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PostImageView imageView = (PostImageView) owner;
        dialog.dismiss();
        imageView.openGallery();
    }
}
