/*
 * Inline attachment row that inflates its own layout and exposes setters for the name, description
 * text, file-type icon and lock icon to an AttachmentTask presenter. The presenter is injected
 * through setPresenter and started, as a DownloadTask, whenever the view is attached to a window.
 * Clicks go through ClickDispatcher, and an error loads an ImageRequest into the icon with Glide.
 */
package com.syledor.tapatalkpro.forum.attachment;

import app.GlideApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.postlib.R;

import image.ImageRequest;

import app.attachment.AttachmentTask;
import app.attachment.AttachmentView;
import app.attachment.DownloadTask;
import app.listener.ClickDispatcher;

public class AttachmentViewImp extends FrameLayout implements AttachmentView {
  public final View lockIcon;
  public final TextView sizeView;
  public final ImageView iconView;
  public final TextView nameView;
  public AttachmentTask presenter;

  public AttachmentViewImp(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.attachment_inline_layout, this);
    lockIcon = findViewById(R.id.attach_lock);
    nameView = findViewById(R.id.attachment_name);
    sizeView = findViewById(R.id.attachment_size);
    iconView = findViewById(R.id.logo);
    setOnClickListener(new ClickDispatcher(this, 4));
  }

  @Override
  public void setFileTypeIcon(int resId) {
    iconView.setImageResource(resId);
  }

  @Override
  public void setAttachmentNameText(String text) {
    nameView.setText(text);
  }

  @Override
  public void setAttachmentDescription(String text) {
    sizeView.setText(text);
  }

  @Override
  public final void showErrorMessage(int errResId, String errorMessage) {
    final ImageView view = iconView;
    // The error is rendered by Glide from an ImageRequest built from the message and resource id;
    // placeholder(0) sets no placeholder drawable while it loads.
    GlideApp.with(view.getContext())
        .load(new ImageRequest(errorMessage, errResId))
        .placeholder(0)
        .into(view);
  }

  @Override
  public final void showLoading() {
    lockIcon.setVisibility(GONE);
  }

  @Override
  public final void hideLoading() {
    lockIcon.setVisibility(View.VISIBLE);
  }

  @Override
  public Context getHostContext() {
    return getContext();
  }

  @Override
  public void setPresenter(AttachmentTask presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onAttachedToWindow() {
    // setPresenter must have run before the view is attached, and the presenter must be a
    // DownloadTask, because the next line casts it and calls start; each reattachment starts it
    // again.
    super.onAttachedToWindow();
    ((DownloadTask) presenter).start();
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
