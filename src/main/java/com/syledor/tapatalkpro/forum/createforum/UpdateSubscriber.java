/*
 * Turns one forum update reply into a ResultCallback call and dismisses the progress when the
 * stream completes or errors.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.JsonObjectReader;
import app.util.ProgressHelper;
import com.melvodex.base.network.engine.ParsedResponse;
import rx.Subscriber;

public final class UpdateSubscriber extends Subscriber<ParsedResponse> {
  public final ProgressHelper progress;
  public final ForumSettingsUpdater.ResultCallback callback;
  public final ForumSettingsUpdater.ForumUpdateRequest request;

  public UpdateSubscriber(
      ProgressHelper progress,
      ForumSettingsUpdater.ResultCallback callback,
      ForumSettingsUpdater.ForumUpdateRequest request) {
    this.progress = progress;
    this.callback = callback;
    this.request = request;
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
    if (null == response) return;
    // Null or unsuccessful replies end here, so the callback reports neither success nor failure.
    if (!response.success) return;

    if (null != callback) {
      JsonObjectReader jsonObject =
          new JsonObjectReader(response.dataObject.optJSONObject(request.key));
      if (jsonObject.has("result")) {
        // On success the submitted value is passed back, not anything from the reply.
        callback.onResult(request.value, true);
      } else {
        callback.onResult(jsonObject.getString("error"), false);
      }
    }
  }
}
