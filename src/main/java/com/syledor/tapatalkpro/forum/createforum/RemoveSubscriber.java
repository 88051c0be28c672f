/*
 * Consumes the reply to a forum removal request. It dismisses the progress when the stream
 * completes or fails, and for a successful reply that holds a remove result it tells the callback
 * whether the removal is pending.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.JsonObjectReader;
import app.util.ProgressHelper;
import com.melvodex.base.network.engine.ParsedResponse;
import rx.Subscriber;

public final class RemoveSubscriber extends Subscriber<ParsedResponse> {

  public final ProgressHelper progress;
  public final ForumSettingsUpdater.UpdateListener callback;

  public RemoveSubscriber(
      ProgressHelper progress, ManageGroupActivity.DeleteForumListener.RemoveCallback callback) {
    this.progress = progress;
    this.callback = callback;
  }

  @Override
  public final void onCompleted() {
    progress.dismiss();
  }

  @Override
  public final void onError(Throwable e) {
    progress.dismiss();
  }

  @Override
  public final void onNext(ParsedResponse response) {
    // Null or unsuccessful replies are dropped without calling the callback.
    if (null == response) return;
    if (!response.success) return;

    if (null != callback) {
      JsonObjectReader jsonObject = new JsonObjectReader(response.dataObject.optJSONObject("remove"));
      if (jsonObject.has("result")) {
        // Only a status of "pending" gives true; any other status gives false.
        if ("pending".equals(jsonObject.getString("status"))) {
          ((ManageGroupActivity.DeleteForumListener.RemoveCallback) callback).onRemoved(true);
        } else {
          ((ManageGroupActivity.DeleteForumListener.RemoveCallback) callback).onRemoved(false);
        }
      } else {
        jsonObject.getString("error");
      }
    }
  }
}
