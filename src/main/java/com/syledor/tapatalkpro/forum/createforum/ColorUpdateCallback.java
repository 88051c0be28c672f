/*
 * Finishes a forum color change once the server replies. On success it applies the color to the
 * option, the cached forum and the screen background, saves the forum, posts an update_color event
 * and shows the value as the option's description. On failure it shows the error in a toast.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.BackgroundUtil;
import app.util.RequestParams;
import app.util.ToastUtils;
import app.forum.ForumManager;
import kotlin.reflect.q_2;

public final class ColorUpdateCallback implements ForumSettingsUpdater.ResultCallback {

  public final String hexColor;
  public final Integer colorValue;
  public final ColorOptionListener optionListener;

  public ColorUpdateCallback(ColorOptionListener optionListener, Integer colorValue, String hexColor) {
    this.optionListener = optionListener;
    this.colorValue = colorValue;
    this.hexColor = hexColor;
  }

  @Override
  public final void onResult(String result, boolean success) {

    // result is the submitted hex on success and the server's error text on failure, as
    // UpdateSubscriber passes them.
    if (success) {
      optionListener.forumOption.setIconBackgroundColor(colorValue);
      optionListener.activity.forum.setColor(result);
      optionListener.activity.backgroundView.setBackground(
          BackgroundUtil.getBackground(optionListener.activity, false));
      // The forum is saved before the event is posted, so the stored copy already has the new
      // color when the event goes out.
      ForumManager.Holder.INSTANCE.saveForum(optionListener.activity.forum);
      int fid = optionListener.activity.forumId;
      RequestParams requestParams = new RequestParams("update_color");
      requestParams.put(fid, "forumid");
      requestParams.put(hexColor, "param_forum_color");
      q_2.postEvent(requestParams);
      optionListener.forumOption.setDescription(result);
    } else {
      ToastUtils.show(optionListener.activity, result);
    }
  }
}
