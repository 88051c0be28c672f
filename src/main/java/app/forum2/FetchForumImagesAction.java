/*
 * An rx source that requests one page of forum images from the forum_images endpoint. It passes
 * the response, or the error, to the emitter as a single item through ActionEmitterCallback.
 */
package app.forum2;

import android.content.Context;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class FetchForumImagesAction implements Action1<Emitter<Object>> {
  public final GalleryConfig config;
  public final String fid;
  public final int page;

  public FetchForumImagesAction(GalleryConfig config, String fid, int page) {
    this.config = config;
    this.fid = fid;
    this.page = page;
  }

  @Override
  public final void call(Emitter<Object> emitter) {
    Context context = this.config.context;

    OkTkAjaxAction action = new OkTkAjaxAction(context);
    StringBuilder sb = new StringBuilder();
    sb.append(EngineUrlBuilder.buildUrl(context,
        "https://apis.melvodex.com/api/forum_images",
        true,
        true,
        true));

    String fid = this.fid;
    // fid is added only when it is non-empty, and page only when it is nonzero. For example, fid
    // "7" with page 2 adds "&fid=7&page=2", while page 0 leaves the page parameter off.
    if (!StringUtils.isEmpty(fid)) {
      sb.append("&fid=").append(fid);
    }

    int page = this.page;
    if (!(page == 0)) {
      sb.append("&page=").append(page);
    }
    // Sets a 10,000 ms timeout on this request before it is sent.
    action.timeout = 10000L;
    action.request(sb.toString(),
        new ActionEmitterCallback(emitter));

  }
}
