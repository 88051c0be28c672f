/*
 * Turns the forum-images response into gallery view models. It reads the array at data.images and
 * builds the items with the configured portrait and landscape widths and the key converted to an
 * int.
 */
package app.forum2;

import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonObjectReader;
import app.util.ValueConverter;

import rx.functions.Func1;

public final class GalleryListMapper implements Func1<Object, List<FeedGalleryVM>> {
  public final GalleryConfig config;
  public final String key;

  public GalleryListMapper(GalleryConfig config, String key) {
    this.config = config;
    this.key = key;
  }

  @Override
  public final List<FeedGalleryVM> call(Object result) {
    // The key is converted to an int, with 0 given as the fallback.
    int keyValue = ValueConverter.toInteger(key, 0);
    GalleryConfig config = this.config;
    List<FeedGalleryVM> list = new ArrayList<>();
    // Any result that isn't a JSONObject, including an exception item from ActionEmitterCallback,
    // gives an empty list. So does a missing or empty data.images.
    if (result instanceof JSONObject) {
      JSONObject dataJson = ((JSONObject) result).optJSONObject("data");
      JSONArray imagesJsonArray = dataJson == null ? null : dataJson.optJSONArray("images");
      if (!JsonObjectReader.isEmptyArray(imagesJsonArray)) {
        list = FeedGalleryVM.optFeedGalleryVMListInTKFeedOrGalleryActivity(imagesJsonArray, config.portraitWidth, config.landscapeWidth, keyValue);
      }
    }
    return list;
  }
}
